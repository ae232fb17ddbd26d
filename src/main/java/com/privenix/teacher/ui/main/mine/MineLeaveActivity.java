/*
 * Lets a teacher pick the start and end dates of a leave, shows how many days it covers, and sends
 * the request after a confirmation dialog. A click on either date text opens a year-month-day
 * picker. The chosen date is written back into that text and then goes through initDays, which may
 * pull the end date back to the start and updates the day count. The confirm button checks both
 * texts and opens the dialog. The dialog's submit calls netLeave, which on success returns result
 * code 1 and closes the screen. The date texts hold all the state: the choose_time placeholder
 * marks a date not yet picked, and yyyy/MM/dd text marks a picked one.
 */
package com.privenix.teacher.ui.main.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.privenix.core.base.BaseBean;
import com.privenix.core.base.OnClickListener;
import com.privenix.core.util.AppSession;
import com.privenix.core.util.DateUtil;
import com.privenix.core.util.IOSPickerUtil;
import com.privenix.core.util.MyDialog;
import com.privenix.core.util.click.AntiShake;
import com.privenix.overrideUI.Toast;
import com.privenix.piggy_app.util.StringUtil;
import com.privenix.teacher.R;
import com.privenix.teacher.base.TeacherBaseActivity;
import com.privenix.teacher.base.TeacherCallBack;
import com.privenix.teacher.base.TeacherUrl;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.request.RequestCall;

import java.util.Calendar;
import java.util.Date;

public class MineLeaveActivity extends TeacherBaseActivity {

    @Bind(R.id.startTimeTextView)
    TextView startTimeTextView;
    @Bind(R.id.endTimeTextView)
    TextView endTimeTextView;
    @Bind(R.id.daysTextView)
    TextView daysTextView;
    @Bind(R.id.ensureButton)
    Button ensureButton;

