// Stand-in for MaterialScrollBar (com.turingtechnologies.materialscrollbar, not served): a thin bar beside a RecyclerView
// whose handle follows the list's scroll position and can be dragged to scroll; an Indicator shows the current item.
package com.turingtechnologies.materialscrollbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

public class DragScrollBar extends FrameLayout {
    private RecyclerView recyclerView;
    private Indicator indicator;
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float handleFraction;
    private boolean dragging;

    public DragScrollBar(Context context) {
        this(context, null);
    }

    public DragScrollBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragScrollBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
        handlePaint.setColor(0xFF9E9E9E);
    }

    public DragScrollBar setRecyclerView(RecyclerView view) {
        recyclerView = view;
        view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                if (!dragging) {
                    int range = rv.computeVerticalScrollRange() - rv.computeVerticalScrollExtent();
                    handleFraction = range <= 0 ? 0f : rv.computeVerticalScrollOffset() / (float) range;
                    invalidate();
                }
            }
        });
        return this;
    }

    public DragScrollBar setIndicator(Indicator indicator, boolean addSpaceSide) {
        if (this.indicator != null) {
            removeView(this.indicator);
        }
        this.indicator = indicator;
        addView(indicator, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return this;
    }

    public DragScrollBar setHandleColor(int color) {
        handlePaint.setColor(color);
        invalidate();
        return this;
    }

    private int handleHeight() {
        return Math.max(getHeight() / 10, 48);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int h = handleHeight();
        float top = handleFraction * (getHeight() - h);
        canvas.drawRect(getWidth() - 12, top, getWidth(), top + h, handlePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (recyclerView == null || recyclerView.getAdapter() == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                dragging = true;
                handleFraction = Math.max(0f, Math.min(1f, event.getY() / Math.max(1, getHeight())));
                int count = recyclerView.getAdapter().getItemCount();
                int position = Math.min(count - 1, (int) (handleFraction * count));
                if (position >= 0) {
                    recyclerView.scrollToPosition(position);
                    if (indicator != null) {
                        indicator.show(recyclerView.getAdapter(), position);
                        indicator.setY(Math.max(0, event.getY() - indicator.getHeight() / 2f));
                    }
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (indicator != null) {
                    indicator.hide();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
    }
}
