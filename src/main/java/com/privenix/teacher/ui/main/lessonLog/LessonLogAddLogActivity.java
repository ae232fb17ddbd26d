/*
 * Records a lesson held on an outside platform: the student's name and lesson time arrive as
 * extras and are shown read-only, and the teacher types the platform, duration and content.
 * onCreate reads the extras and wires the submit button to submit. submit refuses any blank field
 * with a toast, and otherwise posts all three fields with the lesson id, the session token and the
 * language header. Only an "OK" reply closes the screen; after any other reply the typed text
 * stays in place.
 */
package com.privenix.teacher.ui.main.lessonLog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.privenix.core.base.BaseBean;
import com.privenix.core.base.OnClickListener;
import com.privenix.core.util.AppSession;
import com.privenix.overrideUI.Toast;
import com.privenix.teacher.R;
import com.privenix.teacher.base.TeacherBaseActivity;
import com.privenix.teacher.base.TeacherCallBack;
import com.privenix.teacher.base.TeacherUrl;
import com.privenix.teacher.ui.main.schedule.ScheduleLessonDetailActivity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.request.RequestCall;

/**
 * 添加课程记录：第三方平台上课的平台、时长（分钟）和内容
 */
public class LessonLogAddLogActivity extends TeacherBaseActivity {

    /**
     * Read only in submit, where their text is trimmed before the emptiness check and before it is
     * sent.
     */
    private EditText platformEditText;
    private EditText durationEditText;
    private EditText contentEditText;

    /**
     * Extras "name" (the student), "time" (the lesson time) and "lessonId".
     */
    private String lessonId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lesson_log_add_log_activity);
        // lessonId is kept for submit. Below, the time extra must be non-null and at least 14
        // characters long: characters 0 to 9 become the date with dashes turned to slashes,
        // characters 11 and 12 go to getWeekStringFromString, and everything from 14 on follows
        // the closing parenthesis.
        lessonId = getIntent().getStringExtra("lessonId");
        ((TextView) findViewById(R.id.studentNameTextView)).setText(getIntent().getStringExtra("name"));
        // Shown as the lesson detail shows it: the date with slashes and the weekday in the app's language.
        String time = getIntent().getStringExtra("time");
        ((TextView) findViewById(R.id.timeTextView)).setText(time.substring(0, 10).replaceAll("-", "/") + "("
                + ScheduleLessonDetailActivity.getWeekStringFromString(this, time.substring(11, 13)) + ")" + time.substring(14));
        platformEditText = findViewById(R.id.platformEditText);
        durationEditText = findViewById(R.id.durationEditText);
        contentEditText = findViewById(R.id.contentEditText);
        // OnClickListener routes taps to onNoDoubleClick, so a second tap inside its guard
        // interval does not post the log twice.
        findViewById(R.id.submitButton).setOnClickListener(new OnClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                submit();
            }
        });
        setTitle();
    }

    /**
     * White title and a back arrow whose click finishes this screen.
     */
    private void setTitle() {
        setTitleText(getString(R.string.add_log_title));
        setTitleTextColor(R.color.white);
        setLeftIcon(R.mipmap.ic_arrow_back_black1);
        setLeftOnClickFinish();
        setToolbarBackground(R.color.appBar);
    }

    /**
     * 提交课程记录，任一项为空时不提交
     */
    private void submit() {
        // Whitespace-only input trims to empty and is refused like a blank field; duration is sent
        // as typed, not parsed, so any non-blank text passes here.
        String platform = platformEditText.getText().toString().trim();
        String duration = durationEditText.getText().toString().trim();
        String content = contentEditText.getText().toString().trim();
        if (platform.isEmpty() || duration.isEmpty() || content.isEmpty()) {
            Toast.makeText(this, R.string.add_log_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        // Form POST carrying the session token and app language as headers; the four params are
        // the lesson id and the three trimmed fields.
        RequestCall call = OkHttpUtils.post()
                .url(TeacherUrl.addLessonLog)
                .addHeader("token", AppSession.getToken())
                .addHeader("locale", AppSession.getLanguage())
                .addParams("lessonId", lessonId)
                .addParams("platform", platform)
                .addParams("duration", duration)
                .addParams("content", content)
                .build();
        call.execute(new TeacherCallBack(this) {
            @Override
            public void onResponse(BaseBean response, int id) {
                super.onResponse(response, id);
                // The lesson detail reloads in onResume and then shows the log (status "6").
                if ("OK".equals(response.getReturnState())) {
                    Toast.makeText(LessonLogAddLogActivity.this, response.getReturnMsg(), Toast.LENGTH_SHORT).show();
                    // Closing only on "OK" keeps the typed text on screen after any other reply.
                    finish();
                }
            }
        });
    }
}
