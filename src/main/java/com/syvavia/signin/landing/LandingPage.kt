/*
 * Lists the landing slides in display order, each holding a title, a subtitle and a drawable id.
 * The strings come from the application object's resources and are resolved once, when the enum
 * class is first initialized. They therefore keep the locale active at that moment, and Eko.get()
 * must already return a usable context by then.
 */
package com.syvavia.signin.landing

import com.syvavia.App.Eko
import com.syvavia.eko.R
import java.util.Objects

enum class LandingPage(val title: String, val subtitle: String, val imageRes: Int) {
    /**
     * The welcome title is a format string filled with the app name, which is read from a
     * different R class than the other strings.
     */
    WELCOME(
        Objects.requireNonNull(
            Eko.get().getString(
                R.string.landing_welcome_title, Eko.get().getString(com.syvavia.R.string.app_name)
            ),
            "get().getString(R.string…tring(R.string.app_name)) must not be null"
        ),
        Objects.requireNonNull(
            Eko.get().getString(R.string.landing_welcome_description),
            "get().getString(R.string…ding_welcome_description) must not be null"
        ),
        R.drawable.landing_page1
    ),
    /**
     * Each requireNonNull throws NullPointerException with its message if a lookup returns null,
     * and that makes the whole enum fail to initialize.
     */
    TASK(
        Objects.requireNonNull(
            Eko.get().getString(R.string.task_tab_menu), "get().getString(R.string.task_tab_menu) must not be null"
        ),
        Objects.requireNonNull(
            Eko.get().getString(R.string.landing_task_description),
            "get().getString(R.string.landing_task_description) must not be null"
        ),
        R.drawable.landing_page2
    ),
    DISCOVER(
        Objects.requireNonNull(
            Eko.get().getString(R.string.unlock_title), "get().getString(R.string.unlock_title) must not be null"
        ),
        Objects.requireNonNull(
            Eko.get().getString(R.string.landing_discover_description),
            "get().getString(R.string…ing_discover_description) must not be null"
        ),
        R.drawable.landing_page3
    )
}
