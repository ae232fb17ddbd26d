/*
 * Shows a lesson's student and original time slot, embeds a child activity with a local HTML page
 * for picking new time cells, and posts the chosen adjustment to the server. onCreate reads
 * lessonId, lesson and student from the intent and fills the header views. onStart rebuilds the
 * child activity each time and registers this activity as its Callback. The child reports
 * selections through clickCell, which updates the displayed new time, and through submit, which
 * builds and posts the request. submit then opens a success or failure screen depending on the
 * reply.
 */
package com.privenix.teacher.ui.main.schedule;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.privenix.core.base.BaseActivityGroup;
import com.privenix.core.base.BaseBean;
import com.privenix.core.base.OnClickListener;
import com.privenix.core.util.AppSession;
import com.privenix.core.util.DateUtil;
import com.privenix.core.util.Logcat;
import com.privenix.core.util.MyDialog;
import com.privenix.core.util.click.AntiShake;
import com.privenix.overrideUI.Toast;
import com.privenix.piggy_app.beans.lesson.AppLessonAdjustRequest;
import com.privenix.piggy_app.beans.lesson.AppLessonAdjustResponseVO;
import com.privenix.piggy_app.beans.lesson.AppLessonCell;
import com.privenix.piggy_app.beans.lesson.Lesson;
import com.privenix.piggy_app.beans.people.Student;
import com.privenix.teacher.R;
import com.privenix.teacher.base.TeacherCallBack;
import com.privenix.teacher.base.TeacherUrl;
import com.privenix.teacher.utils.TeacherUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.request.RequestCall;

import java.util.Date;
import java.util.List;

