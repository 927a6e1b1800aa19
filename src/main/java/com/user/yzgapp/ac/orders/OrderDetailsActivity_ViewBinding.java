/*
 * Connects OrderDetailsActivity to its layout. The constructor finds each required view under a
 * root and assigns it to a field of the activity. The pay, cancel and delete buttons also forward
 * their clicks to the activity's single onClick. unbind clears its own activity reference, every
 * view field it set, and the three button listeners. It must follow a completed construction, on
 * the UI thread, and may run only once.
 */
package com.user.yzgapp.ac.orders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.user.yzgapp.R;

public class OrderDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null to reject a repeated call.
   */
  private OrderDetailsActivity target;

  /**
   * Held only so unbind can detach the listeners of the pay, cancel and delete buttons.
   */
  private View tvOrderPayView;

  private View tvCancelOrderView;

  private View tvDeleteOrderView;

  @UiThread
  public OrderDetailsActivity_ViewBinding(OrderDetailsActivity target) {
    // The decor view is the root of the whole window, so lookups see every view of the activity;
    // the layout has to be in place before this runs or the first required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderDetailsActivity_ViewBinding(final OrderDetailsActivity target, View source) {
    this.target = target;

    View view;
    // Each typed lookup finds the view by id and casts it to the given class, using the quoted
    // description in its error when the view is absent or of the wrong type.
    target.tv_shop_name = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tv_shop_name'", TextView.class);
    target.tv_shop_address = Utils.findRequiredViewAsType(source, R.id.tv_shop_address, "field 'tv_shop_address'", TextView.class);
    target.iv_goods_image = Utils.findRequiredViewAsType(source, R.id.iv_goods_image, "field 'iv_goods_image'", ImageView.class);
    target.tv_goods_name = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tv_goods_name'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_color_size = Utils.findRequiredViewAsType(source, R.id.tv_color_size, "field 'tv_color_size'", TextView.class);
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
    target.tv_goods_code = Utils.findRequiredViewAsType(source, R.id.tv_goods_code, "field 'tv_goods_code'", TextView.class);
    target.tv_all_price = Utils.findRequiredViewAsType(source, R.id.tv_all_price, "field 'tv_all_price'", TextView.class);
    target.tv_shop_all_price = Utils.findRequiredViewAsType(source, R.id.tv_shop_all_price, "field 'tv_shop_all_price'", TextView.class);
    target.tv_yh_price = Utils.findRequiredViewAsType(source, R.id.tv_yh_price, "field 'tv_yh_price'", TextView.class);
    target.tv_order_time = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tv_order_time'", TextView.class);
    target.tv_order_code = Utils.findRequiredViewAsType(source, R.id.tv_order_code, "field 'tv_order_code'", TextView.class);
    // The field tv_status is filled from the view with id tv_tv_status; the field name and the id
    // differ here.
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_tv_status, "field 'tv_status'", TextView.class);
    // The pay button is fetched once untyped, then cast for the field, and the same untyped
    // reference is kept for unbind.
    view = Utils.findRequiredView(source, R.id.tv_order_pay, "field 'tv_order_pay' and method 'onClick'");
    target.tv_order_pay = Utils.castView(view, R.id.tv_order_pay, "field 'tv_order_pay'", TextView.class);
    tvOrderPayView = view;
    // Debounced so that rapid repeated taps are ignored. The listener holds the constructor's
    // final target, which is why unbind detaches it instead of relying on this.target being
    // cleared.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Cancel follows the same pattern as pay and sends its clicks to the same onClick, which
    // receives the clicked view to tell the buttons apart.
    view = Utils.findRequiredView(source, R.id.tv_cancel_order, "field 'tv_cancel_order' and method 'onClick'");
    target.tv_cancel_order = Utils.castView(view, R.id.tv_cancel_order, "field 'tv_cancel_order'", TextView.class);
    tvCancelOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // No class is given, so view_line is stored as a plain View.
    target.view_line = Utils.findRequiredView(source, R.id.view_line, "field 'view_line'");
    target.ll_get_code = Utils.findRequiredViewAsType(source, R.id.ll_get_code, "field 'll_get_code'", LinearLayout.class);
    // Delete is the last view bound with a listener; the three kept references match the three
    // detach calls in unbind.
    view = Utils.findRequiredView(source, R.id.tv_delete_order, "field 'tv_delete_order' and method 'onClick'");
    target.tv_delete_order = Utils.castView(view, R.id.tv_delete_order, "field 'tv_delete_order'", TextView.class);
    tvDeleteOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The remaining lookups only assign fields; none of these rows or labels gets a listener, so
    // unbind only nulls them.
    target.ll_pay_time = Utils.findRequiredViewAsType(source, R.id.ll_pay_time, "field 'll_pay_time'", LinearLayout.class);
    target.ll_over_time = Utils.findRequiredViewAsType(source, R.id.ll_over_time, "field 'll_over_time'", LinearLayout.class);
    target.ll_g_time = Utils.findRequiredViewAsType(source, R.id.ll_g_time, "field 'll_g_time'", LinearLayout.class);
    target.tv_order_pay_time = Utils.findRequiredViewAsType(source, R.id.tv_order_pay_time, "field 'tv_order_pay_time'", TextView.class);
    target.tv_order_over_time = Utils.findRequiredViewAsType(source, R.id.tv_order_over_time, "field 'tv_order_over_time'", TextView.class);
    target.tv_order_g_time = Utils.findRequiredViewAsType(source, R.id.tv_order_g_time, "field 'tv_order_g_time'", TextView.class);
    target.tv_get_code = Utils.findRequiredViewAsType(source, R.id.tv_get_code, "field 'tv_get_code'", TextView.class);
    target.ll_zt_address = Utils.findRequiredViewAsType(source, R.id.ll_zt_address, "field 'll_zt_address'", LinearLayout.class);
    // Here ll_choose_address is a field only, with no click handling, unlike the address row on
    // the confirm-order screen.
    target.ll_choose_address = Utils.findRequiredViewAsType(source, R.id.ll_choose_address, "field 'll_choose_address'", LinearLayout.class);
    target.tv_name_phone = Utils.findRequiredViewAsType(source, R.id.tv_name_phone, "field 'tv_name_phone'", TextView.class);
    target.tv_ps_address = Utils.findRequiredViewAsType(source, R.id.tv_ps_address, "field 'tv_ps_address'", TextView.class);
    target.iv_order_details_way = Utils.findRequiredViewAsType(source, R.id.iv_order_details_way, "field 'iv_order_details_way'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDetailsActivity target = this.target;
    // Checked before any field is touched, so a second call fails without side effects.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field the constructor assigned is nulled, including the three buttons that also have
    // listeners, so the activity no longer refers to any bound view.
    target.tv_shop_name = null;
    target.tv_shop_address = null;
    target.iv_goods_image = null;
    target.tv_goods_name = null;
    target.tv_price = null;
    target.tv_color_size = null;
    target.tv_count = null;
    target.tv_goods_code = null;
    target.tv_all_price = null;
    target.tv_shop_all_price = null;
    target.tv_yh_price = null;
    target.tv_order_time = null;
    target.tv_order_code = null;
    target.tv_status = null;
    target.tv_order_pay = null;
    target.tv_cancel_order = null;
    target.view_line = null;
    target.ll_get_code = null;
    target.tv_delete_order = null;
    target.ll_pay_time = null;
    target.ll_over_time = null;
    target.ll_g_time = null;
    target.tv_order_pay_time = null;
    target.tv_order_over_time = null;
    target.tv_order_g_time = null;
    target.tv_get_code = null;
    target.ll_zt_address = null;
    target.ll_choose_address = null;
    target.tv_name_phone = null;
    target.tv_ps_address = null;
    target.iv_order_details_way = null;

    // Detaching the listeners drops the views' references back to the activity; without it, a view
    // outliving the activity would keep the activity reachable and still deliver clicks to it.
    tvOrderPayView.setOnClickListener(null);
    tvOrderPayView = null;
    tvCancelOrderView.setOnClickListener(null);
    tvCancelOrderView = null;
    tvDeleteOrderView.setOnClickListener(null);
    tvDeleteOrderView = null;
  }
}
