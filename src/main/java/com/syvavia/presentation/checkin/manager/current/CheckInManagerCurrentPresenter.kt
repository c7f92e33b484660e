package com.syvavia.presentation.checkin.manager.current

import com.syvavia.checkin.usercases.CheckIOHasManager

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import timber.log.Timber

/**
 * Shows the managers when one is stored, the picker otherwise (also when the store can't be read).
 */
class CheckInManagerCurrentPresenter(
  private val view: CheckInManagerCurrentContract.View,
  private val domain: Domain
) : CheckInManagerCurrentContract.Presenter {

  class Domain(val hasManager: CheckIOHasManager)

  override fun onViewCreated() {
    domain.hasManager.execute()
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .compose(view.provider.bindToLifecycle<Boolean>())
      .subscribe({ if (it) view.showManagers() else view.showManagerPicker() }, {
        Timber.e(it)
        view.showManagerPicker()
      })
  }
}
