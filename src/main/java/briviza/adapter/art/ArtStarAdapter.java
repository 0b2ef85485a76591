/*
 * Lists article entries as profile rows: an avatar, a summary, and one text view that shows the
 * title followed by the duty in parentheses at two font sizes. Tapping a row opens
 * ArtAllWebActivity with the article id and a fixed title. Data handling matches the other art
 * adapters. The caller's list is kept by reference, refreshData replaces it, loadMoreData appends
 * into it, and both rebind all rows.
 */
package briviza.adapter.art;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.gov.misaza.zhwh.R;

import com.bumptech.glide.Glide;

import briviza.activity.ArtAllWebActivity;
import briviza.bean.ArtArticalEntity;
import briviza.utils.GlideUtils;

import java.util.List;

import net.grobas.view.PolygonImageView;

public class ArtStarAdapter extends RecyclerView.Adapter<ArtStarAdapter.ViewHolder> {

    private Context context;
    private List<ArtArticalEntity.ListEntity> list;
    private LayoutInflater inflater;

    public ArtStarAdapter(Context context, List<ArtArticalEntity.ListEntity> list) {
        this.context = context;
        // Not copied, so loadMoreData later adds to this same object.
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
        View view = inflater.inflate(R.layout.item_art_star, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        Glide.with(context).load(list.get(position).getCover()).apply(GlideUtils.options).into(holder.idArtStarIvAvatar);
        holder.idArtStarTvIntro.setText(list.get(position).getSummary());
        String name = list.get(position).getTitle();//姓名
        // If getDuty returns null, string concatenation produces "(null)" rather than failing.
        String job = "(" + list.get(position).getDuty() + ")";//职称
        String totalStr = name + job;//拼接字符串
        Spannable sp = new SpannableString(totalStr);
        // The two spans split the text at name.length(). For name "AB" and duty "C", the text is
        // "AB(C)": 48 pixels cover indices 0 to 2 and 36 pixels cover 2 to 5, so the parentheses
        // share the smaller size.
        sp.setSpan(new AbsoluteSizeSpan(48), 0,
                name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.setSpan(new AbsoluteSizeSpan(36), name.length(),
                totalStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.idArtStarTvNameJob.setText(sp);

        // position is captured at bind time. Any data change rebinds the visible rows, so this
        // listener is replaced along with the row.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(context, ArtAllWebActivity.class);
                Bundle bundle = new Bundle();
                // The "id" extra carries the article id, and "title" carries a fixed header string
                // for the opened screen.
                bundle.putInt("id", list.get(position).getArticleid());
                bundle.putString("title","民星台详情");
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
        @BindView(R.id.id_art_star_iv_avatar)
        PolygonImageView idArtStarIvAvatar;
        @BindView(R.id.id_art_star_tv_name_job)
        TextView idArtStarTvNameJob;
        @BindView(R.id.id_art_star_tv_intro)
        TextView idArtStarTvIntro;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
