package com.syvavia.presentation.checkin.parent

import com.syvavia.checkin.usercases.CheckIONotificationsHasUnread
import com.syvavia.rx.ErrorConsumer
import com.syvavia.rxlifecycle.extension.allowEmpty
import com.syvavia.rxlifecycle.extension.untilLifecycleEnd
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class CheckInParentPresenter(
    private val view: CheckInParentContract.View,
    private val domain: Domain
) : CheckInParentContract.Presenter {

    init {
        checkForUnreadNotifications()
    }

    override fun checkForUnreadNotifications() {
        domain.hasUnreadNotification.execute()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .untilLifecycleEnd(view.provider)
            .allowEmpty()
            .subscribe({ view.setUnreadNotifications(it) }, ErrorConsumer())
    }

    class Domain @Inject constructor(
        val hasUnreadNotification: CheckIONotificationsHasUnread
    )
}
