/*
 * Shows the paged list of all hotel orders in a pull-to-refresh RecyclerView, or an empty-state
 * text when there are none. lazyLoad starts the first refresh, which calls loadOrders for page 1.
 * Load-more requests fetch pageIndex + 1 and append to the shared orders model, and updateView
 * redraws from that model. Item actions open a detail screen, a cancel dialog or a confirm dialog;
 * a successful cancel or confirm patches the matching order locally and posts a CurrentClassHolder
 * event. Instances of other classes reload on that event, while instances of this class ignore
 * events carrying their own class name.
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
import com.telvolor.shangfu.adapters.HotelOrdersAllAdapter;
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

public class HotelOrdersAllFragment extends RxLazyFragment {


    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.header)
    BezierRadarHeader header;
    @BindView(R.id.recycle_view)
    RecyclerView recycle_view;
    @BindView(R.id.tv_wait_confirm)
    TextView tv_wait_confirm;

    /**
     * Current list model: loadOrders replaces it wholesale, loadMoreOrders extends it in place and
     * the cancel and confirm callbacks patch single entries, after which updateView renders it.
     */
    private HotelOrdersListModel orders;
    /**
     * Holds the most recent cancel dialog, and both of its buttons dismiss whatever is stored
     * here. showConfirmDialog uses a local variable instead and leaves this field unchanged.
     */
    private AlertDialog dialog;

    /**
     * Created on the first non-empty data and reused afterwards, with its list swapped through
     * setLists.
     */
    private HotelOrdersAllAdapter adapter;

    /**
     * Last page merged into orders. Each full reload resets it to 1, and it advances only when a
     * load-more page returns items.
     */
    public int pageIndex = 1;
    /**
     * Separates the first lazyLoad call, which starts a refresh, from later calls, which only
     * redraw.
     */
    private boolean initialized = false;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CurrentClassHolder holder) {
        // Order-change events are delivered on the main thread; a null holder is ignored.
        if (holder == null) return;
        // reload only when the change was posted by another fragment
        if (!TextUtils.equals(holder.getCurrentClassName(), getClass().getName())) {
            loadOrders();
        }
    }


    /**
     * Redraws from orders. With reset true, the existing adapter and a fresh layout manager are
     * attached again, as lazyLoad does on later calls. It returns early while any view is unbound,
     * so network callbacks that arrive then change only the model.
     */
    private void updateView(boolean reset) {
        if (recycle_view == null || tv_wait_confirm == null || refreshLayout == null) return;
        // Listeners are registered again on every call. The refresh listener set here replaces the
        // one lazyLoad installed, and both call loadOrders.
        refreshLayout.setPrimaryColorsId(R.color.colorPrimary, android.R.color.white);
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

        // A non-empty list shows the RecyclerView. A null model, a null list or zero items show
        // the empty-state text instead.
        if (orders != null && orders.getList() != null && orders.getList().size() > 0) {
            recycle_view.setVisibility(View.VISIBLE);
            tv_wait_confirm.setVisibility(View.GONE);
            // First data: build the adapter around the model's list and attach it with a vertical
            // LinearLayoutManager.
            if (null == adapter) {
                adapter = new HotelOrdersAllAdapter(orders.getList()); //加数据源
                recycle_view.setAdapter(adapter);

                recycle_view.setLayoutManager(new LinearLayoutManager(getContext()));
            } else {

                if (reset) {
                    recycle_view.setAdapter(adapter);
                    recycle_view.setLayoutManager(new LinearLayoutManager(getContext()));
                }

                // Hands the adapter the current list reference. loadOrders replaces orders with a
                // new model, so without this the old list would stay on screen.
                adapter.setLists(orders.getList());
                adapter.notifyDataSetChanged();

            }
            // The callback is attached again on every redraw and routes adapter clicks to the
            // dialogs and the detail loader of this fragment.
            adapter.setCancelOrConfirmCallBack(new OrderActionCallback() {
                @Override
                public void cancelOrder(int orderId) {
                    showCancelDialog(orderId);
                }

                @Override
                public void confirmOrder(int orderId) {
                    showConfirmDialog(orderId);
                }

                @Override
                public void itemClick(int orderId) {
                    loadOrderDetail(orderId);
                }
            });
        } else {
            recycle_view.setVisibility(View.GONE);
            tv_wait_confirm.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Fetches the order detail on IO and, back on the main thread, starts HotelOrderDetailActivity
     * with the model's list as an extra. Failures show nothing here.
     */
    private void loadOrderDetail(int orderId) {
        ApiClient.getInstance().getApi().getOrderDetail(orderId)
                .compose(RxSchedulers.observableIO2Main())
                .subscribe(new ApiSubscriber<HotelOrderDetailModel>(getSelfContext()) {
                    @Override
                    public void onSuccess(HotelOrderDetailModel model) {
                        // Only a non-null response opens the detail screen.
                        if (null != model) {
                            Intent intent = new Intent();
                            intent.putExtra(HotelOrderDetailActivity.HOTEL_ORDER_DETAIL_KEY, model.getList());
                            intent.setClass(HotelOrdersAllFragment.this.getSelfContext(), HotelOrderDetailActivity.class);
                            startActivity(intent);
                        }


                    }

                    @Override
                    public void onFailure(Throwable t, String errorMsg) {


                    }


                });
    }

    /**
     * Builds a non-cancelable custom dialog with a reason field and a radio option. The dialog is
     * kept in the dialog field so both buttons can dismiss it.
     */
    private void showCancelDialog(int orderId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getSelfContext());
        LayoutInflater inflater = LayoutInflater.from(getSelfContext());
        View dialogLayout = inflater.inflate(R.layout.cancel_order_dialog_temp, null, false);

        EditText reasonEdit = dialogLayout.findViewById(R.id.ed_reason);
        // Final so the confirm click listener can read it.
        final RadioButton roomFullRadio = dialogLayout.findViewById(R.id.rb_room_full);

        TextView cancel = dialogLayout.findViewById(R.id.tv_cancel);
        TextView confirm = dialogLayout.findViewById(R.id.tv_confirm);


        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing is sent while dialog is null. The dismiss comes before the request, so
                // the dialog closes whether or not the cancel succeeds.
                if (dialog != null) {
                    dialog.dismiss();
                    String reason;
                    // When the radio button is checked, a fixed reason string replaces any typed
                    // text; otherwise the typed text is sent, even if it is empty.
                    if (roomFullRadio.isChecked()) {
                        reason = "客房已满";
                    } else {
                        reason = reasonEdit.getText().toString();


                    }

                    ApiClient.getInstance().getApi().cancelOrder(orderId, reason)
                            .compose(RxSchedulers.observableIO2Main())
                            .subscribe(new ApiSubscriber<CancelOrderActionModel>(HotelOrdersAllFragment.this.getSelfContext()) {
                                @Override
                                public void onSuccess(CancelOrderActionModel data) {
                                    // Linear search by id: the first match gets status code 6 and
                                    // its display name, then the list is redrawn. If no order
                                    // matches, the list stays unchanged but the event is still
                                    // posted.
                                    if (null != orders) {
                                        if (null != orders.getList() && orders.getList().size() > 0) {
                                            for (int i = 0; i < orders.getList().size(); i++) {
                                                if (orders.getList().get(i).getId() == orderId) {
                                                    orders.getList().get(i).setOrder_status(6);
                                                    orders.getList().get(i).setStatus_name("已取消");
                                                    updateView(false);
                                                    break;
                                                }

                                            }
                                        }

                                    }

                                    // Makes fragments of other classes reload; this class skips
                                    // the event because the class name matches.
                                    postOrderChanged();

                                }

                                @Override
                                public void onFailure(Throwable t, String errorMsg) {


                                }


                            });


                    // The toast appears right after the request starts, before its result arrives.
                    if (roomFullRadio.isChecked()) {
                        Toast.makeText(getApplicationContext(), "full", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getApplicationContext(), reasonEdit.getText().toString(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });


        builder.setView(dialogLayout);

        dialog = builder.create();
        dialog.setCancelable(false);
        dialog.show();


    }

    /**
     * Asks for confirmation in a non-cancelable dialog. Only the positive button sends
     * confirmOrder; the negative button just closes it.
     */
    private void showConfirmDialog(final int orderId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getSelfContext());
        builder.setMessage("是否确认订单")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        ApiClient.getInstance().getApi().confirmOrder(orderId)
                                .compose(RxSchedulers.observableIO2Main())
                                .subscribe(new ApiSubscriber<ConfirmOrderActionModel>(HotelOrdersAllFragment.this.getSelfContext()) {
                                    @Override
                                    public void onSuccess(ConfirmOrderActionModel data) {

                                        // Same local patch as the cancel path, with status code 2
                                        // and its name, so the row updates without a reload.
                                        if (null != orders) {
                                            if (null != orders.getList() && orders.getList().size() > 0) {
                                                for (int i = 0; i < orders.getList().size(); i++) {
                                                    if (orders.getList().get(i).getId() == orderId) {
                                                        orders.getList().get(i).setOrder_status(2);
                                                        orders.getList().get(i).setStatus_name("待入住");
                                                        updateView(false);
                                                        break;
                                                    }

                                                }
                                            }

                                        }

                                        postOrderChanged();
                                    }

                                    @Override
                                    public void onFailure(Throwable t, String errorMsg) {


                                    }


                                });
                        // User clicked OK button


                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // User cancelled the dialog
                    }
                });


        // This local variable shadows the dialog field, which keeps pointing at the last cancel
        // dialog.
        AlertDialog dialog = builder.create();

        dialog.setCancelable(false);


        dialog.show();


    }


    /**
     * Empty; the list is loaded in lazyLoad.
     */
    @Override
    public void finishCreateView(Bundle state) {
    }

    @Override
    protected void lazyLoad() {
        // The first call sets the header colors, starts the refresh animation and registers
        // loadOrders as the refresh handler. The load-more handler is set only later, by
        // updateView.
        if (!initialized) {
            initialized = true;
            refreshLayout.setPrimaryColorsId(R.color.colorPrimary, android.R.color.white);
            refreshLayout.autoRefresh();
            refreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshlayout) {
                    loadOrders();
                }
            });

        } else {
            // Later calls redraw from the cached model with reset true, attaching the adapter and
            // a new layout manager again, without a network request.
            updateView(true);


        }


    }

    /**
     * Posts this class name as the sender tag; onEvent compares it and ignores events from the
     * same class.
     */
    private void postOrderChanged() {
        CurrentClassHolder holder = new CurrentClassHolder();

        holder.setCurrentClassName(getClass().getName());
        EventBus.getDefault().post(holder);
    }

    /**
     * Always requests page 1 of the "all" list. On success it replaces orders entirely and resets
     * pageIndex; a null model then shows the empty text. On failure it keeps the old model and
     * just redraws. Either way the refresh is finished with success true.
     */
    private void loadOrders() {

        ApiClient.getInstance().getApi().getHotelOrdersList("all", 1)
                .compose(RxSchedulers.observableIO2Main())
                .subscribe(new ApiSubscriber<HotelOrdersListModel>(getSelfContext(), false) {
                    @Override
                    public void onSuccess(HotelOrdersListModel model) {
                        pageIndex = 1;

                        HotelOrdersAllFragment.this.orders = model;
                        updateView(false);
                        if (null != refreshLayout) {
                            refreshLayout.finishRefresh(true);
                        }

                    }

                    @Override
                    public void onFailure(Throwable t, String errorMsg) {
                        updateView(false);
                        if (null != refreshLayout) {
                            refreshLayout.finishRefresh(true);
                        }


                    }


                });


    }

    /**
     * Requests the page after pageIndex, so pageIndex 3 asks for page 4. Only a non-empty result
     * advances pageIndex and is merged. A null or empty page shows a no-more-data toast and leaves
     * pageIndex unchanged, so the next load-more asks for the same page.
     */
    private void loadMoreOrders() {
        ApiClient.getInstance().getApi().getHotelOrdersList("all", pageIndex + 1)
                .compose(RxSchedulers.observableIO2Main())
                .subscribe(new ApiSubscriber<HotelOrdersListModel>(getSelfContext(), false) {
                    @Override
                    public void onSuccess(HotelOrdersListModel model) {
                        if (null != model && null != model.getList() && model.getList().size() > 0) {

                            pageIndex = pageIndex + 1;
                            if (HotelOrdersAllFragment.this.orders == null) {
                                HotelOrdersAllFragment.this.orders = model;

                            } else {
                                // Appends in place to the model's list, so earlier pages are kept.
                                HotelOrdersAllFragment.this.orders.getList().addAll(model.getList());
                            }


                            updateView(false);
                        } else {
                            Toast.makeText(getApplicationContext(), "没有更多数据了...", Toast.LENGTH_SHORT).show();
                        }
                        if (null != refreshLayout) {
                            refreshLayout.finishLoadMore();
                        }


                    }

                    @Override
                    public void onFailure(Throwable t, String errorMsg) {
                        updateView(false);
                        if (null != refreshLayout) {
                            refreshLayout.finishLoadMore();
                        }


                    }


                });

    }

    /**
     * The layout returned here must contain the four ids that the view binding looks up.
     */
    @Override
    public int getLayoutResId() {
        return R.layout.hotle_orders_all_fragment;
    }
}
