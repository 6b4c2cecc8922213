/*
 * Turns a list of HomeBean into grid tiles, inflating item_home only when no view can be recycled
 * and caching its three child views in a ViewHolder kept as the view's tag. getCount, getItem and
 * getView all read the same list, so each position indexes the current contents, and each item id
 * is simply its position.
 */
package com.example.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.app.entity.HomeBean;
import com.example.app.util.BadgeView;
import com.example.qingdaoone.R;

import java.util.List;

/**
 * The home grid of WorkTaskActivity: one tile per HomeBean with its icon, its title and the badge
 * R.id.img_remark, shown while the bean's remark is true. The list is kept by reference, so
 * changes through getmDatas() appear after notifyDataSetChanged.
 */
public class HomeAdapter extends BaseAdapter {

    /**
     * Holds the caller's list itself, not a copy; it must not be null, because getCount calls
     * size() on it.
     */
    private List<HomeBean> mDatas;

    public HomeAdapter(List<HomeBean> datas) {
        this.mDatas = datas;
    }

    public List<HomeBean> getmDatas() {
        return mDatas;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled view already carries its ViewHolder as its tag, so findViewById runs only for
        // newly inflated views.
        if (convertView == null) {
            // Passing parent with attachToRoot false applies item_home's layout params without
            // adding the view, which the grid does itself.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home, parent, false);
            holder = new ViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.img_home_icon);
            holder.title = (TextView) convertView.findViewById(R.id.tv_home_title);
            holder.remark = (BadgeView) convertView.findViewById(R.id.img_remark);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        HomeBean bean = mDatas.get(position);
        holder.icon.setImageResource(bean.getResId());
        holder.title.setText(bean.getTitle());
        // Both branches are needed: a recycled view may still show a badge from an earlier bean,
        // so it is hidden explicitly when remark is false.
        if (bean.isRemark()) {
            holder.remark.show();
        } else {
            holder.remark.hide();
        }
        return convertView;
    }

    private static class ViewHolder {
        ImageView icon;
        TextView title;
        BadgeView remark;
    }
}
