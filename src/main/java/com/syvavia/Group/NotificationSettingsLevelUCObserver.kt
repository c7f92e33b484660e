package com.syvavia.Group

import androidx.fragment.app.FragmentManager

import com.syvavia.eko.Utils.Dialogs

import io.reactivex.CompletableObserver
import io.reactivex.disposables.Disposable

import timber.log.Timber

/**
 * Ends a notification level change started from [dialog]: closes the dialog when the level is
 * saved, shows the error otherwise.
 */
class NotificationSettingsLevelUCObserver(
    private val fragmentManager: FragmentManager?,
    private val dialog: GroupNotificationDialogFragment?
) : CompletableObserver {

    override fun onSubscribe(d: Disposable) {
    }

    override fun onComplete() {
        dialog?.dismissAllowingStateLoss()
    }

    override fun onError(e: Throwable) {
        Timber.e(e)
        dialog?.dismissAllowingStateLoss()
        Dialogs.showError(fragmentManager, e.message)
    }
}
