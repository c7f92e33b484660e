/*
 * Hosts the recognition compose fragment in a FrameLayout for the receiver and badge passed as
 * intent extras. Only the first creation builds the fragment, consuming the static
 * pendingListener. After recreation the fragment manager restores the fragment into the same
 * container id kept in the saved state. A missing badge ends the activity at once.
 */
package com.rallenor.recognition.ui.compose.view

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.rallenor.common.theme.RalleNorTheme
import com.rallenor.recognition.ui.compose.callback.IRecognitionListener
import com.rallenor.rnrsdk.badge.api.entity.RnRBadgeEntity

/**
 * Hosts [SendRecognitionComposeFragment] for one receiver and badge (the extras). The listener
 * told about the sent recognition is handed over in [pendingListener], since it can't travel in
 * the intent.
 */
class SendRecognitionActivity : AppCompatActivity() {

    /**
     * The container's view id, which must be the same after recreation for restored fragments to
     * be placed in it.
     */
    private var containerId = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate so that it applies when the views are created.
        if (RalleNorTheme.themeId != 0) setTheme(RalleNorTheme.themeId)
        super.onCreate(savedInstanceState)
        // A saved id of 0 is treated as absent and a new one is generated.
        containerId = savedInstanceState?.getInt(KEY_CONTAINER_ID)?.takeIf { it != 0 } ?: View.generateViewId()
        val container = FrameLayout(this).apply { id = containerId }
        setContentView(container)
        // The typed overload exists from API 33 (TIRAMISU); older versions use the deprecated
        // untyped call.
        val badge: RnRBadgeEntity? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra(EXTRA_BADGE, RnRBadgeEntity::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra(EXTRA_BADGE)
        }
        // Without a badge there is nothing to compose, so the activity closes before building any
        // fragment.
        if (badge == null) {
            finish()
            return
        }
        // On recreation the fragment manager has already restored the fragment, so a second one is
        // not added.
        if (savedInstanceState == null) {
            // A no-op listener replaces a missing one, so the fragment always gets a listener.
            val listener = pendingListener ?: object : IRecognitionListener {
                override fun onRecognitionSent(recognitionId: String) = Unit
            }
            // Cleared at once so that a later start without a new listener doesn't reuse this one.
            pendingListener = null
            val fragment = SendRecognitionComposeFragment.newInstance(
                intent.getStringExtra(EXTRA_RECEIVER_ID) ?: "",
                intent.getStringExtra(EXTRA_DISPLAY_NAME) ?: "",
                intent.getStringExtra(EXTRA_AVATAR_URL) ?: "",
                badge,
                listener
            ).build(this)
            // Replace keeps at most one fragment in the container.
            supportFragmentManager.beginTransaction().replace(container.id, fragment).commit()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saved so that onCreate can reuse the container id, as noted above.
        outState.putInt(KEY_CONTAINER_ID, containerId)
    }

    companion object {
        private const val KEY_CONTAINER_ID = "container_id"
        private const val EXTRA_RECEIVER_ID = "receiverId"
        private const val EXTRA_DISPLAY_NAME = "displayName"
        private const val EXTRA_AVATAR_URL = "avatarUrl"
        private const val EXTRA_BADGE = "badge"

        /** The listener for the next started screen; it is taken (and cleared) on start. */
        @Volatile
        var pendingListener: IRecognitionListener? = null

        /**
         * The badge travels as a Parcelable extra and is read back with getParcelableExtra in
         * onCreate.
         */
        fun newIntent(
            context: Context,
            receiverId: String,
            displayName: String,
            avatarUrl: String,
            badge: RnRBadgeEntity
        ): Intent = Intent(context, SendRecognitionActivity::class.java)
            .putExtra(EXTRA_RECEIVER_ID, receiverId)
            .putExtra(EXTRA_DISPLAY_NAME, displayName)
            .putExtra(EXTRA_AVATAR_URL, avatarUrl)
            .putExtra(EXTRA_BADGE, badge)
    }
}
