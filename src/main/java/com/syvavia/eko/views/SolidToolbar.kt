/*
 * Extends ColoredToolbar with a custom layout that places a title text view, an avatar and a
 * back-to-home icon inside the toolbar. The init block inflates that layout into this view and
 * paints the background with the theme color, so each later setter finds its child by id instead
 * of keeping a reference. The title overrides call the superclass first and then copy the text
 * into the layout's own title view.
 */
package com.syvavia.eko.views

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.syvavia.Models.User
import com.syvavia.contacts.model.Contact
import com.syvavia.eko.R
import com.syvavia.eko.Utils.ColorFilters
import com.syvavia.feature.authorized.avatar.view.AvatarView
import com.syvavia.eko.intent.Screens
import com.syvavia.util.Colors
import com.syvavia.workflow.presentation.util.ViewVisibilitys

class SolidToolbar : ColoredToolbar {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    init {
        inflate(context, R.layout.toolbar_solid_with_avatar, this)
        setBackgroundColor(Colors.theme())
        // The avatar starts out bound to User.ERROR, and setAvatar replaces it by repeating the
        // same oval() and withContact chain.
        findViewById<AvatarView>(R.id.toolbar_avatar).oval().withContact(User.ERROR)
    }

    /**
     * Both overloads call super so the toolbar's built-in title and the inflated text view get the
     * same value.
     */
    override fun setTitle(title: CharSequence?) {
        super.setTitle(title)
        findViewById<TextView>(R.id.toolbar_title_textview).text = title
    }

    override fun setTitle(resId: Int) {
        super.setTitle(resId)
        findViewById<TextView>(R.id.toolbar_title_textview).setText(resId)
    }

    fun setAvatar(contact: Contact) {
        findViewById<AvatarView>(R.id.toolbar_avatar).oval().withContact(contact)
    }

    fun showAvatar(show: Boolean) {
        findViewById<AvatarView>(R.id.toolbar_avatar).visibility = ViewVisibilitys.fromBoolean(show)
    }

    fun showBackToHome(show: Boolean) {
        findViewById<ImageView>(R.id.toolbar_back_home).visibility = ViewVisibilitys.fromBoolean(show)
    }

    override fun colorizeIcons() {
        super.colorizeIcons()
        // Once the superclass has recoloured its icons, the back-home image from the inflated
        // layout gets a filter built from the toolbar's current color.
        findViewById<ImageView>(R.id.toolbar_back_home).colorFilter = ColorFilters.CustomeColorInt(color)
    }

    private fun openMyProfile() {
        // Builds an Intent with no action, so the screen opened depends only on the class name
        // that Screens.name produces.
        context.startActivity(Intent().setClassName(context, Screens.name("presentation.profile.myprofile.MyProfileActivity")))
    }

    /**
     * Replaces any earlier listener on the back-home icon, whether or not showBackToHome has made
     * it visible.
     */
    fun setOnToolbarBackPressListener(onClickListener: View.OnClickListener) {
        findViewById<ImageView>(R.id.toolbar_back_home).setOnClickListener(onClickListener)
    }
}
