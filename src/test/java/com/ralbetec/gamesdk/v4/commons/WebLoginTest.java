/*
 * Drives the web login dialog against SdkServer by handing its WebViewClient redirect URLs
 * directly, then checks what the SDK stores, reports and broadcasts. setUp starts the server
 * before initialising the SDK and collects every login passed to the SDK callback; tearDown stops
 * the server so the next test can bind the same port. A redirect with a request token must log in
 * fully, while a refused login must leave everything as it was.
 */
package com.ralbetec.gamesdk.v4.commons;

import static com.ralbetec.gamesdk.stub.SdkServer.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.ralbetec.gamesdk.stub.SdkServer;
import com.ralbetec.gamesdk.v4.api.AuthService;
import com.ralbetec.gamesdk.v4.core.RalbetecGameSDK;
import com.ralbetec.gamesdk.v4.model.RalbetecUserLoginResult;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WebLoginTest {

    private final List<RalbetecUserLoginResult> logins = new ArrayList<RalbetecUserLoginResult>();
    private final List<String> told = new ArrayList<String>();
    private Activity activity;
    private SdkServer server;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.setupActivity(Activity.class);
        server = SdkServer.start(activity);
        RalbetecGameSDK.getInstance().init(activity, "en");
        RalbetecGameSDK.getInstance().callback = logins::add;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * The dialog's WebView is the second child of its layout; its client is expected to consume
     * the redirect, and told records when the login runnable is called.
     */
    private Dialog redirect(String url) {
        AlertDialogManager.showWebLoginDialog(activity, "https://login.invalid/", AuthService.getInstance().init(activity, "key"),
                () -> told.add("login"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup layout = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        WebView webView = (WebView) layout.getChildAt(1);
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, url));
        return dialog;
    }

    @Test
    public void aRedirectWithARequestTokenLogsIn() throws Exception {
        RalbetecUserLoginResult earlier = new RalbetecUserLoginResult();
        earlier.accessToken = "old-token";
        // A token stored before the new login is expected to be the one reported to the server
        // afterwards.
        RalbetecPreferencesHelper.getInstance().init(activity).saveLoginResult(earlier);

        // The server names the user player- plus the token, so an expected player-abc shows the
        // trailing #_=_ is not taken as part of the token.
        Dialog dialog = redirect("ralbetec://login?request_token=abc#_=_");
        // The HTTP answer arrives off the main thread and is delivered through the main looper, so
        // the test polls for up to ten seconds.
        assertTrue(idleUntil(10000, () -> !told.isEmpty()));

        assertEquals("player-abc", logins.get(0).username);
        assertEquals("access-abc", RalbetecPreferencesHelper.getInstance().getStoredToken());
        File session = new File(Environment.getExternalStorageDirectory(), activity.getPackageName() + "/session.sdk");
        assertTrue(new String(Files.readAllBytes(session.toPath())).contains("\"access_token\":\"access-abc\""));
        Intent broadcast = shadowOf(activity.getApplication()).getBroadcastIntents().get(0);
        assertEquals("com.ralbetec.gamesdk.login.success", broadcast.getAction());
        assertEquals(activity.getPackageName(), broadcast.getStringExtra("pkgn"));
        assertFalse(dialog.isShowing());
        // The token report may arrive after the login itself, so it gets its own wait.
        assertTrue(idleUntil(10000, () -> !server.received().isEmpty()));
        assertEquals("old-token", server.received().get(0).getString("token"));
    }

    @Test
    public void aRefusedLoginChangesNothing() throws Exception {
        Dialog dialog = redirect("ralbetec://login?request_token=");
        AlertDialogManager manager = new AlertDialogManager();
        manager.context = activity;
        manager.preferences = RalbetecPreferencesHelper.getInstance().init(activity);
        // A success with no user fields, passed straight to the listener, must be ignored just
        // like the server's refusal of the empty token.
        new LoginResponseListener(manager).onResponse(new JSONObject("{status:true,data:{access_token:'at',expires_in:'60'}}"));

        // Here the wait is expected to time out after two seconds with the runnable never called.
        assertFalse(idleUntil(2000, () -> !told.isEmpty()));
        assertTrue(logins.isEmpty());
        assertNull(RalbetecPreferencesHelper.getInstance().getStoredToken());
        assertTrue(shadowOf(activity.getApplication()).getBroadcastIntents().isEmpty());
        assertTrue(dialog.isShowing());
    }
}
