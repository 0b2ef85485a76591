/*
 * Feeds a RecyclerView with art-show events. Each row shows a cover image, title, start time,
 * address and summary, and tapping a row opens ArtShowActivity for that event. The adapter holds
 * the caller's list directly: refreshData swaps it for another list, and loadMoreData appends to
 * whichever list is current. Both methods then ask RecyclerView to rebind every row. ViewHolder
 * gets its views from the generated binding class when it is created.
 */
package briviza.adapter.art;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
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

public class ArtShowAdapter extends RecyclerView.Adapter<ArtShowAdapter.ViewHolder> {

    private Context context;
    private List<ArtEventEntity.ListEntity> list;
    private LayoutInflater inflater;

    public ArtShowAdapter(Context context, List<ArtEventEntity.ListEntity> list) {
        this.context = context;
        // The list is stored, not copied, so later appends in loadMoreData also change the
        // caller's list object.
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    public void refreshData(List<ArtEventEntity.ListEntity> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Entries are appended in page order. With an empty page nothing is added, but every row is
     * still rebound.
     */
    public void loadMoreData(List<ArtEventEntity.ListEntity> list) {
        for (ArtEventEntity.ListEntity lists : list) {
            this.list.add(lists);
        }
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_art_show, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Glide loads the cover asynchronously with the shared GlideUtils.options and replaces any
        // earlier load aimed at the same recycled ImageView.
        Glide.with(context).load(list.get(position).getCover()).apply(GlideUtils.options).into(holder.idArtShowIv);
        holder.idArtShowTvTitle.setText(list.get(position).getTitle());
        String time = TimeUtil.long2StringDate(list.get(position).getStarttime());
        Spannable spannable = new SpannableString("时间：" + time);
        // Indices 0 to 3 cover exactly the three label characters "时间：", so only the label turns
        // red and the formatted time keeps the view's default color; the address line below uses
        // the same split.
        spannable.setSpan(new ForegroundColorSpan(Color.RED), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.idArtShowTvTime.setText(spannable);
        Spannable sp = new SpannableString("地址：" + list.get(position).getAddress());
        sp.setSpan(new ForegroundColorSpan(Color.RED), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.idArtShowTvAddress.setText(sp);
        holder.idArtShowTvIntro.setText(list.get(position).getSummary());

        // position is fixed when the row is bound. Every data change calls notifyDataSetChanged,
        // so visible rows are rebound and receive a fresh listener with the current index.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ArtShowActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("title","艺演详情");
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
        @BindView(R.id.id_art_show_iv)
        ImageView idArtShowIv;
        @BindView(R.id.id_art_show_tv_title)
        TextView idArtShowTvTitle;
        @BindView(R.id.id_art_show_tv_address)
        TextView idArtShowTvAddress;
        @BindView(R.id.id_art_show_tv_time)
        TextView idArtShowTvTime;
        @BindView(R.id.id_art_show_tv_intro)
        TextView idArtShowTvIntro;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
