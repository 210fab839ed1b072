/*
 * Shows the user's bound hotels, with an empty view when there are none. The list is loaded on
 * start with a progress message, and reloaded by swipe-to-refresh, by a RefreshEvent and after an
 * unbind succeeds. Each result goes through showHotels, which picks the empty view or the list.
 * Unbinding asks for confirmation through the adapter's delete callback. The add button opens
 * UnBindHotelsActivity.
 */
package com.telvolor.shangfu.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.telvolor.shangfu.R;
import com.telvolor.shangfu.event.RefreshEvent;
import com.telvolor.shangfu.adapters.BindedHotelAdapter;
import com.telvolor.shangfu.bean.BindedHotelListModel;
import com.telvolor.shangfu.bean.UnBindHotelActionModel;
import com.telvolor.shangfu.callback.DeleteHotelCallback;
import com.telvolor.shangfu.util.ViewUtils;
import com.telvolor.shangfu.http.ApiSubscriber;
import com.telvolor.shangfu.http.ApiClient;
import com.telvolor.shangfu.http.RxSchedulers;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 已经绑定的酒店列表界面
 */

public class BindHotelsActivity extends BaseActivityWraper {

    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.tv_add_hotel)
    TextView tv_add_hotel;
    @BindView(R.id.tv_empty)
    TextView tv_empty;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Built on the first non-empty result and kept afterwards, so the delete callback is attached
     * only once; later results reach it through notifyDataSetChange.
     */
    private BindedHotelAdapter adapter;

    @Override
    protected int getContentId() {
        return R.layout.bind_hotel_activity;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitle();
        initRefresh();
        loadHotelsOnStart();
        initAddButton();
    }

    /**
     * Shared by swipe-to-refresh (false) and by RefreshEvent and unbind success (true);
     * isManualRefresh goes to ApiSubscriber as is. Both outcomes stop the swipe spinner, and a
     * failure also shows the empty view and toasts errorMsg.
     */
    private void loadHotels(final boolean isManualRefresh){
        ApiClient.getInstance().getApi().getBindedHotels()
                .compose(RxSchedulers.observableIO2Main(this))
                .subscribe(new ApiSubscriber<BindedHotelListModel>(getSelfContext(),isManualRefresh) {
                    @Override
                    public void onSuccess(BindedHotelListModel data) {
                        showHotels(data);
                        swipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg) {
                        showHotels(null);
                        Toast.makeText(BindHotelsActivity.this.getApplicationContext(),errorMsg,Toast.LENGTH_SHORT).show();
                        swipeRefreshLayout.setRefreshing(false);
                    }
                });
    }

    private void initRefresh(){
        swipeRefreshLayout.setColorSchemeColors(Color.RED, Color.BLUE, Color.GREEN);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadHotels(false);
            }
        });
    }

    private void initTitle() {
        setTitle("我的酒店");
    }

    /**
     * The start-up load: it shows a progress message instead of passing a refresh flag, ignores
     * null success data, shows no toast on failure and leaves the spinner alone.
     */
    private void loadHotelsOnStart(){
        ApiClient.getInstance().getApi().getBindedHotels()
                .compose(RxSchedulers.observableIO2Main(this))
                .subscribe(new ApiSubscriber<BindedHotelListModel>(getSelfContext(),"加载数据中...") {
                    @Override
                    public void onSuccess(BindedHotelListModel data) {
                        if(data != null){
                            showHotels(data);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg) {
                        showHotels(null);
                    }
                });
    }

    /**
     * The list shows only for a non-null model with a non-null, non-empty list; for example, a
     * model whose list has size 0 shows tv_empty.
     */
    private void showHotels(BindedHotelListModel bindedHotelList) {
        //没有酒店的话，显示空空界面；有酒店的话，显示酒店列表
        if (bindedHotelList != null && bindedHotelList.getList() != null && bindedHotelList.getList().size() > 0) {
            tv_empty.setVisibility(View.GONE);
            recycleView.setVisibility(View.VISIBLE);
            if (adapter == null) {
                adapter = new BindedHotelAdapter(bindedHotelList.getList(), 0);
                adapter.setCallBack(new DeleteHotelCallback() {
                    @Override
                    public void deleteBindedHotel(final int hotelId) {
                        // The hotelId captured here is the one the adapter passed for the tapped
                        // row.
                        final AlertDialog.Builder builder = new AlertDialog.Builder(getSelfContext());
                        builder.setMessage("是否解绑当前酒店").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Log.e("devuser","删除的id = " + hotelId);
                                // On success the list reloads with true, so the unbound hotel
                                // leaves the screen.
                                ApiClient.getInstance().getApi().UnbindHotel(hotelId)
                                        .compose(RxSchedulers.observableIO2Main())
                                        .subscribe(new ApiSubscriber<UnBindHotelActionModel>(getSelfContext(),"解除绑定中...") {
                                            @Override
                                            public void onSuccess(UnBindHotelActionModel data) {
                                                loadHotels(true);
                                            }

                                            @Override
                                            public void onFailure(Throwable e, String errorMsg) {

                                            }
                                        });
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                        AlertDialog alertDialog = builder.create();
                        // Not cancelable, so back or an outside tap cannot dismiss it; only the
                        // two buttons close it.
                        alertDialog.setCancelable(false);
                        alertDialog.show();
                    }
                });
            }
            recycleView.setAdapter(adapter);
            recycleView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
            // Hands the latest list to the adapter on every non-empty result, including the first,
            // where the adapter was just built from the same list.
            adapter.notifyDataSetChange(bindedHotelList.getList());
        } else {
            recycleView.setVisibility(View.GONE);
            tv_empty.setVisibility(View.VISIBLE);
        }
    }

    private void initAddButton(){
        ViewUtils.setViewFocusChanged(tv_add_hotel);
        // throttleFirst drops taps within 2 seconds of an accepted one; taps at 0 s, 1 s and 2.5 s
        // open the screen at 0 s and 2.5 s.
        RxView.clicks(tv_add_hotel)
                .throttleFirst(2L, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        Intent intent = new Intent(getSelfContext(),UnBindHotelsActivity.class);
                        startActivity(intent);
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshEvent event){
        // Any non-null RefreshEvent reloads the list as a manual refresh; the event has no fields
        // to read.
        if(event != null){
            loadHotels(true);
        }
    }

}
