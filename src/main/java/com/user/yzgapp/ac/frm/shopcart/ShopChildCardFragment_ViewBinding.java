/*
 * Binds the fragment's views for ButterKnife. The constructor looks up each required view by id,
 * stores it in the fragment's field, and routes clicks on the select-all box and the pay button to
 * onClick. unbind sets those fields back to null and removes both listeners, and it throws if the
 * bindings are already cleared.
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

public class ShopChildCardFragment_ViewBinding implements Unbinder {
  private ShopChildCardFragment target;

  /**
   * Kept so that unbind can remove the select-all box's click listener.
   */
  private View view2131230797;

  /**
   * Kept so that unbind can remove the pay button's click listener.
   */
  private View view2131231249;

  @UiThread
  public ShopChildCardFragment_ViewBinding(final ShopChildCardFragment target, View source) {
    this.target = target;

    View view;
    target.rc_cart_list = Utils.findRequiredViewAsType(source, R.id.rc_cart_list, "field 'rc_cart_list'", RecyclerView.class);
    target.smart_refresh_view = Utils.findRequiredViewAsType(source, R.id.smart_refresh_view, "field 'smart_refresh_view'", SmartRefreshLayout.class);
    target.ll_nodata = Utils.findRequiredViewAsType(source, R.id.ll_nodata, "field 'll_nodata'", LinearLayout.class);
    // findRequiredView throws if the layout lacks this id, and the message names the field and
    // method that need it.
    view = Utils.findRequiredView(source, R.id.cb_all_goods_choose, "field 'cb_all_goods_choose' and method 'onClick'");
    target.cb_all_goods_choose = Utils.castView(view, R.id.cb_all_goods_choose, "field 'cb_all_goods_choose'", CheckBox.class);
    view2131230797 = view;
    // DebouncingOnClickListener drops rapid repeat clicks before onClick, which then applies its
    // own FastClickUtils check.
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
    ShopChildCardFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw.
    this.target = null;

    // Nulling these lets the fragment's network callbacks see that the view is gone.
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
