/*
 * Fills one row of the lesson_log_cancel_log_list_adapter layout for each cancellation record.
 * Each row shows an optional month header, the apply time, the appointment range, the student, the
 * lesson amount consumed and one of three status labels. The month header and status labels follow
 * the same rules as the adjustment-log adapter. Here, though, the start and end times reach
 * TeacherUtil.getAppointmentTime as received, with no DateUtil.formatTime step.
 */
package com.privenix.teacher.adapter.lessonlog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.privenix.core.util.DateUtil;
import com.privenix.piggy_app.beans.lesson.AppLessonCancelLogResponseVO;
import com.privenix.teacher.R;
import com.privenix.teacher.utils.TeacherUtil;

import java.util.List;

import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.SuperViewHolder;

/**
 * 销课记录
 */
public class LessonLogCancelLogListAdapter extends SuperAdapter<AppLessonCancelLogResponseVO.GetCancelRecordListPageBean> {

    private Context context;

    public LessonLogCancelLogListAdapter(Context context, List<AppLessonCancelLogResponseVO.GetCancelRecordListPageBean> items) {
        super(context, items, R.layout.lesson_log_cancel_log_list_adapter);
        this.context = context;
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, AppLessonCancelLogResponseVO.GetCancelRecordListPageBean item) {
        TextView timeTextView = holder.findViewById(R.id.timeTextView);
        if (TextUtils.isEmpty(item.getMonth())) {
            timeTextView.setVisibility(View.GONE);
        } else {
            timeTextView.setVisibility(View.VISIBLE);
            timeTextView.setText(DateUtil.formatString(item.getMonth(), "yyyy-MM", getContext().getString(R.string.yearMonth)));
        }

        // replaceAll takes a regular expression, but "-" has no special meaning in one, so each
        // hyphen becomes a slash; for example "12-05" shows as "12/05". A null apply time throws
        // here.
        holder.setText(R.id.cancelTextView, item.getApplyTime().replaceAll("-", "/"));
        holder.setText(R.id.appointmentTextView, TeacherUtil.getAppointmentTime(item.getStartTime(), item.getEndTime()));
        holder.setText(R.id.studentNameTextView, item.getStudentNickName());
        holder.setText(R.id.consumptionOfClassTextView, item.getConsumeLesson());
        switch (item.getCancelStatus()) {
            // Status "0" and "1" each show their own label, while "2" and "3" share the third.
            // Every case resets all three labels for a reused row, and any other value leaves them
            // as they were.
            case "0":
                holder.setVisibility(R.id.agreeTextView0, View.VISIBLE);
                holder.setVisibility(R.id.agreeTextView1, View.GONE);
                holder.setVisibility(R.id.agreeTextView2, View.GONE);
                break;
            case "1":
                holder.setVisibility(R.id.agreeTextView0, View.GONE);
                holder.setVisibility(R.id.agreeTextView1, View.VISIBLE);
                holder.setVisibility(R.id.agreeTextView2, View.GONE);
                break;
            case "2":
            case "3":
                holder.setVisibility(R.id.agreeTextView0, View.GONE);
                holder.setVisibility(R.id.agreeTextView1, View.GONE);
                holder.setVisibility(R.id.agreeTextView2, View.VISIBLE);
                break;
        }
    }
}
