/*
 * A dialog with no title bar, pinned to the bottom of the screen across its full width on a white
 * background.
 */
package com.privenix.core.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

/**
 * A title-less dialog at the bottom of the screen, full width.
 */
public class BottomDialog extends Dialog {

    public BottomDialog(Context context) {
        super(context);
        // This must run before any content is set, and the constructor is the earliest point where
        // that is certain.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
