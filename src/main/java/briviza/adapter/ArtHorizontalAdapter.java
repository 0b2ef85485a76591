/*
 * Feeds a RecyclerView with category tiles. Each row inflates item_art_horizontal, loads the cover
 * through Glide with the shared GlideUtils.options and shows the name. A click listener set at
 * bind time reports the category's id and type to whatever listener was registered with
 * setOnItemClickListener; if none was set, taps do nothing. The adapter keeps the list it was
 * given and reads it again on every bind and every click.
 */
package briviza.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.gov.misaza.zhwh.R;

import com.bumptech.glide.Glide;

import briviza.bean.IndexHomeEntity;
import briviza.utils.GlideUtils;

import java.util.List;

/**
 * A horizontal row of art categories. A tap hands the category's id and type to the listener.
 */
public class ArtHorizontalAdapter extends RecyclerView.Adapter<ArtHorizontalAdapter.ViewHolder> {
    private Context context;
    private List<IndexHomeEntity.YqlEntity.CategorysEntity> list;
    private LayoutInflater inflater;
    /**
     * Optional; it is checked for null on every tap.
     */
    private onItemClickListener onItemClickListener;

    public ArtHorizontalAdapter(Context context, List<IndexHomeEntity.YqlEntity.CategorysEntity> list) {
        this.context = context;
        this.list = list;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_art_horizontal, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        Glide.with(context).load(list.get(position).getCover()).apply(GlideUtils.options).into(holder.itemArtHorizontalIv);
        holder.itemArtHorizontalTv.setText(list.get(position).getName());
        // A new listener replaces the recycled row's old one on each bind, so a tap reports the
        // category at the position this row was last bound to.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClickListener(list.get(position).getCategoryid(), list.get(position).getType());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setOnItemClickListener(onItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Callback for a tapped category, passing the id and the type string read from the entity.
     */
    public interface onItemClickListener {
        void onItemClickListener(int id, String type);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView itemArtHorizontalIv;
        TextView itemArtHorizontalTv;

        ViewHolder(View itemView) {
            super(itemView);
            itemArtHorizontalIv = (ImageView) itemView.findViewById(R.id.item_art_horizontal_iv);
            itemArtHorizontalTv = (TextView) itemView.findViewById(R.id.item_art_horizontal_tv);
        }
    }
}
