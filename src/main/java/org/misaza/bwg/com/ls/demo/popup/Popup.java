package org.misaza.bwg.com.ls.demo.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;

import org.misaza.bwg.com.ls.demo.model.MapObjectModel;

/**
 * An info bubble over a map place: the content view is added to a FrameLayout with its bottom
 * centre at the given screen point, and moves along when the map scrolls.
 */
public class Popup {
	private final View content;
	private boolean visible;

	/**
	 * The parent is the layout the screens later show the popup in; show names it again.
	 */
	public Popup(Context context, View content, FrameLayout parent) {
		this.content = content;
	}

	/**
	 * Puts the caption in the content's first TextView and the comment in the second, when the
	 * content has them; with no model (a touch off the model's places) the comment stands alone
	 * in the first.
	 */
	public void setInfo(MapObjectModel objectModel, String comment) {
		ArrayList<TextView> texts = new ArrayList<TextView>();
		findTexts(content, texts);
		if (texts.size() > 0) {
			texts.get(0).setText(objectModel == null ? comment : objectModel.getCaption());
		}
		if (texts.size() > 1) {
			texts.get(1).setText(objectModel == null ? "" : comment);
		}
	}

	private void findTexts(View view, ArrayList<TextView> texts) {
		if (view instanceof TextView) {
			texts.add((TextView) view);
		} else if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				findTexts(group.getChildAt(i), texts);
			}
		}
	}

	public void show(FrameLayout layout, int x, int y) {
		hide();
		content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
				Gravity.TOP | Gravity.LEFT);
		params.leftMargin = x - content.getMeasuredWidth() / 2;
		params.topMargin = y - content.getMeasuredHeight();
		layout.addView(content, params);
		visible = true;
	}

	public void hide() {
		if (content.getParent() != null) {
			((ViewGroup) content.getParent()).removeView(content);
		}
		visible = false;
	}

	public void moveBy(int dx, int dy) {
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) content.getLayoutParams();
		params.leftMargin += dx;
		params.topMargin += dy;
		content.setLayoutParams(params);
	}

	public boolean isVisible() {
		return visible;
	}
}
