/*
 * Implements the home-screen toolbar, which inflates its own layout and binds a logo, a title and
 * two expand indicators. The standard logo, title and click-listener calls are sent to those child
 * views. The expand indicator is either an arrow image or an unread container. renderExpandIcon
 * chooses which of the two is visible, and hideExpandIcon hides both.
 */
package com.syvavia.eko.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syvavia.eko.R;
import com.syvavia.home.ExpandIcon;

public class HomeToolbar extends ColoredToolbar {

    @BindView(R.id.logo_image_view)
    ImageView logoImageView;

    @BindView(R.id.title_text_view)
    TextView titleTextView;

    @BindView(R.id.expand_image_view)
    ImageView expandImageView;

    @BindView(R.id.expand_unread)
    LinearLayout expandUnread;

    public HomeToolbar(Context context) {
        super(context);
        init();
    }

    public HomeToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HomeToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The layout is attached to this toolbar before binding, so the required bindings can find
        // their ids, and a missing id throws.
        LayoutInflater.from(getContext()).inflate(R.layout.toolbar_home, this);
        ButterKnife.bind(this);
    }

    @Override
    public void setLogo(Drawable logo) {
        logoImageView.setImageDrawable(logo);
    }

    @Override
    public void setLogo(int resId) {
        logoImageView.setImageResource(resId);
    }

    /**
     * A null drawable clears the logo image.
     */
    public void removeLogo() {
        logoImageView.setImageDrawable(null);
    }

    @Override
    public void setTitle(CharSequence title) {
        titleTextView.setText(title);
    }

    /**
     * The listener is set on both expand views instead of the toolbar, and both become visible, so
     * call renderExpandIcon afterwards to show only one of them.
     */
    @Override
    public void setOnClickListener(OnClickListener listener) {
        expandImageView.setVisibility(View.VISIBLE);
        expandImageView.setOnClickListener(listener);
        expandUnread.setVisibility(View.VISIBLE);
        expandUnread.setOnClickListener(listener);

    }



    /**
     * isIconVisible is a Boolean, so passing null throws when it is unboxed, and a null expandIcon
     * throws in the switch. For example, (true, ARROW) shows the image and hides the unread
     * container, REDDOT does the reverse, and false hides both.
     */
    public void renderExpandIcon(Boolean isIconVisible, ExpandIcon expandIcon) {
        if (isIconVisible) {

            switch (expandIcon) {
                case ARROW:
                    expandImageView.setVisibility(View.VISIBLE);
                    expandUnread.setVisibility(View.GONE);
                    break;
                case REDDOT:
                    expandImageView.setVisibility(View.GONE);
                    expandUnread.setVisibility(View.VISIBLE);
                    break;
            }

        } else {
            hideExpandIcon();
        }
    }

    public void hideExpandIcon(){
        expandUnread.setVisibility(GONE);
        expandImageView.setVisibility(View.GONE);

    }


}
