/*
 * Shows a paged list of ticket orders fetched from the API, ten items per request. onCreate calls
 * loadTickets, which fetches the first page, stores it in ticketList, advances pageIndex and then
 * calls showTickets. showTickets shows either the list with load-more enabled or the empty text.
 * Each load-more asks for the page at pageIndex and appends the new items to the same ticketList
 * the adapter holds. Pull-to-refresh is turned off, so load-more is the only way to fetch further
 * pages.
 */
package com.telvolor.shangfu.activities;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.telvolor.shangfu.R;
import com.telvolor.shangfu.adapters.TicketsOrdersAdapter;
import com.telvolor.shangfu.bean.TicketListModel;
import com.telvolor.shangfu.http.ApiClient;
import com.telvolor.shangfu.http.ApiSubscriber;
import com.telvolor.shangfu.http.RxSchedulers;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

public class TicketsOrdersActivity extends BaseActivityWraper {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycle_view)
    RecyclerView recycleView;
    @BindView(R.id.tv_empty)
    TextView tv_empty;

    /**
     * Holds every loaded item, and later pages are appended to its list in place. It stays null
     * until the first request succeeds.
     */
    private TicketListModel ticketList;
    /**
     * The next page to request, starting at 1, so it is 2 once the first page has loaded. Failed
     * or empty load-more replies leave it unchanged, so the next attempt asks for the same page
     * again.
     */
    private int pageIndex=1;

    private TicketsOrdersAdapter ticketsAdapter;
    @Override
    protected int getContentId() {
        return R.layout.tickets_orders_activity;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle("二消订单");

        loadTickets();
    }

    private void showTickets(){
        // A null model, a null list or zero items all lead to the empty text. This includes a
        // failed first load, because ticketList is then still null.
        if (ticketList!=null && ticketList.getList()!=null && ticketList.getList().size()>0){
            refreshLayout.setVisibility(View.VISIBLE);
            tv_empty.setVisibility(View.GONE);

            // The adapter is created once and reused, so a later call to showTickets only hands
            // the same instance the current model.
            if (ticketsAdapter==null)
                ticketsAdapter=new TicketsOrdersAdapter();
            ticketsAdapter.setTicketListModel(ticketList);
            recycleView.setAdapter(ticketsAdapter);
            recycleView.setLayoutManager(new LinearLayoutManager(getSelfContext()));
            refreshLayout.setEnableRefresh(false);
            // The listener is set again on each call to showTickets, which replaces the one set
            // before.
            refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(final RefreshLayout refreshLayout) {
                    ApiClient.getInstance().getApi()
                            .getTickesList(pageIndex,10,"0","0")
                            .compose(RxSchedulers.observableIO2Main(getSelfContext()))
                            .subscribe(new ApiSubscriber<TicketListModel>(getSelfContext(),false) {
                                @Override
                                public void onSuccess(TicketListModel ticketListModel) {
                                    // Appending needs the stored list and a non-empty new page; an
                                    // empty page is treated as the end of the data.
                                    if (ticketList!=null
                                            && ticketList.getList()!=null
                                            && ticketListModel!=null
                                            && ticketListModel.getList()!=null
                                            && ticketListModel.getList().size()>0){
                                        ticketList.getList().addAll(ticketListModel.getList());
                                        ticketsAdapter.setTicketListModel(ticketList);
                                        ticketsAdapter.notifyDataSetChanged();
                                        // Advances only after a successful append. For example,
                                        // after pages 1 and 2 have loaded, pageIndex is 3.
                                        pageIndex++;
                                        refreshLayout.finishLoadMore();
                                    }else {
                                        // finishLoadMore is called on every path, so the load-more
                                        // footer stops in every case.
                                        refreshLayout.finishLoadMore();
                                        Toast.makeText(getApplicationContext(),
                                                "没有更多数据了",
                                                Toast.LENGTH_SHORT).show();
                                    }
                                }

                                @Override
                                public void onFailure(Throwable e, String errorMsg) {
                                    // On failure the list view is rebuilt from the data already
                                    // held and pageIndex stays the same, so the next load-more
                                    // retries the same page.
                                    showTickets();

                                    refreshLayout.finishLoadMore();
                                }
                            });
                }
            });
        }else{
            refreshLayout.setVisibility(View.GONE);
            tv_empty.setVisibility(View.VISIBLE);
        }
    }

    private void loadTickets(){
        ApiClient.getInstance().getApi()
                .getTickesList(pageIndex,10,"0","0")
                .compose(RxSchedulers.observableIO2Main(getSelfContext()))
                .subscribe(new ApiSubscriber<TicketListModel>(getSelfContext(),"获取订单数据中...") {
                    @Override
                    public void onSuccess(TicketListModel ticketListModel) {
                        // Replaces ticketList wholesale. pageIndex advances even if the returned
                        // page is empty, and showTickets then shows the empty text.
                        ticketList=ticketListModel;
                        pageIndex++;
                        showTickets();
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg) {
                        showTickets();
                    }
                });
    }
}
