/*
 * Shows the signed-in teacher's profile and opens a screen for changing the head picture. Each
 * time the activity resumes, netData posts to TeacherUrl.mineMessage with the session token and
 * locale as headers. On an "OK" reply it parses the payload as JSON into TeacherInfo, writes each
 * Teacher field into the bound views and then loads the head picture through Glide. The head
 * picture URL from the last reply is kept in headPic and handed to MineChangeHeadPictureActivity
 * when the profile row is tapped.
 */
package com.privenix.teacher.ui.main.mine;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.Gson;
import com.privenix.core.base.BaseBean;
import com.privenix.core.util.AppSession;
import com.privenix.core.util.CircleTransform;
import com.privenix.core.util.click.AntiShake;
import com.privenix.piggy_app.beans.people.Teacher;
import com.privenix.piggy_app.beans.people.TeacherInfo;
import com.privenix.teacher.R;
import com.privenix.teacher.base.TeacherBaseActivity;
import com.privenix.teacher.base.TeacherCallBack;
import com.privenix.teacher.base.TeacherUrl;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.request.RequestCall;

/**
 * @classDescription:个人信息
 */
public class MinePersonInformationActivity extends TeacherBaseActivity {

    @Bind(R.id.headPicImageView)
    ImageView headPicImageView;
    @Bind(R.id.accountTextView)
    TextView accountTextView;
    @Bind(R.id.nameTextView)
    TextView nameTextView;
    @Bind(R.id.ageTextView)
    TextView ageTextView;
    @Bind(R.id.tv_person_nationality)
    TextView tv_person_nationality;
    @Bind(R.id.typeTextView)
    TextView typeTextView;
    @Bind(R.id.languageTextView)
    TextView languageTextView;
    @Bind(R.id.tryListenTextView)
    TextView tryListenTextView;
    @Bind(R.id.teachBGTextView)
    TextView teachBGTextView;
    @Bind(R.id.experienceTextView)
    TextView experienceTextView;
    @Bind(R.id.teachAgeTextView)
    TextView teachAgeTextView;
    @Bind(R.id.tv_person_gender)
    TextView tv_person_gender;
    @Bind(R.id.tv_person_nickname)
    TextView tv_person_nickname;

    /**
     * Head picture URL from the most recent "OK" reply. It stays null until such a reply arrives,
     * and a tap before then passes a null extra.
     */
    private String headPic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // netData's callback writes into views from this layout, so the layout must be set before
        // onResume triggers the request.
        setContentView(R.layout.mine_person_information_activity);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The toolbar is configured on every start, not only on creation.
        setTitle();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requesting in onResume refreshes the profile each time the screen returns to the
        // foreground, including on return from MineChangeHeadPictureActivity.
        netData();
    }

    private void setTitle() {
        setTitleText(getString(R.string.activity_owner_message));
        setTitleTextColor(R.color.white);
        setToolbarBackground(R.color.appBar);
        setLeftIcon(R.mipmap.ic_arrow_back_black1);
        setLeftOnClickFinish();
    }

    @OnClick({R.id.rl_personInformation_})
    public void onClick(View v) {

        if (AntiShake.check(v.getId())) {    //判断是否多次点击
            return;
        }

        switch (v.getId()) {
            case R.id.rl_personInformation_:
                Intent i = new Intent(MinePersonInformationActivity.this, MineChangeHeadPictureActivity.class);
                // The extra key is "headPic", and the receiving activity has to read that same
                // key.
                i.putExtra("headPic", headPic);
                startActivity(i);
                break;
        }
    }

    /**
     * 网络请求
     */
    private void netData() {
        // The request has no body fields; its only inputs are the two header values, which are
        // read from AppSession at call time.
        RequestCall call = OkHttpUtils.post()
                .url(TeacherUrl.mineMessage)
                .addHeader("token", AppSession.getToken())
                .addHeader("locale", AppSession.getLanguage())
                .build();

        call.execute(new TeacherCallBack(MinePersonInformationActivity.this) {
            @Override
            public void onResponse(BaseBean response, int id) {
                // The base callback's handling runs before the return state is checked.
                super.onResponse(response, id);
                switch (response.getReturnState()) {
                    case "OK":
                        Gson gson = new Gson();
                        // returnData is parsed as JSON into TeacherInfo, and the teacher record is
                        // then taken from its getGetTeacherInfo value.
                        TeacherInfo teacherInfo = gson.fromJson(response.getReturnData(), TeacherInfo.class);
                        Teacher teacher = teacherInfo.getGetTeacherInfo();
                        accountTextView.setText(teacher.getUsername());
                        tv_person_nickname.setText(teacher.getNickname());//昵称
                        nameTextView.setText(teacher.getName());
						// A gender of "0" shows the girl string; any other value, such as "1",
						// shows the boy string.
						tv_person_gender.setText(teacher.getGender().equals("0") ? getString(R.string.girl) : getString(R.string.boy));//性别
                        // An age of -1 is skipped, so the label keeps whatever text it already
                        // had. Any other age, such as 32, is shown as "32".
                        if (!String.valueOf(teacher.getAge()).equals("-1")){
                            ageTextView.setText(String.valueOf(teacher.getAge()));
                        }//年龄
                        tv_person_nationality.setText(teacher.getNationalityName());//国籍
                        // A type of "1" maps to the Europe string and every other value maps to
                        // Asia. The audition line below follows the same pattern, with "0" meaning
                        // no.
                        typeTextView.setText(teacher.getType().equals("1") ? getString(R.string.Europe) : getString(R.string.Asia));
                        languageTextView.setText(teacher.getTeachLanguage());
                        tryListenTextView.setText(teacher.getIsAudition().equals("0") ? getString(R.string.no_no) : getString(R.string.yes));
                        teachBGTextView.setText(teacher.getEducation());
                        // The teaching age is followed by the years string; for example, 5 becomes
                        // "5" followed by that string.
                        teachAgeTextView.setText(String.valueOf(teacher.getTeachingAge()) + getString(R.string.years));
                        experienceTextView.setText(teacher.getExperience());
						//头像
                        headPic = teacher.getHeadPic();
                        // The scale type is set before the load, so the drawable placed by the
                        // target is cropped to fill the view.
                        headPicImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        // Glide.with(activity) ties the request to this activity's lifecycle.
                        // DiskCacheStrategy.ALL keeps both the downloaded original and the
                        // transformed result on disk. Loading into a SimpleTarget rather than into
                        // the ImageView means the view changes only in the two callbacks below.
                        Glide.with(MinePersonInformationActivity.this).load(headPic)
                                .transform(new CircleTransform(MinePersonInformationActivity.this))
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(new SimpleTarget<GlideDrawable>() {
                                    @Override
                                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                                        // The drawable is set first, and the background applied
                                        // next sits behind it.
                                        headPicImageView.setImageDrawable(resource);
                                        //加载出的头像设置背景，生成圆形
                                        headPicImageView.setBackground(getResources().getDrawable(R.drawable.circle));
                                    }

                                    @Override
                                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                        super.onLoadFailed(e, errorDrawable);
                                        // On failure, for example with an unreachable URL, the
                                        // default user image is shown instead; headPic still holds
                                        // the URL from the reply.
                                        headPicImageView.setImageResource(R.mipmap.img_user_default_export);
                                    }
                                });
                    default:
                        break;
                }
            }
        });
    }
}
