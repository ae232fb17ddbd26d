/*
 * Binds the message screen's four required views into the activity's fields by id. Each view is
 * cast to the field's declared type, except the divider, which is stored as it is found. unbind
 * nulls the same four fields so the activity no longer holds the views.
 */
package com.privenix.teacher.ui.main.mine;

import android.view.View;

import butterknife.ButterKnife;

import com.privenix.teacher.R;

public class MineMessageActivity$$ViewBinder<T extends MineMessageActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mineMessageSmartRefresh, "field 'mineMessageSmartRefresh'");
    target.mineMessageSmartRefresh = finder.castView(view, R.id.mineMessageSmartRefresh, "field 'mineMessageSmartRefresh'");
    view = finder.findRequiredView(source, R.id.messageListView, "field 'listView'");
    target.listView = finder.castView(view, R.id.messageListView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.noDataLayout, "field 'noDataLayout'");
    target.noDataLayout = finder.castView(view, R.id.noDataLayout, "field 'noDataLayout'");
    // topLine is declared as a plain View, so no cast is needed.
    view = finder.findRequiredView(source, R.id.topLine, "field 'topLine'");
    target.topLine = view;
  }

  @Override
  public void unbind(T target) {
    target.mineMessageSmartRefresh = null;
    target.listView = null;
    target.noDataLayout = null;
    target.topLine = null;
  }
}
