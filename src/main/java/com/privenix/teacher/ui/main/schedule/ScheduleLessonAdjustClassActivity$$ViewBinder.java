/*
 * Connects the adjust-lesson activity's annotated view fields to the views of a layout source, and
 * sends clicks on the confirm view to the activity's onClick. bind looks up each id as a required
 * view, casts it to the field's type and stores it on the target. unbind clears the same seven
 * fields again, so the fields hold views only between the two calls.
 */
package com.privenix.teacher.ui.main.schedule;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privenix.teacher.R;

public class ScheduleLessonAdjustClassActivity$$ViewBinder<T extends ScheduleLessonAdjustClassActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup passes a description naming the field or method, which ButterKnife puts into the
   * error it raises when the id is missing from the source.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.linearLayoutFragment, "field 'linearLayoutFragment'");
    target.linearLayoutFragment = finder.castView(view, R.id.linearLayoutFragment, "field 'linearLayoutFragment'");
    view = finder.findRequiredView(source, R.id.studentHeadPic, "field 'studentHeadPic'");
    target.studentHeadPic = finder.castView(view, R.id.studentHeadPic, "field 'studentHeadPic'");
    view = finder.findRequiredView(source, R.id.studentName, "field 'studentName'");
    target.studentName = finder.castView(view, R.id.studentName, "field 'studentName'");
    view = finder.findRequiredView(source, R.id.originalClassTextView, "field 'originalClassTextView'");
    target.originalClassTextView = finder.castView(view, R.id.originalClassTextView, "field 'originalClassTextView'");
    view = finder.findRequiredView(source, R.id.useHoursTextView, "field 'useHoursTextView'");
    target.useHoursTextView = finder.castView(view, R.id.useHoursTextView, "field 'useHoursTextView'");
    view = finder.findRequiredView(source, R.id.reasonEditText, "field 'reasonEditText'");
    target.reasonEditText = finder.castView(view, R.id.reasonEditText, "field 'reasonEditText'");
    view = finder.findRequiredView(source, R.id.adjustTimeTextView, "field 'adjustTimeTextView'");
    target.adjustTimeTextView = finder.castView(view, R.id.adjustTimeTextView, "field 'adjustTimeTextView'");
    // The confirm view is not kept in a field; only the debouncing listener refers to it, and it
    // passes the clicked view straight to target.onClick.
    view = finder.findRequiredView(source, R.id.confirmTextView, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the seven view fields are nulled; the click listener set on the confirm view stays
   * attached to it.
   */
  @Override public void unbind(T target) {
    target.linearLayoutFragment = null;
    target.studentHeadPic = null;
    target.studentName = null;
    target.originalClassTextView = null;
    target.useHoursTextView = null;
    target.reasonEditText = null;
    target.adjustTimeTextView = null;
  }
}
