/*
 * Base activity that sets the subclass's layout, runs its injection hook and applies a white
 * status bar on creation, then calls a second injection hook on every resume.
 */
package com.syvavia.common

import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import com.syvavia.eko.Activities.ScreenShotDetectionActivity
import com.syvavia.eko.R

abstract class CommonActivity : ScreenShotDetectionActivity() {

    abstract fun layoutResource(): Int

    // Basic lifecycle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The layout is set before injectDependencies so that overrides can already reach its
        // views.
        setContentView(layoutResource())

        injectDependencies()

        setStatusBarColor()
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onResume() {
        super.onResume()

        injectDependenciesOnResume()
    }

    override fun onStop() {
        super.onStop()
    }

    // View

    private fun setStatusBarColor() {
        // Below API 23 nothing changes; the light flag keeps the status bar icons readable on
        // white.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.statusBarColor = ContextCompat.getColor(this, R.color.white)
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
    }

    // Dependencies

    open fun injectDependencies() {}

    open fun injectDependenciesOnResume() {}
}
