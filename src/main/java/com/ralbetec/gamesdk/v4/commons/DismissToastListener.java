/*
 * Volley listener that dismisses the dialog as soon as any response arrives, then shows the
 * server's message as a toast only when status is true. A missing status or message key is logged
 * and no toast appears.
 */
package com.ralbetec.gamesdk.v4.commons;

import android.app.Dialog;
import android.content.Context;
import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

final class DismissToastListener implements Response.Listener<JSONObject> {
	private final Dialog dialog;
	private final Context context;

	DismissToastListener(final Dialog dialog, final Context context) {
		this.dialog = dialog;
		this.context = context;
	}

	@Override
	public final void onResponse(JSONObject jsonObject) {
		this.dialog.dismiss();
		try {
			if (!jsonObject.getBoolean("status")) {
				return;
			}
			Toast.makeText(this.context, jsonObject.getString("message"), Toast.LENGTH_LONG).show();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
