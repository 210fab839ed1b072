/*
 * Copies the ten TextViews behind HotelVerifyResultFragment's @BindView fields out of an inflated
 * layout into those fields, and clears them again on unbind. Each lookup goes through
 * findRequiredViewAsType, which finds the id under source and casts it to TextView; the quoted
 * field name labels the error raised when a view is missing or has another type. The fragment's
 * code reads these fields directly, so they must all be bound before onActivityCreated runs and
 * must not be used after unbind.
 */
package com.telvolor.shangfu.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvolor.shangfu.R;

public class HotelVerifyResultFragment_ViewBinding implements Unbinder {
    /**
     * Non-null between construction and unbind; clearing it marks the bindings as released.
     */
    private HotelVerifyResultFragment target;

    @UiThread
    public HotelVerifyResultFragment_ViewBinding(HotelVerifyResultFragment target,
                                                      View source) {
        this.target = target;

        // The status line that showResult recolors and fills with the success text or the failure
        // message.
        target.hotelVerifyResult = Utils.findRequiredViewAsType(source, R.id.hotel_verify_result, "field 'hotelVerifyResult'", TextView.class);
        target.hotelOrderNum = Utils.findRequiredViewAsType(source, R.id.hotel_order_num, "field 'hotelOrderNum'", TextView.class);
        target.hotelProjectName = Utils.findRequiredViewAsType(source, R.id.hotel_project_name, "field 'hotelProjectName'", TextView.class);
        target.hotelHouseType = Utils.findRequiredViewAsType(source, R.id.hotel_house_type, "field 'hotelHouseType'", TextView.class);
        target.hotelDate = Utils.findRequiredViewAsType(source, R.id.hotel_date, "field 'hotelDate'", TextView.class);
        target.hotelDayNum = Utils.findRequiredViewAsType(source, R.id.hotel_day_num, "field 'hotelDayNum'", TextView.class);
        target.hotelHouseNum = Utils.findRequiredViewAsType(source, R.id.hotel_house_num, "field 'hotelHouseNum'", TextView.class);
        target.hotelPrice = Utils.findRequiredViewAsType(source, R.id.hotel_price, "field 'hotelPrice'", TextView.class);
        // The two button views that get click streams and focus handling in onActivityCreated.
        target.hotelVerifyOrderDetail = Utils.findRequiredViewAsType(source, R.id.hotel_verify_order_detail, "field 'hotelVerifyOrderDetail'", TextView.class);
        target.hotelVerifyOtherBtn = Utils.findRequiredViewAsType(source, R.id.hotel_verify_other_btn, "field 'hotelVerifyOtherBtn'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HotelVerifyResultFragment target = this.target;
        // A second unbind throws instead of nulling fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field bound in the constructor is set back to null here, in the same order.
        target.hotelVerifyResult = null;
        target.hotelOrderNum = null;
        target.hotelProjectName = null;
        target.hotelHouseType = null;
        target.hotelDate = null;
        target.hotelDayNum = null;
        target.hotelHouseNum = null;
        target.hotelPrice = null;
        target.hotelVerifyOrderDetail = null;
        target.hotelVerifyOtherBtn = null;
    }
}
