/*
 * Shows the result of a lesson adjustment using data from the starting intent: a lesson id, a
 * flag, a student name and a serialized AppLessonAdjustResponse. onCreate reads these, sets up the
 * toolbar and then fills the screen in one of two ways. When the flag equals "teacher" it writes
 * the student name, the old and new lesson times, the apply time, the reason and the expended
 * periods; otherwise it only changes the visibility of three rows. The toolbar back icon and the
 * system back key both open ScheduleLessonDetailActivity with the same lesson id, clearing the
 * activities above it.
 */
package com.privenix.teacher.ui.main.schedule;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.privenix.core.base.OnClickListener;
import com.privenix.core.util.DateUtil;
import com.privenix.piggy_app.beans.lesson.AppLessonAdjustResponse;
import com.privenix.piggy_app.beans.lesson.AppLessonCell;
import com.privenix.teacher.R;
import com.privenix.teacher.base.TeacherBaseActivity;
import com.privenix.teacher.utils.TeacherUtil;

import java.util.List;

/**
 * 这是一个 调课成功显示信息的页面
 */

public class ScheduleLessonAdjustClassSuccessActivity extends TeacherBaseActivity {
    @Bind(R.id.teacherTextView)
    TextView teacherTextView;

    @Bind(R.id.formerClassTextView)
    TextView formerClassTextView;

    @Bind(R.id.switchClassTextView)
    TextView switchClassTextView;

    @Bind(R.id.submitTimeTextView)
    TextView submitTimeTextView;

    @Bind(R.id.reasonTextView)
    TextView reasonTextView;

    @Bind(R.id.useHoursTextView)
    TextView useHoursTextView;

    @Bind(R.id.switchTextView)
    TextView switchTextView;

    @Bind(R.id.teacherSwitchClassTimeTextView)
    LinearLayout teacherSwitchClassTimeTextView;

    @Bind(R.id.teacherReasonTextView)
    LinearLayout teacherReasonTextView;

    @Bind(R.id.useLinearLayout)
    LinearLayout useLinearLayout;

    /**
     * lessonId is kept so both back routes can reopen the lesson detail; flag selects which init
     * method runs.
     */
    private String lessonId,flag;
    private String studentName;
    private AppLessonAdjustResponse response;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.schedule_adjust_class_success_activity);
        lessonId = getIntent().getStringExtra("lessonId");
        flag = getIntent().getStringExtra("flag");
        studentName = getIntent().getStringExtra("studentName");
        // teacherInitView reads all of its data from this response; the student path never touches
        // it.
        response = (AppLessonAdjustResponse)getIntent().getSerializableExtra("response");
        setTitle();
        // flag is the receiver of equals, so the intent must carry it; any value other than
        // "teacher" takes the student path.
        if (flag.equals("teacher")){
            teacherInitView();
        }else {
            studentInitView();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * 设置title
     */
    private void setTitle() {
        setTitleText(getString(R.string.adjust));
        setTitleTextColor(R.color.white);
        setLeftIcon(R.mipmap.ic_arrow_back_black1);
        setLeftOnClickListener(new OnClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                Intent intent = new Intent(ScheduleLessonAdjustClassSuccessActivity.this, ScheduleLessonDetailActivity.class);
                intent.putExtra("lessonId", lessonId);
                // With FLAG_ACTIVITY_CLEAR_TOP, if a ScheduleLessonDetailActivity is already in
                // the task, the activities above it (this one included) are finished instead of a
                // further copy being stacked.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
        setToolbarBackground(R.color.appBar);
    }

    /**
     * 学生端 不显示教师同意时间和理由
     */
    private void studentInitView(){
        // Only visibility changes here; no text from the response is written on this path.
        teacherSwitchClassTimeTextView.setVisibility(View.GONE);
        teacherReasonTextView.setVisibility(View.GONE);
        useLinearLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 设置调课信息
     */
    private void teacherInitView() {
        // Unlike the student path, this path leaves the visibility of useLinearLayout and
        // teacherSwitchClassTimeTextView as the layout defines it.
        switchTextView.setText(R.string.teacher_switch_wait);
        teacherReasonTextView.setVisibility(View.VISIBLE);
        teacherTextView.setText(studentName);
        formerClassTextView.setText(getLessonTimeShow(response.getOldCellList()));
        switchClassTextView.setText(getLessonTimeShow(response.getNewCellList()));
        // Keeps the first 16 characters and replaces dashes with slashes, so a "yyyy-MM-dd
        // HH:mm:ss" apply time becomes "yyyy/MM/dd HH:mm". The string must therefore be at least
        // 16 characters long.
        submitTimeTextView.setText(response.getApplyTime().substring(0,16).replaceAll("-","/"));
        reasonTextView.setText(response.getReason());
        // String.valueOf turns the expended period into text before it reaches setText.
        useHoursTextView.setText(String.valueOf(response.getExpendPeriod()));
    }

    /**
     * 获得调课时间
     */
    private String getLessonTimeShow(List<AppLessonCell> cellList) {
        // Builds one line of text for a run of lesson cells: the day of the first cell, its
        // weekday in parentheses, then the first cell's start time and the last cell's end time.
        // The list must be non-empty and in time order, because only its two ends are read; for
        // example, three consecutive cells show the first start to the third end.
        String cellDay = cellList.get(0).getDay();
        String cellStartTime = cellList.get(0).getDtsStartTime();
        String cellEndTime = cellList.get(cellList.size() - 1).getDtsEndTime();

        String day = DateUtil.formatString(cellDay, "yyyy-MM-dd", "yyyy/MM/dd");
        String week =
                "(" + TeacherUtil.getWeekStringFromStringXML(this, com.privenix.piggy_app.util.DateUtil.getWeekByDate(cellDay)) + ")";

        // substring(11, 16) keeps the HH:mm part of a "yyyy-MM-dd HH:mm:ss" value, so the result
        // reads "yyyy/MM/dd(weekday) HH:mm-HH:mm".
        return day + week + " " + cellStartTime.substring(11, 16) + "-" + cellEndTime.substring(11, 16);
    }

    /**
     * 返回，跳转到课程详情页
     */
    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this activity first. The detail intent is then started, so
        // the user lands on the lesson detail rather than on whatever screen came before this one.
        super.onBackPressed();
        Intent intent = new Intent(this, ScheduleLessonDetailActivity.class);
        intent.putExtra("lessonId", lessonId);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }
}
