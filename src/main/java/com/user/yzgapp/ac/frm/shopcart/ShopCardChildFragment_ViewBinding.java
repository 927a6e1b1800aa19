/*
 * Connects ShopCardChildFragment to its layout. The constructor looks up each required view by id,
 * casts it to the field's type and stores it on the fragment, then routes clicks on the select-all
 * box and the pay button to the fragment's onClick through DebouncingOnClickListener. unbind nulls
 * the fragment's view fields, removes both click listeners and throws if it is called a second
 * time.
 */
package com.user.yzgapp.ac.frm.shopcart;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.user.yzgapp.R;

public class ShopCardChildFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value here is how a second unbind is detected.
   */
  private ShopCardChildFragment target;

  /**
   * Kept so unbind can take the click listener off the select-all box.
   */
  private View view2131230797;

  /**
   * Kept so unbind can take the click listener off the pay button.
   */
  private View view2131231249;

  @UiThread
  public ShopCardChildFragment_ViewBinding(final ShopCardChildFragment target, View source) {
    this.target = target;

    View view;
    // A required lookup throws when the id is missing from the layout, so the layout must contain
    // every id used here.
    target.rc_cart_list = Utils.findRequiredViewAsType(source, R.id.rc_cart_list, "field 'rc_cart_list'", RecyclerView.class);
    target.smart_refresh_view = Utils.findRequiredViewAsType(source, R.id.smart_refresh_view, "field 'smart_refresh_view'", SmartRefreshLayout.class);
    target.ll_nodata = Utils.findRequiredViewAsType(source, R.id.ll_nodata, "field 'll_nodata'", LinearLayout.class);
    // Looked up as a plain View first because it serves both as a field and as a click source;
    // castView then checks that it is a CheckBox.
    view = Utils.findRequiredView(source, R.id.cb_all_goods_choose, "field 'cb_all_goods_choose' and method 'onClick'");
    target.cb_all_goods_choose = Utils.castView(view, R.id.cb_all_goods_choose, "field 'cb_all_goods_choose'", CheckBox.class);
    view2131230797 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_all_price = Utils.findRequiredViewAsType(source, R.id.tv_all_price, "field 'tv_all_price'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_pay, "method 'onClick'");
    view2131231249 = view;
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
    ShopCardChildFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rc_cart_list = null;
    target.smart_refresh_view = null;
    target.ll_nodata = null;
    target.cb_all_goods_choose = null;
    target.tv_all_price = null;

    view2131230797.setOnClickListener(null);
    view2131230797 = null;
    view2131231249.setOnClickListener(null);
    view2131231249 = null;
  }
}
