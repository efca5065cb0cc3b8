/*
 * Builds the remove-account form in code as one vertical column, fixed numeric ids marking each
 * view so the code holding it finds the fields and buttons with findViewById. Views appear top to
 * bottom in the order they are added, so moving a call moves that view on screen. All labels and
 * hints come from the string helper passed in, so its language decides every text.
 */
package com.ralbetec.gamesdk.v4.widget;

import android.content.Context;
import android.text.InputType;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.ralbetec.gamesdk.v4.commons.LogoutCallback;

/**
 * The remove-account form: a close button (id 198), the password (201), its confirmation (202),
 * phone (203) and email (204), then the remove (199) and update-and-remove (200) buttons.
 */
public class ConfirmLogoutView extends LinearLayout {

    public ConfirmLogoutView(Context context, int padding, LogoutCallback strings) {
        super(context);
        setOrientation(VERTICAL);
        setPadding(padding, padding, padding, padding);

        ImageButton close = new ImageButton(context);
        // These ids are plain numbers rather than resource ids; they must stay unique within the
        // view tree, and code that looks views up by them depends on these exact values.
        close.setId(198);
        close.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        LayoutParams closeParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // END puts the close button on the trailing side, the right in left-to-right languages.
        closeParams.gravity = Gravity.END;
        addView(close, closeParams);

        // The input type is a bit field, so class and variation are joined with OR; the password
        // variation hides the typed text.
        int password = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
        addField(context, 201, strings.getString("com_ralbetec_password"), password);
        addField(context, 202, strings.getString("com_ralbetec_confirm_password"), password);
        addField(context, 203, strings.getString("com_ralbetec_phone"), InputType.TYPE_CLASS_PHONE);
        addField(context, 204, strings.getString("com_ralbetec_email"),
                InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);

        // The buttons get 199 and 200 although they sit below fields 201 to 204, so the ids do not
        // follow screen order.
        addButton(context, 199, strings.getString("com_ralbetec_remove_account"));
        addButton(context, 200, strings.getString("com_ralbetec_update_and_remove"));
    }

    /**
     * Each field fills the width and is as tall as its text; the hint serves as its label.
     */
    private void addField(Context context, int id, String hint, int inputType) {
        EditText field = new EditText(context);
        field.setId(id);
        field.setHint(hint);
        field.setInputType(inputType);
        addView(field, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Buttons are laid out like the fields, full width and as tall as their text.
     */
    private void addButton(Context context, int id, String label) {
        Button button = new Button(context);
        button.setId(id);
        button.setText(label);
        addView(button, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }
}
