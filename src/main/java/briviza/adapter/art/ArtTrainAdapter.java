/*
 * Lists ArtEventEntity.ListEntity events in item_art_train rows showing cover, title, start time
 * and address, and opens ArtShowActivity for a tapped event. As in the other paged adapters,
 * refreshData replaces the backing list and loadMoreData appends to it, both ending in a full
 * rebind. The click handler builds the intent itself and sends a fixed screen title string along
 * with the event id.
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

import cn.gov.misaza.zhwh.R;

import com.bumptech.glide.Glide;

import briviza.activity.ArtShowActivity;
import briviza.bean.ArtEventEntity;
import briviza.utils.GlideUtils;
import briviza.utils.TimeUtil;

import java.util.List;

/**
 * Shows lectures and training events. Tapping a row opens ArtShowActivity for that event.
 */
public class ArtTrainAdapter extends RecyclerView.Adapter<ArtTrainAdapter.ViewHolder> {

    private Context context;
    private List<ArtEventEntity.ListEntity> list;
    private LayoutInflater inflater;

    public ArtTrainAdapter(Context context, List<ArtEventEntity.ListEntity> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the caller's list as the backing list; this is the object that loadMoreData later
     * extends.
     */
    public void refreshData(List<ArtEventEntity.ListEntity> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Appends a page in order: for example, 10 existing events plus 5 new ones give 15 rows, with
     * the new ones at positions 10 to 14.
     */
    public void loadMoreData(List<ArtEventEntity.ListEntity> list) {
        for (ArtEventEntity.ListEntity lists : list) {
            this.list.add(lists);
        }
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_art_train, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        Glide.with(context).load(list.get(position).getCover()).apply(GlideUtils.options).into(holder.idArtTrainIv);
        holder.idArtTrainTvTitle.setText(list.get(position).getTitle());
        // The event's long starttime is formatted by TimeUtil.long2StringDate and shown after a
        // fixed time label. endtime is not shown in the row.
        holder.idArtTrainTvTime.setText("时间：" + TimeUtil.long2StringDate(list.get(position).getStarttime()));
        // The address is shown after a fixed address label and concatenated as is.
        holder.idArtTrainTvAddress.setText("地址：" + list.get(position).getAddress());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ArtShowActivity.class);
                Bundle bundle = new Bundle();
                // ArtShowActivity receives its screen title under "title" and the eventid under
                // "id". Here the title is a fixed string for the lecture and training detail page.
                bundle.putString("title", "讲座培训详情");
                bundle.putInt("id", list.get(position).getEventid());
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
        ImageView idArtTrainIv;
        TextView idArtTrainTvTitle;
        TextView idArtTrainTvTime;
        TextView idArtTrainTvAddress;

        public ViewHolder(View itemView) {
            super(itemView);
            idArtTrainIv = (ImageView) itemView.findViewById(R.id.id_art_train_iv);
            idArtTrainTvTitle = (TextView) itemView.findViewById(R.id.id_art_train_tv_title);
            idArtTrainTvTime = (TextView) itemView.findViewById(R.id.id_art_train_tv_time);
            idArtTrainTvAddress = (TextView) itemView.findViewById(R.id.id_art_train_tv_address);
        }
    }
}
