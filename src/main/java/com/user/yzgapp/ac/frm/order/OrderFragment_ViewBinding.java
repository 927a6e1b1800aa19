/*
 * Butter Knife binding for OrderFragment. It takes the fragment's own root view rather than a
 * window, so it can be built only after that view is inflated. It assigns viewPager and tabLayout,
 * and unbind nulls them once.
 */
package com.user.yzgapp.ac.frm.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.user.yzgapp.R;
import com.user.yzgapp.widget.GradientTabLayout;

/**
 * Binds the pager and the tab layout of OrderFragment. Both ids are required in the layout.
 */
public class OrderFragment_ViewBinding implements Unbinder {
  private OrderFragment target;

  @UiThread
  public OrderFragment_ViewBinding(OrderFragment target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    // The layout id is tab, which differs from the field name. A view with that id that is not a
    // GradientTabLayout fails the cast.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tabLayout'", GradientTabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderFragment target = this.target;
    // A repeated unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tabLayout = null;
  }
}
