/*
 * Shows each string of a fixed titles array as one item_titles_top cell and reports taps through
 * the nested onItemClickListener. The constructor keeps the array, and onBindViewHolder sets the
 * text and installs a click handler on every bind. setOnItemClickListener can be called at any
 * time, because the handler reads the field only when a tap happens.
 */
package briviza.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.gov.misaza.zhwh.R;

/**
 * A horizontal row of quick-entry titles. A tap hands the tapped title to the listener.
 */
public class TitlesTopAdapter extends RecyclerView.Adapter<TitlesTopAdapter.ViewHolder> {
    private Context context;
    /**
     * Rows map one-to-one onto this array. There is no method to replace it, so the row count
     * stays that of the array given to the constructor.
     */
    private String[] titles;
    private LayoutInflater inflater;
    private onItemClickListener onItemClickListener;

    public TitlesTopAdapter(Context context, String[] titles) {
        this.context = context;
        this.titles = titles;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_titles_top, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.itemTitlesTopTv.setText(titles[position]);
        // Each bind sets a new listener, replacing the one left from the view's previous position.
        // With no listener registered, a tap does nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClickListener(titles[position]);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return titles.length;
    }

    public void setOnItemClickListener(onItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Receives the title text itself rather than its index; for example, tapping the third cell
     * passes the string at titles[2].
     */
    public interface onItemClickListener {
        void onItemClickListener(String title);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView itemTitlesTopTv;

        ViewHolder(View itemView) {
            super(itemView);
            itemTitlesTopTv = (TextView) itemView.findViewById(R.id.item_titles_top_tv);
        }
    }
}
