/*
 * Shows the server's reason an adjust request failed and leads back to the lesson detail. Both the
 * toolbar's back icon and the system back call goLessonDetail, which starts the detail for the
 * same lessonId with CLEAR_TOP.
 */
package com.privenix.teacher.ui.main.schedule;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.privenix.core.base.OnClickListener;
import com.privenix.teacher.R;
import com.privenix.teacher.base.TeacherBaseActivity;

/**
 * 调课失败显示原因的页面
 */
public class ScheduleLessonAdjustClassFailActivity extends TeacherBaseActivity {

    /**
     * Extras "lessonId" and "failMessage" (the server's reason).
     */
    private String lessonId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.schedule_adjust_class_fail_activity);
        // Kept only so the right lesson detail reopens.
        lessonId = getIntent().getStringExtra("lessonId");
        ((TextView) findViewById(R.id.failMessageTextView)).setText(getIntent().getStringExtra("failMessage"));
        setTitle();
    }

    /**
     * 设置title
     */
    private void setTitle() {
        setTitleText(getString(R.string.adjust));
        setTitleTextColor(R.color.white);
        setLeftIcon(R.mipmap.ic_arrow_back_black1);
        // The back icon opens the lesson detail instead of calling setLeftOnClickFinish as the
        // other screens do.
        setLeftOnClickListener(new OnClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                goLessonDetail();
            }
        });
        setToolbarBackground(R.color.appBar);
    }

    /**
     * 返回，跳转到课程详情页
     */
    @Override
    public void onBackPressed() {
        // super finishes this screen first; the detail for the same lesson is started after it.
        super.onBackPressed();
        goLessonDetail();
    }

    /**
     * CLEAR_TOP closes the adjust screens above the existing detail screen.
     */
    private void goLessonDetail() {
        Intent intent = new Intent(this, ScheduleLessonDetailActivity.class);
        intent.putExtra("lessonId", lessonId);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }
}
