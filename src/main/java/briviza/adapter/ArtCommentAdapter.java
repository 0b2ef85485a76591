/*
 * Shows a scrolling list of comment entries. Each row has a cover image, title, booking kind
 * label, score, time, text, review status and a grid of attached pictures. onCreateViewHolder
 * inflates a row whose holder gets its views through ButterKnife. onBindViewHolder then fills the
 * row straight from the current list. refreshData replaces that list and loadMoreData appends
 * pages to it, and both trigger a full redraw.
 */
package briviza.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.gov.misaza.zhwh.R;

import com.bumptech.glide.Glide;

import briviza.bean.ArtCommentEntity;
import briviza.utils.GlideUtils;
import briviza.utils.TimeUtil;
import briviza.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class ArtCommentAdapter extends RecyclerView.Adapter<ArtCommentAdapter.ViewHolder> {
    private Context                         context;
    private LayoutInflater                  inflater;
    private List<ArtCommentEntity.ListEntity> list;

    public void refreshData(List<ArtCommentEntity.ListEntity> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Appends into the list object currently held, which is the one the caller gave to the
     * constructor or to refreshData, so that caller's list grows too.
     */
    public void loadMoreData(List<ArtCommentEntity.ListEntity> list) {
        for (ArtCommentEntity.ListEntity lists : list) {
            this.list.add(lists);
        }
        notifyDataSetChanged();
    }

    public ArtCommentAdapter(Context context, List<ArtCommentEntity.ListEntity> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_art_comment, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        Glide.with(context).load(list.get(position).getCover()).apply(GlideUtils.options).into(holder.itemArtCommentIv);
        holder.itemArtCommentTvTitle.setText(list.get(position).getTitle());
        // Only the type values event and stadium set a label. getType must return non-null,
        // because equals is called on its result.
        if (list.get(position).getType().equals("event")) {
            holder.itemArtCommentTvType.setText("(活动预约)");
        } else if (list.get(position).getType().equals("stadium")) {
            holder.itemArtCommentTvType.setText("(场馆预约)");
        }

        holder.itemArtCommentRb.setRating(list.get(position).getScore());
        holder.itemArtCommentTvTime.setText(TimeUtil.long2StringMinites(list.get(position).getCreated_on()));
        holder.itemArtCommentTvContent.setText(list.get(position).getContent());

        // A switch on a String throws NullPointerException when the status is null. Each of the
        // three known statuses sets the text, its colour and which of the two fill layouts is
        // visible, so a recycled holder does not keep another row's state.
        switch (list.get(position).getStatus()){
            case "pending"://待审核
                holder.itemArtCommentTvStatus.setText("未审核");
                holder.itemArtCommentTvStatus.setTextColor(context.getResources().getColor(R.color.black_9a));
                holder.itemArtCommentLlFill.setVisibility(View.VISIBLE);
                holder.itemArtCommentRlFill.setVisibility(View.GONE);
                break;
            case "accept"://审核通过
                holder.itemArtCommentTvStatus.setText("审核已通过");
                holder.itemArtCommentTvStatus.setTextColor(context.getResources().getColor(R.color.black_9a));
                holder.itemArtCommentLlFill.setVisibility(View.VISIBLE);
                holder.itemArtCommentRlFill.setVisibility(View.GONE);
                break;
            // Only a rejected comment fills in the reason. It also swaps the layouts so the reason
            // row shows in place of the other one.
            case "reject"://审核未通过
                holder.itemArtCommentTvStatus.setText("审核未通过");
                holder.itemArtCommentTvStatus.setTextColor(context.getResources().getColor(R.color.red_e5));
                holder.itemArtCommentTvReason.setText(list.get(position).getReason());
                holder.itemArtCommentLlFill.setVisibility(View.GONE);
                holder.itemArtCommentRlFill.setVisibility(View.VISIBLE);
                break;
        }
        // A new ImgGvAdapter is built on every bind for this row's pictures. getPics must return
        // an actual ArrayList, or the cast throws ClassCastException.
        holder.adapter=new ImgGvAdapter(context, (ArrayList<String>) list.get(position).getPics());
        holder.itemArtCommentGvPhoto.setAdapter(holder.adapter);
        // Keeps the nested grid from taking focus.
        holder.itemArtCommentGvPhoto.setFocusable(false);
    }

    @Override
    public int getItemCount() {
        // The list must be non-null while the adapter is attached, since its size is read
        // directly.
        return list.size();
    }

    /**
     * The annotated fields are package-visible so the binding class can assign them by id. The
     * adapter field holds this row's picture adapter.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImgGvAdapter adapter;
        @BindView(R.id.item_art_comment_iv) ImageView itemArtCommentIv;
        @BindView(R.id.item_art_comment_tv_title) TextView itemArtCommentTvTitle;
        @BindView(R.id.item_art_comment_tv_type) TextView itemArtCommentTvType;
        @BindView(R.id.item_art_comment_rb) RatingBar itemArtCommentRb;
        @BindView(R.id.item_art_comment_tv_time) TextView itemArtCommentTvTime;
        @BindView(R.id.item_art_comment_tv_content) TextView itemArtCommentTvContent;
        @BindView(R.id.item_art_comment_gv_photo) MyGridView itemArtCommentGvPhoto;
        @BindView(R.id.item_art_comment_tv_status) TextView itemArtCommentTvStatus;
        @BindView(R.id.item_art_comment_ll_fill) LinearLayout itemArtCommentLlFill;
        @BindView(R.id.item_art_comment_tv_reason) TextView itemArtCommentTvReason;
        @BindView(R.id.item_art_comment_rl_fill) LinearLayout itemArtCommentRlFill;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
