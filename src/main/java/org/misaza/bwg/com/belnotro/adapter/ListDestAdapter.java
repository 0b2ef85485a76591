/*
 * Lays out a list of destination items as pages for a Gallery: each of the first three items fills
 * a page of its own with a large cover, name and tip, and every later page shows up to four
 * smaller name-and-cover slots. getCount computes the page count and also stores page_size and
 * last_page_size, which getView reads to spot a partly filled final page, so getCount must run
 * before getView after the list changes. Each page is sized from screen dimensions read once in
 * the constructor.
 */
package org.misaza.bwg.com.belnotro.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.gov.misaza.zhwh.R;

import com.belnotro.util.NormalLoadPictrue;
import com.belnotro.util.ScreenUtils;
import com.belnotro.util.YWDImage;

import java.util.ArrayList;
import java.util.List;

import org.misaza.bwg.com.belnotro.bean.HomeListBean;

public class ListDestAdapter extends BaseAdapter {
    /**
     * Screen size in pixels, read only in the constructor and used to size every page in getView.
     */
    private int width;
    private int height;
    public List<HomeListBean> list = new ArrayList<>();
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Page count and item count of the last four-slot page, written by getCount only when the list
     * has more than three items. With three or fewer items they keep earlier values, but getView
     * never reads them then because every position is below 3.
     */
    private int page_size = 0;
    private int last_page_size = 0;
    /**
     * Stays true until position 0 first binds its cover; after that, position 0 loads like
     * positions 1 and 2.
     */
    private boolean isfirst = true;

    public ListDestAdapter(Context c, List<HomeListBean> list) {
        mContext = c;
        mInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.list = list;
        width = ScreenUtils.getScreenWidth(mContext);
        height = ScreenUtils.getScreenHeight(mContext);
    }

    @Override
    public int getCount() {
        if (list.size() > 3) {
            // first three items get a page each, the rest are grouped four per page
            page_size = (list.size() - 3) / 4 + 3;
            last_page_size = (list.size() - 3) % 4;
            if (last_page_size > 0) {
                page_size = page_size + 1;
            }
            return page_size;
        } else {
            return list.size();
        }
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
        // New rows inflate a layout holding both the single-item block and the four-slot block and
        // cache all their views in a ViewHolder stored as the tag, so either kind of page can
        // reuse any recycled view.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.lv_map_key_dest_adapter,
                    null);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_desc = (TextView) convertView.findViewById(R.id.tv_desc);
            holder.img_cover = (ImageView) convertView
                    .findViewById(R.id.img_cover);

