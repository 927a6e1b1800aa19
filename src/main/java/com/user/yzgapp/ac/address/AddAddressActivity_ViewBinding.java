/*
 * Binds AddAddressActivity's fields to views found under a source view and routes clicks on the
 * city chooser and on the save button to the activity's onClick. The two listener-bearing views
 * are kept in their own fields so that unbind can detach their listeners after the activity's
 * fields are cleared. Binding must happen once before unbind, and unbind may run only once.
 */
package com.user.yzgapp.ac.address;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.user.yzgapp.R;
import com.user.yzgapp.widget.MySwitchButton;

public class AddAddressActivity_ViewBinding implements Unbinder {
  private AddAddressActivity target;

  /**
   * Holds the choose-city view so unbind can still reach it to remove its listener.
   */
  private View view7f090439;

  /**
   * Holds the save view for the same reason as the city view.
   */
  private View view7f09045a;

  @UiThread
  public AddAddressActivity_ViewBinding(AddAddressActivity target) {
    // Looks views up from the window's decor view, so the activity's content view must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddAddressActivity_ViewBinding(final AddAddressActivity target, View source) {
    this.target = target;

    View view;
    // Utils.findRequiredView fails with an exception naming this description when the id has no
    // view; castView does the same when the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.tv_choose_city, "field 'tv_choose_city' and method 'onClick'");
    target.tv_choose_city = Utils.castView(view, R.id.tv_choose_city, "field 'tv_choose_city'", TextView.class);
    view7f090439 = view;
    // Both listeners call the same target.onClick with the clicked view, so onClick must tell the
    // two apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.et_number = Utils.findRequiredViewAsType(source, R.id.et_number, "field 'et_number'", EditText.class);
    target.tv_detailed_address = Utils.findRequiredViewAsType(source, R.id.tv_detailed_address, "field 'tv_detailed_address'", EditText.class);
    target.switch_button = Utils.findRequiredViewAsType(source, R.id.switch_button, "field 'switch_button'", MySwitchButton.class);
    view = Utils.findRequiredView(source, R.id.tv_save_address, "field 'tv_save_address' and method 'onClick'");
    target.tv_save_address = Utils.castView(view, R.id.tv_save_address, "field 'tv_save_address'", TextView.class);
    view7f09045a = view;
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
    AddAddressActivity target = this.target;
    // A second unbind throws instead of quietly clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_choose_city = null;
    target.et_name = null;
    target.et_number = null;
    target.tv_detailed_address = null;
    target.switch_button = null;
    target.tv_save_address = null;

    // Listeners are removed through the stored views because the activity's fields were nulled
    // above.
    view7f090439.setOnClickListener(null);
    view7f090439 = null;
    view7f09045a.setOnClickListener(null);
    view7f09045a = null;
  }
}
