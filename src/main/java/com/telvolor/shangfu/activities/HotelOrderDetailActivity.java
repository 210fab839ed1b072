/*
 * Shows one hotel order and lets the user confirm or cancel it while its status is 1. The order
 * reaches the screen in one of two ways: as a serialized ListBean put in the Intent by
 * gotoOrderDetailActivity after it has already fetched the order, or as an id that loadOrder
 * fetches itself. The order field is the single shared state. refreshViews redraws every section
 * from it after loading and after each successful confirm or cancel. Those actions change the
 * status locally instead of fetching the order again, and they post a CurrentClassHolder event on
 * EventBus.
 */
package com.telvolor.shangfu.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.telvolor.shangfu.R;
import com.telvolor.shangfu.bean.CancelOrderActionModel;
import com.telvolor.shangfu.bean.ConfirmOrderActionModel;
import com.telvolor.shangfu.bean.HotelOrderDetailModel;
import com.telvolor.shangfu.util.ViewUtils;
import com.telvolor.shangfu.util2.DensityUtils;
import com.telvolor.shangfu.event.CurrentClassHolder;
import com.telvolor.shangfu.fragments.HotelOrderPriceDetailBottomSheetDialog;
import com.telvolor.shangfu.http.ApiSubscriber;
import com.telvolor.shangfu.http.ApiClient;
import com.telvolor.shangfu.http.RxSchedulers;

import org.greenrobot.eventbus.EventBus;

public class HotelOrderDetailActivity extends BaseActivityWraper {

    @BindView(R.id.tv_order_status)
    TextView tv_order_status;
    @BindView(R.id.ig_order_status)
    ImageView ig_order_status;
    @BindView(R.id.tv_order_status_desc)
    TextView tv_order_status_desc;
    @BindView(R.id.tv_hotel_name)
    TextView tv_hotel_name;
    @BindView(R.id.tv_house_name)
    TextView tv_house_name;
    @BindView(R.id.tv_check_in_time)
    TextView tv_check_in_time;
    @BindView(R.id.tv_check_out_time)
    TextView tv_check_out_time;
    @BindView(R.id.tv_in_day)
    TextView tv_in_day;
    @BindView(R.id.tv_room_num)
    TextView tv_room_num;

    @BindView(R.id.tv_price)
    TextView tv_price;


    @BindView(R.id.tv_order_number)
    TextView tv_order_number;
    @BindView(R.id.tv_order_create_time)
    TextView tv_order_create_time;

    @BindView(R.id.ly_checkin_persons_container)
    LinearLayout ly_checkin_persons_container;
    @BindView(R.id.order_rivers)
    LinearLayout order_rivers;

    @BindView(R.id.tv_empty)
    TextView tv_empty;
    @BindView(R.id.all_container)
    RelativeLayout all_container;

    @BindView(R.id.tv_check_price_detail)
    TextView tv_check_price_detail;
    @BindView(R.id.submit_container)
    LinearLayout submit_container;
    @BindView(R.id.tv_cancel)
    TextView tv_cancel;
    @BindView(R.id.tv_confirm)
    TextView tv_confirm;

    /**
     * The order being shown. It is null before loading finishes and after a failed id fetch.
     * Confirm and cancel change its status in place.
     */
    private HotelOrderDetailModel.ListBean order;
    /**
     * Holds the most recent cancel dialog so its own buttons can dismiss it. It is replaced on
     * every showCancelDialog call.
     */
    private AlertDialog cancelDialog;