            holder.tv_name1 = (TextView) convertView.findViewById(R.id.tv_name1);
            holder.img_cover1 = (ImageView) convertView
                    .findViewById(R.id.img_cover1);
            holder.tv_name2 = (TextView) convertView.findViewById(R.id.tv_name2);
            holder.img_cover2 = (ImageView) convertView
                    .findViewById(R.id.img_cover2);
            holder.tv_name3 = (TextView) convertView.findViewById(R.id.tv_name3);
            holder.img_cover3 = (ImageView) convertView
                    .findViewById(R.id.img_cover3);
            holder.tv_name4 = (TextView) convertView.findViewById(R.id.tv_name4);
            holder.img_cover4 = (ImageView) convertView
                    .findViewById(R.id.img_cover4);
            holder.lin_other = (LinearLayout) convertView
                    .findViewById(R.id.lin_other);
            holder.lin_top_3 = (LinearLayout) convertView
                    .findViewById(R.id.lin_top_3);
            holder.lin_1 = (LinearLayout) convertView.findViewById(R.id.lin_1);
            holder.lin_2 = (LinearLayout) convertView.findViewById(R.id.lin_2);
            holder.lin_3 = (LinearLayout) convertView.findViewById(R.id.lin_3);
            holder.lin_4 = (LinearLayout) convertView.findViewById(R.id.lin_4);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();

        }

        if (position <= 2) {
            holder.lin_top_3.setVisibility(View.VISIBLE);
            holder.lin_other.setVisibility(View.GONE);
            holder.tv_name.setText(list.get(position).getName());
            if (position == 0) {
                // Only the first bind of position 0 goes through NormalLoadPictrue, with a fixed
                // suffix appended to the cover address; the flag is then cleared.
                if (isfirst) {
                    new NormalLoadPictrue().getPicture(list.get(position).getCover() + "@600w_600h_50q.jpg", holder.img_cover);
                    isfirst = false;
                } else {
                    YWDImage.Create(mContext, list.get(position).getCover(), 600, 600, 1, 50, false).into(holder.img_cover);
                }
            } else {
                YWDImage.Create(mContext, list.get(position).getCover(), 600, 600, 1, 50, false).into(holder.img_cover);
            }
            holder.tv_desc.setText(list.get(position).getTip());
        } else {
            holder.lin_top_3.setVisibility(View.GONE);
            holder.lin_other.setVisibility(View.VISIBLE);
            // The page's first item index is 4 * position - 9: page 3 starts at item 3 and page 4
            // at item 7, matching four items per page after the first three.
            int new_position = position + (position - 3) * 3;
            Log.i("sssss", position + "," + new_position);
            // True only on the final page when it holds fewer than four items; a full final page
            // takes the else branch and fills all four slots.
            if (page_size == position + 1 & last_page_size > 0) {
                // The checks run in order and each resets all four slot visibilities, so the last
                // one that passes decides: 1 item shows slot 1, 2 items slots 1 and 2, 3 items
                // slots 1 to 3. Hidden slots may still hold text and images from a recycled view.
                if (last_page_size > 0) {
                    holder.lin_1.setVisibility(View.VISIBLE);
                    holder.lin_2.setVisibility(View.GONE);
                    holder.lin_3.setVisibility(View.GONE);
                    holder.lin_4.setVisibility(View.GONE);
                    holder.tv_name1.setText(list.get(new_position).getName());
                    YWDImage.Create(mContext, list.get(new_position).getCover(), 300, 300, 1, 50, false).into(holder.img_cover1);
                }
                if (last_page_size > 1) {
                    holder.lin_1.setVisibility(View.VISIBLE);
                    holder.lin_2.setVisibility(View.VISIBLE);
                    holder.lin_3.setVisibility(View.GONE);
                    holder.lin_4.setVisibility(View.GONE);
                    holder.tv_name2.setText(list.get(new_position + 1).getName());
                    YWDImage.Create(mContext, list.get(new_position + 1).getCover(), 300, 300, 1, 50, false).into(holder.img_cover2);
                }
                if (last_page_size > 2) {
                    holder.lin_1.setVisibility(View.VISIBLE);
                    holder.lin_2.setVisibility(View.VISIBLE);
                    holder.lin_3.setVisibility(View.VISIBLE);
                    holder.lin_4.setVisibility(View.GONE);
                    holder.tv_name3.setText(list.get(new_position + 2).getName());
                    YWDImage.Create(mContext, list.get(new_position + 2).getCover(), 300, 300, 1, 50, false).into(holder.img_cover3);
                }
            } else {
                // All four indexes exist here because getCount leaves only the final page short of
                // four items.
                holder.tv_name1.setText(list.get(new_position).getName());
                holder.tv_name2.setText(list.get(new_position + 1).getName());
                holder.tv_name3.setText(list.get(new_position + 2).getName());
                holder.tv_name4.setText(list.get(new_position + 3).getName());
                YWDImage.Create(mContext, list.get(new_position).getCover(), 300, 300, 1, 50, false).into(holder.img_cover1);
                YWDImage.Create(mContext, list.get(new_position + 1).getCover(), 300, 300, 1, 50, false).into(holder.img_cover2);
                YWDImage.Create(mContext, list.get(new_position + 2).getCover(), 300, 300, 1, 50, false).into(holder.img_cover3);
                YWDImage.Create(mContext, list.get(new_position + 3).getCover(), 300, 300, 1, 50, false).into(holder.img_cover4);
                holder.lin_1.setVisibility(View.VISIBLE);
                holder.lin_2.setVisibility(View.VISIBLE);
                holder.lin_3.setVisibility(View.VISIBLE);
                holder.lin_4.setVisibility(View.VISIBLE);

            }

        }

        // Every page is 100 px narrower than the screen and two thirds of its height, dividing
        // first: a 1920 px height gives 1920 / 3 * 2 = 1280.
        Gallery.LayoutParams layoutParams = new Gallery.LayoutParams(width - 100, (height / 3 * 2));

        convertView.setLayoutParams(layoutParams);
        return convertView;
    }


    /**
     * Halves the scale for each step away from the centre: offset 0 gives 1.0, offset ±1 gives 0.5
     * and ±2 gives 0.25.
     */
    public float getScale(boolean focused, int offset) {
        return Math.max(0, 1.0f / (float) Math.pow(2, Math.abs(offset)));
    }

    /**
     * Holds the views of both page forms: the single-item block inside lin_top_3 and the four slot
     * containers inside lin_other, each slot with its own name and cover.
     */
    private static class ViewHolder {
        private TextView tv_name;
        private ImageView img_cover;
        private TextView tv_desc;
        private LinearLayout lin_other;
        private LinearLayout lin_top_3;

        private TextView tv_name1;
        private ImageView img_cover1;
        private TextView tv_name2;
        private ImageView img_cover2;
        private TextView tv_name3;
        private ImageView img_cover3;
        private TextView tv_name4;
        private ImageView img_cover4;

        private LinearLayout lin_1;
        private LinearLayout lin_2;
        private LinearLayout lin_3;
        private LinearLayout lin_4;
    }
}
