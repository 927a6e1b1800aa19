/*
 * Binds the five views that OrderChildFragment uses: the order list, the refresh layout and the
 * empty-state panel with its image and text. Each view is looked up by id in the inflated layout
 * and cast to its field type, and unbind clears all of them so that late callbacks find null
 * fields.
 */
package com.user.yzgapp.ac.frm.order;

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

public class OrderChildFragment_ViewBinding implements Unbinder {
  private OrderChildFragment target;

  @UiThread
  public OrderChildFragment_ViewBinding(OrderChildFragment target, View source) {
    this.target = target;

    // Each lookup throws when its id is missing from the layout or the view has another type,
    // naming the field in the message.
    target.rc_order_list = Utils.findRequiredViewAsType(source, R.id.rc_order_list, "field 'rc_order_list'", RecyclerView.class);
    target.smart_refresh_view = Utils.findRequiredViewAsType(source, R.id.smart_refresh_view, "field 'smart_refresh_view'", SmartRefreshLayout.class);
    target.ll_nodata = Utils.findRequiredViewAsType(source, R.id.ll_nodata, "field 'll_nodata'", LinearLayout.class);
    target.tv_not_content = Utils.findRequiredViewAsType(source, R.id.tv_not_content, "field 'tv_not_content'", TextView.class);
    target.iv_a_blank_page = Utils.findRequiredViewAsType(source, R.id.iv_a_blank_page, "field 'iv_a_blank_page'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderChildFragment target = this.target;
    // A second unbind fails here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling smart_refresh_view is what the fragment's network callback checks to tell that its
    // views are gone.
    target.rc_order_list = null;
    target.smart_refresh_view = null;
    target.ll_nodata = null;
    target.tv_not_content = null;
    target.iv_a_blank_page = null;
  }
}
