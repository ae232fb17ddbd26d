package com.privenix.teacher.ui.main.mine;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
import com.privenix.core.base.BaseBean;
import com.privenix.core.util.AppSession;
import com.privenix.core.util.CircleTransform;
import com.privenix.core.util.DecimalUtil;
import com.privenix.core.util.click.AntiShake;
import com.privenix.piggy_app.beans.goods.MineTeacherDetailVO;
import com.privenix.teacher.R;
import com.privenix.teacher.base.TeacherBaseFragment;
import com.privenix.teacher.base.TeacherCallBack;
import com.privenix.teacher.base.TeacherUrl;
import com.privenix.teacher.receiver.MyUnreadMessageUpdateReceiver;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.request.RequestCall;

public class MineFragment extends TeacherBaseFragment implements MyUnreadMessageUpdateReceiver.Callback {


    @Bind(R.id.iv_owener_head)
    ImageView ivOwenerHead;
    @Bind(R.id.tv_owener_name)
    TextView tvOwenerName;
    @Bind(R.id.toolbarLayout)
    FrameLayout toolbarLayout;
    @Bind(R.id.baseLeftTextView)
    TextView baseLeftTextView;
    @Bind(R.id.baseLeftToolbar)
    RelativeLayout baseLeftToolbar;
    @Bind(R.id.baseRightImageView)
    ImageView baseRightImageView;
    @Bind(R.id.baseRightTextView)
    TextView baseRightTextView;
    @Bind(R.id.baseRightToolbar)
    RelativeLayout baseRightToolbar;
    @Bind(R.id.baseTitle)
    TextView baseTitle;
    @Bind(R.id.rl_owner_information)
    RelativeLayout rlOwnerInformation;
    @Bind(R.id.iv_im)
    ImageView ivIm;
    @Bind(R.id.unReadMessageCountTextView)
    TextView unReadMessageCountTextView;
    @Bind(R.id.unReadMessageCountTextView1)
    TextView unReadMessageCountTextView1;
    @Bind(R.id.rl_owner_message)
    RelativeLayout rlOwnerMessage;
    @Bind(R.id.rl_owner_leaverecord)
    RelativeLayout rlOwnerLeaverecord;
    @Bind(R.id.rl_owner_about_us)
    RelativeLayout rl_owner_about_us;

    @Bind(R.id.tv1)
    TextView monthFinishHourTextView;

    @Bind(R.id.tv2)
    TextView todayHourTextView;

    @Bind(R.id.tv3)
    TextView todayClassNumTextView;

    @Bind(R.id.tv4)
    TextView teachingTimeTextView;

    @Bind(R.id.tv5)
    TextView compensateTimeTextView;

    @Bind(R.id.tv6)
    TextView sumTimeTextView;
    @Bind(R.id.imageView)
    ImageView genderImageView;
    @Bind(R.id.ll_1)
    LinearLayout ll1;
    @Bind(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    @Bind(R.id.viewV)
    View viewV;


    private MyUnreadMessageUpdateReceiver receiver;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //切记：初始化的时候先检测系统语言
        HuaWeiEnglish();
        View view = inflater.inflate(R.layout.mine_fragment, null);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        receiver = new MyUnreadMessageUpdateReceiver(this);
        MyUnreadMessageUpdateReceiver.register(this.getContext(), receiver);
    }

    @Override
    public void onStart() {
        super.onStart();
        setTitle();
        smartRefresh.setOnRefreshListener(onRefreshListener);

    }

    @Override
    public void onResume() {
        super.onResume();
        initView();
        netData();
    }


    private void initView() {
        //未读小圆点
        int unreadCount = getPushUnreadMessageCount();
        if (unreadCount != 0) {
            unReadMessageCountTextView.setVisibility(View.VISIBLE);
            if (unreadCount < 100) {
                unReadMessageCountTextView.setVisibility(View.VISIBLE);
                unReadMessageCountTextView.setBackground(getResources().getDrawable(R.drawable.shape_unread_msg_more));
                unReadMessageCountTextView.setText(String.valueOf(unreadCount));
                unReadMessageCountTextView1.setVisibility(View.GONE);
            } else {
                unReadMessageCountTextView.setVisibility(View.GONE);
                unReadMessageCountTextView1.setVisibility(View.VISIBLE);
                unReadMessageCountTextView1.setBackground(getResources().getDrawable(R.drawable.shape_unread_msg_more));
                unReadMessageCountTextView1.setText("99+");
            }
        } else {
            unReadMessageCountTextView.setVisibility(View.GONE);
            unReadMessageCountTextView1.setVisibility(View.GONE);
        }

        baseRightImageView.setImageResource(R.mipmap.ic_option_nav);
    }

    private void setTitle() {
        setTitleText(getString(R.string.owner));
        setTitleTextColor(R.color.white);
        setToolbarBackground(R.color.appBar);
    }

