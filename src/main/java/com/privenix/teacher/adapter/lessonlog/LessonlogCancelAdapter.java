/*
 * Fills rows of the lessonlog_cancel_list_adapter layout in one of three modes chosen by the flag
 * given to the constructor, so every row of one adapter uses the same mode. Mode 0 only writes
 * text. Mode 1 relabels the headings and makes rightImageView open LessonLogAddLogActivity. Mode 2
 * swaps the two linear layouts for a student block with status labels and makes rightImageView
 * open LessonLogAdjustClassDetailActivity. A flag outside 0 to 2 looks up the views but sets
 * nothing.
 */
package com.privenix.teacher.adapter.lessonlog;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privenix.core.base.OnClickListener;
import com.privenix.piggy_app.beans.lesson.Lesson;
import com.privenix.teacher.R;
import com.privenix.teacher.ui.main.lessonLog.LessonLogAddLogActivity;
import com.privenix.teacher.ui.main.lessonLog.LessonLogAdjustClassDetailActivity;

import java.util.List;

import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.SuperViewHolder;

/**
 * 销课列表
 */
public class LessonlogCancelAdapter extends SuperAdapter<Lesson> {
    private Context context;
    /**
     * Fixed at construction and checked on every bind. The three if blocks test distinct values,
     * so at most one of them runs per row.
     */
    private int flag;//标记

    public LessonlogCancelAdapter(Context context, List<Lesson> list, int flag) {
        super(context, list, R.layout.lessonlog_cancel_list_adapter);
        this.context = context;
        this.flag = flag;
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, Lesson item) {
        // A null item skips the whole bind, so the row keeps whatever an earlier item put in it.
        if (item != null) {
            final ImageView rightImageView = holder.findViewById(R.id.rightImageView);
            final TextView textView1 = holder.findViewById(R.id.textView1);
            final TextView textView2 = holder.findViewById(R.id.textView2);
            // textView3 is found under R.id.textView, not under a numbered id. The headings for
            // modes 1 and 2 are written through it.
            final TextView textView3 = holder.findViewById(R.id.textView);
            final TextView textView4 = holder.findViewById(R.id.textView4);
            TextView cancelTextView = holder.findViewById(R.id.cancelTextView);
            TextView appointmentTextView = holder.findViewById(R.id.appointmentTextView);
            TextView classOnTimeTextView = holder.findViewById(R.id.classOnTimeTextView);
            TextView useHoursTextView = holder.findViewById(R.id.useHoursTextView);



            // Mode 0 puts the lesson time in cancelTextView and the same consume value into the
            // other three text views. It leaves headings, colours and rightImageView as the layout
            // defines them.
            if (flag == 0) {
                cancelTextView.setText(item.getLessonTime());
                appointmentTextView.setText(item.getConsumeValue());
                classOnTimeTextView.setText(item.getConsumeValue());
                useHoursTextView.setText(item.getConsumeValue());
            }
            if (flag == 1) {
                rightImageView.setVisibility(View.VISIBLE);
                // A new listener is set on every bind and captures this item, so a reused row
                // opens the lesson it now shows rather than an earlier one.
                rightImageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        // The row's student, time and lesson go with it, as the lesson detail sends them.
                        Intent intent = new Intent(context, LessonLogAddLogActivity.class);
                        intent.putExtra("name", item.getStudentName());
                        intent.putExtra("time", item.getLessonTime());
                        intent.putExtra("lessonId", item.getId());
                        context.startActivity(intent);
                    }
                });
                textView1.setText(R.string.class_time);
                textView2.setText(R.string.status_class);
                textView3.setText(R.string.class_student_2);
                textView4.setText(R.string.consumption_of_class);
                // Only the first heading and the lesson time turn appTextBlack here; the other
                // headings keep the layout's colour.
                textView1.setTextColor(context.getResources().getColor(R.color.appTextBlack));
                cancelTextView.setText(item.getLessonTime());
                cancelTextView.setTextColor(context.getResources().getColor(R.color.appTextBlack));
                appointmentTextView.setText(item.getStatus());
                classOnTimeTextView.setText(item.getStudentName());
                useHoursTextView.setText(item.getConsumeValue());
            }
            if (flag == 2) {
                LinearLayout linearLayout1 = holder.findViewById(R.id.linearLayout1);
                LinearLayout linearLayout2 = holder.findViewById(R.id.linearLayout2);
                RelativeLayout studentRelativeLayout = holder.findViewById(R.id.studentRelativeLayout);
                TextView studentNameTextView = holder.findViewById(R.id.studentNameTextView);
                linearLayout1.setVisibility(View.GONE);
                linearLayout2.setVisibility(View.GONE);
                studentRelativeLayout.setVisibility(View.VISIBLE);

                TextView agreeTextView0 = holder.findViewById(R.id.agreeTextView0);
                TextView agreeTextView1 = holder.findViewById(R.id.agreeTextView1);
                TextView agreeTextView2 = holder.findViewById(R.id.agreeTextView2);
                // Status "1", "2" and "3" map to labels 0, 1 and 2, one step off from the log
                // adapters' "0", "1" and "2"/"3". Any other value changes no label, and a null
                // status throws NullPointerException from equals.
                if (item.getStatus().equals("1")) {
                    agreeTextView0.setVisibility(View.VISIBLE);
                    agreeTextView1.setVisibility(View.GONE);
                    agreeTextView2.setVisibility(View.GONE);
                }
                if (item.getStatus().equals("2")) {
                    agreeTextView0.setVisibility(View.GONE);
                    agreeTextView1.setVisibility(View.VISIBLE);
                    agreeTextView2.setVisibility(View.GONE);
                }
                if (item.getStatus().equals("3")) {
                    agreeTextView0.setVisibility(View.GONE);
                    agreeTextView1.setVisibility(View.GONE);
                    agreeTextView2.setVisibility(View.VISIBLE);
                }
                rightImageView.setVisibility(View.VISIBLE);
                // Replaces any listener from an earlier bind. The row's id names the application.
                rightImageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        Intent intent = new Intent(context, LessonLogAdjustClassDetailActivity.class);
                        intent.putExtra("lessonAdjustApplyId", item.getId());
                        context.startActivity(intent);
                    }
                });

                textView3.setText(R.string.old_class);
                textView4.setText(R.string.adjust_class);

                // classOnTimeTextView and useHoursTextView both show the consume value, while the
                // student name goes to the separate studentNameTextView.
                classOnTimeTextView.setText(item.getConsumeValue());
                useHoursTextView.setText(item.getConsumeValue());
                studentNameTextView.setText(item.getStudentName());
            }
        }
    }
}
