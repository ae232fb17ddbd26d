/*
 * Runs the teacher's side of a lesson: a chat fragment alongside a one-to-one video call driven
 * through CallManager. onCreate adds the chat, binds the views, stores the lesson id, sets the
 * "inVideo" preference to true and calls initView, which places an outgoing call unless one is
 * incoming or already accepted. It then asks the server for lesson detail to decide whether
 * leaving should ask about another platform. Call state arrives as CallEvent on the main thread:
 * acceptance splits the video area and starts a countdown of the remaining lesson time, and the
 * countdown's end asks the server whether the class continues. Leaving usually goes through the
 * exitClassroom request, after which the screen finishes and "inVideo" is set back to false.
 */
package com.privenix.teacher.ui.main.schedule;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.Gson;
import com.hyphenate.chat.EMCallStateChangeListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.ui.EaseChatFragment;
import com.hyphenate.easeui.utils.video.CallEvent;
import com.hyphenate.easeui.utils.video.VideoUtil;
import com.hyphenate.exceptions.HyphenateException;
import com.hyphenate.media.EMCallSurfaceView;
import com.privenix.core.app.CoreApplication;
import com.privenix.core.base.BaseBean;
import com.privenix.core.base.OnClickListener;
import com.privenix.core.util.AppSession;
import com.privenix.core.util.CircleTransform;
import com.privenix.core.util.DateUtil;
import com.privenix.core.util.DownTimerUtil;
import com.privenix.core.util.Logcat;
import com.privenix.core.util.MyDialog;
import com.privenix.core.util.SharedPreferencesUtil;
import com.privenix.core.util.click.AntiShake;
import com.privenix.core.widget.CircularImage;
import com.privenix.overrideUI.Toast;
import com.privenix.piggy_app.beans.lesson.AppClassroomResponse;
import com.privenix.piggy_app.beans.lesson.AppClassroomResponseVO;
import com.privenix.piggy_app.beans.lesson.Lesson;
import com.privenix.piggy_app.beans.lesson.LessonDetailVO;
import com.privenix.teacher.R;
import com.privenix.teacher.base.TeacherCallBack;
import com.privenix.teacher.base.TeacherUrl;
import com.privenix.teacher.easemob.CallActivity;
import com.privenix.teacher.easemob.CallManager;
import com.privenix.teacher.easemob.FloatWindow;
import com.superrtc.sdk.VideoView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.request.RequestCall;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 课程课堂
 */
public class ScheduleClassroomActivity extends CallActivity implements EaseChatFragment.Callback {


    /**
     * These are 15 and 25 minutes in milliseconds (900000 and 1500000). A lesson's prompt window
     * runs from 15 minutes before its start to 25 minutes after, and inside it isShowThirdClass is
     * true.
     */
    public static final long BEFORE_LESSON_INTERVAL = 15 * 60 * 1000; // 课程之前
    public static final long LESSON_INTERVAL = 25 * 60 * 1000; // 课程之后

    /**
     * Made visible by answerCall once the teacher picks up.
     */
    @Bind(R.id.videoLayout)
    LinearLayout videoLayout;

    /**
     * Both EMCallSurfaceViews are added here by initCallSurface.
     */
    @Bind(R.id.layoutSurfaceContainer)
    RelativeLayout surfaceLayout; // 视频显示布局

    /**
     * onCallSurface uses only its laid-out width and height, to size the two video views.
     */
    @Bind(R.id.layoutCallControl)
    RelativeLayout layoutCallControl; // 电话控制

    /**
     * Hidden once the call is answered or reported ACCEPTED.
     */
    @Bind(R.id.callLayout)
    LinearLayout callLayout; // 电话展示界面

    @Bind(R.id.otherHead)
    CircularImage otherHead; // 对方头像

    @Bind(R.id.otherName)
    TextView otherName; // 对方昵称

    /**
     * Visible only while CallManager reports an incoming call; tapping it runs onClick.
     */
    @Bind(R.id.answerCall)
    ImageView answerCall; // 接听电话

    /**
     * Tapping it runs exitFullScreen, which moves the call to a floating window.
     */
    @Bind(R.id.leftImage)
    ImageView leftImage; // 缩小按钮

