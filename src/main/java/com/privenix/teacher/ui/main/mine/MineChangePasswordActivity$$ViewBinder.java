/*
 * Connects the change-password screen's views to its activity. bind finds the three password
 * inputs and the confirm button by id and casts each into its field. The field names differ from
 * the layout ids, for example ed_modify_originalcipher fills oldPasswordEditText. Only the confirm
 * button gets a debouncing listener forwarding to target.onClick; unbind nulls all four fields.
 */
package com.privenix.teacher.ui.main.mine;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privenix.teacher.R;

public class MineChangePasswordActivity$$ViewBinder<T extends MineChangePasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If the view is missing, findRequiredView fails with an exception that quotes the field name.
    view = finder.findRequiredView(source, R.id.ed_modify_originalcipher, "field 'oldPasswordEditText'");
    target.oldPasswordEditText = finder.castView(view, R.id.ed_modify_originalcipher, "field 'oldPasswordEditText'");
    view = finder.findRequiredView(source, R.id.ed_modify_newpassword, "field 'newPasswordEditText'");
    target.newPasswordEditText = finder.castView(view, R.id.ed_modify_newpassword, "field 'newPasswordEditText'");
    view = finder.findRequiredView(source, R.id.ed_modify_confirmpassword, "field 'ensurePasswordEditText'");
    target.ensurePasswordEditText = finder.castView(view, R.id.ed_modify_confirmpassword, "field 'ensurePasswordEditText'");
    view = finder.findRequiredView(source, R.id.ensureButton, "field 'ensureButton' and method 'onClick'");
    target.ensureButton = finder.castView(view, R.id.ensureButton, "field 'ensureButton'");
    // Rapid repeat taps are filtered here before onClick's own AntiShake check runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears only the field references; the listener set in bind stays on the confirm button.
   */
  @Override public void unbind(T target) {
    target.oldPasswordEditText = null;
    target.newPasswordEditText = null;
    target.ensurePasswordEditText = null;
    target.ensureButton = null;
  }
}
