/*
 * Connects a ScheduleClassroomActivity to its layout. bind looks up each view by id and casts it
 * into the matching activity field, and it wires the answer and reject buttons to the activity's
 * onClick. unbind clears those fields again.
 */
package com.privenix.teacher.ui.main.schedule;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privenix.teacher.R;

public class ScheduleClassroomActivity$$ViewBinder<T extends com.privenix.teacher.ui.main.schedule.ScheduleClassroomActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView fails with the given description if source lacks that id, so a layout
   * missing any of these ten views cannot be bound.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.videoLayout, "field 'videoLayout'");
    target.videoLayout = finder.castView(view, R.id.videoLayout, "field 'videoLayout'");
    view = finder.findRequiredView(source, R.id.layoutSurfaceContainer, "field 'surfaceLayout'");
    target.surfaceLayout = finder.castView(view, R.id.layoutSurfaceContainer, "field 'surfaceLayout'");
    view = finder.findRequiredView(source, R.id.layoutCallControl, "field 'layoutCallControl'");
    target.layoutCallControl = finder.castView(view, R.id.layoutCallControl, "field 'layoutCallControl'");
    view = finder.findRequiredView(source, R.id.callLayout, "field 'callLayout'");
    target.callLayout = finder.castView(view, R.id.callLayout, "field 'callLayout'");
    view = finder.findRequiredView(source, R.id.otherHead, "field 'otherHead'");
    target.otherHead = finder.castView(view, R.id.otherHead, "field 'otherHead'");
    view = finder.findRequiredView(source, R.id.otherName, "field 'otherName'");
    target.otherName = finder.castView(view, R.id.otherName, "field 'otherName'");
    view = finder.findRequiredView(source, R.id.answerCall, "field 'answerCall' and method 'onClick'");
    target.answerCall = finder.castView(view, R.id.answerCall, "field 'answerCall'");
    // Both click listeners forward to the same target.onClick, which tells the two buttons apart
    // by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.leftImage, "field 'leftImage'");
    target.leftImage = finder.castView(view, R.id.leftImage, "field 'leftImage'");
    view = finder.findRequiredView(source, R.id.rightText, "field 'rightText'");
    target.rightText = finder.castView(view, R.id.rightText, "field 'rightText'");
    // rejectCall only gets a listener and has no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.rejectCall, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls the nine view fields set in bind; the click listeners set there are left on their views.
   */
  @Override public void unbind(T target) {
    target.videoLayout = null;
    target.surfaceLayout = null;
    target.layoutCallControl = null;
    target.callLayout = null;
    target.otherHead = null;
    target.otherName = null;
    target.answerCall = null;
    target.leftImage = null;
    target.rightText = null;
  }
}
