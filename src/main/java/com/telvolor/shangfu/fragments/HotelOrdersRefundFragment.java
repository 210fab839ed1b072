/*
 * Shows the paged list of hotel orders fetched from the API under the "refund" type, and lets the
 * user cancel or confirm an order or open its detail screen. Each fetch stores its result in
 * ordersModel, and refreshList redraws either the RecyclerView or the empty-state text from that
 * model. refreshList also rewires the pull-to-refresh, load-more and per-item callbacks. Cancel
 * and confirm patch the matching order in ordersModel in place, redraw, and post a
 * CurrentClassHolder event carrying this class name. onEvent reloads page one only for events
 * whose name differs from this class. loadData starts the first automatic refresh on its first
 * call and afterwards only redraws.
 */
package com.telvolor.shangfu.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.telvolor.shangfu.R;
import com.telvolor.shangfu.activities.HotelOrderDetailActivity;
import com.telvolor.shangfu.adapters.HotelOrdersRefundAdapter;
import com.telvolor.shangfu.callback.OrderActionCallback;
import com.telvolor.shangfu.bean.CancelOrderActionModel;
import com.telvolor.shangfu.bean.ConfirmOrderActionModel;
import com.telvolor.shangfu.bean.HotelOrderDetailModel;
import com.telvolor.shangfu.bean.HotelOrdersListModel;
import com.telvolor.shangfu.event.CurrentClassHolder;
import com.telvolor.shangfu.http.ApiClient;
import com.telvolor.shangfu.http.ApiSubscriber;
import com.telvolor.shangfu.http.RxSchedulers;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.BezierRadarHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HotelOrdersRefundFragment extends RxLazyFragment {

    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.header)
    BezierRadarHeader header;
    @BindView(R.id.recycle_view)
    RecyclerView recycle_view;

    @BindView(R.id.tv_wait_confirm)
    TextView tv_wait_confirm;


    /**
     * Built from ordersModel's list on the first non-empty redraw and then reused; later redraws
     * hand it the current list through setLists.
     */
    private HotelOrdersRefundAdapter adapter;
    /**
     * List currently shown, null until the first load returns. loadOrders replaces it,
     * loadMoreOrders extends it, and a successful cancel or confirm edits it in place.
     */
    private HotelOrdersListModel ordersModel;
    /**
     * Holds the open cancel dialog so that its custom buttons can dismiss it; each
     * showCancelDialog call overwrites it.
     */
    private AlertDialog orderDialog;
    /**
     * Last page merged into ordersModel; reset to 1 on reload and raised only when a later page
     * returns at least one order.
     */
    public int pageNumber =1;
    /**
     * Set by the first loadData call so that the automatic refresh runs only once.
     */
    private boolean initialized =false;

    /**
     * Runs on the main thread and reloads page one when another class posts a CurrentClassHolder.
     * Events from this fragment's own postRefreshEvent carry this class name and are skipped, so a
     * cancel or confirm here does not reload this list. A null event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent (CurrentClassHolder currentClassHolder){
        if (currentClassHolder != null) {
            if (!TextUtils.equals(currentClassHolder.getCurrentClassName(), this.getClass().getName())) {
                loadOrders();
            }
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.hotle_orders_refund_fragment;
    }

    @Override
    public void finishCreateView(Bundle state) {

    }

    /**
     * Redraws from ordersModel: a non-empty list shows the RecyclerView and hides the empty text,
     * while a null model or a null or empty list does the reverse. Both refresh listeners and the
     * item callback are set again on every call, replacing the earlier ones.
     */
    private void refreshList(boolean isSetLayout) {
        // Returns early once unbind has cleared the views, since network callbacks can still
        // arrive after that.
        if (recycle_view == null
                ||tv_wait_confirm == null
                || refreshLayout == null) {
            return;
        }
        refreshLayout.setPrimaryColorsId(R.color.colorPrimary,
                android.R.color.white);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                loadOrders();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                loadMoreOrders();
            }
        });
        if (ordersModel != null && ordersModel.getList() != null && ordersModel.getList().size() > 0) {
            recycle_view.setVisibility(View.VISIBLE);
            tv_wait_confirm.setVisibility(View.GONE);

            if (adapter == null) {
                adapter = new HotelOrdersRefundAdapter(ordersModel.getList());
                recycle_view.setAdapter(adapter);
                recycle_view.setLayoutManager(new LinearLayoutManager(HotelOrdersRefundFragment.this.getContext()));
            } else {
                // re-attach the existing adapter when the page is shown again
                if(isSetLayout){
                    recycle_view.setAdapter(adapter);
                    recycle_view.setLayoutManager(new LinearLayoutManager(HotelOrdersRefundFragment.this.getContext()));
                }
                adapter.setLists(ordersModel.getList());
                adapter.notifyDataSetChanged();
            }
            // The item buttons route to the two dialogs and a row click routes to the detail
            // screen, each passing the order id.
            adapter.setCancelOrConfirmCallBack(new OrderActionCallback() {
                @Override
                public void cancelOrder(int id) {
                    showCancelDialog(id);
                }

                @Override
                public void confirmOrder(int id) {
                    showConfirmDialog(id);
                }

                @Override
                public void itemClick(int id) {
                    openOrderDetail(id);
                }
            });
        } else {
            recycle_view.setVisibility(View.GONE);
            tv_wait_confirm.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Does nothing on failure or when the detail model is null. Otherwise it passes getList() of
     * the detail model under HotelOrderDetailActivity.HOTEL_ORDER_DETAIL_KEY.
     */
    private void openOrderDetail(int id){
        ApiClient.getInstance().getApi()
                .getOrderDetail(id)
                .compose(RxSchedulers.<HotelOrderDetailModel>observableIO2Main())
                .subscribe(new ApiSubscriber<HotelOrderDetailModel>(HotelOrdersRefundFragment.this
                        .getSelfContext()) {
                    @Override
                    public void onSuccess(HotelOrderDetailModel hotelOrderDetailModel) {
                        if (hotelOrderDetailModel != null) {
                            Intent intent = new Intent();
                            intent.putExtra(HotelOrderDetailActivity.HOTEL_ORDER_DETAIL_KEY,hotelOrderDetailModel.getList());
                            intent.setClass(HotelOrdersRefundFragment.this.getSelfContext(),HotelOrderDetailActivity.class);
                            HotelOrdersRefundFragment.this.startActivity(intent);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg) {

                    }
                });
    }

    /**
     * Shows a non-cancelable custom dialog. Its cancel text only dismisses it. Its confirm text
     * dismisses it, sends the cancel request with a reason, and shows a toast straight away,
     * before the request finishes.
     */
    private void showCancelDialog(final int orderId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.getSelfContext());
        View contentView = LayoutInflater.from(HotelOrdersRefundFragment.this.getSelfContext()).inflate(R.layout.cancel_order_dialog_temp,null,false);
        final EditText reasonEdit = contentView.findViewById(R.id.ed_reason);
        final RadioButton roomFullButton = contentView.findViewById(R.id.rb_room_full);
        TextView cancelView = contentView.findViewById(R.id.tv_cancel);
        TextView confirmView = contentView.findViewById(R.id.tv_confirm);

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // orderDialog is assigned after these listeners are set but before the dialog is
                // shown, so it is already set when a click arrives.
                if(HotelOrdersRefundFragment.this.orderDialog!=null){
                    HotelOrdersRefundFragment.this.orderDialog.dismiss();
                }
            }
        });
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(HotelOrdersRefundFragment.this.orderDialog!=null){
                    HotelOrdersRefundFragment.this.orderDialog.dismiss();
                    // A checked radio button selects a fixed reason string; otherwise the typed
                    // text is sent as it is, even when empty.
                    String reason = "";
                    if(roomFullButton.isChecked()){
                        reason = "客房已满";
                    }else {
                        reason = reasonEdit.getText().toString();
                    }
                    ApiClient.getInstance().getApi()
                            .cancelOrder(orderId,reason)
                            .compose(RxSchedulers.<CancelOrderActionModel>observableIO2Main())
                            .subscribe(new ApiSubscriber<CancelOrderActionModel>(
                                    HotelOrdersRefundFragment.this.getSelfContext()
                            ) {
                                @Override
                                public void onSuccess(CancelOrderActionModel model) {
                                    // Marks the first order whose id matches as cancelled (status
                                    // 6) in place and redraws. If no order matches, nothing is
                                    // redrawn, but the event is still posted.
                                    if(ordersModel !=null
            &&ordersModel.getList()!=null
            &&ordersModel.getList().size()>0){
                for(int index = 0 ;index<ordersModel.getList().size();index++){
                    if(ordersModel.getList().get(index).getId() ==orderId){
                        ordersModel.getList().get(index).setOrder_status(6);
                        ordersModel.getList().get(index).setStatus_name("已取消");
                        refreshList(false);
                        break;
                    }
                }
            }
            postRefreshEvent();
                                }

                                @Override
                                public void onFailure(Throwable e, String errorMsg) {

                                }
                            });
                    // The toast reflects the chosen reason, not the result of the request, which
                    // is still pending at this point.
                    if(roomFullButton.isChecked()){
                        Toast.makeText(HotelOrdersRefundFragment.this.getApplicationContext(),"full",Toast.LENGTH_SHORT).show();
                    }else {
                        Toast.makeText(HotelOrdersRefundFragment.this.getApplicationContext(),reasonEdit.getText().toString(),Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        builder.setView(contentView);
        orderDialog = builder.create();
        orderDialog.setCancelable(false);
        orderDialog.show();
    }

    /**
     * Asks with a plain two-button dialog, and only the positive button sends the confirm request.
     * AlertDialog closes itself after either button is pressed.
     */
    private void showConfirmDialog(final int orderId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.getSelfContext());
        builder.setMessage("是否确认订单")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ApiClient.getInstance().getApi()
                                .confirmOrder(orderId)
                                .compose(RxSchedulers.<ConfirmOrderActionModel>observableIO2Main())
                                .subscribe(new ApiSubscriber<ConfirmOrderActionModel>(
                                        HotelOrdersRefundFragment.this.getSelfContext()
                                ) {
                                    @Override
                                    public void onSuccess(ConfirmOrderActionModel model) {

                                        // Applies the same in-place update as cancel, but with
                                        // status 2 and its own status name. For example,
                                        // confirming order 42 changes only the first entry whose
                                        // id is 42.
                                        if (ordersModel != null
                                                && ordersModel.getList() != null
                                                && ordersModel.getList().size() > 0) {
                                            for (int index = 0; index < ordersModel.getList().size(); index++) {
                                                if (ordersModel.getList().get(index).getId() == orderId) {
                                                    ordersModel.getList().get(index).setOrder_status(2);
                                                    ordersModel.getList().get(index).setStatus_name("待入住");
                                                    refreshList(false);
                                                    break;
                                                }
                                            }
                                        }
                                        postRefreshEvent();
                                    }

                                    @Override
                                    public void onFailure(Throwable e, String errorMsg) {

                                    }
                                });
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                    }
                });
        AlertDialog dialog = builder.create();
        // Not cancelable, so the back key or an outside tap cannot close it; only its two buttons
        // can.
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Tags the event with this class name, so this fragment's own onEvent skips it.
     */
    private void postRefreshEvent(){
        CurrentClassHolder currentClassHolder = new CurrentClassHolder();
        currentClassHolder.setCurrentClassName(this.getClass().getName());
        EventBus.getDefault().post(currentClassHolder);
    }

    /**
     * Fetches page 1 of the "refund" list, replaces ordersModel and resets pageNumber; a null
     * result is stored too and redraws as empty. On failure the old model is redrawn. Either way,
     * the refresh spinner is finished and reported as successful.
     */
    private void loadOrders() {
        ApiClient.getInstance().getApi()
                .getHotelOrdersList("refund",1)
                .compose(RxSchedulers.<HotelOrdersListModel>observableIO2Main())
                .subscribe(new ApiSubscriber<HotelOrdersListModel>(HotelOrdersRefundFragment.this
                        .getSelfContext(),false) {
                    @Override
                    public void onSuccess(HotelOrdersListModel refundModel) {
                        pageNumber =1;
                        ordersModel = refundModel;
                        refreshList(false);
                        if(HotelOrdersRefundFragment.this.refreshLayout!=null){
                            HotelOrdersRefundFragment.this.refreshLayout.finishRefresh(true);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg) {
                        refreshList(false);
                        if(HotelOrdersRefundFragment.this.refreshLayout!=null){
                            HotelOrdersRefundFragment.this.refreshLayout.finishRefresh(true);
                        }
                    }
                });
    }

    /**
     * Requests the page after pageNumber. For example, with pageNumber 1 it asks for page 2, and
     * only a non-empty result raises pageNumber to 2. An empty or failed page therefore leaves the
     * next attempt asking for page 2 again.
     */
    private void loadMoreOrders() {
        ApiClient.getInstance().getApi()
                .getHotelOrdersList("refund",pageNumber+1)
                .compose(RxSchedulers.<HotelOrdersListModel>observableIO2Main())
                .subscribe(new ApiSubscriber<HotelOrdersListModel>(HotelOrdersRefundFragment.this
                        .getSelfContext(),false) {
                    @Override
                    public void onSuccess(HotelOrdersListModel refundModel) {
                        if(refundModel!=null && refundModel.getList()!=null&& refundModel.getList().size()>0){
                            pageNumber = pageNumber+1;
                            // If nothing is loaded yet, the page itself becomes the model.
                            if(ordersModel ==null){
                                ordersModel = refundModel;
                            }else {
                                // Appends into the existing list object, which is the same list
                                // the adapter was first built from.
                                ordersModel.getList().addAll(refundModel.getList());
                            }
                            refreshList(false);
                        }else {
                            // Shown for a null or empty page; pageNumber stays unchanged.
                            Toast.makeText(HotelOrdersRefundFragment.this.getApplicationContext(),"没有更多数据了...",Toast.LENGTH_SHORT).show();
                        }
                        if(HotelOrdersRefundFragment.this.refreshLayout!=null){
                            HotelOrdersRefundFragment.this.refreshLayout.finishLoadMore();
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg) {
                        refreshList(false);
                        if(HotelOrdersRefundFragment.this.refreshLayout!=null){
                            HotelOrdersRefundFragment.this.refreshLayout.finishLoadMore();
                        }
                    }
                });
    }

    /**
     * On the first call, sets the refresh colours, starts an animated refresh and registers
     * loadOrders as the refresh listener. refreshLayout is not null-checked here, so the views
     * must already be bound. Load-more is wired only after refreshList runs for that first result.
     * Later calls redraw with isSetLayout true.
     */
    @Override
    protected void loadData() {
        if(!initialized){
            initialized =true;
            refreshLayout.setPrimaryColorsId(R.color.colorPrimary,
                    android.R.color.white);
            refreshLayout.autoRefresh();
            refreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshlayout) {
                    loadOrders();
                }
            });
        }else {
            refreshList(true);
        }
    }
}
