/*
 * Binds the detail screen's text views for LessonLogAdjustClassDetailActivity. bind looks up each
 * of eleven views by resource id in the given source, casts it and stores it in the target's field
 * of the same name. unbind sets those same fields back to null. Every field filled by bind is
 * cleared by unbind, so the two lists must change together when a view is added or removed.
 */
package com.privenix.teacher.ui.main.lessonLog;

import android.view.View;

import butterknife.ButterKnife;

import com.privenix.teacher.R;

public class LessonLogAdjustClassDetailActivity$$ViewBinder<T extends LessonLogAdjustClassDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.studentNameTextView, "field 'studentNameTextView'");
    target.studentNameTextView = finder.castView(view, R.id.studentNameTextView, "field 'studentNameTextView'");
    view = finder.findRequiredView(source, R.id.agreeTextView0, "field 'agreeTextView0'");
    target.agreeTextView0 = finder.castView(view, R.id.agreeTextView0, "field 'agreeTextView0'");
    view = finder.findRequiredView(source, R.id.agreeTextView1, "field 'agreeTextView1'");
    target.agreeTextView1 = finder.castView(view, R.id.agreeTextView1, "field 'agreeTextView1'");
    view = finder.findRequiredView(source, R.id.agreeTextView2, "field 'agreeTextView2'");
    target.agreeTextView2 = finder.castView(view, R.id.agreeTextView2, "field 'agreeTextView2'");
    view = finder.findRequiredView(source, R.id.appointmentTextView, "field 'appointmentTextView'");
    target.appointmentTextView = finder.castView(view, R.id.appointmentTextView, "field 'appointmentTextView'");
    view = finder.findRequiredView(source, R.id.classOnTimeTextView, "field 'classOnTimeTextView'");
    target.classOnTimeTextView = finder.castView(view, R.id.classOnTimeTextView, "field 'classOnTimeTextView'");
    view = finder.findRequiredView(source, R.id.reasonTextView, "field 'reasonTextView'");
    target.reasonTextView = finder.castView(view, R.id.reasonTextView, "field 'reasonTextView'");
    view = finder.findRequiredView(source, R.id.submitTextView, "field 'submitTextView'");
    target.submitTextView = finder.castView(view, R.id.submitTextView, "field 'submitTextView'");
    view = finder.findRequiredView(source, R.id.giveHoursTextView, "field 'giveHoursTextView'");
    target.giveHoursTextView = finder.castView(view, R.id.giveHoursTextView, "field 'giveHoursTextView'");
    view = finder.findRequiredView(source, R.id.statusTextView, "field 'statusTextView'");
    target.statusTextView = finder.castView(view, R.id.statusTextView, "field 'statusTextView'");
    view = finder.findRequiredView(source, R.id.timeTextView, "field 'timeTextView'");
    target.timeTextView = finder.castView(view, R.id.timeTextView, "field 'timeTextView'");
  }

  /**
   * Clears every field set in bind, so the target no longer holds the views after unbinding.
   */
  @Override
  public void unbind(T target) {
    target.studentNameTextView = null;
    target.agreeTextView0 = null;
    target.agreeTextView1 = null;
    target.agreeTextView2 = null;
    target.appointmentTextView = null;
    target.classOnTimeTextView = null;
    target.reasonTextView = null;
    target.submitTextView = null;
    target.giveHoursTextView = null;
    target.statusTextView = null;
    target.timeTextView = null;
  }
}
