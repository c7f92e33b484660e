/*
 * Builds its own frame container in code, puts the shared workflow user picker in it, and hands
 * the picker's selection to the managers-set use case. That use case is built right here, over a
 * repository on the local Room database and the remote source. Every outcome ends the activity:
 * cancel, an empty pick, success, or an error shown as a short toast.
 */
package com.syvavia.presentation.checkin.manager.picker.activity

import android.os.Bundle
import android.widget.FrameLayout
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.syvavia.checkin.repository.CheckIOModule
import com.syvavia.checkin.repository.CheckIORepository
import com.syvavia.checkin.repository.local.core.CheckIORoomModule
import com.syvavia.checkin.usercases.CheckIOManagersSet
import com.syvavia.eko.R
import com.syvavia.presentation.workflow.WorkflowUserPickerFragment
import com.syvavia.workflow.extendsions.model.ContactSelectionResult
import com.syvavia.workflow.userpicker.SelectorCallback

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import timber.log.Timber

/**
 * Picks the managers the user shares check-ins with (from the contact list); the picked users
 * become the managers on the server.
 */
class CheckInManagerPickerActivity : AppCompatActivity() {

  private var disposable: Disposable? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    val container = FrameLayout(this).apply { id = CONTAINER_ID }
    setContentView(container)
    supportActionBar?.title = getString(R.string.check_in_tabbar)
    // After recreation the fragment manager has already restored the picker, so the callback is
    // attached to that instance instead of a new one that would never be shown.
    val picker = (supportFragmentManager.findFragmentById(CONTAINER_ID) as? WorkflowUserPickerFragment)
      ?: WorkflowUserPickerFragment.newInstance(false, arrayListOf(), "")
    picker.setSelectorCallback(object : SelectorCallback {
      override fun onSelected(result: ContactSelectionResult) = save(result.selections.orEmpty())
      override fun onCancel() = finish()
    })
    if (savedInstanceState == null) {
      supportFragmentManager.beginTransaction().replace(CONTAINER_ID, picker).commit()
    }
  }

  private fun save(userIds: List<String>) {
    // An empty pick counts as nothing to change, and nothing is saved.
    if (userIds.isEmpty()) {
      finish()
      return
    }
    val module = CheckIOModule()
    val repository = CheckIORepository(module.db(CheckIORoomModule().room(application)), module.remote())
    disposable = CheckIOManagersSet(repository).execute(userIds)
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe({ finish() }, { error ->
        Timber.e(error)
        Toast.makeText(this, R.string.check_in_error_message_default_app, Toast.LENGTH_SHORT).show()
        finish()
      })
  }

  override fun onDestroy() {
    super.onDestroy()
    // Disposing keeps the result from reaching finish or the toast once the activity is gone.
    disposable?.dispose()
  }

  private companion object {
    const val CONTAINER_ID = 0x0c4e1
  }
}
