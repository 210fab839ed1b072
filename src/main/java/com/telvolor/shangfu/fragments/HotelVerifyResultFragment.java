/*
 * Shows the outcome of verifying a hotel code. getInstance packs the code id and input type into
 * the arguments. onActivityCreated reads them back, wires two click-throttled buttons and then
 * calls verifyCode. verifyCode sends both values to the server and passes the response, or null on
 * failure, to showResult, which fills the order fields and the colored status line. result keeps
 * the last successful response so the detail button can open that order; the other button posts
 * EmptyMarker and closes the host activity.
 */
package com.telvolor.shangfu.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import com.telvolor.shangfu.R;
import com.telvolor.shangfu.activities.HotelOrderDetailActivity;
import com.telvolor.shangfu.bean.HotelVerifyResultBean;
import com.telvolor.shangfu.event.EmptyMarker;
import com.telvolor.shangfu.http.ApiClient;
import com.telvolor.shangfu.http.ApiSubscriber;
import com.telvolor.shangfu.http.RxSchedulers;
import com.telvolor.shangfu.util.ViewUtils;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class HotelVerifyResultFragment extends BaseFragmentWraper {

    @BindView(R.id.hotel_verify_result)
    TextView hotelVerifyResult;
    @BindView(R.id.hotel_order_num)
    TextView hotelOrderNum;
    @BindView(R.id.hotel_project_name)
    TextView hotelProjectName;
    @BindView(R.id.hotel_house_type)
    TextView hotelHouseType;
    @BindView(R.id.hotel_date)
    TextView hotelDate;
    @BindView(R.id.hotel_day_num)
    TextView hotelDayNum;
    @BindView(R.id.hotel_house_num)
    TextView hotelHouseNum;
    @BindView(R.id.hotel_price)
    TextView hotelPrice;
    @BindView(R.id.hotel_verify_order_detail)
    TextView hotelVerifyOrderDetail;
    @BindView(R.id.hotel_verify_other_btn)
    TextView hotelVerifyOtherBtn;

    /**
     * Null until verifyCode succeeds; the detail button reads the order id from it.
     */
    private HotelVerifyResultBean result;

    /**
     * The id is stored under "extra_id" and the type under "INPUT_TYPE", the same keys
     * onActivityCreated reads.
     */
    public static HotelVerifyResultFragment getInstance(String id, int type){
        HotelVerifyResultFragment fragment = new HotelVerifyResultFragment();
        Bundle bundle = new Bundle();
        bundle.putString("extra_id", id);
        bundle.putInt("INPUT_TYPE", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        ViewUtils.setViewFocusChanged(hotelVerifyOrderDetail);
        ViewUtils.setViewFocusChanged(hotelVerifyOtherBtn);

        String id = getArguments().getString("extra_id");
        // The fallback of 2 only applies when the arguments lack the key, which getInstance never
        // allows.
        int type = getArguments().getInt("INPUT_TYPE", 2);

        // throttleFirst acts on the first tap in each 2-second window and drops the rest, so a
        // double tap cannot post the event or finish the activity twice.
        RxView.clicks(hotelVerifyOtherBtn)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        EventBus.getDefault().post(new EmptyMarker());
                        getSupportActivity().finish();
                    }
                });

        RxView.clicks(hotelVerifyOrderDetail)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Needs a stored response with an order id above 0; before verifyCode
                        // succeeds, or when it failed, a toast is shown instead of navigating.
                        if(result != null && result.getList() != null && result.getList().getId() > 0) {

                            HotelOrderDetailActivity.gotoOrderDetailActivity(getSelfContext(), result.getList().getId());

                        }else{

                            showToast("核销失败，无法跳转");

                        }
                    }
                });

        // Runs after both click handlers are in place, so taps during the request already see
        // result as null.
        verifyCode(id, type);

    }

    /**
     * Success stores the model in result before drawing it; failure draws with null, which blanks
     * the fields and shows the fallback failure text.
     */
    private void verifyCode(String id, int type){
        ApiClient.getInstance().getApi().verifyHotelCode(id, type)
                .compose(RxSchedulers.observableIO2Main(this))
                .subscribe(new ApiSubscriber<HotelVerifyResultBean>(getSelfContext()) {
                    @Override
                    public void onSuccess(HotelVerifyResultBean model) {
                        result = model;
                        showResult(model);

                    }

                    @Override
                    public void onFailure(Throwable throwable, String message) {
                        showResult(null);
                    }
                });

    }

    /**
     * With no model or no list, every order field is cleared. Otherwise zero day and room counts
     * and an empty price show as blank instead of a number with a unit; for example, in_day 3
     * shows "3天" and product_count 0 shows "".
     */
    private void showResult(HotelVerifyResultBean model){

        if(model == null || model.getList() == null){
            hotelOrderNum.setText("");
            hotelProjectName.setText("");
            hotelHouseType.setText("");
            hotelDate.setText("");
            hotelDayNum.setText("");
            hotelHouseNum.setText("");
            hotelPrice.setText("");
        }else{
            HotelVerifyResultBean.ListBean listModel = model.getList();
            hotelOrderNum.setText(listModel.getOrder_sn());
            hotelProjectName.setText(listModel.getHotel_name());
            hotelHouseType.setText(listModel.getHouse_name());
            hotelDate.setText(listModel.getCheck_in_time());
            hotelDayNum.setText(listModel.getIn_day() == 0 ? "" : listModel.getIn_day() + "天");
            hotelHouseNum.setText(listModel.getProduct_count() == 0 ? "" : listModel.getProduct_count() + "间");
            hotelPrice.setText(TextUtils.isEmpty(listModel.getPrice()) ? "" : listModel.getPrice() + "元");
        }

        // Status 0 is treated as success. A null model or any other status shows the failure color
        // with the server's message from the list, or the fixed failure text when there is no
        // list.
        if(model != null && model.getStatus() == 0) {
            hotelVerifyResult.setText("核销成功！");
            hotelVerifyResult.setTextColor(Color.parseColor("#FF0CCF8D"));
        }else {
            hotelVerifyResult.setTextColor(Color.parseColor("#FFF75B4C"));
            hotelVerifyResult.setText(model != null && model.getList() != null ? model.getList().getMsg() : "核销失败，请重新核销！");
        }

    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_hotel_verify_result;
    }
}
