/*
 * Binds AddBankCardActivity's fields to required views under a source view and sends clicks on the
 * add-card panel to the activity's onClick. That panel is also kept in its own field so unbind can
 * remove its listener after the activity's fields are nulled. Any missing view or wrong view type
 * makes binding throw with the field's name. Calling unbind twice throws.
 */
package com.user.yzgapp.ac.bank.addcard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.user.yzgapp.R;

public class AddBankCardActivity_ViewBinding implements Unbinder {
  private AddBankCardActivity target;

  /**
   * The add-card panel, kept separately so unbind can reach it once the target's field is cleared.
   */
  private View view7f09029b;

  @UiThread
  public AddBankCardActivity_ViewBinding(AddBankCardActivity target) {
    // Uses the decor view, so setContentView must have run before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddBankCardActivity_ViewBinding(final AddBankCardActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_add_bank_card, "field 'll_add_bank_card' and method 'onClick'");
    target.ll_add_bank_card = Utils.castView(view, R.id.ll_add_bank_card, "field 'll_add_bank_card'", LinearLayout.class);
    view7f09029b = view;
    // Clicks reach target.onClick through ButterKnife's debouncing listener, which passes the
    // clicked view along for the id check there.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ll_add_bank_card_info = Utils.findRequiredViewAsType(source, R.id.ll_add_bank_card_info, "field 'll_add_bank_card_info'", LinearLayout.class);
    target.tv_bank_card_name = Utils.findRequiredViewAsType(source, R.id.tv_bank_card_name, "field 'tv_bank_card_name'", TextView.class);
    target.tv_card_no = Utils.findRequiredViewAsType(source, R.id.tv_card_no, "field 'tv_card_no'", TextView.class);
    target.tv_bank_card_name_bt = Utils.findRequiredViewAsType(source, R.id.tv_bank_card_name_bt, "field 'tv_bank_card_name_bt'", TextView.class);
    target.iv_bank_icon = Utils.findRequiredViewAsType(source, R.id.iv_bank_icon, "field 'iv_bank_icon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddBankCardActivity target = this.target;
    // Clearing this.target first makes any later unbind call throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_add_bank_card = null;
    target.ll_add_bank_card_info = null;
    target.tv_bank_card_name = null;
    target.tv_card_no = null;
    target.tv_bank_card_name_bt = null;
    target.iv_bank_icon = null;

    // The listener is removed through the stored view because target.ll_add_bank_card is already
    // null.
    view7f09029b.setOnClickListener(null);
    view7f09029b = null;
  }
}
