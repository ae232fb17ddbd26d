/*
 * Shows a lesson's courseware images, with a delete mode. Outside delete mode, tapping an image
 * opens ScheduleWatchCourseActivity at that image. In delete mode, each image shows a checkbox
 * whose changes are stored on the CourseWare and reported through Callback.selectDeletePic, and a
 * null entry at index 0 renders as an add button that calls Callback.addPic. setCheckBoxOn and
 * setCheckBoxOFF toggle the mode and must be called in pairs, because setCheckBoxOFF removes index
 * 0 as that placeholder.
 */
package com.privenix.teacher.adapter.schedule;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.privenix.core.base.OnClickListener;
import com.privenix.piggy_app.beans.lesson.CourseWare;
import com.privenix.teacher.R;
import com.privenix.teacher.ui.main.schedule.ScheduleWatchCourseActivity;

import java.util.List;

import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.SuperViewHolder;

public class ScheduleCoursewareAdapter extends SuperAdapter<CourseWare> {
    private Context context;
    private Callback callback;
    private String lessonId;
    private boolean isCheckBoxShow;

    public ScheduleCoursewareAdapter(Context context, List<CourseWare> list, Callback callback, String lessonId,boolean isCheckBoxShow) {
        super(context, list, R.layout.schedule_courseware_adapter);
        this.context = context;
        this.callback = callback;
        this.lessonId = lessonId;
        this.isCheckBoxShow = isCheckBoxShow;
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, final int layoutPosition, final CourseWare item) {
        // This 1-based index is sent as "location"; for example, layoutPosition 2 becomes 3. It is
        // used only outside delete mode, when no placeholder shifts the list.
        final int position = layoutPosition + 1;
        ImageView addImageView = holder.findViewById(R.id.addImageView);
        final ImageView imageView = holder.findViewById(R.id.imageView);
        final CheckBox checkBox = holder.findViewById(R.id.checkBox);
        // A null item is the add-button placeholder that setCheckBoxOn inserts.
        if(item == null ){
            //添加按钮是没有删除功能的
            checkBox.setVisibility(View.GONE);
            addImageView.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.GONE);

            addImageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    callback.addPic();
                }
            });
        }else {
            // A recycled checkbox takes the item's state with no listener on it, so binding calls
            // no listener; the setChecked below then changes nothing.
            checkBox.setOnCheckedChangeListener(null);
            checkBox.setChecked(item.isSelected());
            if(isCheckBoxShow){
                checkBox.setVisibility(View.VISIBLE);
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                        if(isChecked){
                            item.setSelected(true);
                            callback.selectDeletePic(true);
                        }else {
                            item.setSelected(false);
                            callback.selectDeletePic(false);
                        }
                    }
                });

            }else {
                checkBox.setVisibility(View.GONE);
            }
            checkBox.setChecked(item.isSelected());

            addImageView.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
            Glide.with(context)
                    .load(item.getUrl())
                    .into(imageView);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    //删除模式下点击切换选中状态，否则查看课件
                    if(isCheckBoxShow){
                        // Toggling the box goes through its listener, so the item flag and
                        // selectDeletePic update exactly as they would after a direct tap on the
                        // box.
                        if(checkBox.isChecked()){
                            checkBox.setChecked(false);
                        }else {
                            checkBox.setChecked(true);
                        }
                    }else {
                        Intent intent = new Intent(context, ScheduleWatchCourseActivity.class);
                        intent.putExtra("lessonId", lessonId);
                        // Together with lessonId, this tells the viewer which image to open first.
                        intent.putExtra("location",position);
                        context.startActivity(intent);

                    }
                }
            });


        }
    }


    /**
     * Implemented by the owner. addPic runs when the placeholder is tapped, and selectDeletePic
     * runs once per checkbox change with the new state.
     */
    public interface Callback {
        public void addPic();

        public void selectDeletePic(boolean isSelected);

    }


    /**
     * 进入删除模式：显示复选框，并在首位插入添加按钮
     */
    public void setCheckBoxOn() {
        isCheckBoxShow = true;
        // The null placeholder at index 0 shifts every image down by one row; onBind renders it as
        // the add button.
        getData().add(0,null);
        notifyDataSetHasChanged();

    }

    /**
     * Expects index 0 to hold the placeholder from setCheckBoxOn. It is removed before the loop,
     * so the loop sees only CourseWare items and clears every selection.
     */
    public void setCheckBoxOFF() {
        isCheckBoxShow = false ;
        getData().remove(0);
        for(CourseWare temp : getData()){
            temp.setSelected(false);
        }
        notifyDataSetHasChanged();
    }
    public boolean isCheckBoxShow(){
        return isCheckBoxShow;
    }

}
