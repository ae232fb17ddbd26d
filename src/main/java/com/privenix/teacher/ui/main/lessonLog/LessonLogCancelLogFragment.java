/*
 * Shows the teacher's cancelled-lesson records as a paged list with pull-to-refresh and load-more.
 * initView wires the listeners and the adapter and makes the first request; every later request
 * comes from the two listeners, which set pageNo and then call netCancelList. The callback merges
 * each page into list and switches between the list and the empty view. pageNo is the state shared
 * by the listeners and the callback, and the callback steps it back when a later page fails.
 */
package com.privenix.teacher.ui.main.lessonLog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Bind;

import com.google.gson.Gson;
import com.privenix.core.base.BaseBean;
import com.privenix.core.base.BaseFragment;
import com.privenix.core.util.AppSession;
import com.privenix.piggy_app.beans.lesson.AppLessonCancelLogResponseVO;
import com.privenix.teacher.R;
import com.privenix.teacher.adapter.lessonlog.LessonLogCancelLogListAdapter;
import com.privenix.teacher.base.TeacherCallBack;
import com.privenix.teacher.base.TeacherUrl;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.request.RequestCall;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 课程记录-取消记录页面
 */
public class LessonLogCancelLogFragment extends BaseFragment {

    @Bind(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    @Bind(R.id.logListView)
    ListView listView;

    @Bind(R.id.noDataLayout)
    LinearLayout noDataLayout;
    @Bind(R.id.noNetLayout)
    LinearLayout noNetLayout;
    @Bind(R.id.noOkLayout)
    LinearLayout noOkLayout;

    LessonLogCancelLogListAdapter adapter;

    /**
     * These are the rows the adapter shows. The list is cleared and appended to in place and never
     * reassigned, because initView handed this same object to the adapter.
     */
    List<AppLessonCancelLogResponseVO.GetCancelRecordListPageBean> list = new ArrayList<>();

    /**
     * The page to request, starting at 1. Refresh sets it back to 1, and load-more adds 1 before
     * each request.
     */
    private int pageNo = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.lessonlog_list_fragment, null);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    private void initView() {

        // The listener fields are already set here, because field initializers run when the
        // fragment is constructed, before onActivityCreated.
        smartRefresh.setOnRefreshListener(onRefreshListener);
        smartRefresh.setOnLoadmoreListener(onLoadmoreListener);

        adapter = new LessonLogCancelLogListAdapter(getActivity(), list);
        listView.setAdapter(adapter);


        netCancelList();
    }

    private void netCancelList() {

        //==========领取网络数据时隐藏无数据页面==========
        noDataLayout.setVisibility(View.GONE);

        // A later page sends the month of the last loaded row that has one. Page 1 sends it empty,
        // as on the first load, since the rows loaded before are replaced.
        String month = "";
        for (AppLessonCancelLogResponseVO.GetCancelRecordListPageBean bean : list) {
            if (pageNo > 1 && !TextUtils.isEmpty(bean.getMonth())){
                month = bean.getMonth();
            }
        }

        // Each request asks for 20 rows of page pageNo for the session's teacher, with the session
        // token and language sent as headers.
        RequestCall requestCall = OkHttpUtils
                .post()
                .url(TeacherUrl.getCancelRecordListPage)
                .addHeader("token", AppSession.getToken())
                .addHeader("locale", AppSession.getLanguage())
                .addParams("teacherId", AppSession.getTeacherId())
                .addParams("pageNo",String.valueOf(pageNo))
                .addParams("pageSize","20")
                .addParams("month", month)
                .build();


        requestCall.execute(new TeacherCallBack(getActivity()) {
            @Override
            public void onResponse(BaseBean response, int id) {
                super.onResponse(response, id,noNetLayout,noOkLayout);
                if ("OK".equals(response.getReturnState())) {
                    AppLessonCancelLogResponseVO bean = new Gson()
                            .fromJson(response.getReturnData(), AppLessonCancelLogResponseVO.class);

                    // An empty page turns load-more off until a refresh calls
                    // setLoadmoreFinished(false). pageNo keeps its value: after an empty page 3 it
                    // stays 3 until refresh sets it to 1.
                    if (bean.getGetCancelRecordListPage().isEmpty()) {
                        smartRefresh.finishLoadmoreWithNoMoreData();
                    }

                    // Page 1 replaces the rows and later pages append to them. With 20 rows loaded
                    // and page 2 returning 20, list holds 40.
                    if (pageNo == 1) {
                        list.clear();
                    }
                    list.addAll(bean.getGetCancelRecordListPage());

                    // The empty view depends on the merged list, so an empty later page leaves the
                    // rows already shown in place.
                    if (list.size() == 0) {
                        //==========展示无数据页面==========
                        noDataLayout.setVisibility(View.VISIBLE);
                        //==========隐藏相关列表==========
                        listView.setVisibility(View.GONE);
                    } else {
                        //==========隐藏无数据页面==========
                        noDataLayout.setVisibility(View.GONE);
                        //==========展示相关列表==========
                        listView.setVisibility(View.VISIBLE);
                    }

                    adapter.notifyDataSetHasChanged();
                } else if (pageNo > 1) {
                    // A page that did not come is asked for again by the next load-more.
                    pageNo--;
                }

                // Both finish calls run after every response, whether its state is OK or not, so
                // whichever indicator started the request gets stopped.
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();

            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id, noNetLayout,noOkLayout);
                // A failed page 1 stays at 1, so the next refresh asks for it again.
                if (pageNo > 1) {
                    pageNo--;
                }

                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
            }
        });

    }

    OnRefreshListener onRefreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh(RefreshLayout refreshlayout) {
            // post defers the reset and the request to a later pass of the view's message queue,
            // so they run after onRefresh has returned.
            smartRefresh.post(new Runnable() {
                @Override
                public void run() {
                    pageNo = 1;
                    // This re-enables load-more that an earlier empty page turned off.
                    smartRefresh.setLoadmoreFinished(false);
                    netCancelList();
                }
            });
        }
    };

    OnLoadmoreListener onLoadmoreListener = new OnLoadmoreListener() {
        @Override
        public void onLoadmore(RefreshLayout refreshlayout) {
            smartRefresh.post(new Runnable() {
                @Override
                public void run() {
                    // pageNo is raised before the request, so both the month loop and the pageNo
                    // parameter see the new page; the callbacks lower it again on failure.
                    pageNo++;

                    netCancelList();
                }
            });
        }
    };
}
