/*
 * Groups leave records by month. Each row shows a month header and fills a nested MyListView with
 * a ScheduleLeaveAdapter over that month's records. The shared BtnClickListener and this row's
 * layoutPosition go to the nested adapter, so a cancel tap can be traced to both the month and the
 * record.
 */
package com.privenix.teacher.adapter.schedule;

import android.content.Context;

import com.privenix.core.util.DateUtil;
import com.privenix.core.widget.MyListView;
import com.privenix.piggy_app.beans.people.AppTeacherLeaveListRequest;
import com.privenix.teacher.R;

import java.util.List;

import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.SuperViewHolder;

public class ScheduleLeaveRecordAdapter extends SuperAdapter<AppTeacherLeaveListRequest> {
    private Context context;
    private ScheduleLeaveAdapter.BtnClickListener btnClickListener;

    public ScheduleLeaveRecordAdapter(Context context, List<AppTeacherLeaveListRequest> lists, ScheduleLeaveAdapter.BtnClickListener listener) {
        super(context, lists, R.layout.adapter_leave_record);
        this.context = context;
        this.btnClickListener = listener;
    }

    @Override
    public void onBind(SuperViewHolder holder, final int viewType, final int layoutPosition, final AppTeacherLeaveListRequest item) {
        if(item != null){
            // Parses the date with the pattern yyyy年MM月 and reformats it with the yearMonth string
            // resource.
            holder.setText(R.id.dateTextView,DateUtil.formatString(item.getDate(),"yyyy年MM月",getContext().getString(R.string.yearMonth)));
            MyListView listView = holder.findViewById(R.id.leaveListView);
            ScheduleLeaveAdapter adapter = new ScheduleLeaveAdapter(context,item.getAppTeacherLeaveList(),btnClickListener,layoutPosition);
            listView.setAdapter(adapter);
        }
    }
}
