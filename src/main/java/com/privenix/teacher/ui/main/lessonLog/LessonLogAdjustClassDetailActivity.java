/*
 * Shows one lesson-adjustment application on a detail screen. onCreate sets the layout, builds the
 * toolbar and reads the application id from the launching intent. It then posts that id to the
 * detail endpoint with the session token and language as headers. When the reply state is OK, the
 * callback parses the data into a view object and fills the bound text views, choosing one of
 * three agree views by the status code. The lesson id kept from that reply is what the toolbar's
 * right button later passes to the courseware screen.
 */
package com.privenix.teacher.ui.main.lessonLog;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.google.gson.Gson;
import com.privenix.core.base.BaseBean;
import com.privenix.core.base.OnClickListener;
import com.privenix.core.util.AppSession;
import com.privenix.piggy_app.beans.lesson.AppLessonAdjust;
import com.privenix.piggy_app.beans.lesson.AppLessonAdjustVO;
import com.privenix.teacher.R;
import com.privenix.teacher.base.TeacherBaseActivity;
import com.privenix.teacher.base.TeacherCallBack;
import com.privenix.teacher.base.TeacherUrl;
import com.privenix.teacher.ui.main.schedule.ScheduleCoursewareActivity;
import com.privenix.teacher.ui.main.schedule.ScheduleLessonDetailActivity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.request.RequestCall;

/**
 * 操作课程调课申请详情
 */
