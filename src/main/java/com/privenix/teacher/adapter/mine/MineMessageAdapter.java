/*
 * Shows message rows with a localized title, a date, a language-dependent body and an unread
 * marker, plus an optional checkbox for picking messages to delete. The selection is stored on
 * each Message through setChecked, so the owner can read the checked items from the data list.
 * setCheckBoxOn and setCheckBoxOFF switch the mode and rebind every row, and setCheckBoxOFF also
 * clears every selection.
 */
package com.privenix.teacher.adapter.mine;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.privenix.core.util.AppSession;
import com.privenix.core.util.DateUtil;
import com.privenix.core.util.PushMessageUtil;
import com.privenix.greendao.model.Message;
import com.privenix.teacher.R;

import java.util.List;

import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.SuperViewHolder;

public class MineMessageAdapter extends SuperAdapter<Message> {
    private boolean isDelete;//true为显示
    public MineMessageAdapter(Context context, List<Message> list, boolean isDelete) {
        super(context, list, R.layout.message_adapter);
        this.isDelete = isDelete;
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, final Message item) {
        holder.setText(R.id.titleTextView, PushMessageUtil.getMessageTitleShow(getContext(), item));
        holder.setText(R.id.timeTextView, DateUtil.formatDate(item.getCreateTime(), "yyyy/MM/dd"));
        // Only the language value "en" picks the English body; any other value, including null,
        // falls back to getMessage.
        if("en".equals(AppSession.getLanguage())){
            holder.setText(R.id.contentTextView, item.getEnMessage());
        }else{
            holder.setText(R.id.contentTextView, item.getMessage());
        }
        TextView unReadMessageCountTextView = holder.findViewById(R.id.unReadMessageCountTextView);
        // Status "0" shows the unread marker and every other status hides it, which also resets
        // the marker on a recycled row.
        if("0".equals(item.getStatus())){
            unReadMessageCountTextView.setVisibility(View.VISIBLE);
        }else {
            unReadMessageCountTextView.setVisibility(View.GONE);
        }

        CheckBox checkBox = holder.findViewById(R.id.checkBox);
        if (isDelete) {
            checkBox.setVisibility(View.VISIBLE);

            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    if (isChecked) {
                        item.setChecked(true);
                    } else {
                        item.setChecked(false);
                    }
                }
            });
        } else {
            checkBox.setVisibility(View.GONE);
        }
        // Runs in both modes, so the box always mirrors the item's stored selection even while it
        // is hidden.
        checkBox.setChecked(item.isChecked());
    }

    public void setCheckBoxOn() {
        isDelete = true;
        notifyDataSetHasChanged();
    }

    /**
     * Every message's flag is cleared here, so entering delete mode again starts with nothing
     * selected.
     */
    public void setCheckBoxOFF() {
        isDelete = false;
        for (Message temp : getData()) {
            temp.setChecked(false);
        }
        notifyDataSetHasChanged();
    }

    public boolean isCheckBoxShow() {
        return isDelete;
    }
}
