/*
 * Looks up NewbieGuideActivity's iv_video_img and its four clickable entries under a root view.
 * Each entry gets its own debouncing listener that calls the activity's single onClick, so the
 * activity tells the entries apart by view id. The four view fields keep the entries so unbind can
 * clear their listeners. unbind may run only once.
 */
package com.user.yzgapp.ac.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.user.yzgapp.R;

public class NewbieGuideActivity_ViewBinding implements Unbinder {
  private NewbieGuideActivity target;

  private View view2131296421;

  private View view2131296422;

  private View view2131296423;

  private View view2131296405;

  @UiThread
  public NewbieGuideActivity_ViewBinding(NewbieGuideActivity target) {
    // Searches from the window's decor view, so the layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewbieGuideActivity_ViewBinding(final NewbieGuideActivity target, View source) {
    this.target = target;

    // One local variable is reused for each lookup, and each view is stored in its own field
    // before its listener is attached.
    View view;
    target.iv_video_img = Utils.findRequiredViewAsType(source, R.id.iv_video_img, "field 'iv_video_img'", ImageView.class);
    // Finding the view is required, so a layout without tv_question_one makes binding fail here
    // rather than at click time.
    view = Utils.findRequiredView(source, R.id.tv_question_one, "method 'onClick'");
    view2131296421 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_question_two, "method 'onClick'");
    view2131296422 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_question_three, "method 'onClick'");
    view2131296423 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_look_video, "method 'onClick'");
    view2131296405 = view;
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
    NewbieGuideActivity target = this.target;
    // Throws on a second call, before any of the already-nulled fields could be used.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_video_img = null;

    // Each listener is cleared before its field is nulled, so no entry keeps a path back to the
    // activity.
    view2131296421.setOnClickListener(null);
    view2131296421 = null;
    view2131296422.setOnClickListener(null);
    view2131296422 = null;
    view2131296423.setOnClickListener(null);
    view2131296423 = null;
    view2131296405.setOnClickListener(null);
    view2131296405 = null;
  }
}
