/*
 * Binds one schedule row per day: a date header whose colors depend on the day's timeliness, and a
 * nested ListView with a ScheduleLessonAdapter over that day's lessons. The timeliness int reaches
 * the nested adapter as a string (0 becomes "0"), and that adapter uses it to choose how each
 * lesson's status is shown. Tapping any nested lesson opens ScheduleLessonDetailActivity with that
 * lesson's id.
 */
package com.privenix.teacher.adapter.schedule;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.privenix.core.util.DateUtil;
import com.privenix.core.util.ListViewUtil;
import com.privenix.piggy_app.beans.lesson.AppSchedule;
import com.privenix.piggy_app.beans.lesson.Lesson;
import com.privenix.teacher.R;
import com.privenix.teacher.ui.main.schedule.ScheduleLessonDetailActivity;

import java.util.List;

import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.SuperViewHolder;

/**
 * 【预约】中listview的适配器
 */
public class ScheduleAdapter extends SuperAdapter<AppSchedule> {
    private Context context;
    /**
     * Never assigned here; each row's lessons come from its bound item instead.
     */
    private List<Lesson> list;


    public ScheduleAdapter(Context context, List<AppSchedule> lists) {
        super(context, lists, R.layout.adapter_schedule);
        this.context = context;
    }

    @Override
    public void onBind(final SuperViewHolder holder, final int viewType, final int layoutPosition, final AppSchedule item) {
        if(item != null){
            // Parses the day as yyyy-MM-dd, formats it with the yearMonthWeek string resource,
            // then replaces "星期" with "周" in the weekday name.
            holder.setText(R.id.dateTextView, DateUtil.formatString(item.getDay(), "yyyy-MM-dd", getContext().getString(R.string.yearMonthWeek)).replaceAll("星期","周"));
            ListView listView = holder.findViewById(R.id.scheduleTimeListView);
            TextView dateTextView = holder.findViewById(R.id.dateTextView);

            // 0 gives a purple header with white text, -1 a gray header with white text, and 1 a
            // white header with purple text. Any other value sets no color, so a recycled header
            // keeps its previous look.
            if (item.getTimeliness()==0){
                dateTextView.setBackgroundResource(R.color.appLightPurple);
                dateTextView.setTextColor(getContext().getResources().getColor(R.color.white));
            }
            if (item.getTimeliness()==-1){
                dateTextView.setBackgroundResource(R.color.appGray);
                dateTextView.setTextColor(getContext().getResources().getColor(R.color.white));
            }
            if (item.getTimeliness()==1){
                dateTextView.setBackgroundResource(R.color.appWhite);
                dateTextView.setTextColor(getContext().getResources().getColor(R.color.appLightPurple));
            }
            int timeliness = item.getTimeliness();

            ScheduleLessonAdapter adapter = new ScheduleLessonAdapter(context,item.getLessonListByDay(),String.valueOf(timeliness));
            listView.setAdapter(adapter);

            // Called after setAdapter so the helper can measure this day's lesson rows when it
            // sets the nested list's height.
            ListViewUtil.setListViewHeightBasedOnChildren(listView);

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,final int position, long id) {
                    Intent intent =  new Intent(getContext(), ScheduleLessonDetailActivity.class);
                    intent.putExtra("lessonId", item.getLessonListByDay().get(position).getId());
                    getContext().startActivity(intent);
                }
            });
        }
    }

}