import okhttp3.MediaType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScheduleLessonAdjustClassActivity extends BaseActivityGroup implements ScheduleLessonAdjustClassSuperWebViewActivity.Callback {

    @Bind(R.id.linearLayoutFragment)
    LinearLayout linearLayoutFragment;
    @Bind(R.id.studentHeadPic)
    ImageView studentHeadPic;
    @Bind(R.id.studentName)
    TextView studentName;
    @Bind(R.id.originalClassTextView)
    TextView originalClassTextView;
    @Bind(R.id.useHoursTextView)
    TextView useHoursTextView;
    @Bind(R.id.reasonEditText)
    EditText reasonEditText;
    @Bind(R.id.adjustTimeTextView)
    TextView adjustTimeTextView;

    /**
     * Taken from the intent and only passed on to the result screens; the request itself uses
     * lesson.getId().
     */
    private String lessonId;
    private Lesson lesson;
    private Student student;

    /**
     * Null until the first onStart and replaced on every later one; the dialog's submit button
     * calls through it.
     */
    private ScheduleLessonAdjustClassSuperWebViewActivity scheduleLessonAdjustClassSuperWebViewActivity;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.schedule_adjust_class_activity);
        // All three extras are expected: initView dereferences lesson and student without null
        // checks.
        lessonId = getIntent().getStringExtra("lessonId");
        lesson = (Lesson) getIntent().getSerializableExtra("lesson");
        student = (Student) getIntent().getSerializableExtra("student");
        setTitle();
        initView();
    }

    private void initView() {

        //将学生的数据展示出来
        studentName.setText(student.getNickname());
        // The empty-string test is null-safe, so a null or empty head picture skips loading and
        // leaves the layout's default image in place.
        if (!"".equals(student.getHeadPic()) && student.getHeadPic() != null) {
            Glide.with(this).load(student.getHeadPic()).into(new SimpleTarget<GlideDrawable>() {
                @Override
                public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                    // The image is set only once Glide delivers the drawable, so it appears after
                    // the rest of the header.
                    studentHeadPic.setImageDrawable(resource);
                }
            });
        }

        //获取原课程信息
        String day = DateUtil.formatString(lesson.getDay(), "yyyy-MM-dd", "yyyy/MM/dd");
        // The weekday number for the lesson day is mapped to a localized label and wrapped in
        // parentheses, to follow the reformatted yyyy/MM/dd day.
        String week = "(" + TeacherUtil.getWeekStringFromStringXML(this, com.privenix.piggy_app.util.DateUtil.getWeekByDate(lesson.getDay())) + ")";
        // substring(11, 16) takes the HH:mm part of a yyyy-MM-dd HH:mm value; a string shorter
        // than 16 characters throws StringIndexOutOfBoundsException.
        originalClassTextView.setText(
                day + week + " " + lesson.getStartTime().substring(11, 16) + "-" + lesson.getEndTime().substring(11, 16));

        //获取消耗课时
        useHoursTextView.setText(lesson.getConsumeValue());
    }

    //每次调用start方法的时候，都重新加载内嵌的H5页面
    @Override
    public void onStart() {
        super.onStart();
        // The container is cleared before the child is started again, so each return to this
        // screen shows one fresh embedded page.
        showAdjustLessonWebView();
    }

    @OnClick(R.id.confirmTextView)
    public void onClick(View v) {
        // When AntiShake.check reports true for this view id, the click is dropped and no dialog
        // opens.
        if (AntiShake.check(v.getId())) {
            return;
        }
        View view = LayoutInflater.from(this).inflate(R.layout.adjust_lesson_dialog, null);
        final MyDialog dialog = new MyDialog(this, view);
        TextView cancelTextView = view.findViewById(R.id.cancelTextView);
        TextView submitTextView = view.findViewById(R.id.submitTextView);
        TextView dialogTitleTextView = view.findViewById(R.id.dialogTitleTextView);
        dialogTitleTextView.setText(R.string.confirm_adjust_lesson);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // A fixed negative y offset is written into the dialog window's layout params before the
        // dialog is shown.
        lp.y = -167;
        dialogWindow.setAttributes(lp);
        cancelTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                dialog.cancel();
            }
        });
        submitTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // The dialog closes right after asking the child for its selection; it does not
                // wait for submit to run.
                scheduleLessonAdjustClassSuperWebViewActivity.getSelectLesson();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void setTitle() {
        setTitleText(getString(R.string.adjust));
        setTitleTextColor(R.color.white);
        setLeftIcon(R.mipmap.ic_arrow_back_black1);
        setLeftOnClickFinish();
        setToolbarBackground(R.color.appBar);
    }

    private void showAdjustLessonWebView() {
        // Without this, repeated onStart calls would stack one decor view per start inside the
        // container.
        linearLayoutFragment.removeAllViews();
        // activity默认拥有View，所以只要加载view就好了,生成一个内嵌的activity
        Intent intent = new Intent(this, ScheduleLessonAdjustClassSuperWebViewActivity.class);
        intent.putExtra("startUrl", "file:///android_asset/widget/html/student/adjustLesson.html");
        intent.putExtra("appUrl", getString(R.string.server_url));
        // The token and language sent here match the headers that submit later puts on its
        // request.
        intent.putExtra("appToken", AppSession.getToken());
        intent.putExtra("locale", AppSession.getLanguage());
        intent.putExtra("date", DateUtil.getNowDay());
        intent.putExtra("lessonId", lesson.getId());
        // isAudition is "1" exactly when cardType is "1", otherwise "0"; the same test picks which
        // old-slot extras are sent.
        intent.putExtra("isAudition", "1".equals(lesson.getCardType()) ? "1" : "0");
        // For other card types the old slot is split in two: an "up" part covering the first 30
        // minutes (60 * 30 * 1000 = 1,800,000 ms) and a "below" part from there to the end. For
        // 10:00 to 11:00 this gives up 10:00:00 to 10:30:00 and below 10:30:00 to 11:00:00.
        if (!"1".equals(lesson.getCardType())) {
            // ":00" appends seconds to the stored start time before it is parsed.
            Date oldUpClassStartTime = com.privenix.piggy_app.util.DateUtil.getDateTimeForString(lesson.getStartTime() + ":00");
            Date oldUpClassEndTime = new Date(oldUpClassStartTime.getTime() + 60 * 30 * 1000);
            String oldBelowClassStartTimeStr = com.privenix.piggy_app.util.DateUtil.getStringFromDate(oldUpClassEndTime);
            intent.putExtra("oldUpLessonDay", lesson.getDay());
            intent.putExtra("oldUpLessonDtsStartTime", lesson.getStartTime() + ":00");
            intent.putExtra("oldUpLessonDtsEndTime", oldBelowClassStartTimeStr);
            intent.putExtra("oldBelowLessonDay", lesson.getDay());
            intent.putExtra("oldBelowLessonDtsStartTime", oldBelowClassStartTimeStr);
            intent.putExtra("oldBelowLessonDtsEndTime", lesson.getEndTime() + ":00");
        } else {
            // For cardType "1" the whole slot is sent as a single up part, with no below part.
            intent.putExtra("oldUpLessonDay", lesson.getDay());
            intent.putExtra("oldUpLessonDtsStartTime", lesson.getStartTime() + ":00");
            intent.putExtra("oldUpLessonDtsEndTime", lesson.getEndTime() + ":00");
        }
        // The child is started under a fixed id, and its decor view is placed in the container;
        // getActivity with the same id then returns that instance so setCallback can route
        // clickCell and submit here.
        linearLayoutFragment.addView(getLocalActivityManager().startActivity("ScheduleLessonAdjustClassSuperWebViewActivity", intent)
                .getDecorView());
        scheduleLessonAdjustClassSuperWebViewActivity = (ScheduleLessonAdjustClassSuperWebViewActivity) getLocalActivityManager().getActivity(
                "ScheduleLessonAdjustClassSuperWebViewActivity");
        scheduleLessonAdjustClassSuperWebViewActivity.setCallback(this);
    }

    @Override
    public void submit(JSONObject selectLessonJson)  {
        Logcat.i("从H5获取的数据:" + selectLessonJson);
        JSONArray cellListJSONArray = null;
        try {
            // Only the trueArr array is read from the object; a JSONException is logged and the
            // array stays null.
            cellListJSONArray = selectLessonJson.getJSONArray("trueArr");
        } catch (JSONException e) {
            e.printStackTrace();
            Logcat.e(e.getMessage());
        }
        //调用接口，进行调课
        AppLessonAdjustRequest appLessonAdjustRequest = new AppLessonAdjustRequest();
        appLessonAdjustRequest.setApplyId(AppSession.getTeacherId());
        appLessonAdjustRequest.setApplyUserType("3");
        appLessonAdjustRequest.setLessonId(lesson.getId());
        // String.valueOf on the edit text's content sends an empty string when no reason is typed.
        appLessonAdjustRequest.setReason(String.valueOf(reasonEditText.getText()));
        // The expend period is parsed from lesson.getCost(), not from the consumeValue shown on
        // screen; a non-numeric cost throws NumberFormatException.
        appLessonAdjustRequest.setExpendPeriod(Double.parseDouble(lesson.getCost()));
        List<AppLessonCell> cellList = new Gson().fromJson(String.valueOf(cellListJSONArray), new TypeToken<List<AppLessonCell>>() {
        }.getType());
        appLessonAdjustRequest.setNewCellList(cellList);
        //提交的列表为空，则提示时间为空
        if (cellList.isEmpty()) {
            Toast.makeText(this, R.string.adjust_tip, Toast.LENGTH_SHORT).show();
            return;
        }
        // The body is the request serialized with Gson and posted as UTF-8 JSON to
        // TeacherUrl.adjust.
        RequestCall call = OkHttpUtils
                .postString()
                .url(TeacherUrl.adjust)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .addHeader("token", AppSession.getToken())
                .addHeader("locale", AppSession.getLanguage())
                .content(new Gson().toJson(appLessonAdjustRequest))
                .build();
        call.execute(new TeacherCallBack(this) {
            @Override
            public void onResponse(BaseBean response, int id) {
                // The base callback's handling runs first, before this method reads the return
                // state.
                super.onResponse(response, id);
                // Only the return state "OK" leads to parsing returnData; any other state shows
                // returnMsg as a toast and opens no new screen.
                if ("OK".equals(response.getReturnState())) {
                    AppLessonAdjustResponseVO appLessonAdjustResponseVO = new Gson().fromJson(response.getReturnData(),
                            AppLessonAdjustResponseVO.class);
                    // The isAdjustSuccess flag in the reply data chooses the screen. Success
                    // passes flag "teacher", the student's nickname, lessonId and the serializable
                    // reply data; failure shows the message as a toast and passes it to the fail
                    // screen. This activity stays open in both cases.
                    if (appLessonAdjustResponseVO.getData().getIsAdjustSuccess()) {
                        //申请成功的页面展示
                        Intent intent = new Intent(ScheduleLessonAdjustClassActivity.this,
                                ScheduleLessonAdjustClassSuccessActivity.class);
                        intent.putExtra("flag", "teacher");
                        intent.putExtra("studentName", student.getNickname());
                        intent.putExtra("lessonId", lessonId);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("response", appLessonAdjustResponseVO.getData());
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else {
                        //申请失败的页面展示
                        Toast.makeText(ScheduleLessonAdjustClassActivity.this, appLessonAdjustResponseVO.getData().getMessage(),
                                Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(ScheduleLessonAdjustClassActivity.this,
                                ScheduleLessonAdjustClassFailActivity.class);
                        intent.putExtra("lessonId", lessonId);
                        intent.putExtra("failMessage", appLessonAdjustResponseVO.getData().getMessage());
                        startActivity(intent);
                    }
                } else {
                    Toast.makeText(ScheduleLessonAdjustClassActivity.this, response.getReturnMsg(),
                            Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void clickCell(JSONObject selectLessonJson) {

        Logcat.i("从H5获取的数据:" + selectLessonJson);
        JSONArray cellListJSONArray = null;
        try {
            cellListJSONArray = selectLessonJson.getJSONArray("trueArr");
        } catch (JSONException e) {
            e.printStackTrace();
            Logcat.e(e.getMessage());
        }
        // Parsing here mirrors submit, but the result only updates the displayed new time and
        // sends nothing.
        List<AppLessonCell> cellList = new Gson().fromJson(String.valueOf(cellListJSONArray), new TypeToken<List<AppLessonCell>>() {
        }.getType());
        // An empty selection clears the shown time, so deselecting every cell blanks the field.
        if (cellList.isEmpty()) {
            adjustTimeTextView.setText("");
        } else {
            // The range is built from the first cell's day and start and the last cell's end, so
            // cells are read in the order given and all are shown under the first cell's day. For
            // cells 10:00 to 10:30 and 10:30 to 11:00 the text ends with " 10:00-11:00".
            String cellDay = cellList.get(0).getDay(); //获取调课时间的日期
            String cellStartTime = cellList.get(0).getDtsStartTime(); //调课开始时间
            String cellEndTime = cellList.get(cellList.size() - 1).getDtsEndTime(); //调课结束时间

            String day = DateUtil.formatString(cellDay, "yyyy-MM-dd", "yyyy/MM/dd");
            String week = "(" + TeacherUtil.getWeekStringFromStringXML(this, com.privenix.piggy_app.util.DateUtil.getWeekByDate(cellDay)) + ")";
            adjustTimeTextView.setText(
                    day + week + " " + cellStartTime.substring(11, 16) + "-" + cellEndTime.substring(11, 16));
        }
    }

}
