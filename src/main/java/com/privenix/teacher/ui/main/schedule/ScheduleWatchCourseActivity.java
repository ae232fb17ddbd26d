/*
 * Shows a lesson's courseware images in a swipeable pager with a position counter, and lets the
 * user save the current image. onStart posts the lesson id, with token and locale headers, to the
 * courseware endpoint. On an "OK" reply, the Gson-decoded attachment list fills imgList and an
 * adapter is created. The pager opens at the page given by the 1-based location extra. The save
 * button downloads the URL of the attachment at picPosition on a background thread, then hands the
 * bitmap to ImgUtils on the UI thread.
 */
package com.privenix.teacher.ui.main.schedule;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.GsonBuilder;
import com.privenix.core.base.BaseBean;
import com.privenix.core.util.AppSession;
import com.privenix.core.util.GsonDateTypeAdapter;
import com.privenix.core.util.ImgUtils;
import com.privenix.core.util.click.AntiShake;
import com.privenix.piggy_app.beans.lesson.CourseWareVO;
import com.privenix.piggy_app.beans.people.Attachment;
import com.privenix.teacher.R;
import com.privenix.teacher.adapter.schedule.ImagePageAdapter;
import com.privenix.teacher.base.TeacherBaseActivity;
import com.privenix.teacher.base.TeacherCallBack;
import com.privenix.teacher.base.TeacherUrl;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.request.RequestCall;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ScheduleWatchCourseActivity extends TeacherBaseActivity {

    private String lessonId;
    /**
     * A single list instance shared by the adapter and the save handler; it is cleared and
     * refilled on each load.
     */
    private List<Attachment> imgList = new ArrayList<>();
    private ImagePageAdapter adapter;
    @Bind(R.id.viewPager)
    ViewPager viewPager;
    @Bind(R.id.textView)
    TextView textView;
    /**
     * Zero-based start page. The extra is 1-based and defaults to 1, so a missing extra gives page
     * 0 and an extra of 3 gives page 2.
     */
    private int location;
    /**
     * Index into imgList of the image the save button downloads; it starts at 0.
     */
    private int picPosition;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.schedule_watch_courseware_activity);
        lessonId = getIntent().getStringExtra("lessonId");
        location = getIntent().getIntExtra("location", 1) - 1;
        setTitle();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Loading in onStart fetches the courseware again every time the activity becomes visible,
        // for example after returning from another screen.
        setData();
    }

    /**
     * 设置课件
     */
    private void setData() {
        // Cleared before the request so that a reload does not append a second copy of the
        // attachments.
        imgList.clear();
        RequestCall requestCall = OkHttpUtils.post()
                .url(TeacherUrl.viewCourseWare)
                .addHeader("token", AppSession.getToken())
                .addHeader("locale", AppSession.getLanguage())
                .addParams("lessonId", lessonId)
                .build();
        requestCall.execute(new TeacherCallBack() {
            @Override
            public void onResponse(BaseBean response, int id) {
                super.onResponse(response, id);
                // Any return state other than "OK" leaves imgList empty and creates no adapter.
                if ("OK".equals(response.getReturnState())) {
                    // The date adapter and the "yyyy-MM-dd HH:mm:ss" format let Gson read the date
                    // fields of CourseWareVO as Date.
                    CourseWareVO courseWareVO = new GsonBuilder().registerTypeAdapter(Date.class, new GsonDateTypeAdapter())
                            .setDateFormat("yyyy-MM-dd HH:mm:ss")
                            .create()
                            .fromJson(response.getReturnData(), CourseWareVO.class);
                    imgList.addAll(courseWareVO.getAttachmentList());
                    initView();
                }
            }
        });
    }

    /**
     * 设置title
     */
    private void setTitle() {
        setTitleText(getString(R.string.check_the_courseware));
        setTitleTextColor(R.color.white);
        setLeftIcon(R.mipmap.ic_arrow_back_black1);
        setLeftOnClickFinish();
        setToolbarBackground(R.color.appBar);
    }

    /**
     * 设置viewPager
     */
    private void initView() {
        // A new adapter is created on each load, over the same imgList instance.
        adapter = new ImagePageAdapter(this, imgList);
        viewPager.setAdapter(adapter);
        initViewPager();
    }

    /**
     * ViewPager的操作
     */
    private void initViewPager() {
        // Called after setAdapter so the pager has pages to move to; ViewPager clamps a location
        // past the last page to the last page.
        viewPager.setCurrentItem(location);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // picPosition is set only here. position is the index of the left page during a
                // scroll, so the counter is 1-based: position=2 of 5 shows "3/5".
                picPosition = position;
                textView.setText((position + 1) + "/" + imgList.size());
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 保存图片的button事件
     *
     * @param view
     */
    @OnClick({R.id.save})
    public void onClick(View view) {
        if (!AntiShake.check(view.getId())) {//判断是否多次点击
            switch (view.getId()) {
                case R.id.save:
                    // Nothing is saved until the courseware has loaded.
                    if (picPosition < imgList.size()) {
                        save(imgList.get(picPosition).getUrl());
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 保存图片的操作
     */
    public void save(String url) {
        // The network download runs on a new thread because Android does not allow network access
        // on the main thread; only the save call goes back to the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                URL imageurl = null;
                try {
                    imageurl = new URL(url);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    // A malformed URL ends the thread quietly, and nothing is shown to the user.
                    return;
                }
                try {
                    HttpURLConnection conn = (HttpURLConnection) imageurl.openConnection();
                    conn.setDoInput(true);
                    conn.connect();
                    InputStream is = conn.getInputStream();
                    // decodeStream reads the whole image from the connection's stream into a
                    // Bitmap before the stream is closed.
                    final Bitmap bitmap = BitmapFactory.decodeStream(is);
                    is.close();
                    // Saving is posted to the UI thread only after the download and decode have
                    // finished.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ImgUtils.save(ScheduleWatchCourseActivity.this,bitmap);
                        }
                    });

                } catch (IOException e) {
                    // Connection and read failures are only printed; no message or retry follows.
                    e.printStackTrace();
                }
            }
        }).start();
    }

}
