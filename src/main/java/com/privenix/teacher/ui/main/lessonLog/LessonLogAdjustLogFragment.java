/*
 * Shows the teacher's lesson-adjustment applications as a paged list with pull-to-refresh and
 * load-more. Each request posts the teacher id, the current page number, a page size of 20 and a
 * month cursor. Each reply is parsed and either replaces the list on page 1 or is appended to it.
 * The page number is state shared by the refresh and load-more listeners and the reply callbacks,
 * which roll it back when a later page fails. Tapping a row opens
 * LessonLogAdjustClassDetailActivity with that row's application id.
 */
package com.privenix.teacher.ui.main.lessonLog;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Bind;

import com.google.gson.Gson;
import com.privenix.core.base.BaseBean;
import com.privenix.core.base.BaseFragment;
import com.privenix.core.base.OnItemClickListener;
import com.privenix.core.util.AppSession;
import com.privenix.piggy_app.beans.lesson.AppLessonAdjustLogResponseVO;
import com.privenix.teacher.R;
import com.privenix.teacher.adapter.lessonlog.LessonLogAdjustLogListAdapter;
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
 * 调课申请记录列表
 */
public class LessonLogAdjustLogFragment extends BaseFragment {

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

    LessonLogAdjustLogListAdapter adapter;
    /**
     * This same list instance is handed to the adapter, so it is only cleared and appended to,
     * never replaced; row positions index it directly.
     */
    List<AppLessonAdjustLogResponseVO.GetAdjustingRecordListPageBean> list = new ArrayList<>();
    /**
     * 1-based page number: refresh resets it to 1, load-more raises it, and a failed later page
     * lowers it again.
     */
    private int pageNo = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the root is not attached here and gets no layout parameters
        // from a container.
        return inflater.inflate(R.layout.lessonlog_list_fragment, null);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView dereferences smartRefresh and listView, so those views must already be bound
        // when it runs.
        initView();
    }

    /**
     * 初始化view
     */
    private void initView() {
        smartRefresh.setOnRefreshListener(onRefreshListener);
        smartRefresh.setOnLoadmoreListener(onLoadmoreListener);
        adapter = new LessonLogAdjustLogListAdapter(getActivity(), list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(onItemClickListener);
        // The first request runs with pageNo 1 and an empty list, so it sends an empty month.
        netAdjustList();
    }

    OnItemClickListener onItemClickListener = new OnItemClickListener() {
        @Override
        protected void onItemNoDoubleClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent(getActivity(), LessonLogAdjustClassDetailActivity.class);
            // position indexes list directly; this holds while the adapter keeps that same list.
            intent.putExtra("lessonAdjustApplyId", list.get(position).getLessonAdjustApplyId());
            startActivity(intent);
        }
    };

    OnRefreshListener onRefreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh(RefreshLayout refreshlayout) {
            // Both listeners post their work to the refresh layout's queue instead of running it
            // inside the callback.
            smartRefresh.post(new Runnable() {
                @Override
                public void run() {
                    pageNo = 1;
                    // Clears a no-more-data state left by an earlier empty page, so load-more
                    // works again after a refresh.
                    smartRefresh.setLoadmoreFinished(false);//可以加载更多
                    netAdjustList();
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
                    // The page is raised before the request; a failed reply or an error lowers it
                    // again.
                    pageNo++;
                    netAdjustList();
                }
            });
        }
    };

    /**
     * 老师调课申请的记录列表
     */
    private void netAdjustList() {
        // A later page sends the month of the last loaded item that has one. Page 1, a refresh too,
        // sends an empty month.
        noDataLayout.setVisibility(View.GONE);
        String month = "";
        for (AppLessonAdjustLogResponseVO.GetAdjustingRecordListPageBean bean : list) {
            if (pageNo > 1 && !TextUtils.isEmpty(bean.getMonth())) {
                month = bean.getMonth();
            }
        }
        RequestCall call = OkHttpUtils.post().url(TeacherUrl.getAdjustingRecordListPage)
                .addHeader("token", AppSession.getToken())
                .addHeader("locale", AppSession.getLanguage())
                .addParams("teacherId", AppSession.getTeacherId())
                .addParams("pageNo", String.valueOf(pageNo))
                .addParams("pageSize", "20")
                .addParams("month", month)
                .build();
        call.execute(new TeacherCallBack(getActivity()) {
            @Override
            public void onResponse(BaseBean response, int id) {
                super.onResponse(response, id, noNetLayout, noOkLayout);
                if ("OK".equals(response.getReturnState())) {
                    AppLessonAdjustLogResponseVO bean = new Gson().fromJson(response.getReturnData(), AppLessonAdjustLogResponseVO.class);
                    // An empty page marks the end of the data, and load-more stays off until the
                    // next refresh turns it back on.
                    if (bean.getGetAdjustingRecordListPage().isEmpty()) {
                        smartRefresh.finishLoadmoreWithNoMoreData();
                    }
                    // Page 1 replaces the list; for example, a refresh that gets 5 rows after 40
                    // were loaded leaves 5. Later pages append, so page 3 with 20 rows takes 40 to
                    // 60.
                    if (pageNo == 1) {
                        list.clear();
                    }
                    list.addAll(bean.getGetAdjustingRecordListPage());
                    // The empty view is judged on the whole list, not the page, so an empty page 3
                    // after 40 rows keeps the list visible.
                    if (list.size() == 0) {
                        noDataLayout.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                    } else {
                        noDataLayout.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                    }
                    adapter.notifyDataSetHasChanged();
                } else if (pageNo > 1) {
                    // A page that did not come is asked for again by the next load-more.
                    pageNo--;
                }
                // Both finish calls run on every reply, so whichever indicator started the request
                // stops.
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id, noNetLayout, noOkLayout);
                // An error also undoes the load-more increment. Page 1 is never lowered, so a
                // failed refresh still asks for page 1 next time.
                if (pageNo > 1) {
                    pageNo--;
                }
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
            }
        });
    }

}
