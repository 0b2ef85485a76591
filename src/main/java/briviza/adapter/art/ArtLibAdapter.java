/*
 * Lists ArtArticalEntity.ListEntity programmes in item_art_lib rows showing cover, title and
 * summary, and starts ArtLibActivity with the row's article id when a row is tapped. Data arrives
 * in pages: refreshData swaps in a first page and loadMoreData appends later pages to that list,
 * each followed by a full notifyDataSetChanged. The adapter starts the activity itself with the
 * context it was given, so it needs no listener.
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

import briviza.activity.ArtLibActivity;
import briviza.bean.ArtArticalEntity;
import briviza.utils.GlideUtils;

import java.util.List;

/**
 * Shows the programmes of the library category. Tapping a row opens ArtLibActivity, which plays
 * that programme's items.
 */
public class ArtLibAdapter extends RecyclerView.Adapter<ArtLibAdapter.ViewHolder> {

    private Context context;
    private List<ArtArticalEntity.ListEntity> list;
    private LayoutInflater inflater;

    public ArtLibAdapter(Context context, List<ArtArticalEntity.ListEntity> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    /**
     * The passed list becomes the backing list, so later loadMoreData calls append to this very
     * object.
     */
    public void refreshData(List<ArtArticalEntity.ListEntity> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Adds items one by one in page order: for example, 15 rows plus a page of 15 gives 30, and
     * the whole list is then rebound.
     */
    public void loadMoreData(List<ArtArticalEntity.ListEntity> list) {
        for (ArtArticalEntity.ListEntity lists : list) {
            this.list.add(lists);
        }
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_art_lib, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        Glide.with(context).load(list.get(position).getCover()).apply(GlideUtils.options).into(holder.idArtLibIv);
        holder.idArtLibTvTitle.setText(list.get(position).getTitle());
        // The summary fills the intro line under the title.
        holder.idArtLibTvIntro.setText(list.get(position).getSummary());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ArtLibActivity.class);
                Bundle bundle = new Bundle();
                // ArtLibActivity receives the articleid as an int under "id", the same key
                // WcAdapter uses for its detail screen.
                bundle.putInt("id", list.get(position).getArticleid());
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
        ImageView idArtLibIv;
        TextView idArtLibTvTitle;
        TextView idArtLibTvIntro;

        public ViewHolder(View itemView) {
            super(itemView);
            idArtLibIv = (ImageView) itemView.findViewById(R.id.id_art_lib_iv);
            idArtLibTvTitle = (TextView) itemView.findViewById(R.id.id_art_lib_tv_title);
            idArtLibTvIntro = (TextView) itemView.findViewById(R.id.id_art_lib_tv_intro);
        }
    }
}
