/*
 * Connects NearAddressActivity's address list, search box and empty-content text to views found
 * under a given root, and sends taps on the cancel view to the activity's onClick through a
 * debouncing listener. The constructor has to run once the activity's layout is in place, because
 * every lookup is required and fails if the id is absent. unbind reverses each step and may run
 * only once.
 */
package com.user.yzgapp.ac.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.user.yzgapp.R;

public class NearAddressActivity_ViewBinding implements Unbinder {
  private NearAddressActivity target;

  /**
   * Keeps the cancel view so unbind can detach its listener without looking it up again.
   */
  private View view2131296335;

  @UiThread
  public NearAddressActivity_ViewBinding(NearAddressActivity target) {
    // Uses the window's decor view as the search root, so the views are found anywhere in the
    // activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NearAddressActivity_ViewBinding(final NearAddressActivity target, View source) {
    this.target = target;

    View view;
    target.rv_address_list = Utils.findRequiredViewAsType(source, R.id.rv_address_list, "field 'rv_address_list'", RecyclerView.class);
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    target.tv_not_content = Utils.findRequiredViewAsType(source, R.id.tv_not_content, "field 'tv_not_content'", TextView.class);
    // The description string only names this binding in the error raised when the view is missing.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    view2131296335 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NearAddressActivity target = this.target;
    // A second unbind throws here instead of failing later on the already-cleared view field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_address_list = null;
    target.et_search = null;
    target.tv_not_content = null;

    // The listener is removed before the reference is dropped; otherwise the view would keep the
    // listener and, through it, the activity.
    view2131296335.setOnClickListener(null);
    view2131296335 = null;
  }
}
