/*
 * Connects ShopCartFragment to its layout. The constructor finds the tab layout and the pager by
 * id and stores them in the fragment's fields, and routes clicks on the clear-all view to its
 * onClick through DebouncingOnClickListener. unbind nulls those fields, removes the listener and
 * throws if it is called a second time.
 */
package com.user.yzgapp.ac.frm.shopcart;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.user.yzgapp.R;
import com.user.yzgapp.widget.GradientTabLayout;
import com.user.yzgapp.widget.SuperViewPager;

public class ShopCartFragment_ViewBinding implements Unbinder {
  private ShopCartFragment target;

  /**
   * Kept so unbind can remove the click listener from the clear-all view, which is not stored on
   * the fragment.
   */
  private View view2131231204;

  @UiThread
  public ShopCartFragment_ViewBinding(final ShopCartFragment target, View source) {
    this.target = target;

    View view;
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tabLayout'", GradientTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", SuperViewPager.class);
    view = Utils.findRequiredView(source, R.id.tv_deleted_all, "method 'onClick'");
    view2131231204 = view;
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
    ShopCartFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks the binding as spent, which the check above relies on.
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;

    view2131231204.setOnClickListener(null);
    view2131231204 = null;
  }
}
