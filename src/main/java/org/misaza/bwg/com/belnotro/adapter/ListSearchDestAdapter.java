/*
 * Lists destination search results with a 200×150 cover and a name in which the first match of the
 * search word is coloured. The word is fixed when the adapter is built and has no setter, so a new
 * search term needs a new adapter. Rows are recycled through a ViewHolder kept in the view tag.
 */
package org.misaza.bwg.com.belnotro.adapter;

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

import com.belnotro.util.YWDApplication;
import com.belnotro.util.YWDImage;

import java.util.ArrayList;
import java.util.List;

import org.misaza.bwg.com.belnotro.bean.ListSearchDest;

public class ListSearchDestAdapter extends BaseAdapter {
    Context mContext;
    private List<ListSearchDest> listData = new ArrayList<ListSearchDest>();
    private LayoutInflater mInflater;
    private YWDApplication app;
    /**
     * Search text used to highlight every row; it must not be null, because it is passed to
     * String.indexOf.
     */
    private String word = "";

    public ListSearchDestAdapter(Context context, List<ListSearchDest> listData, String word) {
        mContext = context;
        this.listData = listData;
        app = (YWDApplication) context.getApplicationContext();
        this.word = word;
        mInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.lv_search_dest_adapter,
                    null);
            holder.tv_title = (TextView) convertView
                    .findViewById(R.id.tv_title);
            holder.img_cover = (ImageView) convertView
                    .findViewById(R.id.img_cover);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        YWDImage.Create(mContext, listData.get(position).getCover(), 200, 150, 1, 50, false).into(holder.img_cover);
        // The highlighted name is rebuilt on every bind, so a recycled row never keeps an old
        // highlight.
        holder.tv_title.setText(setSpanString(listData.get(position).getName(), word));
        return convertView;
    }



    // highlights the first occurrence of the search word in the name
    private SpannableStringBuilder setSpanString(String content, String word) {
        // Content without word is shown all grey. Example: content "ABCDE" with word "CD" gives
        // "AB" grey, "CD" red, "E" grey.
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // Matching is exact and case-sensitive through String.indexOf; with an empty word indexOf
        // returns 0, so the first and second parts are empty and the whole name falls into the
        // last, grey part.
        if (content.indexOf(word) < 0) {
            builder.append(content);
            builder.setSpan(new ForegroundColorSpan(Color.rgb(51, 51, 51)), 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return builder;
        }
        // The match ends at its start index plus the word length: "Harbor" with "ar" gives index 1
        // and the parts "H", "ar" and "bor".
        String first = content.substring(0, content.indexOf(word));
        String second = content.substring(content.indexOf(word), word.length() + first.length());
        String three = content.substring(content.indexOf(word) + word.length(), content.length());

        builder.append(first);
        int one_end = builder.length();
        builder.setSpan(new ForegroundColorSpan(Color.rgb(51, 51, 51)), 0, one_end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // two_end is taken before appending, as the current length plus the match length, which
        // equals the length after the append, so the three spans cover adjacent ranges with no gap
        // or overlap.
        int two_end = builder.length() + second.length();
        builder.append(second);
        builder.setSpan(new ForegroundColorSpan(Color.rgb(228, 61, 42)), one_end, two_end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        int three_end = two_end + three.length();
        builder.append(three);
        builder.setSpan(new ForegroundColorSpan(Color.rgb(51, 51, 51)), two_end, three_end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    private static class ViewHolder {
        private ImageView img_cover;
        private TextView tv_title;
    }

}
