/*
 * Binds LoginForgetPasswordFirstActivity's account input and next button to views in the source,
 * and nulls them on unbind. The button's DebouncingOnClickListener forwards each click to the
 * activity's onClick, while the input is only cast into its field.
 */
package com.privenix.teacher.ui.login;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privenix.teacher.R;

// Generated code from Butter Knife. Do not modify!
public class LoginForgetPasswordFirstActivity$$ViewBinder<T extends LoginForgetPasswordFirstActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Fails with the quoted description when the id is missing, since the button is bound to both
    // a field and a method.
    view = finder.findRequiredView(source, R.id.forgetNextPasswordButton, "field 'forgetNextPasswordButton' and method 'onClick'");
    target.forgetNextPasswordButton = finder.castView(view, R.id.forgetNextPasswordButton, "field 'forgetNextPasswordButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.forgetPasswordEditText, "field 'forgetPasswordEditText'");
    target.forgetPasswordEditText = finder.castView(view, R.id.forgetPasswordEditText, "field 'forgetPasswordEditText'");
  }

  @Override public void unbind(T target) {
    target.forgetNextPasswordButton = null;
    target.forgetPasswordEditText = null;
  }
}
