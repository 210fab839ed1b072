/*
 * Success screen at the end of the verification application: it sets its title and, on a throttled
 * button click, posts a FinishEvent and finishes its host activity.
 */
package com.telvolor.shangfu.fragments;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.telvolor.shangfu.R;
import com.telvolor.shangfu.event.FinishEvent;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class ApplyConVerifySuccessFragment extends BaseFragmentWraper {

    @BindView(R.id.buttom)
    TextView buttom;

    @Override
    public void onActivityCreated( Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle("申请二消核销");
        // Clicks are throttled to one per two seconds, so the event is posted only once per tap
        // burst.
        RxView.clicks(buttom).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // The FinishEvent is posted on the default EventBus before this activity finishes,
                // so any registered subscribers receive it first.
                EventBus.getDefault().post(new FinishEvent());
                getSupportActivity().finish();
            }
        });
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_apply_con_verify_success;
    }
}
