/*
 * Connects LessonLogFragment to its layout. bind stores the three indicator views in their fields
 * and gives each of the three tab layouts a click listener that calls target.onClick with the
 * tapped view. unbind nulls only the three fields, because the tab layouts are never stored in
 * fields.
 */
package com.privenix.teacher.ui.main.lessonLog;

import android.view.View;

import butterknife.ButterKnife;

import com.privenix.teacher.R;

public class LessonLogFragment$$ViewBinder<T extends com.privenix.teacher.ui.main.lessonLog.LessonLogFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The indicator fields are declared as plain View, so the found view is assigned without a
    // cast.
    view = finder.findRequiredView(source, R.id.lineAllView, "field 'lineAllView'");
    target.lineAllView = view;
    view = finder.findRequiredView(source, R.id.lineOnView, "field 'lineOnView'");
    target.lineOnView = view;
    view = finder.findRequiredView(source, R.id.lineNotFinishView, "field 'lineNotFinishView'");
    target.lineNotFinishView = view;
    view = finder.findRequiredView(source, R.id.cancelLinearLayout, "method 'onClick'");
    // DebouncingOnClickListener drops clicks that arrive before its posted re-enable runs, so a
    // quick double tap reaches onClick once.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.onLinearLayout, "method 'onClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.adjustLinearLayout, "method 'onClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.lineAllView = null;
    target.lineOnView = null;
    target.lineNotFinishView = null;
  }
}
