package com.privenix.teacher.adapter.schedule;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.privenix.piggy_app.beans.people.Attachment;

import java.util.ArrayList;
import java.util.List;

/**
 * One page per courseware image, loaded with Glide.
 */
public class ImagePageAdapter extends PagerAdapter {

    private final Context context;
    /**
     * A copy: the screen clears its own list before each reload, and a pager adapter must not
     * change its count without notifyDataSetChanged.
     */
    private final List<Attachment> list;

    public ImagePageAdapter(Context context, List<Attachment> list) {
        this.context = context;
        this.list = new ArrayList<>(list);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        Glide.with(context).load(list.get(position).getUrl()).into(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
