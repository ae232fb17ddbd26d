/*
 * Connects a MineSettingsActivity to its layout. bind finds four views by resource id in source,
 * casts each one to its field's type and assigns it. It then gives six rows and labels a
 * debouncing click listener that forwards to the activity's single onClick. unbind clears only the
 * four field references. Every lookup is required, so the layout on source must contain all ten
 * ids.
 */
package com.privenix.teacher.ui.main.mine;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privenix.core.util.SwitchView;
import com.privenix.teacher.R;

public class MineSettingsActivity$$ViewBinder<T extends MineSettingsActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // A missing id makes findRequiredView throw with the quoted description, and a view of the
        // wrong class makes castView throw.
        view = finder.findRequiredView(source, R.id.mobileTextView, "field 'mobileTextView'");
        target.mobileTextView = finder.castView(view, R.id.mobileTextView, "field 'mobileTextView'");
        view = finder.findRequiredView(source, R.id.languageTextView, "field 'languageTextView'");
        target.languageTextView = finder.castView(view, R.id.languageTextView, "field 'languageTextView'");
        view = finder.findRequiredView(source, R.id.cacheTextView, "field 'cacheTextView'");
        target.cacheTextView = finder.castView(view, R.id.cacheTextView, "field 'cacheTextView'");
        // switchViewRemind is cast to the imported SwitchView type, so the layout element must be
        // that class or a subclass of it.
        view = finder.findRequiredView(source, R.id.switchViewRemind, "field 'switchViewRemind'");
        target.switchViewRemind = finder.castView(view, R.id.switchViewRemind, "field 'switchViewRemind'");
        // From here on, the lookups only install listeners; the same local is reused and no field
        // keeps these views.
        view = finder.findRequiredView(source, R.id.setPassword, "method 'onClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                }
        );
        view = finder.findRequiredView(source, R.id.bindMobile, "method 'onClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                }
        );
        view = finder.findRequiredView(source, R.id.logoutTextView, "method 'onClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                }
        );
        view = finder.findRequiredView(source, R.id.languageRelativeLayout, "method 'onClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                }
        );
        // pushRelativeLayout is routed to onClick as well, but its id has no case there and falls
        // through to default.
        view = finder.findRequiredView(source, R.id.pushRelativeLayout, "method 'onClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                }
        );
        view = finder.findRequiredView(source, R.id.cacheRelativeLayout, "method 'onClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                }
        );
    }

    @Override
    public void unbind(T target) {
        // After this the four fields read null until bind runs again.
        target.mobileTextView = null;
        target.languageTextView = null;
        target.cacheTextView = null;
        target.switchViewRemind = null;
    }
}
