/*
 * Lists the items of one section in a RecyclerView, showing each title and its time formatted by
 * TimeUtil.minute2String. An item whose selected flag is set is drawn in red and the others in
 * gray. Highlighting therefore follows the data and only appears once the list is redrawn. Taps go
 * to the listener set with setOnItemListener, which receives both text views, the index and the
 * item.
 */
package briviza.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.gov.misaza.zhwh.R;

import briviza.bean.ArticalEntity;
import briviza.utils.TimeUtil;

import java.util.List;

public class ProgramContentAdapter extends RecyclerView.Adapter<ProgramContentAdapter.ViewHolder> {
    private List<ArticalEntity.ArticleEntity.SectionsEntity.ListEntity> list;
    private OnItemClickListener onItemListener;
    private LayoutInflater inflater;
    private Context context;

    public ProgramContentAdapter(Context context, List<ArticalEntity.ArticleEntity.SectionsEntity.ListEntity> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_program_content, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.itemProgramContentName.setText(list.get(position).getTitle());
        holder.itemProgramContentTime.setText(TimeUtil.minute2String(list.get(position).getTime()));
        // Colors are set in both branches so a recycled holder never keeps the red of an item it
        // showed before.
        if (list.get(position).isSelected()) {
            holder.itemProgramContentName.setTextColor(context.getResources().getColor(R.color.red_e5));
            holder.itemProgramContentTime.setTextColor(context.getResources().getColor(R.color.red_e5));
        } else {
            holder.itemProgramContentName.setTextColor(0xff666666);
            holder.itemProgramContentTime.setTextColor(0xff666666);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item is looked up again at click time through the captured position;
                // setOnItemListener must be called before any tap, since onItemListener is used
                // without a null check.
                onItemListener.OnItemClickListener(holder.itemProgramContentName, holder.itemProgramContentTime, position, list.get(position));
            }
        });

    }
    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_program_content_name)
        TextView itemProgramContentName;
        @BindView(R.id.item_program_content_time)
        TextView itemProgramContentTime;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void setOnItemListener(OnItemClickListener onItemListener) {
        this.onItemListener = onItemListener;
    }

    public interface OnItemClickListener {
        void OnItemClickListener(TextView nameView, TextView timeView, int position,ArticalEntity.ArticleEntity.SectionsEntity.ListEntity entity);
    }
}
