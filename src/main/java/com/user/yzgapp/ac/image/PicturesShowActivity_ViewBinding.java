/*
 * Links PicturesShowActivity's annotated fields and click handler to the views of its layout, and
 * undoes that link. The constructor looks up the pager and the counter by id and gives the back
 * area a debounced listener that forwards to onClick. unbind clears all of these.
 */
package com.user.yzgapp.ac.image;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.user.yzgapp.R;

public class PicturesShowActivity_ViewBinding implements Unbinder {
  private PicturesShowActivity target;

  private View rlBackButtonView;

  @UiThread
  public PicturesShowActivity_ViewBinding(PicturesShowActivity target) {
    // Binds against the window's decor view, so it must run after setContentView has inflated the
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PicturesShowActivity_ViewBinding(final PicturesShowActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups: a layout that lacks either id fails here instead of leaving a null field.
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.tv_image_number = Utils.findRequiredViewAsType(source, R.id.tv_image_number, "field 'tv_image_number'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_back_button, "method 'onClick'");
    // The clicked view is kept so that unbind can detach its listener later.
    rlBackButtonView = view;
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
    PicturesShowActivity target = this.target;
    // A binding can be released only once; a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewpager = null;
    target.tv_image_number = null;

    rlBackButtonView.setOnClickListener(null);
    rlBackButtonView = null;
  }
}
