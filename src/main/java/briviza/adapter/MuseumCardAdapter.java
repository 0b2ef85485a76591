/*
 * Binds a list of MuseumEntity records to card views inflated from item_museum_card. The
 * constructor keeps the context and list and builds one inflater. onCreateViewHolder inflates a
 * card and caches its three child views in a ViewHolder, and onBindViewHolder fills them from the
 * entity at the given position. The adapter sets no click handler of its own.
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

import com.belnotro.bean.MuseumEntity;
import com.bumptech.glide.Glide;

import briviza.utils.GlideUtils;

import java.util.List;

/**
 * Cards of the museum carousel: cover, name and address. Taps are handled by the carousel's
 * centre-item listener, which reads list by position.
 */
public class MuseumCardAdapter extends RecyclerView.Adapter<MuseumCardAdapter.ViewHolder> {
    private Context context;
    /**
     * Public so the carousel's listener can map a centre position back to its entity. Rows and
     * count both come from this one list, so after changing it the adapter must be notified to
     * redraw.
     */
    public List<MuseumEntity> list;
    private LayoutInflater inflater;

    public MuseumCardAdapter(Context context, List<MuseumEntity> list) {
        this.context = context;
        this.list = list;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the parent only supplies layout params; RecyclerView
        // attaches the returned view itself.
        View view = inflater.inflate(R.layout.item_museum_card, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The cover URL goes through Glide with the shared GlideUtils.options, so placeholder and
        // error handling match the other image adapters.
        Glide.with(context).load(list.get(position).getCover()).apply(GlideUtils.options).into(holder.itemMuseumCardIv);
        holder.itemMuseumCardTvName.setText(list.get(position).getName());
        holder.itemMuseumCardTvAddress.setText(list.get(position).getAddress());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView itemMuseumCardIv;
        TextView itemMuseumCardTvName;
        TextView itemMuseumCardTvAddress;

        ViewHolder(View itemView) {
            super(itemView);
            itemMuseumCardIv = (ImageView) itemView.findViewById(R.id.item_museum_card_iv);
            itemMuseumCardTvName = (TextView) itemView.findViewById(R.id.item_museum_card_tv_name);
            itemMuseumCardTvAddress = (TextView) itemView.findViewById(R.id.item_museum_card_tv_address);
        }
    }
}