    /**
     * Tapping it runs outClassroom.
     */
    @Bind(R.id.rightText)
    TextView rightText; // 退出按钮

    /**
     * Gets this activity as its Callback and the launch intent's extras as its arguments.
     */
    private EaseChatFragment chatFragment;

    /**
     * Both surfaces are created in initCallSurface and handed to the call manager. finish disposes
     * their renderers, releases them and sets them to null.
     */
    private EMCallSurfaceView localSurface = null; // 声明本地视频
    private EMCallSurfaceView oppositeSurface = null; // 声明对方视频
    /**
     * Read from the intent in onCreate and sent with the stay and exit requests.
     */
    private String lessonId; // 课Id
    /**
     * Counts down the lesson time left; when it ends, netStayInClassroom asks whether to continue.
     * onFinish cancels it.
     */
    DownTimerUtil downTimerUtil; // 计时


    /**
     * onCallSurface replaces both of these params objects with fixed-size ones once the call is
     * accepted.
     */
    private RelativeLayout.LayoutParams localParams = null; // 本地视频大小控制
    private RelativeLayout.LayoutParams oppositeParams = null; // 对方视频大小控制

    /**
     * Closes the prompt window: when it finishes, isShowThirdClass becomes false.
     */
    private DownTimerUtil thirdTimer; // 计时

    /**
     * Chooses what outClassroom does: true shows the dialog about another platform, false exits
     * straight away. It starts true, so the dialog appears until a lesson-detail reply falls
     * outside the window.
     */
    private boolean isShowThirdClass = true;

