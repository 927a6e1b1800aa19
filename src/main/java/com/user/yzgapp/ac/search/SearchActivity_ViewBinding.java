/*
 * Binds SearchActivity's five view fields and routes taps on tv_cancel and iv_search to its
 * onClick through debouncing listeners. The constructor resolves each required id under the source
 * view and fails at bind time if one is missing. It keeps the two clickable views so unbind can
 * remove their listeners. unbind clears every field and listener and may run only once.
 */
package com.user.yzgapp.ac.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.user.yzgapp.R;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  /**
   * Holds the tv_cancel view until unbind detaches its listener.
   */
  private View view2131296737;

  private View view2131296623;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // The decor view is the lookup root, so ids anywhere in the activity's window are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    target.rc_search_shop_list = Utils.findRequiredViewAsType(source, R.id.rc_search_shop_list, "field 'rc_search_shop_list'", RecyclerView.class);
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    target.ll_nodata = Utils.findRequiredViewAsType(source, R.id.ll_nodata, "field 'll_nodata'", LinearLayout.class);
    target.iv_a_blank_page = Utils.findRequiredViewAsType(source, R.id.iv_a_blank_page, "field 'iv_a_blank_page'", ImageView.class);
    target.tv_not_content = Utils.findRequiredViewAsType(source, R.id.tv_not_content, "field 'tv_not_content'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    view2131296737 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_search, "method 'onClick'");
    view2131296623 = view;
    // Both buttons share SearchActivity.onClick, which switches on the tapped view's id and adds
    // its own fast-click guard on top of this debounce.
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
    SearchActivity target = this.target;
    // A second unbind finds target null and throws instead of touching the cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rc_search_shop_list = null;
    target.et_search = null;
    target.ll_nodata = null;
    target.iv_a_blank_page = null;
    target.tv_not_content = null;

    // Detaching the listeners releases the anonymous classes that capture the activity before the
    // view references are dropped.
    view2131296737.setOnClickListener(null);
    view2131296737 = null;
    view2131296623.setOnClickListener(null);
    view2131296623 = null;
  }
}
