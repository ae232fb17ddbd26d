/*
 * Connects the record list screen's list, refresh layout and three status layouts to their views,
 * and sends clicks on the toolbar's right text to onClick. That right text gets a listener but no
 * field, so unbind clears only the five stored fields.
 */
package com.privenix.teacher.ui.main.mine;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privenix.teacher.R;

public class MineLeaveRecordListActivity$$ViewBinder<T extends MineLeaveRecordListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, and a missing id ends binding with an exception naming the field.
    view = finder.findRequiredView(source, R.id.leaveRecordListView, "field 'leaveRecordListView'");
    target.leaveRecordListView = finder.castView(view, R.id.leaveRecordListView, "field 'leaveRecordListView'");
    view = finder.findRequiredView(source, R.id.smartRefresh, "field 'smartRefresh'");
    target.smartRefresh = finder.castView(view, R.id.smartRefresh, "field 'smartRefresh'");
    view = finder.findRequiredView(source, R.id.noDataLayout, "field 'noDataLayout'");
    target.noDataLayout = finder.castView(view, R.id.noDataLayout, "field 'noDataLayout'");
    view = finder.findRequiredView(source, R.id.noNetLayout, "field 'noNetLayout'");
    target.noNetLayout = finder.castView(view, R.id.noNetLayout, "field 'noNetLayout'");
    view = finder.findRequiredView(source, R.id.noOkLayout, "field 'noOkLayout'");
    target.noOkLayout = finder.castView(view, R.id.noOkLayout, "field 'noOkLayout'");
    // The description names only the method because no field receives this view. The debouncing
    // listener drops rapid repeat taps before they reach onClick.
    view = finder.findRequiredView(source, R.id.baseRightTextView, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.leaveRecordListView = null;
    target.smartRefresh = null;
    target.noDataLayout = null;
    target.noNetLayout = null;
    target.noOkLayout = null;
  }
}
