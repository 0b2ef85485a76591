/*
 * Shows article sections in a list, each row holding the section title above a horizontal
 * RecyclerView of that section's items. getView reuses row views through a holder kept in the
 * view's tag and builds a fresh ProgramContentAdapter for the section on every bind. A tap on an
 * inner item goes to the listener set with setListener, together with the section index and the
 * item index, so the caller can mark the chosen item.
 */
package briviza.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.gov.misaza.zhwh.R;

import briviza.bean.ArticalEntity;

import java.util.List;

public class ProgramChapterAdapter extends BaseAdapter {
    private List<ArticalEntity.ArticleEntity.SectionsEntity> list;
    private LayoutInflater inflater;
    private Context context;
    private onRecyclerViewClickListener listener;

    public ProgramChapterAdapter(Context context, List<ArticalEntity.ArticleEntity.SectionsEntity> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the index itself rather than the section, so getItem callers get an Integer.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated without a parent, so layout parameters declared on the row's root in XML
            // are not applied.
            convertView = inflater.inflate(R.layout.item_program_chapter, null);
            holder.title = (TextView) convertView.findViewById(R.id.item_chapter_tv_title);
            holder.recyclerView = (RecyclerView) convertView.findViewById(R.id.item_rv_program);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.title.setText(list.get(position).getTitle());
        // Each holder owns one LinearLayoutManager, created with the holder; it is set horizontal
        // and reattached on every bind, reused rows included.
        holder.manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        holder.recyclerView.setLayoutManager(holder.manager);
        // The inner adapter is built from this chapter's items on every bind, so a recycled row
        // view shows the items of the chapter it is now bound to.
        holder.adapter = new ProgramContentAdapter(context, list.get(position).getList());
        holder.recyclerView.swapAdapter(holder.adapter, false);

        // position is the section index captured at bind, positions the item index inside that
        // section; setListener must be called before any tap, as listener is used without a null
        // check.
        holder.adapter.setOnItemListener(new ProgramContentAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(TextView nameView, TextView timeView, int positions, ArticalEntity.ArticleEntity.SectionsEntity.ListEntity entity) {

                Log.e("TAG", "OnItemClickListener: " + positions + "path==" + entity.getPath());
                listener.onItemColorChange(position, positions, entity);
            }
        });

        return convertView;
    }
    /**
     * Replaces the section list by reference and redraws every row, which also builds new inner
     * adapters.
     */
    public void refreshData(List<ArticalEntity.ArticleEntity.SectionsEntity> list) {
        this.list = list;
        notifyDataSetChanged();
    }
    public void setListener(onRecyclerViewClickListener listener ) {
        this.listener = listener;
    }

    public interface onRecyclerViewClickListener {
        void onItemColorChange(int chapterPosition, int contentPosition,ArticalEntity.ArticleEntity.SectionsEntity.ListEntity entity);
    }


    private class ViewHolder {
        private int listPos, offSetY;
        private TextView title;
        private RecyclerView recyclerView;
        private ProgramContentAdapter adapter;
        private LinearLayoutManager manager = new LinearLayoutManager(context);
    }
}
