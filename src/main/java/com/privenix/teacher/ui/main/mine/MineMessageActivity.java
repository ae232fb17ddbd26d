/*
 * Shows the current user's locally stored messages in a pull-to-refresh list, read 20 at a time
 * from the greenDAO message table, and lets the user delete checked messages or open what a
 * message refers to. setData is the one loader: it recounts matching rows into totalResult,
 * replaces or extends the list the adapter shares, ends the refresh or load-more animation and
 * toggles the empty-state views. Refresh resets pageNo to 1, while load-more advances it only
 * while fewer rows are loaded than exist. The right toolbar button drives an edit mode tracked by
 * isDelete, and a tap on a row routes by message type.
 */
package com.privenix.teacher.ui.main.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Bind;

import com.google.gson.Gson;
import com.privenix.core.base.BaseBean;
import com.privenix.core.base.OnClickListener;
import com.privenix.core.util.AppSession;
import com.privenix.core.util.click.AntiShake;
import com.privenix.greendao.GreenDaoManager;
import com.privenix.greendao.gen.MessageDao;
import com.privenix.greendao.model.Message;
import com.privenix.overrideUI.Toast;
import com.privenix.piggy_app.beans.people.MessageVO;
import com.privenix.piggy_app.util.StringUtil;
import com.privenix.teacher.R;
import com.privenix.teacher.adapter.mine.MineMessageAdapter;
import com.privenix.teacher.base.TeacherBaseActivity;
import com.privenix.teacher.base.TeacherCallBack;
import com.privenix.teacher.base.TeacherUrl;
import com.privenix.teacher.ui.main.schedule.ScheduleLessonDetailActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.request.RequestCall;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class MineMessageActivity extends TeacherBaseActivity implements AdapterView.OnItemClickListener {
    @Bind(R.id.mineMessageSmartRefresh)
    SmartRefreshLayout mineMessageSmartRefresh;
    @Bind(R.id.messageListView)
    ListView listView;
    @Bind(R.id.noDataLayout)
    LinearLayout noDataLayout;
    @Bind(R.id.topLine)
    View topLine;
    /**
     * True once the checkboxes are shown and the right button reads delete, so the next
     * right-button press deletes instead of toggling.
     */
    private boolean isDelete = false;
    private MineMessageAdapter mineMessageAdapter;
    private MessageDao messageDao;
    /**
     * The adapter is built on this same instance in initView, so setData must clear and fill it in
     * place rather than reassign it, then notify the adapter.
     */
    private List<Message> list = new ArrayList<>();
    /**
     * One-based page index; page n covers rows (n - 1) * 20 up to n * 20 - 1 of the ordered query.
     */
    private int pageNo = 1;
    /**
     * Count of every matching row, recomputed on each setData call and compared with list.size()
     * to decide whether load-more has anything left.
     */
    private int totalResult = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_message_activity);
        setTitle();
        messageDao = GreenDaoManager.getInstance(MineMessageActivity.this).getmDaoSession().getMessageDao();
        // The refresh listeners and the adapter must exist before setData runs, because setData
        // notifies the adapter and finishes the refresh on the layout.
        initRefresh();
        initView();
        listView.setOnItemClickListener(this);
        setData();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    private void setTitle() {
        setTitleText(getString(R.string.message));
        setTitleTextColor(R.color.white);
        setLeftIcon(R.mipmap.ic_arrow_back_black1);
        setLeftOnClickFinish();
        setLeftTextColor(R.color.appRightTextWhite);
        setLeftToolbarPadding(20, 0, 0, 0);
        setRightTextColor(R.color.appRightTextWhite);
        setToolbarBackground(R.color.appBar);
        setRightText(getString(R.string.edit));

        setRightOnClickListener(new OnClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // In delete mode, every checked row in the adapter is deleted from the database by
                // key and its id is appended to a comma-joined string; for example, checked ids 5
                // and 9 give "5,9". That string is only used to tell whether anything was deleted.
                if (isDelete) {
                    // Delete every checked message locally and collect their ids
                    String checkedMessageIds = "";
                    Message temp;
                    for (int i = 0; i < mineMessageAdapter.getData().size(); i++) {
                        temp = mineMessageAdapter.getData().get(i);
                        if (temp != null && temp.isChecked()) {
                            if (StringUtil.isEmpty(checkedMessageIds)) {
                                checkedMessageIds += temp.getId();
                            } else {
                                checkedMessageIds += "," + temp.getId();
                            }
                            messageDao.deleteByKey(temp.getId());
                        }
                    }
                    // Nothing was checked, so edit mode is left and the back-arrow toolbar
                    // restored without reloading.
                    if (StringUtil.isEmpty(checkedMessageIds)) {
                        mineMessageAdapter.setCheckBoxOFF();
                        setRightText(getString(R.string.edit));
                        isDelete = false;
                        setLeftIcon(R.mipmap.ic_arrow_back_black1);
                        setLeftOnClickFinish();
                        setLeftText("");
                        setLeftToolbarPadding(0, 0, 0, 0);
                    } else {
                        mineMessageAdapter.setCheckBoxOFF();
                        setRightText(getString(R.string.edit));
                        isDelete = false;
                        // Cleared and reloaded from page 1 so deleted rows do not stay on screen.
                        list.clear();
                        pageNo = 1;
                        // Re-enables load-more, which finishLoadmoreWithNoMoreData may have turned
                        // off on an earlier pull.
                        mineMessageSmartRefresh.setLoadmoreFinished(false);
                        setData();
                        setLeftIcon(R.mipmap.ic_arrow_back_black1);
                        setLeftOnClickFinish();
                        setLeftText("");
                        setLeftToolbarPadding(0, 0, 0, 0);
                    }
                } else {
                    // Outside delete mode, checkboxes that are already showing are just hidden.
                    // Otherwise they are shown, the right button becomes delete, and the back
                    // arrow is replaced by a cancel text.
                    if (mineMessageAdapter.isCheckBoxShow()) {
                        mineMessageAdapter.setCheckBoxOFF();
                    } else {
                        mineMessageAdapter.setCheckBoxOn();
                        setRightText(getString(R.string.delete_text));
                        setLeftIcon(0);
                        setLeftText(getString(R.string.cancel_text));
                        setLeftToolbarPadding(20, 0, 0, 0);
                        // Cancel leaves edit mode without deleting anything and puts the back
                        // arrow and its finish action back.
                        setLeftOnClickListener(new OnClickListener() {
                            @Override
                            public void onNoDoubleClick(View v) {
                                isDelete = false;
                                setLeftText("");
                                setLeftIcon(R.mipmap.ic_arrow_back_black1);
                                setLeftOnClickFinish();
                                setRightText(getString(R.string.edit));
                                setLeftToolbarPadding(0, 0, 0, 0);
                                mineMessageAdapter.setCheckBoxOFF();
                            }
                        });
                        isDelete = true;
                    }
                }
            }
        });
    }

    /**
     * Both callbacks post their work to the layout's queue, so setData runs on the main thread
     * after the current callback has returned.
     */
    private void initRefresh() {
        mineMessageSmartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mineMessageSmartRefresh.post(new Runnable() {
                    @Override
                    public void run() {
                        // A refresh always restarts from the first page, and setData then replaces
                        // the list instead of appending to it.
                        pageNo = 1;
                        mineMessageSmartRefresh.setLoadmoreFinished(false);
                        setData();
                    }
                });
            }
        });
        mineMessageSmartRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                mineMessageSmartRefresh.post(new Runnable() {
                    @Override
                    public void run() {
                        // Example: with totalResult 45, two loaded pages give 40 rows, so page 3
                        // loads the last 5; the next pull sees 45 and reports no more data.
                        if (list.size() < totalResult) {
                            pageNo++;
                            setData();
                        } else {
                            mineMessageSmartRefresh.finishLoadmoreWithNoMoreData();
                        }
                    }
                });
            }
        });
    }

    private void initView() {
        // The adapter holds the activity's list itself, so later changes made by setData show up
        // after a notify.
        mineMessageAdapter = new MineMessageAdapter(MineMessageActivity.this, list, false);
        listView.setAdapter(mineMessageAdapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        // The body runs only when AntiShake.check returns false for this view's id.
        if (!AntiShake.check(view.getId())) {
            // Only rows whose status is not "1" are updated, and the adapter is then redrawn to
            // show the new state.
            if (!"1".equals(list.get(position).getStatus())) {
                // Mark the message as read
                updateMessageStatus(list.get(position).getId(), "1");
                mineMessageAdapter.notifyDataSetHasChanged();
            }
            // Routes on the message type string; CARD_EXPIRE_REMIND and any type not listed do
            // nothing.
            switch (list.get(position).getMessageType()) {
                case "SYSTEM_MESSAGE":
                    // System messages are first looked up on the server with the token and locale
                    // headers. The detail screen opens only when the response's data is non-null;
                    // otherwise a message-not-exist toast is shown.
                    RequestCall call = OkHttpUtils.post()
                            .url(TeacherUrl.messageDetail)
                            .addHeader("token", AppSession.getToken())
                            .addHeader("locale", AppSession.getLanguage())
                            .addParams("messageId", list.get(position).getMessageBusinessId())
                            .build();
                    call.execute(new TeacherCallBack(MineMessageActivity.this) {
                        @Override
                        public void onResponse(BaseBean response, int id) {
                            super.onResponse(response, id);
                            MessageVO message = new Gson().fromJson(response.getReturnData(), MessageVO.class);
                            if (message.getData() != null) {
                                Intent systemMessageIntent = new Intent(MineMessageActivity.this, MineMessageDetailActivity.class);
                                systemMessageIntent.putExtra("messageId", list.get(position).getMessageBusinessId());
                                startActivity(systemMessageIntent);
                            } else {
                                Toast.makeText(MineMessageActivity.this, R.string.message_not_exist, Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                    break;
                // Both leave types open the leave record list, passing the message's business id
                // as leaveId.
                case "TEACHER_LEAVE":
                case "TEACHER_SICK_LEAVE":
                    Intent leaveIntent = new Intent(MineMessageActivity.this, MineLeaveRecordListActivity.class);
                    leaveIntent.putExtra("leaveId", list.get(position).getMessageBusinessId());
                    startActivity(leaveIntent);
                    break;
                // All lesson-related types open the lesson detail screen, keyed by the message's
                // business id.
                case "LESSON_REMIND":
                case "CANCEL_LESSON":
                case "ADJUST_LESSON":
                case "ADD_THIRD_PLATFORM_LESSON_LOG_REMIND":
                case "APPOINTMENT_LESSON":
                case "APPROVAL_ADJUST_LESSON":
                case "APPROVAL_CANCEL_LESSON":
                case "ADD_LESSON_RECORD":
                    Intent lessonIntent = new Intent(MineMessageActivity.this, ScheduleLessonDetailActivity.class);
                    lessonIntent.putExtra("lessonId", list.get(position).getMessageBusinessId());
                    startActivity(lessonIntent);
                    break;
                case "CARD_EXPIRE_REMIND":
                    break;
            }
        }
    }

    private void setData() {
        QueryBuilder<Message> queryBuilder = messageDao.queryBuilder();
        // Only rows with user type 3 or 0 that belong to the logged-in user are included, newest
        // first.
        queryBuilder.where(MessageDao.Properties.UserType.in(3, 0));
        queryBuilder.where(MessageDao.Properties.UserId.in(AppSession.getUserId()));
        queryBuilder.orderDesc(MessageDao.Properties.CreateTime);
        // The total is taken from the full, unpaged result before offset and limit are applied.
        totalResult = queryBuilder.list().size();
        // Page through the local messages, 20 per page
        queryBuilder.offset((pageNo - 1) * 20)
                .limit(20);

        // Page 1 replaces the list and later pages append to it; the matching finish call stops
        // whichever animation started the load.
        if (pageNo == 1) {
            list.clear();
        }
        list.addAll(queryBuilder.list());
        if (pageNo == 1) {
            mineMessageAdapter.notifyDataSetHasChanged();
            mineMessageSmartRefresh.finishRefresh();
        } else {
            mineMessageAdapter.notifyDataSetHasChanged();
            mineMessageSmartRefresh.finishLoadmore();
        }
        // An empty list hides the list and its divider and shows the no-data layout; any rows
        // reverse this.
        if (list.isEmpty()) {
            noDataLayout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            topLine.setVisibility(View.GONE);
        } else {
            noDataLayout.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            topLine.setVisibility(View.VISIBLE);
        }
    }
}
