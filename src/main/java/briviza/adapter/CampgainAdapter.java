/*
 * Shows campaign titles in a RecyclerView: each row inflates item_campgain, and its single
 * TextView gets the string at its position. The list is held by reference and no update method is
 * shown, so the item count and the text follow whatever the list contains when the RecyclerView
 * next binds.
 */
package briviza.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.gov.misaza.zhwh.R;

import java.util.List;

/**
 * Rows of the campaign list, one title per row.
 */
public class CampgainAdapter extends RecyclerView.Adapter<CampgainAdapter.ViewHolder> {
    private Context context;
    private List<String> list;
    private LayoutInflater inflater;

    public CampgainAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_campgain, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.itemCampgainTvTitle.setText(list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView itemCampgainTvTitle;

        ViewHolder(View itemView) {
            super(itemView);
            // Looked up once per holder; binding only sets the text.
            itemCampgainTvTitle = (TextView) itemView.findViewById(R.id.item_campgain_tv_title);
        }
    }
}
