// Small working replacement of SuperAdapter 3.6 (org.byteam.superadapter), written for this app from
// its callers: a one-layout list adapter on BaseAdapter over the caller's own list.
package org.byteam.superadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class SuperAdapter<T> extends BaseAdapter {

    private final Context context;
    private final List<T> data;
    private final int layoutResId;

    /** Keeps the given list itself (an empty one if null): callers change it and then notify. */
    public SuperAdapter(Context context, List<T> items, int layoutResId) {
        this.context = context;
        this.data = items != null ? items : new ArrayList<T>();
        this.layoutResId = layoutResId;
    }

    public abstract void onBind(SuperViewHolder holder, int viewType, int layoutPosition, T item);

    public Context getContext() {
        return context;
    }

    public List<T> getData() {
        return data;
    }

    public void notifyDataSetHasChanged() {
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SuperViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layoutResId, parent, false);
            holder = new SuperViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (SuperViewHolder) convertView.getTag();
        }
        onBind(holder, 0, position, getItem(position));
        return convertView;
    }
}
