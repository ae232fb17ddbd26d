/*
 * Connects a MinePersonInformationActivity to its inflated layout. bind looks up thirteen views by
 * resource id in source, casts each one to its field's type and stores it on the target, then
 * hooks the rl_personInformation_ row to the activity's onClick. unbind clears those same thirteen
 * field references. Every lookup is required, so the layout behind source must contain all
 * fourteen ids before bind runs.
 */
package com.privenix.teacher.ui.main.mine;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privenix.teacher.R;

public class MinePersonInformationActivity$$ViewBinder<T extends MinePersonInformationActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup; each findRequiredView call overwrites it before
        // the matching castView reads it.
        View view;
        // findRequiredView throws if source has no view with this id, and the quoted description
        // is what the error message names. castView then throws if the found view cannot be
        // assigned to the field's declared type, for example an ImageView field that finds a
        // TextView.
        view = finder.findRequiredView(source, R.id.headPicImageView, "field 'headPicImageView'");
        target.headPicImageView = finder.castView(view, R.id.headPicImageView, "field 'headPicImageView'");
        view = finder.findRequiredView(source, R.id.accountTextView, "field 'accountTextView'");
        target.accountTextView = finder.castView(view, R.id.accountTextView, "field 'accountTextView'");
        view = finder.findRequiredView(source, R.id.tv_person_nickname, "field 'tv_person_nickname'");
        target.tv_person_nickname = finder.castView(view, R.id.tv_person_nickname, "field 'tv_person_nickname'");
        view = finder.findRequiredView(source, R.id.nameTextView, "field 'nameTextView'");
        target.nameTextView = finder.castView(view, R.id.nameTextView, "field 'nameTextView'");
        view = finder.findRequiredView(source, R.id.tv_person_gender, "field 'tv_person_gender'");
        target.tv_person_gender = finder.castView(view, R.id.tv_person_gender, "field 'tv_person_gender'");
        view = finder.findRequiredView(source, R.id.ageTextView, "field 'ageTextView'");
        target.ageTextView = finder.castView(view, R.id.ageTextView, "field 'ageTextView'");
        view = finder.findRequiredView(source, R.id.tv_person_nationality, "field 'tv_person_nationality'");
        target.tv_person_nationality = finder.castView(view, R.id.tv_person_nationality, "field 'tv_person_nationality'");
        view = finder.findRequiredView(source, R.id.typeTextView, "field 'typeTextView'");
        target.typeTextView = finder.castView(view, R.id.typeTextView, "field 'typeTextView'");
        view = finder.findRequiredView(source, R.id.languageTextView, "field 'languageTextView'");
        target.languageTextView = finder.castView(view, R.id.languageTextView, "field 'languageTextView'");
        view = finder.findRequiredView(source, R.id.tryListenTextView, "field 'tryListenTextView'");
        target.tryListenTextView = finder.castView(view, R.id.tryListenTextView, "field 'tryListenTextView'");
        view = finder.findRequiredView(source, R.id.teachBGTextView, "field 'teachBGTextView'");
        target.teachBGTextView = finder.castView(view, R.id.teachBGTextView, "field 'teachBGTextView'");
        view = finder.findRequiredView(source, R.id.teachAgeTextView, "field 'teachAgeTextView'");
        target.teachAgeTextView = finder.castView(view, R.id.teachAgeTextView, "field 'teachAgeTextView'");
        view = finder.findRequiredView(source, R.id.experienceTextView, "field 'experienceTextView'");
        target.experienceTextView = finder.castView(view, R.id.experienceTextView, "field 'experienceTextView'");
        // This view is only needed for its click listener, so no field is set; the description
        // names the method the listener serves.
        view = finder.findRequiredView(source, R.id.rl_personInformation_, "method 'onClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View p0
                    ) {
                        // Passes the clicked view itself, so onClick can switch on its id.
                        target.onClick(p0);
                    }
                }
        );
    }

    @Override
    public void unbind(T target) {
        // After this the activity's view fields read null until bind runs again.
        target.headPicImageView = null;
        target.accountTextView = null;
        target.tv_person_nickname = null;
        target.nameTextView = null;
        target.tv_person_gender = null;
        target.ageTextView = null;
        target.tv_person_nationality = null;
        target.typeTextView = null;
        target.languageTextView = null;
        target.tryListenTextView = null;
        target.teachBGTextView = null;
        target.teachAgeTextView = null;
        target.experienceTextView = null;
    }
}
