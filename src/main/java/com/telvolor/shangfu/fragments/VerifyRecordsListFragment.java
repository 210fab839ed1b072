/*
 * Shows verification records page by page, either hotel or ticket records depending on the type
 * argument. The arguments give the type, the ids and the total count, and the count is shown with
 * its digits coloured. Pull-to-refresh resets pageIndex to 1 and reloads; load-more requests the
 * next page of 20. Both load paths end in onListLoaded, which clears the adapter on page 1,
 * appends the items and advances pageIndex only when a full page came back.
 */
package com.telvolor.shangfu.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import butterknife.BindView;

import com.telvolor.shangfu.R;
import com.telvolor.shangfu.adapters.VerifyRecordsListAdapter;
import com.telvolor.shangfu.bean.RecordListBean;
import com.telvolor.shangfu.http.ApiSubscriber;
import com.telvolor.shangfu.http.ApiClient;
import com.telvolor.shangfu.http.RxSchedulers;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class VerifyRecordsListFragment extends BaseFragmentWraper {


  @BindView(R.id.recycleView)
  RecyclerView recycleView;
  @BindView(R.id.refreshLayout)
  SmartRefreshLayout refreshLayout;
  @BindView(R.id.all_num)
  TextView allNum;

  private VerifyRecordsListAdapter adapter;
  /**
   * pageIndex is the next page to request, starting at 1. It moves forward only after a full page
   * loads, so a failed load asks for the same page again.
   */
  private int pageIndex = 1;
  private int type;
  private int hotelId;
  private int termId;
  private int tourId;
  private int verifyCount;

  /**
   * Callers must pass a non-null Bundle, since readArguments reads it without a null check.
   */
  public static VerifyRecordsListFragment getInstance(Bundle args) {
    VerifyRecordsListFragment fragment = new VerifyRecordsListFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public int getLayoutResId() {
    return R.layout.fragment_verify_records_list;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    setTitle("核销记录");
    // initRefreshLayout creates the adapter and readArguments sets the ids, so both must run
    // before loadList.
    initRefreshLayout();
    readArguments();
    loadList();
  }

  private void readArguments() {
    Bundle arguments = getArguments();
    // A missing type defaults to 1, the hotel list; missing ids default to -1 and a missing count
    // to 0.
    type = arguments.getInt("EXTRA_TYPE", 1);
    hotelId = arguments.getInt("EXTRA_HOTEL_ID", -1);
    tourId = arguments.getInt("EXTRA_TOUR_ID", -1);
    termId = arguments.getInt("EXTRA_TERM_ID", -1);
    verifyCount = arguments.getInt("EXTRA_VERIFY_COUNT",0);
    SpannableString spannableString = new SpannableString("截至当前共核销" + verifyCount + "条数据");
    // The prefix 截至当前共核销 is seven characters long, so a span from 7 to 7 plus the digit count
    // colours exactly the number; for a count of 125 it covers indices 7 to 10.
    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF5682FA")),7,7 + String.valueOf(verifyCount).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    allNum.setText(spannableString);
  }

  private void loadList() {
    // Type 1 loads hotel records by hotelId; every other value loads ticket records by tourId and
    // termId.
    if (type == 1) {
      loadHotelRecords();
    } else {
      loadTicketRecords();
    }
  }

  private void loadTicketRecords() {
    ApiClient.getInstance().getApi().ticketRecordsList(tourId, termId, 20, pageIndex)
        .compose(RxSchedulers.observableIO2Main(this))
        .subscribe(new ApiSubscriber<RecordListBean>(getSelfContext()) {
          @Override
          public void onSuccess(RecordListBean result) {
            onListLoaded(result);
          }

          @Override
          public void onFailure(Throwable e, String errorMsg) {
            // On failure both indicators are stopped and pageIndex is left unchanged.
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
          }
        });
  }

  private void loadHotelRecords() {
    ApiClient.getInstance().getApi().hotelRecordsList(hotelId, 20, pageIndex)
        .compose(RxSchedulers.observableIO2Main(this))
        .subscribe(new ApiSubscriber<RecordListBean>(getSelfContext()) {
          @Override
          public void onSuccess(RecordListBean result) {
            onListLoaded(result);
          }

          @Override
          public void onFailure(Throwable e, String errorMsg) {
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
          }
        });
  }

  private void onListLoaded(RecordListBean result) {
    // Page 1 means a first load or a refresh, so the old rows are cleared before the new ones are
    // added.
    if (pageIndex == 1) {
      adapter.clearData();
    }
    appendData(result);
    refreshLayout.finishLoadMore();
    refreshLayout.finishRefresh();
    // A page of 20 or more items advances pageIndex, so 20 items on page 1 move it to 2. Thirteen
    // items or a null list end paging and stop further load-more.
    if (result != null && result.getList() != null && result.getList().size() >= 20) {
      pageIndex++;
    } else {
      refreshLayout.finishLoadMoreWithNoMoreData();
    }
  }

  private void initRefreshLayout() {
    refreshLayout.setEnableLoadMore(true);
    refreshLayout.setEnableRefresh(true);
    // Load-more does not fire while the list is shorter than the screen.
    refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
    refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
      @Override
      public void onLoadMore(RefreshLayout refreshlayout) {
        loadList();
      }
    });
    refreshLayout.setOnRefreshListener(new OnRefreshListener() {
      @Override
      public void onRefresh(RefreshLayout refreshlayout) {
        // Resetting to page 1 makes onListLoaded clear the adapter before it adds the fresh rows.
        pageIndex = 1;
        loadList();
      }
    });
    adapter = new VerifyRecordsListAdapter(getSelfContext());
    recycleView.setAdapter(adapter);
    recycleView.setLayoutManager(new LinearLayoutManager(getSelfContext()));
  }

  private void appendData(RecordListBean result) {
    // A null result or list adds nothing, though onListLoaded has already cleared the rows when on
    // page 1.
    if (result == null || result.getList() == null) return;
    adapter.addData(result.getList());
  }


}
