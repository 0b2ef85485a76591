/*
 * Lists the user's own comments, marking each row as accepted, rejected or under review, with its
 * like count, time, text and, in type 0, the item the comment belongs to. Callers replace the data
 * with onRefresh or onDelete, or append to it with onLoad. Each of these calls
 * notifyDataSetChanged. delete(boolean) switches delete mode, which shows the per-row delete
 * button. checkDelete holds one selected flag per position: clicks on the button toggle it, and
 * callers read it through getCheckDelete. Because getView indexes checkDelete by position, the
 * array has to be at least as long as the list whenever rows are drawn.
 */
package org.misaza.bwg.com.belnotro.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.gov.misaza.zhwh.R;

import com.belnotro.util.ScreenUtils;

import java.util.List;

import org.misaza.bwg.com.belnotro.bean.CommentEntity;
import com.belnotro.util.DensityUtils;

/**
 * 用户个人中心评论界面
 */

public class MyCommentAdapter extends BaseAdapter {

    private Context context;
    private List<CommentEntity.CommentsEntity> list;
    private LayoutInflater inflater;
    /**
     * 0 : 个人界面 1 评论
     */
    int type;
    /**
     * Read once in the constructor and used as the fixed width of every row's main area.
     */
    private int screenWidth = 0;
    /**
     * 全局的判断是否点击了编辑按钮
     */
    private boolean isDelete = false;
    /**
     * Sized to the list only by the constructor and by delete(); setCheckDelete lets a caller
     * install its own array.
     */
    private boolean[] checkDelete;

    public MyCommentAdapter(Context context, List<CommentEntity.CommentsEntity> list, int type) {
        this.context = context;
        this.list = list;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.type = type;
        this.screenWidth = ScreenUtils.getScreenWidth(context);
        this.checkDelete = new boolean[list.size()];
    }

    /**
     * Only swaps the list reference; checkDelete keeps its length and flags, so existing flags
     * stay tied to positions, not to comments.
     */
    public void onDelete(List<CommentEntity.CommentsEntity> list) {
        this.list = list;
        this.notifyDataSetChanged();
    }

    public void onRefresh(List<CommentEntity.CommentsEntity> list) {
        this.list = list;
        this.notifyDataSetChanged();
    }

    /**
     * Adds the new items to the current list in place, so the list object given earlier grows too
     * and must be mutable. checkDelete is not resized here.
     */
    public void onLoad(List<CommentEntity.CommentsEntity> list) {
        for (int i = 0; i < list.size(); i++) {
            this.list.add(list.get(i));
        }
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the CommentEntity.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_comment, null);
            holder = new ViewHolder(convertView);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        boolean isLiked = list.get(position).isLiked();
        if (isLiked) {
            holder.imgLiked.setImageResource(R.mipmap.comment_liked);
        } else {
            holder.imgLiked.setImageResource(R.mipmap.comment_like);
        }
        // Concatenating "" turns the count into a String, so setText takes it as text and does not
        // treat the int as a resource id.
        holder.readLikeCount.setText(list.get(position).getLike_count() + "");

        holder.tvTime.setText(DensityUtils.getStrTime(list.get(position).getCreated_on() + ""));
        holder.tvComment.setText(list.get(position).getContent());

        // Only type 0 fills the label and title, using the first non-null of dest, guide and
        // article. In other types, or when all three are null, a recycled row keeps the label and
        // title it showed before.
        if (type == 0) {
            if (list.get(position).getDest() != null) {
                holder.tvType2.setText("[景点]");
                holder.tvTitle.setText(list.get(position).getDest().getName());
            } else if (list.get(position).getGuide() != null) {
                holder.tvType2.setText("[讲解点]");
                holder.tvTitle.setText(list.get(position).getGuide().getTitle());
            } else if (list.get(position).getArticle() != null) {
                holder.tvType2.setText("[" + list.get(position).getArticle().getCategory().getName() + "]");
                holder.tvTitle.setText(list.get(position).getArticle().getTitle());
            }
        }

        // "accepted" shows the green state text and the like area. "rejected" hides the state
        // text, shows the rejected image and hides likes. Any other status counts as under review
        // and gets blue text with likes hidden. getStatus must not be null.
        if (list.get(position).getStatus().equals("accepted")) {
            holder.tvState.setText("已通过");
            holder.tvState.setVisibility(View.VISIBLE);
            holder.imgUnpass.setVisibility(View.GONE);
            holder.tvState.setTextColor(0xff44b549);
            holder.linLike.setVisibility(View.VISIBLE);
        } else if (list.get(position).getStatus().equals("rejected")) {
            holder.tvState.setVisibility(View.GONE);
            holder.imgUnpass.setVisibility(View.VISIBLE);
            holder.linLike.setVisibility(View.GONE);
        } else {
            holder.tvState.setVisibility(View.VISIBLE);
            holder.imgUnpass.setVisibility(View.GONE);
            holder.tvState.setText("审核中");
            holder.tvState.setTextColor(0xff2cbceb);
            holder.linLike.setVisibility(View.GONE);
        }

