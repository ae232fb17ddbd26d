/*
 * Connects the lesson-detail screen to its layout. bind looks up 26 views by resource id, casts
 * each to its declared field type and stores it on the target activity. It then puts a debouncing
 * click listener on three buttons, and each listener forwards to the activity's onClick. unbind
 * later sets the same 26 fields back to null.
 */
package com.privenix.teacher.ui.main.schedule;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privenix.teacher.R;

/**
 * Generic over subclasses of the activity, so the same binder fills their fields too. The fields
 * are assigned directly, so they must stay non-private and reachable from this package.
 */
public class ScheduleLessonDetailActivity$$ViewBinder<T extends ScheduleLessonDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If the id is absent from the layout, findRequiredView fails with an error naming the quoted
    // field. castView does the same when the view is not of the field's type. A renamed id or a
    // changed view class therefore fails here, at bind time, instead of leaving a null behind.
    view = finder.findRequiredView(source, R.id.studentHeadPic, "field 'studentHeadPic'");
    // castView infers its return type from the assigned field, so each assignment needs no
    // explicit cast.
    target.studentHeadPic = finder.castView(view, R.id.studentHeadPic, "field 'studentHeadPic'");
    view = finder.findRequiredView(source, R.id.studentName, "field 'studentName'");
    target.studentName = finder.castView(view, R.id.studentName, "field 'studentName'");
    view = finder.findRequiredView(source, R.id.alreadyOnClassLinearLayout, "field 'alreadyOnClassLinearLayout'");
    target.alreadyOnClassLinearLayout = finder.castView(view, R.id.alreadyOnClassLinearLayout, "field 'alreadyOnClassLinearLayout'");
    view = finder.findRequiredView(source, R.id.notOnClassLinearLayout, "field 'notOnClassLinearLayout'");
    target.notOnClassLinearLayout = finder.castView(view, R.id.notOnClassLinearLayout, "field 'notOnClassLinearLayout'");
    view = finder.findRequiredView(source, R.id.appointmentTextView, "field 'appointmentTextView'");
    target.appointmentTextView = finder.castView(view, R.id.appointmentTextView, "field 'appointmentTextView'");
    view = finder.findRequiredView(source, R.id.studentInClassTextView, "field 'studentInClassTextView'");
    target.studentInClassTextView = finder.castView(view, R.id.studentInClassTextView, "field 'studentInClassTextView'");
    view = finder.findRequiredView(source, R.id.studentOutTextView, "field 'studentOutTextView'");
    target.studentOutTextView = finder.castView(view, R.id.studentOutTextView, "field 'studentOutTextView'");
    view = finder.findRequiredView(source, R.id.teacherInTextView, "field 'teacherInTextView'");
    target.teacherInTextView = finder.castView(view, R.id.teacherInTextView, "field 'teacherInTextView'");
    view = finder.findRequiredView(source, R.id.teacherOutTextView, "field 'teacherOutTextView'");
    target.teacherOutTextView = finder.castView(view, R.id.teacherOutTextView, "field 'teacherOutTextView'");
    view = finder.findRequiredView(source, R.id.classDurationTextView, "field 'classDurationTextView'");
    target.classDurationTextView = finder.castView(view, R.id.classDurationTextView, "field 'classDurationTextView'");
    view = finder.findRequiredView(source, R.id.onStatusTextView, "field 'onStatusTextView'");
    target.onStatusTextView = finder.castView(view, R.id.onStatusTextView, "field 'onStatusTextView'");
    view = finder.findRequiredView(source, R.id.useDurationAlreadyTextView, "field 'useDurationAlreadyTextView'");
    target.useDurationAlreadyTextView = finder.castView(view, R.id.useDurationAlreadyTextView, "field 'useDurationAlreadyTextView'");
    view = finder.findRequiredView(source, R.id.teachLanguageTextView, "field 'teachLanguageTextView'");
    target.teachLanguageTextView = finder.castView(view, R.id.teachLanguageTextView, "field 'teachLanguageTextView'");
    view = finder.findRequiredView(source, R.id.classContentTextView, "field 'classContentTextView'");
    target.classContentTextView = finder.castView(view, R.id.classContentTextView, "field 'classContentTextView'");
    view = finder.findRequiredView(source, R.id.classStateTextView, "field 'classStateTextView'");
    target.classStateTextView = finder.castView(view, R.id.classStateTextView, "field 'classStateTextView'");
    view = finder.findRequiredView(source, R.id.contentLinearLayout, "field 'contentLinearLayout'");
    target.contentLinearLayout = finder.castView(view, R.id.contentLinearLayout, "field 'contentLinearLayout'");
    view = finder.findRequiredView(source, R.id.classLinearLayout, "field 'classLinearLayout'");
    target.classLinearLayout = finder.castView(view, R.id.classLinearLayout, "field 'classLinearLayout'");
    view = finder.findRequiredView(source, R.id.enterLinearLayout, "field 'enterLinearLayout'");
    target.enterLinearLayout = finder.castView(view, R.id.enterLinearLayout, "field 'enterLinearLayout'");
    view = finder.findRequiredView(source, R.id.lessonsDurationTextView, "field 'lessonsDurationTextView'");
    target.lessonsDurationTextView = finder.castView(view, R.id.lessonsDurationTextView, "field 'lessonsDurationTextView'");
    view = finder.findRequiredView(source, R.id.useDurationTextView, "field 'useDurationTextView'");
    target.useDurationTextView = finder.castView(view, R.id.useDurationTextView, "field 'useDurationTextView'");
    view = finder.findRequiredView(source, R.id.cardsDetailLanguageTextView, "field 'cardsDetailLanguageTextView'");
    target.cardsDetailLanguageTextView = finder.castView(view, R.id.cardsDetailLanguageTextView, "field 'cardsDetailLanguageTextView'");
    view = finder.findRequiredView(source, R.id.allLessonsDurationTextView, "field 'allLessonsDurationTextView'");
    target.allLessonsDurationTextView = finder.castView(view, R.id.allLessonsDurationTextView, "field 'allLessonsDurationTextView'");
    view = finder.findRequiredView(source, R.id.giveDurationAlreadyTextView, "field 'giveDurationAlreadyTextView'");
    target.giveDurationAlreadyTextView = finder.castView(view, R.id.giveDurationAlreadyTextView, "field 'giveDurationAlreadyTextView'");
    view = finder.findRequiredView(source, R.id.threeLinearLayout, "field 'threeLinearLayout'");
    target.threeLinearLayout = finder.castView(view, R.id.threeLinearLayout, "field 'threeLinearLayout'");
    view = finder.findRequiredView(source, R.id.threeClassDurationTextView, "field 'threeClassDurationTextView'");
    target.threeClassDurationTextView = finder.castView(view, R.id.threeClassDurationTextView, "field 'threeClassDurationTextView'");
    view = finder.findRequiredView(source, R.id.compensationValueLinearLayout, "field 'compensationValueLinearLayout'");
    target.compensationValueLinearLayout = finder.castView(view, R.id.compensationValueLinearLayout, "field 'compensationValueLinearLayout'");
    // The three click targets are looked up but not stored. Their description names the method,
    // because a missing view here means onClick cannot be wired.
    view = finder.findRequiredView(source, R.id.watchCoursewareTextView, "method 'onClick'");
    // DebouncingOnClickListener ignores further clicks on any such listener until a task it posts
    // to the main thread has run. It then passes the clicked view to doClick. onClick switches on
    // the view id, so all three buttons share one handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.enterClassTextView, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.detailCancelTextView, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears every bound field so the activity no longer refers to its views. The click listeners
   * set in bind stay on the views. Code that reads these fields after unbind gets null.
   */
  @Override
  public void unbind(T target) {
    target.studentHeadPic = null;
    target.studentName = null;
    target.alreadyOnClassLinearLayout = null;
    target.notOnClassLinearLayout = null;
    target.appointmentTextView = null;
    target.studentInClassTextView = null;
    target.studentOutTextView = null;
    target.teacherInTextView = null;
    target.teacherOutTextView = null;
    target.classDurationTextView = null;
    target.onStatusTextView = null;
    target.useDurationAlreadyTextView = null;
    target.teachLanguageTextView = null;
    target.classContentTextView = null;
    target.classStateTextView = null;
    target.contentLinearLayout = null;
    target.classLinearLayout = null;
    target.enterLinearLayout = null;
    target.lessonsDurationTextView = null;
    target.useDurationTextView = null;
    target.cardsDetailLanguageTextView = null;
    target.allLessonsDurationTextView = null;
    target.giveDurationAlreadyTextView = null;
    target.threeLinearLayout = null;
    target.threeClassDurationTextView = null;
    target.compensationValueLinearLayout = null;
  }
}
