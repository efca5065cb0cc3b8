package com.ralbetec.gamesdk.v4.widget;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralbetec.gamesdk.v4.commons.SdkUtils;
import com.ralbetec.gamesdk.v4.model.RalbetecUserLoginResult;

/**
 * Shows the name of the user who has just logged in for the first time.
 */
public class FirstLoginLayout extends LinearLayout {

    public FirstLoginLayout(Context context, RalbetecUserLoginResult loginResult) {
        super(context);
        int padding = SdkUtils.dpToPx(context, 10);
        setPadding(padding, padding, padding, padding);

        TextView username = new TextView(context);
        username.setText(loginResult.username);
        addView(username);
    }
}
