/*
 * Turns gestures on a VenueView into scrolling and seat toggling. onScroll moves the view by the
 * rounded scroll distances through VenueView's static helpers, clamps scroll and offset so the
 * content stays within the measured size, then redraws. onSingleTapUp maps the tap point to a row
 * and column of the seat table and flips that cell between 1 and 3. It also records the seat's
 * code in a static list that every instance shares.
 */
package briviza.view.venue.face;

import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

import briviza.view.venue.view.VenueView;

import java.util.ArrayList;
import java.util.List;

/**
 * 描    述：手势监听
 */
public class GestureListener extends GestureDetector.SimpleOnGestureListener {

    /**
     * Target view; the handlers pass it to VenueView's static accessors and call only measurement
     * and invalidate on it directly.
     */
    private VenueView mVenueView;


    /**
     * Codes of seats currently set to 3, each written as "column,row". The list is static, so it
     * is shared across listeners and kept until clearList is called. Its size is checked against
     * VenueView.iMaxPay before a seat is added.
     */
    public static List<String> list = new ArrayList<>();

    public GestureListener(VenueView venueView) {
        super();
        mVenueView = venueView;

    }

    /**
     * Empties the shared list, so later taps count toward the limit from zero again.
     */
    public static void clearList() {
        list.clear();
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        return super.onDoubleTap(e);
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        return super.onDoubleTapEvent(e);
    }

    //手指按下去的操作
    @Override
    public boolean onDown(MotionEvent e) {
        //处理当按下动作发生并的消息
        //返回：如果事件被处理返回true，否则返回false

        return false;
    }

