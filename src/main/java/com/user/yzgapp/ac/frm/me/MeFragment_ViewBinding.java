/*
 * Binds the views of a profile-style fragment layout into a MeFragment and wires nine tappable
 * views to its single onClick handler. The constructor looks up every view by id in the inflated
 * source view, assigns the ones the fragment keeps as fields, and attaches a debouncing click
 * listener to each clickable one. The clickable views are also kept here, so unbind can detach
 * their listeners and null out both the fragment's fields and its own. The constructor must run on
 * the UI thread once the layout is inflated, and unbind may be called only once after it.
 */
package com.user.yzgapp.ac.frm.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.user.yzgapp.R;

public class MeFragment_ViewBinding implements Unbinder {
  private MeFragment target;

  /**
   * Kept only so unbind can remove the click listener. Several of these views, such as the share
   * count or the video row, have no field on the fragment.
   */
  private View ivUserImgView;
  private View tvShareNumView;
  private View llMyVideoView;
  private View llMyCollectedView;
  private View tvNewbieGuideView;
  private View tvContactCustomerServiceView;
  private View tvFeedbackView;
  private View llReservationNumberView;
  private View tvStrategiesToMakeMoneyView;

  @UiThread
  public MeFragment_ViewBinding(final MeFragment target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType throws an IllegalStateException that names the quoted field
    // when the id is absent from the layout or the view is of another type, so a layout edit fails
    // at bind time rather than later.
    target.smart_refresh_view = Utils.findRequiredViewAsType(source, R.id.smart_refresh_view, "field 'smart_refresh_view'", SmartRefreshLayout.class);
    View view;
    // The description names both the field and the method, so a missing view's error points to
    // both uses.
    view = Utils.findRequiredView(source, R.id.iv_user_img, "field 'iv_user_img' and method 'onClick'");
    target.iv_user_img = Utils.castView(view, R.id.iv_user_img, "field 'iv_user_img'", ImageView.class);
    ivUserImgView = view;
    // ButterKnife's DebouncingOnClickListener ignores a click that comes before the previous
    // click's re-enable post has run on the main thread, so a fast double tap reaches onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener forwards to the same target.onClick, so that method must tell the views
        // apart by their ids.
        target.onClick(p0);
      }
    });
    // The field is tv_name, but the view is looked up by R.id.tv_user_name; a rename on either
    // side must keep this pairing.
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_name'", TextView.class);
    target.tv_reservation_number = Utils.findRequiredViewAsType(source, R.id.tv_reservation_number, "field 'tv_reservation_number'", TextView.class);
    target.tv_video_number = Utils.findRequiredViewAsType(source, R.id.tv_video_number, "field 'tv_video_number'", TextView.class);
    target.tv_goods_number = Utils.findRequiredViewAsType(source, R.id.tv_goods_number, "field 'tv_goods_number'", TextView.class);
    target.tv_active_value = Utils.findRequiredViewAsType(source, R.id.tv_active_value, "field 'tv_active_value'", TextView.class);
    // This view and the ones after it are only click targets, so the fragment gets no field for
    // them.
    view = Utils.findRequiredView(source, R.id.tv_share_num, "method 'onClick'");
    tvShareNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_video, "method 'onClick'");
    llMyVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_collected, "method 'onClick'");
    llMyCollectedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_newbie_guide, "method 'onClick'");
    tvNewbieGuideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_contact_customer_service, "method 'onClick'");
    tvContactCustomerServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_feedback, "method 'onClick'");
    tvFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_reservation_number, "method 'onClick'");
    llReservationNumberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_strategies_to_make_money, "method 'onClick'");
    tvStrategiesToMakeMoneyView = view;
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
    MeFragment target = this.target;
    // A second unbind fails here instead of dereferencing views that have already been nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so the guard above holds even if clearing the rest
    // throws.
    this.target = null;

    target.smart_refresh_view = null;
    target.iv_user_img = null;
    target.tv_name = null;
    target.tv_reservation_number = null;
    target.tv_video_number = null;
    target.tv_goods_number = null;
    target.tv_active_value = null;

    // Removing each listener drops the anonymous class that captures the fragment, so a view that
    // outlives this binding does not keep the fragment alive.
    ivUserImgView.setOnClickListener(null);
    ivUserImgView = null;
    tvShareNumView.setOnClickListener(null);
    tvShareNumView = null;
    llMyVideoView.setOnClickListener(null);
    llMyVideoView = null;
    llMyCollectedView.setOnClickListener(null);
    llMyCollectedView = null;
    tvNewbieGuideView.setOnClickListener(null);
    tvNewbieGuideView = null;
    tvContactCustomerServiceView.setOnClickListener(null);
    tvContactCustomerServiceView = null;
    tvFeedbackView.setOnClickListener(null);
    tvFeedbackView = null;
    llReservationNumberView.setOnClickListener(null);
    llReservationNumberView = null;
    tvStrategiesToMakeMoneyView.setOnClickListener(null);
    tvStrategiesToMakeMoneyView = null;
  }
}
