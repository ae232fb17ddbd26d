/*
 * Connects LoginForgetPasswordActivity's two password inputs and its submit button to views in the
 * source, and clears them on unbind. Only the button gets a click listener, a
 * DebouncingOnClickListener that passes the clicked view to the activity's onClick. The two
 * EditText fields are filled by cast only, and their text watching is left to the activity.
 */
package com.privenix.teacher.ui.login;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privenix.teacher.R;

// Generated code from Butter Knife. Do not modify!
public class LoginForgetPasswordActivity$$ViewBinder<T extends LoginForgetPasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.forgetPasswordEditText, "field 'forgetPasswordEditText'");
    target.forgetPasswordEditText = finder.castView(view, R.id.forgetPasswordEditText, "field 'forgetPasswordEditText'");
    view = finder.findRequiredView(source, R.id.forgetPasswordVerifyCodeEditText, "field 'forgetPasswordVerifyCodeEditText'");
    target.forgetPasswordVerifyCodeEditText = finder.castView(view, R.id.forgetPasswordVerifyCodeEditText, "field 'forgetPasswordVerifyCodeEditText'");
    // A missing id makes findRequiredView fail with this description, which names both the field
    // and onClick.
    view = finder.findRequiredView(source, R.id.forgetPasswordButton, "field 'forgetPasswordButton' and method 'onClick'");
    target.forgetPasswordButton = finder.castView(view, R.id.forgetPasswordButton, "field 'forgetPasswordButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Drops all three view references, including the button whose listener was set in bind.
   */
  @Override public void unbind(T target) {
    target.forgetPasswordEditText = null;
    target.forgetPasswordVerifyCodeEditText = null;
    target.forgetPasswordButton = null;
  }
}
