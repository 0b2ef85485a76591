/*
 * Adapter that lists Seat entries in rows inflated from item_ready_venue, filling each row's two
 * text views with the seat's time interval and field. The list passed in is held by reference, and
 * row views are reused through a ViewHolder kept in the view's tag.
 */
package briviza.view.venue.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.gov.misaza.zhwh.R;

import briviza.view.venue.entity.Seat;

import java.util.ArrayList;

public class MoveAdapter extends BaseAdapter {
    private ArrayList<Seat> seatList = null;
    private LayoutInflater inflater;
    private Context context;

    public MoveAdapter(Context context, ArrayList<Seat> seatList) {
        this.context = context;
        this.seatList = seatList;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return seatList.size();
    }

    @Override
    public Seat getItem(int position) {
        return seatList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when no recycled view is given. The ViewHolder constructor
        // attaches itself as the tag, which is why its result is not kept here.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_ready_venue, null);
            new ViewHolder(convertView);
        }
        ViewHolder vh = (ViewHolder) convertView.getTag();
        Seat item = getItem(position);
        vh.time_interval.setText(item.getTimeInterval());
        vh.number_field.setText(item.getField());
        return convertView;
    }

    class ViewHolder {
        TextView time_interval, number_field;

        public ViewHolder(View v) {
            time_interval = (TextView) v.findViewById(R.id.time_interval);
            number_field = (TextView) v.findViewById(R.id.number_field);
            // Keeping the holder in the tag lets getView reach the text views of a recycled row
            // without calling findViewById again.
            v.setTag(this);
        }
    }
}
