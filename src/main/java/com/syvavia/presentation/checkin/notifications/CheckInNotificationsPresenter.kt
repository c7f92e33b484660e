package com.syvavia.presentation.checkin.notifications

import com.syvavia.checkin.usercases.CheckIONotificationsMarkRead
import com.syvavia.checkin.usercases.CheckIONotificationsOnUpdate
import com.syvavia.checkin.usercases.CheckIONotificationsSync

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import timber.log.Timber

/**
 * Shows the stored notifications as they change; fetches the newest and marks them read each time
 * the screen is shown.
 */
class CheckInNotificationsPresenter(
  private val view: CheckInNotificationsContract.View,
  private val domain: Domain
) : CheckInNotificationsContract.Presenter {

  class Domain(
    val notificationsOnUpdate: CheckIONotificationsOnUpdate,
    val notificationsSync: CheckIONotificationsSync,
    val markRead: CheckIONotificationsMarkRead
  )

  private val disposables = CompositeDisposable()

  override fun onViewCreated() {
    disposables.add(
      domain.notificationsOnUpdate.execute()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .compose(view.provider.bindToLifecycle())
        .subscribe({ view.setNotifications(it) }, { Timber.e(it) })
    )
  }

  override fun onViewResumed() {
    disposables.add(
      domain.notificationsSync.execute()
        .andThen(domain.markRead.execute())
        .subscribeOn(Schedulers.io())
        .compose(view.provider.bindToLifecycle<Any>())
        .subscribe({}, { Timber.e(it) })
    )
  }
}
