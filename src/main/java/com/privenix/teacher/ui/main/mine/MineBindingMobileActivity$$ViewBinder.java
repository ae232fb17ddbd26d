/*
 * Connects the mobile-binding screen's views to its activity. bind looks up each required view by
 * id, casts it, and stores it in the matching field. The verify-code and confirm buttons also get
 * a listener that forwards clicks to target.onClick, so the activity tells them apart by view id.
 * unbind nulls all four fields so the activity stops referring to the views.
 */
package com.privenix.teacher.ui.main.mine;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privenix.teacher.R;

public class MineBindingMobileActivity$$ViewBinder<T extends MineBindingMobileActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an exception if the id is absent from the inflated layout, using
    // the quoted text to name the field.
    view = finder.findRequiredView(source, R.id.mobileEditText, "field 'mobileEditText'");
    target.mobileEditText = finder.castView(view, R.id.mobileEditText, "field 'mobileEditText'");
    view = finder.findRequiredView(source, R.id.verificationCodeEditText, "field 'verificationCodeEditText'");
    target.verificationCodeEditText = finder.castView(view, R.id.verificationCodeEditText, "field 'verificationCodeEditText'");
    view = finder.findRequiredView(source, R.id.getVerifyCode, "field 'getVerifyCode' and method 'onClick'");
    target.getVerifyCode = finder.castView(view, R.id.getVerifyCode, "field 'getVerifyCode'");
    // The debouncing listener suppresses rapid repeat clicks before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ensureButton, "field 'ensureButton' and method 'onClick'");
    target.ensureButton = finder.castView(view, R.id.ensureButton, "field 'ensureButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners set in bind stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.mobileEditText = null;
    target.verificationCodeEditText = null;
    target.getVerifyCode = null;
    target.ensureButton = null;
  }
}
