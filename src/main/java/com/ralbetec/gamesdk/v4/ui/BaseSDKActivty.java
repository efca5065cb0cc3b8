/*
 * Shows the SDK's login screen, started through start with the caller's extras. onCreate turns
 * each listed method into a string resource name and reads its label through the string helper, so
 * RalbetecGameSDK.init must have run before any method is listed, or the helper is null. The
 * screen is a plain list of those labels, in the order the extra gives.
 */
package com.ralbetec.gamesdk.v4.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.ralbetec.gamesdk.v4.commons.LogoutCallback;
import com.ralbetec.gamesdk.v4.core.RalbetecGameSDK;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's login screen. It lists the login methods that its extras name
 * (com.ralbetec.gamesdk.login.methods, such as LOGIN_RALBETEC) by their labels. The back key
 * closes it only when the extra can_back is true.
 */
public class BaseSDKActivty extends Activity {

    public static void start(Context context, Bundle bundle) {
        Intent intent = new Intent(context, BaseSDKActivty.class);
        intent.putExtras(bundle);
        // Starting an activity from a context that is not an activity needs NEW_TASK, or
        // startActivity fails.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogoutCallback strings = RalbetecGameSDK.getInstance().getResourceHelper();
        List<String> labels = new ArrayList<String>();
        List<String> methods = getIntent().getStringArrayListExtra("com.ralbetec.gamesdk.login.methods");
        // With no methods extra the list is empty and the string helper is never used.
        if (methods != null) {
            for (String method : methods) {
                // For example LOGIN_RALBETEC reads com_ralbetec_login_ralbetec; a name with no
                // such resource gets id 0 and getString throws.
                labels.add(strings.getString("com_ralbetec_" + method.toLowerCase()));
            }
        }
        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, labels));
        setContentView(listView);
    }

    @Override
    public void onBackPressed() {
        // When the extra is missing or false, back is consumed and the screen stays open.
        if (getIntent().getBooleanExtra("can_back", false)) {
            super.onBackPressed();
        }
    }
}
