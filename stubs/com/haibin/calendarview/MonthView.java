// Stand-in for the haibin calendarview library's MonthView (com.haibin:calendarview is served by no
// registry): draws one month as a 6x7 grid (weeks start on Sunday) through the hooks its subclasses
// implement, and selects the day that is tapped.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.List;

public abstract class MonthView extends View {
    /** Paint of the day number of days in the shown month. */
    protected Paint mCurMonthTextPaint = textPaint(16, 0xFF333333);
    /** Paint of the day number of days of the months around it. */
    protected Paint mOtherMonthTextPaint = textPaint(16, 0xFFE1E1E1);
    /** Paint of the lunar line of days in the shown month. */
    protected Paint mCurMonthLunarTextPaint = textPaint(10, 0xFF999999);
    /** Paint of the lunar line of days of the months around it. */
    protected Paint mOtherMonthLunarTextPaint = textPaint(10, 0xFFE1E1E1);
    /** Paint of the lunar line of the selected day. */
    protected Paint mSelectedLunarTextPaint = textPaint(10, Color.WHITE);
    /** Paint of the day number of the selected day. */
    protected Paint mSelectTextPaint = textPaint(16, Color.WHITE);
    /** Fill paint of scheme marks. */
    protected Paint mSchemeColorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    protected int mItemWidth;
    protected int mItemHeight;
    /** Baseline, from a cell's top, of text centred vertically in the cell. */
    protected float mTextBaseLine;

    private CalendarView mParent;
    private List<Calendar> mItems;
    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;
    private boolean mClick;

    public MonthView(Context context) {
        super(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mSchemeColorPaint.setStyle(Paint.Style.FILL);
    }

    private Paint textPaint(int sp, int color) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(sp * getContext().getResources().getDisplayMetrics().scaledDensity);
        paint.setColor(color);
        return paint;
    }

    /** Shows {@code month} (1..12) of {@code year} inside {@code parent}. */
    void setup(CalendarView parent, int year, int month) {
        mParent = parent;
        mItems = CalendarUtil.monthGrid(year, month, java.util.Calendar.getInstance());
        invalidate();
    }

    /** Called before the cells are drawn, once the cell size is known. */
    protected void onPreviewHook() {
    }

    /** Draws the selected state of a cell; true lets the scheme be drawn over it too. */
    protected abstract boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme);

    protected abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y);

    protected abstract void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected);

    protected final boolean isInRange(Calendar calendar) {
        return CalendarView.isInRange(calendar);
    }

    private void measureItems() {
        mItemWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / 7;
        mItemHeight = getHeight() / 6;
        Paint.FontMetrics metrics = mCurMonthTextPaint.getFontMetrics();
        mTextBaseLine = mItemHeight / 2f - metrics.descent + (metrics.bottom - metrics.top) / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mParent == null || mItems == null) return;
        measureItems();
        onPreviewHook();
        for (int i = 0; i < mItems.size(); i++) {
            Calendar calendar = mItems.get(i);
            mParent.applyScheme(calendar);
            int x = getPaddingLeft() + (i % 7) * mItemWidth;
            int y = (i / 7) * mItemHeight;
            boolean hasScheme = calendar.hasScheme();
            boolean isSelected = calendar.sameDay(mParent.getSelected());
            boolean drawScheme = hasScheme;
            if (isSelected) {
                drawScheme = onDrawSelected(canvas, calendar, x, y, hasScheme) && hasScheme;
            }
            if (drawScheme) {
                onDrawScheme(canvas, calendar, x, y);
            }
            onDrawText(canvas, calendar, x, y, hasScheme, isSelected);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                mClick = true;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(event.getX() - mDownX) > mTouchSlop || Math.abs(event.getY() - mDownY) > mTouchSlop) {
                    mClick = false;
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (mClick && mParent != null && mItems != null) {
                    measureItems();
                    int col = (int) ((event.getX() - getPaddingLeft()) / mItemWidth);
                    int row = (int) (event.getY() / mItemHeight);
                    if (mItemWidth > 0 && mItemHeight > 0 && col >= 0 && col < 7 && row >= 0 && row < 6) {
                        performClick();
                        mParent.onDayClick(mItems.get(row * 7 + col));
                    }
                }
                mClick = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                mClick = false;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
