/*
 * Connects all twenty view fields of HotelOrderDetailActivity to views in its layout, and nulls
 * them on unbind. The one-argument constructor searches the window's decor view. The two-argument
 * constructor can search any other root. Each lookup finds the view by id and casts it, so the
 * layout must contain every id with a matching view class. unbind is single-use: it clears target
 * before nulling the fields, so a second call throws.
 */
package com.telvolor.shangfu.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvolor.shangfu.R;

public class HotelOrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. It doubles as the flag that unbind has not run yet.
   */
  private HotelOrderDetailActivity target;

  @UiThread
  public HotelOrderDetailActivity_ViewBinding(HotelOrderDetailActivity target) {
    // The decor view is the root of the whole window, so ids are searched across the entire
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HotelOrderDetailActivity_ViewBinding(HotelOrderDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is missing or has the wrong type. The quoted field
    // name is what appears in that error.
    target.tv_order_status = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'tv_order_status'", TextView.class);
    target.ig_order_status = Utils.findRequiredViewAsType(source, R.id.ig_order_status, "field 'ig_order_status'", ImageView.class);
    target.tv_order_status_desc = Utils.findRequiredViewAsType(source, R.id.tv_order_status_desc, "field 'tv_order_status_desc'", TextView.class);
    target.tv_hotel_name = Utils.findRequiredViewAsType(source, R.id.tv_hotel_name, "field 'tv_hotel_name'", TextView.class);
    target.tv_house_name = Utils.findRequiredViewAsType(source, R.id.tv_house_name, "field 'tv_house_name'", TextView.class);
    target.tv_check_in_time = Utils.findRequiredViewAsType(source, R.id.tv_check_in_time, "field 'tv_check_in_time'", TextView.class);
    target.tv_check_out_time = Utils.findRequiredViewAsType(source, R.id.tv_check_out_time, "field 'tv_check_out_time'", TextView.class);
    target.tv_in_day = Utils.findRequiredViewAsType(source, R.id.tv_in_day, "field 'tv_in_day'", TextView.class);
    target.tv_room_num = Utils.findRequiredViewAsType(source, R.id.tv_room_num, "field 'tv_room_num'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_order_number = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'tv_order_number'", TextView.class);
    target.tv_order_create_time = Utils.findRequiredViewAsType(source, R.id.tv_order_create_time, "field 'tv_order_create_time'", TextView.class);
    // Both containers are filled at runtime by bindLinkMen and bindLogs, so only the empty parents
    // come from the layout.
    target.ly_checkin_persons_container = Utils.findRequiredViewAsType(source, R.id.ly_checkin_persons_container, "field 'ly_checkin_persons_container'", LinearLayout.class);
    target.order_rivers = Utils.findRequiredViewAsType(source, R.id.order_rivers, "field 'order_rivers'", LinearLayout.class);
    target.tv_empty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tv_empty'", TextView.class);
    target.all_container = Utils.findRequiredViewAsType(source, R.id.all_container, "field 'all_container'", RelativeLayout.class);
    target.tv_check_price_detail = Utils.findRequiredViewAsType(source, R.id.tv_check_price_detail, "field 'tv_check_price_detail'", TextView.class);
    target.submit_container = Utils.findRequiredViewAsType(source, R.id.submit_container, "field 'submit_container'", LinearLayout.class);
    // These are the activity's own action buttons. The cancel dialog finds its own tv_cancel and
    // tv_confirm inside its inflated layout instead.
    target.tv_cancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
    target.tv_confirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tv_confirm'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HotelOrderDetailActivity target = this.target;
    // Guards against unbinding twice, since target is nulled right after.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field lets the views be released once the activity lets go of its bindings.
    // Any later use of them by the activity would hit null.
    target.tv_order_status = null;
    target.ig_order_status = null;
    target.tv_order_status_desc = null;
    target.tv_hotel_name = null;
    target.tv_house_name = null;
    target.tv_check_in_time = null;
    target.tv_check_out_time = null;
    target.tv_in_day = null;
    target.tv_room_num = null;
    target.tv_price = null;
    target.tv_order_number = null;
    target.tv_order_create_time = null;
    target.ly_checkin_persons_container = null;
    target.order_rivers = null;
    target.tv_empty = null;
    target.all_container = null;
    target.tv_check_price_detail = null;
    target.submit_container = null;
    target.tv_cancel = null;
    target.tv_confirm = null;
  }
}
