/*
 * ListView adapter for a filter panel, where each row is one filter category with a title and a
 * grid of options run by ArtFilterGvAdapter. A tap in a row's grid updates three parallel per-row
 * lists holding the chosen name, id and grid index. setConfirm passes those lists to the
 * registered CallBack, and clearChoose resets them. The grid adapter of a row is recreated on
 * every bind and seeded from positionList, so the row's selection survives a redraw.
 */
package briviza.adapter.art;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.gov.misaza.zhwh.R;

import briviza.bean.FilterArtAllEntity;
import briviza.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class ArtFileterLvAdapter extends BaseAdapter {

    /**
     * strList, idList and posList each hold one entry per category, indexed by row position, for
     * the chosen option's name, id and grid index.
     */
    List<String> strList = new ArrayList<>();
    List<Integer> idList = new ArrayList<>();
    /**
     * Initial selected grid index for each row; the constructor fills it with exactly two entries.
     */
    List<Integer> positionList = new ArrayList<>();
    List<Integer> posList = new ArrayList<>();
    private List<FilterArtAllEntity.ListEntity> list;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Holder of the row bound most recently. clearChoose resets only this holder's grid adapter
     * directly and relies on notifyDataSetChanged to rebuild the other rows from positionList.
     */
    private ViewHolder holders;
    CallBack callBack;

    public ArtFileterLvAdapter(Context context, List<FilterArtAllEntity.ListEntity> filterList,
                               int lastFirstPos, int lastsecondPos) {
        this.context = context;
        this.list = filterList;
        inflater = LayoutInflater.from(context);


        // Every category starts with the "all" label, and with id and index both -1, meaning no
        // option is chosen.
        for (int i = 0; i < filterList.size(); i++) {
            strList.add("全部");
            idList.add(-1);
            posList.add(-1);
        }
        // Index 0 takes lastsecondPos and index 1 takes lastFirstPos, so the first row starts from
        // the constructor's last argument and the second row from the one before it.
        positionList.add(lastsecondPos);
        positionList.add(lastFirstPos);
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
            convertView = inflater.inflate(R.layout.item_art_filter_lv, null);
            holder.title = (TextView) convertView.findViewById(R.id.id_art_filter_lv_total_title);
            holder.gridView = (MyGridView) convertView.findViewById(R.id.id_art_filter_lv_gv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holders = holder;
        holder.title.setText(list.get(position).getTitle());
        holder.adapter = new ArtFilterGvAdapter(context, list.get(position).getFilterList(),
                positionList.get(position));
        holder.gridView.setAdapter(holder.adapter);
        holder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int positions, long id) {
                holder.adapter.changeState(positions);
                strList.remove(position);
                // A remove followed by an add at the same index replaces this row's entry and
                // leaves every other row at its own index.
                strList.add(position, list.get(position).getFilterList().get(positions).getName());
                idList.remove(position);
                idList.add(position, list.get(position).getFilterList().get(positions).getId());
                posList.remove(position);
                posList.add(position, positions);
                // Storing the choice in positionList makes the next rebind of this row recreate
                // its grid with the same option selected.
                positionList.set(position, positions);
            }
        });
        return convertView;
    }

    private static class ViewHolder {
        private TextView title;
        private MyGridView gridView;
        ArtFilterGvAdapter adapter;
    }

    public void clearChoose() {
        for (int i = 0; i < list.size(); i++) {
            strList.remove(i);
            strList.add(i, "鄞州全区");
            idList.remove(i);
            idList.add(i, -1);
            posList.remove(i);
            posList.add(i, -1);
        }
        for (int i = 0; i < positionList.size(); i++) {
            // ArtFilterGvAdapter maps -1 to index 0, so after the redraw each row shows its first
            // option as selected.
            positionList.set(i, -1);
        }
        holders.adapter.resetState();
        notifyDataSetChanged();
    }

    public void setConfirm() {
        // callBack must have been set with setCallBack before this is called.
        callBack.setResult(strList, idList, posList);
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    public interface CallBack {
        void setResult(List<String> strList, List<Integer> idList, List<Integer> posList);
    }
}
