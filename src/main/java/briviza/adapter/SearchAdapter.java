/*
 * ListView adapter for search results, where each row shows a cover image, a title with the search
 * word coloured, and optional time and address lines. getView reuses recycled rows through a
 * holder stored in the view's tag and fills it from the entry at that position. The title is built
 * by setSpanString using the word passed to the constructor.
 */
package briviza.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.gov.misaza.zhwh.R;

import com.bumptech.glide.Glide;

import briviza.bean.SearchEntity;
import briviza.utils.GlideUtils;
import briviza.utils.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchAdapter extends BaseAdapter {

    private List<SearchEntity.ListEntity> list = new ArrayList<>();
    private LayoutInflater mInflater;
    Context mContext;
    private String word = "";

    public SearchAdapter(Context context, List<SearchEntity.ListEntity> list, String word) {
        mContext = context;
        this.list = list;
        mInflater = LayoutInflater.from(context);
        this.word = word;
    }


    public int getCount() {
        return list.size();
    }


    public Object getItem(int position) {
        return list.get(position);
    }


    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // A new row is inflated only when no recycled view is offered; its child views are looked
        // up once and kept in the holder, which is stored as the view's tag for later reuse.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_search_list, null);
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
            holder.img_cover = (ImageView) convertView.findViewById(R.id.img_cover);
            holder.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A start time of 0 means there is no time, so the time line is hidden; otherwise the
        // value is formatted by TimeUtil and shown after a time label.
        if (list.get(position).getStarttime() == 0) {
            holder.tv_type.setVisibility(View.GONE);
        } else {
            holder.tv_type.setVisibility(View.VISIBLE);
            holder.tv_type.setText("时间：" + TimeUtil.long2StringMinites(list.get(position).getStarttime()));
        }
        Glide.with(mContext).load(list.get(position).getCover()).apply(GlideUtils.options).into(holder.img_cover);
        // An empty address hides the address line. Visibility is set in both branches because a
        // recycled row keeps the state of its previous entry.
        if (list.get(position).getAddress().equals("")) {
            holder.tv_address.setVisibility(View.GONE);
        } else {
            holder.tv_address.setVisibility(View.VISIBLE);
            holder.tv_address.setText("地址：" + list.get(position).getAddress());
        }
        SpannableStringBuilder spanString = setSpanString(list.get(position).getTitle());
        holder.tv_title.setText(spanString);
        return convertView;
    }

    private static class ViewHolder {
        private TextView tv_title, tv_type, tv_address;
        private ImageView img_cover;
    }

    // Highlights the search word inside the title
    private SpannableStringBuilder setSpanString(String first) {
        // Titles that do not contain the word are returned without any colour spans.
        if (first.indexOf(word) < 0) {
            return new SpannableStringBuilder(first);
        }
        // The title is split at the first occurrence of the word only; for example, the title
        // "abcXYdef" with the word "XY" gives one = "abc", two = "XY" and three = "def".
        String one = first.substring(0, first.indexOf(word));
        String two = first.substring(first.indexOf(word), first.indexOf(word) + word.length());
        String three = first.substring(first.indexOf(word) + word.length(), first.length());
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(one);
        // Each part is appended and then coloured over the range it now occupies. In the example,
        // "abc" covers 0 to 3 in dark grey, "XY" covers 3 to 5 in red and "def" covers 5 to 8 in
        // dark grey.
        int one_end = builder.length();
        builder.setSpan(new ForegroundColorSpan(Color.rgb(51, 51, 51)), 0, one_end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        int start = builder.length();
        int mid = start + two.length();
        builder.append(two);
        builder.setSpan(new ForegroundColorSpan(Color.rgb(228, 61, 42)), one_end, mid, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        int three_start = builder.length();
        builder.append(three);
        int three_end = builder.length();
        builder.setSpan(new ForegroundColorSpan(Color.rgb(51, 51, 51)), three_start, three_end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return builder;
    }

}
