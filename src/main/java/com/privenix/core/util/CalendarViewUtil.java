package com.privenix.core.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.CalendarView;
import android.widget.LinearLayout;

import com.privenix.core.base.OnClickListener;
import com.privenix.core.widget.BottomDialog;

import java.util.Date;

/**
 * Calendar date picker dialog.
 */
public class CalendarViewUtil {

    /**
     * Builds (does not show) a bottom dialog with a calendar on the date parsed from date with
     * pattern (today if that fails) and an OK button that passes the selected date, formatted with
     * pattern, to the callback. The callback dismisses the dialog.
     */
    public static BottomDialog getCalendarViewBuilder(Context context, String date, final String pattern,
            final Callback callback) {
        // A page embedded in an ActivityGroup has no window of its own: its host shows the dialog.
        if (context instanceof Activity && ((Activity) context).getParent() != null) {
            context = ((Activity) context).getParent();
        }
        BottomDialog dialog = new BottomDialog(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        final CalendarView calendarView = new CalendarView(context);
        calendarView.setDate(DateUtil.getCalendarByString(date, pattern).getTimeInMillis());
        layout.addView(calendarView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        Button confirm = new Button(context);
        confirm.setText(android.R.string.ok);
        confirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                callback.onConfirmListener(DateUtil.formatDate(new Date(calendarView.getDate()), pattern));
            }
        });
        layout.addView(confirm, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        dialog.setContentView(layout);
        return dialog;
    }

    public interface Callback {
        void onConfirmListener(String dateStr);
    }
}
