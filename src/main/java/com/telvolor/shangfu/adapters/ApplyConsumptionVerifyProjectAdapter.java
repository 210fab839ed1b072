package com.telvolor.shangfu.adapters;

import android.content.Context;

import com.telvolor.shangfu.bean.ProjectListBean;

/**
 * The projects of step 2 of the consumption-verification application; one is chosen.
 */
public class ApplyConsumptionVerifyProjectAdapter extends SingleChoiceAdapter<ProjectListBean.ListBean> {

    public ApplyConsumptionVerifyProjectAdapter(Context context) {
    }

    @Override
    protected String getName(ProjectListBean.ListBean item) {
        return item.getName();
    }
}
