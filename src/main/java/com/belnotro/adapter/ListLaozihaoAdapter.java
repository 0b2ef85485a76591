/*
 * Binds a list of CommonBean records to rows built from lv_laozihao_adapter. getView reuses
 * recycled rows through a ViewHolder kept in each row's tag. For each row it loads the cover image
 * and joins the tags JSON array into the type label. It also joins the honors JSON array with
 * commas into the content area. The adapter keeps the caller's list by reference rather than
 * copying it.
 */
package com.belnotro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.gov.misaza.zhwh.R;

import com.belnotro.bean.CommonBean;
import com.belnotro.util.YWDApplication;
import com.belnotro.util.YWDImage;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 老字号
 */

public class ListLaozihaoAdapter extends BaseAdapter {
    Context mContext;
    private TextView tv_min = null;
    private String time = "";
    private List<CommonBean> listData = new ArrayList<>();

    private YWDApplication app;

    /**
     * The cast to YWDApplication throws ClassCastException unless the application context is that
     * class. The inflater is cached here because getView inflates rows with it.
     */
    public ListLaozihaoAdapter(Context context, List<CommonBean> listData) {
        mContext = context;
        this.listData = listData;
        mInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        app = (YWDApplication) mContext.getApplicationContext();
    }

    @Override
    public int getCount() {
        return listData.size();
    }

    @Override
    public Object getItem(int position) {

        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {

        // The id is just the position, so it changes whenever items are inserted or removed before
        // this one.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a fresh row runs findViewById. A recycled row gets its views back from the tag and
        // still shows the previous item. Every view is therefore set on each call, with visibility
        // set in both branches.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.lv_laozihao_adapter, null);

            holder.tv_title = (TextView) convertView
                    .findViewById(R.id.tv_title);
            holder.tv_content = (TextView) convertView
                    .findViewById(R.id.tv_content);
            holder.tv_type = (TextView) convertView
                    .findViewById(R.id.tv_type);
            holder.img_cover = (ImageView) convertView
                    .findViewById(R.id.img_cover);

            holder.rel_content = (RelativeLayout) convertView
                    .findViewById(R.id.rel_content);

            convertView.setTag(holder);

        } else {

            holder = (ViewHolder) convertView.getTag();
        }


        YWDImage.Create(mContext, listData.get(position).getCover(), 530, 290, 1, 50, false)
                .into(holder.img_cover);

        // Tags are joined with no separator: ["a","b"] gives "ab". If parsing throws, _type keeps
        // whatever was appended before the exception.
        String _type = "";

        try {
            JSONArray tags = new JSONArray(listData.get(position).getTags());

            for (int i = 0; i < tags.length(); i++) {

                _type += tags.getString(i);

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // An empty joined string hides the label. A row recycled from an item with tags must be
        // hidden again here.
        if (_type.equals("")) {

            holder.tv_type.setVisibility(View.GONE);
        }else{

            holder.tv_type.setVisibility(View.VISIBLE);
            holder.tv_type.setText(_type);

        }


        // The title is set outside the try blocks, so a JSON error in tags or honors never leaves
        // it stale.
        holder.tv_title.setText(listData.get(position).getTitle());


        // Honors are joined with a comma after every entry but the last: ["x","y","z"] gives
        // "x,y,z".
        try {
            String _content = "";
            JSONArray data = new JSONArray(listData.get(position).getHonors());

            for (int i = 0; i < data.length(); i++) {

                if (i == data.length() - 1) {

                    _content += data.getString(i);
                } else {

                    _content += data.getString(i) + ",";
                }
            }

            // The check uses the array length, not the joined text. On a parse error neither
            // branch runs, and the catch below hides rel_content instead.
            if (data.length() > 0) {
                holder.rel_content.setVisibility(View.VISIBLE);
                holder.tv_content.setText(_content);

            } else {

                holder.rel_content.setVisibility(View.GONE);

            }
        } catch (JSONException e) {
            e.printStackTrace();
            holder.rel_content.setVisibility(View.GONE);
        }


        return convertView;
    }

    /**
     * Caches one row's child views so scrolling avoids repeated findViewById lookups.
     */
    private static class ViewHolder {
        private TextView tv_title;
        private TextView tv_content;
        private TextView tv_type;

        private ImageView img_cover;

        private RelativeLayout rel_content;

    }

    /**
     * Assigned once in the constructor and used by getView for every new row.
     */
    private LayoutInflater mInflater;

}
