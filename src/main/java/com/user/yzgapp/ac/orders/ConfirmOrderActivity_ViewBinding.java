/*
 * Connects ConfirmOrderActivity to its layout. The constructor looks up each required view under a
 * root and stores it in a field of the activity. It also routes the address row, both payment rows
 * and the create/pay button to the activity's single onClick. unbind clears the activity
 * reference, then the view fields, then the listeners on the four kept views. It may run only once
 * after construction.
 */
package com.user.yzgapp.ac.orders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.user.yzgapp.R;

public class ConfirmOrderActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value is how unbind detects a second
   * call.
   */
  private ConfirmOrderActivity target;

  /**
   * Kept only so unbind can detach the listeners of the address row, the WeChat pay row, the
   * create/pay button and the Alipay row.
   */
  private View llChooseAddressView;

  private View llWeichatPayView;

  private View tvCreateOrderOrPayView;

  private View llAlipayPayView;

  @UiThread
  public ConfirmOrderActivity_ViewBinding(ConfirmOrderActivity target) {
    // Uses the window's decor view as the search root, so every lookup covers the whole activity
    // hierarchy; if this runs before the content view is set, the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConfirmOrderActivity_ViewBinding(final ConfirmOrderActivity target, View source) {
    this.target = target;

    View view;
    target.rv_order_list = Utils.findRequiredViewAsType(source, R.id.rv_order_list, "field 'rv_order_list'", RecyclerView.class);
    target.tv_all_price = Utils.findRequiredViewAsType(source, R.id.tv_all_price, "field 'tv_all_price'", TextView.class);
    // Looked up untyped first because the same view is both cast into a field and given a
    // listener; the description names both uses for the error raised when the id is absent.
    view = Utils.findRequiredView(source, R.id.ll_choose_address, "field 'll_choose_address' and method 'onClick'");
    target.ll_choose_address = Utils.castView(view, R.id.ll_choose_address, "field 'll_choose_address'", LinearLayout.class);
    llChooseAddressView = view;
    // The debouncing listener ignores rapid repeated clicks. It captures the final constructor
    // parameter, so it would still reach the activity after unbind clears this.target unless
    // unbind detaches it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv_weichat_pay = Utils.findRequiredViewAsType(source, R.id.iv_weichat_pay, "field 'iv_weichat_pay'", ImageView.class);
    target.iv_alipay_pay = Utils.findRequiredViewAsType(source, R.id.iv_alipay_pay, "field 'iv_alipay_pay'", ImageView.class);
    target.tv_ps_way = Utils.findRequiredViewAsType(source, R.id.tv_ps_way, "field 'tv_ps_way'", TextView.class);
    target.tv_all_shop_price = Utils.findRequiredViewAsType(source, R.id.tv_all_shop_price, "field 'tv_all_shop_price'", TextView.class);
    target.tv_preferential_price = Utils.findRequiredViewAsType(source, R.id.tv_preferential_price, "field 'tv_preferential_price'", TextView.class);
    target.tv_preferential_desc = Utils.findRequiredViewAsType(source, R.id.tv_preferential_desc, "field 'tv_preferential_desc'", TextView.class);
    target.tv_goods_all_price = Utils.findRequiredViewAsType(source, R.id.tv_goods_all_price, "field 'tv_goods_all_price'", TextView.class);
    target.tv_name_phone = Utils.findRequiredViewAsType(source, R.id.tv_name_phone, "field 'tv_name_phone'", TextView.class);
    target.tv_choose_address = Utils.findRequiredViewAsType(source, R.id.tv_choose_address, "field 'tv_choose_address'", TextView.class);
    target.tv_not_choose_address = Utils.findRequiredViewAsType(source, R.id.tv_not_choose_address, "field 'tv_not_choose_address'", TextView.class);
    // The WeChat row gets a listener but no field on the activity, so only the reference kept here
    // can later detach it.
    view = Utils.findRequiredView(source, R.id.ll_weichat_pay, "method 'onClick'");
    llWeichatPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Like the other three click targets, this one forwards the clicked view to the same
    // target.onClick, so the view passed in is what distinguishes a create/pay click from an
    // address or payment click.
    view = Utils.findRequiredView(source, R.id.tv_create_order_or_pay, "method 'onClick'");
    tvCreateOrderOrPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_alipay_pay, "method 'onClick'");
    llAlipayPayView = view;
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
    ConfirmOrderActivity target = this.target;
    // A second unbind finds target already null and throws rather than repeating the teardown.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the view fields means the activity no longer refers to any bound view.
    target.rv_order_list = null;
    target.tv_all_price = null;
    target.ll_choose_address = null;
    target.iv_weichat_pay = null;
    target.iv_alipay_pay = null;
    target.tv_ps_way = null;
    target.tv_all_shop_price = null;
    target.tv_preferential_price = null;
    target.tv_preferential_desc = null;
    target.tv_goods_all_price = null;
    target.tv_name_phone = null;
    target.tv_choose_address = null;
    target.tv_not_choose_address = null;

    // These calls cannot meet null on the first unbind, because the constructor's required lookups
    // throw before any of the four references could stay unset.
    llChooseAddressView.setOnClickListener(null);
    llChooseAddressView = null;
    llWeichatPayView.setOnClickListener(null);
    llWeichatPayView = null;
    tvCreateOrderOrPayView.setOnClickListener(null);
    tvCreateOrderOrPayView = null;
    llAlipayPayView.setOnClickListener(null);
    llAlipayPayView = null;
  }
}
