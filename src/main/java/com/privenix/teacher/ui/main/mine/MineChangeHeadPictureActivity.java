/*
 * Shows the teacher's current head picture and replaces it with one picked from the gallery. The
 * picture URL comes in the "headPic" extra, and the choose button calls the base class's
 * pickImage, whose chosen file comes back through onImagePicked. That method uploads the file as a
 * multipart POST. On an "OK" reply, and only while the screen still lives, it parses the new URL
 * from returnData and shows it through the same showHeadPic used at start.
 */
package com.privenix.teacher.ui.main.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.privenix.core.base.BaseBean;
import com.privenix.core.base.OnClickListener;
import com.privenix.core.util.AppSession;
import com.privenix.core.util.CircleTransform;
import com.privenix.overrideUI.Toast;
import com.privenix.piggy_app.beans.people.Teacher;
import com.privenix.teacher.R;
import com.privenix.teacher.base.TeacherBaseActivity;
import com.privenix.teacher.base.TeacherCallBack;
import com.privenix.teacher.base.TeacherUrl;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.request.RequestCall;

import java.io.File;

/**
 * 更换头像：显示当前头像，从相册选择新图片并上传
 */
public class MineChangeHeadPictureActivity extends TeacherBaseActivity {


    /**
     * Target of every showHeadPic call, at start and after each successful upload.
     */
    private ImageView headPicImageView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_change_head_picture_activity);
        headPicImageView = findViewById(R.id.headPicImageView);
        // "headPic" is null when the profile had not loaded yet; the default picture shows then.
        showHeadPic(getIntent().getStringExtra("headPic"));
        findViewById(R.id.choosePictureButton).setOnClickListener(new OnClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                pickImage();
            }
        });
        setTitle();
    }

    private void setTitle() {
        setTitleText(getString(R.string.head_picture_title));
        setTitleTextColor(R.color.white);
        setLeftIcon(R.mipmap.ic_arrow_back_black1);
        setLeftOnClickFinish();
        setToolbarBackground(R.color.appBar);
    }

    /**
     * Glide loads the URL, crops it round with CircleTransform and falls back to the default image
     * when the load fails; the same path serves the start-up picture and the uploaded one.
     */
    private void showHeadPic(String url) {
        Glide.with(this).load(url)
                .transform(new CircleTransform(this))
                .error(R.mipmap.img_user_default_export)
                .into(headPicImageView);
    }



    /**
     * 上传头像，成功后显示新头像；个人信息页在 onResume 时重新加载
     */
    @Override
    protected void onImagePicked(File file) {
        // The file goes up as the part named "file" under its own file name, with the session
        // token and language headers; no other params are sent.
        RequestCall call = OkHttpUtils.post()
                .url(TeacherUrl.uploadHeadPic)
                .addHeader("token", AppSession.getToken())
                .addHeader("locale", AppSession.getLanguage())
                .addFile("file", file.getName(), file)
                .build();
        call.execute(new TeacherCallBack(this) {
            @Override
            public void onResponse(BaseBean response, int id) {
                super.onResponse(response, id);
                // Glide refuses a destroyed activity: the teacher may have gone back meanwhile.
                if ("OK".equals(response.getReturnState()) && !isDestroyed()) {
                    // returnData is {"headPic": url}.
                    Teacher teacher = new Gson().fromJson(response.getReturnData(), Teacher.class);
                    showHeadPic(teacher.getHeadPic());
                    // The server's message is toasted only after the new picture has been handed
                    // to Glide.
                    Toast.makeText(MineChangeHeadPictureActivity.this, response.getReturnMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
