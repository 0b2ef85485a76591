/*
 * Binds a list of image source strings to grid cells. Each cell holds one ImageView, cached in its
 * tag, which Glide loads with the shared GlideUtils.options. The click listener is set on the
 * ImageView rather than the cell, and it is rebuilt on every getView so it carries the position
 * the cell currently shows.
 */
package briviza.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.gov.misaza.zhwh.R;
import cn.psycho.mypickphotolib.bigimageviewtest.BigViewTestActivity;

import com.bumptech.glide.Glide;

import briviza.utils.GlideUtils;

import java.util.ArrayList;

/**
 * Grid of a review's photos. Tapping one opens the photo viewer on the whole list at that photo.
 */
public class ImgGvAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<String> list;
    private LayoutInflater inflater;

    public ImgGvAdapter(Context context, ArrayList<String> list) {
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ImageView imageView;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_img_gv, parent, false);
            imageView = (ImageView) convertView.findViewById(R.id.item_img_gv_iv);
            convertView.setTag(imageView);
        } else {
            imageView = (ImageView) convertView.getTag();
        }
        Glide.with(context).load(list.get(position)).apply(GlideUtils.options).into(imageView);
        // The listener is replaced on each bind because recycled cells change position; a listener
        // set only once would keep the index of the cell's first item.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, BigViewTestActivity.class);
                Bundle bundle = new Bundle();
                // The viewer receives the entire list under the key "list" and the index under
                // "position", so a tap on the third photo sends position 2 together with all the
                // photos.
                bundle.putStringArrayList("list", list);
                bundle.putInt("position", position);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
        return convertView;
    }
}
