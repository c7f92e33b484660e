// Stand-in for MaterialScrollBar (com.turingtechnologies.materialscrollbar, not served): the bubble shown beside the
// scroll bar's handle while it is dragged.
package com.turingtechnologies.materialscrollbar;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.TextView;

public abstract class Indicator extends TextView {
    protected Indicator(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextSize(28);
        GradientDrawable bg = new GradientDrawable();
        bg.setShape(GradientDrawable.OVAL);
        bg.setColor(0xFF9E9E9E);
        setBackground(bg);
        setVisibility(GONE);
    }

    /** The text for the item at a position of the scrolled list. */
    protected abstract String textFor(Object adapter, int position);

    void show(Object adapter, int position) {
        setText(textFor(adapter, position));
        setVisibility(VISIBLE);
    }

    void hide() {
        setVisibility(GONE);
    }
}
