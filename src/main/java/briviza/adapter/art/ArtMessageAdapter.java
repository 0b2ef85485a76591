/*
 * RecyclerView adapter for a vertical list of art articles, each row showing the cover, the title
 * and the creation date. refreshData replaces the backing list and loadMoreData appends a page to
 * it; both redraw every row. Tapping a row opens ArtAllWebActivity with the article's id and a
 * fixed details title in the extras bundle.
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

import briviza.activity.ArtAllWebActivity;
import briviza.bean.ArtArticalEntity;
import briviza.utils.GlideUtils;
import briviza.utils.TimeUtil;

import java.util.List;

public class ArtMessageAdapter extends RecyclerView.Adapter<ArtMessageAdapter.ViewHolder> {
    private List<ArtArticalEntity.ListEntity> list;
    private LayoutInflater inflater;
    private Context context;

    public ArtMessageAdapter(Context mContext, List<ArtArticalEntity.ListEntity> list) {
        this.list = list;
        this.context = mContext;
        this.inflater = LayoutInflater.from(mContext);
    }

    /**
     * The given list becomes the adapter's list without a copy, so later loadMoreData calls append
     * into that same list object.
     */
    public void refreshData(List<ArtArticalEntity.ListEntity> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void loadMoreData(List<ArtArticalEntity.ListEntity> list) {
        // Entries are appended in order to the current list, which must support add.
        // notifyDataSetChanged then rebinds every row, not only the new ones.
        for (ArtArticalEntity.ListEntity lists : list) {
            this.list.add(lists);
        }
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_art_vertical1, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        Glide.with(context).load(list.get(position).getCover()).apply(GlideUtils.options).into(holder.itemArtVerticalIv);
        holder.itemArtVerticalTvTitle.setText(list.get(position).getTitle());
        holder.itemArtVerticalTvTime.setText(TimeUtil.long2StringDate(list.get(position).getCreated_on()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The article id goes under the key "id" and the screen title under "title".
                // position was captured at bind time, so the id is read from whatever entry holds
                // that index when the tap happens.
                Intent intent = new Intent(context, ArtAllWebActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("id", list.get(position).getArticleid());
                bundle.putString("title", "艺讯详情");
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
        @BindView(R.id.item_art_vertical_iv)
        ImageView itemArtVerticalIv;
        @BindView(R.id.item_art_vertical_tv_title)
        TextView itemArtVerticalTvTitle;
        @BindView(R.id.item_art_vertical_tv_time)
        TextView itemArtVerticalTvTime;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
