/*
 * Shows the hotel orders the server lists under "no_confirm", page by page, and lets the user
 * cancel or confirm each one. lazyLoad starts the first pull-to-refresh. loadOrders fetches page 1
 * and loadMore appends later pages; both store into ordersModel and then call refreshList, which
 * re-registers listeners, switches between the list and the empty-state text, and feeds the
 * adapter. The cancel and confirm dialogs call the API, edit the matching order in ordersModel in
 * place, redraw, and post a CurrentClassHolder naming this class. onEvent reloads only when such
 * an event names a different class, so this fragment's own posts never reload it.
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
import com.telvolor.shangfu.adapters.HotelOrdersAdapter;
import com.telvolor.shangfu.bean.CancelOrderActionModel;
import com.telvolor.shangfu.bean.ConfirmOrderActionModel;
import com.telvolor.shangfu.bean.HotelOrderDetailModel;
import com.telvolor.shangfu.bean.HotelOrdersListModel;
import com.telvolor.shangfu.callback.OrderActionCallback;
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

/**
 * All network callbacks here run on the main thread through observableIO2Main, so the fields below
 * are only read and written from that thread.
 */
public class HotelOrdersUnConfirmFragment extends RxLazyFragment {

    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;

    @BindView(R.id.header)
    BezierRadarHeader header;

    @BindView(R.id.recycle_view)
    RecyclerView recycle_view;

    @BindView(R.id.tv_wait_confirm)
    TextView tv_wait_confirm;

    /**
     * Source of every row shown: the adapter is handed its list, and loadMore, cancel and confirm
     * all change that list directly before redrawing.
     */
    private HotelOrdersListModel ordersModel;
    /**
     * Last page number merged into ordersModel; loadMore asks for pageIndex + 1 and raises it only
     * when that page returned items.
     */
    public int pageIndex = 1;

    /**
     * Set on the first lazyLoad so later visits re-attach the existing adapter instead of starting
     * another auto-refresh.
     */
    private boolean isLoaded = false;
    private HotelOrdersAdapter adapter;
    /**
     * The cancel dialog currently built, kept in a field so its two buttons can dismiss it;
     * showConfirmDialog uses a local of the same name instead.
     */
    private AlertDialog dialog;

