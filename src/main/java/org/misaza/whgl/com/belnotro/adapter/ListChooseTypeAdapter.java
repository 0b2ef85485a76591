/*
 * Adapts a list of TagBean to rows that each show a name and a check image. Checked state lives in
 * a boolean array supplied by the caller and shared with it, not copied. Taps flip its entries in
 * place, and the caller reads the result back through checkDelete or getCheckDelete(). The array
 * must be at least as long as the list.
 */
package org.misaza.whgl.com.belnotro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.gov.misaza.zhwh.R;

import java.util.List;

import org.misaza.whgl.com.belnotro.bean.TagBean;

/**
 * Tag rows with a check mark: tapping the mark toggles checkDelete[position]; tapping the rest of
 * the row is left to the list's item click.
 */
public class ListChooseTypeAdapter extends BaseAdapter {
	private Context mContext;
	private List<TagBean> listData;
	private LayoutInflater mInflater;
	/**
	 * Entry i is the checked state of row i.
	 */
	public boolean[] checkDelete;

	public ListChooseTypeAdapter(Context context, List<TagBean> listData, boolean[] checkdel) {
		mContext = context;
		this.listData = listData;
		this.checkDelete = checkdel;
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
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder mHolder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.lv_choose_type_adapter_whgl, null);
			mHolder = new ViewHolder();
			mHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			mHolder.img_select = (ImageView) convertView.findViewById(R.id.img_select);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		mHolder.tv_name.setText(listData.get(position).getName());
		// Set on every bind because a recycled row may still show another tag's state.
		mHolder.img_select.setImageResource(checkDelete[position] ? R.mipmap.checkbox_checked : R.mipmap.checkbox_normal);
		// Each bind attaches a new listener that captures this row's position, so a recycled view
		// toggles the right entry. The listener updates the image itself rather than asking the
		// list to redraw.
		mHolder.img_select.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				checkDelete[position] = !checkDelete[position];
				mHolder.img_select.setImageResource(checkDelete[position] ? R.mipmap.checkbox_checked : R.mipmap.checkbox_normal);
			}
		});
		return convertView;
	}

	private class ViewHolder {
		private TextView tv_name;
		private ImageView img_select;
	}

	/**
	 * Returns the same array the constructor received.
	 */
	public boolean[] getCheckDelete() {
		return checkDelete;
	}
}
