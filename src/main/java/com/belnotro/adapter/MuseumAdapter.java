/*
 * Drives a RecyclerView of museum cards from a list of MuseumEntity. getItemViewType sorts each
 * entry into the big or small card, and onCreateViewHolder inflates the matching layout.
 * onBindViewHolder fills the views, loading the cover with Glide and the shared GlideUtils
 * options. Each bind also attaches a tap handler that passes the bound entity and position to the
 * listener.
 */
package com.belnotro.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.gov.misaza.zhwh.R;

import com.bumptech.glide.Glide;
import com.belnotro.bean.MuseumEntity;

import briviza.utils.GlideUtils;

import java.util.List;

/**
 * Museum cards of the museum home. Type 0 entries (the caller gives them the full row) use the
 * large card with the address, type 1 entries the small card. A tap reports the entry and its
 * position to the listener set with setLinstener.
 */
public class MuseumAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_BIG = 0;
    private static final int TYPE_SMALL = 1;
    private Context context;
    private List<MuseumEntity> list;
    private LayoutInflater inflater;
    private OnItemClickLinstener linstener;

    public MuseumAdapter(Context context, List<MuseumEntity> list) {
        this.context = context;
        this.list = list;
        this.inflater = LayoutInflater.from(context);
    }

    public void setLinstener(OnItemClickLinstener linstener) {
        this.linstener = linstener;
    }

    @Override
    public int getItemViewType(int position) {
        // Only type 0 gets the big card; any other value, such as 1 or 2, gets the small card.
        return list.get(position).getType() == 0 ? TYPE_BIG : TYPE_SMALL;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_BIG) {
            return new BigViewHolder(inflater.inflate(R.layout.item_museum_big, parent, false));
        }
        return new SmallViewHolder(inflater.inflate(R.layout.item_museum_small, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final MuseumEntity entity = list.get(position);
        // The holder's class, not the type field, decides which views are filled, so binding
        // always matches what onCreateViewHolder built for that view type.
        if (holder instanceof BigViewHolder) {
            // Each card appends its own suffix to the cover URL before Glide loads it.
            Glide.with(context).load(entity.getCover() + "@600w_300h_50q.jpg").apply(GlideUtils.options).into(((BigViewHolder) holder).idMuseumBigIv);
            ((BigViewHolder) holder).idMuseumBigTvName.setText(entity.getName());
            ((BigViewHolder) holder).idMuseumBigTvAddress.setText(entity.getAddress());
        } else {
            Glide.with(context).load(entity.getCover() + "@300w_300h_50q.jpg").apply(GlideUtils.options).into(((SmallViewHolder) holder).idMuseumSmallIv);
            ((SmallViewHolder) holder).idMuseumSmallTvName.setText(entity.getName());
        }
        // A new handler replaces the old one on each bind, so a recycled card reports its current
        // entry. The listener field is read at tap time, so a listener set after binding still
        // gets the tap.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                linstener.OnItemClick(entity, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class BigViewHolder extends RecyclerView.ViewHolder {
        ImageView idMuseumBigIv;
        TextView idMuseumBigTvName;
        TextView idMuseumBigTvAddress;

        BigViewHolder(View itemView) {
            super(itemView);
            idMuseumBigIv = (ImageView) itemView.findViewById(R.id.id_museum_big_iv);
            idMuseumBigTvName = (TextView) itemView.findViewById(R.id.id_museum_big_tv_name);
            idMuseumBigTvAddress = (TextView) itemView.findViewById(R.id.id_museum_big_tv_address);
        }
    }

    static class SmallViewHolder extends RecyclerView.ViewHolder {
        ImageView idMuseumSmallIv;
        TextView idMuseumSmallTvName;

        SmallViewHolder(View itemView) {
            super(itemView);
            idMuseumSmallIv = (ImageView) itemView.findViewById(R.id.id_museum_small_iv);
            idMuseumSmallTvName = (TextView) itemView.findViewById(R.id.id_museum_small_tv_name);
        }
    }

    /**
     * Callback for taps; it receives the entry and the adapter position the card was bound at.
     */
    public interface OnItemClickLinstener {
        void OnItemClick(MuseumEntity entity, int position);
    }
}
