/*
 * Has no layout of its own. It injects the presenter, asks it once on creation whether a manager
 * is set, then starts either the sharing lists or the manager picker and finishes itself, so back
 * never returns here.
 */
package com.syvavia.presentation.checkin.manager.current

import android.content.Intent
import android.os.Bundle

import com.syvavia.presentation.checkin.manager.picker.activity.CheckInManagerPickerActivity
import com.syvavia.presentation.checkin.sharing.CheckInSharingActivity
import com.trello.rxlifecycle3.LifecycleProvider
import com.trello.rxlifecycle3.android.ActivityEvent
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity

import javax.inject.Inject

/**
 * Opens the user's managers (the sharing lists), or the manager picker when none is set, and
 * closes.
 */
class CheckInManagerCurrentActivity : RxAppCompatActivity(), CheckInManagerCurrentContract.View {

  @Inject
  lateinit var presenter: CheckInManagerCurrentContract.Presenter

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Injection must come before the presenter call on the next line, since presenter is lateinit.
    DaggerCheckInManagerCurrentScope_Component.factory().create(application, this).inject(this)
    presenter.onViewCreated()
  }

  override fun getProvider(): LifecycleProvider<ActivityEvent> = this

  override fun showManagers() {
    startActivity(CheckInSharingActivity.getIntent(this))
    finish()
  }

  override fun showManagerPicker() {
    startActivity(Intent(this, CheckInManagerPickerActivity::class.java))
    finish()
  }
}
