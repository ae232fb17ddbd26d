/*
 * Shows the teacher's leave records in a paged list with pull-to-refresh and load more, and lets
 * the teacher start a new request or cancel an existing one. pageNo is the shared state: refresh
 * resets it to 1, load more raises it, and netData sends whichever page it names, lowering it
 * again when a later page fails. The toolbar's right text opens MineLeaveActivity for a result,
 * and a successful request there makes onActivityResult reload from page 1. A cancel press in the
 * adapter comes back through cancelButton and opens a confirmation dialog. On success, that record
 * is marked as no longer cancellable.
 */
package com.privenix.teacher.ui.main.mine;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.privenix.core.base.BaseBean;
import com.privenix.core.base.OnClickListener;
import com.privenix.core.util.AppSession;
import com.privenix.core.util.MyDialog;
import com.privenix.core.util.click.AntiShake;
import com.privenix.overrideUI.Toast;
import com.privenix.piggy_app.beans.people.AppTeacherLeave;
import com.privenix.piggy_app.beans.people.AppTeacherLeaveListRequest;
import com.privenix.piggy_app.beans.people.TeacherLeaveList;
import com.privenix.teacher.R;
import com.privenix.teacher.adapter.schedule.ScheduleLeaveAdapter;
import com.privenix.teacher.adapter.schedule.ScheduleLeaveRecordAdapter;
import com.privenix.teacher.base.TeacherBaseActivity;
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

