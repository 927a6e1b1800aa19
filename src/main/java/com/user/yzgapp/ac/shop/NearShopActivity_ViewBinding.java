/*
 * Connects NearShopActivity's five view fields to views in its layout and clears them again. The
 * one-argument constructor looks the views up under the activity's window decor view. Each lookup
 * throws an exception naming the field if the id is missing or the view has another type. unbind
 * nulls the fields again.
 */
package com.user.yzgapp.ac.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.user.yzgapp.R;

public class NearShopActivity_ViewBinding implements Unbinder {
  private NearShopActivity target;

  @UiThread
  public NearShopActivity_ViewBinding(NearShopActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NearShopActivity_ViewBinding(NearShopActivity target, View source) {
    this.target = target;

    // Lookups run in field order, so the first missing view stops binding and leaves the later
    // fields unset.
    target.rc_home_list = Utils.findRequiredViewAsType(source, R.id.rc_home_list, "field 'rc_home_list'", RecyclerView.class);
    target.smart_refresh_view = Utils.findRequiredViewAsType(source, R.id.smart_refresh_view, "field 'smart_refresh_view'", SmartRefreshLayout.class);
    target.ll_nodata = Utils.findRequiredViewAsType(source, R.id.ll_nodata, "field 'll_nodata'", LinearLayout.class);
    target.tv_not_content = Utils.findRequiredViewAsType(source, R.id.tv_not_content, "field 'tv_not_content'", TextView.class);
    target.iv_a_blank_page = Utils.findRequiredViewAsType(source, R.id.iv_a_blank_page, "field 'iv_a_blank_page'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NearShopActivity target = this.target;
    // A second call finds target already null and throws, so unbind must run exactly once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the activity's fields, which are then nulled through the local
    // copy.
    this.target = null;

    target.rc_home_list = null;
    target.smart_refresh_view = null;
    target.ll_nodata = null;
    target.tv_not_content = null;
    target.iv_a_blank_page = null;
  }
}
