// Stand-in for AndroidSwipeLayout (com.daimajia.swipe.SwipeLayout, not served): a FrameLayout whose top child
// (the surface) can be dragged sideways to reveal the views added with addDrag(edge, view). LayDown keeps
// the revealed view in place; PullOut moves it in with the surface. Listeners hear start/open/close/update.
// A null view given to addDrag turns that edge off.
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.customview.widget.ViewDragHelper;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class SwipeLayout extends FrameLayout {
    public enum DragEdge {Left, Top, Right, Bottom}

    public enum ShowMode {LayDown, PullOut}

    public enum Status {Middle, Open, Close}

    public interface SwipeListener {
        void onStartOpen(SwipeLayout layout);

        void onOpen(SwipeLayout layout);

        void onStartClose(SwipeLayout layout);

        void onClose(SwipeLayout layout);

        void onUpdate(SwipeLayout layout, int leftOffset, int topOffset);

        void onHandRelease(SwipeLayout layout, float xvel, float yvel);
    }

    private final Map<DragEdge, View> dragViews = new EnumMap<>(DragEdge.class);
    private final List<SwipeListener> listeners = new ArrayList<>();
    private final ViewDragHelper dragHelper;
    private ShowMode showMode = ShowMode.PullOut;
    private DragEdge currentEdge = DragEdge.Right;
    private boolean swipeEnabled = true;
    private Status lastStatus = Status.Close;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        dragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                return swipeEnabled && child == getSurfaceView() && !dragViews.isEmpty();
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                int min = dragViews.containsKey(DragEdge.Right) ? -dragDistance(DragEdge.Right) : 0;
                int max = dragViews.containsKey(DragEdge.Left) ? dragDistance(DragEdge.Left) : 0;
                return Math.max(min, Math.min(max, left - getPaddingLeft())) + getPaddingLeft();
            }

            @Override
            public int getViewHorizontalDragRange(View child) {
                return getWidth();
            }

            @Override
            public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
                int offset = left - getPaddingLeft();
                currentEdge = offset > 0 ? DragEdge.Left : DragEdge.Right;
                layoutDragViews(offset);
                dispatchUpdate(offset, top - getPaddingTop());
            }

            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {
                for (SwipeListener l : new ArrayList<>(listeners)) {
                    l.onHandRelease(SwipeLayout.this, xvel, yvel);
                }
                int offset = releasedChild.getLeft() - getPaddingLeft();
                DragEdge edge = offset > 0 ? DragEdge.Left : DragEdge.Right;
                boolean open = dragViews.containsKey(edge) && Math.abs(offset) > dragDistance(edge) / 2;
                settle(open, edge);
            }
        });
    }

    public void addDrag(DragEdge dragEdge, View child) {
        if (child == null) {
            dragViews.remove(dragEdge);
            return;
        }
        if (child.getParent() == null) {
            addView(child, 0);
        }
        dragViews.put(dragEdge, child);
        child.setVisibility(INVISIBLE);
        requestLayout();
    }

    public View getSurfaceView() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    public View getCurrentBottomView() {
        return dragViews.get(currentEdge);
    }

    public void addSwipeListener(SwipeListener l) {
        listeners.add(l);
    }

    public void removeSwipeListener(SwipeListener l) {
        listeners.remove(l);
    }

    public void removeAllSwipeListener() {
        listeners.clear();
    }

    public void setShowMode(ShowMode mode) {
        showMode = mode;
        requestLayout();
    }

    public ShowMode getShowMode() {
        return showMode;
    }

    public DragEdge getDragEdge() {
        return currentEdge;
    }

    public void setSwipeEnabled(boolean enabled) {
        swipeEnabled = enabled;
    }

    public boolean isSwipeEnabled() {
        return swipeEnabled;
    }

    public Status getOpenStatus() {
        View surface = getSurfaceView();
        if (surface == null) {
            return Status.Close;
        }
        int offset = surface.getLeft() - getPaddingLeft();
        if (offset == 0) {
            return Status.Close;
        }
        return Math.abs(offset) == dragDistance(currentEdge) ? Status.Open : Status.Middle;
    }

    public void open() {
        open(true);
    }

    public void open(boolean smooth) {
        DragEdge edge = dragViews.containsKey(currentEdge) ? currentEdge : dragViews.keySet().iterator().next();
        if (smooth) {
            settle(true, edge);
        } else {
            moveSurfaceTo(edge == DragEdge.Left ? dragDistance(edge) : -dragDistance(edge));
        }
    }

    public void close() {
        close(true);
    }

    public void close(boolean smooth) {
        if (smooth) {
            settle(false, currentEdge);
        } else {
            moveSurfaceTo(0);
        }
    }

    public void toggle() {
        if (getOpenStatus() == Status.Open) {
            close();
        } else {
            open();
        }
    }

    private int dragDistance(DragEdge edge) {
        View v = dragViews.get(edge);
        return v == null ? 0 : v.getMeasuredWidth();
    }

    private void settle(boolean open, DragEdge edge) {
        View surface = getSurfaceView();
        if (surface == null) {
            return;
        }
        int target = !open ? 0 : edge == DragEdge.Left ? dragDistance(edge) : -dragDistance(edge);
        if (dragHelper.smoothSlideViewTo(surface, getPaddingLeft() + target, getPaddingTop())) {
            postInvalidateOnAnimation();
        } else {
            dispatchUpdate(target, 0);
        }
    }

    private void moveSurfaceTo(int offset) {
        View surface = getSurfaceView();
        if (surface == null) {
            return;
        }
        surface.offsetLeftAndRight(getPaddingLeft() + offset - surface.getLeft());
        currentEdge = offset > 0 ? DragEdge.Left : DragEdge.Right;
        layoutDragViews(offset);
        dispatchUpdate(offset, 0);
    }

    private void layoutDragViews(int offset) {
        int w = getWidth() - getPaddingRight();
        for (Map.Entry<DragEdge, View> e : dragViews.entrySet()) {
            View v = e.getValue();
            int dw = v.getMeasuredWidth();
            int left;
            // Top and Bottom views fall into the right-edge branch below, and no vertical clamp is
            // supplied, so the surface only ever moves sideways; the library's SwipeLayout drags
            // the surface up or down for those edges.
            if (e.getKey() == DragEdge.Left) {
                left = showMode == ShowMode.LayDown ? getPaddingLeft() : getPaddingLeft() - dw + Math.max(offset, 0);
                v.setVisibility(offset > 0 ? VISIBLE : INVISIBLE);
            } else {
                left = showMode == ShowMode.LayDown ? w - dw : w + Math.min(offset, 0);
                v.setVisibility(offset < 0 ? VISIBLE : INVISIBLE);
            }
            v.layout(left, getPaddingTop(), left + dw, getPaddingTop() + v.getMeasuredHeight());
        }
    }

    private void dispatchUpdate(int left, int top) {
        Status status = getOpenStatus();
        for (SwipeListener l : new ArrayList<>(listeners)) {
            if (lastStatus == Status.Close && status != Status.Close) {
                l.onStartOpen(this);
            } else if (lastStatus == Status.Open && status != Status.Open) {
                l.onStartClose(this);
            }
            l.onUpdate(this, left, top);
            if (status == Status.Open && lastStatus != Status.Open) {
                l.onOpen(this);
            } else if (status == Status.Close && lastStatus != Status.Close) {
                l.onClose(this);
            }
        }
        lastStatus = status;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View surface = getSurfaceView();
        int offset = surface == null ? 0 : surface.getLeft() - getPaddingLeft();
        super.onLayout(changed, l, t, r, b);
        if (surface != null && offset != 0) {
            surface.offsetLeftAndRight(offset);
        }
        layoutDragViews(offset);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return swipeEnabled && dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!swipeEnabled) {
            return super.onTouchEvent(event);
        }
        dragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            postInvalidateOnAnimation();
        }
    }
}
