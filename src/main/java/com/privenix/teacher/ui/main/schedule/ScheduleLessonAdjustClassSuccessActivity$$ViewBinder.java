/*
 * Connects the ten view fields of ScheduleLessonAdjustClassSuccessActivity to views in its layout,
 * and disconnects them again. bind looks up each view by resource id in the source and casts it
 * into the matching field of the target. unbind sets the same ten fields back to null, so the
 * fields hold views only between a bind and the next unbind.
 */
package com.privenix.teacher.ui.main.schedule;

import android.view.View;

import butterknife.ButterKnife;

import com.privenix.teacher.R;

public class ScheduleLessonAdjustClassSuccessActivity$$ViewBinder<T extends ScheduleLessonAdjustClassSuccessActivity>
        implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // Each pair of lines first finds the required view, which raises an error naming the
        // quoted field if the id is not in the source. It then casts that view to the field's
        // declared type; castView is generic, so the LinearLayout fields need no explicit cast.
        View view;
        view = finder.findRequiredView(source, R.id.teacherTextView, "field 'teacherTextView'");
        target.teacherTextView = finder.castView(view, R.id.teacherTextView, "field 'teacherTextView'");
        view = finder.findRequiredView(source, R.id.formerClassTextView, "field 'formerClassTextView'");
        target.formerClassTextView = finder.castView(view, R.id.formerClassTextView, "field 'formerClassTextView'");
        view = finder.findRequiredView(source, R.id.switchClassTextView, "field 'switchClassTextView'");
        target.switchClassTextView = finder.castView(view, R.id.switchClassTextView, "field 'switchClassTextView'");
        view = finder.findRequiredView(source, R.id.submitTimeTextView, "field 'submitTimeTextView'");
        target.submitTimeTextView = finder.castView(view, R.id.submitTimeTextView, "field 'submitTimeTextView'");
        view = finder.findRequiredView(source, R.id.reasonTextView, "field 'reasonTextView'");
        target.reasonTextView = finder.castView(view, R.id.reasonTextView, "field 'reasonTextView'");
        view = finder.findRequiredView(source, R.id.useHoursTextView, "field 'useHoursTextView'");
        target.useHoursTextView = finder.castView(view, R.id.useHoursTextView, "field 'useHoursTextView'");
        view = finder.findRequiredView(source, R.id.switchTextView, "field 'switchTextView'");
        target.switchTextView = finder.castView(view, R.id.switchTextView, "field 'switchTextView'");
        // This field and the next are declared as LinearLayout in the activity, so these casts
        // yield LinearLayout views.
        view = finder.findRequiredView(source, R.id.teacherSwitchClassTimeTextView, "field 'teacherSwitchClassTimeTextView'");
        target.teacherSwitchClassTimeTextView = finder.castView(view, R.id.teacherSwitchClassTimeTextView, "field 'teacherSwitchClassTimeTextView'");
        view = finder.findRequiredView(source, R.id.teacherReasonTextView, "field 'teacherReasonTextView'");
        target.teacherReasonTextView = finder.castView(view, R.id.teacherReasonTextView, "field 'teacherReasonTextView'");
        view = finder.findRequiredView(source, R.id.useLinearLayout, "field 'useLinearLayout'");
        target.useLinearLayout = finder.castView(view, R.id.useLinearLayout, "field 'useLinearLayout'");
    }

    /**
     * Clears every bound field so the target keeps no view references; each field reads null until
     * bind runs again.
     */
    @Override
    public void unbind(T target) {
        target.teacherTextView = null;
        target.formerClassTextView = null;
        target.switchClassTextView = null;
        target.submitTimeTextView = null;
        target.reasonTextView = null;
        target.useHoursTextView = null;
        target.switchTextView = null;
        target.teacherSwitchClassTimeTextView = null;
        target.teacherReasonTextView = null;
        target.useLinearLayout = null;
    }
}
