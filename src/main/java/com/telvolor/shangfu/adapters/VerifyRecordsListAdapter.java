/*
 * Gathers verification records from several loads into one list, which this adapter owns.
 * clearData empties it before a fresh first page, and addData appends each further page in arrival
 * order. Both calls refresh the whole list. The row count is simply the size of that list.
 */
package com.telvolor.shangfu.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvolor.shangfu.R;
import com.telvolor.shangfu.bean.RecordListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Verification records, page after page as they load.
 */
public class VerifyRecordsListAdapter extends RecyclerView.Adapter<VerifyRecordsListAdapter.RecordViewHolder> {
    /**
     * The list is final and is never swapped for another; it only changes through clear and
     * addAll, so the rows always match what has been loaded.
     */
    private final List<RecordListBean.ListBean> records = new ArrayList<>();

    public VerifyRecordsListAdapter(Context context) {
    }

    public void clearData() {
        records.clear();
        notifyDataSetChanged();
    }

    public void addData(List<RecordListBean.ListBean> page) {
        // page must not be null, since addAll throws on a null collection. An empty page adds
        // nothing but still triggers a refresh.
        records.addAll(page);
        notifyDataSetChanged();
    }

    @Override
    public RecordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecordViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_verify_record, parent, false));
    }

    @Override
    public void onBindViewHolder(RecordViewHolder holder, int position) {
        RecordListBean.ListBean record = records.get(position);
        holder.orderSn.setText(record.getOrder_sn());
        holder.name.setText(record.getName());
        // The count is shown after a fixed label; for example, 2 shows as "核销数量：2".
        holder.num.setText("核销数量：" + record.getNum());
        holder.time.setText(record.getCreated_at());
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    static class RecordViewHolder extends RecyclerView.ViewHolder {
        private final TextView orderSn;
        private final TextView name;
        private final TextView num;
        private final TextView time;

        RecordViewHolder(View itemView) {
            super(itemView);
            orderSn = itemView.findViewById(R.id.record_order_sn);
            name = itemView.findViewById(R.id.record_name);
            num = itemView.findViewById(R.id.record_num);
            time = itemView.findViewById(R.id.record_time);
        }
    }
}
