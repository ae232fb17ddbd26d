/*
 * Shows a lesson's courseware images in a grid and lets the teacher add and delete them. The
 * adapter holds the shared list and the edit-mode flag. It reports taps back through addPic and
 * selectDeletePic, and showToolbar redraws the title bar to match its mode. Every change goes to
 * the server first: an upload or delete that returns "OK" is followed by loadCourseware, which
 * rebuilds the list in place and resets canDelete. canDelete mirrors whether any image is checked
 * and gates the delete request.
 */
package com.privenix.teacher.ui.main.schedule;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.GridView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.privenix.core.base.BaseBean;
import com.privenix.core.base.OnClickListener;
import com.privenix.core.util.AppSession;
import com.privenix.core.util.GsonDateTypeAdapter;
import com.privenix.piggy_app.beans.lesson.CourseWare;
import com.privenix.piggy_app.beans.lesson.CourseWareVO;
import com.privenix.piggy_app.beans.people.Attachment;
import com.privenix.teacher.R;
import com.privenix.teacher.adapter.schedule.ScheduleCoursewareAdapter;
import com.privenix.teacher.base.TeacherBaseActivity;
import com.privenix.teacher.base.TeacherCallBack;
import com.privenix.teacher.base.TeacherUrl;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.request.RequestCall;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 课件：查看、添加、删除课程的课件图片
 */
public class ScheduleCoursewareActivity extends TeacherBaseActivity implements ScheduleCoursewareAdapter.Callback {


