/*
 * Stand-in for the dots indicator of com.tbuonomo:dotsindicator. Maven Central holds its AAR, but
 * its POM imports androidx.compose:compose-bom, which Central does not serve, so Maven cannot
 * resolve it here. Only the member the app calls: setViewPager2 — one dot per page, the current
 * page's dot highlighted, following page changes and adapter changes.
 */
package com.tbuonomo.viewpagerdotsindicator;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

public class DotsIndicator extends LinearLayout {

    private static final int DOT_COLOR = Color.parseColor("#80FFFFFF");
    private static final int SELECTED_DOT_COLOR = Color.WHITE;

    private ViewPager2 pager;

    public DotsIndicator(Context context) {
        this(context, null);
    }

    /**
     * The attrs only reach LinearLayout, so dot colours and size stay fixed here, whereas the
     * library reads them from its own XML attributes such as dotsColor and selectedDotColor.
     */
    public DotsIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public final void setViewPager2(ViewPager2 viewPager2) {
        pager = viewPager2;
        RecyclerView.Adapter<?> adapter = viewPager2.getAdapter();
        // A pager without an adapter just shows no dots in this stub, whereas the library throws
        // IllegalStateException in that case.
        if (adapter != null) {
            adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    refreshDots();
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    refreshDots();
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    refreshDots();
                }
            });
        }
        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                selectDot(position);
            }
        });
        refreshDots();
    }

    private void refreshDots() {
        removeAllViews();
        RecyclerView.Adapter<?> adapter = pager.getAdapter();
        int count = adapter == null ? 0 : adapter.getItemCount();
        int size = (int) (6 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(size / 2, 0, size / 2, 0);
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            dot.setBackground(shape);
            addView(dot, params);
        }
        selectDot(pager.getCurrentItem());
    }

    private void selectDot(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            ((GradientDrawable) getChildAt(i).getBackground()).setColor(i == position ? SELECTED_DOT_COLOR : DOT_COLOR);
        }
    }
}
