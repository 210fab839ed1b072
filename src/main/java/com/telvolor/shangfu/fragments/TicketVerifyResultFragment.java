/*
 * Verifies the ticket code passed in its arguments as soon as the view is ready, then fills the
 * result screen from the answer; a failed call fills it as an empty result. Its one button posts
 * an EmptyMarker event and closes the host activity.
 */
package com.telvolor.shangfu.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.telvolor.shangfu.R;
import com.telvolor.shangfu.bean.TicketVerifyResultBean;
import com.telvolor.shangfu.event.EmptyMarker;
import com.telvolor.shangfu.http.ApiClient;
import com.telvolor.shangfu.http.ApiSubscriber;
import com.telvolor.shangfu.http.RxSchedulers;
import com.telvolor.shangfu.util.ViewUtils;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * Shows the outcome of verifying a ticket code: the ticket order's fields plus a green success or
 * red failure line.
 */
public class TicketVerifyResultFragment extends BaseFragmentWraper {

    private TextView ticketVerifyResult;
    private TextView ticketOrderNum;
    private TextView ticketTourName;
    private TextView ticketTermName;
    private TextView ticketNum;
    private TextView ticketPrice;

    /**
     * The code is kept under extra_id and read back in onActivityCreated, where it becomes the
     * code field of verifyTicketCode.
     */
    public static TicketVerifyResultFragment getInstance(String id) {
        TicketVerifyResultFragment fragment = new TicketVerifyResultFragment();
        Bundle bundle = new Bundle();
        bundle.putString("extra_id", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getView() is the layout the base class inflated in onCreateView, so it is not null here.
        View view = getView();
        ticketVerifyResult = view.findViewById(R.id.ticket_verify_result);
        ticketOrderNum = view.findViewById(R.id.ticket_order_num);
        ticketTourName = view.findViewById(R.id.ticket_tour_name);
        ticketTermName = view.findViewById(R.id.ticket_term_name);
        ticketNum = view.findViewById(R.id.ticket_num);
        ticketPrice = view.findViewById(R.id.ticket_price);
        TextView ticketVerifyOtherBtn = view.findViewById(R.id.ticket_verify_other_btn);

        ViewUtils.setViewFocusChanged(ticketVerifyOtherBtn);
        // throttleFirst passes the first tap and drops further taps for two seconds: taps at 0 s
        // and 1.5 s post one event, and a tap at 2.1 s passes again.
        RxView.clicks(ticketVerifyOtherBtn)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        EventBus.getDefault().post(new EmptyMarker());
                        // Closes the whole host activity, not just this fragment.
                        getSupportActivity().finish();
                    }
                });
        verifyCode(getArguments().getString("extra_id"));
    }

    private void verifyCode(String id) {
        // Composing with this fragment ties the call to its view lifecycle, so a result never
        // reaches views that are gone; the one-argument ApiSubscriber shows a progress dialog
        // while the call runs.
        ApiClient.getInstance().getApi().verifyTicketCode(id)
                .compose(RxSchedulers.observableIO2Main(this))
                .subscribe(new ApiSubscriber<TicketVerifyResultBean>(getSelfContext()) {
                    @Override
                    public void onSuccess(TicketVerifyResultBean model) {
                        showResult(model);
                    }

                    @Override
                    public void onFailure(Throwable throwable, String message) {
                        // An error status or a network failure lands here after ApiSubscriber's
                        // toast; null makes the screen show blank fields and the retry text.
                        showResult(null);
                    }
                });
    }

    /**
     * As on the hotel result: only status 0 is success; a failure shows the server's message, or
     * the retry text when nothing came back.
     */
    private void showResult(TicketVerifyResultBean model) {
        if (model == null || model.getList() == null) {
            ticketOrderNum.setText("");
            ticketTourName.setText("");
            ticketTermName.setText("");
            ticketNum.setText("");
            ticketPrice.setText("");
        } else {
            TicketVerifyResultBean.ListBean listModel = model.getList();
            ticketOrderNum.setText(listModel.getOrder_sn());
            ticketTourName.setText(listModel.getTour_name());
            ticketTermName.setText(listModel.getTerm_name());
            // A count of 0 leaves the field blank; 2 shows 2张.
            ticketNum.setText(listModel.getNum() == 0 ? "" : listModel.getNum() + "张");
            // An empty or null price leaves the field blank; 88 shows 88元.
            ticketPrice.setText(TextUtils.isEmpty(listModel.getPrice()) ? "" : listModel.getPrice() + "元");
        }

        if (model != null && model.getStatus() == 0) {
            ticketVerifyResult.setText("核销成功！");
            ticketVerifyResult.setTextColor(Color.parseColor("#FF0CCF8D"));
        } else {
            // A model without a list also falls to the retry text, the same as no model.
            ticketVerifyResult.setTextColor(Color.parseColor("#FFF75B4C"));
            ticketVerifyResult.setText(model != null && model.getList() != null ? model.getList().getMsg() : "核销失败，请重新核销！");
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_ticket_verify_result;
    }
}
