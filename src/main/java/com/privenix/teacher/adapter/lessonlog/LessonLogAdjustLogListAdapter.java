/*
 * Fills one row of the lesson_log_adjust_log_list_adapter layout for each adjustment record. Each
 * row shows an optional month header, the student's name, one of three status labels, and the old
 * and new class time ranges. onBind reads only the row's item and the context kept at
 * construction, so rows can be bound in any order.
 */
package com.privenix.teacher.adapter.lessonlog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.privenix.core.util.DateUtil;
import com.privenix.piggy_app.beans.lesson.AppLessonAdjustLogResponseVO;
import com.privenix.teacher.R;
import com.privenix.teacher.utils.TeacherUtil;

import java.util.List;

import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.SuperViewHolder;

/**
 * 调课记录
 */
public class LessonLogAdjustLogListAdapter extends SuperAdapter<AppLessonAdjustLogResponseVO.GetAdjustingRecordListPageBean> {

    Context context;
    public LessonLogAdjustLogListAdapter(Context context, List<AppLessonAdjustLogResponseVO.GetAdjustingRecordListPageBean> items) {
        super(context, items, R.layout.lesson_log_adjust_log_list_adapter);
        this.context = context;
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, AppLessonAdjustLogResponseVO.GetAdjustingRecordListPageBean item) {
        TextView timeTextView = holder.findViewById(R.id.timeTextView);
        // TextUtils.isEmpty is true for both null and "", so either one hides the header. The else
        // branch shows the header again because an earlier bind may have hidden this row view.
        if (TextUtils.isEmpty(item.getMonth())) {
            timeTextView.setVisibility(View.GONE);
        } else {
            timeTextView.setVisibility(View.VISIBLE);
            timeTextView.setText(DateUtil.formatString(item.getMonth(), "yyyy-MM", getContext().getString(R.string.yearMonth)));
        }
        holder.setText(R.id.studentNameTextView, item.getStudentNickName());

        // show the status label matching the adjust status
        switch (item.getAdjustStatus()) {
            // Each case sets all three labels so that exactly one is visible, and "2" and "3"
            // share the third label. Any other status changes none of them, so they keep their
            // earlier state. A null status throws NullPointerException from the string switch.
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

        // Both timestamps go through DateUtil.formatTime with the pattern yyyy-MM-dd HH:mm:ss
        // before TeacherUtil.getClassTime builds the old slot's text. The next call does the same
        // for the new slot.
        holder.setText(R.id.oldClassTimeTextView, TeacherUtil.getClassTime(context,
                DateUtil.formatTime(item.getOldStartTime(), "yyyy-MM-dd HH:mm:ss"),
                DateUtil.formatTime(item.getOldEndTime(), "yyyy-MM-dd HH:mm:ss")));

        holder.setText(R.id.adjustClassTimeTextView, TeacherUtil.getClassTime(context,
                DateUtil.formatTime(item.getNewStartTime(), "yyyy-MM-dd HH:mm:ss"),
                DateUtil.formatTime(item.getNewEndTime(), "yyyy-MM-dd HH:mm:ss")));

    }
}
