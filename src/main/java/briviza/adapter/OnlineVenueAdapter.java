/*
 * Shows one row per bookable date with a weekday label, a short date and a booking indicator, and
 * forwards taps only for dates that can be booked. onBindViewHolder formats the text from the
 * entry's date and week fields and picks one of two styles from isBook. It also installs a click
 * handler that calls the onClick listener with the position or shows a toast. setOnClick sets the
 * listener, and it must be set before a bookable row is tapped.
 */
package briviza.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.gov.misaza.zhwh.R;

import briviza.bean.VenueInfoEntity;
import briviza.utils.DataUtils;
import briviza.utils.TimeUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class OnlineVenueAdapter extends RecyclerView.Adapter<OnlineVenueAdapter.ViewHolder> {
    private Context context;
    private List<VenueInfoEntity.StadiumEntity.WeeksEntity.DatesEntity> list;
    private LayoutInflater inflater ;

    public OnlineVenueAdapter(Context context, List<VenueInfoEntity.StadiumEntity.WeeksEntity.DatesEntity> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_online_venue, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        try {
            // Today's date gets a fixed label instead of a weekday name. Otherwise the week field
            // is parsed as an integer and turned into a name by TimeUtil; a non-numeric week
            // throws NumberFormatException, which this catch does not handle.
            if(DataUtils.IsToday(list.get(position).getDate())){
                holder.onlineVenueTvWeek.setText("今天");
            }else {
                holder.onlineVenueTvWeek.setText(TimeUtil.WeekNumTransString2(Integer.valueOf(list.get(position).getWeek())));
            }

            String dateStr = list.get(position).getDate();//字符串
            // The date is parsed as yyyy-MM-dd and printed with the month-day pattern, keeping a
            // two-digit month and day. A string that does not parse skips setting the date text,
            // leaving whatever a recycled holder last showed.
            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
            Date date = sdf1.parse(dateStr);
            SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日");
            String str = sdf.format(date);
            holder.onlineVenueTvDate.setText(str);
        } catch (ParseException e) {
            e.printStackTrace();
        }


        // Both branches set background and text colour, so a recycled row does not keep another
        // date's styling.
        if(list.get(position).isBook()){
            holder.onlineVenueLlOrder.setBackgroundResource(R.drawable.shape_online_venue_red);
            holder.onlineVenueTvOrder.setTextColor(context.getResources().getColor(R.color.red_e5));
        }else {
            holder.onlineVenueLlOrder.setBackgroundResource(R.drawable.shape_online_venue_gray);
            holder.onlineVenueTvOrder.setTextColor(context.getResources().getColor(R.color.black_9a));
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isBook is read from the list again at tap time, so a change to the entry after
                // binding decides what the tap does.
                if(list.get(position).isBook()){
                    onClick.onItemClickListener(position);
                }else {
                    Toast.makeText(context,"该日期场次已售完",Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.online_venue_tv_week)
        TextView onlineVenueTvWeek;
        @BindView(R.id.online_venue_tv_date)
        TextView onlineVenueTvDate;
        @BindView(R.id.online_venue_tv_order)
        TextView onlineVenueTvOrder;
        @BindView(R.id.online_venue_ll_order)
        LinearLayout onlineVenueLlOrder;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
    public interface onClick {
        void onItemClickListener(int position);
    }
    public onClick onClick;

    public void setOnClick(onClick onClick) {
        this.onClick = onClick;
    }

}
