/*
 * Stacks the message text above a horizontal row of buttons, each running the listener passed for
 * it, with the same padding on all four sides. Button labels come from the platform's own string
 * resources, so they follow the device language.
 */
package com.ralbetec.gamesdk.v4.widget;

import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A message with an OK button and, when showCancel is true, a cancel button.
 */
public class ConfirmView extends LinearLayout {

    public ConfirmView(Context context, int padding, String message, OnClickListener ok, OnClickListener cancel, boolean showCancel) {
        super(context);
        setOrientation(VERTICAL);
        setPadding(padding, padding, padding, padding);

        TextView messageView = new TextView(context);
        messageView.setText(message);
        addView(messageView);

        LinearLayout buttons = new LinearLayout(context);
        Button okButton = new Button(context);
        okButton.setText(android.R.string.ok);
        okButton.setOnClickListener(ok);
        buttons.addView(okButton);
        // When showCancel is false the cancel listener is never attached to anything.
        if (showCancel) {
            Button cancelButton = new Button(context);
            cancelButton.setText(android.R.string.cancel);
            cancelButton.setOnClickListener(cancel);
            buttons.addView(cancelButton);
        }
        addView(buttons);
    }
}
