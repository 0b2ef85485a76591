/*
 * Fills item_venue_rv cells with the cover and name of the home page's
 * IndexHomeEntity.StadiumsEntity list and forwards a tapped venue to the nested listener. The list
 * is fixed at construction. onBindViewHolder loads the cover through Glide with the shared
 * GlideUtils.options. It then wires a click handler that, on a tap, fetches the entity using the
 * position captured at bind time.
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
 * Venue cells of the home page: cover and name. A tap hands the venue to the listener.
 */
public class VenueRvAdapter extends RecyclerView.Adapter<VenueRvAdapter.ViewHolder> {
    private Context context;
    private List<IndexHomeEntity.StadiumsEntity> list;
    private LayoutInflater inflater;
    /**
     * Optional; taps are ignored while this is null, and it can be set at any point because it is
     * read only at tap time.
     */
    private onItemClickListener onItemClickListener;

    public VenueRvAdapter(Context context, List<IndexHomeEntity.StadiumsEntity> list) {
        this.context = context;
        this.list = list;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false; RecyclerView adds the cell to the parent itself.
        View view = inflater.inflate(R.layout.item_venue_rv, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        Glide.with(context).load(list.get(position).getCover()).apply(GlideUtils.options).into(holder.itemVenueRvIv);
        holder.itemVenueRvTvName.setText(list.get(position).getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The entity is looked up from list when the tap happens, using the bind-time
                    // position, so the listener gets the StadiumsEntity found at that index at
                    // that moment.
                    onItemClickListener.onItemClickListener(list.get(position));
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
        void onItemClickListener(IndexHomeEntity.StadiumsEntity entity);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView itemVenueRvIv;
        TextView itemVenueRvTvName;

        ViewHolder(View itemView) {
            super(itemView);
            itemVenueRvIv = (ImageView) itemView.findViewById(R.id.item_venue_rv_iv);
            itemVenueRvTvName = (TextView) itemView.findViewById(R.id.item_venue_rv_tv_name);
        }
    }
}
