package briviza.view.venue.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import briviza.view.venue.entity.SeatInfo;
import briviza.view.venue.face.GestureListener;
import briviza.view.venue.face.OnSeatClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The booking grid: one column per field, one row per time slot. Field names head the columns
 * and slot times head the rows; both headers stay in place while the cells scroll under them.
 * <p>
 * The seat table holds one state per cell, indexed [row][column]: 1 free, 2 not bookable, 3
 * selected. GestureListener turns taps into state changes and drags into scrolling through the
 * static accessors below. Scroll runs from 0 to content minus view; the offset the cells are
 * drawn at is its negation.
 */
public class VenueView extends View {

    /**
     * Most cells one booking may hold. init sets it.
     */
    public static int iMaxPay = 4;
    private static Context appContext;

    private int columnCount;
    private int rowCount;
    private ArrayList<SeatInfo> seatInfos = new ArrayList<>();
    private ArrayList<ArrayList<Integer>> seatTable = new ArrayList<>();
    private List<String> columnNames = new ArrayList<>();

    private int cellWidth;
    private int cellHeight;
    private int rowHeaderWidth;
    private int columnHeaderHeight;
    private int gap;

    private int scrollX;
    private int scrollY;
    private int offsetX;
    private int offsetY;
    private boolean scrollEnabled = true;

    private OnSeatClickListener onSeatClickListener;
    private GestureDetector gestureDetector;

    private Paint cellPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint headerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF rect = new RectF();

    public VenueView(Context context) {
        this(context, null);
    }

    public VenueView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VenueView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        cellWidth = (int) (64 * density);
        cellHeight = (int) (40 * density);
        rowHeaderWidth = (int) (56 * density);
        columnHeaderHeight = (int) (32 * density);
        gap = (int) (3 * density);
        textPaint.setTextSize(12 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        headerPaint.setColor(Color.WHITE);
        gestureDetector = new GestureDetector(context, new GestureListener(this));
    }

    /**
     * Sets up the grid and scrolls back to its top left corner.
     *
     * @param columns     number of fields
     * @param rows        number of time slots
     * @param seatInfos   one entry per row: its time label (desc) and the seats with their prices
     * @param seatTable   the cell states, [row][column]; taps change it in place
     * @param maxPay      most cells that may be selected at once
     * @param columnNames field names, one per column
     */
    public void init(Context context, int columns, int rows, ArrayList<SeatInfo> seatInfos,
                     ArrayList<ArrayList<Integer>> seatTable, int maxPay, List<String> columnNames) {
        appContext = context.getApplicationContext();
        this.columnCount = columns;
        this.rowCount = rows;
        this.seatInfos = seatInfos;
        this.seatTable = seatTable;
        this.columnNames = columnNames;
        iMaxPay = maxPay;
        scrollX = 0;
        scrollY = 0;
        offsetX = 0;
        offsetY = 0;
        requestLayout();
        invalidate();
    }