    /**
     * Fetches the order before opening the screen. On failure, or when the model is null, no
     * activity is started, so a tap can appear to do nothing.
     */
    public static void gotoOrderDetailActivity(final Context context, int order_id) {
        ApiClient.getInstance().getApi()
                .getOrderDetail(order_id)
                .compose(RxSchedulers.<HotelOrderDetailModel>observableIO2Main())
                .subscribe(new ApiSubscriber<HotelOrderDetailModel>(context) {
                    @Override
                    public void onSuccess(HotelOrderDetailModel hotelOrderDetailModel) {
                        if (hotelOrderDetailModel!=null){
                            Intent intent = new Intent();
                            // loadOrder reads this back with getSerializableExtra and casts it to
                            // ListBean.
                            intent.putExtra(HOTEL_ORDER_DETAIL_KEY , hotelOrderDetailModel.getList());
                            intent.setClass(context,HotelOrderDetailActivity.class);
                            context.startActivity(intent);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg) {
                    }
                })
        ;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadOrder();
        initTitle();
    }

    /**
     * The full order extra wins over the id extra. With neither extra, nothing is fetched and
     * refreshViews never runs. A successful id fetch with null data also leaves the views
     * untouched.
     */
    private void loadOrder(){
        if (getIntent()!=null){
            if (getIntent().hasExtra(HOTEL_ORDER_DETAIL_KEY)){
                order = (HotelOrderDetailModel.ListBean) getIntent().getSerializableExtra(HOTEL_ORDER_DETAIL_KEY);
                refreshViews();
            }else if (getIntent().hasExtra(ORDER_DETAIL_KEY_ID)){
                int order_id = getIntent().getIntExtra(ORDER_DETAIL_KEY_ID, 0);
                final ApiSubscriber<HotelOrderDetailModel> subscriber = new ApiSubscriber<HotelOrderDetailModel>(getSelfContext()) {
                    @Override
                    public void onSuccess(HotelOrderDetailModel data) {
                        if (data != null) {
                            order = data.getList();
                            refreshViews();
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, String msg) {
                        // A failed fetch clears order, so refreshViews shows the empty view
                        // instead of stale data.
                        order = null;
                        refreshViews();
                    }
                };
                ApiClient.getInstance().getApi().getOrderDetail(order_id).compose(RxSchedulers.<HotelOrderDetailModel>observableIO2Main()).subscribe(subscriber);
            }
        }
    }

    @Override
    protected int getContentId() {
        return R.layout.order_detail_activity;
    }

    private void initTitle() {
        setTitle("订单详情");
    }

    /**
     * The bind methods below assume order is non-null. The early return on null is what keeps
     * bindStatus and bindLogs from dereferencing it.
     */
    private void refreshViews() {
        if (order != null) {
            tv_empty.setVisibility(View.GONE);
            all_container.setVisibility(View.VISIBLE);
        } else {
            all_container.setVisibility(View.GONE);
            tv_empty.setVisibility(View.VISIBLE);
            return;
        }
        bindActions();
        bindStatus();
        bindLinkMen();
        bindPrice();
        bindLogs();
    }

    /**
     * Buttons appear only for status 1, shown as 待确认 (pending confirmation). After a confirm sets
     * status 2 or a cancel sets status 6, the next refresh hides them. The listeners read
     * order.getId() when clicked.
     */
    private void bindActions(){
        if (order != null && order.getOrder_status() == 1) {
            submit_container.setVisibility(View.VISIBLE);
            ViewUtils.setViewFocusChanged(tv_confirm);
            ViewUtils.setViewFocusChanged(tv_cancel);
            tv_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showConfirmDialog(order.getId());
                }
            });
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showCancelDialog(order.getId());
                }
            });
        } else {
            submit_container.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a non-cancelable dialog from a custom layout, so only its two buttons close it. Its
     * tv_cancel and tv_confirm are local views from the inflated layout and hide the activity
     * fields of the same names.
     */
    private void showCancelDialog(final int id) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getSelfContext());
        View view = LayoutInflater.from(getSelfContext()).inflate(R.layout.cancel_order_dialog_temp, null, false);
        final EditText ed_reason = view.findViewById(R.id.ed_reason);
        final RadioButton rb_room_full = view.findViewById(R.id.rb_room_full);

        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        TextView tv_confirm = view.findViewById(R.id.tv_confirm);

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (cancelDialog != null) {
                    cancelDialog.dismiss();
                }
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelDialog != null) {
                    cancelDialog.dismiss();
                    // A checked room-full radio sends the fixed text 客房已满 ("rooms full").
                    // Otherwise the typed text is sent as entered, even when it is empty.
                    String reason = rb_room_full.isChecked() ? "客房已满" : ed_reason.getText().toString();
                    ApiClient.getInstance().getApi().cancelOrder(id, reason)
                            .compose(RxSchedulers.<CancelOrderActionModel>observableIO2Main())
                            .subscribe(new ApiSubscriber<CancelOrderActionModel>(getSelfContext()) {
                                @Override
                                public void onSuccess(CancelOrderActionModel cancelOrderActionModel) {
                                    if (order != null) {
                                        // Status 6 renders as 已取消 ("cancelled"), and the refresh
                                        // hides the action buttons. A failed request leaves the
                                        // order unchanged.
                                        order.setOrder_status(6);
                                        refreshViews();
                                    }
                                    postOrderChanged();
                                }

                                @Override
                                public void onFailure(Throwable e, String errorMsg) {

                                }
                            });

                    // The toast runs as soon as the request is dispatched, so it appears whatever
                    // the server answers.
                    if (rb_room_full.isChecked()) {
                        Toast.makeText(getApplicationContext(), "full", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getApplicationContext(), ed_reason.getText().toString(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        builder.setView(view);
        // The button listeners read the field when clicked, so it must be assigned before the
        // dialog can be shown and tapped.
        cancelDialog = builder.create();
        cancelDialog.setCancelable(false);
        cancelDialog.show();
    }

    /**
     * Posts a CurrentClassHolder carrying this activity's class name on the default EventBus after
     * an order changes.
     */
    private void postOrderChanged(){
        CurrentClassHolder holder = new CurrentClassHolder();
        holder.setCurrentClassName(getClass().getName());
        EventBus.getDefault().post(holder);
    }

    /**
     * The positive button sends confirmOrder(id). On success the status becomes 2, shown as 待入住
     * (awaiting check-in), and the screen refreshes. On failure nothing changes. The negative
     * button only lets the dialog close.
     */
    private void showConfirmDialog(final int id) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getSelfContext());
        builder.setMessage("是否确认订单")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, int which) {
                        ApiClient.getInstance().getApi().confirmOrder(id)
                                .compose(RxSchedulers.<ConfirmOrderActionModel>observableIO2Main())
                                .subscribe(new ApiSubscriber<ConfirmOrderActionModel>(getSelfContext()) {
                                    @Override
                                    public void onSuccess(ConfirmOrderActionModel confirmOrderActionModel) {
                                        order.setOrder_status(2);
                                        refreshViews();
                                        postOrderChanged();
                                    }

                                    @Override
                                    public void onFailure(Throwable e, String errorMsg) {

                                    }
                                });
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
        AlertDialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Maps status codes 0 to 6 to their labels, and any other code to 未知 ("unknown"). Only status
     * 1 gets the blue color, the 30-minute confirmation hint and order_icon_8. Every other status
     * gets grey, an empty hint and order_icon_7.
     */
    private void bindStatus(){
        switch (order.getOrder_status()) {
            case 0:
                tv_order_status.setText("待支付");
                break;
            case 1:
                tv_order_status.setText("待确认");
                break;
            case 2:
                tv_order_status.setText("待入住");
                break;
            case 3:
                tv_order_status.setText("已完成");
                break;
            case 4:
                tv_order_status.setText("退款中");
                break;
            case 5:
                tv_order_status.setText("已退款");
                break;
            case 6:
                tv_order_status.setText("已取消");
                break;
            default:
                tv_order_status.setText("未知");
                break;
        }

        if (order.getOrder_status()==1){
            tv_order_status_desc.setText("请在30分钟内确认订单");
            tv_order_status.setTextColor(Color.parseColor("#5682FA"));
            ig_order_status.setImageResource(R.drawable.order_icon_8);
        }else {
            tv_order_status_desc.setText("");
            tv_order_status.setTextColor(Color.parseColor("#808080"));
            ig_order_status.setImageResource(R.drawable.order_icon_7);
        }

        if (!TextUtils.isEmpty(order.getHotel_name())){
            tv_hotel_name.setText(order.getHotel_name());
        }else {
            tv_hotel_name.setText("未知");
        }

        if (!TextUtils.isEmpty(order.getHouse_name())){
            tv_house_name.setText(order.getHouse_name());
        }else {
            tv_house_name.setText("未知");
        }

        if (!TextUtils.isEmpty(order.getCheck_in_time())){
            tv_check_in_time.setText(order.getCheck_in_time());
        }else {
            tv_check_in_time.setText("未知");
        }

        if (!TextUtils.isEmpty(order.getCheck_out_time())){
            tv_check_out_time.setText(order.getCheck_out_time());
        }else {
            tv_check_out_time.setText("未知");
        }

        // Zero or negative counts show as unknown. For example, in_day 0 displays 未知 rather than
        // "0".
        if (order.getIn_day()>0){
            tv_in_day.setText(order.getIn_day()+"");
        }else {
            tv_in_day.setText("未知");
        }

        if (order.getProduct_count()>0){
            tv_room_num.setText(order.getProduct_count()+"");
        }else {
            tv_room_num.setText("未知");
        }
    }

    /**
     * The total is appended after the yuan sign as it stands, so a total_price of 388 shows
     * "￥388". The detail link gets a click handler only when detail exists with a total or date
     * prices.
     */
    private void bindPrice(){
        if (order != null) {
            tv_price.setText("￥" + order.getTotal_price());
        } else {
            tv_price.setText("￥XX");
        }
        if (order!=null&&order.getDetail()!=null&&(order.getDetail().getTotal()!=null||order.getDetail().getDate_price()!=null)){
            ViewUtils.setViewFocusChanged(tv_check_price_detail);
            tv_check_price_detail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The sheet receives the order object itself, not a copy made here.
                    HotelOrderPriceDetailBottomSheetDialog sheetDialog = new HotelOrderPriceDetailBottomSheetDialog(order);
                    sheetDialog.show(getSupportFragmentManager(),"tag");
                }
            });
        }else {
            tv_check_price_detail.setVisibility(View.GONE);
        }
    }

    private void bindLinkMen(){
        // Without any contacts the method returns before clearing, so rows from an earlier bind
        // stay in place.
        if (order == null || order.getLink_man() == null || order.getLink_man().size() <= 0)
            return;
        if (ly_checkin_persons_container != null) {
            // Clearing first keeps a refresh after confirm or cancel from duplicating contact
            // rows.
            ly_checkin_persons_container.removeAllViews();
        }
        for (int i = 0; i < order.getLink_man().size(); i++) {
            // Each contact is wrapped in its own full-width vertical LinearLayout. Null entries
            // are skipped entirely.
            LinearLayout linearLayout = new LinearLayout(getSelfContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            linearLayout.setLayoutParams(params);
            HotelOrderDetailModel.ListBean.LinkManBean linkManBean = order.getLink_man().get(i);
            if (linkManBean != null) {
                View view = LayoutInflater.from(getSelfContext()).inflate(R.layout.hotel_order_linkman_temp, null, false);
                TextView tv_person_name = view.findViewById(R.id.tv_person_name);
                TextView tv_telephone_number = view.findViewById(R.id.tv_telephone_number);
                TextView tv_id_card_number = view.findViewById(R.id.tv_id_card_number);

                if (!TextUtils.isEmpty(linkManBean.getName())){
                    tv_person_name.setText(linkManBean.getName());
                }else {
                    tv_person_name.setText("未知");
                }

                if (!TextUtils.isEmpty(linkManBean.getPhone())){
                    tv_telephone_number.setText(linkManBean.getPhone());
                }else {
                    tv_telephone_number.setText("未知");
                }

                if (!TextUtils.isEmpty(linkManBean.getIdcard())){
                    tv_id_card_number.setText(linkManBean.getIdcard());
                }else {
                    tv_id_card_number.setText("未知");
                }
                linearLayout.addView(view);
                ly_checkin_persons_container.addView(linearLayout);
            }
        }
    }

    private void bindLogs(){
        // Appending to an empty string turns whatever getOrder_sn returns into text.
        tv_order_number.setText(order.getOrder_sn()+"");

        if (!TextUtils.isEmpty(order.getCreated_at())){
            tv_order_create_time.setText(order.getCreated_at());
        }else {
            tv_order_create_time.setText("未知");
        }

        // The container is cleared and rebuilt on every bind, and hidden when there are no log
        // entries.
        if (order != null && order.getLog() != null && order.getLog().size() > 0) {
            order_rivers.setVisibility(View.VISIBLE);
            if (order_rivers != null) {
                order_rivers.removeAllViews();
            }
            for (int i = 0; i < order.getLog().size(); i++) {
                HotelOrderDetailModel.ListBean.LogBean logBean = order.getLog().get(i);
                if (logBean != null) {
                    View view = LayoutInflater.from(getSelfContext()).inflate(R.layout.hotel_order_river_temp, null, false);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Each log row sits 5dp below the previous one, converted to pixels for this
                    // device.
                    params.setMargins(0, DensityUtils.dip2px(getApplicationContext(), 5), 0, 0);
                    TextView order_desc = view.findViewById(R.id.order_desc);
                    // Joins the remark, time and operator, putting "/" only before a non-empty
                    // time or operator. Remark R, time T and operator P give "R/T/P". An empty
                    // remark with time T gives "/T". All three empty gives "---".
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append(TextUtils.isEmpty(logBean.getRemark()) ? "" : logBean.getRemark());
                    if (!TextUtils.isEmpty(logBean.getCreated_at())) {
                        stringBuilder.append("/");
                        stringBuilder.append(logBean.getCreated_at());
                    }
                    if (!TextUtils.isEmpty(logBean.getOperator_person())) {
                        stringBuilder.append("/");
                        stringBuilder.append(logBean.getOperator_person());
                    }
                    if (!TextUtils.isEmpty(stringBuilder.toString())) {
                        order_desc.setText(stringBuilder.toString());
                    } else {
                        order_desc.setText("---");
                    }
                    order_rivers.addView(view, params);
                }
            }
        } else {
            order_rivers.setVisibility(View.GONE);
        }
    }

    /**
     * Extra key for an int order id that loadOrder fetches. It is read only when
     * HOTEL_ORDER_DETAIL_KEY is absent.
     */
    public static final String ORDER_DETAIL_KEY_ID = "HotelOrderDetailActivity.ORDER_ID";
    /**
     * Extra key for a serialized ListBean that loadOrder shows without any network call.
     */
    public static final String HOTEL_ORDER_DETAIL_KEY = "HotelOrderDetailActivity.KEY";
}
