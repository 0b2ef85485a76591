/*
 * Draws the header on top of the children after super.dispatchDraw, so it covers the first rows.
 * Each frame it searches backward from the first visible position for a row of pinned type and
 * reuses the cached pinnedView while that section is unchanged. It measures the header to the
 * list's inner width and shifts it up by however far the next visible header reaches into it.
 * handleDataChanged clears the cached position so a new data set rebinds the header.
 */
package org.misaza.whgl.com.quanotec.phone;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView that keeps the header of the section at the top drawn over the list: the header is
 * the nearest row at or above the first visible one whose view type the adapter calls pinned.
 * The next header pushes it up as it arrives.
 */
public class PinnedSectionListView extends ListView {

	public interface PinnedSectionListAdapter extends ListAdapter {
		boolean isItemViewTypePinned(int viewType);
	}

	private View pinnedView;
	/**
	 * -1 means no section is cached.
	 */
	private int pinnedPosition = -1;

	public PinnedSectionListView(Context context) {
		super(context);
	}

	public PinnedSectionListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PinnedSectionListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void handleDataChanged() {
		super.handleDataChanged();
		// Forces the next draw to rebuild the header from the new data.
		pinnedPosition = -1;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		ListAdapter adapter = getAdapter();
		if (!(adapter instanceof PinnedSectionListAdapter) || getChildCount() == 0) {
			return;
		}
		PinnedSectionListAdapter pinned = (PinnedSectionListAdapter) adapter;
		int first = getFirstVisiblePosition();
		int section = -1;
		// Walks backward; the loop also ends at once if first is not below the adapter's count.
		for (int i = first; i >= 0 && i < adapter.getCount(); i--) {
			if (pinned.isItemViewTypePinned(adapter.getItemViewType(i))) {
				section = i;
				break;
			}
		}
		if (section < 0) {
			return;
		}
		// When the header row is itself first and fully visible, the real row is showing, so
		// nothing extra is drawn.
		if (section == first && getChildAt(0).getTop() >= 0) {
			return;
		}
		if (section != pinnedPosition || pinnedView == null) {
			// A new header view is built whenever the section changes or none is cached.
			pinnedView = adapter.getView(section, section == pinnedPosition ? pinnedView : null, this);
			pinnedPosition = section;
		}
		int widthSpec = MeasureSpec.makeMeasureSpec(getWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
		// UNSPECIFIED height lets the header take its natural height.
		int heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		pinnedView.measure(widthSpec, heightSpec);
		pinnedView.layout(0, 0, pinnedView.getMeasuredWidth(), pinnedView.getMeasuredHeight());
		int offset = 0;
		// Starts at child 1 to find the next header among the visible rows.
		for (int i = 1; i < getChildCount(); i++) {
			int pos = first + i;
			if (pos < adapter.getCount() && pinned.isItemViewTypePinned(adapter.getItemViewType(pos))) {
				int top = getChildAt(i).getTop();
				if (top < pinnedView.getMeasuredHeight()) {
					// E.g. header height 40 and next header top 25 give offset -15, pushing the
					// pinned header up 15 px.
					offset = top - pinnedView.getMeasuredHeight();
				}
				break;
			}
		}
		canvas.save();
		// Shifted by the left padding to line up with the rows.
		canvas.translate(getPaddingLeft(), offset);
		pinnedView.draw(canvas);
		canvas.restore();
	}
}
