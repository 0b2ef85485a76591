/*
 * Shows order entries in a RecyclerView, one row per entry, and opens the order detail screen for
 * the tapped order. The list passed in is held by reference. onChangeData replaces it, OnLoadData
 * appends to it and removeData deletes from it, and each then redraws every row with
 * notifyDataSetChanged. onBindViewHolder fills the row's texts, loads the cover image with Glide,
 * and picks a status label and color from the entry's status code, 1 through 7.
 */
package briviza.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.gov.misaza.zhwh.R;

import com.bumptech.glide.Glide;

import briviza.activity.OrderDetailActivity;
import briviza.bean.OrderListEntity;
import briviza.utils.TimeUtil;

import java.util.List;

public class OrderListAdapter extends RecyclerView.Adapter<OrderListAdapter.ViewHolder> {
    /**
     * Backing list shared with the caller; OnLoadData and removeData change it in place, so it
     * must be mutable and the caller sees those changes.
     */
    private List<OrderListEntity.ListEntity> list;
    private LayoutInflater inflater;
    private Context context;

    public OrderListAdapter(Context context, List<OrderListEntity.ListEntity> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Swaps in the given list without copying it; later appends and removals act on this new list.
     */
    public void onChangeData(List<OrderListEntity.ListEntity> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Appends each new entry in order to the current list, e.g. 10 rows plus a page of 5 gives 15;
     * an empty page only triggers a redraw.
     */
    public void OnLoadData(List<OrderListEntity.ListEntity> lists) {
        for (int i = 0; i < lists.size(); i++) {
            list.add(lists.get(i));
        }
        notifyDataSetChanged();
    }

    /**
     * Position must lie in 0 to size−1 or the list throws; the full redraw rebinds later rows so
     * their captured positions and entries match again.
     */
    public void removeData(int position) {
        list.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent supplies layout parameters, but the view is not attached because RecyclerView
        // attaches rows itself.
        View view = inflater.inflate(R.layout.item_order, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Final so the click listeners below capture the entry shown in this row at bind time.
        final OrderListEntity.ListEntity entity = list.get(position);
        holder.itemOrderTvName.setText(entity.getTitle());
        holder.itemOrderTvPrice.setText("￥" + entity.getPrice());
        // The venue date is shown with the weekday that TimeUtil.getWeeks derives from the same
        // date value.
        holder.itemOrderTvTime.setText("场馆时间：" + entity.getDate() + "(" + TimeUtil.getWeeks(entity.getDate()) + ")");
        long time = entity.getCreated_on();
        holder.itemOrderTvOrderTime.setText("下单时间：" + TimeUtil.getStrTime(time));
        Glide.with(context).load(entity.getCover()).into(holder.itemOrderIvVenue);
        // Each status code sets the status text and color, hides the status image and shows or
        // hides the detail dot. Every branch installs the same listener, which passes the order
        // number under the key "ordersn" to OrderDetailActivity. A status outside 1 to 7 matches
        // no branch, so a recycled row keeps the label, colors and listener of the entry it showed
        // before.
        if (entity.getStatus() == 1) {
            holder.itemOrderIvStatus.setVisibility(View.GONE);
            holder.itemOrderTvStatus.setText("订单审核中");
            holder.itemOrderTvStatus.setTextColor(0xff333333);
            holder.itemOrderDotDetail.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("ordersn", entity.getOrdersn());
                    // The order number in the bundle is the only data handed to the detail screen.
                    Intent intent = new Intent(context, OrderDetailActivity.class).putExtras(bundle);
                    context.startActivity(intent);
                }
            });
        } else if (entity.getStatus() == 2) {
            holder.itemOrderIvStatus.setVisibility(View.GONE);
            holder.itemOrderTvStatus.setText("进行中");
            holder.itemOrderTvStatus.setTextColor(0xff333333);
            holder.itemOrderDotDetail.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("ordersn", entity.getOrdersn());
                    Intent intent = new Intent(context, OrderDetailActivity.class).putExtras(bundle);
                    context.startActivity(intent);
                }
            });
        } else if (entity.getStatus() == 3) {
            holder.itemOrderIvStatus.setVisibility(View.GONE);
            holder.itemOrderTvStatus.setText("已取消");
            holder.itemOrderTvStatus.setTextColor(0xff999999);
            holder.itemOrderDotDetail.setVisibility(View.GONE);
            // The cancel icon is set as the background of the status image, which the first line
            // of this branch left GONE.
            holder.itemOrderIvStatus.setBackgroundResource(R.mipmap.icon_order_status_cancel);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("ordersn", entity.getOrdersn());
                    Intent intent = new Intent(context, OrderDetailActivity.class).putExtras(bundle);
                    context.startActivity(intent);
                }
            });
        } else if (entity.getStatus() == 4) {
            holder.itemOrderIvStatus.setVisibility(View.GONE);
            holder.itemOrderTvStatus.setText("已完成");
            holder.itemOrderTvStatus.setTextColor(0xff999999);
            holder.itemOrderDotDetail.setVisibility(View.GONE);
            holder.itemOrderIvStatus.setBackgroundResource(R.mipmap.icon_order_status_used);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("ordersn", entity.getOrdersn());
                    Intent intent = new Intent(context, OrderDetailActivity.class).putExtras(bundle);
                    context.startActivity(intent);
                }
            });
        } else if (entity.getStatus() == 5) {
            holder.itemOrderIvStatus.setVisibility(View.GONE);
            holder.itemOrderTvStatus.setText("已过期");
            holder.itemOrderTvStatus.setTextColor(0xff999999);
            holder.itemOrderDotDetail.setVisibility(View.GONE);
            holder.itemOrderIvStatus.setBackgroundResource(R.mipmap.icon_order_status_expired);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("ordersn", entity.getOrdersn());
                    Intent intent = new Intent(context, OrderDetailActivity.class).putExtras(bundle);
                    context.startActivity(intent);
                }
            });
        } else if (entity.getStatus() == 6) {
            holder.itemOrderIvStatus.setVisibility(View.GONE);
            holder.itemOrderTvStatus.setText("订单取消审核中");
            holder.itemOrderDotDetail.setVisibility(View.GONE);
            // Statuses 6 and 7 take their red from the red_e5 color resource, while statuses 1 to
            // 5 use fixed opaque gray ARGB values.
            holder.itemOrderTvStatus.setTextColor(context.getResources().getColor(R.color.red_e5));
            holder.itemOrderIvStatus.setBackgroundResource(R.mipmap.icon_order_status_expired);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("ordersn", entity.getOrdersn());
                    Intent intent = new Intent(context, OrderDetailActivity.class).putExtras(bundle);
                    context.startActivity(intent);
                }
            });
        } else if (entity.getStatus() == 7) {
            holder.itemOrderIvStatus.setVisibility(View.GONE);
            holder.itemOrderTvStatus.setText("订单已被取消，等您确认中");
            holder.itemOrderTvStatus.setTextColor(context.getResources().getColor(R.color.red_e5));
            // Status 7 is the only case that shows the detail dot; its label says the order was
            // cancelled and awaits the user's confirmation.
            holder.itemOrderDotDetail.setVisibility(View.VISIBLE);
            holder.itemOrderIvStatus.setBackgroundResource(R.mipmap.icon_order_status_expired);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("ordersn", entity.getOrdersn());
                    Intent intent = new Intent(context, OrderDetailActivity.class).putExtras(bundle);
                    context.startActivity(intent);
                }
            });
        }
    }
    @Override
    public int getItemCount() {
        // The row count follows whichever list is current after onChangeData, OnLoadData or
        // removeData.
        return list.size();
    }

    /**
     * Holds the widgets of one order row; ButterKnife.bind fills the annotated fields through the
     * generated binding, and the returned Unbinder is not kept.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_order_tv_name)
        TextView itemOrderTvName;
        @BindView(R.id.item_order_tv_price)
        TextView itemOrderTvPrice;
        @BindView(R.id.item_order_tv_time)
        TextView itemOrderTvTime;
        @BindView(R.id.item_order_tv_order_time)
        TextView itemOrderTvOrderTime;
        @BindView(R.id.item_order_iv_venue)
        ImageView itemOrderIvVenue;
        @BindView(R.id.item_order_iv_status)
        ImageView itemOrderIvStatus;
        @BindView(R.id.item_order_btn_detail)
        TextView itemOrderBtnDetail;
        @BindView(R.id.item_order_tv_status)
        TextView itemOrderTvStatus;
        @BindView(R.id.item_order_dot_detail)
        ImageView itemOrderDotDetail;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
