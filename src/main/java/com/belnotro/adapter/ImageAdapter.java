package com.belnotro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import cn.gov.misaza.zhwh.R;

import com.belnotro.bean.PeopleBean;
import com.belnotro.util.ScreenUtils;
import com.belnotro.util.YWDImage;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Gallery adapter that repeats the people list cyclically so the user can scroll far in either
 * direction.
 */
public class ImageAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	public List<PeopleBean> list = new ArrayList<PeopleBean>();
	private int width, height;

	public ImageAdapter(Context c, List<PeopleBean> peopleList) {
		mContext = c;
		// 得到一个LayoutInflater实例
		mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		list = peopleList;
		width = ScreenUtils.getScreenWidth(c);
		height = ScreenUtils.getScreenHeight(c);
	}

	@Override
	public int getCount() {
		// Fixed virtual count, or 0 when the list is empty, since positions are wrapped with
		// modulo list.size().
		return list.isEmpty() ? 0 : 1000;
	}

	@Override
	public Object getItem(int i) {
		return list.get(i % list.size());
	}

	@Override
	public long getItemId(int position) {
		return position % list.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// With 7 people, position 15 shows person 1.
		final int i = position % list.size();
		final ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(
					R.layout.lv_people_adapter, null);

			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.img_people = (ImageView) convertView.findViewById(R.id.img_people);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tv_name.setText(list.get(i).getTitle());
		holder.tv_time.setText(list.get(i).getBirth());
		// Honors arrive as a JSON array string and are joined with no separator. Text that fails
		// to parse leaves honors_str empty.
		String honors_str = "";
		try {
			JSONArray honors = new JSONArray(list.get(i).getHonors());
			for (int j = 0; j < honors.length(); j++) {
				honors_str = honors_str + honors.getString(j);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// When no honors are found, the title text is cleared.
		holder.tv_title.setText(honors_str);
		
		YWDImage.Create(mContext, list.get(i).getCover(), 500, 590, 1, 80, false).into(holder.img_people);

		// Each item is 4/5 of the screen width and 2/3 of its height, using integer division. A
		// 1080x1920 screen gives 864x1280.
		convertView.setLayoutParams(new Gallery.LayoutParams(
				width - width / 5, height / 3 * 2));

		return convertView;
	}

	/**
	 * Returns the scale factor to apply to the i'th child of the Gallery. Can
	 * return numbers in the range [0.0, 1.0]. The center child is the one at
	 * offset 0.
	 * 
	 * @param rootWasPressed
	 *            Whether or not the user chose the center item.
	 * @param offset
	 *            The difference of this child's position and the position of
	 *            the currently selected child.
	 */
	public float getScale(boolean rootWasPressed, int offset) {
		// Scale halves per step from the centre: offset 0 gives 1, ±1 gives 0.5, ±2 gives 0.25.
		return Math.max(0f, 1f / (float) Math.pow(2, Math.abs(offset)));
	}

	private static class ViewHolder {

		private TextView tv_name, tv_time, tv_title;

		private ImageView img_people;

	}

}
