/*
 * Lists date filters as selectable rows and highlights one of them. The selected index lives in
 * mPosition. setPosition changes it and redraws every row, so only the row at that index gets the
 * white, red-text style and the others get the gray style. A tap only reports its index through
 * the onClick callback, so the caller must call setPosition to move the highlight.
 */
package briviza.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.gov.misaza.zhwh.R;

import briviza.bean.DateFilter;

import java.util.List;

public class PickVenueAdapter extends RecyclerView.Adapter<PickVenueAdapter.ViewHolder> {
    private List<DateFilter> list;
    private LayoutInflater inflater;
    /**
     * Index of the highlighted row; it starts at 0, so the first date is highlighted until
     * setPosition runs, and an index outside the list highlights no row.
     */
    private int mPosition;
    private Context context;
    private onClick click;

    public void setClick(onClick click) {
        this.click = click;
    }

    public PickVenueAdapter(Context context, List<DateFilter> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    public void setPosition(int position) {
        mPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_date_filter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.itemDateWeeks.setText(list.get(position).getWeek());
        holder.itemDateDay.setText(list.get(position).getDay());

        // Both branches set all four styles, so a recycled row never keeps the look of its
        // previous position.
        if (position == mPosition) {
            holder.itemView.setBackgroundResource(R.color.white);
            holder.itemDateWeeks.setTextColor(context.getResources().getColor(R.color.red_e5));
            holder.itemDateDay.setTextColor(context.getResources().getColor(R.color.red_e5));
            holder.itemDateLine.setBackgroundResource(R.color.red_e5);

        }else {
            holder.itemView.setBackgroundResource(R.color.f9f9);
            holder.itemDateWeeks.setTextColor(context.getResources().getColor(R.color.black_9a));
            holder.itemDateDay.setTextColor(context.getResources().getColor(R.color.black_9a));
            holder.itemDateLine.setBackgroundResource(R.color.line);
        }

        // setClick must be called before rows can be tapped, since click is used here without a
        // null check; the captured position stays current because every change redraws all rows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click.onItemClick(position);
            }
        });

    }

    public interface onClick {
        void onItemClick(int position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_date_weeks)
        TextView itemDateWeeks;
        @BindView(R.id.item_date_day)
        TextView itemDateDay;
        @BindView(R.id.item_date_line)
        ImageView itemDateLine;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
