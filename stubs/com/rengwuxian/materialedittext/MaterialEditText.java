// Stand-in for MaterialEditText (the served 2.1.4 extends the pre-AndroidX AppCompatEditText): an AndroidX
// AppCompatEditText whose floating-label and primary colours tint its hint and underline.
package com.rengwuxian.materialedittext;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.view.ViewCompat;

public class MaterialEditText extends AppCompatEditText {
    private int floatingLabelTextColor;
    private int primaryColor;

    public MaterialEditText(Context context) {
        super(context);
    }

    public MaterialEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaterialEditText(Context context, AttributeSet attrs, int style) {
        super(context, attrs, style);
    }

    public void setFloatingLabelTextColor(int color) {
        floatingLabelTextColor = color;
        setHintTextColor(color);
    }

    public int getFloatingLabelTextColor() {
        return floatingLabelTextColor;
    }

    public void setPrimaryColor(int color) {
        primaryColor = color;
        ViewCompat.setBackgroundTintList(this, ColorStateList.valueOf(color));
    }

    public int getPrimaryColor() {
        return primaryColor;
    }
}
