package com.telvolor.shangfu.activities;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.telvolor.shangfu.R;
import com.telvolor.shangfu.fragments.ApplyConVerifySuccessFragment;

/**
 * 消费认证申请提交成功页面
 */

public class ApplyConVerifySuccessActivity extends BaseActivityWraper {


    @Override
    protected int getContentId() {
        return 0;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All visible content comes from this fragment in R.id.content. A recreated screen keeps
        // the one it restores.
        if (savedInstanceState == null)
            getSupportFragmentManager().beginTransaction().add(R.id.content, new ApplyConVerifySuccessFragment()).commit();
    }
}