    /**
     * Sent with the load, upload and delete requests.
     */
    private String lessonId;
    /**
     * Shared with the adapter. In edit mode index 0 holds the null add tile.
     */
    private List<CourseWare> list = new ArrayList<>();
    private ScheduleCoursewareAdapter adapter;
    /**
     * True while at least one image is checked in edit mode.
     */
    private boolean canDelete;
    /**
     * Plain Gson, used only to copy attachments into CourseWare; the loaded reply is parsed with
     * its own date-aware Gson.
     */
    private Gson gson = new Gson();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.schedule_courseware_activity);
        lessonId = getIntent().getStringExtra("lessonId");
        GridView gridView = findViewById(R.id.coursewareGridView);
        gridView.setEmptyView(findViewById(R.id.noDataTextView));
        adapter = new ScheduleCoursewareAdapter(this, list, this, lessonId, false);
        gridView.setAdapter(adapter);
        // The adapter must exist before setTitle, because showToolbar reads its edit-mode flag.
        setTitle();
        loadCourseware();
    }

    /**
     * 设置title：右侧"编辑"进入编辑模式，编辑模式下右侧"删除"、左侧"取消"
     */
    private void setTitle() {
        setTitleTextColor(R.color.white);
        setToolbarBackground(R.color.appBar);
        // One right-hand action serves both modes: in view mode it enters edit mode, in edit mode
        // it deletes. With nothing checked the tap does nothing and the text stays gray.
        setRightOnClickListener(new OnClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (!adapter.isCheckBoxShow()) {
                    adapter.setCheckBoxOn();
                    showToolbar();
                } else if (canDelete) {
                    deleteCourseware();
                }
            }
        });
        showToolbar();
    }

    /**
     * The toolbar of the current mode.
     */
    private void showToolbar() {
        if (adapter.isCheckBoxShow()) {
            setTitleText(getString(R.string.edit_courseware));
            setRightText(getString(R.string.delete_text));
            setRightTextColor(canDelete ? R.color.appRightTextWhite : R.color.appTextGray);
            setLeftIcon(0);
            setLeftText(getString(R.string.cancel_text));
            setLeftTextColor(R.color.appRightTextWhite);
            // This listener replaces the back action; the view-mode branch restores it with
            // setLeftOnClickFinish.
            setLeftOnClickListener(new OnClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    leaveEditMode();
                }
            });
        } else {
            setTitleText(getString(R.string.check_the_courseware));
            setRightText(getString(R.string.edit));
            setRightTextColor(R.color.appRightTextWhite);
            // Clears the cancel text left over from edit mode.
            setLeftText("");
            setLeftIcon(R.mipmap.ic_arrow_back_black1);
            setLeftOnClickFinish();
        }
    }

    private void leaveEditMode() {
        // The adapter leaves edit mode before showToolbar, since showToolbar picks its branch from
        // isCheckBoxShow; canDelete is reset so Delete starts gray on the next edit.
        adapter.setCheckBoxOFF();
        canDelete = false;
        showToolbar();
    }

    @Override
    public void onBackPressed() {
        // In edit mode back only leaves edit mode; a second back closes the screen.
        if (adapter.isCheckBoxShow()) {
            leaveEditMode();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 加载课件列表
     */
    private void loadCourseware() {
        RequestCall requestCall = OkHttpUtils.post()
                .url(TeacherUrl.viewCourseWare)
                .addHeader("token", AppSession.getToken())
                .addHeader("locale", AppSession.getLanguage())
                .addParams("lessonId", lessonId)
                .build();
        requestCall.execute(new TeacherCallBack(this) {
            @Override
            public void onResponse(BaseBean response, int id) {
                super.onResponse(response, id);
                if ("OK".equals(response.getReturnState())) {
                    // Dates in the reply are read as "yyyy-MM-dd HH:mm:ss" through
                    // GsonDateTypeAdapter.
                    CourseWareVO courseWareVO = new GsonBuilder().registerTypeAdapter(Date.class, new GsonDateTypeAdapter())
                            .setDateFormat("yyyy-MM-dd HH:mm:ss")
                            .create()
                            .fromJson(response.getReturnData(), CourseWareVO.class);
                    list.clear();
                    // The add tile stays first while in edit mode, so setCheckBoxOn and
                    // setCheckBoxOFF keep alternating over the reloaded list.
                    if (adapter.isCheckBoxShow()) {
                        list.add(null);
                    }
                    // A null attachment list leaves the grid empty, or holding only the add tile
                    // in edit mode.
                    if (courseWareVO.getAttachmentList() != null) {
                        for (Attachment attachment : courseWareVO.getAttachmentList()) {
                            list.add(toCourseWare(attachment));
                        }
                    }
                    // canDelete is reset with the rebuild, and showToolbar recolors Delete before
                    // the grid is redrawn.
                    canDelete = false;
                    showToolbar();
                    adapter.notifyDataSetHasChanged();
                }
            }
        });
    }

    /**
     * CourseWare has no url setter, so Gson copies the attachment's fields (url) into it.
     */
    private CourseWare toCourseWare(Attachment attachment) {
        return gson.fromJson(gson.toJsonTree(attachment), CourseWare.class);
    }

    /**
     * 添加图片：从相册选择
     */
    @Override
    public void addPic() {
        // The picked file comes back through onImagePicked.
        pickImage();
    }

    /**
     * 选中图片的变化：有选中的图片时才能删除
     */
    @Override
    public void selectDeletePic(boolean isSelected) {
        // Recomputed over the whole list rather than taken from isSelected: with two images
        // checked and one then unchecked, the loop still finds the other and canDelete stays true.
        // The null add tile is skipped.
        canDelete = false;
        for (CourseWare courseWare : list) {
            if (courseWare != null && courseWare.isSelected()) {
                canDelete = true;
                break;
            }
        }
        setRightTextColor(canDelete ? R.color.appRightTextWhite : R.color.appTextGray);
    }



    /**
     * 上传课件图片
     */
    @Override
    protected void onImagePicked(File file) {
        // Multipart upload with the lesson id. The mode is left as it is, so a reload while
        // editing keeps the add tile at index 0.
        RequestCall requestCall = OkHttpUtils.post()
                .url(TeacherUrl.uploadCourseWare)
                .addHeader("token", AppSession.getToken())
                .addHeader("locale", AppSession.getLanguage())
                .addParams("lessonId", lessonId)
                .addFile("file", file.getName(), file)
                .build();
        requestCall.execute(new TeacherCallBack(this) {
            @Override
            public void onResponse(BaseBean response, int id) {
                super.onResponse(response, id);
                if ("OK".equals(response.getReturnState())) {
                    loadCourseware();
                }
            }
        });
    }

    /**
     * 删除选中的课件图片，之后退出编辑模式
     */
    private void deleteCourseware() {
        StringBuilder urls = new StringBuilder();
        // Selected URLs are joined by commas with no leading or trailing comma: two checked images
        // with URLs a and b give "a,b".
        for (CourseWare courseWare : list) {
            if (courseWare != null && courseWare.isSelected()) {
                urls.append(urls.length() == 0 ? "" : ",").append(courseWare.getUrl());
            }
        }
        RequestCall requestCall = OkHttpUtils.post()
                .url(TeacherUrl.deleteCourseWare)
                .addHeader("token", AppSession.getToken())
                .addHeader("locale", AppSession.getLanguage())
                .addParams("lessonId", lessonId)
                .addParams("urls", urls.toString())
                .build();
        requestCall.execute(new TeacherCallBack(this) {
            @Override
            public void onResponse(BaseBean response, int id) {
                super.onResponse(response, id);
                if ("OK".equals(response.getReturnState())) {
                    // Leaving edit mode first means the reloaded list is built without the add
                    // tile, and the right action reads Edit again.
                    leaveEditMode();
                    loadCourseware();
                }
            }
        });
    }
}
