/*
 * Fills one row of the lesson_log_lesson_log_list_adapter layout for each attended lesson. Each
 * row shows an optional month header, the class time range, the status text, the student and the
 * lesson amount consumed. Unlike the two log adapters, the status here is free text whose colour
 * comes from item.isLessonNormal, not a choice among fixed labels.
 */
package com.privenix.teacher.adapter.lessonlog;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.privenix.core.util.DateUtil;
import com.privenix.piggy_app.beans.lesson.AttendLessonRequest;
import com.privenix.teacher.R;
import com.privenix.teacher.utils.TeacherUtil;

import java.util.List;

import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.SuperViewHolder;

/**
 * 上课记录
 */
public class LessonLogLessonLogListAdapter extends SuperAdapter<AttendLessonRequest> {

    Context context;
    public LessonLogLessonLogListAdapter(Context context, List<AttendLessonRequest> items) {
        super(context, items, R.layout.lesson_log_lesson_log_list_adapter);
        this.context = context;
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, AttendLessonRequest item) {
        TextView timeTextView = holder.findViewById(R.id.timeTextView);
        if (TextUtils.isEmpty(item.getMonth())) {
            timeTextView.setVisibility(View.GONE);
        } else {
            timeTextView.setVisibility(View.VISIBLE);
            timeTextView.setText(DateUtil.formatString(item.getMonth(), "yyyy-MM",
                    getContext().getString(R.string.yearMonth)));
        }

        // Start and end times go to TeacherUtil.getClassTime as received, without the
        // DateUtil.formatTime step that the adjustment-log adapter applies.
        holder.setText(R.id.classOnTimeTextView, TeacherUtil.getClassTime(
                context, item.getStartTime(), item.getEndTime()));

        // Both branches set a colour, so a reused row never keeps the appRedPurple it had for an
        // earlier abnormal lesson.
        if (item.isLessonNormal()) {
            holder.setTextColor(R.id.classStateTextView, ContextCompat.getColor(context, R.color.appTextBlack));
        } else {
            holder.setTextColor(R.id.classStateTextView, ContextCompat.getColor(context, R.color.appRedPurple));
        }
        holder.setText(R.id.classStateTextView, item.getStatus());
        holder.setText(R.id.studentNameTextView, item.getStudentNickName());
        holder.setText(R.id.consumptionOfClassTextView, item.getConsumeValue());
    }
}
