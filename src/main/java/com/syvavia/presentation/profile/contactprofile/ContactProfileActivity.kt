/*
 * Shows another user's profile on a screen built in code: a toolbar over a container that holds
 * the profile fragment. onCreate reads the user id from the intent and closes at once when it is
 * missing. It then builds the views, sets up the toolbar, injects the view model and presenter
 * through a Dagger component, and only then draws the favourite button. The favourite menu item
 * stays hidden until the shared view model says it may show, and its taps go to the presenter.
 */
package com.syvavia.presentation.profile.contactprofile

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

import com.syvavia.Models.UserDB
import com.syvavia.contacts.model.Contacts

import javax.inject.Inject

/**
 * The profile of another user: a toolbar with the user's name and a favourite button, over the
 * profile pages (info and the user's feed). Opened with [startInstance].
 */
class ContactProfileActivity : AppCompatActivity(), ContactProfileContract.View {

    @Inject
    lateinit var viewModel: ContactProfileViewModel

    @Inject
    lateinit var presenter: ContactProfileContract.Presenter

    private lateinit var toolbar: Toolbar
    private var favoriteItem: MenuItem? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra becomes an empty string, so a null id and an empty id both end the
        // screen below before any view is built.
        val userId = intent.getStringExtra(EXTRA_USER_ID) ?: ""
        if (userId.isEmpty()) {
            finish()
            return
        }
        // Must run before setUpToolbar, because buildContentView is what assigns the lateinit
        // toolbar.
        setContentView(buildContentView())
        setUpToolbar()

        // Injection comes after the toolbar setup, which is fine because the click listener only
        // reads presenter when the favourite item is tapped.
        DaggerContactProfileComponent.builder()
            .contactProfileModule(ContactProfileModule(this, userId))
            .build()
            .inject(this)

        // On recreation the fragment manager restores the fragment in the container itself, so
        // adding it again would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(CONTAINER_ID, ContactProfileWithFeedFragment.Builder(userId).build())
                .commit()
        }
        // Needs both favoriteItem from setUpToolbar and the injected viewModel, which is why it is
        // the last step.
        updateToolbarFavoriteButton()
    }

    private fun buildContentView(): View {
        val root = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        toolbar = Toolbar(this)
        root.addView(toolbar, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        val container = FrameLayout(this).apply { id = CONTAINER_ID }
        // Height 0 with weight 1 lets the container take all the height left under the toolbar.
        root.addView(container, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        return root
    }

    private fun setUpToolbar() {
        toolbar.setNavigationIcon(androidx.appcompat.R.drawable.abc_ic_ab_back_material)
        toolbar.setNavigationOnClickListener { finish() }
        // Starts with an empty title and no icon; updateToolbarFavoriteButton later sets the icon,
        // visibility and enabled state from the view model.
        favoriteItem = toolbar.menu.add(Menu.NONE, FAVORITE_ITEM_ID, Menu.NONE, "").apply {
            setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
            isVisible = false
        }
        toolbar.setOnMenuItemClickListener { item ->
            if (item.itemId == FAVORITE_ITEM_ID) {
                presenter.updateFavoriteState()
                true
            } else {
                false
            }
        }
    }

    override fun updateToolbarData(user: UserDB) {
        toolbar.title = user.getFullName(Contacts.getNameSettings())
    }

    override fun updateToolbarFavoriteButton() {
        // Returns without doing anything while the toolbar menu has not been set up yet.
        val item = favoriteItem ?: return
        item.isVisible = viewModel.isFavoriteButtonVisible
        item.isEnabled = viewModel.isFavoriteButtonEnable
        item.setIcon(
            if (viewModel.isFavoriteContact) android.R.drawable.btn_star_big_on
            else android.R.drawable.btn_star_big_off
        )
    }

    override fun finishActivity() {
        finish()
    }

    companion object {
        const val EXTRA_USER_ID = "com.syvavia.eko.USER_ID"
        private const val FAVORITE_ITEM_ID = 1
        /**
         * Computed once when the companion is initialised, so every instance of the activity in
         * the same process uses the same container id.
         */
        private val CONTAINER_ID = View.generateViewId()

        /** Opens the profile of [userId]; a missing id opens nothing. */
        @JvmStatic
        fun startInstance(context: Context, userId: String?) {
            if (userId.isNullOrEmpty()) return
            val intent = Intent(context, ContactProfileActivity::class.java)
                .putExtra(EXTRA_USER_ID, userId)
            // Starting an activity from a context that is not an Activity, such as the
            // application, needs a new task flag, or Android rejects the call.
            if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
