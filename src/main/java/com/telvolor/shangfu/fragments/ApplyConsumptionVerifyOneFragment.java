/*
 * Step one of the two-step verification application. It loads the scenic area list into a
 * selectable list. When the title bar's right text is tapped, it opens step two with the selected
 * item's id. A failed load hands the adapter null data, the same as a response with no list.
 */
package com.telvolor.shangfu.fragments;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.telvolor.shangfu.R;
import com.telvolor.shangfu.adapters.ApplyConsumptionVerifyScenicAdapter;
import com.telvolor.shangfu.callback.RightTextClickCallback;
import com.telvolor.shangfu.bean.TourListBean;
import com.telvolor.shangfu.http.ApiResponse;
import com.telvolor.shangfu.http.ApiSubscriber;
import com.telvolor.shangfu.http.ApiClient;
import com.telvolor.shangfu.http.RxSchedulers;
import com.telvolor.shangfu.widget.EmptyRecyclerView;

public class ApplyConsumptionVerifyOneFragment extends BaseFragmentWraper {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.recyclerView)
    EmptyRecyclerView recyclerView;
    @BindView(R.id.empty_view)
    View emptyView;

    /**
     * Created in onActivityCreated. The title bar callback checks it for null because the callback
     * is registered before the adapter exists.
     */
    private ApplyConsumptionVerifyScenicAdapter adapter;

    @Override
    public void onActivityCreated( Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initTitleBar runs before the adapter is created, which is why the callback reads the
        // field rather than capturing it.
        initTitleBar();
        adapter =new ApplyConsumptionVerifyScenicAdapter(getSelfContext());
        recyclerView.setEmptyView(emptyView);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getSelfContext()));
        loadTourList();
    }

    private void initTitleBar() {
         updateTitle("申请二消核销（1/2）", "下一步", 12,new RightTextClickCallback() {
            @Override
            public void rightTextClickCallBack() {
                // A negative selected position means nothing is chosen. In that case a toast asks
                // the user to pick a scenic area instead of moving on.
                if (adapter !=null &&adapter.getSelectedPosition()>=0){
                    // Only the selected item's id moves to step two; getInstance stores it in the
                    // fragment's arguments.
                    ApplyConsumptionVerifyTwoFragment fragment= ApplyConsumptionVerifyTwoFragment.getInstance(adapter.getItem(adapter.getSelectedPosition()).getId());
                    toNewFragment(fragment);
                }else {
                    showToast("请选择申请核销的景区");
                }
            }
        });
    }
    private void loadTourList() {
        ApiClient.getInstance().getApi().getTourList().compose(RxSchedulers.<ApiResponse<TourListBean>>observableIO2Main(this))
                .subscribe(new ApiSubscriber<TourListBean>(getSelfContext()) {
                    @Override
                    public void onSuccess(TourListBean tourListBean) {
                        showTourList(tourListBean);
                    }

                    @Override
                    public void onFailure(Throwable t, String errMsg) {
                        // On failure, null is passed so the adapter takes the same path as a
                        // response without data.
                        showTourList(null);
                    }
                });
    }

    private void showTourList(TourListBean tourListBean) {
        // A null bean gives the adapter null instead of calling getList on null.
        adapter.setData(tourListBean==null ? null:tourListBean.getList());
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_apply_consumption_verify_one;
    }
}
