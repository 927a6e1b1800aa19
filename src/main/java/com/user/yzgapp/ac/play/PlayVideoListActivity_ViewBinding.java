/*
 * Wires PlayVideoListActivity's views to its fields and its click handling through ButterKnife's
 * Unbinder contract. The constructor looks up each required view under the source view. It stores
 * three of them on the target and attaches debouncing listeners that forward every click on
 * iv_like, ll_shop_list, iv_go_back and iv_share to the single target.onClick. The four view
 * fields keep the clickable views so unbind can detach their listeners later. unbind may run only
 * once after construction; a second call throws.
 */
package com.user.yzgapp.ac.play;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.user.yzgapp.R;

public class PlayVideoListActivity_ViewBinding implements Unbinder {
  private PlayVideoListActivity target;

  /**
   * Keeps the iv_like view so unbind can still clear its listener after the target's own field has
   * been nulled.
   */
  private View view2131296539;

  private View view2131296677;

  private View view2131296593;

  private View view2131296603;

  @UiThread
  public PlayVideoListActivity_ViewBinding(PlayVideoListActivity target) {
    // The window's decor view is the lookup root, so every bound id must exist somewhere in the
    // activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlayVideoListActivity_ViewBinding(final PlayVideoListActivity target, View source) {
    this.target = target;

    View view;
    target.rcv_play_video_list = Utils.findRequiredViewAsType(source, R.id.rcv_play_video_list, "field 'rcv_play_video_list'", RecyclerView.class);
    // findRequiredView fails when the id is absent instead of returning null, so a missing view
    // surfaces at bind time rather than later as a null field.
    view = Utils.findRequiredView(source, R.id.iv_like, "field 'iv_like' and method 'onClick'");
    target.iv_like = Utils.castView(view, R.id.iv_like, "field 'iv_like'", ImageView.class);
    view2131296539 = view;
    // DebouncingOnClickListener drops taps that arrive before the previous one has been handled,
    // so rapid taps reach onClick once; all four listeners call the same onClick with the tapped
    // view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_shop_list, "method 'onClick'");
    view2131296677 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_go_back, "method 'onClick'");
    view2131296593 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "method 'onClick'");
    view2131296603 = view;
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
    PlayVideoListActivity target = this.target;
    // A null target means unbind already ran, and throwing here stops a second call from
    // dereferencing the already-nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcv_play_video_list = null;
    target.iv_like = null;
    target.tv_desc = null;

    // Listeners are removed before the references are dropped, so the views stop holding the
    // anonymous listeners, which capture the target activity.
    view2131296539.setOnClickListener(null);
    view2131296539 = null;
    view2131296677.setOnClickListener(null);
    view2131296677 = null;
    view2131296593.setOnClickListener(null);
    view2131296593 = null;
    view2131296603.setOnClickListener(null);
    view2131296603 = null;
  }
}
