/*
 * Shows a list of entries as image-and-name tiles and reports taps by position. Every row uses one
 * view type and one layout, so onCreateViewHolder always yields a ViewHolder_Content, which
 * onBindViewHolder casts and fills. Glide loads the image from the entry's cover string plus a
 * fixed suffix, using the shared GlideUtils options. The name goes into the text view.
 * setOnWcClickListener must be called before a tile is tapped, since the click handler calls the
 * listener directly.
 */
package briviza.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.gov.misaza.zhwh.R;

import com.bumptech.glide.Glide;

import briviza.bean.IndexHomeEntity;
import briviza.utils.GlideUtils;

import java.util.List;

public class HomeWcAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_CONTENT = 0;
    private Context context;
    private List<IndexHomeEntity.WcEntity> list;
    onWcClickListener onWcClickListener;
    private LayoutInflater inflater;

    public HomeWcAdapter(Context context, List<IndexHomeEntity.WcEntity> list) {
        this.context = context;
        this.list = list;
        this.inflater = LayoutInflater.from(context);

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return getViewHolderByViewType(viewType, parent);
    }

    /**
     * viewType is ignored; any value yields a content holder inflated from item_home_wc.
     */
    private RecyclerView.ViewHolder getViewHolderByViewType(int viewType, ViewGroup parent) {
        View view_info = inflater.inflate(R.layout.item_home_wc, parent, false);
        return new ViewHolder_Content(view_info);
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_CONTENT;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // These casts hold because every holder comes from getViewHolderByViewType, which only
        // creates ViewHolder_Content.
        Glide.with(context).load(list.get(position).getCover()+"@300w_300h_50q.jpg").apply(GlideUtils.options).into(((ViewHolder_Content) holder).idIndexGalleryItemImage);
        ((ViewHolder_Content) holder).idIndexGalleryItemText.setText(list.get(position).getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position captured at bind time is passed, not the holder's current adapter
                // position.
                onWcClickListener.onWcClickListener(position);
            }
        });
    }

    public void setOnWcClickListener(onWcClickListener onWcClickListener) {
        this.onWcClickListener = onWcClickListener;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder_Content extends RecyclerView.ViewHolder {
        @BindView(R.id.id_index_gallery_item_image)
        ImageView idIndexGalleryItemImage;
        @BindView(R.id.id_index_gallery_item_text)
        TextView idIndexGalleryItemText;

        ViewHolder_Content(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
    static class ViewHolder_More extends RecyclerView.ViewHolder {
        public ViewHolder_More(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
    public interface onWcClickListener {
        void onWcClickListener(int position);
    }


}
