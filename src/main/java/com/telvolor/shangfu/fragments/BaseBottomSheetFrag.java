/*
 * Base for bottom-sheet dialogs: each subclass names its layout and fills in its views, and
 * closeDialog picks how the sheet goes away.
 */
package com.telvolor.shangfu.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A bottom sheet showing getLayoutResId(); initView() fills rootView once it is inflated.
 */
public abstract class BaseBottomSheetFrag extends BottomSheetDialogFragment {
    protected View rootView;

    public abstract int getLayoutResId();

    public abstract void initView();

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutResId(), container, false);
        // Runs before the view is returned, so initView may only reach views through rootView, not
        // getView().
        initView();
        return rootView;
    }

    public void closeDialog(boolean allowStateLoss) {
        if (allowStateLoss) {
            // Closes even after the host has saved its state, where dismiss() would throw.
            dismissAllowingStateLoss();
        } else {
            dismiss();
        }
    }
}