    /**
     * Rebuilt on every date-text click, so it belongs to whichever text was tapped last.
     */
    private TimePickerView timePickerView;
    /**
     * Set by getDialog and read by its listeners; each confirm press creates a new dialog.
     */
    private MyDialog dialog = null;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_leave_activity);
        setTitle();
    }

    @Override
    public void onStart() {
        super.onStart();
    }
    private void setTitle(){
        setTitleText(getString(R.string.ask_for_leave));
        setTitleTextColor(R.color.white);
        setLeftIcon(R.mipmap.ic_arrow_back_black1);
        setLeftOnClickFinish();
        setToolbarBackground(R.color.appBar);
    }

    @OnClick({R.id.ensureButton, R.id.startTimeTextView, R.id.endTimeTextView})
    public void onClick(View view) {
        // AntiShake decides by view id whether a tap counts as a repeat, and a repeat is dropped
        // before any picker or dialog opens.
        if (AntiShake.check(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.startTimeTextView:
                initStartDateChoose(startTimeTextView);
                break;
            case R.id.endTimeTextView:
                initEndDateChoose(endTimeTextView);
                break;
            case R.id.ensureButton:
                // A text that still equals choose_time has never been picked, so the request is
                // refused with the enter_leave message.
                if (startTimeTextView.getText().equals(getString(R.string.choose_time)) ||
                        endTimeTextView.getText().equals(getString(R.string.choose_time))) {
                    Toast.makeText(this, R.string.enter_leave, Toast.LENGTH_SHORT).show();
                } else if (!DateUtil.compareTime(startTimeTextView.getText().toString(), endTimeTextView.getText().toString(), "yyyy/MM/dd")) {
                    // Reached when compareTime returns false for start and end; a true result
                    // shows the rule message instead and sends nothing.
                    getDialog();
                } else {
                    Toast.makeText(this, R.string.rule, Toast.LENGTH_SHORT).show();
                }
                break;

            default:
                break;
        }
    }

    //时间的选择
    private void initStartDateChoose(final TextView textView) {
        // The picker range runs from seven days after today to a hundred years after today, so no
        // date within the next week can be chosen.
        Calendar startDate = Calendar.getInstance();
        startDate.setTime(new Date());
        startDate.add(Calendar.DATE, +7);
        Calendar endDate = Calendar.getInstance();
        endDate.setTime(new Date());
        endDate.add(Calendar.YEAR, +100);
        // Only the year, month and day columns are shown. In English the column labels are empty;
        // otherwise the localized year, month and day strings are used. A choice is formatted as
        // yyyy/MM/dd, the same pattern every parse in this class uses.
        timePickerView = IOSPickerUtil.getDatePickerBuilderWithoutCancel(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                if (date != null) {
                    textView.setText(DateUtil.formatDate(date,"yyyy/MM/dd"));
                    initDays();
                }
            }
        }, "")
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("en".equals(AppSession.getLanguage()) ? "" : getString(R.string.year),
                        "en".equals(AppSession.getLanguage()) ? "" : getString(R.string.month),
                        "en".equals(AppSession.getLanguage()) ? "" : getString(R.string.ri), "", "", "")
                .setRangDate(startDate, endDate)
                .setDate(startDate)
                .isCyclic(false)
                .build();

        // When the text already holds a date, the picker opens on it instead of on the earliest
        // allowed day.
        if (!textView.getText().equals(getString(R.string.choose_time))){
            timePickerView.setDate(DateUtil.getCalendarByString(textView.getText().toString(), "yyyy/MM/dd"));
        }
        timePickerView.show();
    }


    //时间的选择
    private void initEndDateChoose(final TextView textView) {

        // The lower bound follows the chosen start date, so the end picker cannot go before it.
        // With no start chosen yet, it falls back to seven days after today, as in the start
        // picker.
        String startDateStr = String.valueOf(startTimeTextView.getText());
        Calendar startDate = Calendar.getInstance();
        if (StringUtil.isNotEmpty(startDateStr) && !startDateStr.equals(getString(R.string.choose_time))){
            startDate.setTime(DateUtil.parseString(startDateStr, "yyyy/MM/dd"));
        }else{
            startDate.setTime(new Date());
            startDate.add(Calendar.DATE, +7);
        }

        Calendar endDate = Calendar.getInstance();
        endDate.setTime(new Date());
        endDate.add(Calendar.YEAR, +100);
        timePickerView = IOSPickerUtil.getDatePickerBuilderWithoutCancel(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                if (date != null) {
                    textView.setText(DateUtil.formatDate(date,"yyyy/MM/dd"));
                    initDays();
                }
            }
        }, "")
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("en".equals(AppSession.getLanguage()) ? "" : getString(R.string.year),
                        "en".equals(AppSession.getLanguage()) ? "" : getString(R.string.month),
                        "en".equals(AppSession.getLanguage()) ? "" : getString(R.string.ri), "", "", "")
                .setRangDate(startDate, endDate)
                .setDate(startDate)
                .isCyclic(false)
                .build();

        // An end date that is already set becomes the picker's opening position.
        if (!textView.getText().equals(getString(R.string.choose_time))){
            timePickerView.setDate(DateUtil.getCalendarByString(textView.getText().toString(), "yyyy/MM/dd"));
        }
        timePickerView.show();
    }

    /**
     * Called after every picker choice. When both texts hold dates and compareTime returns true
     * for them, the end text is overwritten with the start text. The count adds one so that both
     * end days are counted: a daysBetween result of 2 shows as 3 followed by the day string. A
     * parse failure is caught and printed, and the previous count stays on screen.
     */
    private void initDays() {
        String startDateStr = String.valueOf(startTimeTextView.getText());
        String endDateStr = String.valueOf(endTimeTextView.getText());
        if (StringUtil.isNotEmpty(startDateStr) && StringUtil.isNotEmpty(endDateStr) && !startDateStr.equals(getString(R.string.choose_time))
                && !endDateStr.equals(getString(R.string.choose_time)) && DateUtil.compareTime(startDateStr,endDateStr,"yyyy/MM/dd")){
            endTimeTextView.setText(startDateStr);
            endDateStr=startDateStr;
        }
        // Enabled on every call, whether or not a count could be shown.
        ensureButton.setEnabled(true);
        try {
            if (!startDateStr.equals(getString(R.string.choose_time)) && !endDateStr.equals(getString(R.string.choose_time))){
                int days= DateUtil.daysBetween(startDateStr,endDateStr,"yyyy/MM/dd");
                daysTextView.setText(days+1+getString(R.string.day));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the teacher id, both dates with slashes turned into dashes (yyyy/MM/dd becomes
     * yyyy-MM-dd) and a fixed reason string, with the session token and language as headers.
     */
    private void netLeave() {
        RequestCall call = OkHttpUtils
                .post()
                .url(TeacherUrl.leave)
                .addHeader("token", AppSession.getToken())
                .addHeader("locale", AppSession.getLanguage())
                .addParams("teacherId", AppSession.getTeacherId())
                .addParams("startTime", startTimeTextView.getText().toString().replace("/","-"))
                .addParams("endTime", endTimeTextView.getText().toString().replace("/","-"))
                .addParams("reason", "请假原因")
                .build();
        call.execute(new TeacherCallBack(MineLeaveActivity.this) {
            @Override
            public void onResponse(BaseBean response, int id) {
                super.onResponse(response, id);
                // Only an OK return state closes the screen. Result code 1 with addSuccess set is
                // what makes the record list's onActivityResult reload. Any other state leaves the
                // screen open with the dates kept.
                if (response.getReturnState().equals("OK")){
                    Toast.makeText(MineLeaveActivity.this, R.string.ask_leave_success, Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent();
                    intent.putExtra("addSuccess", true);
                    setResult(1, intent);
                    finish();
                }
            }
        });
    }

    /**
     * Cancel only closes the dialog. Submit closes it first and then sends the request, so no
     * dialog stays open if the request fails.
     */
    private void getDialog(){
        View view = LayoutInflater.from(this).inflate(R.layout.ensure_leave_dialog,null);
        dialog = new MyDialog(this, view);
        TextView cancel = view.findViewById(R.id.cancelTextView);
        TextView submit = view.findViewById(R.id.submitTextView);

        //设置dialog的屏幕位置
        Window dialogWindow=dialog.getWindow();
        WindowManager.LayoutParams lp= dialogWindow.getAttributes();
        lp.y=-167;
        dialogWindow.setAttributes(lp);  //控制dialog显示的位置

        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                dialog.cancel();

            }
        });

        submit.setOnClickListener(new OnClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                dialog.dismiss();
                netLeave();

            }
        });

        dialog.show();
    }
}
