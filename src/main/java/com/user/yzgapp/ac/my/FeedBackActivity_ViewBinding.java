/*
 * Connects FeedBackActivity to its layout. The constructor finds the four views by id, stores them
 * in the activity's fields and sends taps on the submit view to onClick through a debouncing
 * listener, keeping that view so unbind can detach it. unbind clears the fields and the listener,
 * and may run only once.
 */
package com.user.yzgapp.ac.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnovan.selectimagelayout.ImageSelView;
import com.user.yzgapp.R;

public class FeedBackActivity_ViewBinding implements Unbinder {
  private FeedBackActivity target;

  private View view2131231277;

  @UiThread
  public FeedBackActivity_ViewBinding(FeedBackActivity target) {
    // With no explicit root, the whole window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedBackActivity_ViewBinding(final FeedBackActivity target, View source) {
    this.target = target;

    View view;
    target.et_feedback_desc = Utils.findRequiredViewAsType(source, R.id.et_feedback_desc, "field 'et_feedback_desc'", EditText.class);
    target.image_sel_view = Utils.findRequiredViewAsType(source, R.id.image_sel_view, "field 'image_sel_view'", ImageSelView.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    // The submit view is both a field and a click source, so it is looked up once and cast
    // separately.
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tv_submit' and method 'onClick'");
    target.tv_submit = Utils.castView(view, R.id.tv_submit, "field 'tv_submit'", TextView.class);
    view2131231277 = view;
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
    FeedBackActivity target = this.target;
    // A second unbind throws instead of acting on cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_feedback_desc = null;
    target.image_sel_view = null;
    target.et_phone = null;
    target.tv_submit = null;

    view2131231277.setOnClickListener(null);
    view2131231277 = null;
  }
}
