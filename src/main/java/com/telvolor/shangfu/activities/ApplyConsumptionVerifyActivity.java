/*
 * Hosts the consumption-verification application flow. The first step fragment goes into
 * R.id.content, and a FinishEvent on the EventBus closes the whole screen, whichever step is
 * showing.
 */
package com.telvolor.shangfu.activities;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.telvolor.shangfu.R;
import com.telvolor.shangfu.event.FinishEvent;
import com.telvolor.shangfu.fragments.ApplyConsumptionVerifyOneFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 申请消费验证的界面
 */

public class ApplyConsumptionVerifyActivity extends BaseActivityWraper {


    @Override
    protected int getContentId() {
        return 0;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The flow starts with ApplyConsumptionVerifyOneFragment in R.id.content. A recreated
        // screen keeps the fragments it restores.
        if (savedInstanceState == null)
            getSupportFragmentManager().beginTransaction().add(R.id.content, new ApplyConsumptionVerifyOneFragment()).commit();
    }

    /**
     * Delivered on the main thread because it calls finish(); any FinishEvent closes this screen,
     * and the event carries no data.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FinishEvent event) {
        finish();
    }
}
