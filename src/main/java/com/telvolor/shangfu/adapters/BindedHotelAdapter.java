/*
 * Shows bound hotels as RecyclerView rows, each with a Glide-loaded thumbnail, a name, an address
 * and a status area. The whole list reference is swapped by notifyDataSetChange, which also
 * redraws every row. A long press on a row passes that hotel's id to the DeleteHotelCallback, if
 * one is set. The listener reads the callback field at press time, so a callback set after binding
 * still takes effect.
 */
package com.telvolor.shangfu.adapters;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telvolor.shangfu.R;
import com.telvolor.shangfu.application.BaseApplication;
import com.telvolor.shangfu.bean.BindedHotelListModel;
import com.telvolor.shangfu.callback.DeleteHotelCallback;

import java.util.List;

public class BindedHotelAdapter extends RecyclerView.Adapter<BindedHotelAdapter.BindedHotelViewHolder> {

    /**
     * Held by reference, not copied, so rows read the caller's list and changes to it show only
     * after a notify call.
     */
    private List<BindedHotelListModel.ListBean> hotels;

    private DeleteHotelCallback callBack;

    public BindedHotelAdapter(List<BindedHotelListModel.ListBean> resources, int onlyItemRow) {
        hotels = resources;
    }

    //调用了notifyDataSetChanged(), recyclerview的contentview就会重载数据
    public void notifyDataSetChange(List<BindedHotelListModel.ListBean> list) {
        // The field must be replaced before notifying, because getItemCount and onBindViewHolder
        // read it during the redraw that follows.
        hotels = list;
        notifyDataSetChanged();
    }

    // 对外接口
    public void setCallBack(DeleteHotelCallback callBack) {
        // Rows already bound pick this up on their next long press, since their listeners read the
        // field rather than a captured copy.
        this.callBack = callBack;

    }

    @Override
    public BindedHotelViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        View view = LayoutInflater.from(viewGroup.getContext()).
                inflate(R.layout.bind_hotel_list, viewGroup, false);
        return new BindedHotelViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final BindedHotelViewHolder holder, final int position) {

        // Skips a null list, an out-of-range position and a null entry; in those cases a recycled
        // holder keeps whatever it showed before.
        if (hotels != null && hotels.size() > 0 && hotels.size() > position && hotels.get(position) != null) {
            final BindedHotelListModel.ListBean bean = hotels.get(position);
            if (!TextUtils.isEmpty(bean.getThumb())) {
                // Using the application instance ties the load to the app's lifetime rather than
                // to the hosting screen.
                Glide.with(BaseApplication.getInstance()).load(bean.getThumb()).into(holder.image);
            } else {
                // A null or empty thumb loads the placeholder drawable, so a recycled row never
                // keeps the previous hotel's picture.
                Glide.with(BaseApplication.getInstance()).load(R.drawable.my_emptystate).into(holder.image);
            }
            if (!TextUtils.isEmpty(bean.getHotel())) {
                holder.hotelName.setVisibility(View.VISIBLE);
                holder.hotelName.setText(bean.getHotel());
            } else {
                // Each branch sets visibility explicitly because holders are reused; a row hidden
                // for one hotel must be shown again for the next.
                holder.hotelName.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(bean.getAddress())) {
                holder.address.setVisibility(View.VISIBLE);
                holder.address.setText(bean.getAddress());
            } else {
                holder.address.setVisibility(View.GONE);
            }
            // Only status 0 shows the status container; any other value hides it.
            if (bean.getStatus() == 0) {
                holder.statusContainer.setVisibility(View.VISIBLE);
            } else {//其他状态都隐藏
                holder.statusContainer.setVisibility(View.GONE);
            }
            // A new listener is attached on each bind and captures this position's bean, so the id
            // reported always matches the row pressed.
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (callBack != null) {
                        callBack.deleteBindedHotel(bean.getHotel_id());
                    }
                    // Returning false reports the long press as not consumed.
                    return false;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return hotels == null ? 0 : hotels.size();
    }


    //核心ViewHolder
    class BindedHotelViewHolder extends RecyclerView.ViewHolder {

        private View itemView;
        private ImageView image;
        private TextView hotelName;
        private TextView address;
        private RelativeLayout statusContainer;

        public BindedHotelViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            image = this.itemView.findViewById(R.id.image_hotel);
            hotelName = this.itemView.findViewById(R.id.tv_hotel_name);
            address = this.itemView.findViewById(R.id.tv_hotel_adress);
            statusContainer = this.itemView.findViewById(R.id.status_container);
        }
    }
}