public class MineLeaveRecordListActivity extends TeacherBaseActivity implements ScheduleLeaveAdapter.BtnClickListener{
    @Bind(R.id.leaveRecordListView)
    ListView leaveRecordListView;
    @Bind(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    @Bind(R.id.noDataLayout)
    LinearLayout noDataLayout;
    @Bind(R.id.noNetLayout)
    LinearLayout noNetLayout;
    @Bind(R.id.noOkLayout)
    LinearLayout noOkLayout;

    /**
     * Built once in initView over list, and every change to list is followed by
     * notifyDataSetHasChanged.
     */
    private ScheduleLeaveRecordAdapter adapter;
    /**
     * Items from all loaded pages in request order; page 1 replaces the contents and later pages
     * append.
     */
    private List<AppTeacherLeaveListRequest> list = new ArrayList<>();
    /**
     * The 1-based page sent as pageNo; it goes back to 1 only through refresh or onActivityResult.
     */
    private int pageNo = 1;
    /**
     * Set by getDialog and dismissed by netCancelLeave once the server answers OK.
     */
    private Dialog dialog = null;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_leaverecord_list_activity);
        setTitle();
        // The adapter must exist before netData, because its callback notifies the adapter. The
        // refresh and load-more listeners are attached only after the first request has started.
        initView();
        netData();
        smartRefresh.setOnRefreshListener(onRefreshListener);
        smartRefresh.setOnLoadmoreListener(onLoadmoreListener);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * MineLeaveActivity sets result code 1 after a successful request, and the list is then
     * emptied and reloaded from page 1, with load more open again. Other codes, including a back
     * press, leave the list as it is.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (1 == resultCode){
            list.clear();
            pageNo=1;
            smartRefresh.setLoadmoreFinished(false);
            netData();
            leaveRecordListView.setSelection(0);
        }
    }

    private void setTitle(){
        setTitleText(getString(R.string.leave_record));
        setTitleTextColor(R.color.white);
        setRightText(getString(R.string.ask_for_leave));
        setRightTextColor(R.color.white);
        setLeftIcon(R.mipmap.ic_arrow_back_black1);
        setLeftOnClickFinish();
        setToolbarBackground(R.color.appBar);
    }

    /**
     * Request code 0 is never checked on return; onActivityResult reacts only to result code 1.
     */
    @OnClick(R.id.baseRightTextView)
    public void onClick(View view) {
        if (AntiShake.check(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.baseRightTextView:
                Intent intent = new Intent(this, MineLeaveActivity.class);
                startActivityForResult(intent, 0);
                break;

            default:
                break;
        }
    }

    private void initView() {
        adapter = new ScheduleLeaveRecordAdapter(this, list, this);
        leaveRecordListView.setAdapter(adapter);
    }

    /**
     * Loads the page in pageNo, 20 records at a time. An empty page stops further load more. If
     * the list is empty after the merge, the no-data layout is shown instead of the list. The base
     * callback is handed the no-net and no-OK layouts.
     */
    private void netData() {
        noDataLayout.setVisibility(View.GONE);
        RequestCall call = OkHttpUtils
                .post()
                .url(TeacherUrl.getLeaveList)
                .addHeader("token", AppSession.getToken())
                .addHeader("locale", AppSession.getLanguage())
                .addParams("teacherId", AppSession.getTeacherId())
                .addParams("pageNo", String.valueOf(pageNo))
                .addParams("pageSize", "20")
                .build();
        call.execute(new TeacherCallBack(MineLeaveRecordListActivity.this) {
            @Override
            public void onResponse(BaseBean response, int id) {
                super.onResponse(response, id, noNetLayout, noOkLayout);
                if (response.getReturnState().equals("OK")){
                    TeacherLeaveList teacherLeaveList = new Gson().fromJson(response.getReturnData(), TeacherLeaveList.class);
                    if (teacherLeaveList.getGetTeacherListPage().isEmpty()){
                        smartRefresh.finishLoadmoreWithNoMoreData();
                    }
                    // For page 1 the old items are removed only at this point, so a refresh keeps
                    // showing them until the new page arrives.
                    if (pageNo == 1){
                        list.clear();
                    }
                    list.addAll(teacherLeaveList.getGetTeacherListPage());
                    if (list.size()==0){
                        noDataLayout.setVisibility(View.VISIBLE);
                        leaveRecordListView.setVisibility(View.GONE);
                    }else{
                        noDataLayout.setVisibility(View.GONE);
                        leaveRecordListView.setVisibility(View.VISIBLE);
                        adapter.notifyDataSetHasChanged();
                    }
                    adapter.notifyDataSetHasChanged();


                } else if (pageNo > 1) {
                    // A page that did not come is asked for again by the next load more.
                    pageNo--;
                }
                // Both indicators are finished on every response and every error, whichever
                // gesture started the request.
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id, noNetLayout, noOkLayout);
                // Example: a load more that raised pageNo from 2 to 3 and then failed drops it
                // back to 2, so the next load more asks for page 3 again. Page 1 is never lowered.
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
            // The work is posted to the refresh layout's queue rather than run inside the listener
            // callback.
            smartRefresh.post(new Runnable() {

                @Override
                public void run() {
                    pageNo = 1;
                    // Reopens load more, which an earlier empty page may have closed with
                    // finishLoadmoreWithNoMoreData.
                    smartRefresh.setLoadmoreFinished(false);
                    netData();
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

                    // Raised before the request is sent; netData lowers it again on a non-OK
                    // answer or an error.
                    pageNo++;
                    netData();
                }
            });
        }
    };


    /**
     * Reuses the leave confirmation layout with a cancel-leave title. Cancel only closes the
     * dialog. Submit leaves it open until netCancelLeave gets an OK, so a failed cancel keeps the
     * dialog on screen.
     */
    private void getDialog(final String id, final int parentPosition, final int position){
        View view = LayoutInflater.from(this).inflate(R.layout.ensure_leave_dialog,null);
        dialog = new MyDialog(this, view);
        TextView cancel = view.findViewById(R.id.cancelTextView);
        TextView submit = view.findViewById(R.id.submitTextView);
        TextView title = view.findViewById(R.id.dialogTitleTextView);
        title.setText(R.string.ensure_ask_forleave);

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
                netCancelLeave(id, parentPosition, position);

            }
        });

        dialog.show();
    }

    /**
     * Sends the record id as teacherLevelId. On OK, the record at position inside the group at
     * parentPosition gets canCancel set to false and the list is redrawn. The positions are the
     * ones from when the button was pressed, so they must still point at the same record when the
     * response arrives.
     */
    private void netCancelLeave(String id, final int parentPosition, final int position){
        RequestCall call = OkHttpUtils
                .post()
                .url(TeacherUrl.cancelLeave)
                .addHeader("token", AppSession.getToken())
                .addHeader("locale", AppSession.getLanguage())
                .addParams("teacherLevelId", id)
                .build();
        call.execute(new TeacherCallBack(MineLeaveRecordListActivity.this) {
            @Override
            public void onResponse(BaseBean response, int id) {
                super.onResponse(response, id);
                if (response.getReturnState().equals("OK")){
                    Toast.makeText(MineLeaveRecordListActivity.this, R.string.cancel_leave_success, Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                    AppTeacherLeave appTeacherLeave = list.get(parentPosition).getAppTeacherLeaveList().get(position);
                    appTeacherLeave.setCanCancel(false);
                    adapter.notifyDataSetHasChanged();
                }
            }
        });
    }

    /**
     * Called by the adapter for a cancel press; it only opens the confirmation dialog and sends
     * nothing yet.
     */
    @Override
    public void cancelButton(String id, int parentPosition, int position) {
        getDialog(id, parentPosition, position);
    }
}
