package com.ralbetec.gamesdk.v4.ui.ewallet;

import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

/**
 * A dialog fragment that reads its arguments when created, builds contentView in onCreateView and
 * is told once that view exists.
 */
public abstract class BaseDialogFragment extends DialogFragment {

    protected Context context;
    protected View contentView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        readArguments();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onReady();
    }

    protected abstract void readArguments();

    protected abstract void onReady();
}
