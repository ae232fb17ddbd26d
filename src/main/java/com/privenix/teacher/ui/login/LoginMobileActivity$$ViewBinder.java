/*
 * Binds LoginMobileActivity's phone field, password field and login button by id. Clicks on the
 * login button and on startForgetPasswordView go to target.onClick through debouncing listeners.
 */
package com.privenix.teacher.ui.login;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privenix.teacher.R;

public class LoginMobileActivity$$ViewBinder<T extends LoginMobileActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.phoneNumEditText, "field 'phoneNumEditText'");
    target.phoneNumEditText = finder.castView(view, R.id.phoneNumEditText, "field 'phoneNumEditText'");
    view = finder.findRequiredView(source, R.id.passwordEditText, "field 'passwordEditText'");
    target.passwordEditText = finder.castView(view, R.id.passwordEditText, "field 'passwordEditText'");
    view = finder.findRequiredView(source, R.id.loginButton, "field 'loginButton' and method 'onClick'");
    target.loginButton = finder.castView(view, R.id.loginButton, "field 'loginButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // startForgetPasswordView is needed only for its click, so it gets no field and unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.startForgetPasswordView, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Clears only the three fields that bind assigned. The listeners set on the views are not
   * removed.
   */
  @Override public void unbind(T target) {
    target.phoneNumEditText = null;
    target.passwordEditText = null;
    target.loginButton = null;
  }
}
