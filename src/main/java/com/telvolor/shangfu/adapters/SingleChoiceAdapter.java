/*
 * Keeps one selection index across the list. Subclasses give only each item's display name. A tap
 * stores the tapped row's index and rebinds every row, so the old choice's icon turns off and the
 * new one turns on. Callers read the choice with getSelectedPosition and then getItem. They must
 * check for -1 first, because List.get throws on a negative index.
 */
package com.telvolor.shangfu.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvolor.shangfu.R;

import java.util.List;

/**
 * A list of named items of which one at most is chosen; tapping a row chooses it. Nothing is
 * chosen (-1) after new data arrives.
 */
public abstract class SingleChoiceAdapter<T> extends RecyclerView.Adapter<SingleChoiceAdapter.ChoiceViewHolder> {
    private List<T> items;
    private int selectedPosition = -1;

    protected abstract String getName(T item);

    public void setData(List<T> items) {
        this.items = items;
        selectedPosition = -1;
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public ChoiceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ChoiceViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_apply_choice, parent, false));
    }

    @Override
    public void onBindViewHolder(final ChoiceViewHolder holder, int position) {
        holder.name.setText(getName(items.get(position)));
        holder.icon.setImageResource(position == selectedPosition ? R.drawable.my_icon_choose : R.drawable.my_icon_choose_non);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The holder is asked at click time, because the position passed to
                // onBindViewHolder can be stale once rows move.
                selectedPosition = holder.getAdapterPosition();
                // A full refresh is needed because both the previously chosen row and the new one
                // must rebind their icons.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        // Before the first setData, items is null and the list shows no rows instead of failing.
        return items == null ? 0 : items.size();
    }

    static class ChoiceViewHolder extends RecyclerView.ViewHolder {
        private final TextView name;
        private final ImageView icon;

        ChoiceViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.choice_name);
            icon = itemView.findViewById(R.id.choice_icon);
        }
    }
}
