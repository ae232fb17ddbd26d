package com.privenix.teacher.base;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.privenix.core.app.CoreApplication;
import com.privenix.core.base.BaseBean;
import com.privenix.core.util.Logcat;
import com.privenix.overrideUI.Toast;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

/**
 * The app's request callback: parses the server envelope into BaseBean, toasts returnMsg on a
 * non-"OK" state and toggles the no-network / failure layouts the caller hands in. The variants
 * share private helpers only, so overrides that call another variant as super cannot recurse.
 */
public class TeacherCallBack extends Callback<BaseBean> {

    /** The screen the request belongs to; nothing is shown once it is finishing. */
    private Activity owner;

    public TeacherCallBack() {
    }

    public TeacherCallBack(Activity activity) {
        owner = activity;
    }

    @Override
    public BaseBean parseNetworkResponse(Response response, int id) throws Exception {
        BaseBean bean = new Gson().fromJson(response.body().string(), BaseBean.class);
        if (bean == null || bean.getReturnState() == null) {
            throw new IllegalStateException("no reply envelope");
        }
        return bean;
    }

    @Override
    public void onResponse(BaseBean response, int id) {
        response(response, null, null);
    }

    public void onResponse(BaseBean response, int id, LinearLayout noNetLayout, LinearLayout noOkLayout) {
        response(response, noNetLayout, noOkLayout);
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        error(call, e, null, null);
    }

    public void onError(Call call, Exception e, int id, LinearLayout noNetLayout, LinearLayout noOkLayout) {
        error(call, e, noNetLayout, noOkLayout);
    }

    /**
     * Called on every failed request (network, HTTP status, unreadable reply).
     */
    public void onError(Call call, Exception e) {
        Logcat.e(String.valueOf(e));
    }

    private void response(BaseBean response, LinearLayout noNetLayout, LinearLayout noOkLayout) {
        boolean ok = "OK".equals(response.getReturnState());
        show(noNetLayout, false);
        show(noOkLayout, !ok);
        if (!ok && !TextUtils.isEmpty(response.getReturnMsg()) && (owner == null || !owner.isFinishing())) {
            Toast.makeText(CoreApplication.getInstance().getApplicationContext(), response.getReturnMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    private void error(Call call, Exception e, LinearLayout noNetLayout, LinearLayout noOkLayout) {
        // An IOException is the network; anything else (HTTP status, unreadable reply) a failure.
        boolean network = e instanceof IOException;
        show(noNetLayout, network);
        show(noOkLayout, !network);
        onError(call, e);
    }

    private static void show(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
