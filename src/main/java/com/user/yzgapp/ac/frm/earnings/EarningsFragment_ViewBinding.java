/*
 * Connects the views of a layout to the fields of EarningsFragment and routes clicks on seven of
 * those views to the fragment's single onClick. The constructor looks each view up under its id in
 * source, stores it in the matching fragment field, and for clickable views sets a debouncing
 * listener. It also keeps each clickable view in a private field so unbind can detach it later.
 * The constructor must run first. unbind then clears the fragment fields and the listeners, and it
 * may run only once.
 */
package com.user.yzgapp.ac.frm.earnings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.user.yzgapp.R;
import com.user.yzgapp.widget.MyTouchView;

public class EarningsFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and set to null by unbind; a null value here means the bindings are
   * already cleared.
   */
  private EarningsFragment target;

  /**
   * Every view given a listener is held here so unbind can remove it; four of them, from
   * tvBankCardWithdrawalView on, have no fragment field, so these are the only references to them.
   */
  private View tvGoBindView;
  private View tvGoActivationView;
  private View ivGoActiveView;
  private View tvBankCardWithdrawalView;
  private View tvGoInvitationView;
  private View ivEarmingsShareView;
  private View tvMoreRecordView;

  @UiThread
  public EarningsFragment_ViewBinding(final EarningsFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the layout lacks the id or the view is of another type, so
    // the layout ids and field types must stay in step.
    target.smart_refresh_view = Utils.findRequiredViewAsType(source, R.id.smart_refresh_view, "field 'smart_refresh_view'", SmartRefreshLayout.class);
    target.tv_invite_num = Utils.findRequiredViewAsType(source, R.id.tv_invite_num, "field 'tv_invite_num'", TextView.class);
    // The view is found once and then cast, so the fragment field and the click source are the
    // same instance; the text passed only goes into the error message.
    view = Utils.findRequiredView(source, R.id.tv_go_bind, "field 'tv_go_bind' and method 'onClick'");
    target.tv_go_bind = Utils.castView(view, R.id.tv_go_bind, "field 'tv_go_bind'", TextView.class);
    tvGoBindView = view;
    // All listeners forward the clicked view to one onClick, so onClick has to tell the views
    // apart from p0; the debouncing base class drops further clicks that come right after an
    // accepted one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_go_activation, "field 'tv_go_activation' and method 'onClick'");
    target.tv_go_activation = Utils.castView(view, R.id.tv_go_activation, "field 'tv_go_activation'", TextView.class);
    tvGoActivationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ll_unactive = Utils.findRequiredViewAsType(source, R.id.ll_unactive, "field 'll_unactive'", LinearLayout.class);
    target.ll_room = Utils.findRequiredViewAsType(source, R.id.ll_room, "field 'll_room'", LinearLayout.class);
    target.ll_earmings = Utils.findRequiredViewAsType(source, R.id.ll_earmings, "field 'll_earmings'", LinearLayout.class);
    target.tv_un_settleamount = Utils.findRequiredViewAsType(source, R.id.tv_un_settleamount, "field 'tv_un_settleamount'", TextView.class);
    target.tv_commisionamount = Utils.findRequiredViewAsType(source, R.id.tv_commisionamount, "field 'tv_commisionamount'", TextView.class);
    target.ll_earning_recordvo = Utils.findRequiredViewAsType(source, R.id.ll_earning_recordvo, "field 'll_earning_recordvo'", LinearLayout.class);
    target.tv_not_earning_recordvo = Utils.findRequiredViewAsType(source, R.id.tv_not_earning_recordvo, "field 'tv_not_earning_recordvo'", TextView.class);
    target.my_touch_view = Utils.findRequiredViewAsType(source, R.id.my_touch_view, "field 'my_touch_view'", MyTouchView.class);
    view = Utils.findRequiredView(source, R.id.iv_go_active, "field 'iv_go_active' and method 'onClick'");
    target.iv_go_active = Utils.castView(view, R.id.iv_go_active, "field 'iv_go_active'", ImageView.class);
    ivGoActiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here the views only get a listener and are not assigned to any fragment field.
    view = Utils.findRequiredView(source, R.id.tv_bank_card_withdrawal, "method 'onClick'");
    tvBankCardWithdrawalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_go_invitation, "method 'onClick'");
    tvGoInvitationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_earmings_share, "method 'onClick'");
    ivEarmingsShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_more_record, "method 'onClick'");
    tvMoreRecordView = view;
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
    EarningsFragment target = this.target;
    // Copying target to a local and nulling the field first makes any second unbind throw instead
    // of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the fragment's references to the old view tree.
    target.smart_refresh_view = null;
    target.tv_invite_num = null;
    target.tv_go_bind = null;
    target.tv_go_activation = null;
    target.ll_unactive = null;
    target.ll_room = null;
    target.ll_earmings = null;
    target.tv_un_settleamount = null;
    target.tv_commisionamount = null;
    target.ll_earning_recordvo = null;
    target.tv_not_earning_recordvo = null;
    target.my_touch_view = null;
    target.iv_go_active = null;

    // The anonymous listeners hold the fragment, so removing them breaks the link from each view
    // back to it.
    tvGoBindView.setOnClickListener(null);
    tvGoBindView = null;
    tvGoActivationView.setOnClickListener(null);
    tvGoActivationView = null;
    ivGoActiveView.setOnClickListener(null);
    ivGoActiveView = null;
    tvBankCardWithdrawalView.setOnClickListener(null);
    tvBankCardWithdrawalView = null;
    tvGoInvitationView.setOnClickListener(null);
    tvGoInvitationView = null;
    ivEarmingsShareView.setOnClickListener(null);
    ivEarmingsShareView = null;
    tvMoreRecordView.setOnClickListener(null);
    tvMoreRecordView = null;
  }
}
