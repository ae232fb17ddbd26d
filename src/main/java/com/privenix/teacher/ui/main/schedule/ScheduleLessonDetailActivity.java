/*
 * Shows one scheduled lesson to the teacher and lets the teacher act on it. Each onResume posts
 * the lesson-detail request for lessonId and parses the reply with Gson into student and lesson.
 * judgeLessonStatus then selects the not-yet-held panel, the held panel or a placeholder variant
 * of it, and the toolbar's right button is set to match. The click handler reads that shared
 * state: courseware opens another screen, entering the classroom runs IM checks before the
 * enter-classroom request, and cancelling applies a time-window check before a confirm dialog and
 * the cancel request. The activity also registers itself with CallManager, so callingOffLine can
 * post the exit-classroom request.
 */
package com.privenix.teacher.ui.main.schedule;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.Gson;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.utils.video.ECLoginUtil;
import com.privenix.core.app.CoreApplication;
import com.privenix.core.base.BaseBean;
import com.privenix.core.base.OnClickListener;
import com.privenix.core.util.AppSession;
import com.privenix.core.util.CircleTransform;
import com.privenix.core.util.DateUtil;
import com.privenix.core.util.MyDialog;
import com.privenix.core.util.SharedPreferencesUtil;
import com.privenix.core.util.click.AntiShake;
import com.privenix.overrideUI.Toast;
import com.privenix.piggy_app.beans.lesson.AppClassroomResponse;
import com.privenix.piggy_app.beans.lesson.AppClassroomResponseVO;
import com.privenix.piggy_app.beans.lesson.Lesson;
import com.privenix.piggy_app.beans.lesson.LessonDetailVO;
import com.privenix.piggy_app.beans.people.Student;
import com.privenix.piggy_app.util.StringUtil;
import com.privenix.teacher.R;
import com.privenix.teacher.base.TeacherBaseActivity;
import com.privenix.teacher.base.TeacherCallBack;
import com.privenix.teacher.base.TeacherUrl;
import com.privenix.teacher.easemob.CallManager;
import com.privenix.teacher.easemob.FloatWindow;
import com.privenix.teacher.ui.main.lessonLog.LessonLogAddLogActivity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.request.RequestCall;

import java.util.Date;

import okhttp3.Call;

/**
 * 课程详情
 */
public class ScheduleLessonDetailActivity extends TeacherBaseActivity implements CallManager.OfflineCallback {

    /**
     * The views below are filled by this class's view binder, and they stay package-private so the
     * binder can assign them.
     */
    @Bind(R.id.studentHeadPic)
    ImageView studentHeadPic;

    @Bind(R.id.studentName)
    TextView studentName;

    @Bind(R.id.alreadyOnClassLinearLayout)
    LinearLayout alreadyOnClassLinearLayout;

    @Bind(R.id.notOnClassLinearLayout)
    LinearLayout notOnClassLinearLayout;


    @Bind(R.id.appointmentTextView)
    TextView appointmentTextView;

    @Bind(R.id.studentInClassTextView)
    TextView studentInClassTextView;

    @Bind(R.id.studentOutTextView)
    TextView studentOutTextView;

    @Bind(R.id.teacherInTextView)
    TextView teacherInTextView;

    @Bind(R.id.teacherOutTextView)
    TextView teacherOutTextView;

    @Bind(R.id.classDurationTextView)
    TextView classDurationTextView;

    @Bind(R.id.onStatusTextView)
    TextView onStatusTextView;

    @Bind(R.id.useDurationAlreadyTextView)
    TextView useDurationAlreadyTextView;

    @Bind(R.id.teachLanguageTextView)
    TextView teachLanguageTextView;

    @Bind(R.id.classContentTextView)
    TextView classContentTextView;

    @Bind(R.id.classStateTextView)
    TextView classStateTextView;

    @Bind(R.id.contentLinearLayout)
    LinearLayout contentLinearLayout;

    @Bind(R.id.classLinearLayout)
    LinearLayout classLinearLayout;

    @Bind(R.id.enterLinearLayout)
    LinearLayout enterLinearLayout;
    @Bind(R.id.lessonsDurationTextView)
    TextView lessonsDurationTextView;
    @Bind(R.id.useDurationTextView)
    TextView useDurationTextView;
    @Bind(R.id.cardsDetailLanguageTextView)
    TextView cardsDetailLanguageTextView;
    @Bind(R.id.allLessonsDurationTextView)
    TextView allLessonsDurationTextView;
    @Bind(R.id.giveDurationAlreadyTextView)
    TextView giveDurationAlreadyTextView;

