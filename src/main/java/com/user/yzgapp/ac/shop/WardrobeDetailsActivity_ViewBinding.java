/*
 * Binds the five view fields of WardrobeDetailsActivity by id with required, type-checked lookups,
 * and clears them on unbind. The one-argument constructor searches the window's decor view, while
 * the two-argument form takes any root view. unbind nulls each field and drops the activity, so
 * calling it twice throws.
 */
package com.user.yzgapp.ac.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.user.yzgapp.R;

public class WardrobeDetailsActivity_ViewBinding implements Unbinder {
  private WardrobeDetailsActivity target;

  @UiThread
  public WardrobeDetailsActivity_ViewBinding(WardrobeDetailsActivity target) {
    // The layout must already be set on the window, or a required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WardrobeDetailsActivity_ViewBinding(WardrobeDetailsActivity target, View source) {
    this.target = target;

    target.rc_wardrobe_list = Utils.findRequiredViewAsType(source, R.id.rc_wardrobe_list, "field 'rc_wardrobe_list'", RecyclerView.class);
    target.tv_goods_code = Utils.findRequiredViewAsType(source, R.id.tv_goods_code, "field 'tv_goods_code'", TextView.class);
    target.tv_goods_desc = Utils.findRequiredViewAsType(source, R.id.tv_goods_desc, "field 'tv_goods_desc'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.iv_shop_image = Utils.findRequiredViewAsType(source, R.id.iv_shop_image, "field 'iv_shop_image'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WardrobeDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a repeated unbind is caught by the check above.
    this.target = null;

    target.rc_wardrobe_list = null;
    target.tv_goods_code = null;
    target.tv_goods_desc = null;
    target.tv_price = null;
    target.iv_shop_image = null;
  }
}
