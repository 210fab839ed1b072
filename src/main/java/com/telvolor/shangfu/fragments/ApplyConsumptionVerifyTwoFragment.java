/*
 * Step two of the verification application. It receives the scenic id chosen in step one through
 * its arguments and loads the project list into a selectable list. When the title bar's right text
 * is tapped, it submits the scenic id together with the selected project's id. On success it
 * starts the success activity, which ends the flow; the submit failure handler is empty.
 */
package com.telvolor.shangfu.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.telvolor.shangfu.R;
import com.telvolor.shangfu.activities.ApplyConVerifySuccessActivity;
import com.telvolor.shangfu.adapters.ApplyConsumptionVerifyProjectAdapter;
import com.telvolor.shangfu.callback.RightTextClickCallback;
import com.telvolor.shangfu.bean.ProjectListBean;
import com.telvolor.shangfu.http.ApiResponse;
import com.telvolor.shangfu.http.ApiSubscriber;
import com.telvolor.shangfu.http.ApiClient;
import com.telvolor.shangfu.http.RxSchedulers;
import com.telvolor.shangfu.widget.EmptyRecyclerView;

public class ApplyConsumptionVerifyTwoFragment extends BaseFragmentWraper {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.recyclerView)
    EmptyRecyclerView recyclerView;
    @BindView(R.id.empty_view)
    View emptyView;

    private ApplyConsumptionVerifyProjectAdapter adapter;
    /**
     * Set from the arguments in onActivityCreated and read only when the title bar's right text is
     * clicked.
     */
    private  int scenicId;

    /**
     * Creates the fragment and stores the id under extra_id; onActivityCreated reads it back under
     * the same key.
     */
    public static ApplyConsumptionVerifyTwoFragment getInstance(int id){
        ApplyConsumptionVerifyTwoFragment fragment=new ApplyConsumptionVerifyTwoFragment();
        Bundle bundle=new Bundle();
        bundle.putInt("extra_id",id);
        fragment.setArguments(bundle);

        return fragment;
    }
    @Override
    public void onActivityCreated( Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        initTitleBar();
        // Defaults to -1 when extra_id is absent. This runs after initTitleBar, but the callback
        // reads scenicId only on click, by then it is set.
        scenicId =getArguments().getInt("extra_id",-1);
        adapter =new ApplyConsumptionVerifyProjectAdapter(getSelfContext());
        recyclerView.setEmptyView(emptyView);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getSelfContext()));

        loadProjectList();
    }

    private void initTitleBar() {
        updateTitle("申请二消核销（2/2）", "下一步", 12,new RightTextClickCallback() {
            @Override
            public void rightTextClickCallBack() {
                // The adapter null check covers a click before the adapter is created. A negative
                // position means no project is chosen, so a toast is shown instead of submitting.
                if (adapter !=null &&adapter.getSelectedPosition()>=0){

                    // Sends the scenic id from step one and the id of the selected project.
                    submitVerify(scenicId, adapter.getItem(adapter.getSelectedPosition()).getId());
                }else {
                    showToast("请选择核销验证项目");
                }
            }
        });
    }

    private void submitVerify(int scenicId,int projectId){

        // On success only the success activity is started; this fragment's host activity is not
        // finished here.
        ApiClient.getInstance().getApi().postTourAndProject(scenicId, projectId)
        .compose(RxSchedulers.<ApiResponse<Object>>observableIO2Main(this))
        .subscribe(new ApiSubscriber<Object>(getSelfContext()) {
            @Override
            public void onSuccess(Object o) {
                startActivity(new Intent(getSelfContext(),ApplyConVerifySuccessActivity.class));
            }

            @Override
            public void onFailure(Throwable t, String errMsg) {

            }
        })
        ;

    }
    private void loadProjectList() {
        // The project list request takes no scenic id, so the same list loads whatever area was
        // chosen.
        ApiClient.getInstance().getApi().getProjectList().compose(RxSchedulers.<ApiResponse<ProjectListBean>>observableIO2Main(this))
                .subscribe(new ApiSubscriber<ProjectListBean>(getSelfContext()) {
                    @Override
                    public void onSuccess(ProjectListBean projectListBean) {
                        showProjectList(projectListBean);
                    }

                    @Override
                    public void onFailure(Throwable t, String errMsg) {
                        // On failure, null is passed so the adapter takes the same path as a
                        // response without data.
                        showProjectList(null);
                    }
                });
    }

    private void showProjectList(ProjectListBean projectListBean) {
        // A null bean gives the adapter null instead of calling getList on null.
        adapter.setData(projectListBean==null ? null:projectListBean.getList());
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_apply_consumption_verify_two;
    }
}
