/*
 * Connects MyVideoOrCollectedActivity to its layout. The constructor looks up the tab strip,
 * pager, score text, avatar and name views by id and stores them in the activity. It also sends
 * taps on the back arrow to onClick through a debouncing listener. The back arrow is kept only in
 * view2131230916, since the activity has no field for it, so that unbind can remove its listener.
 */
package com.user.yzgapp.ac.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.user.yzgapp.R;
import com.user.yzgapp.widget.GradientTabLayout;

public class MyVideoOrCollectedActivity_ViewBinding implements Unbinder {
  private MyVideoOrCollectedActivity target;

  private View view2131230916;

  @UiThread
  public MyVideoOrCollectedActivity_ViewBinding(MyVideoOrCollectedActivity target) {
    // Searches the whole window's decor view for the views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyVideoOrCollectedActivity_ViewBinding(final MyVideoOrCollectedActivity target,
      View source) {
    this.target = target;

    View view;
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tabLayout'", GradientTabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.tv_active_value = Utils.findRequiredViewAsType(source, R.id.tv_active_value, "field 'tv_active_value'", TextView.class);
    target.iv_user_img = Utils.findRequiredViewAsType(source, R.id.iv_user_img, "field 'iv_user_img'", ImageView.class);
    target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
    // Looked up for its click only; no field receives it.
    view = Utils.findRequiredView(source, R.id.iv_go_back, "method 'onClick'");
    view2131230916 = view;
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
    MyVideoOrCollectedActivity target = this.target;
    // Unbinding twice throws; the first call nulls target, the view fields and the stored click
    // view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewpager = null;
    target.tv_active_value = null;
    target.iv_user_img = null;
    target.tv_user_name = null;

    view2131230916.setOnClickListener(null);
    view2131230916 = null;
  }
}
