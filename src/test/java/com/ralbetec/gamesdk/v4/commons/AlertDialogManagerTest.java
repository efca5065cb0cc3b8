/*
 * Shows each kind of dialog AlertDialogManager offers under Robolectric and checks what reaches
 * the caller: confirm and message buttons, picking an account or switching to the SDK login
 * screen, that screen's back handling, and the remove-account form's checks. Listeners append to
 * calls, and each test compares the whole list with the expected sequence, so both order and count
 * matter. setUp gives every test a fresh activity and initialises the SDK singleton with "en"
 * before any dialog is shown.
 */
package com.ralbetec.gamesdk.v4.commons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ralbetec.gamesdk.v4.callback.RemoveAccountCallback;
import com.ralbetec.gamesdk.v4.core.RalbetecGameSDK;
import com.ralbetec.gamesdk.v4.model.RalbetecUserLoginResult;
import com.ralbetec.gamesdk.v4.ui.BaseSDKActivty;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AlertDialogManagerTest {

    private final List<Object> calls = new ArrayList<Object>();
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.setupActivity(Activity.class);
        RalbetecGameSDK.getInstance().init(activity, "en");
    }

    /**
     * Clicks a button of the most recently shown AlertDialog and returns that dialog, so the
     * caller can check whether the click closed it.
     */
    private AlertDialog click(int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(button).performClick();
        // AlertDialog buttons deliver their listener call and dismissal through a Handler message,
        // so the paused main looper must run before either can be observed.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void bothConfirmButtonsReachTheListener() {
        for (int button : new int[] {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE}) {
            AlertDialogManager.showConfirmDialog(activity, "Sure?", (dialog, which) -> calls.add(which));
            // Each confirm dialog is expected to be non-cancelable, leaving the two buttons as the
            // only way out.
            assertFalse(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).isCancelable());
            assertFalse(click(button).isShowing());
        }
        assertEquals(Arrays.asList(DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE), calls);
    }

    @Test
    public void messageDialogOkReachesTheListenerOrJustDismisses() {
        AlertDialogManager.showMessageDialog(activity, "Title", "Body", (dialog, which) -> calls.add(which));
        assertEquals("Title", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        click(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Arrays.asList(DialogInterface.BUTTON_POSITIVE), calls);

        // A null title reads back as an empty string, and a null listener still lets OK close the
        // dialog.
        AlertDialogManager.showMessageDialog(activity, null, "Body", null);
        assertEquals("", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertFalse(click(DialogInterface.BUTTON_POSITIVE).isShowing());
    }

    @Test
    public void accountSelectionPicksAnAccountOrOpensTheLoginScreen() {
        // For this static screen width of 1084 the list is expected to be 432 pixels wide.
        RalbetecGameSDK.screenWidth = 1084;
        List<RalbetecUserLoginResult> accounts = new ArrayList<RalbetecUserLoginResult>();
        for (String name : new String[] {"kim", "lee"}) {
            RalbetecUserLoginResult account = new RalbetecUserLoginResult();
            account.username = name;
            accounts.add(account);
        }
        AlertDialog dialog = AlertDialogManager.showUserSelectionDialog(activity, true, accounts, null,
                (parent, view, position, id) -> calls.add(((TextView) view).getText().toString()));
        ListView list = (ListView) dialog.findViewById(216);
        assertEquals(432, list.getLayoutParams().width);
        // Robolectric creates no list rows until populateItems; position 1 is the second account,
        // and the listener records the row's text, so calls holds that account's name.
        shadowOf(list).populateItems();
        shadowOf(list).performItemClick(1);
        assertEquals(Arrays.asList("lee"), calls);

        Button loginOther = (Button) dialog.findViewById(217);
        assertEquals("Log in with another account", loginOther.getText().toString());
        loginOther.performClick();
        assertFalse(dialog.isShowing());
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(BaseSDKActivty.class.getName(), started.getComponent().getClassName());
        // The started intent is expected to carry the login methods, in order, under this extra
        // key.
        assertEquals(Arrays.asList("LOGIN_RALBETEC", "LOGIN_SOCIAL"), started.getStringArrayListExtra("com.ralbetec.gamesdk.login.methods"));

        // Building the activity from the captured intent lets the login screen read those extras;
        // item 1 is the label expected for the second method.
        BaseSDKActivty screen = Robolectric.buildActivity(BaseSDKActivty.class, started).setup().get();
        ListView methods = (ListView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("Social account", methods.getAdapter().getItem(1));
        screen.onBackPressed();
        assertTrue(screen.isFinishing());

        // With false the login-other button is hidden, and the cancel label alone closes the
        // dialog.
        dialog = AlertDialogManager.showUserSelectionDialog(activity, false, accounts, null, null);
        assertEquals(View.GONE, dialog.findViewById(217).getVisibility());
        dialog.findViewById(220).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void theLoginScreenIgnoresBackWithoutCanBack() {
        // Started with a bare intent, without the extras the login-other path adds, the screen is
        // expected to stay open on back.
        BaseSDKActivty screen = Robolectric.buildActivity(BaseSDKActivty.class, new Intent(activity, BaseSDKActivty.class)).setup().get();
        screen.onBackPressed();
        assertFalse(screen.isFinishing());
    }

    @Test
    public void removeAccountValidatesTheFormBeforeUpdating() {
        AlertDialogManager.showLogoutDialog(activity, new RemoveAccountCallback() {
            public void onRemoveClick(Dialog dialog) {
                calls.add("remove");
            }

            public void onUpdateAndRemoveClick(String json, Dialog dialog) {
                calls.add(json);
            }
        }, new LogoutCallback(activity, "en"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText password = (EditText) dialog.findViewById(201);
        EditText confirm = (EditText) dialog.findViewById(202);
        View update = dialog.findViewById(200);

        // Submitting the empty form marks both password fields as required and never reaches the
        // callback.
        update.performClick();
        assertEquals("This field is required", password.getError().toString());
        assertEquals("This field is required", confirm.getError().toString());
        password.setText("secret");
        // The two values differ only in letter case, so the comparison is case-sensitive: the
        // mismatch error lands on the confirm field and the password field's error is cleared.
        confirm.setText("secreT");
        update.performClick();
        assertNull(password.getError());
        assertEquals("Passwords do not match", confirm.getError().toString());
        assertTrue(calls.isEmpty());

        confirm.setText("secret");
        ((EditText) dialog.findViewById(204)).setText("kim@example.org");
        // The JSON is compared as a string, so key order matters: password first, then email.
        update.performClick();
        dialog.findViewById(199).performClick();
        assertEquals(Arrays.asList("{\"password\":\"secret\",\"email\":\"kim@example.org\"}", "remove"), calls);
        // Neither update nor remove closes the dialog; view 198 does.
        assertTrue(dialog.isShowing());
        dialog.findViewById(198).performClick();
        assertFalse(dialog.isShowing());
    }
}
