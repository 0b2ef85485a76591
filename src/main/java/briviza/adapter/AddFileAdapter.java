/*
 * Feeds a grid of picked images or files that ends with one extra tile for adding more, and
 * reports taps back through a listener. getCount reserves the extra last slot. getView decides for
 * each position whether to draw an entry or that add tile. The click handlers pass the tile kind
 * and the position to the registered ImgClickListener. The list is read directly on every bind, so
 * callers change what is shown by passing a new list to refreshList.
 */
package briviza.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.gov.misaza.zhwh.R;

import com.bumptech.glide.Glide;

import briviza.bean.ResEntity;

import java.util.List;

public class AddFileAdapter extends BaseAdapter {
    private Context                context;
    private LayoutInflater         inflater;
    private List<ResEntity>        list;
    private AddFileAdapter.ImgClickListener  mListener;
    /**
     * Chooses how each entry is loaded: 0 loads getPath with no caption, and any other value loads
     * getResPath and shows the name.
     */
    private int                    FileType;

    public AddFileAdapter(Context context, List<ResEntity> list,int FileType) {
        this.context = context;
        this.list = list;
        this.FileType=FileType;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Swaps the held list reference and redraws. Only the reference is stored, so later edits to
     * the passed list appear on the next bind.
     */
    public void refreshList(List<ResEntity> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Returns one more than the number of entries, to make room for the add tile. With 3
        // entries this returns 4: positions 0 to 2 are entries and 3 is the tile. An empty list
        // still yields the single tile.
        return list.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        AddFileAdapter.ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_add_file, parent, false);
            viewHolder.img = (ImageView) convertView.findViewById(R.id.item_file_gv_img);
            viewHolder.fm = (FrameLayout) convertView.findViewById(R.id.item_file_fl);
            viewHolder.ll = (LinearLayout) convertView.findViewById(R.id.file_empty_ll);
            viewHolder.name = (TextView) convertView.findViewById(R.id.item_file_name);
            viewHolder.delete = (ImageView) convertView.findViewById(R.id.item_file_delete);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (AddFileAdapter.ViewHolder) convertView.getTag();

        }
        final int i;
        // The last position is the add tile. Its image is cleared so a recycled view does not keep
        // an earlier entry's picture. The caption and delete button are hidden, and the
        // empty-state layout is shown.
        if (getCount() - 1 == position) {
            i = 1;
            Glide.with(context).clear(viewHolder.img);
            viewHolder.ll.setVisibility(View.VISIBLE);
            viewHolder.name.setVisibility(View.GONE);
            viewHolder.delete.setVisibility(View.GONE);
        } else {
            if (FileType==0) {
                //图片类型
                Glide.with(context).load(list.get(position).getPath()).into(viewHolder.img);
                viewHolder.name.setVisibility(View.GONE);
            }else{
                //文件类型
                Glide.with(context).load(list.get(position).getResPath()).into(viewHolder.img);
                viewHolder.name.setVisibility(View.VISIBLE);
                viewHolder.name.setText(list.get(position).getName());
            }
            // i becomes the type argument of setImgClick: 0 for an entry, 1 for the add tile.
            i = 0;
            viewHolder.delete.setVisibility(View.VISIBLE);
            viewHolder.ll.setVisibility(View.GONE);
        }
        // Both listeners are set again on every bind because a recycled view may now stand for
        // another position. Each one captures this bind's final position and tile kind.
        viewHolder.fm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.setImgClick(i, position);
                }
            }
        });
        viewHolder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.setDeleteClick(position);
                }
            }
        });

        return convertView;
    }

    public void setImgListener(AddFileAdapter.ImgClickListener listener) {
        mListener = listener;
    }

    private static class ViewHolder {
        ImageView     img;
        FrameLayout   fm;
        LinearLayout  ll;
        ImageView     delete;
        TextView      name;

    }

    public interface ImgClickListener {
        void setImgClick(int type, int position);

        void setDeleteClick(int position);
    }
}
