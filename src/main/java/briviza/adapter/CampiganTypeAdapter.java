/*
 * Lists selectable type options as tappable tiles, styles each one by its own selected flag, and
 * reports taps to a ListenerClick. The selection state lives in the ForPeopleType entries, not in
 * the adapter. Callers update the flags and hand the list to ChangeSelected to redraw.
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

import briviza.bean.ForPeopleType;

import java.util.List;

public class CampiganTypeAdapter extends RecyclerView.Adapter<CampiganTypeAdapter.ViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private List<ForPeopleType> list;
    ListenerClick listenerClick;
    public CampiganTypeAdapter(Context context, List<ForPeopleType> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the list and redraws every row, which is how new selection flags reach the screen.
     */
    public void ChangeSelected(List<ForPeopleType>  list){
        this.list = list;
        notifyDataSetChanged();
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_choose_type, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.itemCampiganTypeTv.setText(list.get(position).getName());
        // Both branches set the background and the text colour, so a recycled row never keeps
        // another entry's style. The colours are opaque ARGB literals.
        if (list.get(position).getIsSelected()) {
            holder.itemCampiganTypeLl.setBackgroundResource(R.drawable.shape_whhm_venue_red);
            holder.itemCampiganTypeTv.setTextColor(0xffE5422F);
        } else {
            holder.itemCampiganTypeLl.setBackgroundResource(R.drawable.shape_whhm_venue);
            holder.itemCampiganTypeTv.setTextColor(0xff9A9A9A);
        }

        // setListenerClick must have been called before any tap, because the click calls
        // listenerClick without a null check. The tap passes the bound position and the entry read
        // from the current list at tap time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listenerClick.onItemClickListener(position,list.get(position));
            }
        });


    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setListenerClick(ListenerClick listenerClick){
        this.listenerClick = listenerClick;
    }

    public interface ListenerClick{
        void onItemClickListener(int position, ForPeopleType type);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_campigan_type_tv)
        TextView itemCampiganTypeTv;
        @BindView(R.id.item_campigan_type_ll)
        LinearLayout itemCampiganTypeLl;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
