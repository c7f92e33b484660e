/*
 * Provides a toolbar that inflates its own layout with a group avatar, navigation icon, title and
 * subtitle. In init it binds these views with ButterKnife and tints the icon. Text goes through
 * setToolbarTitle and setSubtitle, because the inherited setTitle overloads are overridden to do
 * nothing. Tapping the navigation icon finishes whatever activity was passed to setActivity.
 * centralizeTitle inflates a ViewStub found in the window and points the title and subtitle fields
 * at the views inside it, so every later text call updates those views instead of the ones bound
 * in init.
 */
package com.syvavia.eko.views;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syvavia.Models.GroupDB;
import com.syvavia.colorizer.Colorizer;
import com.syvavia.eko.R;
import com.syvavia.feature.authorized.avatar.view.AvatarView;
import com.syvavia.feature.authorized.avatar.view.AvatarViewV2;

public class AvatarToolbar extends DelayedToolbar {

    AvatarView avatarImageView;

    @BindView(R.id.toolbar_navigation_icon)
    ImageView navigationIcon;

    @BindView(R.id.thread_info_icon)
    ImageView threadInfoIcon;

    @BindView(com.ekocustom.makro.R.id.toolbar_title_textview)
    TextView titleTextView;

    @BindView(R.id.toolbar_sub_title_textview)
    TextView subTitleTextView;

    private Activity activity;

    /**
     * Resolved once in init; proxyColor is transparent, so text drawn with it is invisible over
     * the preview background.
     */
    private int primaryTextColor;
    private int secondaryTextColor;
    private int proxyColor;

    private boolean centralizeTitle = false;
    /**
     * The avatar that setAvatar and showAvatar act on, looked up by id in init instead of being
     * bound.
     */
    AvatarViewV2 avatarImageViewV2;

    public AvatarToolbar(Context context) {
        super(context);
        init();
    }

    public AvatarToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AvatarToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Left empty, so setTitle calls from the framework or from callers never change the custom
     * title view.
     */
    @Override
    public void setTitle(CharSequence title) {

    }

    @Override
    public void setTitle(@StringRes int resId) {

    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    private void init() {

        // Inflating with this as root attaches the layout to the toolbar, and binding has to
        // follow it so the annotated fields can find their views.
        View view = inflate(getContext(), R.layout.toolbar_black_with_avatar_v2, this);
        ButterKnife.bind(this, view);

        primaryTextColor = ContextCompat.getColor(getContext(), R.color.amityColorNeutralGray1);
        secondaryTextColor = ContextCompat.getColor(getContext(), R.color.amityColorNeutralGray5);
        proxyColor = ContextCompat.getColor(getContext(), R.color.transparent);

        avatarImageViewV2 = view.findViewById(com.ekocustom.makro.R.id.toolbar_avatar);
        avatarImageViewV2.oval();

        // Zero insets let the custom layout start at the toolbar's edge, even when a navigation
        // icon is present.
        setContentInsetsAbsolute(0, 0);
        setContentInsetStartWithNavigation(0);

        Colorizer.apply(ContextCompat.getColor(getContext(), R.color.amityColorNeutralGray2))
                .on(navigationIcon
                );
    }

    public void setAvatar(GroupDB group) {
        avatarImageViewV2.withGroup(group);
    }
    public void showAvatar(boolean isVisible) {
        avatarImageViewV2.setVisibility(isVisible ? VISIBLE : GONE);
    }

    @OnClick(R.id.toolbar_navigation_icon)
    protected void onNavigationIconClick() {
        // If setActivity has not been called yet, a tap does nothing.
        if (activity != null)
            activity.finish();
    }

    @Override
    protected void setDelayedSubtitle() {
        // Needs at least one entry in mSubtitles, or get(0) throws; the first subtitle is shown at
        // once.
        subTitleTextView.setText(mSubtitles.get(0));

        // The first post uses the delay value in effect before this call, and only after that is
        // delay set to 1000 ms for later posts.
        mHandler = new Handler();
        mHandler.postDelayed(this, delay);
        delay = 1000;
    }

    public void setToolbarTitle(CharSequence title) {
        titleTextView.setText(title);
        titleTextView.setTextColor(primaryTextColor);
        // Clearing the background undoes the preview background that setProxyTitle may have set.
        titleTextView.setBackgroundResource(0);
    }

    @Override
    public void setSubtitle(CharSequence subtitle,boolean isProxy) {
        subTitleTextView.setText(subtitle);
        subTitleTextView.setTextColor(secondaryTextColor);
        // Removes any preview background so the subtitle is shown plainly.
        subTitleTextView.setBackgroundResource(0);
    }


    // Placeholder title drawn in a transparent color over a preview background
    public void setProxyTitle() {
        titleTextView.setText("Example Company");
        titleTextView.setTextColor(proxyColor);
        titleTextView.setBackgroundResource(R.drawable.bg_contact_preview);
    }

    /**
     * Each branch looks up its own ViewStub in the root view, and ViewStub.inflate removes the
     * stub from the hierarchy. A second call with the same flag finds null and changes nothing.
     * Only the centered branch changes the toolbar's height, and only the default branch applies
     * the proxy title.
     */
    public void centralizeTitle(boolean shouldCenterize) {

        ViewStub viewStub;

        if (shouldCenterize) {
            getRootView().findViewById(com.syvavia.workflow.R.id.toolbar).getLayoutParams().height = getContext().getResources().getDimensionPixelOffset(R.dimen.sixty);
            viewStub = getRootView().findViewById(R.id.chat_header_center_layout);
        } else {
            viewStub = getRootView().findViewById(R.id.chat_header_default_layout);
        }

        if (viewStub != null) {
            View viewStubLayout = viewStub.inflate();

            // From here on, the fields refer to the views inside the inflated stub and no longer
            // to those bound in init.
            titleTextView = viewStubLayout.findViewById(com.ekocustom.makro.R.id.toolbar_title_textview);
            subTitleTextView = viewStubLayout.findViewById(R.id.toolbar_sub_title_textview);
            if (!shouldCenterize) {
                setProxyTitle();
            }
        }

    }


}
