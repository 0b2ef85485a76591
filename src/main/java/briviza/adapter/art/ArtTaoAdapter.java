/*
 * Shows a list of bookable cultural offerings. Each row has a cover, a title, four detail lines
 * whose labels depend on the entry's category, and an order view. Tapping the row opens
 * TaoCultureActivity with the article id. Tapping the order view hands the same id to the listener
 * registered through setOnBookClickListener, so the hosting screen decides how booking proceeds.
 * The list is held by reference: refreshData replaces it and loadMoreData appends to it, and each
 * is followed by a full rebind.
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

import briviza.activity.TaoCultureActivity;
import briviza.bean.ArtArticalEntity;
import briviza.utils.GlideUtils;

import java.util.List;

public class ArtTaoAdapter extends RecyclerView.Adapter<ArtTaoAdapter.ViewHolder> {

    private Context context;
    private List<ArtArticalEntity.ListEntity> list;
    private LayoutInflater inflater;

    public ArtTaoAdapter(Context context, List<ArtArticalEntity.ListEntity> list) {
        this.context = context;
        // Stored as given, so loadMoreData mutates this same object.
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    public void refreshData(List<ArtArticalEntity.ListEntity> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void loadMoreData(List<ArtArticalEntity.ListEntity> list) {
        for (ArtArticalEntity.ListEntity lists : list) {
            this.list.add(lists);
        }
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_art_tao, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        Glide.with(context).load(list.get(position).getCover()).apply(GlideUtils.options).into(holder.idArtTaoIv);
        holder.idArtTaoTvTitle.setText(list.get(position).getTitle());
        // Three categories are handled. "play" fills team, duration in minutes, price and
        // organisation. "equipment" and "train" both reuse the team and time views for a contact
        // name and a phone number. Any other category sets none of the four lines, so they keep
        // the text they already had.
        if (list.get(position).getCategory_name().equals("play")) {
            holder.idArtTaoTvTeam.setText("团体名字：" + list.get(position).getTeam());
            holder.idArtTaoTvTime.setText("时长：" + list.get(position).getTime() + "分钟");
            holder.idArtTaoTvPrice.setText("参考价格：" + list.get(position).getPrice() + "元");
            holder.idArtTaoTvOrg.setText("所属机构：" + list.get(position).getOrg());
        } else if (list.get(position).getCategory_name().equals("equipment")) {
            holder.idArtTaoTvTeam.setText("联系人：" + list.get(position).getContact());
            holder.idArtTaoTvTime.setText("联系电话：" + list.get(position).getPhone());
            holder.idArtTaoTvPrice.setText("参考价格：" + list.get(position).getPrice() + "元");
            holder.idArtTaoTvOrg.setText("所属机构：" + list.get(position).getOrg());
        } else if (list.get(position).getCategory_name().equals("train")) {
            holder.idArtTaoTvTeam.setText("联系人：" + list.get(position).getContact());
            holder.idArtTaoTvTime.setText("联系电话：" + list.get(position).getPhone());
            holder.idArtTaoTvPrice.setText("参考价格：" + list.get(position).getPrice() + "元");
            holder.idArtTaoTvOrg.setText("所属机构：" + list.get(position).getOrg());
        }

        // The row click and the order click are separate listeners on different views. Both read
        // the id through the position fixed at bind time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, TaoCultureActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("id", list.get(position).getArticleid());
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });

        // setOnBookClickListener must have been called before the first tap, because this click
        // goes straight to the stored listener.
        holder.idArtTaoBtnOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBookClickListener.onBookClick(list.get(position).getArticleid());
            }
        });
    }

    /**
     * articleId is the getArticleid value of the tapped row, the same id that a row click passes
     * as the "id" extra.
     */
    public interface onBookClickListener {
        void onBookClick(int articleId);
    }

    /**
     * Package-private and null until setOnBookClickListener is called; one listener serves every
     * row.
     */
    onBookClickListener onBookClickListener;

    public void setOnBookClickListener(onBookClickListener onBookClickListener) {
        this.onBookClickListener = onBookClickListener;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.id_art_tao_iv)
        ImageView idArtTaoIv;
        @BindView(R.id.id_art_tao_tv_title)
        TextView idArtTaoTvTitle;
        @BindView(R.id.id_art_tao_btn_order)
        TextView idArtTaoBtnOrder;
        @BindView(R.id.id_art_tao_tv_team)
        TextView idArtTaoTvTeam;
        @BindView(R.id.id_art_tao_tv_time)
        TextView idArtTaoTvTime;
        @BindView(R.id.id_art_tao_tv_price)
        TextView idArtTaoTvPrice;
        @BindView(R.id.id_art_tao_tv_org)
        TextView idArtTaoTvOrg;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
