/*
 * Redraws one tagged descendant over the scrolled content on every draw pass. dispatchDraw first
 * draws the children normally, then findSticky walks the whole view tree depth-first and keeps the
 * last match, and that view is painted again at the current scroll offset. No state is kept
 * between frames, so the sticky view is chosen afresh at each scroll position.
 */
package org.misaza.bwg.com.belnotro.util;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

/**
 * A ScrollView whose descendants tagged "sticky" stay at its top edge once scrolled past: the
 * last such view above the scroll position is drawn again at the top.
 */
public class StickyScrollView extends ScrollView {
	public static final String STICKY_TAG = "sticky";

	public StickyScrollView(Context context) {
		super(context);
	}

	public StickyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public StickyScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		// The search runs on every frame; when no tagged view lies above scrollY, nothing extra is
		// drawn.
		View sticky = findSticky(this, getScrollY());
		if (sticky != null) {
			canvas.save();
			// The canvas is already in content coordinates, so shifting down by getScrollY() puts
			// the copy at the visible top edge.
			canvas.translate(sticky.getLeft(), getScrollY());
			sticky.draw(canvas);
			canvas.restore();
		}
	}

	private View findSticky(View view, int scrollY) {
		View found = null;
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				View child = group.getChildAt(i);
				// The comparison is strict, so a view whose top is exactly at the scroll position
				// is not copied yet; it is already at the top.
				if (STICKY_TAG.equals(child.getTag()) && topInScroll(child) < scrollY) {
					found = child;
				}
				// Descendants are checked after the child itself, so a nested match found later in
				// the tree replaces an earlier one, and the latest in drawing order wins.
				View inner = findSticky(child, scrollY);
				if (inner != null) {
					found = inner;
				}
			}
		}
		return found;
	}

	private int topInScroll(View view) {
		int top = 0;
		View v = view;
		// Adds each ancestor's top offset until this view is reached, which gives the child's top
		// within the scrolled content.
		while (v != null && v != this) {
			top += v.getTop();
			v = (View) v.getParent();
		}
		return top;
	}
}
