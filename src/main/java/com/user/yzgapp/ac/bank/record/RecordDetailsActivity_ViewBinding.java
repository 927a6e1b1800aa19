/*
 * Binds RecordDetailsActivity's five view fields from its layout and clears them again. Each
 * lookup fails with an exception if the id is missing or has another type. unbind nulls the fields
 * and the stored activity, so a second call throws instead of clearing twice.
 */
package com.user.yzgapp.ac.bank.record;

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

public class RecordDetailsActivity_ViewBinding implements Unbinder {
  private RecordDetailsActivity target;

  @UiThread
  public RecordDetailsActivity_ViewBinding(RecordDetailsActivity target) {
    // Searches the whole window decor view, so it only finds views after setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecordDetailsActivity_ViewBinding(RecordDetailsActivity target, View source) {
    this.target = target;

    target.rc_record_list = Utils.findRequiredViewAsType(source, R.id.rc_record_list, "field 'rc_record_list'", RecyclerView.class);
    target.smart_refresh_view = Utils.findRequiredViewAsType(source, R.id.smart_refresh_view, "field 'smart_refresh_view'", SmartRefreshLayout.class);
    target.ll_nodata = Utils.findRequiredViewAsType(source, R.id.ll_nodata, "field 'll_nodata'", LinearLayout.class);
    target.tv_not_content = Utils.findRequiredViewAsType(source, R.id.tv_not_content, "field 'tv_not_content'", TextView.class);
    target.iv_a_blank_page = Utils.findRequiredViewAsType(source, R.id.iv_a_blank_page, "field 'iv_a_blank_page'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordDetailsActivity target = this.target;
    // The target is nulled on the first unbind, which is how a repeat call is caught.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rc_record_list = null;
    target.smart_refresh_view = null;
    target.ll_nodata = null;
    target.tv_not_content = null;
    target.iv_a_blank_page = null;
  }
}
