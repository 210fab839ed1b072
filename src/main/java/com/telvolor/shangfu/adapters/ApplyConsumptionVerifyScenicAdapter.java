package com.telvolor.shangfu.adapters;

import android.content.Context;

import com.telvolor.shangfu.bean.TourListBean;

/**
 * The scenic spots of step 1 of the consumption-verification application; one is chosen.
 */
public class ApplyConsumptionVerifyScenicAdapter extends SingleChoiceAdapter<TourListBean.ListBean> {

    public ApplyConsumptionVerifyScenicAdapter(Context context) {
    }

    @Override
    protected String getName(TourListBean.ListBean item) {
        return item.getName();
    }
}
