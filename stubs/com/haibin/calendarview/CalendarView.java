// Stand-in for the haibin calendarview library's CalendarView (com.haibin:calendarview is served by
// no registry): one month at a time in a horizontal pager (1900-01 .. 2099-12), the day selection,
// and the scheme marks handed to the month views. The month view class is named by the layout
// attribute app:month_view (res/values/attrs_calendar_view.xml).
package com.haibin.calendarview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import java.util.HashMap;
import java.util.Map;

public class CalendarView extends FrameLayout {

    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    /**
     * The year range is fixed in this stub. The library reads it from its min_year and max_year
     * layout attributes instead.
     */
    private static final int MIN_YEAR = 1900;
    private static final int MAX_YEAR = 2099;

    private final ViewPager2 mPager;
    private final Class<?> mMonthViewClass;
    private final Map<String, Calendar> mSchemes = new HashMap<>();
    private OnCalendarSelectListener mListener;
    private Calendar mSelected;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        String monthView = null;
        int attr = context.getResources().getIdentifier("month_view", "attr", context.getPackageName());
        if (attrs != null && attr != 0) {
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{attr});
            monthView = a.getString(0);
            a.recycle();
        }
        // A missing app:month_view attribute throws here in this stub. The library does not throw;
        // it falls back to its own default month view.
        if (monthView == null) {
            throw new IllegalArgumentException("CalendarView needs app:month_view, a MonthView class name");
        }
        try {
            mMonthViewClass = Class.forName(monthView, true, context.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException("month_view " + monthView + " not found", e);
        }
        java.util.Calendar today = java.util.Calendar.getInstance();
        int year = today.get(java.util.Calendar.YEAR);
        int month = today.get(java.util.Calendar.MONTH) + 1;
        mSelected = CalendarUtil.newDay(year, month, today.get(java.util.Calendar.DAY_OF_MONTH), true, today);

        mPager = new ViewPager2(context);
        mPager.setAdapter(new MonthAdapter());
        mPager.setCurrentItem(position(year, month), false);
        mPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                int year = MIN_YEAR + position / 12;
                int month = position % 12 + 1;
                if (mSelected.getYear() == year && mSelected.getMonth() == month) return;
                // A month reached by swiping selects today when it holds today, else its first day.
                java.util.Calendar now = java.util.Calendar.getInstance();
                boolean holdsToday = now.get(java.util.Calendar.YEAR) == year && now.get(java.util.Calendar.MONTH) + 1 == month;
                select(CalendarUtil.newDay(year, month, holdsToday ? now.get(java.util.Calendar.DAY_OF_MONTH) : 1, true, now), false);
            }
        });
        addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Without an exact height the view is six rows of 56dp. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int height = Math.round(6 * 56 * getResources().getDisplayMetrics().density);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        mListener = listener;
    }

    /** Marks keyed by the day's yyyyMMdd (Calendar.toString()). */
    public void setSchemeDate(Map<String, Calendar> schemes) {
        mSchemes.clear();
        mSchemes.putAll(schemes);
        redraw();
    }

    public void clearSchemeDate() {
        mSchemes.clear();
        redraw();
    }

    /** Shows the month of {@code year}-{@code month}-{@code day} (month 1..12) and selects that day. */
    public void scrollToCalendar(int year, int month, int day, boolean smoothScroll, boolean invokeListener) {
        Calendar calendar = CalendarUtil.newDay(year, month, day, true, java.util.Calendar.getInstance());
        if (!isInRange(calendar)) {
            if (mListener != null) mListener.onCalendarOutOfRange(calendar);
            return;
        }
        mSelected = calendar;
        mPager.setCurrentItem(position(year, month), smoothScroll);
        redraw();
        if (invokeListener && mListener != null) {
            applyScheme(calendar);
            mListener.onCalendarSelect(calendar, false);
        }
    }

    static boolean isInRange(Calendar calendar) {
        return calendar.getYear() >= MIN_YEAR && calendar.getYear() <= MAX_YEAR;
    }

    Calendar getSelected() {
        return mSelected;
    }

    void applyScheme(Calendar calendar) {
        calendar.applyScheme(mSchemes.get(calendar.toString()));
    }

    /** A tap on a cell; a day of the month before or after also turns the page to it. */
    void onDayClick(Calendar cell) {
        if (!isInRange(cell)) {
            if (mListener != null) mListener.onCalendarOutOfRange(cell);
            return;
        }
        Calendar calendar = CalendarUtil.newDay(cell.getYear(), cell.getMonth(), cell.getDay(), true,
                java.util.Calendar.getInstance());
        mSelected = calendar;
        if (!cell.isCurrentMonth()) mPager.setCurrentItem(position(calendar.getYear(), calendar.getMonth()), true);
        select(calendar, true);
    }

    private void select(Calendar calendar, boolean isClick) {
        mSelected = calendar;
        redraw();
        if (mListener != null) {
            applyScheme(calendar);
            mListener.onCalendarSelect(calendar, isClick);
        }
    }

    private static int position(int year, int month) {
        return (year - MIN_YEAR) * 12 + month - 1;
    }

    /** Redraws the month views on screen; the others draw the current marks and selection when shown. */
    private void redraw() {
        ViewGroup recycler = (ViewGroup) mPager.getChildAt(0);
        for (int i = 0; i < recycler.getChildCount(); i++) {
            recycler.getChildAt(i).invalidate();
        }
    }

    private final class MonthAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view;
            try {
                view = (View) mMonthViewClass.getConstructor(Context.class).newInstance(getContext());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot create " + mMonthViewClass.getName(), e);
            }
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((MonthView) holder.itemView).setup(CalendarView.this, MIN_YEAR + position / 12, position % 12 + 1);
        }

        @Override
        public int getItemCount() {
            return position(MAX_YEAR, 12) + 1;
        }
    }
}
