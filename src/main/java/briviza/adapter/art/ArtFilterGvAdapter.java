/*
 * Grid adapter for the options of one filter category. It tracks the selected option in a Boolean
 * vector that runs parallel to the option list. The constructor marks the initial choice,
 * changeState moves the mark to a tapped option, resetState moves it back to the first option, and
 * getView styles each cell as selected or not by reading the vector.
 */
package briviza.adapter.art;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.gov.misaza.zhwh.R;

import briviza.bean.FilterArtAllEntity;

import java.util.List;
import java.util.Vector;

public class ArtFilterGvAdapter extends BaseAdapter {
    private List<FilterArtAllEntity.ListEntity.FilterListEntity> list;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Index currently marked true in vector; because the constructor maps -1 to 0, it starts at a
     * real index.
     */
    private int lastPosition = 0;
    private Vector<Boolean> vector = new Vector<>();

    public ArtFilterGvAdapter(Context context, List<FilterArtAllEntity.ListEntity.FilterListEntity> filterList,
                              int choose) {
        this.context = context;
        this.list = filterList;
        inflater = LayoutInflater.from(context);
        // For example, choose -1 with four options gives the vector [true, false, false, false]; a
        // choose value past the end of the list leaves every entry false.
        this.lastPosition = choose == -1 ? 0 : choose;
        for (int i = 0; i < filterList.size(); i++) {
            if (lastPosition == i) {
                vector.add(true);
            } else {
                vector.add(false);
            }
        }
    }

    public int getCount() {
        return list.size();
    }

    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_art_gv, null);
            holder.ll = (LinearLayout) convertView.findViewById(R.id.item_art_filter_gv_ll);
            holder.name = (TextView) convertView.findViewById(R.id.item_art_filter_gv_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.name.setText(list.get(position).getName());

        // Both the background and the text colour are set in each branch because a recycled cell
        // keeps the look of the option it last showed.
        if (vector.elementAt(position)) {
            holder.ll.setBackgroundResource(R.drawable.shape_filter_seleted);
            holder.name.setTextColor(context.getResources().getColor(R.color.red_e5));
        } else {
            holder.ll.setBackgroundResource(R.drawable.shape_reset);
            holder.name.setTextColor(0xff666666);
        }
        return convertView;
    }

    public void changeState(int position) {
        if (lastPosition != -1) {
            // The old mark is cleared before the tapped index is toggled, which leaves one true
            // entry. Tapping the option that is already selected clears it first and then toggles
            // it back to true.
            vector.setElementAt(false, lastPosition);
        }
        vector.setElementAt(!vector.elementAt(position), position);
        lastPosition = position;
        notifyDataSetChanged();
    }

    public void resetState() {
        if (lastPosition != -1) {
            vector.setElementAt(false, lastPosition);
        }
        // Index 0 ends up true whether or not it was the previous selection. With an empty option
        // list this throws, because the vector has no index 0.
        vector.setElementAt(!vector.elementAt(0), 0);
        lastPosition = 0;
        notifyDataSetChanged();
    }

    private static class ViewHolder {
        private LinearLayout ll;
        private TextView name;
    }
}
