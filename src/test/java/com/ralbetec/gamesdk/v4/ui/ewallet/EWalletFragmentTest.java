/*
 * Pays through EWalletFragment against SdkServer and checks the payment callback, toasts and the
 * congratulation dialog. Each test registers a transaction on the server, opens the fragment with
 * arguments naming the wallet type and that transaction, types an OTP and clicks confirm. Server
 * answers come back asynchronously, so results are awaited with idleUntil. The callback set in
 * setUp keeps successes, their payment states and error messages in separate lists.
 */
package com.ralbetec.gamesdk.v4.ui.ewallet;

import static com.ralbetec.gamesdk.stub.SdkServer.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ralbetec.gamesdk.R;
import com.ralbetec.gamesdk.stub.SdkServer;
import com.ralbetec.gamesdk.v4.callback.RalbetecPaymentCallback;
import com.ralbetec.gamesdk.v4.commons.RalbetecPreferencesHelper;
import com.ralbetec.gamesdk.v4.core.RalbetecGameSDK;
import com.ralbetec.gamesdk.v4.model.RalbetecPaymentResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EWalletFragmentTest {

    private final List<RalbetecPaymentResult> paid = new ArrayList<RalbetecPaymentResult>();
    private final List<String> states = new ArrayList<String>();
    private final List<String> errors = new ArrayList<String>();
    private Activity activity;
    private SdkServer server;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.setupActivity(Activity.class);
        server = SdkServer.start(activity);
        RalbetecGameSDK.getInstance().paymentCallback = new RalbetecPaymentCallback() {
            public void onPaymentSuccess(RalbetecPaymentResult result, String paymentState) {
                paid.add(result);
                states.add(paymentState);
            }

            public void onPaymentError(String message) {
                errors.add(message);
            }
        };
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Arguments carry the language, wallet type, transaction id and, under the preferences prefix,
     * the game's API key.
     */
    private EWalletFragment open(String type, String transactionId) {
        Bundle arguments = new Bundle();
        arguments.putString("lang", "en");
        arguments.putString("type", type);
        arguments.putString("transactionId", transactionId);
        arguments.putString(RalbetecPreferencesHelper.PREFIX + "apikey", "game-key");
        EWalletFragment fragment = new EWalletFragment();
        fragment.setArguments(arguments);
        // commitNow runs the transaction at once, so the fragment's dialog exists before confirm
        // looks up its views.
        activity.getFragmentManager().beginTransaction().add(fragment, "ewallet").commitNow();
        return fragment;
    }

    private void confirm(EWalletFragment fragment, String otp) {
        ((EditText) fragment.getDialog().findViewById(R.id.otp_input)).setText(otp);
        fragment.getDialog().findViewById(R.id.confirm).performClick();
    }

    @Test
    public void baokimWithTheRightOtpPays() throws Exception {
        server.addTransaction("T1", 50000, "VND", "123456");
        confirm(open("BAOKIM", "T1"), "123456");

        assertTrue(idleUntil(10000, () -> !paid.isEmpty()));
        assertEquals(50000, paid.get(0).amount);
        assertEquals("T1", paid.get(0).transactionId);
        Dialog congrats = ShadowDialog.getLatestDialog();
        assertTrue(congrats.isShowing());
        ViewGroup content = (ViewGroup) ((ViewGroup) congrats.findViewById(android.R.id.content)).getChildAt(0);
        // The expected text holds the paid amount, 50000, and the transaction id.
        assertEquals("Congratulations!\nYou paid 50000. Transaction: T1", ((TextView) content.getChildAt(0)).getText().toString());
        assertTrue(errors.isEmpty());
    }

    @Test
    public void baokimWantsTheRightOtp() throws Exception {
        server.addTransaction("T2", 10000, "VND", "123456");
        EWalletFragment fragment = open("BAOKIM", "T2");

        // An empty OTP is refused on the device with a toast before any request, as no progress
        // dialog is shown.
        confirm(fragment, "");
        assertEquals("Enter the OTP code", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog() instanceof ProgressDialog);

        // The server's failure message reaches both onPaymentError and a toast.
        confirm(fragment, "999999");
        assertTrue(idleUntil(10000, () -> !errors.isEmpty()));
        assertEquals("Wrong OTP", errors.get(0));
        assertEquals("Wrong OTP", ShadowToast.getTextOfLatestToast());
        assertTrue(paid.isEmpty());
    }

    @Test
    public void molpointPaysWithAnEmptyOtpAndIsTracked() throws Exception {
        // A tracking id and payment state are stored beforehand in the SDK's preference file under
        // its prefix; the state is expected back in onPaymentSuccess.
        activity.getSharedPreferences("com.ralbetec.gamesdk", 0).edit()
                .putString(RalbetecPreferencesHelper.PREFIX + "tracking_id", "trk")
                .putString(RalbetecPreferencesHelper.PREFIX + "payment_state", "level-3").commit();
        server.addTransaction("T3", 20000, "MYR", "");
        // SdkServer checks the OTP only for BAOKIM, so any text pays a MOLPOINT transaction
        // registered with an empty OTP.
        confirm(open("MOLPOINT", "T3"), "ignored");

        assertTrue(idleUntil(10000, () -> !paid.isEmpty()));
        assertEquals("MOLPOINT", paid.get(0).type);
        assertEquals("level-3", states.get(0));
        // With a tracking id stored, a success is expected to also send a tracking event to the
        // server.
        assertTrue(idleUntil(10000, () -> !server.received().isEmpty()));
        assertEquals("Make ewallet payment success", server.received().get(0).getString("event"));
    }
}