    public void setOnSeatClickListener(OnSeatClickListener onSeatClickListener) {
        this.onSeatClickListener = onSeatClickListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(contentWidth(), widthMeasureSpec),
                resolveSize(contentHeight(), heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Cells first, clipped to the area beside and below the headers.
        canvas.save();
        canvas.clipRect(rowHeaderWidth, columnHeaderHeight, getWidth(), getHeight());
        for (int row = 0; row < rowCount && row < seatTable.size(); row++) {
            ArrayList<Integer> line = seatTable.get(row);
            for (int column = 0; column < columnCount && column < line.size(); column++) {
                float left = rowHeaderWidth + column * cellWidth + offsetX;
                float top = columnHeaderHeight + row * cellHeight + offsetY;
                rect.set(left + gap, top + gap, left + cellWidth - gap, top + cellHeight - gap);
                int state = line.get(column);
                if (state == 3) {
                    cellPaint.setColor(0xffe5422f);
                    textPaint.setColor(Color.WHITE);
                } else if (state == 1) {
                    cellPaint.setColor(Color.WHITE);
                    textPaint.setColor(0xff3c3c3c);
                } else {
                    cellPaint.setColor(0xffdcdcdc);
                    textPaint.setColor(0xff9a9a9a);
                }
                canvas.drawRoundRect(rect, gap, gap, cellPaint);
                String label = state == 2 ? "不可订" : "￥" + priceAt(row, column);
                canvas.drawText(label, rect.centerX(), baseline(rect.centerY()), textPaint);
            }
        }
        canvas.restore();

        textPaint.setColor(0xff3c3c3c);
        // Field names move with the cells sideways only.
        canvas.save();
        canvas.clipRect(rowHeaderWidth, 0, getWidth(), columnHeaderHeight);
        canvas.drawRect(rowHeaderWidth, 0, getWidth(), columnHeaderHeight, headerPaint);
        for (int column = 0; column < columnCount && column < columnNames.size(); column++) {
            float centerX = rowHeaderWidth + column * cellWidth + offsetX + cellWidth / 2f;
            canvas.drawText(columnNames.get(column), centerX, baseline(columnHeaderHeight / 2f), textPaint);
        }
        canvas.restore();
        // Slot times move with the cells up and down only.
        canvas.save();
        canvas.clipRect(0, columnHeaderHeight, rowHeaderWidth, getHeight());
        canvas.drawRect(0, columnHeaderHeight, rowHeaderWidth, getHeight(), headerPaint);
        for (int row = 0; row < rowCount && row < seatInfos.size(); row++) {
            float centerY = columnHeaderHeight + row * cellHeight + offsetY + cellHeight / 2f;
            canvas.drawText(seatInfos.get(row).getDesc(), rowHeaderWidth / 2f, baseline(centerY), textPaint);
        }
        canvas.restore();
    }

    private int priceAt(int row, int column) {
        if (row < seatInfos.size()) {
            return seatInfos.get(row).getSeat(column).getPrice();
        }
        return 0;
    }

    private float baseline(float centerY) {
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        return centerY - (fm.ascent + fm.descent) / 2;
    }

    private int contentWidth() {
        return rowHeaderWidth + columnCount * cellWidth;
    }

    private int contentHeight() {
        return columnHeaderHeight + rowCount * cellHeight;
    }

    /**
     * Column under view x, or -1 over the row header or left of the grid.
     */
    private int columnAt(int x) {
        int inner = x - rowHeaderWidth - offsetX;
        if (x < rowHeaderWidth || inner < 0) {
            return -1;
        }
        return inner / cellWidth;
    }

    /**
     * Row under view y, or -1 over the column header or above the grid.
     */
    private int rowAt(int y) {
        int inner = y - columnHeaderHeight - offsetY;
        if (y < columnHeaderHeight || inner < 0) {
            return -1;
        }
        return inner / cellHeight;
    }

    /**
     * Shows that no more cells may be selected.
     */
    public static void toastS() {
        if (appContext != null) {
            Toast.makeText(appContext, "最多只能选择" + iMaxPay + "个场次", Toast.LENGTH_SHORT).show();
        }
    }

    public static OnSeatClickListener getOnSeatClickListener(VenueView view) {
        return view.onSeatClickListener;
    }

    public static ArrayList<ArrayList<Integer>> getSeatTable(VenueView view) {
        return view.seatTable;
    }

    public static int getColumnAt(VenueView view, int x) {
        return view.columnAt(x);
    }

    public static int getRowAt(VenueView view, int y) {
        return view.rowAt(y);
    }

    public static boolean isScrollEnabled(VenueView view) {
        return view.scrollEnabled;
    }

    public static void setScrollEnabled(VenueView view, boolean enabled) {
        view.scrollEnabled = enabled;
    }

    public static int getContentWidth(VenueView view) {
        return view.contentWidth();
    }

    public static int getContentHeight(VenueView view) {
        return view.contentHeight();
    }

    public static int getOffsetX(VenueView view) {
        return view.offsetX;
    }

    public static void setOffsetX(VenueView view, int offsetX) {
        view.offsetX = offsetX;
    }

    public static int getOffsetY(VenueView view) {
        return view.offsetY;
    }

    public static void setOffsetY(VenueView view, int offsetY) {
        view.offsetY = offsetY;
    }

    public static int getScrollX(VenueView view) {
        return view.scrollX;
    }

    public static void setScrollX(VenueView view, int scrollX) {
        view.scrollX = scrollX;
    }

    public static int getScrollY(VenueView view) {
        return view.scrollY;
    }

    public static void setScrollY(VenueView view, int scrollY) {
        view.scrollY = scrollY;
    }

    /**
     * Moves the scroll position by the dragged distance dx.
     */
    public static void addScrollDeltaX(VenueView view, int dx) {
        view.scrollX += dx;
    }

    public static void addScrollDeltaY(VenueView view, int dy) {
        view.scrollY += dy;
    }

    /**
     * Moves the drawn cells by dx the other way: dragging left by 10 shifts them 10 to the left.
     */
    public static void moveX(VenueView view, int dx) {
        view.offsetX -= dx;
    }

    public static void moveY(VenueView view, int dy) {
        view.offsetY -= dy;
    }
}
