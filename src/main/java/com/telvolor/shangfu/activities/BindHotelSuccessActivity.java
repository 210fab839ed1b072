/*
 * Confirmation screen shown after a hotel is bound. Tapping tv_ok posts a RefreshEvent so that
 * BindHotelsActivity reloads its list, then closes this screen.
 */
package com.telvolor.shangfu.activities;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.telvolor.shangfu.R;
import com.telvolor.shangfu.event.RefreshEvent;
import com.telvolor.shangfu.util.ViewUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 点击确认，返回到我的酒店列表时应该刷新一下界面
 */

public class BindHotelSuccessActivity extends BaseActivityWraper {

    @BindView(R.id.tv_ok)
    TextView tv_ok;

    @Override
    protected int getContentId() {
        return R.layout.bind_hotel_success_activity;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitle();
        initListeners();
    }

    /**
     * tv_ok must already be filled by the view binding when this runs, or setOnClickListener
     * throws a NullPointerException.
     */
    private void initListeners() {
        ViewUtils.setViewFocusChanged(tv_ok);
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RefreshEvent event = new RefreshEvent();
                // Posted before finish() so that BindHotelsActivity's onEvent reloads the hotel
                // list as a manual refresh.
                EventBus.getDefault().post(event);
                finish();
            }
        });
    }

    private void initTitle() {
        setTitle("绑定酒店");
    }

}
