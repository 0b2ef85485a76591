/*
 * Fills the review filter popup with one text row per string and reuses each row's TextView
 * through the row's tag. location is fixed when the adapter is constructed, so moving the
 * highlight means building a new adapter.
 */
package briviza.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.gov.misaza.zhwh.R;

import java.util.List;

/**
 * Rows of the review filter popup. The row whose index equals location is shown in red.
 */
public class CommentFilterAdapter extends BaseAdapter {
    private Context context;
    private List<String> list;
    private LayoutInflater inflater;
    /**
     * Index of the highlighted row; a value outside 0 to count − 1 highlights no row.
     */
    private int location;

    public CommentFilterAdapter(Context context, List<String> list, int location) {
        this.context = context;
        this.list = list;
        this.location = location;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_comment_filter, parent, false);
            textView = (TextView) convertView.findViewById(R.id.item_comment_filter_tv);
            convertView.setTag(textView);
        } else {
            textView = (TextView) convertView.getTag();
        }
        textView.setText(list.get(position));
        // Both branches set a colour because a recycled row may still be red from a row that was
        // highlighted before. With location 2, row 2 turns red_e5 and every other row turns
        // black3c.
        if (position == location) {
            textView.setTextColor(context.getResources().getColor(R.color.red_e5));
        } else {
            textView.setTextColor(context.getResources().getColor(R.color.black3c));
        }
        return convertView;
    }
}
