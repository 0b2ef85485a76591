/*
 * Displays the home page's IndexHomeEntity.ZhwhEntity categories as item_wisdom_culture cells,
 * each with a name and a cover loaded through Glide. The list is set once in the constructor. The
 * click handler installed in onBindViewHolder passes only the bound position to
 * onYZItemClickListener, so the receiver has to map that index back to a category itself.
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

import briviza.bean.IndexHomeEntity;
import briviza.utils.GlideUtils;

import java.util.List;

/**
 * A horizontal row of culture categories of the home page. A tap hands the position to the
 * listener.
 */
public class WisdomCultureAdapter extends RecyclerView.Adapter<WisdomCultureAdapter.ViewHolder> {
    private Context context;
    /**
     * Read by index on every bind. There is no replace method, so the row count is that of the
     * list given to the constructor unless the caller changes that list.
     */
    private List<IndexHomeEntity.ZhwhEntity> list;
    private LayoutInflater inflater;
    private onYZItemClickListener onYZItemClickListener;

    public WisdomCultureAdapter(Context context, List<IndexHomeEntity.ZhwhEntity> list) {
        this.context = context;
        this.list = list;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_wisdom_culture, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        Glide.with(context).load(list.get(position).getCover()).apply(GlideUtils.options).into(holder.itemWisdomCultureIv);
        holder.itemWisdomCultureTv.setText(list.get(position).getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onYZItemClickListener != null) {
                    // Passes the index rather than the entity; for example, 0 for the first
                    // category.
                    onYZItemClickListener.onYZItemClickListener(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Can be set after construction, since the handler checks the field only at tap time; while it
     * is null, taps are ignored.
     */
    public void setOnYZItemClickListener(onYZItemClickListener onYZItemClickListener) {
        this.onYZItemClickListener = onYZItemClickListener;
    }

    public interface onYZItemClickListener {
        void onYZItemClickListener(int position);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView itemWisdomCultureIv;
        TextView itemWisdomCultureTv;

        ViewHolder(View itemView) {
            super(itemView);
            itemWisdomCultureIv = (ImageView) itemView.findViewById(R.id.item_wisdom_culture_iv);
            itemWisdomCultureTv = (TextView) itemView.findViewById(R.id.item_wisdom_culture_tv);
        }
    }
}
