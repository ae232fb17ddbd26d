/*
 * Connects LessonLogCancelLogFragment to its inflated layout. bind looks up five views by id in
 * source, casts each one to the type of its field and stores it. unbind sets the same five fields
 * back to null. bind has to run before the fragment uses any of these fields.
 */
package com.privenix.teacher.ui.main.lessonLog;

import android.view.View;

import butterknife.ButterKnife;

import com.privenix.teacher.R;

public class LessonLogCancelLogFragment$$ViewBinder<T extends com.privenix.teacher.ui.main.lessonLog.LessonLogCancelLogFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the layout has no view with
    // this id, so a renamed id shows up at bind time and not later as a null field.
    view = finder.findRequiredView(source, R.id.smartRefresh, "field 'smartRefresh'");
    target.smartRefresh = finder.castView(view, R.id.smartRefresh, "field 'smartRefresh'");
    view = finder.findRequiredView(source, R.id.logListView, "field 'listView'");
    target.listView = finder.castView(view, R.id.logListView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.noDataLayout, "field 'noDataLayout'");
    target.noDataLayout = finder.castView(view, R.id.noDataLayout, "field 'noDataLayout'");
    view = finder.findRequiredView(source, R.id.noNetLayout, "field 'noNetLayout'");
    target.noNetLayout = finder.castView(view, R.id.noNetLayout, "field 'noNetLayout'");
    view = finder.findRequiredView(source, R.id.noOkLayout, "field 'noOkLayout'");
    target.noOkLayout = finder.castView(view, R.id.noOkLayout, "field 'noOkLayout'");
  }

  @Override public void unbind(T target) {
    target.smartRefresh = null;
    target.listView = null;
    target.noDataLayout = null;
    target.noNetLayout = null;
    target.noOkLayout = null;
  }
}
