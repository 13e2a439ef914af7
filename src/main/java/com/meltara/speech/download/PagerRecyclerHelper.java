/*
 * Turns a RecyclerView into a pager that moves one item at a time, using a snap helper, no
 * overscroll glow and a layout manager that wraps the list's previous LinearLayoutManager.
 * setupPager stores a static enabled flag that bindTouchListener reads later, so setupPager must
 * run first and the last call decides for every list. When disabled, the indicator is hidden and
 * touch input on the list is consumed.
 */
package com.meltara.speech.download;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.meltara.speech.touch.ItemTouchInterceptor;
import com.meltara.speech.voicereadsdk.ui.widget.indicator.PageIndicatorView;

import java.lang.reflect.Field;

import app.voice.flow.VoiceAdPage;

public class PagerRecyclerHelper {

    public static boolean enabled;

    /**
     * Returns false so the touch still reaches the list's normal handling after scrolling is
     * switched off.
     */
    public static boolean resetOnDown(VoiceAdPage page, View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            page.scrollEnabled = false;
        }
        return false;
    }

    @SuppressLint("ClickableViewAccessibility")
    public static void setupPager(Context context, RecyclerView rvList, PageIndicatorView pivIndicator, boolean enabled) {
        PagerRecyclerHelper.enabled = enabled;
        try {
            if (!enabled) {
                if (pivIndicator != null) {
                    pivIndicator.setVisibility(View.INVISIBLE);
                }
                rvList.addOnItemTouchListener(new ItemTouchInterceptor());
                // Returning true consumes every touch event on the list itself, together with the
                // item touch interceptor above.
                rvList.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return true;
                    }
                });
            }
            new PagerSnapHelper().attachToRecyclerView(rvList);
            rvList.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
            // The current manager must be a LinearLayoutManager; any other type throws
            // ClassCastException, which is not among the exceptions caught below.
            LinearLayoutManager oldLM = (LinearLayoutManager) rvList.getLayoutManager();
            RecyclerView.LayoutManager mgr = new PagerLayoutManager(context, oldLM);
            rvList.setLayoutManager(mgr);
            // setLayoutManager detaches the old manager from the list. This writes the list back
            // into its private field so the delegated accessibility and focus calls below have a
            // RecyclerView to act on.
            Field f = RecyclerView.LayoutManager.class.getDeclaredField("mRecyclerView");
            f.setAccessible(true);
            f.set(oldLM, rvList);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    public static void bindTouchListener(RecyclerView list, VoiceAdPage page) {
        // Reads the static flag, so a list set up with the flag off gets no reset-on-down
        // listener.
        if (!enabled) return;
        list.setOnTouchListener((v, event) -> PagerRecyclerHelper.resetOnDown(page, v, event));
    }

    /**
     * Layout and scrolling are done by this class, while accessibility and child-rectangle
     * requests go to the old manager.
     */
    public static class PagerLayoutManager extends LinearLayoutManager {
        public final RecyclerView.LayoutManager delegate;

        public PagerLayoutManager(Context context, LinearLayoutManager oldLM) {
            super(context, oldLM.getOrientation(), false);
            delegate = oldLM;
        }

        @Override
        public void onInitializeAccessibilityNodeInfo(@NonNull RecyclerView.Recycler recycler, @NonNull RecyclerView.State state, @NonNull AccessibilityNodeInfoCompat info) {
            delegate.onInitializeAccessibilityNodeInfo(recycler, state, info);
        }

        @Override
        public boolean performAccessibilityAction(@NonNull RecyclerView.Recycler recycler, @NonNull RecyclerView.State state, int action, @Nullable Bundle args) {
            return delegate.performAccessibilityAction(recycler, state, action, args);
        }

        @Override
        public boolean requestChildRectangleOnScreen(@NonNull RecyclerView parent, @NonNull View child, @NonNull Rect rect, boolean immediate, boolean focusedChildVisible) {
            return delegate.requestChildRectangleOnScreen(parent, child, rect, immediate, focusedChildVisible);
        }

        @Override
        public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
            LinearSmoothScroller linearSmoothScroller =
                    new LinearSmoothScroller(recyclerView.getContext()) {
                        @Override
                        public int calculateTimeForDeceleration(int dx) {
                            // Every deceleration takes the same time whatever the distance: 800 ×
                            // 0.6644 = 531.52, truncated to 531 milliseconds.
                            return (int) (800L * 0.6644D);
                        }
                    };
            linearSmoothScroller.setTargetPosition(position);
            startSmoothScroll(linearSmoothScroller);
        }
    }
}
