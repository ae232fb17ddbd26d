/*
 * Binds the viewPager and textView fields of ScheduleWatchCourseActivity to their layout views and
 * routes clicks on the save view to the activity's onClick. unbind clears only those two fields;
 * the click listener stays attached to the save view.
 */
package com.privenix.teacher.ui.main.schedule;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privenix.teacher.R;

public class ScheduleWatchCourseActivity$$ViewBinder<T extends ScheduleWatchCourseActivity>
        implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
        target.viewPager =
                finder.castView(
                        view,
                        R.id.viewPager,
                        "field 'viewPager'"
                );
        view = finder.findRequiredView(source, R.id.textView, "field 'textView'");
        target.textView =
                finder.castView(
                        view,
                        R.id.textView,
                        "field 'textView'"
                );
        view = finder.findRequiredView(source, R.id.save, "method 'onClick'");
        // DebouncingOnClickListener drops repeat clicks until the main thread has finished
        // handling the current one, so a rapid double tap calls onClick only once.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View view) {
                        target.onClick(view);
                    }
                }
        );
    }

    @Override
    public void unbind(T target) {
        target.viewPager = null;
        target.textView = null;
    }
}
