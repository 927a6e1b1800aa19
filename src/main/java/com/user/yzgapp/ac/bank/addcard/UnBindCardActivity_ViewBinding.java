/*
 * Butter Knife binding for UnBindCardActivity: it fills the phone hint, code input and get-code
 * fields from the given root view. It sends clicks on get-code and submit through debouncing
 * listeners to the activity's onClick. unbind, which may run only once, clears those fields and
 * detaches both listeners.
 */
package com.user.yzgapp.ac.bank.addcard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.user.yzgapp.R;

public class UnBindCardActivity_ViewBinding implements Unbinder {
  private UnBindCardActivity target;

  private View tvGetCodeView;

  private View tvSubmitView;

  @UiThread
  public UnBindCardActivity_ViewBinding(UnBindCardActivity target) {
    // Binds against the decor view, so the layout must be set before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UnBindCardActivity_ViewBinding(final UnBindCardActivity target, View source) {
    this.target = target;

    View view;
    target.tv_card_phone = Utils.findRequiredViewAsType(source, R.id.tv_card_phone, "field 'tv_card_phone'", TextView.class);
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
    // The same view feeds the activity's field and receives the click listener. A missing id or a
    // view that is not a TextView makes the library throw.
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'tv_get_code' and method 'onClick'");
    target.tv_get_code = Utils.castView(view, R.id.tv_get_code, "field 'tv_get_code'", TextView.class);
    tvGetCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The submit view has no activity field; the binding keeps the reference so unbind can remove
    // its listener.
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onClick'");
    tvSubmitView = view;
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
    UnBindCardActivity target = this.target;
    // A repeated unbind throws instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_card_phone = null;
    target.et_code = null;
    target.tv_get_code = null;

    tvGetCodeView.setOnClickListener(null);
    tvGetCodeView = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
  }
}
