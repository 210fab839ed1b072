/*
 * Bottom-sheet dialog that shows a hotel order's price breakdown from one
 * HotelOrderDetailModel.ListBean passed to its constructor. initView finds the views in rootView
 * and wires the close text. It then fills four sections in turn: per-room dated price rows, the
 * final and sign totals, an optional discount line and an optional refund line. Each section
 * checks orderItem and its nested objects for null. With the no-argument constructor the sheet
 * therefore shows no price rows, leaves the totals as in the layout, and hides the discount and
 * refund rows.
 */
package com.telvolor.shangfu.fragments;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvolor.shangfu.R;
import com.telvolor.shangfu.bean.HotelOrderDetailModel;
import com.telvolor.shangfu.util2.DensityUtils;

import java.util.List;

/**
 * 酒店订单价格明细弹窗
 */

public class HotelOrderPriceDetailBottomSheetDialog extends BaseBottomSheetFrag {

    /**
     * Order whose prices are shown; it is null when the no-argument constructor is used.
     */
    private HotelOrderDetailModel.ListBean orderItem;
    private LinearLayout priceDetailContainer;
    private TextView allPriceText, allSignPriceText;
    private TextView closeDialogText;

    private LinearLayout couponContainer;
    private TextView couponDescText, couponPriceText;
    private LinearLayout refundContainer;
    private TextView refundDescText, refundPriceText;


    /**
     * Leaves orderItem null, so initView adds no price rows and hides the discount and refund
     * lines.
     */
    public HotelOrderPriceDetailBottomSheetDialog() {

    }

    /**
     * The annotation suppresses lint's ValidFragment check for this non-default constructor. A
     * fragment recreated by the system goes through the no-argument constructor, so orderItem
     * would then be null.
     */
    @SuppressLint("ValidFragment")
    public HotelOrderPriceDetailBottomSheetDialog(HotelOrderDetailModel.ListBean mOrderItem) {
        this.orderItem = mOrderItem;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.hotel_order_bottom_dialog_temp;
    }


