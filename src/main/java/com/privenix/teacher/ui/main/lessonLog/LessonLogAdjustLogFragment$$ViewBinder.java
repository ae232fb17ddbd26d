/*
 * Binds the adjustment-log list fragment's views. bind looks up the refresh layout, the list and
 * three state layouts by resource id, casts each and stores it in the target's field. unbind sets
 * those five fields back to null, so both methods must list the same fields.
 */
package com.privenix.teacher.ui.main.lessonLog;

import android.view.View;

import butterknife.ButterKnife;

import com.privenix.teacher.R;

public class LessonLogAdjustLogFragment$$ViewBinder<T extends LessonLogAdjustLogFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.smartRefresh, "field 'smartRefresh'");
    target.smartRefresh = finder.castView(view, R.id.smartRefresh, "field 'smartRefresh'");
    // The layout id logListView is stored in the field named listView, and the message text names
    // that field.
    view = finder.findRequiredView(source, R.id.logListView, "field 'listView'");
    target.listView = finder.castView(view, R.id.logListView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.noDataLayout, "field 'noDataLayout'");
    target.noDataLayout = finder.castView(view, R.id.noDataLayout, "field 'noDataLayout'");
    view = finder.findRequiredView(source, R.id.noNetLayout, "field 'noNetLayout'");
    target.noNetLayout = finder.castView(view, R.id.noNetLayout, "field 'noNetLayout'");
    view = finder.findRequiredView(source, R.id.noOkLayout, "field 'noOkLayout'");
    target.noOkLayout = finder.castView(view, R.id.noOkLayout, "field 'noOkLayout'");
  }

  @Override
  public void unbind(T target) {
    target.smartRefresh = null;
    target.listView = null;
    target.noDataLayout = null;
    target.noNetLayout = null;
    target.noOkLayout = null;
  }
}