    //手指在触摸屏滑动一段距离的操作
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                            float distanceY) {
        // Scrolling proceeds only while the view reports scrolling enabled; otherwise the gesture
        // changes nothing and the view is not redrawn.
        if (VenueView.isScrollEnabled(mVenueView)) {
            VenueView.setScrollEnabled(mVenueView, true);
            boolean enableX, enableY;

            // An axis whose content is smaller than the view scrolls only if it is already offset.
            // For example, content 300 wide in a 400-wide view with offsetX 0 stays fixed
            // horizontally.
            if (VenueView.getContentWidth(mVenueView) < mVenueView.getMeasuredWidth()) {
                enableX = VenueView.getOffsetX(mVenueView) != 0;
            } else enableX = true;
            if (VenueView.getContentHeight(mVenueView) < mVenueView.getMeasuredHeight()) {
                enableY = VenueView.getOffsetY(mVenueView) != 0;
            } else enableY = true;
            //设置滚动后的偏移量
            if (enableX) {
                // distanceX is the movement since the previous onScroll call as reported by
                // GestureDetector, rounded to whole pixels before it is applied.
                int dx = Math.round(distanceX);
                //　设置滚动中的偏移量
                VenueView.addScrollDeltaX(mVenueView, dx);
                VenueView.moveX(mVenueView, dx);
                // Left-edge clamp: a negative scroll resets both scroll and offset to zero.
                if (VenueView.getScrollX(mVenueView) < 0) {
                    VenueView.setScrollX(mVenueView, 0);
                    VenueView.setOffsetX(mVenueView, 0);
                }
                // Right-edge clamp. For example, with content 1000 wide in a 400-wide view, a
                // scrollX past 600 is set to 600 and offsetX to -600, keeping offset the negative
                // of scroll.
                if (VenueView.getScrollX(mVenueView) + mVenueView.getMeasuredWidth() > VenueView.getContentWidth(mVenueView)) {
                    VenueView.setScrollX(mVenueView, VenueView.getContentWidth(mVenueView) - mVenueView.getMeasuredWidth());
                    VenueView.setOffsetX(mVenueView, mVenueView.getMeasuredWidth() - VenueView.getContentWidth(mVenueView));
                }
            }

            // Same steps as the horizontal axis, with height in place of width.
            if (enableY) {
                int dy = Math.round(distanceY);
                //　设置滚动中的偏移量
                VenueView.addScrollDeltaY(mVenueView, dy);
                VenueView.moveY(mVenueView, dy);

                Log.i("TAG", VenueView.getScrollY(mVenueView) + "");
                if (VenueView.getScrollY(mVenueView) < 0) {
                    VenueView.setScrollY(mVenueView, 0);
                    VenueView.setOffsetY(mVenueView, 0);
                }
                if (VenueView.getScrollY(mVenueView) + mVenueView.getMeasuredHeight() > VenueView.getContentHeight(mVenueView)) {
                    VenueView.setScrollY(mVenueView, VenueView.getContentHeight(mVenueView) - mVenueView.getMeasuredHeight());
                    VenueView.setOffsetY(mVenueView, mVenueView.getMeasuredHeight() - VenueView.getContentHeight(mVenueView));
                }
            }
            // A single redraw after both axes are updated.
            mVenueView.invalidate();
        }
        //处理当手指在触摸屏上滑动一段距离的动作消息
        //　返回：如果事件被处理返回true，否则返回false
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {
//        处理当用户的一次飞滑动作发生时的消息
//        　返回：如果事件被处理返回true，否则返回false
        return false;
    }

    //用户长按手指的操作
    @Override
    public void onLongPress(MotionEvent e) {
//      处理当长时间按下动作发生时的消息。长按有点类似菜单键
    }

    //用户按住手指（还没有松手时）的操作
    @Override
    public void onShowPress(MotionEvent e) {
//      处理当“已发生了按的动作，但还未提交”的这一状态的消息
    }

    //用户在触摸屏上点击手指的一个抬起的操作
    @Override
    public boolean onSingleTapUp(MotionEvent e) {
//      确定点击位置
        int column = VenueView.getColumnAt(mVenueView, (int) e.getX());
        int row = VenueView.getRowAt(mVenueView, (int) e.getY());
        // Key stored in the shared list, column first: a tap at column 4, row 2 gives "4,2".
        // Removal later matches by string equality.
        String code = column + "," + row;
        // Row and column are checked against the seat table's bounds. Taps outside the grid skip
        // toggling but still re-enable scrolling and redraw.
        if (row >= 0 && row < VenueView.getSeatTable(mVenueView).size() && column >= 0 && column < VenueView.getSeatTable(mVenueView).get(row).size()) {

            ArrayList<Integer> line = VenueView.getSeatTable(mVenueView).get(row);
            switch (line.get(column)) {
                case 1:
                    // When the list already holds VenueView.iMaxPay codes, the cell stays at 1 and
                    // VenueView.toastS is called instead.
                    if (list.size() >= VenueView.iMaxPay) {
                        VenueView.toastS();
                    } else {
                        // The cell is changed in place in the seat table, so the next draw shows
                        // the new value; the listener receives false as the third argument.
                        line.set(column, 3);
                        if (VenueView.getOnSeatClickListener(mVenueView) != null) {
                            VenueView.getOnSeatClickListener(mVenueView).onSeatSelected(column, row, false);
                            list.add(code);
                        }
                    }
                    break;
                case 3:
                    // A 3 goes back to 1 and its code is dropped from the list. Cells holding any
                    // other value are ignored by the switch.
                    line.set(column, 1);
                    if (VenueView.getOnSeatClickListener(mVenueView) != null) {
                        VenueView.getOnSeatClickListener(mVenueView).onSeatCanceled(column, row, false);
                        list.remove(code);
                    }
                    break;
            }

            Log.e("TAG", "onSingleTapUp: " + list.size());
        }
        // Scrolling is switched back on after every single tap, inside the grid or not.
        VenueView.setScrollEnabled(mVenueView, true);
        mVenueView.invalidate();
//      处理当轻击（触摸屏）动作发生的时候的消息。一次单独的轻击的抬起动作也可以算是轻击
        return false;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        return false;
    }
}
