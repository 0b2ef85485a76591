// Stand-in for the photo picking library's photo grid: shows the given photos (each with a delete
// mark) followed, while fewer than the maximum are shown, by an add cell. Tapping a delete mark
// reports type 0 with the photo's position; tapping the add cell reports type 1 with its position.
// It grows to show all its rows, so it can sit inside a scrolling screen.
package cn.psycho.mypickphotolib.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AddPhotosGridView extends GridView {
    public interface onItemViewListener {
        void viewListener(int type, int position);
    }

    private List<String> images = new ArrayList<>();
    private int maxCount;
    private onItemViewListener listener;

    public AddPhotosGridView(Context context) {
        this(context, null);
    }

    public AddPhotosGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs == null || attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "numColumns") == null) {
            setNumColumns(4);
        }
    }

    public void setImagesList(List<String> images, int maxCount) {
        this.images = images;
        this.maxCount = maxCount;
        setAdapter(new Cells());
    }

    public void refreshImgsList(List<String> images) {
        this.images = images;
        ((BaseAdapter) getAdapter()).notifyDataSetChanged();
    }

    public void setItemViewClick(onItemViewListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }

    private void report(int type, int position) {
        if (listener != null) {
            listener.viewListener(type, position);
        }
    }

    private class Cells extends BaseAdapter {
        @Override
        public int getCount() {
            return Math.min(images.size(), maxCount) + (images.size() < maxCount ? 1 : 0);
        }

        @Override
        public Object getItem(int position) {
            return position < images.size() ? images.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            Context context = parent.getContext();
            int size = getColumnWidth() > 0 ? getColumnWidth() : (int) (80 * getResources().getDisplayMetrics().density);
            FrameLayout cell = new FrameLayout(context);
            cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
            if (position < images.size()) {
                ImageView photo = new ImageView(context);
                photo.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Glide.with(context).load(new File(images.get(position))).into(photo);
                cell.addView(photo, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                TextView delete = new TextView(context);
                delete.setText("\u00D7");
                delete.setTextColor(Color.WHITE);
                delete.setBackgroundColor(0x99000000);
                delete.setGravity(Gravity.CENTER);
                int mark = size / 4;
                cell.addView(delete, new FrameLayout.LayoutParams(mark, mark, Gravity.TOP | Gravity.RIGHT));
                delete.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        report(0, position);
                    }
                });
            } else {
                TextView add = new TextView(context);
                add.setText("+");
                add.setTextSize(32);
                add.setTextColor(Color.GRAY);
                add.setGravity(Gravity.CENTER);
                add.setBackgroundColor(0xFFEEEEEE);
                cell.addView(add, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                add.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        report(1, position);
                    }
                });
            }
            return cell;
        }
    }
}
