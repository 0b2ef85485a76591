/*
 * Fills a list of assessment entries. Each row shows the author's avatar and name, a score, a
 * time, the text and any attached pictures. getView reuses rows through a ViewHolder stored in the
 * view's tag, and picks one of three picture layouts by how many pictures the entry has. A single
 * picture opens BigViewTestActivity when tapped, while two or more go into a nested grid backed by
 * a new ImgGvAdapter.
 */
package briviza.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.gov.misaza.zhwh.R;
import cn.psycho.mypickphotolib.bigimageviewtest.BigViewTestActivity;

import com.bumptech.glide.Glide;

import briviza.bean.AssessmentsEntity;
import briviza.utils.GlideUtils;
import briviza.utils.TimeUtil;
import briviza.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class CommentContentAdapter extends BaseAdapter {
    private Context                              context;
    private LayoutInflater                       inflater;
    private List<AssessmentsEntity> list;

    public CommentContentAdapter(Context context, List<AssessmentsEntity> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the entry itself, whereas getItemId returns the bare position.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // The row is inflated with no parent, so the root's layout parameters are not applied
            // from a parent.
            convertView = inflater.inflate(R.layout.item_comment_content, null);

            viewHolder.avatar = (ImageView)convertView.findViewById(R.id.item_comment_content_iv_avatar);
            viewHolder.name =(TextView)convertView.findViewById(R.id.item_comment_content_tv_name);
            viewHolder.rating =(RatingBar)convertView.findViewById(R.id.item_comment_content_rb);
            viewHolder.time =(TextView)convertView.findViewById(R.id.item_comment_content_tv_time);
            viewHolder.content =(TextView)convertView.findViewById(R.id.item_comment_content_tv_content);
            viewHolder.photo = (ImageView)convertView.findViewById(R.id.item_comment_content_iv_photo);
            viewHolder.gridView = (MyGridView)convertView.findViewById(R.id.item_comment_content_gv);
            viewHolder.fl = (FrameLayout)convertView.findViewById(R.id.item_comment_content_fl);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder)convertView.getTag();
        }
        // An entry with no member gets a fixed placeholder avatar and a fixed name, so no getter
        // is called on the null member.
        if (list.get(position).getMember() == null) {
            Glide.with(context).load("http://www.a.com/a.png").apply(GlideUtils.options).into(viewHolder.avatar);
            viewHolder.name.setText("用户已注销");
        } else {
            Glide.with(context).load(list.get(position).getMember().getAvatar()).apply(
                    GlideUtils.options).into(viewHolder.avatar);
            viewHolder.name.setText(list.get(position).getMember().getName());
        }
        viewHolder.rating.setRating(list.get(position).getScore());
        viewHolder.time.setText(TimeUtil.long2StringMinites(list.get(position).getCreated_on()));
        viewHolder.content.setText(list.get(position).getContent());

        // The picture count picks the layout: 0 hides the frame, 1 shows the single image, and 2
        // or more show the grid. For example, 3 pictures reach the last branch. Each branch that
        // shows the frame sets both the grid and the single image, since a recycled row may come
        // from the other case.
        if(list.get(position).getPics().size() == 0){
            viewHolder.fl.setVisibility(View.GONE);
        } else if(list.get(position).getPics().size() == 1){
            viewHolder.fl.setVisibility(View.VISIBLE);
            viewHolder.gridView.setVisibility(View.GONE);
            viewHolder.photo.setVisibility(View.VISIBLE);
            Glide.with(context).load(list.get(position).getPics().get(0)).apply(GlideUtils.options).into(viewHolder.photo);
            viewHolder.photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, BigViewTestActivity.class);
                    Bundle bundle = new Bundle();
                    // The bundle carries the full picture list under list and the start index 0
                    // under position. The cast requires getPics to return an ArrayList.
                    bundle.putStringArrayList("list", (ArrayList<String>) list.get(position).getPics());
                    bundle.putInt("position", 0);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });
        } else {
            viewHolder.fl.setVisibility(View.VISIBLE);
            viewHolder.gridView.setVisibility(View.VISIBLE);
            viewHolder.photo.setVisibility(View.GONE);
            // A new grid adapter is made on every bind and kept in the holder. It has the same
            // ArrayList requirement on getPics.
            viewHolder.adapter = new ImgGvAdapter(context, (ArrayList<String>) list.get(position).getPics());
            viewHolder.gridView.setAdapter(viewHolder.adapter);
        }


        return convertView;
    }

    /**
     * Holds the row's views plus the nested grid adapter. It is stored as the row's tag and read
     * back when the row is recycled.
     */
    private class ViewHolder {
        private ImageView avatar,photo;
        private TextView name,time,content;
        private FrameLayout fl;
        private RatingBar rating;
        private MyGridView gridView;
        private ImgGvAdapter adapter;
    }


}
