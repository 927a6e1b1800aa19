/*
 * Butter Knife binding for WithdrawalOrderActivity: it assigns the RecyclerView and the no-data
 * label from the root view, and unbind nulls both once.
 */
package com.user.yzgapp.ac.bank.withdraw;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.user.yzgapp.R;

public class WithdrawalOrderActivity_ViewBinding implements Unbinder {
  private WithdrawalOrderActivity target;

  @UiThread
  public WithdrawalOrderActivity_ViewBinding(WithdrawalOrderActivity target) {
    // The decor view is the root, so the layout must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithdrawalOrderActivity_ViewBinding(WithdrawalOrderActivity target, View source) {
    this.target = target;

    target.rc_withdrawal_list = Utils.findRequiredViewAsType(source, R.id.rc_withdrawal_list, "field 'rc_withdrawal_list'", RecyclerView.class);
    target.tv_noData = Utils.findRequiredViewAsType(source, R.id.tv_noData, "field 'tv_noData'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WithdrawalOrderActivity target = this.target;
    // unbind is single-use; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rc_withdrawal_list = null;
    target.tv_noData = null;
  }
}
