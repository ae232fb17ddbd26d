package com.privenix.core.base;

import android.app.ActivityGroup;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

/**
 * ActivityGroup with the toolbar API. The screen's layout includes the app's toolbar layout; its
 * views are looked up by id name (toolbarLayout, baseTitle, baseLeftToolbar, baseLeftTextView),
 * since core has no R class of its own.
 */
public abstract class BaseActivityGroup extends ActivityGroup {

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        ButterKnife.bind(this);
    }

    public void setTitleText(String text) {
        TextView title = (TextView) findToolbarView("baseTitle");
        if (title != null) {
            title.setText(text);
        }
    }

    public void setTitleTextColor(int colorRes) {
        TextView title = (TextView) findToolbarView("baseTitle");
        if (title != null) {
            title.setTextColor(ContextCompat.getColor(this, colorRes));
        }
    }

    /**
     * Shows the icon at the left of the left toolbar text; 0 removes it.
     */
    public void setLeftIcon(int drawableRes) {
        TextView left = (TextView) findToolbarView("baseLeftTextView");
        if (left != null) {
            left.setCompoundDrawablesWithIntrinsicBounds(drawableRes, 0, 0, 0);
        }
    }

    public void setLeftOnClickFinish() {
        View left = findToolbarView("baseLeftToolbar");
        if (left != null) {
            left.setOnClickListener(new OnClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    finish();
                }
            });
        }
    }

    public void setToolbarBackground(int colorRes) {
        View toolbar = findToolbarView("toolbarLayout");
        if (toolbar != null) {
            toolbar.setBackgroundColor(ContextCompat.getColor(this, colorRes));
        }
    }

    /**
     * Styles the status bar; subclasses override it. The default leaves the theme's colour.
     */
    public void setStatusBarStyle() {
    }

    private View findToolbarView(String idName) {
        int id = getResources().getIdentifier(idName, "id", getPackageName());
        return id == 0 ? null : findViewById(id);
    }
}
