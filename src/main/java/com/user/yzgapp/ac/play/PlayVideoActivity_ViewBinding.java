/*
 * Connects PlayVideoActivity to its layout. The constructor puts the player view into
 * target.my_video and wires the back button to target.onClick, and unbind undoes both. The
 * one-argument constructor searches the window's decor view.
 */
package com.user.yzgapp.ac.play;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.user.yzgapp.R;
import com.user.yzgapp.widget.MyVideoPlayer;

public class PlayVideoActivity_ViewBinding implements Unbinder {
  private PlayVideoActivity target;

  /**
   * Kept only so unbind can clear its click listener.
   */
  private View view2131230916;

  @UiThread
  public PlayVideoActivity_ViewBinding(PlayVideoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlayVideoActivity_ViewBinding(final PlayVideoActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or has another type, and the message names the field.
    target.my_video = Utils.findRequiredViewAsType(source, R.id.my_video, "field 'my_video'", MyVideoPlayer.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_go_back, "method 'onClick'");
    view2131230916 = view;
    // Drops clicks that come right after another, on top of the activity's own fast-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayVideoActivity target = this.target;
    // A second unbind fails here, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.my_video = null;

    // Removing the listener stops the button from holding the activity through the anonymous
    // class.
    view2131230916.setOnClickListener(null);
    view2131230916 = null;
  }
}
