/*
 * Base activity for check-in screens. After the parent's onCreate, it finds the toolbar, enables
 * the up button, makes navigation close the screen, tints the icons, and sets the title from the
 * subclass.
 */
package com.syvavia.presentation.checkin.common

import android.os.Bundle
import androidx.viewbinding.ViewBinding
import com.syvavia.eko.Activities.BaseActivityV2
import com.syvavia.eko.R
import com.syvavia.eko.views.ColoredToolbar

abstract class CheckInActivity<Binding: ViewBinding>: BaseActivityV2<Binding>() {
    private var toolbar: ColoredToolbar? = null

    /**
     * Read once, during onCreate.
     */
    abstract fun activityTitle(): String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The lookup runs after super.onCreate, so the layout must already be set by then; if no
        // toolbar view exists, the field stays null.
        toolbar = findViewById(R.id.toolbar)
        setToolbar()
    }

    private fun setToolbar() {
        supportActionBar?.apply {
            setHomeButtonEnabled(true)
            setDisplayHomeAsUpEnabled(true)

        }
        // Navigation closes this screen instead of going to a parent. Screens without a toolbar
        // skip these calls.
        toolbar?.setNavigationOnClickListener { finish() }
        toolbar?.colorizeIcons()
        supportActionBar?.title = activityTitle()
    }
}
