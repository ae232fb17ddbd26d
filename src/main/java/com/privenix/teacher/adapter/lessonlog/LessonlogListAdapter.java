/*
 * Binds one row per day. Each AppSchedule row shows its day label and fills a nested MyListView
 * with a LessonlogCancelAdapter over that day's lessons, passing the flag through. Only when flag
 * is 1 does tapping a nested lesson open ScheduleLessonDetailActivity, with that lesson's id under
 * "lessonId"; for any other flag the tap does nothing.
 */
package com.privenix.teacher.adapter.lessonlog;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.privenix.core.widget.MyListView;
import com.privenix.piggy_app.beans.lesson.AppSchedule;
import com.privenix.teacher.R;
import com.privenix.teacher.ui.main.schedule.ScheduleLessonDetailActivity;

import java.util.List;

import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.SuperViewHolder;

public class LessonlogListAdapter extends SuperAdapter<AppSchedule> {
    private Context context;
    private List list;
    /**
     * Passed to every nested LessonlogCancelAdapter, and also checked on each nested item click.
     */
    private int flag;

    public LessonlogListAdapter(Context context, List<AppSchedule> lists, int flag) {
        super(context, lists, R.layout.lessonlog_cancel_adapter);
        this.context = context;
        this.list = lists;
        this.flag = flag;
    }

    @Override
    public void onBind(final SuperViewHolder holder, final int viewType, final int layoutPosition, final AppSchedule item) {
        if(item != null){
            holder.setText(R.id.timeTextView, item.getDayShow());
            MyListView listView = holder.findViewById(R.id.listView);
            // A new nested adapter is built on each bind, so a recycled row never keeps the
            // previous day's lessons.
            LessonlogCancelAdapter adapter = new LessonlogCancelAdapter(getContext(), item.getLessonListByDay(),flag);
            listView.setAdapter(adapter);

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                    if(flag == 1){
                        Intent intent = new Intent(getContext(), ScheduleLessonDetailActivity.class);
                        // position indexes the same list that was given to the nested adapter, so
                        // the tapped row maps to that lesson's id.
                        intent.putExtra("lessonId", item.getLessonListByDay().get(position).getId());
                        getContext().startActivity(intent);
                    }
                }
            });
        }
    }
}