    private void netData() {
        RequestCall call = OkHttpUtils.post().url(TeacherUrl.getTeacherMy)
                .addHeader("locale", AppSession.getLanguage())
                .addHeader("token", AppSession.getToken())
                .addParams("teacherId", AppSession.getTeacherId())
                .build();
        call.execute(new TeacherCallBack((Activity) getContext()) {
            @Override
            public void onResponse(BaseBean response, int id) {
                super.onResponse(response, id);

                // A reply that comes after the view is gone (the screen was left) is dropped.
                if ("OK".equals(response.getReturnState()) && getView() != null) {
                    MineTeacherDetailVO teacherDetail = new Gson().fromJson(response.getReturnData(), MineTeacherDetailVO.class);

                    tvOwenerName.setText(String.valueOf(teacherDetail.getGetTeacherDetailed().getNickname()
                    ));

                    if (String.valueOf(teacherDetail.getGetTeacherDetailed().getGender()).equals("1")) {
                        genderImageView.setImageResource(R.mipmap.ic_man_blue);
                    } else {
                        genderImageView.setImageResource(R.mipmap.ic_woman_orange);
                    }

                    String picurl = String.valueOf(teacherDetail.getGetTeacherDetailed().getHeadPic());
                    ivOwenerHead.setScaleType(ImageView.ScaleType.CENTER_CROP);

                    Glide.with(getContext()).load(picurl)
                            .transform(new CircleTransform(getContext()))
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(new SimpleTarget<GlideDrawable>() {
                                @Override
                                public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                                    ivOwenerHead.setImageDrawable(resource);
                                }

                                @Override
                                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                    super.onLoadFailed(e, errorDrawable);
                                    ivOwenerHead.setImageResource(R.mipmap.img_user_default_export);
                                }

                            }

                    );


                    monthFinishHourTextView.setText(String.valueOf(teacherDetail.getGetTeacherDetailed().getMonthFinishHour()) + getString(R.string.hours_lesson));
                    todayHourTextView.setText(String.valueOf(teacherDetail.getGetTeacherDetailed().getTodayHour()) + getString(R.string.hours_lesson));
                    todayClassNumTextView.setText(teacherDetail.getGetTeacherDetailed().getTodayClassNum() + getString(R.string.people_text));
                    teachingTimeTextView.setText(DecimalUtil.showPeriod(teacherDetail.getGetTeacherDetailed().getTeachingTime()));
                    compensateTimeTextView.setText(DecimalUtil.showPeriod(teacherDetail.getGetTeacherDetailed().getCompensateTime()));
                    sumTimeTextView.setText(DecimalUtil.showPeriod(teacherDetail.getGetTeacherDetailed().getSumTime()));
                    smartRefresh.finishRefresh();
                } else if (getView() != null) {
                    smartRefresh.finishRefresh();
                }
            }
        });
    }

    public void showImage(String url, ImageView imageView) {

        if (!TextUtils.isEmpty(url)) {
            if (url.length() > 0) {
                url = url.replaceAll(" ", "");
            }
        }

        if (!TextUtils.isEmpty(url)) {
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with((Activity) getContext()).load(url)
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(imageView);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        MyUnreadMessageUpdateReceiver.unregister(getContext(), receiver);

    }

    @OnClick({R.id.baseRightImageView, R.id.rl_owner_information, R.id.rl_owner_message, R.id.rl_owner_leaverecord, R.id.rl_owner_about_us})
    public void onClick(View view) {
        if (!AntiShake.check(view.getId())) {        //判断是否多次点击
            switch (view.getId()) {
                case R.id.baseRightImageView://设置
                    Intent intent = new Intent(getContext(), MineSettingsActivity.class);
                    startActivity(intent);
                    break;
                case R.id.rl_owner_information://个人信息
                    Intent personintent = new Intent(getContext(), MinePersonInformationActivity.class);
                    startActivity(personintent);
                    break;
                case R.id.rl_owner_message://我的消息
                    Intent messageIntent = new Intent(getContext(), MineMessageActivity.class);
                    startActivity(messageIntent);
                    break;
                case R.id.rl_owner_leaverecord://请假记录
                    Intent leaveIntent = new Intent(getContext(), MineLeaveRecordListActivity.class);
                    startActivity(leaveIntent);
                    break;
                case R.id.rl_owner_about_us://关于我们
                    Intent aboutUs = new Intent(getContext(), MineAboutUsActivity.class);
                    startActivity(aboutUs);
                    break;

            }
        }
    }

    @Override
    public void unreadMessageChanged() {
        initView();
    }


    OnRefreshListener onRefreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh(RefreshLayout refreshlayout) {
            smartRefresh.post(new Runnable() {
                @Override
                public void run() {
                    netData();
                }
            });
        }
    };

}
