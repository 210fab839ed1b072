/*
 * Binds hotel order records into RecyclerView rows, filling each text field with a fallback such
 * as "未知" (unknown) when the value is missing or not positive. Only orders with status 1 show
 * cancel and confirm buttons. Every clickable view carries two tags, an action code under
 * R.id.code_action and the order id under R.id.code_key. One shared OrderClickListener reads those
 * tags and routes the id to the OrderActionCallback, so clicks do nothing until
 * setCancelOrConfirmCallBack has been called.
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
import com.telvolor.shangfu.util.ViewUtils;
import com.telvolor.shangfu.util2.DensityUtils;

import java.util.List;

public class HotelOrdersAdapter extends RecyclerView.Adapter<HotelOrdersAdapter.OrderViewHolder> {
    /**
     * Backing list, kept by reference; a null list gives zero items and binding is skipped.
     */
    private List<HotelOrdersListModel.ListBean> orders;
    private OrderActionCallback orderCallback;
    /**
     * Action codes written into the R.id.code_action tag; OrderClickListener compares against
     * them, so the three values must stay distinct.
     */
    public final int actionCancel = 2;
    public final int actionConfirm = 3;
    public final int actionItemClick = 4;
    /**
     * One listener instance serves every row and button; it tells views apart only by their tags,
     * never by adapter position.
     */
    private OrderClickListener clickListener;

    public HotelOrdersAdapter(List<HotelOrdersListModel.ListBean> orders) {
        this.orders = orders;
        if (clickListener == null) {
            clickListener = new OrderClickListener();
        }
    }

    /**
     * Swaps the list reference without calling any notify method, so rows stay stale until the
     * caller refreshes the adapter.
     */
    public void setLists(List<HotelOrdersListModel.ListBean> orders) {
        this.orders = orders;
    }

    public void setCancelOrConfirmCallBack(OrderActionCallback callback) {
        this.orderCallback = callback;
    }

    @Override
    public OrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.hotel_orders_unfirm_item_template, parent, false);
        return new OrderViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull OrderViewHolder holder, int position) {
        // A null list, an out-of-range position or a null element leaves a recycled row showing
        // whatever it last displayed.
        if (null != orders && orders.size() > 0 && orders.size() > position && orders.get(position) != null) {
            HotelOrdersListModel.ListBean item = orders.get(position);
            if (!TextUtils.isEmpty(item.getHotel_name())) {
                holder.hotelName.setText(item.getHotel_name());
            } else {
                holder.hotelName.setText("未知酒店");
            }
            if (!TextUtils.isEmpty(item.getStatus_name())) {
                holder.status.setText(item.getStatus_name());
            } else {
                holder.status.setText("未知状态");
            }
            // Status 1 or 4 gets the order_icon_6 drawable and the first text color; every other
            // status gets order_icon_7 and the second color. The icon is made visible in both
            // branches.
            if (item.getOrder_status() == 4 || item.getOrder_status() == 1) {
                holder.statusIcon.setVisibility(View.VISIBLE);
                holder.statusIcon.setImageResource(R.drawable.order_icon_6);
                holder.status.setTextColor(Color.parseColor("#0CCF8D"));
            } else {
                holder.statusIcon.setVisibility(View.VISIBLE);
                holder.status.setTextColor(Color.parseColor("#808080"));
                holder.statusIcon.setImageResource(R.drawable.order_icon_7);
            }
            if (!TextUtils.isEmpty(item.getCreated_at())) {
                holder.createTime.setText(item.getCreated_at());
            } else {
                holder.createTime.setText("未知");
            }

            // 入离时间
            if (!TextUtils.isEmpty(item.getCheck_in_time()) && !TextUtils.isEmpty(item.getCheck_out_time())) {
                // Builds "check-in - check-out" plus a night count; both raw dates must be
                // non-empty to reach here, otherwise the field shows "未知".
                StringBuilder inOutBuilder = new StringBuilder();
                // Each date goes through DensityUtils.getMMDDWithCString and is appended only when
                // that result is non-empty.
                if (!TextUtils.isEmpty(DensityUtils.getMMDDWithCString(item.getCheck_in_time()))) {
                    inOutBuilder.append(DensityUtils.getMMDDWithCString(item.getCheck_in_time()));
                }
                // The separator is always appended, so if both conversions return empty text the
                // row shows just " - ".
                inOutBuilder.append(" - ");
                if (!TextUtils.isEmpty(DensityUtils.getMMDDWithCString(item.getCheck_out_time()))) {
                    inOutBuilder.append(DensityUtils.getMMDDWithCString(item.getCheck_out_time()));
                }
                if (item.getIn_day() > 0) {
                    // For example, in_day 2 appends "共2晚" directly after the check-out text with
                    // no space; zero or negative adds nothing.
                    inOutBuilder.append(String.format("共%d晚", item.getIn_day()));
                }
                holder.checkInTime.setText(inOutBuilder.toString());
            } else {
                holder.checkInTime.setText("未知");
            }

            // 住客人数
            if (item.getPerson_num() > 0) {
                // For example, 3 guests shows "3位"; zero or a negative count shows "未知".
                holder.personNum.setText(String.format("%d位", item.getPerson_num()));
            } else {
                holder.personNum.setText("未知");
            }

            if (!TextUtils.isEmpty(item.getHouse_name())) {
                holder.houseName.setText(item.getHouse_name());
            } else {
                holder.houseName.setText("未知");
            }

            if (!TextUtils.isEmpty(item.getTotal_price())) {
                holder.price.setText(item.getTotal_price());
            } else {
                holder.price.setText("未知");
            }

            // Tags and listeners are set again on every bind because a recycled holder may still
            // carry another order's id.
            if (item.getOrder_status() == 1) {
                holder.emptyLayout.setVisibility(View.GONE);
                holder.submitContainer.setVisibility(View.VISIBLE);
                ViewUtils.setViewFocusChanged(holder.cancelButton);
                ViewUtils.setViewFocusChanged(holder.confirmButton);
                holder.cancelButton.setTag(R.id.code_action, actionCancel);
                holder.cancelButton.setTag(R.id.code_key, item.getId());
                holder.confirmButton.setTag(R.id.code_action, actionConfirm);
                holder.confirmButton.setTag(R.id.code_key, item.getId());
                holder.cancelButton.setOnClickListener(clickListener);
                holder.confirmButton.setOnClickListener(clickListener);
            } else {
                holder.emptyLayout.setVisibility(View.VISIBLE);
                holder.submitContainer.setVisibility(View.GONE);
            }

            // The whole row is tagged for an item click with this order's id whatever its status,
            // so any row tap reaches itemClick.
            holder.rootView.setTag(R.id.code_action, actionItemClick);
            holder.rootView.setTag(R.id.code_key, item.getId());
            holder.rootView.setOnClickListener(clickListener);
        }
    }

    @Override
    public int getItemCount() {
        // A null list reports zero items.
        if (null != orders) {
            return orders.size();
        }
        return 0;
    }

    /**
     * Looks up the row's views once per inflated item; the adapter reads these private fields
     * directly as the enclosing class.
     */
    class OrderViewHolder extends RecyclerView.ViewHolder {
        private View rootView;
        private TextView hotelName;
        private TextView status;
        private ImageView statusIcon;
        private TextView createTime;
        private TextView checkInTime;
        private TextView personNum;
        private TextView houseName;
        private TextView price;
        private LinearLayout emptyLayout;
        private RelativeLayout submitContainer;
        private TextView confirmButton;
        private TextView cancelButton;

        public OrderViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            hotelName = itemView.findViewById(R.id.hotel_name);
            status = itemView.findViewById(R.id.status);
            statusIcon = itemView.findViewById(R.id.ig_status);
            createTime = itemView.findViewById(R.id.tv_order_create_time);
            checkInTime = itemView.findViewById(R.id.tv_check_in_time);
            personNum = itemView.findViewById(R.id.tv_check_number);
            houseName = itemView.findViewById(R.id.tv_house_name);
            price = itemView.findViewById(R.id.tv_price);
            emptyLayout = itemView.findViewById(R.id.linearlayout_empty);
            submitContainer = itemView.findViewById(R.id.submit_container);
            confirmButton = itemView.findViewById(R.id.tv_confirm);
            cancelButton = itemView.findViewById(R.id.tv_cancel);
        }
    }

    class OrderClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Clicks are ignored when no callback is set or the view has no action tag. The
            // code_key tag is unboxed to int, so each tagged view must also carry an Integer id.
            if (orderCallback != null && v.getTag(R.id.code_action) != null) {
                // For example, a cancel button tagged 2 with id 57 calls cancelOrder(57); an
                // action code that matches none of the three is ignored.
                if ((int) v.getTag(R.id.code_action) == actionCancel) {
                    int id = (int) v.getTag(R.id.code_key);
                    orderCallback.cancelOrder(id);
                } else if ((int) v.getTag(R.id.code_action) == actionConfirm) {
                    int id = (int) v.getTag(R.id.code_key);
                    orderCallback.confirmOrder(id);
                } else if ((int) v.getTag(R.id.code_action) == actionItemClick) {
                    int id = (int) v.getTag(R.id.code_key);
                    orderCallback.itemClick(id);
                }
            }
        }
    }
}
