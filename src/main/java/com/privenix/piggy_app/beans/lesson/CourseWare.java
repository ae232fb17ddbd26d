package com.privenix.piggy_app.beans.lesson;

/**
 * A courseware image of a lesson; selected is UI state of the edit grid.
 */
public class CourseWare {
    private String url;
    private boolean selected;

    public String getUrl() {
        return url;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
