/*
 * Shows a teacher's lessons for one month in a refreshable list. The month being shown lives only
 * as the text of the date view. netScheduleList parses that text into month and monthDate, posts
 * the request, and on an OK reply refills the list and scrolls it. The arrows, the month picker
 * and pull-to-refresh each change or reuse that text and then call netScheduleList.
 * onActivityCreated must set the text before initView parses it, and onStart reloads on every
 * start.
 */
package com.privenix.teacher.ui.main.schedule;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.google.gson.Gson;
import com.privenix.core.base.BaseBean;
import com.privenix.core.util.AppSession;
import com.privenix.core.util.DateUtil;
import com.privenix.core.util.IOSPickerUtil;
import com.privenix.core.util.click.AntiShake;
import com.privenix.piggy_app.beans.lesson.AppSchedule;
import com.privenix.piggy_app.beans.lesson.LessonList;
import com.privenix.teacher.R;
import com.privenix.teacher.adapter.schedule.ScheduleAdapter;
import com.privenix.teacher.base.TeacherBaseFragment;
import com.privenix.teacher.base.TeacherCallBack;
import com.privenix.teacher.base.TeacherUrl;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.request.RequestCall;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

public class ScheduleFragment extends TeacherBaseFragment {
    @Bind(R.id.scheduleListView)
    ListView scheduleListView;
    @Bind(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    @Bind(R.id.noDataLayout)
    LinearLayout noDataLayout;
    @Bind(R.id.noNetLayout)
    LinearLayout noNetLayout;
    @Bind(R.id.noOkLayout)
    LinearLayout noOkLayout;
    /**
     * Handed to ScheduleAdapter when the adapter is created, and only ever cleared and refilled in
     * place, never reassigned.
     */
    List<AppSchedule> list = new ArrayList<>();
    ScheduleAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        HuaWeiEnglish();
        return inflater.inflate(R.layout.schedule_fragment, null);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This must run before initView, which parses the date text that it writes.
        setDefaultMonth();
        initView();
        initRefresh();
    }

