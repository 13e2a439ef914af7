package com.meltara.speech.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Space around every item (left, top, right, bottom, in px), plus extra space before the first
 * item and after the last one.
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int left, top, right, bottom, firstExtra, lastExtra;

    public SpacingItemDecoration(int left, int top, int right, int bottom, int firstExtra, int lastExtra) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.firstExtra = firstExtra;
        this.lastExtra = lastExtra;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        outRect.set(left, top, right, bottom);
        if (position == 0) outRect.top += firstExtra;
        if (position != RecyclerView.NO_POSITION && position == state.getItemCount() - 1) outRect.bottom += lastExtra;
    }
}
