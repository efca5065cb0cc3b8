/*
 * Shows one TextView row per saved login, with its username. The list is kept by reference and
 * getCount reads its size on every call, so rows follow changes to it once the view is told to
 * refresh.
 */
package com.ralbetec.gamesdk.v4.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralbetec.gamesdk.v4.api.AuthService;
import com.ralbetec.gamesdk.v4.commons.SdkUtils;
import com.ralbetec.gamesdk.v4.model.RalbetecUserLoginResult;

import java.util.List;

/**
 * A row per saved account, showing its username.
 */
public class UserListAdapter extends BaseAdapter {

    private final Context context;
    private final List<RalbetecUserLoginResult> users;

    public UserListAdapter(Context context, List<RalbetecUserLoginResult> users, AuthService authService) {
        this.context = context;
        this.users = users;
    }

    @Override
    public int getCount() {
        return users.size();
    }

    @Override
    public RalbetecUserLoginResult getItem(int position) {
        return users.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so an item's id changes when items before it are added or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled convertView is always a TextView made below, so the cast holds; null means a
        // new row is needed.
        TextView row = (TextView) convertView;
        if (row == null) {
            row = new TextView(context);
            // 12 dp becomes pixels by screen density, for example 18 px at density 1.5, and is set
            // only on new rows.
            int padding = SdkUtils.dpToPx(context, 12);
            row.setPadding(padding, padding, padding, padding);
        }
        // The text is set on every call because a recycled row still shows the username it had
        // before.
        row.setText(getItem(position).username);
        return row;
    }
}