    /**
     * Delivered on the main thread. A null holder, or one carrying this class's own name, is
     * ignored; any other name triggers a full reload of page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CurrentClassHolder classHolder) {
        if (classHolder != null && !TextUtils.equals(classHolder.getCurrentClassName(), getClass().getName())) {
            loadOrders();
        }
    }

    /**
     * Listeners are re-registered on every call, so the latest ones always point at this instance.
     * The first time data is present the adapter is created and attached with a vertical
     * LinearLayoutManager; after that the list is swapped and notifyDataSetChanged redraws all
     * rows. isSetLayout (true only from lazyLoad after the first visit) also re-attaches the
     * adapter and a new layout manager to the RecyclerView.
     */
    private void refreshList(boolean isSetLayout) {
        // The binding's unbind nulls these fields, so callbacks that arrive after that return here
        // without touching views.
        if (recycle_view == null || tv_wait_confirm == null || refreshLayout == null) return;
        refreshLayout.setPrimaryColorsId(R.color.colorPrimary, android.R.color.white);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadOrders();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadMore();
            }
        });

        // Example: a response whose list is null or has zero items goes to the else branch, hiding
        // the RecyclerView and showing tv_wait_confirm.
        if (ordersModel != null && ordersModel.getList() != null && ordersModel.getList().size() > 0) {
            recycle_view.setVisibility(View.VISIBLE);
            tv_wait_confirm.setVisibility(View.GONE);
            if (adapter == null) {
                adapter = new HotelOrdersAdapter(ordersModel.getList());
                recycle_view.setAdapter(adapter);
                recycle_view.setLayoutManager(new LinearLayoutManager(getContext()));
            } else {
                if (isSetLayout) {
                    recycle_view.setAdapter(adapter);
                    recycle_view.setLayoutManager(new LinearLayoutManager(getContext()));
                }
                adapter.setLists(ordersModel.getList());
                adapter.notifyDataSetChanged();
            }
            // Set on each redraw; each callback receives an order id from the adapter and routes
            // it to the dialog or detail screen.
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
                    showOrderDetail(id);
                }
            });
        } else {
            recycle_view.setVisibility(View.GONE);
            tv_wait_confirm.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fetches one order by id and, when the response is non-null, opens HotelOrderDetailActivity
     * with model.getList() passed under HOTEL_ORDER_DETAIL_KEY.
     */
    private void showOrderDetail(int id) {
        ApiClient.getInstance().getApi()
                .getOrderDetail(id)
                .compose(RxSchedulers.<HotelOrderDetailModel>observableIO2Main())
                .subscribe(new ApiSubscriber<HotelOrderDetailModel>(getSelfContext()) {
                    @Override
                    public void onSuccess(HotelOrderDetailModel model) {
                        if (model != null) {
                            Intent intent = new Intent();
                            intent.putExtra(HotelOrderDetailActivity.HOTEL_ORDER_DETAIL_KEY, model.getList());
                            intent.setClass(getSelfContext(), HotelOrderDetailActivity.class);
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable, String message) {

                    }
                });
    }

    /**
     * Builds the cancel dialog from a custom layout and stores it in the dialog field before
     * showing it, since both button listeners dismiss through that field. The chosen reason and
     * the order id go to cancelOrder.
     */
    private void showCancelDialog(final int id) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getSelfContext());
        View view = LayoutInflater.from(getSelfContext()).inflate(R.layout.cancel_order_dialog_temp, null, false);
        final EditText reasonEdit = view.findViewById(R.id.ed_reason);
        final RadioButton roomFullRadio = view.findViewById(R.id.rb_room_full);
        TextView cancelView = view.findViewById(R.id.tv_cancel);
        TextView confirmView = view.findViewById(R.id.tv_confirm);

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });

        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Because the field is assigned before show(), it is non-null whenever these
                // buttons can be tapped.
                if (dialog != null) {
                    dialog.dismiss();

                    String reason = "";
                    // The fixed room-full text wins when its radio button is checked; otherwise
                    // whatever was typed is sent, which may be an empty string.
                    if (roomFullRadio.isChecked()) {
                        reason = "客房已满";
                    } else {
                        reason = reasonEdit.getText().toString();
                    }
                    ApiClient.getInstance().getApi().cancelOrder(id, reason)
                            .compose(RxSchedulers.<CancelOrderActionModel>observableIO2Main())
                            .subscribe(new ApiSubscriber<CancelOrderActionModel>(getSelfContext()) {
                                @Override
                                public void onSuccess(CancelOrderActionModel model) {
                                    // Linear search by id that stops at the first match; the order
                                    // stays in the list with status 6 and a new status name rather
                                    // than being removed. If no row matches, nothing is redrawn,
                                    // but the change event below is still posted.
                                    if(ordersModel != null && ordersModel.getList() != null && ordersModel.getList().size()>0){
                                        for(int i=0; i<ordersModel.getList().size(); i++){
                                            if(ordersModel.getList().get(i).getId() == id){
                                                ordersModel.getList().get(i).setOrder_status(6);
                                                ordersModel.getList().get(i).setStatus_name("已取消");
                                                refreshList(false);
                                                break;
                                            }
                                        }
                                    }
                                    // Tells EventBus subscribers an order changed; this fragment's
                                    // own onEvent skips it because the class name matches.
                                    postChangeEvent();

                                }

                                @Override
                                public void onFailure(Throwable throwable, String message) {

                                }
                            });

                    if (roomFullRadio.isChecked()) {
                        Toast.makeText(getApplicationContext(), "full", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getApplicationContext(), reasonEdit.getText().toString(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        builder.setView(view);
        dialog = builder.create();
        // Not cancelable, so back or an outside tap does not close it; only the two text views do.
        dialog.setCancelable(false);
        dialog.show();

    }

    /**
     * Posts a holder carrying this class's name, which lets onEvent subscribers tell an event from
     * this list apart from others.
     */
    private void postChangeEvent() {
        CurrentClassHolder holder = new CurrentClassHolder();
        holder.setCurrentClassName(getClass().getName());
        EventBus.getDefault().post(holder);
    }

    /**
     * Asks before confirming order id.
     */
    private void showConfirmDialog(final int id) {

        // The positive button sends confirmOrder for the id; on success the matching row gets
        // status 2 and a new status name, the list redraws, and the change event is posted. The
        // negative listener does nothing beyond the dismiss that AlertDialog buttons perform.
        AlertDialog.Builder builder = new AlertDialog.Builder(getSelfContext());
        builder.setMessage("是否确认订单")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ApiClient.getInstance().getApi().confirmOrder(id)
                                .compose(RxSchedulers.<ConfirmOrderActionModel>observableIO2Main())
                                .subscribe(new ApiSubscriber<ConfirmOrderActionModel>(getSelfContext()) {
                                    @Override
                                    public void onSuccess(ConfirmOrderActionModel model) {
                                        if(ordersModel != null && ordersModel.getList() != null && ordersModel.getList().size()>0){
                                            for(int i=0; i<ordersModel.getList().size(); i++){
                                                if(ordersModel.getList().get(i).getId() == id){
                                                    ordersModel.getList().get(i).setOrder_status(2);
                                                    ordersModel.getList().get(i).setStatus_name("待入住");
                                                    refreshList(false);
                                                    break;
                                                }
                                            }
                                        }
                                        postChangeEvent();
                                    }

                                    @Override
                                    public void onFailure(Throwable throwable, String message) {

                                    }
                                });
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        // This local hides the field, so the cancel dialog stored in the field is left untouched.
        AlertDialog dialog = builder.create();

        dialog.setCancelable(false);
        dialog.show();

    }

    /**
     * Always requests page 1 and replaces ordersModel with whatever came back, including null,
     * then resets pageIndex so the next loadMore asks for page 2. On failure the old ordersModel
     * is redrawn unchanged. Both paths end the refresh animation.
     */
    private void loadOrders() {
        ApiClient.getInstance().getApi().getHotelOrdersList("no_confirm", 1)
                .compose(RxSchedulers.<HotelOrdersListModel>observableIO2Main())
                .subscribe(new ApiSubscriber<HotelOrdersListModel>(getSelfContext(), false) {
                    @Override
                    public void onSuccess(HotelOrdersListModel model) {
                        pageIndex = 1;
                        ordersModel = model;
                        refreshList(false);
                        if (refreshLayout != null) {
                            refreshLayout.finishRefresh(true);//传入false表示刷新失败
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable, String message) {
                        refreshList(false);
                        if (refreshLayout != null) {
                            refreshLayout.finishRefresh(true);//传入false表示刷新失败
                        }
                    }
                });
    }

    /**
     * Example: with pages 1 and 2 loaded (pageIndex 2) it asks for page 3; if that holds 5 orders,
     * pageIndex becomes 3 and the orders are appended. If page 3 is empty, a toast appears and
     * pageIndex stays 2, so the next pull asks for page 3 again. The load-more animation is ended
     * in every case.
     */
    private void loadMore() {
        ApiClient.getInstance().getApi().getHotelOrdersList("no_confirm", pageIndex + 1)
                .compose(RxSchedulers.<HotelOrdersListModel>observableIO2Main())
                .subscribe(new ApiSubscriber<HotelOrdersListModel>(getSelfContext(), false) {
                    @Override
                    public void onSuccess(HotelOrdersListModel model) {
                        if (model != null && model.getList() != null && model.getList().size() > 0) {
                            pageIndex++;
                            // When the first load produced no model, the fetched page becomes the
                            // whole model rather than being appended.
                            if (ordersModel == null) {
                                ordersModel = model;
                            } else {
                                ordersModel.getList().addAll(model.getList());
                            }
                            refreshList(false);
                        } else {
                            Toast.makeText(getApplicationContext(), "没有更多数据了...", Toast.LENGTH_SHORT).show();
                        }
                        refreshList(false);
                        if (refreshLayout != null) {
                            refreshLayout.finishLoadMore();
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable, String message) {
                        refreshList(false);
                        if (refreshLayout != null) {
                            refreshLayout.finishLoadMore();
                        }
                    }
                });
    }

    /**
     * The first call sets the header colors, starts the refresh animation and registers a listener
     * that calls loadOrders. Every later call goes through refreshList(true). refreshLayout is
     * used without a null check, so this needs the views bound.
     */
    @Override
    protected void lazyLoad() {
        if (!isLoaded) {
            isLoaded = true;

            refreshLayout.setPrimaryColorsId(R.color.colorPrimary, android.R.color.white);
            refreshLayout.autoRefresh();
            refreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    loadOrders();
                }
            });

        } else {
            refreshList(true);
        }
    }

    @Override
    public int getLayoutResId() {
        // Layout inflated for this fragment; it must contain the four ids bound below.
        return R.layout.hotle_orders_unconfirm_fragment;
    }

    @Override
    public void finishCreateView(Bundle state) {

    }

}
