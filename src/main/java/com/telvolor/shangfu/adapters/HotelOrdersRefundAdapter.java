/*
 * Binds refund-status hotel orders into rows, using the same fields, placeholders and status
 * coloring as the all-orders list. Rows always hide the button bar and show emptyLayout, so the
 * only tag set here is itemAction on the row itself. The shared RefundActionListener reads the
 * action tag and the order id tag from the clicked view. It then calls the matching method on the
 * OrderActionCallback. setLists swaps the list without notifying the RecyclerView.
 */
package com.telvolor.shangfu.adapters;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvolor.shangfu.R;
import com.telvolor.shangfu.bean.HotelOrdersListModel;
import com.telvolor.shangfu.callback.OrderActionCallback;
import com.telvolor.shangfu.util2.DensityUtils;

import java.util.List;

/**
 * 酒店订单的退款状态页面
 */

public class HotelOrdersRefundAdapter extends RecyclerView.Adapter<HotelOrdersRefundAdapter.HotelOrdersRefundViewHolder> {

    /**
     * Codes compared against the R.id.code_action tag; this adapter tags views only with
     * itemAction.
     */
    public final int cancelAction = 2;
    public final int confirmAction = 3;
    public final int itemAction = 4;
    private List<HotelOrdersListModel.ListBean> orders;
    // 对外的接口
    private OrderActionCallback callBack;
    private RefundActionListener actionListener;//一个listener, 处理取消、确认和条目点击事件


    /**
     * The field starts null, so this creates one listener for the whole adapter.
     */
    public HotelOrdersRefundAdapter(List<HotelOrdersListModel.ListBean> resources) {
        orders = resources;
        if (actionListener == null) {
            actionListener = new RefundActionListener();
        }
    }

    public void setLists(List<HotelOrdersListModel.ListBean> lists) {
        // No notify here; the caller must refresh the adapter to show the new list.
        orders = lists;
    }

    // 对外接口
    public void setCancelOrConfirmCallBack(OrderActionCallback callBack) {
        this.callBack = callBack;

    }

