/*
 * Builds the SDK's dialogs: plain AlertDialogs for item lists, confirmations and messages, an
 * account picker, a logout form that checks passwords before handing JSON to a callback, and a web
 * login dialog. Most entry points are static and keep no state. Only showWebLoginDialog creates an
 * AlertDialogManager instance, fills its fields and hands it to the WebView clients. When the
 * login page redirects to a ralbetec URL, the client asks AuthService to log in.
 * LoginResponseListener then reads the same instance's fields to save the result, dismiss the
 * dialog and notify the listener.
 */
package com.ralbetec.gamesdk.v4.commons;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralbetec.gamesdk.v4.adapter.UserListAdapter;
import com.ralbetec.gamesdk.v4.api.AuthService;
import com.ralbetec.gamesdk.v4.validator.FormValidator;
import com.ralbetec.gamesdk.v4.validator.TextFieldWatcher;
import com.ralbetec.gamesdk.v4.validator.match.PasswordConfirmRule;
import com.ralbetec.gamesdk.v4.validator.rule.InputRule;
import com.ralbetec.gamesdk.v4.callback.RemoveAccountCallback;
import com.ralbetec.gamesdk.v4.core.RalbetecGameSDK;
import com.ralbetec.gamesdk.v4.model.RalbetecUserLoginResult;
import com.ralbetec.gamesdk.v4.ui.BaseSDKActivty;
import com.ralbetec.gamesdk.v4.widget.ConfirmLogoutView;
import com.ralbetec.gamesdk.v4.widget.FirstLoginLayout;
import com.ralbetec.gamesdk.v4.widget.UserSelectionView;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class AlertDialogManager {

    /**
     * These fields are set only by showWebLoginDialog, before the WebView starts loading; the
     * inner WebView clients and LoginResponseListener read them back.
     */
    Context context;
    AuthService authService;
    Dialog dialog;
    /**
     * LoginResponseListener reads this to find a stored token to report after a successful login.
     */
    RalbetecPreferencesHelper preferences;
    LoginWebListener loginListener;

    /**
     * Shows a list dialog with no title when title is null or empty; tapping an item calls
     * listener with that item's index as which.
     */
    private static void showItemsDialog(Context context, String title, String[] items, DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }

        builder.setItems(items, listener);
        builder.show();
    }

    /**
     * Works like showItemsDialog, but cancel is called when the user backs out or taps outside
     * without choosing an item.
     */
    private static void showItemsDialogWithCancel(Context context, String title, String[] items, DialogInterface.OnClickListener listener, DialogInterface.OnCancelListener cancel) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }

        builder.setItems(items, listener);
        builder.setOnCancelListener(cancel);
        builder.show();
    }

    /**
     * One listener serves both OK and Cancel, so it must tell them apart by which (BUTTON_POSITIVE
     * or BUTTON_NEGATIVE); since the dialog is not cancelable, those two buttons are the only way
     * to close it.
     */
    public static void showConfirmDialog(Context context, String title, DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        // title is shown as the message body, not as a dialog title.
        builder.setMessage(title);
        builder.setPositiveButton(android.R.string.ok, listener);
        builder.setNegativeButton(android.R.string.cancel, listener);
        builder.setCancelable(false);

        builder.show();
    }

    public static void showMessageDialog(Context context, String title, String message, DialogInterface.OnClickListener listener) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }

        builder.setMessage(message);

        // Without a listener the OK button just dismisses, which matters because
        // setCancelable(false) leaves OK as the only way out.
        if (listener != null) {
            builder.setPositiveButton(android.R.string.ok, listener);
        } else {
            builder.setPositiveButton(
                    android.R.string.ok,
                    new DialogInterface.OnClickListener() {
                        public final void onClick(DialogInterface dialogInterface, int which) {
                            dialogInterface.dismiss();
                        }
                    });
        }

        builder.setCancelable(false);
        builder.show();
    }

    /**
     * Shows FirstLoginLayout for loginResult and returns the dialog so the caller can dismiss it;
     * neither back nor an outside tap closes it.
     */
    private static AlertDialog showFirstLoginDialog(Context context, RalbetecUserLoginResult loginResult) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(new FirstLoginLayout(context, loginResult));
        builder.setCancelable(false);
        final AlertDialog dialog = builder.show();
        dialog.setCanceledOnTouchOutside(false);

        return dialog;
    }

    /**
     * Lists loginResults through UserListAdapter and passes row taps to itemClickListener, so
     * closing the dialog after a pick is the caller's job; otherwise only the cancel view or the
     * login-other button closes it.
     */
    public static AlertDialog showUserSelectionDialog(final Context context, boolean isShowLoginOther, List<RalbetecUserLoginResult> loginResults, AuthService authService, AdapterView.OnItemClickListener itemClickListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        // The view gets two fifths of the screen width, dividing first: a width of 1080 gives 1080
        // / 5 = 216, times 2 = 432.
        View v = new UserSelectionView(context, (RalbetecGameSDK.screenWidth / 5) * 2);

        ListView listView = (ListView) v.findViewById(216);

        Button loginOtherButton = (Button) v.findViewById(217);
        // The button label comes from the SDK resource helper by key, not from Android string
        // resources.
        loginOtherButton.setText(RalbetecGameSDK.getInstance().getResourceHelper().getString("com_ralbetec_login_other"));

        TextView cancelButton = (TextView) v.findViewById(220);

        // When hidden, the login-other button takes no space, because it is GONE rather than
        // INVISIBLE.
        if (isShowLoginOther) {
            loginOtherButton.setVisibility(View.VISIBLE);
        } else {
            loginOtherButton.setVisibility(View.GONE);
        }

        UserListAdapter quickAdapter = new UserListAdapter(context, loginResults, authService);
        listView.setAdapter(quickAdapter);

        listView.setOnItemClickListener(itemClickListener);

        builder.setView(v);
        builder.setCancelable(false);

        // The cancel and login-other listeners are attached after show() because both need the
        // AlertDialog that show() returns in order to dismiss it.
        final AlertDialog currentDialog = builder.show();

        cancelButton.setOnClickListener(new DismissClickListener(currentDialog));
        loginOtherButton.setOnClickListener(new LoginMethodClickListener(context, currentDialog));

        currentDialog.setCanceledOnTouchOutside(false);
        return currentDialog;
    }

    /**
     * Builds a titleless Dialog around ConfirmLogoutView and finds its child views by id. Remove
     * goes straight to callback, while update-and-remove first validates the passwords. The dialog
     * is passed to callback, which decides when to dismiss it; here only the close button
     * dismisses.
     */
    public static void showLogoutDialog(final Context context, final RemoveAccountCallback callback, LogoutCallback strings) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        ConfirmLogoutView confirmLogoutView = new ConfirmLogoutView(context, SdkUtils.dpToPx(context, 10), strings);
        dialog.setContentView(confirmLogoutView);

        final EditText passwordEditText = (EditText) dialog.findViewById(201);
        final EditText confirmPasswordEditText = (EditText) dialog.findViewById(202);
        final EditText emailEditText = (EditText) dialog.findViewById(204);
        final EditText phoneEditText = (EditText) dialog.findViewById(203);

        Button removeAccountButton = (Button) dialog.findViewById(199);
        Button updateAndRemoveButton = (Button) dialog.findViewById(200);
        ImageButton closeButton = (ImageButton) dialog.findViewById(198);

        // Each password field gets an InputRule and PasswordConfirmRule compares the two; all
        // three are registered with formValidator, whose validate() gates update-and-remove.
        final FormValidator formValidator = new FormValidator();
        TextFieldWatcher passwordTextFieldWatcher = new TextFieldWatcher(passwordEditText);
        passwordTextFieldWatcher.addRule(new InputRule(context, RalbetecGameSDK.getInstance().getResourceHelper()));

        TextFieldWatcher confirmPasswordTextFieldWatcher = new TextFieldWatcher(confirmPasswordEditText);
        confirmPasswordTextFieldWatcher.addRule(new InputRule(context, RalbetecGameSDK.getInstance().getResourceHelper()));

        PasswordConfirmRule passwordConfirmRule = new PasswordConfirmRule(passwordEditText, confirmPasswordEditText, RalbetecGameSDK.getInstance().getResourceHelper());

        formValidator.add(passwordTextFieldWatcher);
        formValidator.add(confirmPasswordTextFieldWatcher);
        formValidator.add(passwordConfirmRule);

        removeAccountButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No validation on this path: the form fields are not read at all before the
                // callback runs.
                callback.onRemoveClick(dialog);
            }
        });

        updateAndRemoveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When validation fails, nothing is sent and the dialog stays open.
                if (formValidator.validate()) {
                    // The password is always included, while email and phone are added only when
                    // non-empty; for example password p, an empty email and phone 0123 give
                    // {"password":"p","phone":"0123"}.
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("password", passwordEditText.getText().toString());

                        String email = emailEditText.getText().toString();
                        String phone = phoneEditText.getText().toString();
                        if (!TextUtils.isEmpty(email)) {
                            jsonObject.put("email", email);
                        }
                        if (!TextUtils.isEmpty(phone)) {
                            jsonObject.put("phone", phone);
                        }

                        callback.onUpdateAndRemoveClick(jsonObject.toString(), dialog);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Shows the login page at url in a plain Dialog with no title. When the page redirects to a
     * "ralbetec..." URL carrying request_token, authService logs in with it; a successful login is
     * saved, the dialog dismissed and then the listener told.
     */
    public static void showWebLoginDialog(Context context, String url, AuthService authService, LoginWebListener listener) {
        // This instance carries the context, service, listener and dialog to the WebView clients
        // and to LoginResponseListener, so every field must be set before configureWebView starts
        // the load.
        AlertDialogManager manager = new AlertDialogManager();
        manager.context = context;
        manager.authService = authService;
        manager.loginListener = listener;
        manager.preferences = RalbetecPreferencesHelper.getInstance().init(context);
        manager.dialog = new Dialog(context);
        manager.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // The progress bar sits above the WebView in a vertical layout, and the clients switch
        // which of the two is visible while pages load.
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        ProgressBar progressBar = new ProgressBar(context);
        layout.addView(progressBar);
        WebView webView = new WebView(context);
        layout.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        manager.dialog.setContentView(layout);

        manager.configureWebView(webView, context, url, progressBar);
        manager.dialog.show();
    }

    //////////////////////////////////////////////////////////////Helper classes//////////////////////////////////////////////////////////////
    private static final class DismissClickListener implements View.OnClickListener {
        private AlertDialog dialog;

        public DismissClickListener(AlertDialog dialog) {
            this.dialog = dialog;
        }

        /**
         * Dismisses the account picker when its cancel view is tapped.
         */
        @Override
        public final void onClick(View v) {
            dialog.dismiss();
        }
    }

    /**
     * Opens the SDK login screen offering Ralbetec and social login, with can_back set so the user
     * can return. It then closes the account-selection dialog.
     */
    private static final class LoginMethodClickListener implements View.OnClickListener {

        private AlertDialog dialog;
        private Context context;

        public LoginMethodClickListener(Context context, AlertDialog dialog) {
            this.dialog = dialog;
            this.context = context;
        }

        @Override
        public final void onClick(View v) {
            // BaseSDKActivty reads the login-methods list and the can_back flag from this bundle;
            // the picker is dismissed only after the login screen has been requested.
            Bundle bundle = new Bundle();
            ArrayList<String> loginItems = new ArrayList<String>();
            loginItems.add("LOGIN_RALBETEC");
            loginItems.add("LOGIN_SOCIAL");
            bundle.putStringArrayList("com.ralbetec.gamesdk.login.methods", loginItems);
            bundle.putBoolean("can_back", true);
            BaseSDKActivty.start(context, bundle);
            dialog.dismiss();
        }
    }

    /**
     * The instance and static forms both build a LoginResponseListener tied to a manager; the web
     * client uses the instance form, so the login response reads this dialog's fields.
     */
    private Response.Listener<JSONObject> createLoginListener() {
        return new LoginResponseListener(this);
    }

    private static Response.Listener createLoginListener(AlertDialogManager manager) {
        return new LoginResponseListener(manager);
    }

    /**
     * The listener built here dismisses the dialog on any response and shows the server's message
     * as a toast when status is true.
     */
    private static Response.Listener<JSONObject> createDismissToastListener(Context context, Dialog dialog) {
        return new DismissToastListener(dialog, context);
    }

    /**
     * Error listeners built here ignore the failure, so a failed token login leaves the web dialog
     * open and shows no message.
     */
    private Response.ErrorListener createEmptyErrorListener() {
        return new EmptyErrorListener(this);
    }

    private static Response.ErrorListener createEmptyErrorListener(AlertDialogManager manager) {
        return new EmptyErrorListener(manager);
    }

    /**
     * On a Volley error it dismisses the dialog first, logs the stack trace, then shows a fixed
     * Payment Error message through MessageUtils.
     */
    private static final class ErrorListener implements Response.ErrorListener {

        private Context context;
        private Dialog dialog;

        public ErrorListener(Context context, Dialog dialog) {
            this.context = context;
            this.dialog = dialog;
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            dialog.dismiss();
            error.printStackTrace();
            MessageUtils.showMessage(context, "Payment Error");
        }
    }

    private static Response.ErrorListener createErrorListener(Context context, Dialog dialog) {
        return new ErrorListener(context, dialog);
    }

    /**
     * Switches between the progress bar and the page based on load progress: below 100 with the
     * bar hidden, the bar appears and the WebView is hidden, and at 100 the reverse happens. For
     * example, progress 40 while the bar is GONE shows the bar, and progress 100 brings the page
     * back.
     */
    private final class ProgressWebChromeClient extends WebChromeClient {
        private ProgressBar progressBar;

        public ProgressWebChromeClient(ProgressBar progressBar) {
            this.progressBar = progressBar;
        }

        @Override
        public final void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);

            // Checking for GONE means the page is hidden once per load rather than on every
            // progress step.
            if (newProgress < 100 && progressBar.getVisibility() == ProgressBar.GONE) {
                progressBar.setVisibility(ProgressBar.VISIBLE);
                view.setVisibility(WebView.GONE);
            }

            if (newProgress == 100) {
                progressBar.clearAnimation();
                progressBar.setVisibility(ProgressBar.GONE);
                view.setVisibility(WebView.VISIBLE);
            }
        }
    }

    /**
     * This is a non-static inner class, so its calls to createLoginListener and
     * createEmptyErrorListener use the manager instance that showWebLoginDialog filled.
     */
    private class RalbetecWebViewClient extends WebViewClient {
        private ProgressBar progressBar;

        public RalbetecWebViewClient(ProgressBar progressBar) {
            this.progressBar = progressBar;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Pages with invalid certificates are not loaded.
            handler.cancel();
        }


        /**
         * A load error produces no message and does not close the dialog.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.d("WEB", url);
            // A URL starting with ralbetec is the login redirect: its request_token is exchanged
            // for a login, and returning true keeps the WebView from loading it.
            if (url.startsWith("ralbetec")) {
                HashMap<String, List<String>> queryParams = SdkUtils.parseQueryParams(url);
                // Keeps only the part of the first request_token value before any #, so a value
                // abc123#_ becomes abc123.
                String requestToken = queryParams.get("request_token").get(0).split("#")[0];

                authService.loginWithRequestToken(requestToken, createLoginListener(), createEmptyErrorListener());
                return true;
            }

            // Any other URL is loaded in this same WebView instead of being handed to another app.
            view.loadUrl(url);
            return super.shouldOverrideUrlLoading(view, url);
        }

        /**
         * Together with onPageStarted, this brackets each load: the bar appears when a page starts
         * and the page shows when it finishes, alongside the chrome client's progress switching.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            progressBar.setVisibility(ProgressBar.GONE);
            view.setVisibility(WebView.VISIBLE);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            progressBar.setVisibility(ProgressBar.VISIBLE);
        }
    }

    /**
     * Attaches both clients, turns off drawing caches, enables JavaScript, DOM storage, databases,
     * geolocation and zoom, then loads url. Storage paths sit under the app's files directory.
     * Nothing happens when webView is null.
     */
    @SuppressLint("NewApi")
    private void configureWebView(WebView webView, Context context, String url, ProgressBar progressBar) {
        System.err.println("aaaasdasdas  " + url);
        if (null != webView) {
            webView.setWebChromeClient(new ProgressWebChromeClient(progressBar));
            webView.setWebViewClient(new RalbetecWebViewClient(progressBar));

            int color = context.getResources().getColor(android.R.color.background_light);
            webView.setAnimationCacheEnabled(false);
            webView.setDrawingCacheEnabled(false);
            webView.setDrawingCacheBackgroundColor(color);
            webView.setWillNotCacheDrawing(true);
            webView.setFocusable(true);
            webView.setFocusableInTouchMode(true);
            webView.setSaveEnabled(true);

            WebSettings settings = webView.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setJavaScriptCanOpenWindowsAutomatically(true);
            settings.setAllowFileAccess(true);
            settings.setLightTouchEnabled(true);
            settings.setSupportMultipleWindows(false);
            settings.setDomStorageEnabled(true);
            settings.setAppCacheEnabled(true);
            settings.setAppCachePath(context.getFilesDir().getAbsolutePath() + "/cache");
            settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
            //for map
            settings.setGeolocationEnabled(true);
            settings.setGeolocationDatabasePath(context.getFilesDir().getAbsolutePath());
            //html5
            settings.setDatabaseEnabled(true);
            settings.setDatabasePath(context.getFilesDir().getAbsolutePath() + "/databases");
            //for zoom webview
            settings.setBuiltInZoomControls(true);
            settings.setSupportZoom(true);
            settings.setUseWideViewPort(true);
            settings.setLoadWithOverviewMode(true);
            //set for HONEYCOMB
            if (Constant.ANDROID_SDK_VERSION >= Build.VERSION_CODES.HONEYCOMB) {
                settings.setDisplayZoomControls(false);
                settings.setAllowContentAccess(true);
            }
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
            settings.setLoadsImagesAutomatically(true);
            // Loading starts last, after both clients and all settings are in place, so the first
            // page already gets progress updates and redirect handling.
            webView.loadUrl(url);
        }
    }

    /**
     * LoginResponseListener calls this after a web login is saved and the dialog is dismissed.
     */
    public interface LoginWebListener {
        void onLoginWebSuccess();
    }
}
