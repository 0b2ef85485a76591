/*
 * Renders VenueListEntity.ListEntity rows into item_venue cells and reports taps with the tapped
 * entity. onDataChange swaps the list wholesale and triggers a full rebind. onBindViewHolder reads
 * the entity at each position once, fills the cover, name, address and price, and installs a click
 * handler that captures that entity. A listener registered with setOnItemClickListener is looked
 * up at tap time, so it can be set before or after data arrives.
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

import briviza.bean.VenueListEntity;
import briviza.utils.GlideUtils;

import java.util.List;

/**
 * Lists the venues of one category: cover, name, address and price. A tap hands the venue to the
 * listener.
 */
public class VenueAdapter extends RecyclerView.Adapter<VenueAdapter.ViewHolder> {
    private Context context;
    /**
     * Not final: onDataChange points it at a new list, so binding and getItemCount follow
     * whichever list was set last.
     */
    private List<VenueListEntity.ListEntity> list;
    private LayoutInflater inflater;
    private onItemClickListener onItemClickListener;

    public VenueAdapter(Context context, List<VenueListEntity.ListEntity> list) {
        this.context = context;
        this.list = list;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the rows with a new page, as after a filter change or a refresh.
     */
    public void onDataChange(List<VenueListEntity.ListEntity> list) {
        // The adapter keeps a reference to the caller's list object itself. notifyDataSetChanged
        // rebinds every visible row, because no per-item change is reported.
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_venue, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The entity is read once and captured by the click handler, so a tap hands over the
        // object bound to this view without reading the list again.
        final VenueListEntity.ListEntity entity = list.get(position);
        Glide.with(context).load(entity.getCover()).apply(GlideUtils.options).into(holder.itemVenueIv);
        holder.itemVenueTvName.setText(entity.getName());
        holder.itemVenueTvAddress.setText(entity.getAddress());
        // The price is prefixed with the yuan sign and concatenated as is; for example, a price of
        // 30 shows as ￥30.
        holder.itemVenueTvPrice.setText("￥" + entity.getPrice());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClickListener(entity);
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

    public interface onItemClickListener {
        void onItemClickListener(VenueListEntity.ListEntity entity);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView itemVenueIv;
        TextView itemVenueTvName;
        TextView itemVenueTvAddress;
        TextView itemVenueTvPrice;

        ViewHolder(View itemView) {
            super(itemView);
            itemVenueIv = (ImageView) itemView.findViewById(R.id.item_venue_iv);
            itemVenueTvName = (TextView) itemView.findViewById(R.id.item_venue_tv_name);
            itemVenueTvAddress = (TextView) itemView.findViewById(R.id.item_venue_tv_address);
            itemVenueTvPrice = (TextView) itemView.findViewById(R.id.item_venue_tv_price);
        }
    }
}
