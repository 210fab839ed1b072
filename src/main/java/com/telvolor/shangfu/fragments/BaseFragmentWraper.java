package com.telvolor.shangfu.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.telvolor.shangfu.R;
import com.telvolor.shangfu.callback.RightTextClickCallback;

/**
 * Base of the app's fragments: inflates getLayoutResId(), binds it with ButterKnife, and reaches
 * the host screen's title bar.
 */
public abstract class BaseFragmentWraper extends Fragment {
    private Unbinder unbinder;

    public abstract int getLayoutResId();

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutResId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    public Context getSelfContext() {
        return getActivity();
    }

    public FragmentActivity getSupportActivity() {
        return getActivity();
    }

    public void showToast(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    public void setTitle(String title) {
        getActivity().setTitle(title);
    }

    /**
     * Sets the title and shows rightText, sized sizeSp, at the right of the title bar; a tap on
     * it goes to the callback.
     */
    public void updateTitle(String title, String rightText, int sizeSp, final RightTextClickCallback callback) {
        setTitle(title);
        TextView right = getActivity().findViewById(R.id.title_right);
        right.setText(rightText);
        right.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        right.setVisibility(View.VISIBLE);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.rightTextClickCallBack();
            }
        });
    }

    /**
     * Shows the fragment over the screen's content; Back returns to this one.
     */
    public void toNewFragment(Fragment fragment) {
        getFragmentManager().beginTransaction().replace(R.id.content, fragment).addToBackStack(null).commit();
    }
}
