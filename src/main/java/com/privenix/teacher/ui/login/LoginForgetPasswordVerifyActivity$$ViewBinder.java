/*
 * Connects LoginForgetPasswordVerifyActivity to its layout. bind looks up the two text fields and
 * the two buttons by resource id in the given source, stores each one in the matching target
 * field, and routes clicks on both buttons to target.onClick. unbind clears those same four
 * fields, so it belongs after bind on the same target.
 */
package com.privenix.teacher.ui.login;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privenix.teacher.R;

public class LoginForgetPasswordVerifyActivity$$ViewBinder<T extends LoginForgetPasswordVerifyActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description string when the id is absent, and castView
    // casts the found view to the field's declared type.
    view = finder.findRequiredView(source, R.id.forgetPasswordPhoneNumEditText, "field 'forgetPasswordPhoneNumEditText'");
    target.forgetPasswordPhoneNumEditText = finder.castView(view, R.id.forgetPasswordPhoneNumEditText, "field 'forgetPasswordPhoneNumEditText'");
    view = finder.findRequiredView(source, R.id.forgetPasswordVerifyCodeEditText, "field 'forgetPasswordVerifyCodeEditText'");
    target.forgetPasswordVerifyCodeEditText = finder.castView(view, R.id.forgetPasswordVerifyCodeEditText, "field 'forgetPasswordVerifyCodeEditText'");
    view = finder.findRequiredView(source, R.id.forgetPasswordGetVerifyCodeButton, "field 'forgetPasswordGetVerifyCodeButton' and method 'onClick'");
    target.forgetPasswordGetVerifyCodeButton = finder.castView(view, R.id.forgetPasswordGetVerifyCodeButton, "field 'forgetPasswordGetVerifyCodeButton'");
    // The debouncing listener drops a click that comes too soon after another one, before
    // target.onClick sees it. The activity adds its own AntiShake check on top of this.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.forgetPasswordNextButton, "field 'forgetPasswordNextButton' and method 'onClick'");
    target.forgetPasswordNextButton = finder.castView(view, R.id.forgetPasswordNextButton, "field 'forgetPasswordNextButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    target.forgetPasswordPhoneNumEditText = null;
    target.forgetPasswordVerifyCodeEditText = null;
    target.forgetPasswordGetVerifyCodeButton = null;
    target.forgetPasswordNextButton = null;
  }
}
