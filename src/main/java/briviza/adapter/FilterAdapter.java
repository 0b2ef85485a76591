/*
 * Lists filter labels in a RecyclerView, marks the one at a fixed index as selected, and reports
 * taps to a caller-supplied listener. The constructor stores the labels and the selected index.
 * onBindViewHolder styles each row by comparing its position with that index. It also installs a
 * click handler that passes the label and position to onClickListener, which
 * setOnFilterClickListener assigns. FilterAdapter$ViewHolder_ViewBinding fills the row views
 * through ButterKnife.bind.
 */
package briviza.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.gov.misaza.zhwh.R;

import java.util.List;

public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.ViewHolder> {
    private Context context;
    private List<String> list;
    private LayoutInflater inflater;
    /**
     * Index of the highlighted row; -1 or any value outside the list highlights none, since no
     * position equals it.
     */
    private int location;

    public FilterAdapter(Context context, List<String> list, int location) {
        this.context = context;
        this.list = list;
        this.inflater = LayoutInflater.from(context);
        this.location = location;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_filter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.itemFilterTv.setText(list.get(position));
        // Both branches set colour and background, so a recycled holder that was highlighted loses
        // that style when reused for another row; resource 0 removes the background.
        if (position == location) {
            holder.itemFilterTv.setTextColor(0xffe5422f);
            holder.itemFilterLl.setBackgroundResource(R.drawable.shape_whhm_venue_red);
        } else {
            holder.itemFilterTv.setTextColor(context.getResources().getColor(R.color.black3c));
            holder.itemFilterLl.setBackgroundResource(0);
        }
        //itemView点击事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener must be set before a row is tapped, as it is called here without a
                // null check.
                onClickListener.onItemClickListener(list.get(position),position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_filter_tv)
        TextView itemFilterTv;
        @BindView(R.id.item_filter_ll)
        LinearLayout itemFilterLl;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public onFilterClickListener onClickListener;

    public void setOnFilterClickListener(onFilterClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public interface onFilterClickListener {
        void onItemClickListener(String item, int position);
    }
}
