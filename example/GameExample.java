/*
 * The game's part, run under Robolectric: it starts the server stand-in, inits the SDK, sets the
 * callbacks, logs in through the web login dialog and pays with an e-wallet, printing what comes
 * back. Run it with: mvn -q test -Pexample
 */

import static com.ralbetec.gamesdk.stub.SdkServer.idleUntil;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.ralbetec.gamesdk.R;
import com.ralbetec.gamesdk.stub.SdkServer;
import com.ralbetec.gamesdk.v4.api.AuthService;
import com.ralbetec.gamesdk.v4.callback.RalbetecPaymentCallback;
import com.ralbetec.gamesdk.v4.commons.AlertDialogManager;
import com.ralbetec.gamesdk.v4.core.RalbetecGameSDK;
import com.ralbetec.gamesdk.v4.model.RalbetecPaymentResult;
import com.ralbetec.gamesdk.v4.ui.ewallet.EWalletFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameExample {

    /**
     * Every line print writes lands here, and the idleUntil waits below count this list's size to
     * tell how far the flow has got.
     */
    private final List<String> results = new ArrayList<String>();

    @Test
    public void run() throws Exception {
        // The game's activity is built and started by Robolectric, so it can host dialogs and
        // fragments.
        Activity game = Robolectric.setupActivity(Activity.class);
        // The server listens on the port of the com_ralbetec_api_url string, so the SDK's requests
        // reach it.
        SdkServer server = SdkServer.start(game);
        // TX-1 can be paid only once; a BAOKIM payment of it must carry the OTP 123456, which is
        // the value typed in below.
        server.addTransaction("TX-1", 50000, "VND", "123456");
        RalbetecGameSDK sdk = RalbetecGameSDK.getInstance();
        // init records the display width and builds the English string lookup before any SDK
        // screen opens.
        sdk.init(game, "en");
        sdk.callback = login -> print("login: " + login.username + ", access token " + login.accessToken);
        sdk.paymentCallback = new RalbetecPaymentCallback() {
            public void onPaymentSuccess(RalbetecPaymentResult payment, String paymentState) {
                print("paid: " + payment.amount + " " + payment.currency + ", transaction " + payment.transactionId);
            }

            public void onPaymentError(String message) {
                print("payment error: " + message);
            }
        };

        AlertDialogManager.showWebLoginDialog(game, "https://login.invalid/", AuthService.getInstance().init(game, "demo-key"),
                () -> print("web login dialog closed"));
        // This expects the dialog's content view to hold one layout whose second child is the
        // login WebView.
        ViewGroup page = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        WebView webView = (WebView) page.getChildAt(1);
        // the login page redirects back with its request token
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "ralbetec://login?request_token=demo");
        // The main looper runs for up to ten seconds until two lines are printed: one from the
        // login callback and one from the close listener passed above.
        idleUntil(10000, () -> results.size() == 2);

        Bundle arguments = new Bundle();
        arguments.putString("lang", "en");
        arguments.putString("type", "BAOKIM");
        arguments.putString("transactionId", "TX-1");
        arguments.putString("com.ralbetec.gamesdk.pref.apikey", "demo-key");
        EWalletFragment payment = new EWalletFragment();
        payment.setArguments(arguments);
        // commitNow runs the fragment's lifecycle at once, so its dialog exists for the lines that
        // follow.
        game.getFragmentManager().beginTransaction().add(payment, "ewallet").commitNow();
        ((EditText) payment.getDialog().findViewById(R.id.otp_input)).setText("123456");
        // Clicking confirm sends the BAOKIM payment for TX-1 with the typed OTP.
        payment.getDialog().findViewById(R.id.confirm).performClick();
        // The third line comes from either payment callback, success or error.
        idleUntil(10000, () -> results.size() == 3);
        // This takes the newest dialog, the one shown after the payment, and reads the text of the
        // first child of its first layout.
        ViewGroup confirm = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        print("shown: " + ((TextView) confirm.getChildAt(0)).getText());
        server.stop();
    }

    private void print(String line) {
        results.add(line);
        System.out.println(line);
    }
}