    /**
     * Filled from the last detail response and null before it arrives. The click handlers, the
     * adjust screen, the classroom request and the popup all read it, together with lesson.
     */
    private Student student;
    /**
     * Confirm button of the cancel dialog, kept as a field so netCancelLesson can disable it while
     * the request runs and enable it again after a non-OK reply.
     */
    private TextView submit;
    /**
     * Holds whichever dialog was built last, either the enter-class notice or the cancel confirm.
     * The button listeners and the cancel response close that one.
     */
    private MyDialog dialog;
    private Lesson lesson;
    /**
     * Lesson start, parsed at minute precision from lessonTime. The cancel and adjust time checks
     * compare the current time against it.
     */
    private Date lessonStartTimeDate;
    private PopupWindow mPopupWindow;
    /**
     * Server message shown as the title of the enter-class notice. It is set from the classroom
     * response before that dialog is built.
     */
    private String enterClassShow;
    /**
     * Starts as the intent's lessonId and is replaced by the id in each detail response. Every
     * request and every started screen uses the current value.
     */
    private String lessonId;
    private String platform;//上课平台
    @Bind(R.id.threeLinearLayout)
    LinearLayout threeLinearLayout;
    @Bind(R.id.threeClassDurationTextView)
    TextView threeClassDurationTextView;
    private boolean entry;// 是否已经成功进过教室
    @Bind(R.id.compensationValueLinearLayout)
    LinearLayout compensationValueLinearLayout;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.schedule_lessons_detail_activity);
        // The caller must pass the lesson id under the key lessonId. The detail request is not
        // sent here but from onResume.
        lessonId = getIntent().getStringExtra("lessonId");
        setTitle();
    }

    /**
     * onStart在onCreate之后
     */
    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, not only the first. Coming back from the adjust, courseware or
        // log screens therefore shows fresh data, and the panels and right button are set again.
        netLessonDetail();
    }


    private void setTitle() {
        setTitleText(getString(R.string.lessons_detail));
        setTitleTextColor(R.color.white);
        setLeftIcon(R.mipmap.ic_arrow_back_black1);
        setLeftOnClickFinish();
        setToolbarBackground(R.color.appBar);
    }

    /**
     * Single handler for the three bound buttons. It runs after the binder's own debounce and adds
     * a second check of its own.
     */
    @OnClick({R.id.enterClassTextView, R.id.watchCoursewareTextView, R.id.detailCancelTextView})
    public void onClick(View view) {
        // AntiShake.check is keyed by the view id. When it returns true the click counts as a
        // repeat and is dropped before any action.
        if (AntiShake.check(view.getId())) {    //判断是否多次点击
            return;
        }
        switch (view.getId()) {
            case R.id.watchCoursewareTextView:
                Intent intent = new Intent(this, ScheduleCoursewareActivity.class);
                intent.putExtra("lessonId", lessonId);
                startActivity(intent);
                break;
            // Entering the class needs an IM username on both sides and no earlier call still
            // showing its floating window. Each failed check shows a toast and returns before any
            // request is sent.
            case R.id.enterClassTextView:
                //判断是否有环信id
                if (TextUtils.isEmpty(AppSession.getImUsername())) {
                    //无环信id
                    Toast.makeText(this, R.string.no_letter_id, Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(student.getImUsername())) {
                    //对方无环信id
                    Toast.makeText(this, R.string.opposite_no_letter_id, Toast.LENGTH_SHORT).show();
                    return;
                }
                //有环信id,但上次通话未完成时
                if (FloatWindow.isShowWindow) {
                    //浮窗未关闭
                    Toast.makeText(this, R.string.is_calling, Toast.LENGTH_SHORT).show();
                    return;
                }
                // If the IM client is disconnected or signed in as another user, the code signs in
                // again with the session's IM username. The enter request below is sent in both
                // cases.
                if (!EMClient.getInstance().isConnected() || !EMClient.getInstance()
                        .getCurrentUser().equals(AppSession.getImUsername())) {
                    //没登陆环信或者当前登录环信不等于sp中环信
                    //手动登录环信
                    ECLoginUtil.signIn(AppSession.getImUsername(), this);
                }
                netEnterClassroom();
                break;
            // Formatting the current time as yyyy-MM-dd HH:mm and parsing it back drops seconds
            // and milliseconds, so now and the start are compared in whole minutes. Worked example
            // with a 10:00 start and a limit of 15*60*1000 = 900000 ms: at 09:50 the gap is
            // 600000, which is inside (0, 900000), so the is-going-start toast shows. At 10:00 or
            // later the gap is zero or negative, so the already-started toast shows. At 09:45 the
            // gap is exactly 900000, so the confirm dialog opens.
            case R.id.detailCancelTextView:
                //判断状态
                Date nowDate = DateUtil.parseString(
                        DateUtil.formatDate(new Date(), "yyyy-MM-dd HH:mm"), "yyyy-MM-dd HH:mm");
                // Statuses 7 and 8 are the two cancel statuses listed in judgeLessonStatus, so a
                // second cancel is refused before the time checks run.
                if ("7".equals(lesson.getLessonStatus()) || "8".equals(lesson.getLessonStatus())) {
                    Toast.makeText(this, R.string.do_not_repeat_cancel_adjust, Toast.LENGTH_SHORT).show();
                } else if (lessonStartTimeDate.getTime() - nowDate.getTime() < 15 * 60 * 1000
                        && lessonStartTimeDate.getTime() - nowDate.getTime() > 0) {
                    //距离开始时间小于一十五分钟
                    Toast.makeText(this, R.string.is_going_start, Toast.LENGTH_SHORT).show();
                } else if (nowDate.getTime() - lessonStartTimeDate.getTime() >= 0) {
                    //当前时间超过了开始时间
                    Toast.makeText(this, R.string.already_start, Toast.LENGTH_SHORT).show();
                } else {
                    //取消调课
                    getCancelDialog();
                }
                break;
        }
    }

    /**
     * 不允许进入教室时的提示对话框
     */
    private void getEnterClassDialog() {
        // The local submit declared here shadows the field, so the field still points at the
        // cancel dialog's button. The dialog's only button just closes it.
        View view = LayoutInflater.from(this).inflate(R.layout.enter_class_dialog, null);
        dialog = new MyDialog(this, view);
        TextView submit = view.findViewById(R.id.enterTextView);
        TextView dialogTitleTextView = view.findViewById(R.id.dialogTitleTextView);
        dialogTitleTextView.setText(enterClassShow);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Offsets the dialog window by -167 on the y axis from the position its gravity gives. The
        // cancel dialog uses the same offset.
        lp.y = -167;
        dialogWindow.setAttributes(lp);
        submit.setOnClickListener(new OnClickListener() {

            @Override
            public void onNoDoubleClick(View view) {
                dialog.cancel();
            }
        });

        dialog.show();
    }

    /**
     * cancelDailog
     */
    private void getCancelDialog() {
        // Cancel only closes the dialog. Submit sends the cancel request, which closes the dialog
        // and this screen on success.
        View view = LayoutInflater.from(this).inflate(R.layout.cancel_course_dialog, null);
        dialog = new MyDialog(this, view);
        TextView cancel = view.findViewById(R.id.cancelTextView);
        submit = view.findViewById(R.id.submitTextView);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.y = -167;
        dialogWindow.setAttributes(lp);
        cancel.setOnClickListener(new OnClickListener() {

            @Override
            public void onNoDoubleClick(View view) {
                dialog.cancel();
            }
        });
        submit.setOnClickListener(new OnClickListener() {

            @Override
            public void onNoDoubleClick(View view) {
                netCancelLesson();
            }
        });

        dialog.show();
    }

    /**
     * 调用网络请求取消课程
     */
    private void netCancelLesson() {
        // Disabling the confirm button stops a second cancel request while one is pending, and
        // only a non-OK reply turns it back on. The reason is sent as an empty string.
        submit.setClickable(false);
        RequestCall call = OkHttpUtils
                .post()
                .url(TeacherUrl.cancelLesson)
                .addHeader("token", AppSession.getToken())
                .addHeader("locale", AppSession.getLanguage())
                .addParams("lessonId", lessonId)
                .addParams("reason", "")
                .build();
        call.execute(new TeacherCallBack(this) {
            @Override
            public void onResponse(BaseBean response, int id) {
                super.onResponse(response, id);
                // On OK the screen is finished and then the dialog is cancelled. Otherwise the
                // server's message is shown and the dialog stays open for another try.
                if (response.getReturnState().equals("OK")) {
                    finish();
                    dialog.cancel();
                } else {
                    submit.setClickable(true);
                    Toast.makeText(ScheduleLessonDetailActivity.this, response.getReturnMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    /**
     * 获取详情
     */

    private void netLessonDetail() {
        // requestUserType 3 is the same value that the classroom requests send as userType for the
        // teacher.
        RequestCall call = OkHttpUtils
                .post()
                .url(TeacherUrl.lessonDetail)
                .addHeader("token", AppSession.getToken())
                .addHeader("locale", AppSession.getLanguage())
                .addParams("lessonId", lessonId)
                .addParams("requestUserType", "3")
                .build();
        call.execute(new TeacherCallBack(this) {
            @Override
            public void onResponse(BaseBean response, int id) {
                super.onResponse(response, id);
                // Only an OK reply changes anything here. For other states this callback leaves
                // the fields and views as they were, apart from what super.onResponse does.
                if (response.getReturnState().equals("OK")) {
                    // The reply's data is the JSON of a LessonDetailVO. student and lesson are
                    // taken from its lessonDetail and kept for the click handlers.
                    LessonDetailVO lessonDetail = new Gson().fromJson(response.getReturnData(), LessonDetailVO.class);
                    student = lessonDetail.getLessonDetail().getStudent();
                    lesson = lessonDetail.getLessonDetail().getLesson();
                    entry = lesson.isEntry();
                    // The id from the server replaces the intent's value, so later requests and
                    // started screens use it.
                    lessonId=lesson.getId();
                    //绑定数据
                    Glide.with(ScheduleLessonDetailActivity.this).load(student.getHeadPic())
                            .transform(new CircleTransform(ScheduleLessonDetailActivity.this))
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(new SimpleTarget<GlideDrawable>() {

                                // The avatar is loaded with a circle transform and with disk
                                // caching set to ALL. On success the drawable is set directly; on
                                // failure the default user image is shown.
                                @Override
                                public void onResourceReady(
                                        GlideDrawable resource,
                                        GlideAnimation<? super GlideDrawable> glideAnimation) {
                                    studentHeadPic.setImageDrawable(resource);

                                }

                                @Override
                                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                    super.onLoadFailed(e, errorDrawable);
                                    studentHeadPic.setImageResource(R.mipmap.img_user_default_export);
                                }
                            });
                    studentName.setText(student.getNickname());
                    // lessonTime is sliced by position: characters 0–9 give the date and 15–19
                    // give the start HH:mm. They are joined with a space to fit the yyyy-MM-dd
                    // HH:mm pattern. The code below slices the same string again, taking 11–12 as
                    // the weekday and everything from 14 on as the time part.
                    String lessonStartTimeString = lesson.getLessonTime().substring(0, 10) + " " + lesson.getLessonTime().substring(15, 20);
                    lessonStartTimeDate = DateUtil.parseString(lessonStartTimeString, "yyyy-MM-dd HH:mm");
                    // The server time from the response, not the device clock, decides between
                    // not-held and held for statuses 1, 3, 7 and 8.
                    int status = judgeLessonStatus(lesson, lessonDetail.getToday());

                    // A result of -1 matches no case, so neither panel's visibility is set and the
                    // right button is left as it was.
                    switch (status) {
                        case 0:
                            //未上过课
                            alreadyOnClassLinearLayout.setVisibility(View.GONE);
                            notOnClassLinearLayout.setVisibility(View.VISIBLE);

                            // Before the lesson is held, the right button offers switching the
                            // class. Its click repeats the cancel rules, and only when they all
                            // pass does it open the adjust screen.
                            setRightText(getString(R.string.switch_class));
                            setRightTextColor(R.color.appTitleColor);
                            TextView textView = findViewById(R.id.baseRightTextView);
                            textView.setOnClickListener(new OnClickListener() {

                                @Override
                                public void onNoDoubleClick(View view) {
                                    if ("7".equals(lesson.getLessonStatus()) || "8".equals(lesson.getLessonStatus())) {
                                        Toast.makeText(ScheduleLessonDetailActivity.this, R.string.do_not_repeat_cancel_adjust, Toast.LENGTH_SHORT).show();
                                    } else {
                                        Date nowDate = DateUtil.parseString(
                                                DateUtil.formatDate(new Date(), "yyyy-MM-dd HH:mm"), "yyyy-MM-dd HH:mm");
                                        // Same window as for cancelling: under 15 minutes before
                                        // the start, or at or after the start, the adjust screen
                                        // is not opened.
                                        if (lessonStartTimeDate.getTime() - nowDate.getTime() < 15 * 60 * 1000
                                                && lessonStartTimeDate.getTime() - nowDate.getTime() > 0) {
                                            Toast.makeText(ScheduleLessonDetailActivity.this, R.string.is_going_start, Toast.LENGTH_SHORT).show();
                                        } else if (nowDate.getTime() - lessonStartTimeDate.getTime() >= 0) {
                                            //当前时间超过了开始时间
                                            Toast.makeText(ScheduleLessonDetailActivity.this, R.string.already_start, Toast.LENGTH_SHORT).show();
                                        } else {
                                            // lesson and student travel as Serializable extras in
                                            // a Bundle, so both types must stay Serializable.
                                            Intent intent = new Intent(ScheduleLessonDetailActivity.this, ScheduleLessonAdjustClassActivity.class);
                                            intent.putExtra("lessonId", lessonId);
                                            Bundle mBundle = new Bundle();
                                            mBundle.putSerializable("lesson",
                                                    lesson);
                                            mBundle.putSerializable("student", student);
                                            intent.putExtras(mBundle);
                                            startActivity(intent);
                                        }
                                    }
                                }
                            });
                            // The two characters at positions 11–12 must be one of the weekday
                            // labels that getWeekStringFromString knows. Any other text leaves
                            // empty parentheses in the date line.
                            String week = lesson.getLessonTime().substring(11, 13);
                            allLessonsDurationTextView.setText(lesson.getLessonTime().substring(0, 10).replaceAll("-", "/")
                                    + "(" + getWeekStringFromString(ScheduleLessonDetailActivity.this, week) + ")"
                                    + lesson.getLessonTime().substring(14, lesson.getLessonTime().length()));
                            // A consume value of exactly 0.5 selects the 25-minute label. Any
                            // other string, for example 1.0, shows 55 minutes.
                            if (lesson.getConsumeValue().equals("0.5")) {
                                lessonsDurationTextView.setText(R.string.lesson_length_25);
                            } else {
                                lessonsDurationTextView.setText(R.string.lesson_length_55);
                            }
                            useDurationTextView.setText(lesson.getConsumeValue());
                            cardsDetailLanguageTextView.setText(lesson.getLessonLanguage());
                            break;
                        case 1:
                            //已经上过课
                            notOnClassLinearLayout.setVisibility(View.GONE);
                            alreadyOnClassLinearLayout.setVisibility(View.VISIBLE);
                            // Status 6 gets an edit-courseware text button and the third row,
                            // which shows platform, duration in minutes and content. Other held
                            // statuses get the more icon with its popup, and that row is hidden.
                            if ("6".equals(lesson.getLessonStatus())) {
                                setRightText(getString(R.string.edit_courseware));
                                setRightIcon(0);
                                setRightTextColor(R.color.appTitleColor);
                                TextView baseRightTextView = findViewById(R.id.baseRightTextView);
                                baseRightTextView.setOnClickListener(new OnClickListener() {
                                    @Override
                                    public void onNoDoubleClick(View view) {
                                        Intent intent = new Intent(ScheduleLessonDetailActivity.this, ScheduleCoursewareActivity.class);
                                        intent.putExtra("lessonId", lessonId);
                                        startActivity(intent);
                                    }
                                });
                                threeLinearLayout.setVisibility(View.VISIBLE);
                                classStateTextView.setText(lesson.getPlatform());
                                threeClassDurationTextView.setText(lesson.getDuration() + getString(R.string.minute));
                                classContentTextView.setText(lesson.getContent());
                            } else {
                                initRightView();
                                threeLinearLayout.setVisibility(View.GONE);
                            }
                            String week1 = lesson.getLessonTime().substring(11, 13);
                            appointmentTextView.setText(lesson.getLessonTime().substring(0, 10).replaceAll("-", "/")
                                    + "(" + getWeekStringFromString(ScheduleLessonDetailActivity.this, week1) + ")"
                                    + lesson.getLessonTime().substring(14, lesson.getLessonTime().length()));
                            // Arrival and leave times are written only when present, with dashes
                            // turned into slashes. When a time is missing, the view keeps its
                            // existing text.
                            if (StringUtil.isNotEmpty(lesson.getStudentArriveTime()))
                                studentInClassTextView.setText(lesson.getStudentArriveTime().replaceAll("-", "/"));
                            if (StringUtil.isNotEmpty(lesson.getStudentLeaveTime()))
                                studentOutTextView.setText(lesson.getStudentLeaveTime().replaceAll("-", "/"));
                            if (StringUtil.isNotEmpty(lesson.getTeacherArriveTime()))
                                teacherInTextView.setText(lesson.getTeacherArriveTime().replaceAll("-", "/"));
                            if (StringUtil.isNotEmpty(lesson.getTeacherLeaveTime()))
                                teacherOutTextView.setText(lesson.getTeacherLeaveTime().replaceAll("-", "/"));
                            // An empty or 0 class length shows a bare 0 in red instead of a minute
                            // value.
                            if (StringUtil.isNotEmpty(lesson.getClassLength()) && !lesson.getClassLength().equals("0")) {
                                classDurationTextView.setText(lesson.getClassLength() + getString(R.string.minute));

                            } else {
                                classDurationTextView.setText("0");
                                classDurationTextView.setTextColor(getResources().getColor(R.color.appRedPurple));
                            }
                            //状况
                            if (lesson.getLessonStatus().equals("6")) {//审核中
                                // Status 6 is always labelled normal, whatever the late, early and
                                // absent flags say.
                                onStatusTextView.setText(R.string.normal);
                                onStatusTextView.setTextColor(getResources().getColor(R.color.appTextBlack));
                            } else if (lesson.getIsTeacherEarly() != null
                                    && lesson.getIsTeacherLate() != null
                                    && lesson.getIsTeacherAbsent() != null
                                    && lesson.getIsStudentLate() != null
                                    && lesson.getIsStudentEarly() != null
                                    && lesson.getIsStudentAbsent() != null
                                    && lesson.getIsTeacherEarly().equals("0")
                                    && lesson.getIsTeacherLate().equals("0")
                                    && lesson.getIsTeacherAbsent().equals("0")
                                    && lesson.getIsStudentLate().equals("0")
                                    && lesson.getIsStudentEarly().equals("0")
                                    && lesson.getIsStudentAbsent().equals("0")) {
                                // Normal requires all six flags to be present and equal to 0. A
                                // single null flag sends the lesson to the else branch, even when
                                // no flag is 1.
                                onStatusTextView.setText(R.string.normal);
                                onStatusTextView.setTextColor(getResources().getColor(R.color.appTextBlack));
                            } else {
                                // Each matching flag overwrites the text, so the last match in
                                // this order wins: teacher late, student late, teacher early,
                                // student early, teacher absent, student absent. For example, if
                                // teacher late and student absent are both 1, the view shows
                                // student absent. If no flag is 1, the text is left as it was.
                                if (lesson.getIsTeacherLate() != null && lesson.getIsTeacherLate().equals("1")) {
                                    onStatusTextView.setText(R.string.teacher_late);
                                    onStatusTextView.setTextColor(getResources().getColor(R.color.appRedPurple));
                                }
                                if (lesson.getIsStudentLate() != null && lesson.getIsStudentLate().equals("1")) {
                                    onStatusTextView.setText(R.string.student_late);
                                    onStatusTextView.setTextColor(getResources().getColor(R.color.appRedPurple));
                                }
                                if (lesson.getIsTeacherEarly() != null && lesson.getIsTeacherEarly().equals("1")) {
                                    onStatusTextView.setText(R.string.teacher_early);
                                    onStatusTextView.setTextColor(getResources().getColor(R.color.appRedPurple));
                                }
                                if (lesson.getIsStudentEarly() != null && lesson.getIsStudentEarly().equals("1")) {
                                    onStatusTextView.setText(R.string.student_early);
                                    onStatusTextView.setTextColor(getResources().getColor(R.color.appRedPurple));
                                }
                                if (lesson.getIsTeacherAbsent() != null && lesson.getIsTeacherAbsent().equals("1")) {
                                    onStatusTextView.setText(R.string.teacher_absent);
                                    onStatusTextView.setTextColor(getResources().getColor(R.color.appRedPurple));
                                }
                                if (lesson.getIsStudentAbsent() != null && lesson.getIsStudentAbsent().equals("1")) {
                                    onStatusTextView.setText(R.string.student_absent);
                                    onStatusTextView.setTextColor(getResources().getColor(R.color.appRedPurple));
                                }
                            }
                            // A value of 0.0 is written out in red, and any other non-empty value
                            // is shown in black. An empty value leaves the view untouched.
                            if (StringUtil.isNotEmpty(lesson.getConsumeValue())) {
                                useDurationAlreadyTextView.setText(lesson.getConsumeValue());
                                if (lesson.getConsumeValue().equals("0.0")) {
                                    useDurationAlreadyTextView.setText("0.0");
                                    useDurationAlreadyTextView.setTextColor(getResources().getColor(R.color.appRedPurple));
                                } else {
                                    useDurationAlreadyTextView.setTextColor(getResources().getColor(R.color.appTextBlack));
                                }
                            }
                            // A compensation value that is empty or 0.0 is not shown.
                            if (StringUtil.isNotEmpty(lesson.getCompensationValue()) && !lesson.getCompensationValue().equals("0.0")) {
                                giveDurationAlreadyTextView.setText(lesson.getCompensationValue());
                            }
                            teachLanguageTextView.setText(lesson.getLessonLanguage());
                            break;
                        // Placeholder lessons reuse the held panel but fill fields from both
                        // panels, and the status is labelled as cancelled in red.
                        case 2:
                            //占位课
                            notOnClassLinearLayout.setVisibility(View.GONE);
                            alreadyOnClassLinearLayout.setVisibility(View.VISIBLE);
                            String weeks = lesson.getLessonTime().substring(11, 13);
                            appointmentTextView.setText(lesson.getLessonTime().substring(0, 10).replaceAll("-", "/")
                                    + "(" + getWeekStringFromString(ScheduleLessonDetailActivity.this, weeks) + ")"
                                    + lesson.getLessonTime().substring(14, lesson.getLessonTime().length()));
                            // Unlike the other two date texts, this one appends the time part from
                            // character 10 on, without the localized weekday.
                            allLessonsDurationTextView.setText(lesson.getLessonTime().substring(0, 10).replaceAll("-", "/")
                                    + lesson.getLessonTime().substring(10, lesson.getLessonTime().length()));
                            if (lesson.getConsumeValue().equals("0.5")) {
                                lessonsDurationTextView.setText(R.string.lesson_length_25);
                            } else {
                                lessonsDurationTextView.setText(R.string.lesson_length_55);
                            }
                            if (StringUtil.isNotEmpty(lesson.getCompensationValue()) && !lesson.getCompensationValue().equals("0.0")) {
                                giveDurationAlreadyTextView.setText(lesson.getCompensationValue());
                            }
                            useDurationTextView.setText(lesson.getConsumeValue());
                            teachLanguageTextView.setText(lesson.getLessonLanguage());
                            onStatusTextView.setText(R.string.lesson_canceled);
                            onStatusTextView.setTextColor(getResources().getColor(R.color.appRedPurple));
                            break;
                    }

                }
            }
        });

    }

    /**
     * 根据课程状态决定显示的页面结构
     * 0 未上过课, 1 已经上过课, 2 占位课, -1 其他
     */
    private int judgeLessonStatus(Lesson lesson, String serviceTime) {
        // Any status string outside the listed cases, including 0, gives -1.
        int hasClass;
        switch (lesson.getLessonStatus()) {
            case "1"://1, 未上课
            case "7"://7, 当天取消
            case "8"://8, 提前一天取消
            case "3"://3, 当天补课  与上面代码逻辑相同
                // Both times go through getDateTimeForString, with :00 appended to the end time,
                // and timeliness compares them. A result of 0 or below gives 0 (not held);
                // anything above gives 1 (held). So a status 7 or 8 lesson also shows the held
                // panel once timeliness turns positive.
                if (com.privenix.piggy_app.util.DateUtil.timeliness(
                        com.privenix.piggy_app.util.DateUtil.getDateTimeForString(serviceTime),
                        com.privenix.piggy_app.util.DateUtil.getDateTimeForString(lesson.getEndTime() + ":00")) <= 0) {
                    hasClass = 0;
                } else {
                    hasClass = 1;
                }
                break;
            // These statuses count as held whatever the time.
            case "2"://2, 待审课
            case "5"://5, 课程结束
            case "6"://6, 审核中
                hasClass = 1;
                break;
            case "4"://4, 占位课
                hasClass = 2;
                break;
            case "0"://0, 其他课
            default:
                hasClass = -1;
                break;
        }
        return hasClass;
    }

    /**
     * Used for held lessons not in status 6. The right button becomes an icon that opens a popup
     * with edit-courseware and add-record entries. A new popup and new listeners are created on
     * each detail load.
     */
    private void initRightView() {
        setRightText("");
        setRightIcon(R.mipmap.ic_add_more_nav);
        TextView baseRightTextView = findViewById(R.id.baseRightTextView);

        View popupView = getLayoutInflater().inflate(R.layout.schedule_add_course_popwindow, null);
        // The final true makes the popup focusable, so it receives touches and the back key while
        // shown.
        mPopupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        baseRightTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                // Shown below the icon and shifted 20 pixels to the left.
                mPopupWindow.showAsDropDown(view, -20, 0);
            }
        });
        // Gives the popup a background. On older platform versions a PopupWindow without one is
        // not dismissed by outside touches.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        LinearLayout editLinearLayout = popupView.findViewById(R.id.editLinearLayout);
        editLinearLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                Intent intent = new Intent(ScheduleLessonDetailActivity.this, ScheduleCoursewareActivity.class);
                intent.putExtra("lessonId", lessonId);
                startActivity(intent);
                mPopupWindow.dismiss();
            }
        });

        LinearLayout addRecordTextView = popupView.findViewById(R.id.addRecordTextView);

        // Add record first asks the server through addCheck. Only an OK reply opens the log screen
        // with the student's nickname, lessonTime and lessonId, and the popup closes in both
        // cases.
        addRecordTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                RequestCall call = OkHttpUtils
                        .post()
                        .url(TeacherUrl.addCheck)
                        .addHeader("token", AppSession.getToken())
                        .addHeader("locale", AppSession.getLanguage())
                        .addParams("lessonId", lessonId)
                        .build();
                call.execute(new TeacherCallBack(ScheduleLessonDetailActivity.this) {
                    @Override
                    public void onResponse(BaseBean response, int id) {
                        super.onResponse(response, id);
                        if (response.getReturnState().equals("OK")) {

                            Intent intent = new Intent(ScheduleLessonDetailActivity.this, LessonLogAddLogActivity.class);
                            intent.putExtra("name", student.getNickname());
                            intent.putExtra("time", lesson.getLessonTime());
                            intent.putExtra("lessonId", lessonId);
                            startActivity(intent);
                            mPopupWindow.dismiss();
                        } else {
                            mPopupWindow.dismiss();
                        }
                    }
                });
            }
        });
    }


    /**
     * 进入教室
     */
    private void netEnterClassroom() {
        // When the inherited requestFloatingWindowPermission returns false, nothing is sent and a
        // toast asks the user to try later.
        if (!requestFloatingWindowPermission()) {
            //未开启悬浮窗权限
            Toast.makeText(this, R.string.refused_later_try, Toast.LENGTH_LONG).show();
        } else {
            // CallManager receives the lesson id and this activity as its offline callback before
            // the request. That lets callingOffLine later post the exit with the same lesson.
            CallManager.getInstance().setLessonId(lesson.getId());
            CallManager.getInstance().setOfflineCallback(this);
            RequestCall call = OkHttpUtils
                    .post()
                    .url(TeacherUrl.enterClassroom)
                    .addHeader("token", AppSession.getToken())
                    .addHeader("locale", AppSession.getLanguage())
                    .addParams("lessonId", lesson.getId())
                    .addParams("userType", "3")     //老师
                    .addParams("peopleId", AppSession.getTeacherId())
                    .build();
            // Only the OK state is handled in this callback. Other states do nothing here beyond
            // super.onResponse.
            call.execute(new TeacherCallBack() {
                @Override
                public void onResponse(BaseBean response, int id) {
                    super.onResponse(response, id);
                    switch (response.getReturnState()) {
                        case "OK":
                            AppClassroomResponseVO appClassroomResponseVO = new Gson().fromJson(response.getReturnData(), AppClassroomResponseVO.class);
                            final AppClassroomResponse classroomResponse = appClassroomResponseVO.getData();
                            // When entry is allowed, the session's lesson id and CallManager's
                            // chat id, outgoing flag and video type are all set before the
                            // classroom screen starts. The screen receives as extras the student's
                            // IM name and nickname, the avatar from this response and the
                            // remaining duration.
                            if (classroomResponse.getIsAllowedGoClass()) {
                                //允许进入上课
                                String otherId = student.getImUsername();//对方的IM用户名
                                String otherHead = appClassroomResponseVO.getStudent().getHeadPic();//对方头像
                                String otherUsername = student.getNickname();   //对方昵称
                                AppSession.setLessonId(lesson.getId());
                                Intent intent = new Intent(ScheduleLessonDetailActivity.this, ScheduleClassroomActivity.class);
                                intent.putExtra("otherHxId", otherId);
                                intent.putExtra("chatType", EMMessage.ChatType.Chat);
                                intent.putExtra("headPic", otherHead);
                                intent.putExtra("nickname", otherUsername);
                                intent.putExtra("lessonId", lesson.getId());
                                intent.putExtra("isVideo", true);
                                intent.putExtra("hasName", true);
                                intent.putExtra("remainDuration", classroomResponse.getCurrentLessonRemainDuration());

                                CallManager.getInstance().setChatId(otherId);
                                CallManager.getInstance().setInComingCall(false);
                                CallManager.getInstance().setCallType(CallManager.CallType.VIDEO);

                                startActivity(intent);
                            } else {
                                //如果不允许进入上课
                                enterClassShow = classroomResponse.getMessage();
                                // enterClassShow is assigned just above, before the dialog reads
                                // it for its title.
                                getEnterClassDialog();
                            }
                            break;
                    }
                }
            });
        }
    }

    /**
     * Called through CallManager when the call goes offline. It posts exit-classroom as the
     * teacher (userType 3) with isGoOtherPlatformForClass set to 0.
     */
    @Override
    public void callingOffLine() {
        //退出教室
        RequestCall call = OkHttpUtils
                .post()
                .url(TeacherUrl.exitClassroom)
                .addHeader("token", AppSession.getToken())
                .addHeader("locale", AppSession.getLanguage())
                .addParams("lessonId", lesson.getId())
                .addParams("userType", "3")
                .addParams("peopleId", AppSession.getTeacherId())
                .addParams("isGoOtherPlatformForClass", "0")//是否去第三方上课,是传1，否传0
                .build();
        call.execute(new TeacherCallBack() {
            @Override
            public void onResponse(BaseBean response, int id) {
                super.onResponse(response, id);
                // The inVideo preference is cleared on an OK reply and, in onError, when the
                // request fails. Any other reply state keeps it.
                switch (response.getReturnState()) {
                    case "OK":
                        SharedPreferencesUtil.saveData(CoreApplication.getInstance().getApplicationContext(), "inVideo", false);
                        break;
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                SharedPreferencesUtil.saveData(CoreApplication.getInstance().getApplicationContext(), "inVideo", false);
            }
        });
    }

    /**
     * 根据周几汉字获取对应语言
     */
    public static String getWeekStringFromString(Context context, String dayOfWeek) {
        // Maps the weekday text cut from lessonTime to the localized day name. Text that matches
        // none of the seven cases returns an empty string.
        String weekString = "";
        switch (dayOfWeek) {
            case "周日":
                weekString = context.getString(R.string.sunday);
                break;
            case "周一":
                weekString = context.getString(R.string.monday);
                break;
            case "周二":
                weekString = context.getString(R.string.tuesday);
                break;
            case "周三":
                weekString = context.getString(R.string.wednesday);
                break;
            case "周四":
                weekString = context.getString(R.string.thursday);
                break;
            case "周五":
                weekString = context.getString(R.string.friday);
                break;
            case "周六":
                weekString = context.getString(R.string.saturday);
                break;
        }
        return weekString;
    }
}
