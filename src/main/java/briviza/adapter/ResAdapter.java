/*
 * RecyclerView adapter that shows media entries as thumbnails, each with a delete icon and, for
 * videos, a play icon. A holder is inflated once and then rebound by position. Image entries load
 * their path and video entries load their cover, both through the shared Glide options. Taps on a
 * row or on its delete icon go to the OnViewClickListener with the entry from the current list, so
 * the listener must be registered with setOnViewClickListener before the first tap.
 */
package briviza.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.gov.misaza.zhwh.R;

import com.bumptech.glide.Glide;

import briviza.bean.ResListEntity;
import briviza.utils.GlideUtils;

import java.util.List;

public class ResAdapter extends RecyclerView.Adapter<ResAdapter.ViewHolder> {

    private List<ResListEntity> list;
    private LayoutInflater inflater;
    private Context context;
    private OnViewClickListener onViewClickListener;

    public ResAdapter(Context context, List<ResListEntity> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    /**
     * The caller's list reference is stored as it is, and every row is redrawn from it.
     */
    public void onRefresh(List<ResListEntity> list){
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_res, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Only the exact strings "image" and "video" are handled; for any other type neither
        // branch runs and no image or play-icon state is set for this bind.
        String type = list.get(position).getType();
        if (type.equals("image")) {
            Glide.with(context).load(list.get(position).getPath()).apply(GlideUtils.options).into(holder.itemResImage);
            holder.itemResPlay.setVisibility(View.GONE);
        } else if (type.equals("video")) {
            Glide.with(context).load(list.get(position).getCover()).apply(GlideUtils.options).into(holder.itemResImage);
            holder.itemResPlay.setVisibility(View.VISIBLE);
        }

        // position is captured at bind time, so a tap reports whatever entry the list holds at
        // that index when the tap happens.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onViewClickListener.onItemClick(list.get(position), position);
            }
        });

        holder.itemResDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onViewClickListener.onDeleteClick(list.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setOnViewClickListener(OnViewClickListener onViewClickListener) {
        this.onViewClickListener = onViewClickListener;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_res_image)
        ImageView itemResImage;
        @BindView(R.id.item_res_delete)
        ImageView itemResDelete;
        @BindView(R.id.item_res_play)
        ImageView itemResPlay;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnViewClickListener {
        void onDeleteClick(ResListEntity resListEntity);

        void onItemClick(ResListEntity resListEntity, int position);
    }
}
