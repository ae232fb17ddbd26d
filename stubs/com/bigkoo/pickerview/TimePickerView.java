// Small working replacement of Android-PickerView 3.x (com.bigkoo.pickerview), written for this app
// from its callers: a bottom dialog of NumberPicker wheels (year, month, day, hour, minute, second as
// chosen) within a date range, each with its label; confirm hands the Date to the listener and closes,
// cancel or a tap outside closes. Views are built in code.
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimePickerView {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    private final Builder builder;
    private final Dialog dialog;
    private final NumberPicker[] wheels = new NumberPicker[FIELDS.length];
    private final Calendar selected = Calendar.getInstance();
    private final Calendar start;
    private final Calendar end;

    private TimePickerView(Builder b) {
        builder = b;
        start = copy(b.start != null ? b.start : at(1900, 0, 1, 0, 0, 0));
        end = copy(b.end != null ? b.end : at(2100, 11, 31, 23, 59, 59));
        Context context = b.context;
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = button(context, android.R.string.cancel, pad);
        TextView title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        title.setText(b.title);
        TextView submit = button(context, android.R.string.ok, pad);
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit);

        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER);
        row.setPadding(pad, 0, pad, pad);
        for (int i = 0; i < FIELDS.length; i++) {
            if (b.type != null && (i >= b.type.length || !b.type[i])) {
                continue;
            }
            final int index = i;
            // Each column is a platform NumberPicker, with a two-digit formatter after the year.
            // Android-PickerView draws its own WheelView columns instead.
            NumberPicker wheel = new NumberPicker(context);
            wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            if (i > 0) {
                wheel.setFormatter(new NumberPicker.Formatter() {
                    @Override
                    public String format(int value) {
                        return String.format(Locale.US, "%02d", value);
                    }
                });
            }
            wheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    select(index, newVal);
                }
            });
            wheels[i] = wheel;
            row.addView(wheel);
            if (b.labels != null && !TextUtils.isEmpty(b.labels[i])) {
                TextView label = new TextView(context);
                label.setText(b.labels[i]);
                label.setPadding(pad / 4, 0, pad / 2, 0);
                row.addView(label);
            }
        }

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.addView(bar);
        root.addView(row);

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (builder.listener != null) {
                    builder.listener.onTimeSelect(selected.getTime(), null);
                }
                dialog.dismiss();
            }
        });
        setDate(b.date != null ? b.date : Calendar.getInstance());
    }

    /** Selects this date (kept within the range). */
    public void setDate(Calendar date) {
        selected.setTimeInMillis(date.getTimeInMillis());
        selected.set(Calendar.MILLISECOND, 0);
        refresh();
    }

    public void show() {
        dialog.show();
    }

    private void select(int index, int value) {
        int field = FIELDS[index];
        value -= field == Calendar.MONTH ? 1 : 0;
        if (field == Calendar.YEAR || field == Calendar.MONTH) {
            // Keep the day within the new month (Jan 31 -> Feb 28, not Mar 3).
            int day = selected.get(Calendar.DAY_OF_MONTH);
            selected.set(Calendar.DAY_OF_MONTH, 1);
            selected.set(field, value);
            selected.set(Calendar.DAY_OF_MONTH, Math.min(day, selected.getActualMaximum(Calendar.DAY_OF_MONTH)));
        } else {
            selected.set(field, value);
        }
        refresh();
    }

    /** Clamps the selection into the range and gives each wheel the bounds its higher fields allow. */
    private void refresh() {
        if (selected.before(start)) {
            selected.setTimeInMillis(start.getTimeInMillis());
        }
        if (selected.after(end)) {
            selected.setTimeInMillis(end.getTimeInMillis());
        }
        boolean atStart = true;
        boolean atEnd = true;
        for (int i = 0; i < FIELDS.length; i++) {
            int field = FIELDS[i];
            int shift = field == Calendar.MONTH ? 1 : 0;
            int min = (atStart ? start.get(field) : selected.getActualMinimum(field)) + shift;
            int max = (atEnd ? end.get(field) : selected.getActualMaximum(field)) + shift;
            atStart &= selected.get(field) == start.get(field);
            atEnd &= selected.get(field) == end.get(field);
            NumberPicker wheel = wheels[i];
            if (wheel == null) {
                continue;
            }
            if (min > wheel.getMaxValue()) {
                wheel.setMaxValue(max);
                wheel.setMinValue(min);
            } else {
                wheel.setMinValue(min);
                wheel.setMaxValue(max);
            }
            wheel.setWrapSelectorWheel(builder.cyclic);
            wheel.setValue(selected.get(field) + shift);
        }
    }

    private static TextView button(Context context, int text, int pad) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(0xff057dff);
        view.setPadding(pad, pad, pad, pad);
        return view;
    }

    private static Calendar at(int y, int m, int d, int h, int min, int s) {
        Calendar c = Calendar.getInstance();
        c.set(y, m, d, h, min, s);
        return c;
    }

    private static Calendar copy(Calendar c) {
        Calendar r = (Calendar) c.clone();
        r.set(Calendar.MILLISECOND, 0);
        return r;
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private boolean[] type;
        private String[] labels;
        private Calendar start;
        private Calendar end;
        private Calendar date;
        private boolean cyclic;
        private String title;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /** Which wheels show: year, month, day, hours, minutes, seconds. All by default. */
        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        /** The unit label after each wheel; "" shows none. */
        public Builder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
            labels = new String[]{year, month, day, hours, mins, seconds};
            return this;
        }

        /** Limits the selectable dates, both ends included. */
        public Builder setRangDate(Calendar start, Calendar end) {
            this.start = start;
            this.end = end;
            return this;
        }

        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        public Builder isCyclic(boolean cyclic) {
            this.cyclic = cyclic;
            return this;
        }

        public Builder setTitleText(String title) {
            this.title = title;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
