/*
 * Lists verification records in a RecyclerView. setData flattens the bean's hotel and ticket lists
 * into one list, hotels first, then redraws. Each row shows a project name, an optional scenic
 * name and a verified count. Each row also carries its record as the view tag, for the click
 * listener given at construction.
 */
package com.telvolor.shangfu.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telvolor.shangfu.R;
import com.telvolor.shangfu.bean.VerifyRecordsBean;

import java.util.ArrayList;
import java.util.List;

public class VerifyRecordsAdapter extends RecyclerView.Adapter {

    private final Context context;
    private final View.OnClickListener clickListener;
    private VerifyRecordsBean records;
    private List<VerifyRecordsBean.ObjectBean> items;

    public VerifyRecordsAdapter(Context context, View.OnClickListener clickListener) {
        this.context = context;
        this.clickListener = clickListener;
    }

    public void setData(VerifyRecordsBean records) {
        this.records = records;
        // Items are rebuilt before the notify call, so the item count and bindings see the new
        // data.
        fillItems(records);
        notifyDataSetChanged();
    }

    private void fillItems(VerifyRecordsBean bean) {
        // A fresh list on each call, so a null bean or missing inner list gives zero rows rather
        // than stale ones.
        items = new ArrayList<>();

        if (bean == null || bean.getList() == null) {
            return;
        }

        VerifyRecordsBean.ListBean listBean = bean.getList();

        // For example, 2 hotels and 3 tickets give 5 rows: positions 0–1 are hotels, 2–4 are
        // tickets.
        if (listBean.getHotel() != null && listBean.getHotel().size() > 0) {
            items.addAll(listBean.getHotel());
        }

        if (listBean.getTicket() != null && listBean.getTicket().size() > 0) {
            items.addAll(listBean.getTicket());
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_verify_records, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // No bounds guard; this relies on positions staying below getItemCount, which reads the
        // same list.
        VerifyRecordsBean.ObjectBean item = items.get(position);
        ViewHolder holder = (ViewHolder) viewHolder;

        // Type 1 shows the hotel name; any other type shows the term name.
        holder.itemProjectName.setText(item.getType() == 1 ? item.getHotel_name() : item.getTerm_name());
        holder.itemScenicName.setText(item.getTour_name());
        // An empty or null tour name hides the scenic line, and a non-empty one shows it again on
        // a reused row.
        holder.itemScenicName.setVisibility(TextUtils.isEmpty(item.getTour_name()) ? View.GONE : View.VISIBLE);
        // For example, a num of 5 shows "已核销：5".
        holder.itemVerifyNum.setText("已核销：" + item.getNum());

        // The listener can recover the clicked record with getTag on the view it receives.
        holder.itemView.setTag(item);
        holder.itemView.setOnClickListener(clickListener);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Within this class, itemView means the bound item_view layout, not the base class's root
     * view. Bind therefore sets the tag and click listener on that layout.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_project_name)
        TextView itemProjectName;
        @BindView(R.id.item_scenic_name)
        TextView itemScenicName;
        @BindView(R.id.item_verify_num)
        TextView itemVerifyNum;
        @BindView(R.id.item_view)
        ConstraintLayout itemView;

        ViewHolder(View view) {
            super(view);
            // Fills the @BindView fields; they stay null until this call runs.
            ButterKnife.bind(this, view);
        }
    }
}
