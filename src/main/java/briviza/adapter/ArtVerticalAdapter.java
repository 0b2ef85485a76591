/*
 * Backs a ListView of art entries and reuses rows through a ViewHolder stored in each row's tag. A
 * new row is inflated and its three child views are looked up once; later binds only refill the
 * cover, title and category. setListViewHeightBasedOnChildren builds a fresh row for every item
 * with getView and measures it, so it has to run after the list holds the data to be shown and
 * again whenever that data changes.
 */
package briviza.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.gov.misaza.zhwh.R;

import com.bumptech.glide.Glide;

import briviza.bean.IndexHomeEntity;
import briviza.utils.GlideUtils;

import java.util.List;

/**
 * Rows of the home page's art list: cover, title and category. The list sits inside a scroll
 * view, so setListViewHeightBasedOnChildren gives it the full height of its rows.
 */
public class ArtVerticalAdapter extends BaseAdapter {
    private Context context;
    private List<IndexHomeEntity.YqlEntity.ListEntity> list;
    private LayoutInflater inflater;

    public ArtVerticalAdapter(Context context, List<IndexHomeEntity.YqlEntity.ListEntity> list) {
        this.context = context;
        this.list = list;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_art_vertical, parent, false);
            holder = new ViewHolder();
            holder.iv = (ImageView) convertView.findViewById(R.id.item_art_vertical_iv);
            holder.title = (TextView) convertView.findViewById(R.id.item_art_vertical_tv_title);
            holder.category = (TextView) convertView.findViewById(R.id.item_art_vertical_tv_category);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Glide loads the cover with the shared GlideUtils.options; on a recycled row the new
        // request replaces the one for the row's previous item.
        Glide.with(context).load(list.get(position).getCover()).apply(GlideUtils.options).into(holder.iv);
        holder.title.setText(list.get(position).getTitle());
        holder.category.setText(list.get(position).getCategory());
        return convertView;
    }

    /**
     * Measures every row and the dividers between them and sets that sum as the list's height.
     */
    public void setListViewHeightBasedOnChildren(ListView listView) {
        int totalHeight = 0;
        for (int i = 0; i < getCount(); i++) {
            // Passing null as convertView forces a new row each time, so measuring never reuses or
            // disturbs a row the ListView is showing.
            View listItem = getView(i, null, listView);
            // Both specs are UNSPECIFIED with size 0, so each row reports the height its content
            // asks for without any width limit.
            listItem.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers sit only between rows. With 3 rows of 120 px and a 2 px divider, the height is
        // 360 + 2 × 2 = 364. With no rows, Math.max keeps the divider count at 0, so the height is
        // 0.
        params.height = totalHeight + listView.getDividerHeight() * Math.max(getCount() - 1, 0);
        listView.setLayoutParams(params);
    }

    /**
     * Holds the row's child views so getView can skip findViewById on recycled rows.
     */
    private class ViewHolder {
        private ImageView iv;
        private TextView title, category;
    }
}
