/*
 * Binds a list of ListEventBean items to rows that each show a name, a cover image loaded through
 * YWDImage, and a title in which the search word given to the constructor is highlighted. getView
 * inflates lv_event_adapter only when no recycled row is offered, caches the child views in a
 * ViewHolder stored as the row's tag, and then refills every field from the bean at that position.
 * The title text comes from setSpanString, which reads the word field fixed at construction.
 */
package com.belnotro.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.gov.misaza.zhwh.R;

import com.belnotro.bean.ListEventBean;
import com.belnotro.util.YWDApplication;
import com.belnotro.util.YWDImage;

import java.util.ArrayList;
import java.util.List;

public class ListEventAdapter extends BaseAdapter {
    /**
     * Holds the caller's list itself, not a copy, so items added to it later appear once the
     * adapter is told the data changed.
     */
    private List<ListEventBean> listData = new ArrayList<>();// 数据集合
    Context mContext;
    private LayoutInflater mInflater;
    private YWDApplication app;
    /**
     * Must not be null, because setSpanString passes it to String.indexOf, which throws
     * NullPointerException on null.
     */
    private String word = "";

    public ListEventAdapter(Context context, List<ListEventBean> listData, String word) {
        this.mContext = context;
        this.listData = listData;
        this.word = word;
        app = (YWDApplication) context.getApplicationContext();
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
        // Ids are plain positions, so they change whenever items are inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated with a null parent, so the root element's layout_ attributes are not turned
            // into layout params.
            convertView = mInflater.inflate(R.layout.lv_event_adapter, null);
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
            holder.img_cover = (ImageView) convertView.findViewById(R.id.img_cover);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Every field is rewritten on each call because a recycled row still shows the previous
        // item's values.
        holder.tv_type.setText(listData.get(position).getName());
        YWDImage.Create(mContext,listData.get(position).getCover(),300,200,1,70,false).into(holder.img_cover);


        holder.tv_title.setText(setSpanString(listData.get(position).getTitle()));

        return convertView;
    }

    private static class ViewHolder {
        private TextView tv_type;
        private TextView tv_title;
        private ImageView img_cover;
    }

    // Highlights the search word inside the title
    private SpannableStringBuilder setSpanString(String title) {
        // A title without word is shown all in the base colour; otherwise only the first
        // occurrence of word is coloured. Example:
        // title "abcXYdef" with word "XY" gives one "abc", two "XY" and three "def". The spans are
        // then 0–3 base, 3–5 highlight and 5–8 base. An empty word matches at index 0, so the
        // whole title lands in three.
        if (title.indexOf(word) < 0) {
            SpannableStringBuilder plain = new SpannableStringBuilder(title);
            plain.setSpan(new ForegroundColorSpan(Color.rgb(0x33, 0x33, 0x33)), 0, plain.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            return plain;
        }
        String one;
        if(title.indexOf(word)!=0){
            one = title.substring(0, title.indexOf(word));
        }else{
            one="";
        }
        // two is the matched text itself, so it always equals word.
        String two = title.substring(title.indexOf(word), title.indexOf(word) + word.length());
        String three = title.substring(title.indexOf(word) + word.length(), title.length());
        SpannableStringBuilder style = new SpannableStringBuilder();

        style.append(one);
        // Each span's bounds come from the builder's length before and after its segment is
        // appended, so the offsets follow the text actually added.
        int one_end = style.length();
        ForegroundColorSpan span1 = new ForegroundColorSpan(Color.rgb(0x33, 0x33, 0x33));
        style.setSpan(span1, 0, one_end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        int two_start = style.length();
        int two_end = two_start + two.length();
        style.append(two);
        // Only this middle segment gets the highlight colour; the other segments use the same base
        // colour as the no-match path.
        ForegroundColorSpan span2 = new ForegroundColorSpan(Color.rgb(0xe4, 0x3d, 0x2a));
        style.setSpan(span2, one_end, two_end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        int three_start = style.length();
        style.append(three);
        int length = style.length();
        ForegroundColorSpan span3 = new ForegroundColorSpan(Color.rgb(0x33, 0x33, 0x33));
        style.setSpan(span3, three_start, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return style;
    }
}
