package com.ralbetec.gamesdk.v4.commons;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.ralbetec.facebook.Session;
import com.ralbetec.gamesdk.v4.core.RalbetecGameSDK;
import com.ralbetec.gamesdk.v4.model.RalbetecUserLoginResult;
import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

final class LoginResponseListener implements Response.Listener<JSONObject> {
	final AlertDialogManager manager;

	LoginResponseListener(final AlertDialogManager alertDialogManager) {
		this.manager = alertDialogManager;
	}

	/**
	 * Does nothing when "status" is false. On success it reports any stored token, then saves the
	 * result to preferences and to session.sdk. It closes an open Session, notifies the SDK
	 * callback, broadcasts the package name so receivers can filter by app, dismisses the dialog
	 * and finally tells the web listener. When the login data can't be read it stops after the
	 * token report.
	 */
	@Override
	public final void onResponse(JSONObject jsonObject) {
		Log.d("WEB", jsonObject.toString());
		try {
			if (!jsonObject.getBoolean("status")) {
				return;
			}
			// The token is reported only when one was stored before this login.
			String storedToken = this.manager.preferences.getStoredToken();
			if (!TextUtils.isEmpty(storedToken)) {
				this.manager.authService.reportToken(storedToken, "Login success");
			}
			RalbetecUserLoginResult ralbetecUserLoginResult = JsonParser.parseLoginResult(jsonObject);
			if (ralbetecUserLoginResult == null) {
				return;
			}
			RalbetecPreferencesHelper.getInstance().init(this.manager.context).saveLoginResult(ralbetecUserLoginResult);
			SdkUtils.writeFile(JsonParser.loginResultToJson(ralbetecUserLoginResult), this.manager.context.getPackageName(),
					"session.sdk");
			Session session = Session.getActiveSession();
			if (session != null && session.isOpened()) {
				session.closeAndClearTokenInformation();
			}
			if (RalbetecGameSDK.getInstance().callback != null) {
				RalbetecGameSDK.getInstance().callback.onUserLoginSuccess(ralbetecUserLoginResult);
			}
			Intent intent = new Intent("com.ralbetec.gamesdk.login.success");
			Bundle bundle = new Bundle();
			bundle.putString("pkgn", this.manager.context.getPackageName());
			intent.putExtras(bundle);
			this.manager.context.sendBroadcast(intent);
			if (this.manager.dialog != null && this.manager.dialog.isShowing()) {
				this.manager.dialog.dismiss();
			}
			if (this.manager.loginListener == null) {
				return;
			}
			this.manager.loginListener.onLoginWebSuccess();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
