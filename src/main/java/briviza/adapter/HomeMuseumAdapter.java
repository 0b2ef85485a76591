/*
 * Fills a RecyclerView with one tile per museum plus one trailing extra tile. getItemCount adds
 * one to the list size, and getItemViewType marks the position just past the list as TYPE_MORE.
 * onCreateViewHolder and onBindViewHolder then pick the layout and the tap behaviour from that
 * type. Content tiles show the cover through Glide along with the name. Both kinds of tap go to
 * the single listener set with setOnMuseumClickListener and are ignored while it is null.
 */
package briviza.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.gov.misaza.zhwh.R;

import com.bumptech.glide.Glide;

import briviza.bean.HomeMuseumEntity;
import briviza.utils.GlideUtils;

import java.util.List;

/**
 * Museum tiles of the home page followed by one "more" tile. A museum tap hands its position to
 * the listener; the "more" tile calls onMoreClick.
 */
public class HomeMuseumAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_CONTENT = 0;
    private static final int TYPE_MORE = 1;
    private Context context;
    private List<HomeMuseumEntity> list;
    private LayoutInflater inflater;
    private onMuseumClickListener onMuseumClickListener;

    public HomeMuseumAdapter(Context context, List<HomeMuseumEntity> list) {
        this.context = context;
        this.list = list;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 0 to size − 1 are museums and position size is the extra tile. With 4 museums,
        // positions 0–3 are content and position 4 is TYPE_MORE; with an empty list, the only item
        // is TYPE_MORE.
        return position < list.size() ? TYPE_CONTENT : TYPE_MORE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_MORE) {
            return new ViewHolder_More(inflater.inflate(R.layout.item_home_museum_more, parent, false));
        }
        return new ViewHolder_Content(inflater.inflate(R.layout.item_home_museum, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The type is checked before the cast because the extra tile's holder is a
        // ViewHolder_More, which has no views to fill.
        if (getItemViewType(position) == TYPE_MORE) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onMuseumClickListener != null) {
                        onMuseumClickListener.onMoreClick();
                    }
                }
            });
            return;
        }
        ViewHolder_Content content = (ViewHolder_Content) holder;
        Glide.with(context).load(list.get(position).getCover()).apply(GlideUtils.options).into(content.itemHomeMuseumIv);
        content.itemHomeMuseumTvName.setText(list.get(position).getName());
        // Only the index captured at bind time is reported, not the museum entity.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onMuseumClickListener != null) {
                    onMuseumClickListener.onMuseumClickListener(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The extra item is the trailing tile, which is present even when the list is empty.
        return list.size() + 1;
    }

    public void setOnMuseumClickListener(onMuseumClickListener onMuseumClickListener) {
        this.onMuseumClickListener = onMuseumClickListener;
    }

    /**
     * onMuseumClickListener receives a list index; onMoreClick fires only from the extra tile.
     */
    public interface onMuseumClickListener {
        void onMuseumClickListener(int position);

        void onMoreClick();
    }

    static class ViewHolder_Content extends RecyclerView.ViewHolder {
        ImageView itemHomeMuseumIv;
        TextView itemHomeMuseumTvName;

        ViewHolder_Content(View itemView) {
            super(itemView);
            itemHomeMuseumIv = (ImageView) itemView.findViewById(R.id.item_home_museum_iv);
            itemHomeMuseumTvName = (TextView) itemView.findViewById(R.id.item_home_museum_tv_name);
        }
    }

    /**
     * Has no child views; the tile only needs the click listener set on itemView.
     */
    static class ViewHolder_More extends RecyclerView.ViewHolder {
        ViewHolder_More(View itemView) {
            super(itemView);
        }
    }
}
