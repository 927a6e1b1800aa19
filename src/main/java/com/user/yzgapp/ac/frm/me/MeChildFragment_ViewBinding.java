/*
 * Binds MeChildFragment's five view fields to the views with matching ids in the inflated layout,
 * and sets them back to null on unbind. The fragment's network callbacks check smart_refresh_view
 * for null to find out whether this unbind has already happened.
 */
package com.user.yzgapp.ac.frm.me;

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

/**
 * Holds the target fragment between binding and unbind; a null target means the bindings are
 * already cleared.
 */
public class MeChildFragment_ViewBinding implements Unbinder {
  private MeChildFragment target;

  @UiThread
  public MeChildFragment_ViewBinding(MeChildFragment target, View source) {
    this.target = target;

    // Each lookup requires the view to exist with the given id and type; the quoted field name is
    // used in the error raised when it does not.
    target.rc_my_list = Utils.findRequiredViewAsType(source, R.id.rc_my_list, "field 'rc_my_list'", RecyclerView.class);
    target.smart_refresh_view = Utils.findRequiredViewAsType(source, R.id.smart_refresh_view, "field 'smart_refresh_view'", SmartRefreshLayout.class);
    target.ll_nodata = Utils.findRequiredViewAsType(source, R.id.ll_nodata, "field 'll_nodata'", LinearLayout.class);
    target.iv_a_blank_page = Utils.findRequiredViewAsType(source, R.id.iv_a_blank_page, "field 'iv_a_blank_page'", ImageView.class);
    target.tv_not_content = Utils.findRequiredViewAsType(source, R.id.tv_not_content, "field 'tv_not_content'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MeChildFragment target = this.target;
    // A second unbind call fails here instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields is what makes the null guards in the fragment's callbacks skip late
    // responses.
    target.rc_my_list = null;
    target.smart_refresh_view = null;
    target.ll_nodata = null;
    target.iv_a_blank_page = null;
    target.tv_not_content = null;
  }
}
