/*
 * Screen for adding outside invitees by email address. The Done button splits the text into
 * addresses, removes duplicates, and checks each one against Android's email pattern. An empty
 * field closes the screen without setting a result. An invalid address shows an error and keeps
 * the screen open. Otherwise the screen returns the list and closes. Any menu item, including the
 * toolbar's back icon, just closes it.
 */
package com.syvavia.calendar.presentation.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Patterns
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.syvavia.calendar.CalendarClient
import com.syvavia.calendar.R

/**
 * Invitees from outside the app: the user types one or more email addresses (separated by commas,
 * spaces or lines). Done returns them under "EXTRA_EMAIL_ADDRESS" (a String[]) with RESULT_OK;
 * an address that is not an email keeps the screen open with a message.
 */
class CalendarExternalUserActivity : CalendarActivity2() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_calendar_external_user)

        val toolbar = findViewById<Toolbar>(R.id.activity_calendar_external_user_toolbar)
        toolbar.title = "Invite by email"
        setSupportActionBar(toolbar)
        ContextCompat.getDrawable(this, R.drawable.ic_menu_back)?.let {
            DrawableCompat.setTint(it, CalendarClient.getColorApi().getColor())
            toolbar.navigationIcon = it
        }

        val input = findViewById<EditText>(R.id.activity_calendar_external_user_edit_text)
        val error = findViewById<TextView>(R.id.activity_calendar_external_user_error)
        input.hint = "name@example.com"
        findViewById<Button>(R.id.activity_calendar_external_user_done).apply {
            text = getString(android.R.string.ok)
            setOnClickListener {
                val emails = input.text.toString()
                    .split(',', ';', ' ', '\n', '\t')
                    .map { it.trim() }
                    .filter { it.isNotEmpty() }
                    .distinct()
                // Every remaining address is checked, so the error lists all the bad ones
                // together.
                val invalid = emails.filterNot { Patterns.EMAIL_ADDRESS.matcher(it).matches() }
                when {
                    // No result is set here, so the caller sees the default cancelled result.
                    emails.isEmpty() -> finish()
                    invalid.isNotEmpty() -> {
                        error.text = "Not an email address: " + invalid.joinToString(", ")
                        error.visibility = View.VISIBLE
                    }
                    else -> {
                        // Addresses keep their first-seen order, as a String array under
                        // "EXTRA_EMAIL_ADDRESS".
                        setResult(Activity.RESULT_OK, Intent().putExtra("EXTRA_EMAIL_ADDRESS", emails.toTypedArray()))
                        finish()
                    }
                }
            }
        }
    }

    /**
     * Any menu selection closes the screen, with the same result as an empty field.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        finish()
        return true
    }
}
