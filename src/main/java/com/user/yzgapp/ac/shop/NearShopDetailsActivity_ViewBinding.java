/*
 * Binds NearShopDetailsActivity's six view fields and routes clicks on the phone number, the
 * navigation view and the back icon to its onClick. The one-argument constructor searches the
 * activity's window decor view. A missing view or a view of the wrong type throws an exception
 * naming the field or method. The three clicked views are kept in fields so that unbind can remove
 * their listeners after nulling the activity's fields.
 */
package com.user.yzgapp.ac.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.user.yzgapp.R;
import com.youth.banner.Banner;

public class NearShopDetailsActivity_ViewBinding implements Unbinder {
  private NearShopDetailsActivity target;

  /**
   * The phone number view, kept so unbind can remove its click listener.
   */
  private View view2131231273;

  /**
   * The navigation view, kept so unbind can remove its click listener.
   */
  private View view2131231320;

  /**
   * The back icon, kept so unbind can remove its click listener.
   */
  private View view2131230916;

  @UiThread
  public NearShopDetailsActivity_ViewBinding(NearShopDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NearShopDetailsActivity_ViewBinding(final NearShopDetailsActivity target, View source) {
    this.target = target;

    View view;
    target.tv_shop_name = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tv_shop_name'", TextView.class);
    target.tv_working_time = Utils.findRequiredViewAsType(source, R.id.tv_working_time, "field 'tv_working_time'", TextView.class);
    // tv_shop_phone is both a field and a click target, so it is found once, cast to TextView and
    // then given the listener.
    view = Utils.findRequiredView(source, R.id.tv_shop_phone, "field 'tv_shop_phone' and method 'onClick'");
    target.tv_shop_phone = Utils.castView(view, R.id.tv_shop_phone, "field 'tv_shop_phone'", TextView.class);
    view2131231273 = view;
    // Clicks pass through ButterKnife's debouncing listener before reaching onClick, on top of the
    // activity's own fast-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_shop_address = Utils.findRequiredViewAsType(source, R.id.tv_shop_address, "field 'tv_shop_address'", TextView.class);
    target.banner_view = Utils.findRequiredViewAsType(source, R.id.banner_view, "field 'banner_view'", Banner.class);
    target.tv_banner_number = Utils.findRequiredViewAsType(source, R.id.tv_banner_number, "field 'tv_banner_number'", TextView.class);
    // The navigation view and back icon only take clicks and are not stored on the activity.
    view = Utils.findRequiredView(source, R.id.view_to_gd, "method 'onClick'");
    view2131231320 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_go_back, "method 'onClick'");
    view2131230916 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NearShopDetailsActivity target = this.target;
    // A second call throws, so unbind must run exactly once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_shop_name = null;
    target.tv_working_time = null;
    target.tv_shop_phone = null;
    target.tv_shop_address = null;
    target.banner_view = null;
    target.tv_banner_number = null;

    // Removing the listeners drops their reference to the activity, which they reach through
    // target.
    view2131231273.setOnClickListener(null);
    view2131231273 = null;
    view2131231320.setOnClickListener(null);
    view2131231320 = null;
    view2131230916.setOnClickListener(null);
    view2131230916 = null;
  }
}