    /**
     * Set on ACCEPTED and cleared in onFinish. On DISCONNECTED it decides between sending the exit
     * request and finishing at once.
     */
    private boolean isAnswer = false; // 是否接听


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.schedule_classroom_activity);

        // Clears the shared floating-window flag as this full screen opens.
        FloatWindow.isShowWindow = false;

        //--环信聊天
        chatFragment = new EaseChatFragment();
        //连接环信sdk的一些回调
        chatFragment.setCallback(this);
        //传入参数
        chatFragment.setArguments(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction().add(R.id.ecLayoutContainer, chatFragment).commit();
        // Must run before initView, which reads the bound views at once.
        ButterKnife.bind(this);

        lessonId = getIntent().getStringExtra("lessonId");
        // Marks a video class as running. Each place here that calls onFinish also writes false
        // again.
        SharedPreferencesUtil.saveData(CoreApplication.getInstance().getApplicationContext(), "inVideo", true);


        AppSession.setLessonId(lessonId);
        initView();

        netLessonDetail();
    }

    /**
     * 课程详情
     */
    private void netLessonDetail() {
        // Fetches the lesson and compares its start with the server's current time to set
        // isShowThirdClass.
        final RequestCall call = OkHttpUtils.post()
                .url(TeacherUrl.lessonDetail)
                .addHeader("token", AppSession.getToken())
                .addHeader("locale", AppSession.getLanguage())
                .addParams("lessonId", getIntent().getStringExtra("lessonId"))
                .build();
        call.execute(new TeacherCallBack(this) {
            @Override
            public void onResponse(BaseBean response, int id) {
                super.onResponse(response, id);
                // Only an "OK" state is handled; any other reply leaves isShowThirdClass as it
                // was.
                if (response.getReturnState().equals("OK")) {
                    LessonDetailVO lessonDetail = new Gson().fromJson(response.getReturnData(), LessonDetailVO.class);
                    Lesson lesson = lessonDetail.getLessonDetail().getLesson();

                    // The start time is parsed to the minute. The current time comes from the
                    // response's today field, not the device clock.
                    Long startTime = DateUtil.parseString(lesson.getStartTime(), "yyyy-MM-dd HH:mm").getTime();
                    Long nowTime = com.privenix.piggy_app.util.DateUtil.getDateTimeForString(lessonDetail.getToday()).getTime();

                    Long lessonInterval = nowTime - startTime;
                    Long beforeLessonInterval = startTime - nowTime;
                    // Example: start 10:00, server now 10:10. Then lessonInterval = 600000 and
                    // beforeLessonInterval = -600000. The second test holds, so the prompt is kept
                    // and a timer runs for the 900000 ms left until 10:25. Before the start only
                    // the first test can hold.
                    if ((beforeLessonInterval > 0 && beforeLessonInterval <= BEFORE_LESSON_INTERVAL) || (lessonInterval >= 0 && lessonInterval <= LESSON_INTERVAL)) {
                        isShowThirdClass = true;
                        // Before the start: with start 10:00 and now 09:55, beforeLessonInterval
                        // is 300000 and lessonInterval is -300000. The timer then runs 1500000 +
                        // 300000 = 1800000 ms and again ends at 10:25.
                        thirdClassTimer(LESSON_INTERVAL - lessonInterval);
                    } else {
                        // More than 15 minutes before the start or more than 25 minutes after it,
                        // the prompt is off and no timer starts.
                        isShowThirdClass = false;
                    }
                }
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();

        if (CallManager.getInstance().isInComingCall()) {
            answerCall.setVisibility(View.VISIBLE);
        } else {
            answerCall.setVisibility(View.GONE);
        }

        // An outgoing call is placed only when no call is incoming and none is already ACCEPTED,
        // so an accepted call is not dialled again. remainDuration defaults to 0 when the extra is
        // absent.
        if (!CallManager.getInstance().isInComingCall() && CallManager.getInstance().getCallState() != CallManager.CallState.ACCEPTED) {
            CallManager.getInstance().makeCall(getIntent().getLongExtra("remainDuration", 0));
        }

        leftImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                exitFullScreen();
            }
        });

        rightText.setOnClickListener(new OnClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                outClassroom();
            }
        });

        // Loads the peer's picture cropped to a circle; if loading fails, a default image is shown
        // instead.
        Glide.with(this)
                .load(getIntent().getStringExtra("headPic"))
                .transform(new CircleTransform(this))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(new SimpleTarget<GlideDrawable>() {
                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                        otherHead.setImageDrawable(resource);
                        otherHead.setBackground(getResources().getDrawable(R.drawable.circle));
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        super.onLoadFailed(e, errorDrawable);
                        otherHead.setImageResource(R.mipmap.img_user_default_export);
                    }
                });
        otherName.setText(getIntent().getStringExtra("nickname"));
        // Must come before the ACCEPTED branch below, which resizes these surfaces.
        initCallSurface();


        VideoUtil.openSpeakerOn(this); // 打开扬声器
        if (CallManager.getInstance().getCallState() == CallManager.CallState.ACCEPTED) {
            callLayout.setVisibility(View.GONE);
            // Posted so the split runs after layout, when layoutCallControl has a real width and
            // height. Called directly from onCreate it would read 0 and give both views zero size.
            layoutCallControl.post(new Runnable() {
                @Override
                public void run() {
                    onCallSurface();
                }
            });
        }


        try {
            // A failure to set the camera is only logged, and setup goes on.
            EMClient.getInstance().callManager().setCameraFacing(1);
        } catch (HyphenateException e) {
            e.printStackTrace();
        }
        CallManager.getInstance().setCallCameraDataProcessor();
    }

    /**
     * 第三方平台上课提示计时
     */
    private void thirdClassTimer(Long time) {
        // Counts down time ms in 1000 ms steps, and only onFinish acts. A new timer object is made
        // on each call; netStayInClassroom cancels the previous one first.
        thirdTimer = new DownTimerUtil(time, 1000);
        thirdTimer.start();
        thirdTimer.setTimerCallBack(new DownTimerUtil.TimerCallBack() {
            @Override
            public void onFinish() {
                isShowThirdClass = false;
            }

            @Override
            public void onTick(long millisUntilFinished) {

            }
        });
    }

    /**
     * 计时
     */
    private void downTimer(long time) {
        // The same 1000 ms countdown. When it ends, netStayInClassroom decides whether the class
        // continues, which can start a new countdown here.
        downTimerUtil = new DownTimerUtil(time, 1000);
        downTimerUtil.start();
        downTimerUtil.setTimerCallBack(new DownTimerUtil.TimerCallBack() {
            @Override
            public void onFinish() {
                netStayInClassroom(); // 检查是否继续留在课堂
            }

            @Override
            public void onTick(long millisUntilFinished) {

            }
        });
    }

    /**
     * 继续留在课堂
     */
    private void netStayInClassroom() {
        // Asks the server whether the teacher may stay. If allowed with a next class, it restarts
        // the countdown when time remains and recomputes the prompt window from that class's
        // start. If not allowed, it sends an exit without closing the screen. If allowed with no
        // next class, nothing changes and no new countdown starts.
        final RequestCall call = OkHttpUtils.post()
                .url(TeacherUrl.stayInClassroom)
                .addHeader("token", AppSession.getToken())
                .addHeader("locale", AppSession.getLanguage())
                .addParams("lessonId", lessonId)
                .addParams("userType", "3")
                .addParams("peopleId", AppSession.getTeacherId())
                .build();
        call.execute(new TeacherCallBack() {
            @Override
            public void onResponse(BaseBean response, int id) {
                super.onResponse(response, id);
                switch (response.getReturnState()) {
                    case "OK":
                        AppClassroomResponseVO appClassroomResponseVO = new Gson().fromJson(response.getReturnData(), AppClassroomResponseVO.class);
                        AppClassroomResponse classroomResponse = appClassroomResponseVO.getData();
                        if (classroomResponse.getIsAllowedGoClass()) {
                            if (classroomResponse.getIsHaveNextClass()) {
                                if (classroomResponse.getCurrentLessonRemainDuration() > 0) {
                                    // A remaining duration of 0 or less starts no countdown, so no
                                    // later stay check follows.
                                    downTimer(classroomResponse.getCurrentLessonRemainDuration());
                                }
                                isShowThirdClass = true;
                                if (thirdTimer != null) {
                                    // Cancelled so the old timer's onFinish cannot clear the flag
                                    // set for the new window.
                                    thirdTimer.cancel();
                                }
                                // Same window as netLessonDetail, using the next class's start
                                // time: from BEFORE_LESSON_INTERVAL before it to LESSON_INTERVAL after.
                                Long startTime = DateUtil.parseString(classroomResponse.getCurrentLessonStartTime(), "yyyy-MM-dd HH:mm:ss").getTime();
                                Long nowTime = com.privenix.piggy_app.util.DateUtil.getDateTimeForString(appClassroomResponseVO.getToday()).getTime();
                                // The start time here is parsed with seconds, unlike the minute
                                // pattern in netLessonDetail.
                                Long lessonInterval = nowTime - startTime;
                                // Example: the next class starts in 10 minutes, so lessonInterval
                                // is -600000, which is not below -900000. The timer then runs
                                // 1500000 + 600000 = 2100000 ms.
                                if (lessonInterval >= -BEFORE_LESSON_INTERVAL && lessonInterval <= LESSON_INTERVAL) {
                                    isShowThirdClass = true;
                                    thirdClassTimer(LESSON_INTERVAL - lessonInterval);
                                } else {
                                    isShowThirdClass = false;
                                }
                            }
                        } else {
                            // Tells the server the teacher left, but the screen stays open.
                            netExitClassroomWithoutFinish();
                        }
                        break;
                }
            }
        });
    }

    @OnClick({R.id.rejectCall, R.id.answerCall})
    void onClick(View view) {
        // A click on an id that AntiShake.check flags is dropped.
        if (AntiShake.check(view.getId()))
            return;
        switch (view.getId()) {
            case R.id.rejectCall:
                // An incoming call is simply rejected. Otherwise the exit request is sent first
                // and then the call is ended.
                if (CallManager.getInstance().isInComingCall()) {
                    rejectCall();
                } else {
                    netExitClassroom();
                    endCall();
                }
                break;
            case R.id.answerCall:
                answerCall();
                break;
        }
    }

    /**
     * Answers through the parent and swaps the ringing view for the video view. It then registers
     * entry to the classroom with the lesson id and peer id from the intent.
     */
    @Override
    protected void answerCall() {
        super.answerCall();
        // 显示自己的小视频和对方的大视频
        callLayout.setVisibility(View.GONE);
        videoLayout.setVisibility(View.VISIBLE);
        netEnterClassroom(getIntent().getStringExtra("lessonId"), getIntent().getStringExtra("otherHxId"), this);
    }

    /**
     * 视频初始化
     */
    private void initCallSurface() {
        // 创建视频显示Layout
        oppositeSurface = new EMCallSurfaceView(activity);
        // Both views start at full size in surfaceLayout, remote first and local second;
        // onCallSurface later splits them side by side.
        oppositeParams = new RelativeLayout.LayoutParams(0, 0);
        oppositeParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        oppositeParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
        oppositeSurface.setLayoutParams(oppositeParams);
        // 添加到容器中
        surfaceLayout.addView(oppositeSurface);

        localSurface = new EMCallSurfaceView(activity);
        localParams = new RelativeLayout.LayoutParams(0, 0);
        localParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        localParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
        localParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        localSurface.setLayoutParams(localParams);
        // 添加到容器中
        surfaceLayout.addView(localSurface);

        // 设置本地视频显示在对方视频之上
        localSurface.setZOrderOnTop(false);
        // Media overlay places the local surface above the remote one while keeping it below the
        // window's own views.
        localSurface.setZOrderMediaOverlay(true);

        // 设置显示模式
        localSurface.setScaleMode(VideoView.EMCallViewScaleMode.EMCallViewScaleModeAspectFill);
        oppositeSurface.setScaleMode(VideoView.EMCallViewScaleMode.EMCallViewScaleModeAspectFill);
        // 设置通话通道
        EMClient.getInstance().callManager().setSurfaceView(localSurface, oppositeSurface);
    }

    /**
     * 视频通话时的view的布局
     */
    private void onCallSurface() {
        // Splits layoutCallControl into two halves. For a 1080×600 area, w = 540 and h = 600,
        // giving a 540×600 local view against the right edge with leftMargin 541 and a 540×600
        // remote view against the left edge with rightMargin 541.
        int w = layoutCallControl.getWidth() / 2; // 要显示小视频的宽度
        int h = layoutCallControl.getHeight(); // 要显示小视频的高度

        //控制本地的surfaceview的位置
        localParams = new RelativeLayout.LayoutParams(w, h);

        localParams.width = w;
        localParams.height = h;
        localParams.leftMargin = w + 1;
        localParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        localSurface.setLayoutParams(localParams);


        //控制对方的surfaceview的位置
        oppositeParams = new RelativeLayout.LayoutParams(w, h);

        oppositeParams.width = w;
        oppositeParams.height = h;

        oppositeParams.rightMargin = w + 1;
        oppositeParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        oppositeSurface.setLayoutParams(oppositeParams);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(CallEvent event) {
        // Events whose isState is false are ignored.
        if (event.isState()) {
            refreshCallView(event);
        }
    }

    /**
     * 刷新callView
     *
     */
    private void refreshCallView(CallEvent event) {
        // Only ACCEPTED and DISCONNECTED change state; every other case only logs or shows a
        // toast.
        EMCallStateChangeListener.CallError error = event.getCallError();
        EMCallStateChangeListener.CallState callState = event.getCallState();

        switch (callState) {
            case CONNECTING: // 正在呼叫对方
                Logcat.i("正在呼叫对方" + error);
                break;
            case CONNECTED: // 正在等待对方接受呼叫申请（对方申请与自己通话）
                Logcat.i("正在连接" + error);
                break;
            case ACCEPTED: // 通话已接通
                Logcat.i("通话已接通");
                // Recorded so a later DISCONNECTED sends the exit request.
                isAnswer = true;
                callLayout.setVisibility(View.GONE);
                // Asks the server for the time left, which starts the countdown.
                getRemainDuration();
                layoutCallControl.post(new Runnable() {
                    @Override
                    public void run() {
                        onCallSurface();
                    }
                });
                break;
            case DISCONNECTED: // 通话已中断
                Logcat.i("通话已结束" + error);
                // An answered or rejected call ends through the exit request. Any other unanswered
                // disconnect finishes here without one.
                if (isAnswer) {
                    netExitClassroom();
                } else {
                    if (error == EMCallStateChangeListener.CallError.REJECTED) {
                        netExitClassroom();
                    } else {
                        onFinish();
                        SharedPreferencesUtil.saveData(CoreApplication.getInstance().getApplicationContext(), "inVideo", false);
                    }
                }
                break;
            case NETWORK_DISCONNECTED: // 网络断开
                Toast.makeText(activity, R.string.call_disconnect, Toast.LENGTH_SHORT).show();
                Logcat.i("网络断开");
                break;
            case NETWORK_NORMAL: // 网络正常
                Logcat.i("网络正常");
                break;
            case NETWORK_UNSTABLE: // 网络不稳定
                if (error == EMCallStateChangeListener.CallError.ERROR_NO_DATA) {
                    Logcat.i("没有通话数据" + error);
                } else {
                    Logcat.i("网络不稳定" + error);
                }
                break;
            case VIDEO_PAUSE: //看不见对方视频
                Toast.makeText(activity, R.string.call_video_pause, Toast.LENGTH_SHORT).show();
                Logcat.i("已暂停视频传输");
                break;
            case VIDEO_RESUME: // 可以看见对方视频
                Toast.makeText(activity, R.string.call_video_resume, Toast.LENGTH_SHORT).show();
                Logcat.i("已恢复视频传输");
                break;
            case VOICE_PAUSE: // 无法听见对方声音
                Toast.makeText(activity, R.string.call_voice_pause, Toast.LENGTH_SHORT).show();
                Logcat.i("已暂停语音传输");
                break;
            case VOICE_RESUME: // 可以听见对方声音
                Toast.makeText(activity, R.string.call_voice_resume, Toast.LENGTH_SHORT).show();
                Logcat.i("已恢复语音传输");
                break;
        }
    }

    /**
     * 获取剩余时间
     */
    private void getRemainDuration() {
        // Starts the countdown only for a positive duration; zero or less means no later stay
        // check.
        final RequestCall call = OkHttpUtils.post()
                .url(TeacherUrl.getRemainDuration)
                .addHeader("token", AppSession.getToken())
                .addHeader("locale", AppSession.getLanguage())
                .addParams("lessonId", getIntent().getStringExtra("lessonId"))
                .build();
        call.execute(new TeacherCallBack() {
            @Override
            public void onResponse(BaseBean response, int id) {
                super.onResponse(response, id);
                switch (response.getReturnState()) {
                    case "OK":
                        AppClassroomResponseVO appClassroomResponseVO = new Gson().fromJson(response.getReturnData(), AppClassroomResponseVO.class);
                        long remainDuration = appClassroomResponseVO.getRemainDuration();
                        if (remainDuration > 0) {
                            downTimer(remainDuration);
                        }
                        break;
                }
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Runs the default back handling, then moves the call to the floating window through
     * exitFullScreen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        exitFullScreen();
    }

    /**
     * Releases both video surfaces before closing. Setting them to null makes a second finish skip
     * this.
     */
    @Override
    public void finish() {
        if (localSurface != null) {
            if (localSurface.getRenderer() != null) {
                localSurface.getRenderer().dispose();
            }
            localSurface.release();
            localSurface = null;
        }

        if (oppositeSurface != null) {
            if (oppositeSurface.getRenderer() != null) {
                oppositeSurface.getRenderer().dispose();
            }
            oppositeSurface.release();
            oppositeSurface = null;
        }
        super.finish();
    }

    /**
     * 添加全局悬浮窗
     */
    private void exitFullScreen() {
        // On Android 6.0 and above, the floating window needs the overlay permission. With it, the
        // call moves to the floating window, the peer and lesson ids are kept in AppSession and
        // the screen closes. Without it, the settings page opens and this screen stays. Older
        // versions skip the check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Settings.canDrawOverlays(this)) {
                CallManager.getInstance().addFloatWindow();
                AppSession.setOtherHxId(getIntent().getStringExtra("otherHxId"));
                AppSession.setLessonId(getIntent().getStringExtra("lessonId"));
                finish();
            } else {
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                startActivity(intent);
            }
        } else {
            CallManager.getInstance().addFloatWindow();
            AppSession.setOtherHxId(getIntent().getStringExtra("otherHxId"));
            AppSession.setLessonId(getIntent().getStringExtra("lessonId"));
            finish();
        }
    }

    /**
     * After the parent's handling, cancels the lesson countdown and resets isAnswer.
     */
    @Override
    protected void onFinish() {
        super.onFinish();
        if (downTimerUtil != null)
            downTimerUtil.cancel();
        isAnswer = false;
    }

    /**
     * 退出课堂
     */
    private void outClassroom() {
        // Outside the prompt window the teacher leaves at once with "0". Inside it a dialog asks,
        // and yes sends "1" while no sends "0".
        if (!isShowThirdClass) {
            netExitClassroom("0");
        } else {
            View view = LayoutInflater.from(this).inflate(R.layout.logout_dialog, null);
            final MyDialog dialog = new MyDialog(this, view);
            TextView cancel = view.findViewById(R.id.cancelTextView);
            TextView submit = view.findViewById(R.id.submitTextView);
            TextView dialogTitleTextView = view.findViewById(R.id.dialogTitleTextView);
            dialogTitleTextView.setText(R.string.if_enter_other);
            submit.setText(R.string.yes);
            cancel.setText(R.string.no_no);
            Window dialogWindow = dialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.y = -167;
            dialogWindow.setAttributes(lp);
            submit.setOnClickListener(new OnClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    netExitClassroom("1");
                    dialog.dismiss();
                }
            });
            cancel.setOnClickListener(new OnClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    netExitClassroom("0");
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    /**
     * 退出课堂
     */
    private void netExitClassroom(String isGoOtherPlatformForClass) {
        // Finishes only when the reply is OK and reports a successful exit. Otherwise the server's
        // message is shown and the screen stays.
        final RequestCall call = OkHttpUtils.post()
                .url(TeacherUrl.exitClassroom)
                .addHeader("token", AppSession.getToken())
                .addHeader("locale", AppSession.getLanguage())
                .addParams("lessonId", lessonId)
                .addParams("userType", "3")
                .addParams("peopleId", AppSession.getTeacherId())
                .addParams("isGoOtherPlatformForClass", isGoOtherPlatformForClass)
                .build();
        call.execute(new TeacherCallBack() {
            @Override
            public void onResponse(BaseBean response, int id) {
                super.onResponse(response, id);
                switch (response.getReturnState()) {
                    case "OK":
                        AppClassroomResponseVO appClassroomResponseVO = new Gson().fromJson(response.getReturnData(), AppClassroomResponseVO.class);
                        AppClassroomResponse classroomResponse = appClassroomResponseVO.getData();
                        if (classroomResponse.getIsExitSuccess()) {
                            onFinish();
                            SharedPreferencesUtil.saveData(CoreApplication.getInstance().getApplicationContext(), "inVideo", false);
                        } else {
                            Toast.makeText(ScheduleClassroomActivity.this, classroomResponse.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                        break;
                }
            }
        });
    }

    /**
     * 退出课堂
     */
    private void netExitClassroom() {
        // Always sends "0". Unlike the variant above, it finishes on any OK reply and also when
        // the request errors.
        final RequestCall call = OkHttpUtils.post()
                .url(TeacherUrl.exitClassroom)
                .addHeader("token", AppSession.getToken())
                .addHeader("locale", AppSession.getLanguage())
                .addParams("lessonId", lessonId)
                .addParams("userType", "3")
                .addParams("peopleId", AppSession.getTeacherId())
                .addParams("isGoOtherPlatformForClass", "0")
                .build();
        call.execute(new TeacherCallBack() {
            @Override
            public void onResponse(BaseBean response, int id) {
                super.onResponse(response, id);
                switch (response.getReturnState()) {
                    case "OK":
                        onFinish();
                        SharedPreferencesUtil.saveData(CoreApplication.getInstance().getApplicationContext(), "inVideo", false);
                        break;
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                onFinish();
                SharedPreferencesUtil.saveData(CoreApplication.getInstance().getApplicationContext(), "inVideo", false);
            }
        });
    }

    /**
     * 退出课堂不结束页面
     */
    private void netExitClassroomWithoutFinish() {
        // Sends the same exit request but does not act on the reply, so the screen stays open.
        final RequestCall call = OkHttpUtils.post()
                .url(TeacherUrl.exitClassroom)
                .addHeader("token", AppSession.getToken())
                .addHeader("locale", AppSession.getLanguage())
                .addParams("lessonId", lessonId)
                .addParams("userType", "3")
                .addParams("peopleId", AppSession.getTeacherId())
                .addParams("isGoOtherPlatformForClass", "0")
                .build();
        call.execute(new TeacherCallBack() {
            @Override
            public void onResponse(BaseBean response, int id) {
                super.onResponse(response, id);
            }
        });
    }

    /**
     * 进入课堂
     */
    private void netEnterClassroom(final String lessonId, final String callFrom, final Context context) {
        // Stores the lesson id in CallManager before the request. If entry is allowed, it opens
        // this screen again as an incoming video call with the student's picture, nickname and the
        // current lesson's remaining time. If not, the call is ended.
        CallManager.getInstance().setLessonId(lessonId);
        RequestCall call = OkHttpUtils.post()
                .url(TeacherUrl.enterClassroom)
                .addHeader("token", AppSession.getToken())
                .addHeader("locale", AppSession.getLanguage())
                .addParams("lessonId", lessonId)
                .addParams("userType", "3")
                .addParams("peopleId", AppSession.getTeacherId())
                .build();
        call.execute(new TeacherCallBack() {
            @Override
            public void onResponse(BaseBean response, int id) {
                super.onResponse(response, id);
                switch (response.getReturnState()) {
                    case "OK":
                        AppClassroomResponseVO appClassroomResponseVO = new Gson().fromJson(response.getReturnData(), AppClassroomResponseVO.class);
                        AppClassroomResponse classroomResponse = appClassroomResponseVO.getData();

                        if (classroomResponse.getIsAllowedGoClass()) {

                            final String otherId = callFrom;
                            final String otherHead = appClassroomResponseVO.getStudent().getHeadPic();
                            final String otherNickname = appClassroomResponseVO.getStudent().getNickname();
                            final Intent classroomIntent = new Intent(context, ScheduleClassroomActivity.class);
                            classroomIntent.putExtra("otherHxId", otherId);
                            classroomIntent.putExtra("chatType", EMMessage.ChatType.Chat);
                            classroomIntent.putExtra("headPic", otherHead);
                            classroomIntent.putExtra("hasName", true);
                            classroomIntent.putExtra("nickname", otherNickname);
                            classroomIntent.putExtra("lessonId", lessonId);
                            classroomIntent.putExtra("isVideo", true);
                            classroomIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            classroomIntent.putExtra("remainDuration", classroomResponse.getCurrentLessonRemainDuration());
                            CallManager.getInstance().setChatId(otherId);
                            // Marks the call as incoming, so the new screen shows the answer
                            // button and places no outgoing call.
                            CallManager.getInstance().setInComingCall(true);
                            CallManager.getInstance().setCallType(CallManager.CallType.VIDEO);
                            context.startActivity(classroomIntent);
                        } else {
                            CallManager.getInstance().endCall();
                        }
                        break;
                }
            }
        });
    }

    /**
     * 添加全局悬浮窗，不结束页面
     */
    @Override
    public void goBaiduMap() {
        // Does the same as exitFullScreen except that the screen is not finished, so it stays
        // open.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Settings.canDrawOverlays(this)) {
                CallManager.getInstance().addFloatWindow();
                AppSession.setOtherHxId(getIntent().getStringExtra("otherHxId"));
                AppSession.setLessonId(getIntent().getStringExtra("lessonId"));
            } else {
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                startActivity(intent);
            }
        } else {
            CallManager.getInstance().addFloatWindow();
            AppSession.setOtherHxId(getIntent().getStringExtra("otherHxId"));
            AppSession.setLessonId(getIntent().getStringExtra("lessonId"));
        }
    }
}
