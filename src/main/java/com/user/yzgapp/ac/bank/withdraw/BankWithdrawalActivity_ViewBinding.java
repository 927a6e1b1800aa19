/*
 * Binds BankWithdrawalActivity's six view fields and routes taps on four views to its onClick,
 * then undoes both. Lookups use the activity's decor view and fail with an exception when an id is
 * missing or of another type. tv_add_card is both a field and a click source.
 * tv_submit_withdrawal, tv_add_bank_card and tv_all_withdrawal are click sources only, kept in
 * private fields so unbind can detach them.
 */
package com.user.yzgapp.ac.bank.withdraw;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.user.yzgapp.R;

public class BankWithdrawalActivity_ViewBinding implements Unbinder {
  private BankWithdrawalActivity target;

  /**
   * Views carrying the click listeners, kept only so unbind can reach them.
   */
  private View tvAddCardClickView;

  private View tvSubmitWithdrawalView;

  private View tvAddBankCardView;

  private View tvAllWithdrawalView;

  @UiThread
  public BankWithdrawalActivity_ViewBinding(BankWithdrawalActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BankWithdrawalActivity_ViewBinding(final BankWithdrawalActivity target, View source) {
    this.target = target;

    View view;
    target.et_price = Utils.findRequiredViewAsType(source, R.id.et_price, "field 'et_price'", EditText.class);
    target.iv_bank_icon = Utils.findRequiredViewAsType(source, R.id.iv_bank_icon, "field 'iv_bank_icon'", ImageView.class);
    target.tv_bank_card = Utils.findRequiredViewAsType(source, R.id.tv_bank_card, "field 'tv_bank_card'", TextView.class);
    target.ll_add_card = Utils.findRequiredViewAsType(source, R.id.ll_add_card, "field 'll_add_card'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_add_card, "field 'tv_add_card' and method 'onClick'");
    target.tv_add_card = Utils.castView(view, R.id.tv_add_card, "field 'tv_add_card'", TextView.class);
    tvAddCardClickView = view;
    // Every listener calls the same onClick, which tells the views apart by id.
    // DebouncingOnClickListener drops a click that arrives before it re-enables itself on the main
    // thread, a guard on top of the activity's own fast-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_can_price = Utils.findRequiredViewAsType(source, R.id.tv_can_price, "field 'tv_can_price'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_submit_withdrawal, "method 'onClick'");
    tvSubmitWithdrawalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_bank_card, "method 'onClick'");
    tvAddBankCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_all_withdrawal, "method 'onClick'");
    tvAllWithdrawalView = view;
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
    BankWithdrawalActivity target = this.target;
    // A second unbind throws because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_price = null;
    target.iv_bank_icon = null;
    target.tv_bank_card = null;
    target.ll_add_card = null;
    target.tv_add_card = null;
    target.tv_can_price = null;

    // Each listener captures the activity, so detaching them drops those references along with the
    // stored views.
    tvAddCardClickView.setOnClickListener(null);
    tvAddCardClickView = null;
    tvSubmitWithdrawalView.setOnClickListener(null);
    tvSubmitWithdrawalView = null;
    tvAddBankCardView.setOnClickListener(null);
    tvAddBankCardView = null;
    tvAllWithdrawalView.setOnClickListener(null);
    tvAllWithdrawalView = null;
  }
}
