/*
 * Stacks these three views vertically, centred horizontally, each as tall as its content. Callers
 * find them by id to fill the list and wire the clicks; only the cancel label gets text here, and
 * the list and button start empty.
 */
package com.ralbetec.gamesdk.v4.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ralbetec.gamesdk.v4.commons.SdkUtils;

/**
 * The account list (id 216), the "login other" button (217) and a cancel text (220), all as wide as
 * the list.
 */
public class UserSelectionView extends LinearLayout {

    public UserSelectionView(Context context, int listWidth) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);

        ListView listView = new ListView(context);
        listView.setId(216);
        addView(listView, new LayoutParams(listWidth, ViewGroup.LayoutParams.WRAP_CONTENT));

        Button loginOther = new Button(context);
        loginOther.setId(217);
        addView(loginOther, new LayoutParams(listWidth, ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView cancel = new TextView(context);
        cancel.setId(220);
        cancel.setText(android.R.string.cancel);
        cancel.setGravity(Gravity.CENTER);
        // Converting 48 dp to pixels keeps the label tappable at any screen density.
        cancel.setMinHeight(SdkUtils.dpToPx(context, 48));
        addView(cancel, new LayoutParams(listWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
