/*
 * Shows the verification records in a list. On activity creation it sets the title, builds the
 * adapter and empty view, then requests the records once and hands the result to the adapter.
 * Tapping a row opens VerifyRecordsListActivity with the fields of the ObjectBean stored in that
 * row's tag.
 */
package com.telvolor.shangfu.fragments;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;

import com.telvolor.shangfu.R;
import com.telvolor.shangfu.activities.VerifyRecordsListActivity;
import com.telvolor.shangfu.adapters.VerifyRecordsAdapter;
import com.telvolor.shangfu.bean.VerifyRecordsBean;
import com.telvolor.shangfu.http.ApiSubscriber;
import com.telvolor.shangfu.http.ApiClient;
import com.telvolor.shangfu.http.RxSchedulers;
import com.telvolor.shangfu.widget.EmptyRecyclerView;

/**
 * 核销记录
 */
public class VerifyRecordsFragment extends BaseFragmentWraper {
    @BindView(R.id.recycleView)
    EmptyRecyclerView recycleView;
    @BindView(R.id.empty_view)
    View empty_view;

    private VerifyRecordsAdapter adapter;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_verify_records;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle("核销记录");
        initRecycleView();
        // initRecycleView must run first, because the response handler writes into the adapter
        // that it creates.
        loadRecords();
    }

    private void loadRecords() {
        ApiClient.getInstance().getApi().verifyRecords().compose(RxSchedulers.observableIO2Main(this))
                .subscribe(new ApiSubscriber<VerifyRecordsBean>(getSelfContext()) {
                    @Override
                    public void onSuccess(VerifyRecordsBean result) {
                        showRecords(result);
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg) {
                        // A failed request still calls setData, passing null, so the adapter's
                        // handling of a missing result decides what is shown.
                        showRecords(null);
                    }
                });
    }

    private void initRecycleView() {
        adapter = new VerifyRecordsAdapter(getSelfContext(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row's tag carries the record; a clicked view without a tag does nothing.
                VerifyRecordsBean.ObjectBean tag = (VerifyRecordsBean.ObjectBean) v.getTag();
                if(tag == null) return;
                // The record's type, extend id, tour id, term id and count are passed on so the
                // detail screen can choose and filter its list.
                VerifyRecordsListActivity.startActivity(
                        getSelfContext(),
                        tag.getType(),
                        tag.getExtend_id(),
                        tag.getTour_id(),tag.getTerm_id(),tag.getNum());
            }
        });
        recycleView.setEmptyView(empty_view);
        recycleView.setAdapter(adapter);
        recycleView.setLayoutManager(new LinearLayoutManager(getSelfContext()));
    }

    private void showRecords(VerifyRecordsBean records) {
        adapter.setData(records);
    }
}
