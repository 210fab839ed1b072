/*
 * Shows one TicketListModel page in item_tickets_order rows. The item count comes from the model's
 * list, and a null model or a null list gives zero rows. Each bind reads the ticket at that
 * position and fills seven text views, and the holder looks those views up once.
 */
package com.telvolor.shangfu.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvolor.shangfu.R;
import com.telvolor.shangfu.bean.TicketListModel;

/**
 * Rows of ticket orders, one per entry of the model's list.
 */
public class TicketsOrdersAdapter extends RecyclerView.Adapter<TicketsOrdersAdapter.TicketViewHolder> {
    private TicketListModel ticketListModel;

    /**
     * Only swaps the model; the caller notifies.
     */
    public void setTicketListModel(TicketListModel ticketListModel) {
        // Without a notifyDataSetChanged call afterwards, the RecyclerView keeps drawing the old
        // rows. It may also ask for positions that no longer match the new list.
        this.ticketListModel = ticketListModel;
    }

    @Override
    public TicketViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TicketViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tickets_order, parent, false));
    }

    @Override
    public void onBindViewHolder(TicketViewHolder holder, int position) {
        TicketListModel.ListBean ticket = ticketListModel.getList().get(position);
        holder.orderSn.setText(ticket.getOrder_sn());
        holder.tourName.setText(ticket.getTour_name());
        holder.termName.setText(ticket.getTerm_name());
        // The count gets a suffix; for example, 3 shows as "3张".
        holder.num.setText(ticket.getNum() + "张");
        // The price stays the string it was received as and only gets the currency sign in front;
        // for example, "120.00" shows as "￥120.00".
        holder.price.setText("￥" + ticket.getPrice());
        holder.status.setText(ticket.getStatus_name());
        holder.createdAt.setText(ticket.getCreated_at());
    }

    @Override
    public int getItemCount() {
        // Both null checks are needed, because the adapter can be asked for its count before any
        // model is set, or with a model that has no list.
        return ticketListModel == null || ticketListModel.getList() == null ? 0 : ticketListModel.getList().size();
    }

    static class TicketViewHolder extends RecyclerView.ViewHolder {
        private final TextView orderSn;
        private final TextView tourName;
        private final TextView termName;
        private final TextView num;
        private final TextView price;
        private final TextView status;
        private final TextView createdAt;

        TicketViewHolder(View itemView) {
            super(itemView);
            orderSn = itemView.findViewById(R.id.ticket_order_sn);
            tourName = itemView.findViewById(R.id.ticket_tour_name);
            termName = itemView.findViewById(R.id.ticket_term_name);
            num = itemView.findViewById(R.id.ticket_num);
            price = itemView.findViewById(R.id.ticket_price);
            status = itemView.findViewById(R.id.ticket_status);
            createdAt = itemView.findViewById(R.id.ticket_created_at);
        }
    }
}