    @Override
    public HotelOrdersRefundViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        View view = LayoutInflater.from(viewGroup.getContext()).
                inflate(R.layout.hotel_orders_refund_item_template, viewGroup, false);
        return new HotelOrdersRefundViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HotelOrdersRefundViewHolder holder, final int position) {
        // A null list, an out-of-range position or a null entry leaves the recycled holder as it
        // was.
        if (orders != null && orders.size() > 0 && orders.size() > position && orders.get(position) != null) {
            HotelOrdersListModel.ListBean bean = orders.get(position);
            //设置酒店名称
            if (!TextUtils.isEmpty(bean.getHotel_name())) {
                holder.hotelName.setText(bean.getHotel_name());
            } else {
                holder.hotelName.setText("未知酒店");
            }
            //订单状态
            if (!TextUtils.isEmpty(bean.getStatus_name())) {
                holder.statusText.setText(bean.getStatus_name());
            } else {
                holder.statusText.setText("未知状态");
            }
            // Status 4 and 1 use order_icon_6 and the highlight color; all other statuses use
            // order_icon_7 and grey, with the icon visible either way.
            if (bean.getOrder_status() == 4 || bean.getOrder_status() == 1) {
                holder.statusIcon.setVisibility(View.VISIBLE);
                holder.statusIcon.setImageResource(R.drawable.order_icon_6);
                holder.statusText.setTextColor(Color.parseColor("#0CCF8D"));
            } else {//其他的都是灰色
                holder.statusIcon.setVisibility(View.VISIBLE);
                holder.statusText.setTextColor(Color.parseColor("#808080"));
                holder.statusIcon.setImageResource(R.drawable.order_icon_7);

            }
            //订单的创建时间
            if (!TextUtils.isEmpty(bean.getCreated_at())) {
                holder.createTimeText.setText(bean.getCreated_at());
            } else {
                holder.createTimeText.setText("未知");
            }
            //入离日期
            if (!TextUtils.isEmpty(bean.getCheck_in_time()) && !TextUtils.isEmpty(bean.getCheck_out_time())) {
                StringBuilder sb = new StringBuilder();
                if (!TextUtils.isEmpty(DensityUtils.getMMDDWithCString(bean.getCheck_in_time()))) {
                    sb.append(DensityUtils.getMMDDWithCString(bean.getCheck_in_time()));
                }
                sb.append(" - ");
                if (!TextUtils.isEmpty(DensityUtils.getMMDDWithCString(bean.getCheck_out_time()))) {
                    sb.append(DensityUtils.getMMDDWithCString(bean.getCheck_out_time()));
                }
                if (bean.getIn_day() > 0) {
                    sb.append(String.format("共%d晚", bean.getIn_day()));
                }
                holder.checkInText.setText(sb.toString());
            } else {
                holder.checkInText.setText("未知");
            }
            //居住人数
            if (bean.getPerson_num() > 0) {
                holder.personNumText.setText(String.format("%d位", bean.getPerson_num()));
            } else {
                holder.personNumText.setText("未知");
            }
            //房型
            if (!TextUtils.isEmpty(bean.getHouse_name())) {
                holder.houseNameText.setText(bean.getHouse_name());
            } else {
                holder.houseNameText.setText("未知");
            }
            //总额
            if (!TextUtils.isEmpty(bean.getTotal_price())) {
                holder.priceText.setText(bean.getTotal_price());
            } else {
                holder.priceText.setText("未知");
            }

            // Set on every bind, whatever the status, so every refund row shows emptyLayout and
            // hides the button bar.
            holder.emptyLayout.setVisibility(View.VISIBLE);
            holder.submitContainer.setVisibility(View.GONE);


            // The order id travels with the view, so the one listener knows which order was
            // tapped.
            holder.itemView.setTag(R.id.code_action, itemAction);
            holder.itemView.setTag(R.id.code_key, bean.getId());
            holder.itemView.setOnClickListener(actionListener);
        }

    }

    @Override
    public int getItemCount() {
        return orders == null ? 0 : orders.size();
    }

    /**
     * Reads callBack from the adapter when clicked, so a callback set after binding is still used.
     */
    class RefundActionListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // Without a callback or an action tag, the click does nothing.
            if (callBack != null && view.getTag(R.id.code_action) != null) {
                if ((Integer) view.getTag(R.id.code_action) == cancelAction) {
                    int orderId = (int) view.getTag(R.id.code_key);
                    callBack.cancelOrder(orderId);
                } else if ((Integer) view.getTag(R.id.code_action) == confirmAction) {
                    int orderId = (int) view.getTag(R.id.code_key);
                    callBack.confirmOrder(orderId);
                } else if ((Integer) view.getTag(R.id.code_action) == itemAction) {
                    int orderId = (int) view.getTag(R.id.code_key);
                    callBack.itemClick(orderId);
                }
            }

        }
    }

    //核心ViewHolder
    class HotelOrdersRefundViewHolder extends RecyclerView.ViewHolder {

        private View itemView;
        private TextView hotelName;
        private TextView statusText;
        private ImageView statusIcon;
        private TextView createTimeText;
        private TextView checkInText;
        private LinearLayout emptyLayout;
        private RelativeLayout submitContainer;
        private TextView personNumText;
        private TextView houseNameText;
        private TextView priceText;
        private TextView confirmButton;
        private TextView cancelButton;

        public HotelOrdersRefundViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            hotelName = itemView.findViewById(R.id.hotel_name);
            statusText = itemView.findViewById(R.id.status);
            statusIcon = itemView.findViewById(R.id.ig_status);
            createTimeText = itemView.findViewById(R.id.tv_order_create_time);
            checkInText = itemView.findViewById(R.id.tv_check_in_time);
            personNumText = itemView.findViewById(R.id.tv_check_number);
            houseNameText = itemView.findViewById(R.id.tv_house_name);
            priceText = itemView.findViewById(R.id.tv_price);
            emptyLayout = itemView.findViewById(R.id.linearlayout_empty);
            submitContainer = itemView.findViewById(R.id.submit_container);
            confirmButton = itemView.findViewById(R.id.tv_confirm);
            cancelButton = itemView.findViewById(R.id.tv_cancel);

        }
    }
}
