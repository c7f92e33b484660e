/*
 * Hosts the shared workflow user picker in a bare FrameLayout and turns its callback into an
 * activity result. A caller builds the intent with newIntent, passing the ids already invited;
 * onCreate reads them and hands them to the picker as its first selection. A selection sends the
 * ids back and finishes. A cancel only finishes, so the caller gets the platform's default
 * RESULT_CANCELED with no data.
 */
package com.syvavia.presentation.calendar

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.syvavia.presentation.workflow.WorkflowUserPickerFragment
import com.syvavia.workflow.extendsions.model.ContactSelectionResult
import com.syvavia.workflow.userpicker.SelectorCallback

/**
 * Picks the app users invited to a calendar event (from the contact list), starting with the ones
 * already invited. Returns the chosen ids as "USER_PICKER_EXTRA_USER_ID" (a String[]) with
 * RESULT_OK; leaving the picker returns nothing.
 */
class CalendarUserPickerActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The container needs a fixed id so the fragment manager can place the picker in it and
        // find it again after the activity is recreated.
        val container = FrameLayout(this).apply { id = CONTAINER_ID }
        setContentView(container)
        val selected = intent.getStringArrayListExtra(EXTRA_SELECTED) ?: arrayListOf()
        // After recreation the fragment manager has already restored the picker, so that instance
        // is reused. The callback below is still set on every onCreate, because it points at this
        // activity instance.
        val picker = (supportFragmentManager.findFragmentById(CONTAINER_ID) as? WorkflowUserPickerFragment)
            ?: WorkflowUserPickerFragment.newInstance(false, selected, "")
        picker.setSelectorCallback(object : SelectorCallback {
            override fun onSelected(result: ContactSelectionResult) {
                // A null selection list becomes an empty array, so RESULT_OK always carries an
                // array, possibly of length zero.
                setResult(
                    Activity.RESULT_OK,
                    Intent().putExtra(EXTRA_USER_IDS, result.selections.orEmpty().toTypedArray())
                )
                finish()
            }

            override fun onCancel() = finish()
        })
        // The fragment is added only on first creation; on recreation the restored picker is
        // already in the container.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(CONTAINER_ID, picker).commit()
        }
    }

    companion object {
        private const val CONTAINER_ID = 0x0ca1e
        private const val EXTRA_SELECTED = "CALENDAR_USER_PICKER_SELECTED"
        const val EXTRA_USER_IDS = "USER_PICKER_EXTRA_USER_ID"

        fun newIntent(context: Context, selected: ArrayList<String>): Intent =
            Intent(context, CalendarUserPickerActivity::class.java).putStringArrayListExtra(EXTRA_SELECTED, selected)
    }
}
