/*
 * Lists one month's leave records inside a ScheduleLeaveRecordAdapter row. Each record shows its
 * submit time, leave dates, day count, and whether it is a leave (status 0) or a cancellation;
 * records that allow it also show a cancel control. Tapping that control reports the record id,
 * the outer month row's position and the record's own position to BtnClickListener, so the owner
 * can locate the record in the nested data.
 */
package com.privenix.teacher.adapter.schedule;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.privenix.core.base.OnClickListener;
import com.privenix.piggy_app.beans.people.AppTeacherLeave;
import com.privenix.teacher.R;

import java.util.List;

import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.SuperViewHolder;

public class ScheduleLeaveAdapter extends SuperAdapter<AppTeacherLeave> {
    private Context context;
    private BtnClickListener listener;
    /**
     * Position of the enclosing month row in the outer list, fixed when this adapter is built.
     */
    private int position;
    public ScheduleLeaveAdapter(Context context, List<AppTeacherLeave> lists , BtnClickListener clickListener , int position) {
        super(context, lists, R.layout.adapter_leave_record_detail);
        this.context = context;
        this.listener = clickListener;
        this.position = position;
    }

    @Override
    public void onBind(SuperViewHolder holder, final int viewType, final int layoutPosition, final AppTeacherLeave item) {
        if(item != null){
            holder.setText(R.id.submitTimeTextView,item.getSubmitTimeShow());
            holder.setText(R.id.leaveDateTextView,item.getLeaveTimeShow());
            holder.setText(R.id.leaveDaysTextView,item.getLeaveDays());
            // Status 0 shows the ask_for_leave label; any other value shows cancel_leave.
            holder.setText(R.id.leaveStatusTextView,item.getStatus()==0?getContext().getString(R.string.ask_for_leave):getContext().getString(R.string.cancel_leave));
            TextView cancelLeaveTextView = holder.findViewById(R.id.cancelLeaveTextView);
            if(item.isCanCancel()){
                cancelLeaveTextView.setVisibility(View.VISIBLE);
                cancelLeaveTextView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        // layoutPosition is captured at bind time, so it is the record's position
                        // when the row was last bound.
                        listener.cancelButton(item.getId(),position,layoutPosition);
                    }
                });
            }else{
                cancelLeaveTextView.setVisibility(View.GONE);
            }
        }
    }

    public interface BtnClickListener{
        void cancelButton(String id , int position, int layoutPosition);
    }
}
