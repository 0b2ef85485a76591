/*
 * Supplies the home page's film grid from a list of movie entities. getView inflates item_film_gv
 * only when no recycled cell is offered and keeps the poster and name views in a holder stored in
 * the cell's tag. It then fills both views from the film at that position. Posters load through
 * Glide using the shared GlideUtils.options, and item ids are simply positions.
 */
package briviza.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.gov.misaza.zhwh.R;

import com.bumptech.glide.Glide;

import briviza.bean.IndexHomeEntity;
import briviza.utils.GlideUtils;

import java.util.List;

/**
 * Cells of the home page's film grid: poster and name. Taps are handled by the grid's listener.
 */
public class FilmGvAdapter extends BaseAdapter {
    private Context context;
    private List<IndexHomeEntity.MoviesEntity> list;
    private LayoutInflater inflater;

    public FilmGvAdapter(Context context, List<IndexHomeEntity.MoviesEntity> list) {
        this.context = context;
        this.list = list;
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
        // New cells get a holder attached as their tag and recycled cells return it from the tag,
        // so findViewById runs only once per cell.
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_film_gv, parent, false);
            holder = new ViewHolder();
            holder.iv = (ImageView) convertView.findViewById(R.id.item_film_gv_iv);
            holder.name = (TextView) convertView.findViewById(R.id.item_film_gv_tv_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Glide.with(context).load(list.get(position).getCover()).apply(GlideUtils.options).into(holder.iv);
        holder.name.setText(list.get(position).getName());
        return convertView;
    }

    /**
     * Per-cell cache of the two child views, read back through the cell's tag.
     */
    private class ViewHolder {
        private ImageView iv;
        private TextView name;
    }
}
