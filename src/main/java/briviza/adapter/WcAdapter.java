/*
 * Shows a paged list of WcListEntity.WcEntity items in item_wc cells and opens WcDetailActivity
 * for a tapped item. refreshData replaces the list for a first page or a reload, and loadMoreData
 * appends a further page to the current list; both end with a full notifyDataSetChanged. Unlike
 * the listener-based adapters, this one starts navigation itself, using the context passed to the
 * constructor.
 */
package briviza.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.gov.misaza.zhwh.R;

import com.bumptech.glide.Glide;

import briviza.activity.WcDetailActivity;
import briviza.bean.WcListEntity;
import briviza.utils.GlideUtils;

import java.util.List;

/**
 * Grid cells of the 文创 list: cover, name and price. Tapping a cell opens WcDetailActivity with
 * the item's wid as "id".
 */
public class WcAdapter extends RecyclerView.Adapter<WcAdapter.ViewHolder> {
    private Context context;
    private List<WcListEntity.WcEntity> list;
    private LayoutInflater inflater;

    public WcAdapter(Context context, List<WcListEntity.WcEntity> list) {
        this.context = context;
        this.list = list;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Takes the caller's list as the new backing list; later loadMoreData calls add into that same
     * object.
     */
    public void refreshData(List<WcListEntity.WcEntity> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Appends in order: for example, 10 current items plus a page of 10 gives 20 rows, with the
     * new ones at positions 10 to 19. The whole set is then rebound, not only the inserted range.
     */
    public void loadMoreData(List<WcListEntity.WcEntity> list) {
        for (WcListEntity.WcEntity lists : list) {
            this.list.add(lists);
        }
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_wc, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        Glide.with(context).load(list.get(position).getCover()).apply(GlideUtils.options).into(holder.itemWcIv);
        holder.itemWcTvName.setText(list.get(position).getName());
        // The price is shown as delivered, with no currency prefix added, unlike VenueAdapter.
        holder.itemWcTvPrice.setText(list.get(position).getPrice());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, WcDetailActivity.class);
                Bundle bundle = new Bundle();
                // The detail screen receives the item's wid as an int under the Bundle key "id".
                bundle.putInt("id", list.get(position).getWid());
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView itemWcIv;
        TextView itemWcTvName;
        TextView itemWcTvPrice;

        ViewHolder(View itemView) {
            super(itemView);
            itemWcIv = (ImageView) itemView.findViewById(R.id.item_wc_iv);
            itemWcTvName = (TextView) itemView.findViewById(R.id.item_wc_tv_name);
            itemWcTvPrice = (TextView) itemView.findViewById(R.id.item_wc_tv_price);
        }
    }
}
