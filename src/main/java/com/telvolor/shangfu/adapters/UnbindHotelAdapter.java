/*
 * Shows a selectable list of hotels with image, name and address, and keeps the chosen hotel ids
 * inside the adapter. Tapping a row toggles its id in selectedIds, passes that same list to the
 * ChoosedIdsCallback, and redraws every row so each choose icon matches the list. Only the first
 * row also shows the notice layout.
 */
package com.telvolor.shangfu.adapters;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telvolor.shangfu.R;
import com.telvolor.shangfu.application.BaseApplication;
import com.telvolor.shangfu.bean.UnBindHotelListModel;
import com.telvolor.shangfu.callback.ChoosedIdsCallback;

import java.util.ArrayList;
import java.util.List;

public class UnbindHotelAdapter extends RecyclerView.Adapter<UnbindHotelAdapter.HotelViewHolder> {
    private List<UnBindHotelListModel.ListBean> hotels;
    /**
     * Chosen ids in tap order; an id is added only when absent, so it never holds duplicates. The
     * callback receives this list itself, so later taps change what it already holds.
     */
    private List<Integer> selectedIds = new ArrayList<>();
    private ChoosedIdsCallback callback;

    /**
     * The callback is invoked on every tap without a null check, so it must be non-null.
     */
    public UnbindHotelAdapter(List<UnBindHotelListModel.ListBean> hotels, ChoosedIdsCallback callback) {
        this.hotels = hotels;
        this.callback = callback;
    }

    @Override
    public HotelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.unbind_hotel_list, parent, false);
        return new HotelViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(HotelViewHolder holder, int position) {
        if (null != hotels && hotels.size() > 0 && hotels.size() > position && hotels.get(position) != null) {
            UnBindHotelListModel.ListBean hotel = hotels.get(position);
            // The notice is shown at position 0 and hidden elsewhere, which has to be explicit
            // because holders are recycled across positions.
            if (position == 0) {
                holder.noticeLayout.setVisibility(View.VISIBLE);
            } else {
                holder.noticeLayout.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(hotel.getThumb())) {
                // Glide is bound to the application context. An empty thumb still loads the
                // empty-state drawable into the same view, so a recycled row never keeps the
                // previous hotel's image.
                Glide.with(BaseApplication.getInstance())
                        .load(hotel.getThumb())
                        .into(holder.hotelImage);
            } else {
                Glide.with(BaseApplication.getInstance())
                        .load(R.drawable.my_emptystate)
                        .into(holder.hotelImage);
            }
            // Name and address views are hidden when empty rather than showing a fallback text.
            if (!TextUtils.isEmpty(hotel.getHotel_name())) {
                holder.hotelName.setVisibility(View.VISIBLE);
                holder.hotelName.setText(hotel.getHotel_name());
            } else {
                holder.hotelName.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(hotel.getAddress())) {
                holder.hotelAddress.setVisibility(View.VISIBLE);
                holder.hotelAddress.setText(hotel.getAddress());
            } else {
                holder.hotelAddress.setVisibility(View.GONE);
            }
            // The icon reflects membership of this hotel's id in selectedIds at bind time.
            if (selectedIds != null && selectedIds.size() > 0 && selectedIds.contains(hotel.getId())) {
                holder.chooseIcon.setImageResource(R.drawable.my_icon_choose);
            } else {
                holder.chooseIcon.setImageResource(R.drawable.my_icon_choose_non);
            }
            holder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles membership: with ids [5, 9], tapping hotel 9 gives [5], and tapping
                    // hotel 12 then gives [5, 12].
                    if (selectedIds != null && selectedIds.size() > 0 && selectedIds.contains(hotel.getId())) {
                        // Boxing makes this List.remove(Object), which removes the value 9 rather
                        // than the element at index 9.
                        selectedIds.remove(new Integer(hotel.getId()));
                    } else {
                        selectedIds.add(hotel.getId());
                    }
                    callback.getChoosedIds(selectedIds);
                    // Rebinding all rows is what refreshes the tapped row's choose icon.
                    notifyDataSetChanged();
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        if (null != hotels) {
            return hotels.size();
        }
        return 0;
    }

    class HotelViewHolder extends RecyclerView.ViewHolder {
        private View rootView;
        private ImageView hotelImage;
        private TextView hotelName;
        private TextView hotelAddress;
        private ImageView chooseIcon;
        private LinearLayout noticeLayout;

        public HotelViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            hotelImage = rootView.findViewById(R.id.image_hotel);
            hotelName = rootView.findViewById(R.id.tv_hotel_name);
            hotelAddress = rootView.findViewById(R.id.tv_hotel_adress);
            chooseIcon = rootView.findViewById(R.id.img_choose);
            noticeLayout = rootView.findViewById(R.id.ly_notice);
        }
    }
}