public class LessonLogAdjustClassDetailActivity extends TeacherBaseActivity {
    @Bind(R.id.studentNameTextView)
    TextView studentNameTextView;
    @Bind(R.id.agreeTextView0)
    TextView agreeTextView0;
    @Bind(R.id.agreeTextView1)
    TextView agreeTextView1;
    @Bind(R.id.agreeTextView2)
    TextView agreeTextView2;
    @Bind(R.id.appointmentTextView)
    TextView appointmentTextView;
    @Bind(R.id.classOnTimeTextView)
    TextView classOnTimeTextView;
    @Bind(R.id.reasonTextView)
    TextView reasonTextView;
    @Bind(R.id.submitTextView)
    TextView submitTextView;
    @Bind(R.id.giveHoursTextView)
    TextView giveHoursTextView;
    @Bind(R.id.statusTextView)
    TextView statusTextView;
    @Bind(R.id.timeTextView)
    TextView timeTextView;
    /**
     * Taken from the launching intent's "lessonAdjustApplyId" extra and sent as the only request
     * parameter; it stays null if the extra is absent.
     */
    private String lessonAdjustApplyId;
    /**
     * Set only from a successful detail reply. The courseware button sends whatever value it holds
     * at click time, which is null before the reply arrives.
     */
    private String lessonId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view is set before the request starts, because the reply callback writes
        // into views of this layout.
        setContentView(R.layout.lesson_log_adjust_detail_activity);
        setTitle();
        lessonAdjustApplyId = getIntent().getStringExtra("lessonAdjustApplyId");
        netData();
    }


    /**
     * 设置标题
     */
    private void setTitle() {
        setTitleText(getString(R.string.adjust_detail));
        setTitleTextColor(R.color.white);
        setLeftIcon(R.mipmap.ic_arrow_back_black1);
        setLeftOnClickFinish();
        setToolbarBackground(R.color.appBar);

        setRightText(getString(R.string.check_the_courseware));
        setRightTextColor(R.color.white);
        // A click opens ScheduleCoursewareActivity with the current lessonId as its "lessonId"
        // extra.
        setRightOnClickListener(new OnClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                Intent intent = new Intent(LessonLogAdjustClassDetailActivity.this, ScheduleCoursewareActivity.class);
                intent.putExtra("lessonId", lessonId);
                startActivity(intent);
            }
        });
    }

    /**
     * 网络请求数据
     */
    private void netData() {
        RequestCall call = OkHttpUtils.post().url(TeacherUrl.adjustDetail)
                .addHeader("token", AppSession.getToken())
                .addHeader("locale", AppSession.getLanguage())
                .addParams("lessonAdjustApplyId", lessonAdjustApplyId)
                .build();
        call.execute(new TeacherCallBack(this) {
            @Override
            public void onResponse(BaseBean response, int id) {
                super.onResponse(response, id);
                // Only an OK state fills the views; any other state changes no view here.
                if (response.getReturnState().equals("OK")) {
                    Gson gson = new Gson();
                    AppLessonAdjustVO lessonAdjust = gson.fromJson(response.getReturnData(), AppLessonAdjustVO.class);
                    AppLessonAdjust appLessonAdjust = lessonAdjust.getLessonAdjust();
                    lessonId = appLessonAdjust.getLessonId();
                    studentNameTextView.setText(appLessonAdjust.getStudentNickName());

                    // Status codes map to views: "0" shows agreeTextView2 with the asking text,
                    // and "1" shows agreeTextView0 with the agree text. "2" and "3" both show
                    // agreeTextView1 with the refuse text. Any other code matches no case, so the
                    // status text and the three views keep their layout state.
                    switch (appLessonAdjust.getAdjustStatus()) {
                        case "0":
                            statusTextView.setText(getString(R.string.asking));
                            agreeTextView0.setVisibility(View.GONE);
                            agreeTextView1.setVisibility(View.GONE);
                            agreeTextView2.setVisibility(View.VISIBLE);
                            break;
                        case "1":
                            agreeTextView0.setVisibility(View.VISIBLE);
                            agreeTextView1.setVisibility(View.GONE);
                            agreeTextView2.setVisibility(View.GONE);
                            statusTextView.setText(getString(R.string.agree_text));
                            break;
                        case "2":
                            agreeTextView0.setVisibility(View.GONE);
                            agreeTextView1.setVisibility(View.VISIBLE);
                            agreeTextView2.setVisibility(View.GONE);
                            statusTextView.setText(getString(R.string.refuse));
                            break;
                        case "3":
                            agreeTextView0.setVisibility(View.GONE);
                            agreeTextView1.setVisibility(View.VISIBLE);
                            agreeTextView2.setVisibility(View.GONE);
                            statusTextView.setText(getString(R.string.refuse));
                            break;
                    }
                    // The two characters at index 11 and 12 of each time string are the week code
                    // handed to getWeekStringFromString.
                    String oldweek = appLessonAdjust.getOldTimeShow().substring(11, 13);
                    String newweek = appLessonAdjust.getNewTimeShow().substring(11, 13);
                    // Built from the first ten characters with every hyphen made a slash, then the
                    // week text in parentheses, then everything from index 14. Indexes 10 and 13
                    // are dropped. A 20-character input thus yields 10 characters, the bracketed
                    // week, and the last 6 characters. Each time string needs at least 14
                    // characters or substring throws.
                    appointmentTextView.setText(appLessonAdjust.getOldTimeShow().substring(0, 10).replaceAll("-", "/") + "(" + ScheduleLessonDetailActivity.getWeekStringFromString(LessonLogAdjustClassDetailActivity.this, oldweek) + ")" + appLessonAdjust.getOldTimeShow().substring(14, appLessonAdjust.getOldTimeShow().length()));
                    classOnTimeTextView.setText(appLessonAdjust.getNewTimeShow().substring(0, 10).replaceAll("-", "/") + "(" + ScheduleLessonDetailActivity.getWeekStringFromString(LessonLogAdjustClassDetailActivity.this, newweek) + ")" + appLessonAdjust.getNewTimeShow().substring(14, appLessonAdjust.getNewTimeShow().length()));
                    reasonTextView.setText(appLessonAdjust.getReason());
                    // Only hyphens in the first ten characters become slashes. The rest, from
                    // index 10 on, is appended unchanged, so the output has the input's length.
                    submitTextView.setText(appLessonAdjust.getApplyTimeShow().substring(0, 10).replaceAll("-", "/") + appLessonAdjust.getApplyTimeShow().substring(10, appLessonAdjust.getApplyTimeShow().length()));
                    if (appLessonAdjust.getCompensateValue() != null) {
                        // A value of exactly "0" is shown as "0.0", and any other non-null string
                        // is shown as sent. A null value leaves the text as laid out.
                        giveHoursTextView.setText(appLessonAdjust.getCompensateValue().equals("0") ? "0.0" : appLessonAdjust.getCompensateValue());
                    }
                    // A pending application has no approve time yet and leaves the text empty. The
                    // approve time needs at least 16 characters. The reformatted date is
                    // followed by characters 10 to 15 only, so anything after index 15 is cut.
                    if (appLessonAdjust.getApproveTime() != null) {
                        timeTextView.setText(appLessonAdjust.getApproveTime().substring(0, 10).replaceAll("-", "/") + appLessonAdjust.getApproveTime().substring(10, 16));
                    }
                }
            }
        });
    }
}
