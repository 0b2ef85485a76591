/*
 * Keeps one float, position, as the wheel's whole state: the fractional index of the item in the
 * middle row. Touch events go first to a GestureDetector, whose scroll and fling callbacks add
 * item counts to position through moveBy. Then ACTION_UP or ACTION_CANCEL runs settle, which
 * rounds and wraps or clamps position and reports the index. onDraw reads only position, the list
 * and the text size, so each setter just updates those and redraws, and it also relayouts when row
 * height can change.
 */
package briviza.view.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of text items: the item in the middle row is the chosen one. Dragging or flinging turns
 * the wheel; when the finger lifts it settles on the nearest item and tells the listener its
 * index. The wheel loops round unless setNotLoop() was called, in which case it stops at the
 * first and last items.
 */
public class LoopView extends View {
    private static final int VISIBLE_ITEMS = 7;
    /**
     * Row height is textSize times this: 16sp on a density-2 screen gives 32px text and 70.4px
     * rows.
     */
    private static final float LINE_SPACING = 2.2f;

    private List<String> items = new ArrayList<>();
    private boolean isLoop = true;
    /**
     * Counted in items, not pixels. It is whole after settle. In loop mode it may run below 0 or
     * past the last index while turning, because only settle and the setters wrap it.
     */
    private float position = 0;
    private float textSize;
    private OnItemSelectedListener listener;

    private final Paint paintCenter = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintOuter = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintLine = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector gestureDetector;

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics());
        paintCenter.setColor(0xff313131);
        paintCenter.setTextAlign(Paint.Align.CENTER);
        paintOuter.setColor(0xffafafaf);
        paintOuter.setTextAlign(Paint.Align.CENTER);
        paintLine.setColor(0xffc5c5c5);
        applyTextSize();
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceY is the old y minus the new y, so dragging up gives a positive distance
                // and brings later items to the center. Dividing by row height turns pixels into
                // items: a 70.4px drag at 70.4px rows moves one item.
                moveBy(distanceY / itemHeight());
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Jumps at once, with no animation, by the distance the fling would cover in
                // 0.15s. An upward fling of -2000px/s at 70.4px rows adds about 4.26 items, which
                // settle then rounds to 4.
                moveBy(-velocityY * 0.15f / itemHeight());
                return true;
            }
        });
    }

    public void setItems(List<String> items) {
        this.items = items == null ? new ArrayList<String>() : items;
        position = clampOrWrap(Math.round(position));
        requestLayout();
        invalidate();
    }

    public void setInitPosition(int initPosition) {
        // Wraps or clamps against the list as it is now, so calling this before setItems, while
        // the list is empty, leaves position at 0.
        position = clampOrWrap(initPosition);
        invalidate();
    }

    public void setCurrentPosition(int currentPosition) {
        position = clampOrWrap(currentPosition);
        invalidate();
    }

    /**
     * Text size in sp.
     */
    public void setTextSize(float size) {
        if (size > 0) {
            textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics());
            applyTextSize();
            // onMeasure derives the wanted height from row height, which follows text size.
            requestLayout();
            invalidate();
        }
    }

    public void setNotLoop() {
        isLoop = false;
        // A position left outside the list while looping is pulled back to the first or last item.
        position = clampOrWrap(Math.round(position));
        invalidate();
    }

    public void setListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    private void applyTextSize() {
        paintCenter.setTextSize(textSize * 1.1f);
        paintOuter.setTextSize(textSize);
    }

    private float itemHeight() {
        return textSize * LINE_SPACING;
    }

    private void moveBy(float items) {
        if (this.items.isEmpty()) {
            return;
        }
        position += items;
        if (!isLoop) {
            // Without looping, the wheel halts at either end during the drag itself, not only when
            // it settles.
            position = Math.max(0, Math.min(this.items.size() - 1, position));
        }
        invalidate();
    }

    private int clampOrWrap(int index) {
        int size = items.size();
        if (size == 0) {
            return 0;
        }
        if (isLoop) {
            // Adding size before the second modulo keeps negatives in range: index -1 with 5 items
            // gives -1 % 5 = -1, then (-1 + 5) % 5 = 4, the last item.
            return ((index % size) + size) % size;
        }
        return Math.max(0, Math.min(size - 1, index));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector must see ACTION_UP before settle runs, because the fling that ends a
        // gesture is reported on that event; in the other order the fling would move the wheel
        // after it had settled.
        gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            settle();
        }
        if (getParent() != null) {
            // While a finger is down, the parent is told not to take the gesture over, so a
            // vertical drag inside a scrolling container turns the wheel; lifting or cancelling
            // hands control back.
            getParent().requestDisallowInterceptTouchEvent(action != MotionEvent.ACTION_UP
                    && action != MotionEvent.ACTION_CANCEL);
        }
        return true;
    }

    private void settle() {
        if (items.isEmpty()) {
            return;
        }
        // A plain tap also reaches here and reports the current item again. Example with looping
        // and 5 items: position 6.6 rounds to 7 and wraps to 2, so the wheel rests on item 2 and
        // the listener gets 2.
        int selected = clampOrWrap(Math.round(position));
        position = selected;
        invalidate();
        if (listener != null) {
            listener.onItemSelected(selected);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int wanted = (int) (itemHeight() * VISIBLE_ITEMS) + getPaddingTop() + getPaddingBottom();
        int height = resolveSize(wanted, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (items.isEmpty()) {
            return;
        }
        float itemHeight = itemHeight();
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, paintLine);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, paintLine);
        // floor rather than a cast, so negative positions step down correctly: -0.3 gives -1 where
        // a cast would give 0.
        int base = (int) Math.floor(position);
        // half is 4, so k runs from base - 4 to base + 5. That is ten rows: the seven visible ones
        // plus a part-row at each edge at any fraction.
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int k = base - half; k <= base + half + 1; k++) {
            int index;
            if (isLoop) {
                // Only the text index wraps. y still uses the unwrapped k, so rows stay in order
                // across the seam between the last and first item.
                index = clampOrWrap(k);
            } else {
                if (k < 0 || k >= items.size()) {
                    continue;
                }
                index = k;
            }
            float y = centerY + (k - position) * itemHeight;
            if (y < -itemHeight || y > getHeight() + itemHeight) {
                continue;
            }
            // k is whole, so at most one row is within half a row of the center and takes the
            // larger, darker paint.
            Paint paint = Math.abs(k - position) < 0.5f ? paintCenter : paintOuter;
            Paint.FontMetrics fm = paint.getFontMetrics();
            // ascent is negative and descent positive, so this moves the baseline down until the
            // glyphs' middle sits on y.
            float baseline = y - (fm.ascent + fm.descent) / 2;
            canvas.drawText(items.get(index), centerX, baseline, paint);
        }
    }
}
