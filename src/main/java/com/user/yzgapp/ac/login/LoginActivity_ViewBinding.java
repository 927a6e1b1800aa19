/*
 * Binds LoginActivity's six view fields by id. The three clickable views (code button, agreement
 * row and agreement link) each get a debounced listener that forwards to onClick, which switches
 * on the view id. Those three views are kept in fields so unbind can detach their listeners.
 * unbind also nulls the activity's view fields and may run only once.
 */
package com.user.yzgapp.ac.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.user.yzgapp.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View tvGetVerificationCodeView;

  private View llLoginAgreementView;

  private View tvAgreementView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view, so binding must come after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.tv_verification_code = Utils.findRequiredViewAsType(source, R.id.tv_verification_code, "field 'tv_verification_code'", TextView.class);
    // The code button is both a field and a click source, so it is found once and then cast, and
    // the description names both uses.
    view = Utils.findRequiredView(source, R.id.tv_get_verification_code, "field 'tv_get_verification_code' and method 'onClick'");
    target.tv_get_verification_code = Utils.castView(view, R.id.tv_get_verification_code, "field 'tv_get_verification_code'", TextView.class);
    tvGetVerificationCodeView = view;
    // Butterknife's DebouncingOnClickListener drops repeat clicks in quick succession; onClick
    // adds its own FastClickUtils check on top.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv_login_agreement = Utils.findRequiredViewAsType(source, R.id.iv_login_agreement, "field 'iv_login_agreement'", ImageView.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
    target.tv_login_err = Utils.findRequiredViewAsType(source, R.id.tv_login_err, "field 'tv_login_err'", TextView.class);
    // The agreement row is only a click source and has no field in the activity.
    view = Utils.findRequiredView(source, R.id.ll_login_agreement, "method 'onClick'");
    llLoginAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The agreement link opens UserAgreementActivity through the shared onClick.
    view = Utils.findRequiredView(source, R.id.tv_agreement, "method 'onClick'");
    tvAgreementView = view;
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
    LoginActivity target = this.target;
    // Release happens once; a second call throws instead of detaching twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_verification_code = null;
    target.tv_get_verification_code = null;
    target.iv_login_agreement = null;
    target.et_phone = null;
    target.et_code = null;
    target.tv_login_err = null;

    // The listeners are detached so the views no longer call into the released activity.
    tvGetVerificationCodeView.setOnClickListener(null);
    tvGetVerificationCodeView = null;
    llLoginAgreementView.setOnClickListener(null);
    llLoginAgreementView = null;
    tvAgreementView.setOnClickListener(null);
    tvAgreementView = null;
  }
}
