/*
 * Lists hotels that are not yet bound, lets the user pick some, and sends the picked ids in one
 * bind request. onCreate starts the async list load and then wires the submit button. showHotels
 * shows either the list or the empty text. The adapter reports each selection through a callback
 * that stores it in chosenIds, and the submit click reads that shared field. A bind reply that is
 * not null opens BindHotelSuccessActivity and closes this screen.
 */
package com.telvolor.shangfu.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.telvolor.shangfu.R;
import com.telvolor.shangfu.adapters.UnbindHotelAdapter;
import com.telvolor.shangfu.callback.ChoosedIdsCallback;
import com.telvolor.shangfu.bean.BindHotelActionModel;
import com.telvolor.shangfu.bean.RequestBindBody;
import com.telvolor.shangfu.bean.UnBindHotelListModel;
import com.telvolor.shangfu.util.ViewUtils;
import com.telvolor.shangfu.http.ApiSubscriber;
import com.telvolor.shangfu.http.ApiClient;
import com.telvolor.shangfu.http.RxSchedulers;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class UnBindHotelsActivity extends BaseActivityWraper {
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.tv_submit_hotel)
    TextView tv_submit_hotel;
    @BindView(R.id.tv_empty)
    TextView tv_empty;

    private UnbindHotelAdapter hotelAdapter;
    /**
     * Set only by the adapter callback, so it is null until that callback first runs. Tapping
     * submit while it is null or empty shows the "at least one hotel" toast.
     */
    private List<Integer> chosenIds;

    @Override
    protected int getContentId() {
        return R.layout.unbind_hotel_activity;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initTitle();

        loadHotels();

        bindSubmitButton();
    }

    private void initTitle(){
        setTitle("选择酒店");
    }

    private void loadHotels(){
        ApiClient.getInstance().getApi()
                .getUnbindHotels()
                .compose(RxSchedulers.observableIO2Main())
                .subscribe(new ApiSubscriber<UnBindHotelListModel>(getSelfContext()) {
                    @Override
                    public void onSuccess(UnBindHotelListModel unBindHotelListModel) {
                        showHotels(unBindHotelListModel);
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg) {
                        showHotels(null);
                    }
                });
    }

    private void showHotels(UnBindHotelListModel unBindHotelListModel){
        // A null model, a null list or zero items hides both the list and the submit button and
        // shows the empty text. A failed request takes this path, because onFailure passes null.
        if (unBindHotelListModel==null
                || unBindHotelListModel.getList()==null
                || unBindHotelListModel.getList().size()<=0){
            tv_submit_hotel.setVisibility(View.GONE);
            recycleView.setVisibility(View.GONE);
            tv_empty.setVisibility(View.VISIBLE);
            return;
        }

        tv_empty.setVisibility(View.GONE);
        recycleView.setVisibility(View.VISIBLE);
        tv_submit_hotel.setVisibility(View.VISIBLE);
        // The adapter is built once, with the first list. A later call with a different model
        // would reuse it, along with the list it was given.
        if (hotelAdapter==null)
            hotelAdapter=new UnbindHotelAdapter(unBindHotelListModel.getList(), new ChoosedIdsCallback() {
                @Override
                public void getChoosedIds(List<Integer> chosens) {
                    // Keeps the list reference the adapter passes in; the log only records its
                    // size.
                    chosenIds=chosens;
                    Log.e("appdebug","chooedIds  = "+chosens.size());
                }
            });

        recycleView.setAdapter(hotelAdapter);
        recycleView.setLayoutManager(new LinearLayoutManager(this.getApplicationContext()));
    }

    private void bindSubmitButton(){
        ViewUtils.setViewFocusChanged(tv_submit_hotel);
        RxView.clicks(tv_submit_hotel)
                .throttleFirst(2L, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (chosenIds!=null && chosenIds.size()>0){
                            // Copies the Integer ids into an int array for RequestBindBody,
                            // unboxing each element in order.
                            int[] bindIds=new int[chosenIds.size()];
                            for (int i=0;i<chosenIds.size();i++) {
                                bindIds[i]=chosenIds.get(i);
                            }
                            if (bindIds.length>0){
                                RequestBindBody body=new RequestBindBody();
                                body.setHotel_id(bindIds);
                                ApiClient.getInstance().getApi()
                                        .bindHotelWithBody(body)
                                        .compose(RxSchedulers.observableIO2Main())
                                        .subscribe(new ApiSubscriber<BindHotelActionModel>(getSelfContext(),"数据绑定中..") {
                                            @Override
                                            public void onSuccess(BindHotelActionModel actionModel) {
                                                // When the reply is null, nothing happens and the
                                                // screen stays open.
                                                if (actionModel!=null) {
                                                    Intent intent = new Intent(getSelfContext(),BindHotelSuccessActivity.class);
                                                    startActivity(intent);
                                                    finish();
                                                }
                                            }

                                            @Override
                                            public void onFailure(Throwable e, String errorMsg) {
                                                // Any failure only shows the retry toast, and
                                                // chosenIds is kept, so the user can tap submit
                                                // again with the same selection.
                                                Toast.makeText(getApplicationContext(),
                                                        "绑定失败，请重试",
                                                        Toast.LENGTH_SHORT).show();
                                            }
                                        });
                            }
                        }else{
                            Toast.makeText(getApplicationContext(),
                                    "至少需要选中一家酒店",
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }
}
