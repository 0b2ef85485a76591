/*
 * Shows a list of art events in a RecyclerView whose rows alternate between a left layout and a
 * right layout. getItemViewType picks the layout from the row position, and onCreateViewHolder
 * inflates the matching holder. onBindViewHolder fills in the cover, title, time range and
 * address, then attaches a click handler that opens ArtShowActivity with the event id. refreshData
 * and loadMoreData change the shared list and redraw every row.
 */
package briviza.adapter.art;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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

import briviza.activity.ArtShowActivity;
import briviza.bean.ArtEventEntity;
import briviza.utils.GlideUtils;
import briviza.utils.TimeUtil;

import java.util.List;

public class ArtVisitAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Only ordinal() is used: ITEM1 is 0 and means the left layout, and ITEM2 is 1 and means the
     * right layout.
     */
    public enum ITEM_TYPE {
        ITEM1,
        ITEM2
    }

    /**
     * The adapter keeps the caller's list object itself, not a copy, so later appends and
     * replacements change what getItemCount and every bind see.
     */
    private List<ArtEventEntity.ListEntity> list;
    private Context context;
    private LayoutInflater inflater;

    public ArtVisitAdapter(Context context, List<ArtEventEntity.ListEntity> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Swaps in a new list reference, and the caller's old list is no longer read.
     */
    public void refreshData(List<ArtEventEntity.ListEntity> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Appends into the current list object, so the caller's own list also grows; that list must
     * accept add.
     */
    public void loadMoreData(List<ArtEventEntity.ListEntity> list) {
        for (ArtEventEntity.ListEntity lists : list) {
            this.list.add(lists);
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType, so 0 inflates the left row and any other value
        // inflates the right row.
        return viewType == ITEM_TYPE.ITEM1.ordinal() ? new LeftViewHolder(inflater.inflate(R.layout.item_art_visit_left, parent, false)) : new RightViewHolder(inflater.inflate(R.layout.item_art_visit_right, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof LeftViewHolder) {
            //左边
            Glide.with(context).load(list.get(position).getCover()).apply(GlideUtils.options).into(((LeftViewHolder) holder).idArtVisitLeftIv);
            ((LeftViewHolder) holder).idArtVisitLeftTvTitle.setText(list.get(position).getTitle());
            ((LeftViewHolder) holder).idArtVisitLeftTvTime.setText("时间：" + TimeUtil.long2StringDate(list.get(position).getStarttime()) + "至" + TimeUtil.long2StringDate(list.get(position).getEndtime()));
            ((LeftViewHolder) holder).idArtVisitLeftTvAddress.setText("地址：" + list.get(position).getAddress());
            // Each bind replaces any listener left on a recycled itemView, so clicks always use
            // this bind's position.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ArtShowActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("title", "艺览详情");
                    // The receiving activity reads the event id from the "id" key, and the "title"
                    // key sets its page title.
                    bundle.putInt("id", list.get(position).getEventid());
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });
        } else if (holder instanceof RightViewHolder) {
            //右边
            Glide.with(context).load(list.get(position).getCover()).apply(GlideUtils.options).into(((RightViewHolder) holder).idArtVisitRightIv);
            ((RightViewHolder) holder).idArtVisitRightTvTitle.setText(list.get(position).getTitle());
            ((RightViewHolder) holder).idArtVisitRightTvTime.setText("时间：" + TimeUtil.long2StringDate(list.get(position).getStarttime()) + "至" + TimeUtil.long2StringDate(list.get(position).getEndtime()));
            ((RightViewHolder) holder).idArtVisitRightTvAddress.setText("地址：" + list.get(position).getAddress());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ArtShowActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("title", "艺览详情");
                    bundle.putInt("id", list.get(position).getEventid());
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Rows alternate by parity: position 0 gives 0 (left), 1 gives 1 (right), 2 gives left
        // again.
        return position % 2 == 0 ? ITEM_TYPE.ITEM1.ordinal() : ITEM_TYPE.ITEM2.ordinal();
    }

    static class LeftViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.id_art_visit_left_iv)
        ImageView idArtVisitLeftIv;
        @BindView(R.id.id_art_visit_left_tv_title)
        TextView idArtVisitLeftTvTitle;
        @BindView(R.id.id_art_visit_left_tv_time)
        TextView idArtVisitLeftTvTime;
        @BindView(R.id.id_art_visit_left_tv_address)
        TextView idArtVisitLeftTvAddress;

        public LeftViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields through the generated LeftViewHolder binding.
            ButterKnife.bind(this, itemView);
        }
    }

    static class RightViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.id_art_visit_right_iv)
        ImageView idArtVisitRightIv;
        @BindView(R.id.id_art_visit_right_tv_title)
        TextView idArtVisitRightTvTitle;
        @BindView(R.id.id_art_visit_right_tv_time)
        TextView idArtVisitRightTvTime;
        @BindView(R.id.id_art_visit_right_tv_address)
        TextView idArtVisitRightTvAddress;

        public RightViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields through the generated RightViewHolder binding.
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public int getItemCount() {
        // The list must not be null; its size sets which positions exist for the binding and the
        // type methods.
        return list.size();
    }
}