    @Override
    public void onStart() {
        super.onStart();
        // This runs on every start, so returning to the fragment reloads whatever month the date
        // text still shows.
        setTitle();
        netScheduleList();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void setTitle() {
        setTitleText(getString(R.string.schedule));
        setTitleTextColor(R.color.white);
        setToolbarBackground(R.color.appBar);
    }

    @Bind(R.id.dateTextView)
    TextView textView;
    private int year;
    private int nowMonth;
    /**
     * This is the current month as "yyyy-MM", zero-padded. It is compared with the first row's day
     * to decide whether today's row is a scroll target.
     */
    private String nowYearAndMonth;

    private void getDefaultMonth() {
        Calendar cal = Calendar.getInstance();
        year = cal.get(Calendar.YEAR);
        nowMonth = (cal.get(Calendar.MONTH) + 1);
        // A one-digit month needs a leading zero. Month 3 has length 1 and gives year + "-03";
        // month 10 has length 2 and gives year + "-10".
        if (String.valueOf(nowMonth).length() == 1) {
            nowYearAndMonth=String.valueOf(year) + "-0" + nowMonth;
        }else {
            nowYearAndMonth=String.valueOf(year) + "-" + nowMonth;
        }
    }

    private void setDefaultMonth() {
        getDefaultMonth();
        textView.setText(DateUtil.formatString(year + "-" + nowMonth, "yyyy-MM", getString(R.string.yearMonth)));
    }

    private String month;
    private Date monthDate;

    private void initView() {
        // This turns the localized display text back into "yyyy-MM" and a Date, so the arrows have
        // a base month to step from.
        month = DateUtil.formatString(textView.getText().toString(), getString(R.string.yearMonth), "yyyy-MM");
        monthDate = DateUtil.parseString(month, "yyyy-MM");
        adapter = new ScheduleAdapter(getContext(), list);
        scheduleListView.setAdapter(adapter);
    }

    @OnClick({R.id.dateTextView, R.id.beforeMonthImageView, R.id.nextMonthImageView})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dateTextView:
                if (!AntiShake.check(view.getId())) {
                    initDateChoose();
                }
                break;
            case R.id.beforeMonthImageView:
                // Calendar.add rolls the year as needed, so stepping back from January lands on
                // December of the previous year. netScheduleList then parses the new text into
                // monthDate, so the next press steps from the month now shown.
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(monthDate);
                calendar.add(Calendar.MONTH, -1);
                textView.setText(getMonthText(calendar.getTime()));
                netScheduleList();
                break;
            case R.id.nextMonthImageView:
                Calendar nextMonthCalendar = Calendar.getInstance();
                nextMonthCalendar.setTime(monthDate);
                nextMonthCalendar.add(Calendar.MONTH, 1);
                textView.setText(getMonthText(nextMonthCalendar.getTime()));
                netScheduleList();
                break;
        }
    }

    private void initRefresh() {
        // The post reloads the current month and stops the spinner at once. The reply callback
        // calls finishRefresh again when it arrives.
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {
                smartRefresh.post(new Runnable() {
                    @Override
                    public void run() {
                        netScheduleList();
                        adapter.notifyDataSetChanged();
                        smartRefresh.finishRefresh();
                    }
                });
            }
        });
        // Load-more fetches nothing; it only ends the load-more spinner.
        smartRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(final RefreshLayout refreshlayout) {
                smartRefresh.post(new Runnable() {
                    @Override
                    public void run() {
                        smartRefresh.finishLoadmore();
                    }
                });
            }
        });
    }


    private String getMonthText(Date date) {
        return DateUtil.formatDate(date, getString(R.string.yearMonth));
    }

    private void netScheduleList() {
        noDataLayout.setVisibility(View.GONE);
        // The rows are cleared before the request goes out. The adapter is only notified once an
        // OK reply arrives.
        list.clear();
        month = DateUtil.formatString(textView.getText().toString(), getString(R.string.yearMonth), "yyyy-MM");
        monthDate = DateUtil.parseString(month, "yyyy-MM");
        // The month sent is captured here, so the reply can be checked against month, which any
        // later call overwrites.
        final String yearAndMonth = month;
        // The token and locale travel as headers; the teacher id and "yyyy-MM" month travel as
        // form parameters.
        RequestCall call = OkHttpUtils.post().url(TeacherUrl.scheduleList).addHeader("token", AppSession.getToken())
                .addHeader("locale", AppSession.getLanguage())
                .addParams("teacherId", AppSession.getTeacherId())
                .addParams("yearAndMonth", month)
                .build();
        call.execute(new TeacherCallBack(getActivity()) {
            @Override
            public void onResponse(BaseBean response, int id) {
                // The two status layouts are handed to the base callback together with the reply.
                super.onResponse(response, id, noNetLayout, noOkLayout);
                // A reply for a month no longer shown (a later request went out) is dropped, and
                // a reply replaces the rows, so replies in flight together do not add up.
                if (response.getReturnState().equals("OK") && yearAndMonth.equals(month)) {
                    // returnData is parsed by Gson into a LessonList, and its rows replace the old
                    // ones.
                    LessonList lessonList = new Gson().fromJson(response.getReturnData(), LessonList.class);
                    list.clear();
                    list.addAll(lessonList.getLessonList());
                    if (!list.isEmpty()) {
                    noDataLayout.setVisibility(View.GONE);
                    scheduleListView.setVisibility(View.VISIBLE);
                        String date =DateUtil.formatDate(new Date(), "yyyy-MM-dd");
                        // Only the first row is checked. Its day is assumed to start with a
                        // "yyyy-MM" prefix at least seven characters long.
                        String listYearAndMonth =list.get(0).getDay().substring(0, 7);
                        int scrollPosition = 0;
                        // In the current month the position becomes the last row whose day equals
                        // today's "yyyy-MM-dd" string. It stays 0 if no row matches.
                        if(listYearAndMonth.equals(nowYearAndMonth)){
                            for (int i = 0; i < list.size(); i++) {
                                if(list.get(i).getDay().equals(date)){
                                    scrollPosition = i;
                                }
                            }
                        }
                        // This loop overwrites the earlier choice. The position becomes the last
                        // row for which isStartDateBeforeEndDate(today, day) returns false. For
                        // example, if that holds for rows 1 and 3 of five, the list scrolls to row
                        // 3.
                        for (int i = 0; i < list.size(); i++) {
                            if(!com.privenix.piggy_app.util.DateUtil.isStartDateBeforeEndDate(date,list.get(i).getDay(),"yyyy-MM-dd")) {
                                scrollPosition = i;
                            }
                        }
                        final int position = scrollPosition;
                        // Posting delays the scroll until after notifyDataSetHasChanged below, so
                        // the scroll targets the new rows.
                        scheduleListView.post(new Runnable() {
                            @Override
                            public void run() {
                                scheduleListView.smoothScrollToPosition(position);
                            }
                        });
                    }else {
                        noDataLayout.setVisibility(View.VISIBLE);
                        scheduleListView.setVisibility(View.GONE);
                    }
                    adapter.notifyDataSetHasChanged();
                }
                // Both spinners are stopped whatever the return state or month check decided, so a
                // dropped or failed reply never leaves one running.
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id, noNetLayout, noOkLayout);
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
            }
        });
    }

    private TimePickerView timePickerView;

    private void initDateChoose() {
        // A new picker is built on every tap. Choosing a date writes its year and month into the
        // text, and netScheduleList reloads from that text.
        timePickerView = IOSPickerUtil.getDatePickerBuilderWithoutCancel(getContext(), new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                textView.setText(getMonthText(date));
                netScheduleList();
            }
        } , "")
                .setType(new boolean[]{true, true, false, false, false, false})// 设置显示选项
                .setLabel(("en".equals(AppSession.getLanguage()) ? "" : getString(R.string.year)),
                        ("en".equals(AppSession.getLanguage()) ? "" : getString(R.string.month)),
                        "", "", "", "")
                .build();
        // The picker opens on the month most recently parsed from the date text.
        timePickerView.setDate(DateUtil.getCalendarByString(month, "yyyy-MM"));
        timePickerView.show();
    }
}
