/*
 * Connects MyEditorActivity to its layout: it finds the avatar image and the name text by id, and
 * sends clicks on the two row views to the activity's onClick through a debouncing listener.
 * unbind clears those fields and listeners and may run only once.
 */
package com.user.yzgapp.ac.editor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.user.yzgapp.R;

public class MyEditorActivity_ViewBinding implements Unbinder {
  private MyEditorActivity target;

  private View llChooseImageView;
  private View llUpdateNameView;

  @UiThread
  public MyEditorActivity_ViewBinding(MyEditorActivity target) {
    // This form looks up views in the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyEditorActivity_ViewBinding(final MyEditorActivity target, View source) {
    this.target = target;

    View view;
    // The quoted text names the field in the error raised when a required view cannot be found.
    target.iv_user_img = Utils.findRequiredViewAsType(source, R.id.iv_user_img, "field 'iv_user_img'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_choose_image, "method 'onClick'");
    // Both row views are kept so unbind can detach their listeners.
    llChooseImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_update_name, "method 'onClick'");
    llUpdateNameView = view;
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
    MyEditorActivity target = this.target;
    // A second unbind throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_user_img = null;
    target.tv_name = null;

    llChooseImageView.setOnClickListener(null);
    llChooseImageView = null;
    llUpdateNameView.setOnClickListener(null);
    llUpdateNameView = null;
  }
}
