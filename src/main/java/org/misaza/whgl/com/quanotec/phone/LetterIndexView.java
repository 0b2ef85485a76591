/*
 * Draws 27 labels in equal-height cells and turns a touch's Y into a cell index. choose carries
 * the highlighted index from onTouchEvent to onDraw and is -1 while nothing is touched. The
 * listener given to init hears each newly entered letter and the end of the touch.
 */
package org.misaza.whgl.com.quanotec.phone;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * A vertical strip of the letters A-Z and "#". Touching or sliding over it reports the letter
 * under the finger; lifting the finger reports the end of the touch.
 */
public class LetterIndexView extends View {

	public interface OnTouchLetterIndex {
		void touchLetterWitch(String s);

		void touchFinish();
	}

	private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
			"L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

	private OnTouchLetterIndex listener;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * -1 means no letter is highlighted; onDraw compares each index to it.
	 */
	private int choose = -1;

	public LetterIndexView(Context context) {
		this(context, null);
	}

	public LetterIndexView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void init(OnTouchLetterIndex listener) {
		this.listener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Equal cells, e.g. a 540 px tall view gives 540/27 = 20 px per letter.
		float cell = getHeight() / (float) LETTERS.length;
		for (int i = 0; i < LETTERS.length; i++) {
			paint.setColor(i == choose ? Color.rgb(43, 188, 235) : Color.rgb(102, 102, 102));
			// Centred horizontally because of Align.CENTER; the baseline sits three quarters of
			// the way down the cell.
			canvas.drawText(LETTERS[i], getWidth() / 2f, cell * i + cell * 0.75f, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Maps Y to a cell, e.g. y 105 in 540 px gives 105/540*27 = 5.25, so index 5, "F".
		// Positions past the bottom give 27 or more and are ignored below.
		int index = (int) (event.getY() / getHeight() * LETTERS.length);
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_MOVE:
				// The index != choose test makes the listener fire once per letter change, not on
				// every move event.
				if (index >= 0 && index < LETTERS.length && index != choose) {
					choose = index;
					if (listener != null) {
						listener.touchLetterWitch(LETTERS[index]);
					}
					invalidate();
				}
				// Returning true on down keeps the later move and up events coming to this view.
				return true;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				choose = -1;
				if (listener != null) {
					listener.touchFinish();
				}
				invalidate();
				return true;
		}
		return super.onTouchEvent(event);
	}
}
