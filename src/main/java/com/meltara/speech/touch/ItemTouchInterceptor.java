package com.meltara.speech.touch;

import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/** Takes every touch away from a list's items, so a list that pages by itself can't be swiped or tapped. */
public class ItemTouchInterceptor implements RecyclerView.OnItemTouchListener {

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        return true;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
