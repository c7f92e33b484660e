/*
 * Activity base that adds nothing to AmityActivity, since its onCreate only delegates to the
 * parent.
 */
package co.elvivik.publicchat.uikit.presentation.base

import android.os.Bundle

import androidx.viewbinding.ViewBinding

abstract class NoActionBarAmityActivity<VB : ViewBinding> : AmityActivity<VB>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
}
