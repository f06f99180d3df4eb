package com.melneria.crazysnapphotoeditor.utils;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Turns touches on RecyclerView rows into item click and long-click callbacks.
 * onInterceptTouchEvent records the row under each touch and its adapter position in shared
 * fields, then feeds the event to a GestureDetector. The GestureListener reads those fields when a
 * tap or long press is recognised, so they always describe the latest intercepted event.
 */
public class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {

    private GestureDetector gestureDetector;
    protected ClickListener listener;
    private View childView;
    private int childPosition;

    public RecyclerTouchListener(Context context, ClickListener listener) {
        this.gestureDetector = new GestureDetector(context, new GestureListener());
        this.listener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        childView = rv.findChildViewUnder(e.getX(), e.getY());
        childPosition = rv.getChildAdapterPosition(childView);
        // Claims the event only when it lands on a row and the detector reports it as handled.
        return(childView != null && gestureDetector.onTouchEvent(e));
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    protected class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            // Without a row under the touch, the gesture is ignored.
            if (childView != null) {
                listener.onItemLongClick(childView, childPosition);
            }
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            if (childView != null) {
                listener.onItemClick(childView, childPosition);
            }
            // Reports the tap as handled even when it landed outside every row.
            return true;
        }
    }

    public interface ClickListener {
        void onItemClick(View view, int position);
        void onItemLongClick(View view, int position);
    }
}
