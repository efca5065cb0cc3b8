/*
 * Builds the e-wallet confirmation screen in code as one vertical column. Its views carry resource
 * ids so the code holding the view finds them with findViewById, as the example does with
 * otp_input and confirm. The texts come from the string helper passed in, so its language decides
 * them.
 */
package com.ralbetec.gamesdk.v4.widget;

import android.content.Context;
import android.text.InputType;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralbetec.gamesdk.R;
import com.ralbetec.gamesdk.v4.commons.LogoutCallback;

/**
 * The e-wallet confirmation: the OTP field, the confirmation text (hidden until a payment type
 * shows it) and the confirm button.
 */
public class ConfirmEwalletView extends LinearLayout {

    public ConfirmEwalletView(Context context, int padding, LogoutCallback strings) {
        super(context);
        setOrientation(VERTICAL);
        setPadding(padding, padding, padding, padding);

        EditText otpInput = new EditText(context);
        otpInput.setId(R.id.otp_input);
        // A number keyboard is offered for the OTP.
        otpInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        addView(otpInput, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        TextView molText = new TextView(context);
        molText.setId(R.id.confirm_mol_text);
        // GONE takes no space, so the button sits right under the OTP field until the text is
        // shown.
        molText.setVisibility(GONE);
        addView(molText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        LinearLayout confirm = new LinearLayout(context);
        confirm.setId(R.id.confirm);
        // The button is a layout rather than a Button, so it must be made clickable to take taps
        // and performClick; it gets no listener here.
        confirm.setClickable(true);
        confirm.setGravity(Gravity.CENTER);
        confirm.setPadding(padding, padding, padding, padding);
        // Colours are ARGB ints with alpha ff, so the background and the white label are both
        // opaque.
        confirm.setBackgroundColor(0xff1e88e5);
        TextView label = new TextView(context);
        label.setText(strings.getString("com_ralbetec_confirm"));
        label.setTextColor(0xffffffff);
        confirm.addView(label);
        addView(confirm, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }
}