        // A separate pass applies colours: rejected rows are greyed out and show the reason panel
        // only when the reason is non-empty. All other rows get normal colours and no reason
        // panel.
        if (list.get(position).getStatus().equals("rejected")) {
            holder.img1.setImageResource(R.mipmap.img_comment);
            holder.tvType2.setTextColor(0xffb1b1b1);
            holder.tvTitle.setTextColor(0xffb1b1b1);
            holder.tvComment.setTextColor(0xffb1b1b1);
            holder.tvTime.setTextColor(0xffb1b1b1);

            if (list.get(position).getReason().length() > 0) {
                holder.tvReason.setText("拒绝原因:" + list.get(position).getReason());
                holder.relReason.setVisibility(View.VISIBLE);
            } else {
                holder.relReason.setVisibility(View.GONE);
            }
        } else {
            holder.img1.setImageResource(R.mipmap.img_comment_pass);
            holder.tvType2.setTextColor(0xff4184d7);
            holder.tvTitle.setTextColor(0xff4184d7);
            holder.tvComment.setTextColor(0xff333333);
            holder.tvTime.setTextColor(0xff6e6e6e);
            holder.relReason.setVisibility(View.GONE);
        }

        // The cast requires linMain's parent in item_comment to be a LinearLayout; the row's main
        // area is then given the full screen width.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.linMain.getLayoutParams();
        params.width = screenWidth;
        holder.linMain.setLayoutParams(params);

        // Visibility follows isDelete, which changes only through delete(), so a redraw is needed
        // after calling it.
        if (isDelete) {
            holder.linDelete.setVisibility(View.VISIBLE);
        } else {
            holder.linDelete.setVisibility(View.GONE);
        }

        //删除界面的
        if (checkDelete[position]) {
            checkDelete[position] = true;
            holder.btnDelete.setImageResource(R.mipmap.event_delete_select);
        } else {
            checkDelete[position] = false;
            holder.btnDelete.setImageResource(R.mipmap.event_delete);
        }
        // A new listener replaces the old one on every bind, so a recycled button always toggles
        // the flag of the position last bound to it. The click updates the icon directly without
        // notifying the adapter.
        ViewHolder finalHolder = holder;
        holder.btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkDelete[position]) {
                    checkDelete[position] = false;
                    finalHolder.btnDelete.setImageResource(R.mipmap.event_delete);
                } else {
                    checkDelete[position] = true;
                    finalHolder.btnDelete.setImageResource(R.mipmap.event_delete_select);
                }
            }
        });

        return convertView;
    }

    /**
     * Comment: 删除评论
     *
     * @param isDelete 是否进入删除模式
     */
    public void delete(boolean isDelete) {
        // Every switch, on or off, discards earlier selections by allocating an all-false array
        // sized to the current list. No redraw is triggered here.
        this.checkDelete = new boolean[list.size()];
        this.isDelete = isDelete;
    }

    /**
     * Returns the live array, so flags toggled by later clicks are visible to a caller that keeps
     * the reference.
     */
    public boolean[] getCheckDelete() {
        return checkDelete;
    }

    public void setCheckDelete(boolean[] checkDelete) {
        this.checkDelete = checkDelete;
    }

    static class ViewHolder {
        @BindView(R.id.btn_delete)
        ImageButton btnDelete;
        @BindView(R.id.lin_delete)
        LinearLayout linDelete;
        @BindView(R.id.tv_type2)
        TextView tvType2;
        @BindView(R.id.lin_type)
        LinearLayout linType;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_state)
        TextView tvState;
        @BindView(R.id.tv_comment)
        TextView tvComment;
        @BindView(R.id.tv_reason)
        TextView tvReason;
        @BindView(R.id.rel_reason)
        RelativeLayout relReason;
        @BindView(R.id.img_1)
        ImageView img1;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.img_liked)
        ImageButton imgLiked;
        @BindView(R.id.read_like_count)
        TextView readLikeCount;
        @BindView(R.id.lin_like)
        LinearLayout linLike;
        @BindView(R.id.img_unpass)
        ImageView imgUnpass;
        @BindView(R.id.lin_main)
        RelativeLayout linMain;

        /**
         * ButterKnife fills the annotated fields from view through the generated
         * MyCommentAdapter$ViewHolder_ViewBinding.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Builds "[type]title" with the bracketed part in blue and the title in dark grey. For type
     * "A" and title "Hi", the text is "[A]Hi", with the first span covering 0 to 3 and the second
     * 3 to 5.
     */
    private SpannableStringBuilder setSpanString(String type, String title) {
        SpannableStringBuilder sp = new SpannableStringBuilder();
        sp.append("[" + type + "]");
        int one_end = sp.length();
        sp.setSpan(new ForegroundColorSpan(Color.rgb(43, 188, 235)), 0, one_end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        int two_start = sp.length();
        int two_end = two_start + title.length();
        sp.append(title);
        sp.setSpan(new ForegroundColorSpan(Color.rgb(51, 51, 51)), one_end, two_end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return sp;
    }
}
