/*
 * Connects MineLeaveActivity's four bound views to the layout and sends clicks on the two date
 * texts and the confirm button to its onClick. bind has to run once the content view holds these
 * ids, because every lookup here is required. unbind clears the four fields but leaves the click
 * listeners on the views.
 */
package com.privenix.teacher.ui.main.mine;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privenix.teacher.R;

public class MineLeaveActivity$$ViewBinder<T extends MineLeaveActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an exception when the id is missing from the layout, and the
    // description string names the field and method in that message.
    view = finder.findRequiredView(source, R.id.startTimeTextView, "field 'startTimeTextView' and method 'onClick'");
    target.startTimeTextView = finder.castView(view, R.id.startTimeTextView, "field 'startTimeTextView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.endTimeTextView, "field 'endTimeTextView' and method 'onClick'");
    target.endTimeTextView = finder.castView(view, R.id.endTimeTextView, "field 'endTimeTextView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The days label is only stored as a field and gets no click listener.
    view = finder.findRequiredView(source, R.id.daysTextView, "field 'daysTextView'");
    target.daysTextView = finder.castView(view, R.id.daysTextView, "field 'daysTextView'");
    view = finder.findRequiredView(source, R.id.ensureButton, "field 'ensureButton' and method 'onClick'");
    target.ensureButton = finder.castView(view, R.id.ensureButton, "field 'ensureButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.startTimeTextView = null;
    target.endTimeTextView = null;
    target.daysTextView = null;
    target.ensureButton = null;
  }
}
