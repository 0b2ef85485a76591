/*
 * Binds goods items to rows showing name, photo and price, with a divider under every row but the
 * last. getView inflates a new row on every call and never reuses convertView, so each view is
 * looked up fresh.
 */
package org.misaza.bwg.com.belnotro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.gov.misaza.zhwh.R;

import com.belnotro.util.YWDImage;

import java.util.List;

import org.misaza.bwg.com.belnotro.bean.Goods;

public class ListGoodsAdapter extends BaseAdapter {
    Context context;
    List<Goods> listData;

    public ListGoodsAdapter(Context context, List<Goods> listData) {
        this.context = context;
        this.listData = listData;
    }

    @Override
    public int getCount() {
        return listData.size();
    }

    @Override
    public Object getItem(int position) {
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Inflating with a null parent means the row root's layout parameters from the XML are not
        // applied by the list.
        View view = LayoutInflater.from(context).inflate(R.layout.goods_adapter, null);
        TextView tv_goods_name = (TextView) view.findViewById(R.id.tv_goods_name);
        tv_goods_name.setText(listData.get(position).getName());
        ImageView img_goods = (ImageView) view.findViewById(R.id.img_goods);
        TextView line = (TextView) view.findViewById(R.id.line);
        YWDImage.Create(context, listData.get(position).getPhoto(), 300, 300, 1, 50, false).into(img_goods);

        TextView tv_goods_price = (TextView) view.findViewById(R.id.tv_goods_price);
        tv_goods_price.setText(listData.get(position).getPrice());
        // The divider is hidden only at the last position; with 5 items only position 4 has no
        // line below it.
        if (listData.size() == position + 1) {
            line.setVisibility(View.GONE);
        } else {
            line.setVisibility(View.VISIBLE);
        }
        return view;
    }
}
