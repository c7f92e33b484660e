package com.syvavia.eko.Utils

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment

/** Starts a screen for a result from an activity or a fragment, whichever the caller has. */
class ActivityFragmentWrapper private constructor(private val activity: Activity?, private val fragment: Fragment?) {

    constructor(activity: Activity) : this(activity, null)

    constructor(fragment: Fragment) : this(null, fragment)

    @Suppress("DEPRECATION")
    fun startActivityForResult(intent: Intent, requestCode: Int) {
        if (fragment != null) fragment.startActivityForResult(intent, requestCode)
        else activity!!.startActivityForResult(intent, requestCode)
    }

    fun startActivity(intent: Intent) {
        if (fragment != null) fragment.startActivity(intent) else activity!!.startActivity(intent)
    }
}