    @Override
    public void initView() {
        // All views are found once here and kept in fields for the filling steps below.
        if (rootView != null) {
            priceDetailContainer = rootView.findViewById(R.id.ly_price_detail_container);
            allPriceText = rootView.findViewById(R.id.tv_all_price);
            allSignPriceText = rootView.findViewById(R.id.tv_all_sign_price);
            closeDialogText = rootView.findViewById(R.id.tv_close_dialog);

            couponContainer = rootView.findViewById(R.id.coupon_container);
            couponDescText = rootView.findViewById(R.id.coupon_desc);
            couponPriceText = rootView.findViewById(R.id.coupon_price);

            refundContainer = rootView.findViewById(R.id.refund_container);
            refundDescText = rootView.findViewById(R.id.refund_desc);
            refundPriceText = rootView.findViewById(R.id.refund_price);
        }

        closeDialogText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeDialog(false);
            }
        });


        if (orderItem != null && orderItem.getDetail() != null) {
            // getDate_price().getList() is a list of lists. Each inner list is one group of dated
            // price entries and is rendered as its own vertical block.
            if (orderItem.getDetail().getDate_price() != null &&
                    orderItem.getDetail().getDate_price().getList() != null &&
                    orderItem.getDetail().getDate_price().getList().size() > 0
                    ) {

                //每次添加之前都要清空一下
                if (priceDetailContainer != null) {
                    priceDetailContainer.removeAllViews();
                }

                for (int i = 0; i < orderItem.getDetail().getDate_price().getList().size(); i++) {
                    List<HotelOrderDetailModel.ListBean.DetailBean.DatePriceBean.ListPriceDetailBean> itemList = orderItem.getDetail().getDate_price().getList().get(i);
                    if (itemList != null) {
                        LinearLayout listContainer = new LinearLayout(getActivity());
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        // Every block after the first gets a 21 dp top margin, converted to pixels
                        // by DensityUtils.dip2px. With two groups, only the second is pushed down.
                        if (i != 0) {
                            layoutParams.setMargins(0, DensityUtils.dip2px(getActivity(), 21), 0, 0);
                        }
                        listContainer.setOrientation(LinearLayout.VERTICAL);
                        listContainer.setLayoutParams(layoutParams);


                        // The group's heading is the name of its first entry, in 14 sp dark grey
                        // text. If that entry is null or has no name, the block has no heading.
                        if (itemList.size() > 0 && itemList.get(0) != null && !TextUtils.isEmpty(itemList.get(0).getName())) {
                            TextView roomTitle = new TextView(getActivity());
                            roomTitle.setText(itemList.get(0).getName());
                            roomTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                            roomTitle.setTextColor(Color.parseColor("#333333"));
                            listContainer.addView(roomTitle);
                        }

                        if (itemList.size() > 0) {
                            for (int j = 0; j < itemList.size(); j++) {
                                HotelOrderDetailModel.ListBean.DetailBean.DatePriceBean.ListPriceDetailBean entry = itemList.get(j);
                                if (entry != null) {
                                    // Each non-null entry inflates one row layout. Null entries
                                    // are skipped and leave no gap.
                                    View row = LayoutInflater.from(getActivity()).inflate(R.layout.hotel_order_detail_item_temp, null, false);
                                    TextView tvItemDate = row.findViewById(R.id.tv_item_date);
                                    TextView tvPayPriceDate = row.findViewById(R.id.tv_pay_price);
                                    TextView tvSignPriceDate = row.findViewById(R.id.tv_sign_price);

                                    // Each text is set only when its value is non-empty, so a
                                    // missing date or price keeps the row layout's default text. A
                                    // price of "120" appears as ￥120.
                                    if (!TextUtils.isEmpty(entry.getDate())) {
                                        tvItemDate.setText(entry.getDate());
                                    }

                                    if (!TextUtils.isEmpty(entry.getPrice())) {
                                        tvPayPriceDate.setText("￥" + entry.getPrice());
                                    }
                                    if (!TextUtils.isEmpty(entry.getSign_price())) {
                                        tvSignPriceDate.setText("￥" + entry.getSign_price());
                                    }

                                    listContainer.addView(row);

                                }
                            }
                        }
                        // A null inner list adds no block at all. The next block still gets its
                        // margin, because i also counts skipped groups.
                        priceDetailContainer.addView(listContainer);
                    }

                }

            }
        }

        if (orderItem != null && orderItem.getDetail() != null && orderItem.getDetail().getTotal() != null) {
            if (!TextUtils.isEmpty(orderItem.getDetail().getTotal().getFinal_price())) {
                // Final price and sign total are set independently; either one can be filled while
                // the other keeps its layout text.
                allPriceText.setText("￥" + orderItem.getDetail().getTotal().getFinal_price());
            }

            if (!TextUtils.isEmpty(orderItem.getDetail().getTotal().getSigns_price())) {
                allSignPriceText.setText("￥" + orderItem.getDetail().getTotal().getSigns_price());
            }
        }

        if (orderItem != null && orderItem.getDetail() != null && orderItem.getDetail().getDisCount() != null) {
            // The discount line is shown whenever a discount object exists, even if its name and
            // price are both empty. Its price gets a minus prefix, so "15" becomes -￥15.
            couponContainer.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(orderItem.getDetail().getDisCount().getName())) {
                couponDescText.setText(orderItem.getDetail().getDisCount().getName());
            }
            if (!TextUtils.isEmpty(orderItem.getDetail().getDisCount().getPrice())) {
                couponPriceText.setText("-￥" + orderItem.getDetail().getDisCount().getPrice());
            }
        } else {
            couponContainer.setVisibility(View.GONE);
        }

        if (orderItem != null && orderItem.getDetail() != null
                && orderItem.getDetail().getTotal() != null
                && !TextUtils.isEmpty(orderItem.getDetail().getTotal().getRefund_price())) {
            // The refund line depends on a non-empty refund price in the totals, not on a separate
            // object, and its label is always set in code.
            refundContainer.setVisibility(View.VISIBLE);
            refundDescText.setText("退款金额");
            refundPriceText.setText("-￥" + orderItem.getDetail().getTotal().getRefund_price());
        } else {
            refundContainer.setVisibility(View.GONE);
        }

    }
}
