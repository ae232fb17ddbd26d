/*
 * Binds WelcomeActivity's three annotated view fields to views found in the given source, and
 * clears them again on unbind. For the login button and the language text, bind casts each view
 * into its field and installs a DebouncingOnClickListener that forwards to the activity's single
 * onClick method. The button row only gets its field.
 */
package com.privenix.teacher.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privenix.teacher.R;

// Generated code from Butter Knife. Do not modify!
public class WelcomeActivity$$ViewBinder<T extends WelcomeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if this id is absent from the bound
    // layout, so every id here must exist there.
    view = finder.findRequiredView(source, R.id.startLoginButton, "field 'startLoginButton' and method 'onClick'");
    target.startLoginButton = finder.castView(view, R.id.startLoginButton, "field 'startLoginButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.changeLanguageView, "field 'changeLanguageView' and method 'onClick'");
    target.changeLanguageView = finder.castView(view, R.id.changeLanguageView, "field 'changeLanguageView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btnLinearLayout, "field 'btnLinearLayout'");
    target.btnLinearLayout = finder.castView(view, R.id.btnLinearLayout, "field 'btnLinearLayout'");
  }

  /**
   * Nulls the same three fields so the activity no longer holds the views after unbinding.
   */
  @Override public void unbind(T target) {
    target.startLoginButton = null;
    target.changeLanguageView = null;
    target.btnLinearLayout = null;
  }
}
