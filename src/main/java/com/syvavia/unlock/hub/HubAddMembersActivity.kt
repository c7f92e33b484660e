/*
 * Hosts the user picker in a FrameLayout with a fixed id, reusing the fragment already there after
 * recreation. It preselects the ids passed in the intent. The single "done" menu item returns the
 * picker's selected ids as RESULT_OK and finishes; leaving any other way returns no ids.
 */
package com.syvavia.unlock.hub

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.syvavia.presentation.userpicker.UserPickerFragment
import com.syvavia.unlock.hub.intent.HubAddMembersIntent

/**
 * The network's people to pick a new hub's members from (the user picker); "done" answers with the
 * picked ids (HubAddMembersIntent.SELECTED_USERS).
 */
class HubAddMembersActivity : AppCompatActivity() {

    private lateinit var picker: UserPickerFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply { id = CONTAINER_ID })
        // After recreation, the restored picker is found in the container by its id. Otherwise a
        // new one is committed synchronously, so the picker exists before its selection is filled
        // below.
        picker = (supportFragmentManager.findFragmentById(CONTAINER_ID) as? UserPickerFragment)
            ?: UserPickerFragment().also {
                supportFragmentManager.beginTransaction().replace(CONTAINER_ID, it).commitNow()
            }
        intent.getStringArrayListExtra(HubAddMembersIntent.SELECTED_USERS)?.let { picker.getSelectedIds().addAll(it) }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menu.add(Menu.NONE, DONE, Menu.NONE, android.R.string.ok).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == DONE) {
            // putStringArrayListExtra needs an ArrayList, so the selection is copied into one.
            setResult(Activity.RESULT_OK, Intent().putStringArrayListExtra(HubAddMembersIntent.SELECTED_USERS, ArrayList(picker.getSelectedIds())))
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        /**
         * A fixed id lets findFragmentById find the picker again after recreation.
         */
        private const val CONTAINER_ID = 0x7f5ea002
        private const val DONE = 1
    }
}
