/*
 * Created with the activity and its root view, after the layout is set. unbind may run only once;
 * afterwards et_name is null and taps on the save view no longer reach the activity.
 */
package com.user.yzgapp.ac.editor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.user.yzgapp.R;

/**
 * Binds the name field of EditextNameActivity and routes the save button to its onClick.
 */
public class EditextNameActivity_ViewBinding implements Unbinder {
  private EditextNameActivity target;

  private View tvSaveView;

  @UiThread
  public EditextNameActivity_ViewBinding(EditextNameActivity target) {
    // The decor view is the search root, so the required lookup throws if the layout has not been
    // set yet.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditextNameActivity_ViewBinding(final EditextNameActivity target, View source) {
    this.target = target;

    View view;
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    // The save view has no activity field; only the binding holds it, so unbind can remove its
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'onClick'");
    tvSaveView = view;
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
    EditextNameActivity target = this.target;
    // A second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_name = null;

    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
  }
}
