/*
 * Binds one lesson row within a day: the time range, the student name, a round avatar, a
 * background-appointment label, and a status text whose color and wording depend on whether the
 * day is in the future ("1"), today ("0") or the past ("-1"). For today, judgeLessonStatus maps
 * the lesson's status code and the current time to -1, 0 or 1 to decide whether a finished or
 * missed label appears. Future days always show black text with no label. The timeliness string is
 * supplied by the parent ScheduleAdapter.
 */
package com.privenix.teacher.adapter.schedule;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.ViewTarget;
import com.privenix.core.util.CircleTransform;
import com.privenix.piggy_app.beans.lesson.Lesson;
import com.privenix.piggy_app.util.DateUtil;
import com.privenix.teacher.R;

import java.util.Date;
import java.util.List;

import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.SuperViewHolder;

/**
 * 【预约】中listview的适配器
 */
public class ScheduleLessonAdapter extends SuperAdapter<Lesson> {
    private Context context;
    private String timeliness;
    /**
     * Overwritten with each bound item; onBind itself reads only its item parameter.
     */
    private Lesson lesson;

    public ScheduleLessonAdapter(Context context, List<Lesson> list,String timeliness) {
        super(context, list, R.layout.adapter_scuedule_time);
        this.timeliness = timeliness;
        this.context = context;
    }


    /**
     * Returns -1 for not-started, leave or unrecognized codes, and 1 for ended, others'-leave or
     * absence-pending codes. For in-progress, late or pending-confirm codes it compares testTime
     * with the lesson's end time, returning 1 when DateUtil.timeliness is positive and 0
     * otherwise.
     */
    private int judgeLessonStatus(Lesson lesson, String testTime) {
        int result;
        switch (lesson.getLessonStatus()) {
            case "0": //未开始 (已排课)
            case "4": //请假
            default:
                result = -1; //未上课
                break;

            case "1": //上课中
            case "3": //迟到
            case "7": //迟到待确认
            case "8": //待确认
                int timeliness = DateUtil.timeliness(DateUtil.getDateTimeForString(testTime),
                        DateUtil.getDateTimeForString(lesson.getEndTime() + ":00"));
                result = timeliness > 0 ? 1 : 0; // 1 ： 未上课 ， 0 ： 结束上课
                break;

            case "2": //结束
            case "5": //他人请假
            case "6": //缺课待确认
                result = 1; //未上课
                break;
        }
        return result;
    }

    @Override
    public void onBind(SuperViewHolder holder, final int viewType, final int layoutPosition, final Lesson item) {
        lesson = item ;
        if(item != null){
            TextView time = holder.findViewById(R.id.timeTextView);
            TextView status = holder.findViewById(R.id.statusTextView);
            // Only "1", "0" and "-1" set colors and text; any other string leaves the row's
            // previous colors and label.
            if (timeliness.equals("1")) {
                //未来
                status.setTextColor(context.getResources().getColor(R.color.black));
                status.setText("");
                time.setTextColor(context.getResources().getColor(R.color.black));
            }
            // The current time is formatted as yyyy-MM-dd HH:mm:ss, the form judgeLessonStatus
            // expects for testTime.
            String nowStringTime = com.privenix.core.util.DateUtil.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss");
            if (timeliness.equals("0")) {
                //今天

                switch (judgeLessonStatus(item, nowStringTime)) {
                    case -1: //未开始, shown like a lesson to come
                    case 0: //已上

                        status.setTextColor(context.getResources().getColor(R.color.black));
                        time.setTextColor(context.getResources().getColor(R.color.black));
                        status.setText("");
                        break;
                    case 1: //未上

                        // Codes "2" and "6" show the finished label in gray, "5" shows other_three
                        // in gray, and any other code shows not_on_class in red.
                        if(item.getLessonStatus().equals("2") || item.getLessonStatus().equals("6")){
                            //已上

                            status.setTextColor(context.getResources().getColor(R.color.appTextGray));
                            time.setTextColor(context.getResources().getColor(R.color.appTextGray));
                            status.setText(R.string.finish_schedule);
                        }else if(item.getLessonStatus().equals("5")){
                            //他人请假

                            status.setTextColor(context.getResources().getColor(R.color.appTextGray));
                            time.setTextColor(context.getResources().getColor(R.color.appTextGray));
                            status.setText(R.string.other_three);
                        }else{
                            status.setTextColor(context.getResources().getColor(R.color.appRedPurple));
                            time.setTextColor(context.getResources().getColor(R.color.appRedPurple));
                            status.setText(R.string.not_on_class);
                        }
                        break;
                }
            }
            // Past days use the same three-way label as today's case 1, applied to every lesson
            // without checking the time.
            if (timeliness.equals("-1")) {
                //过去
                if(item.getLessonStatus().equals("2") || item.getLessonStatus().equals("6")){
                    //已上
                    status.setTextColor(context.getResources().getColor(R.color.appTextGray));
                    time.setTextColor(context.getResources().getColor(R.color.appTextGray));
                    status.setText(R.string.finish_schedule);
                }else if(item.getLessonStatus().equals("5")){
                    //他人请假
                    status.setTextColor(context.getResources().getColor(R.color.appTextGray));
                    time.setTextColor(context.getResources().getColor(R.color.appTextGray));
                    status.setText(R.string.other_three);
                }else{
                    status.setTextColor(context.getResources().getColor(R.color.appRedPurple));
                    time.setTextColor(context.getResources().getColor(R.color.appRedPurple));
                    status.setText(R.string.not_on_class);
                }
            }
            // Characters 11 to 16 hold HH:mm when a date-time string has "HH:mm" starting at index
            // 11; for example, start 09:30 and end 10:15 give "09:30-10:15". Both strings must be
            // at least 16 characters long.
            holder.setText(R.id.timeTextView,item.getStartTime().substring(11, 16) + "-" + item.getEndTime().substring(11, 16));
            final ImageView imageView = holder.findViewById(R.id.headPicImageView);
            // A custom target on the row's image view (a new load there replaces a pending one)
            // adds the circle background on success and shows the default avatar on failure.
            // DiskCacheStrategy.ALL caches both the source and the circled image.
            Glide.with(context).load(item.getHeadPic())
                    .transform(new CircleTransform(context))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(new ViewTarget<ImageView, GlideDrawable>(imageView) {
                        @Override
                        public void onResourceReady(GlideDrawable resource,
                                                    GlideAnimation<? super GlideDrawable> glideAnimation) {
                            imageView.setImageDrawable(resource);
                            imageView.setBackground(context.getResources().getDrawable(R.drawable.circle));
                        }
                    
                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            // The default avatar is set after the super call, so it is the image
                            // the row shows when a load fails.
                            super.onLoadFailed(e, errorDrawable);
                            imageView.setImageResource(R.mipmap.img_user_default_export);
                        }
                    });

            holder.setText(R.id.nameTextView,item.getName());
            // Only "1" makes the label visible; other values hide it on a recycled row.
            if("1".equals(item.getIsBackgroundAppointment())){
                holder.setVisibility(R.id.backgroundAddTextView,View.VISIBLE);
            }else{
                holder.setVisibility(R.id.backgroundAddTextView,View.GONE);
            }
        }
    }
}
