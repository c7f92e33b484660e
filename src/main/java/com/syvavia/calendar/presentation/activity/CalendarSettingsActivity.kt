/*
 * Screen with a Google Calendar sync switch. It loads the stored state through the settings
 * repository. Turning the switch on signs out of Google and signs in again, requesting calendar
 * scope and a server auth code for the client id from the intent. It then sends that code and the
 * account email to enableGoogleSync. Turning it off calls disableGoogleSync. The updating flag
 * keeps programmatic switch changes from starting these flows again. Each failed path puts the
 * switch back and shows the error message as a toast.
 */
package com.syvavia.calendar.presentation.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Scope
import com.syvavia.calendar.CalendarClient
import com.syvavia.calendar.R
import com.syvavia.calendar.model.SettingsEntity
import com.syvavia.calendar.presentation.activity.intent.CalendarIntent
import com.syvavia.calendar.viewmodel.EventRepositories
import com.trello.rxlifecycle3.android.ActivityEvent
import com.trello.rxlifecycle3.kotlin.bindUntilEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The calendar settings: syncing the events with a Google calendar. Turning it on signs in with
 * Google (asking for access to the calendar, with the app's server client id) and hands the
 * server the auth code; turning it off tells the server to stop. The switch shows the stored
 * state first, then the server's.
 */
class CalendarSettingsActivity : CalendarActivity2() {

    /**
     * Taken when the activity object is created, before onCreate runs.
     */
    private val repository = EventRepositories.settings()

    private lateinit var switch: SwitchCompat
    private lateinit var email: TextView
    private lateinit var progress: ProgressBar
    /**
     * True only while show sets the switch, so the change listener can tell code changes from user
     * taps.
     */
    private var updating = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_calendar_settings)

        val toolbar = findViewById<Toolbar>(R.id.activity_calendar_settings_toolbar)
        toolbar.title = ""
        setSupportActionBar(toolbar)
        ContextCompat.getDrawable(this, R.drawable.ic_menu_back)?.let {
            DrawableCompat.setTint(it, CalendarClient.getColorApi().getColor())
            toolbar.navigationIcon = it
        }

        findViewById<TextView>(R.id.activity_calendar_settings_google_title).text = "Google Calendar"
        switch = findViewById(R.id.activity_calendar_settings_google_switch)
        email = findViewById(R.id.activity_calendar_settings_google_email)
        progress = findViewById(R.id.activity_calendar_settings_progress)

        // Tapping the whole row toggles the switch, which goes through the same listener as a
        // direct tap.
        findViewById<View>(R.id.activity_calendar_settings_google).setOnClickListener { switch.toggle() }
        switch.setOnCheckedChangeListener { _, isChecked ->
            if (updating) return@setOnCheckedChangeListener
            // Runs as soon as the user flips the switch, before the server has confirmed anything;
            // each flow puts the switch back itself if it fails.
            if (isChecked) signIn() else disable()
        }
        loadSettings()
    }

    @SuppressLint("CheckResult")
    private fun loadSettings() {
        // Results come back on the main thread and are dropped once the activity is destroyed.
        repository.isGoogleSyncEnabled()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .bindUntilEvent(this, ActivityEvent.DESTROY)
            .subscribe({ show(it) }, { showError(it) })
    }

    private fun show(settings: SettingsEntity) {
        // The flag is raised around setting isChecked, because that fires the change listener;
        // without it, show would start signIn or disable again.
        updating = true
        switch.isChecked = settings.isGoogleSyncEnabled
        updating = false
        // The email is shown only while sync is on, and the view is hidden when there is no text.
        email.text = if (settings.isGoogleSyncEnabled) settings.email.orEmpty() else ""
        email.visibility = if (email.text.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    private fun signIn() {
        val clientId = CalendarIntent.SettingsIntent.getClientId(intent)
        // Without a client id there is nothing to request an auth code for, so the switch goes
        // back to off.
        if (clientId.isNullOrEmpty()) {
            show(SettingsEntity())
            return
        }
        val options = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestEmail()
            .requestScopes(Scope(CALENDAR_SCOPE))
            .requestServerAuthCode(clientId, true)
            .build()
        val client = GoogleSignIn.getClient(this, options)
        // A fresh sign-in each time, so the server gets a new auth code.
        client.signOut().addOnCompleteListener { startActivityForResult(client.signInIntent, REQUEST_SIGN_IN) }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != REQUEST_SIGN_IN) return
        try {
            // getResult throws ApiException when sign-in fails or the user cancels; the catch
            // below handles that.
            val account = GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException::class.java)
            val authCode = account?.serverAuthCode
            // Enabling needs the server auth code; if the account or the code is missing, the
            // switch goes back to off without a message.
            if (account == null || authCode == null) {
                show(SettingsEntity())
                return
            }
            enable(authCode, account.email.orEmpty())
        } catch (e: ApiException) {
            // Turns the switch back off first, then shows the sign-in error.
            show(SettingsEntity())
            showError(e)
        }
    }

    @SuppressLint("CheckResult")
    private fun enable(authCode: String, accountEmail: String) {
        progress.visibility = View.VISIBLE
        // The spinner shows for the whole request, and doFinally hides it whether the request
        // succeeds or fails.
        repository.enableGoogleSync(authCode, accountEmail)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { progress.visibility = View.GONE }
            .bindUntilEvent(this, ActivityEvent.DESTROY)
            .subscribe({ show(SettingsEntity(true, accountEmail)) }, {
                // Enabling failed, so the switch goes back to off.
                show(SettingsEntity())
                showError(it)
            })
    }

    @SuppressLint("CheckResult")
    private fun disable() {
        progress.visibility = View.VISIBLE
        // The switch is already off while this request runs.
        repository.disableGoogleSync()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { progress.visibility = View.GONE }
            .bindUntilEvent(this, ActivityEvent.DESTROY)
            .subscribe({ show(SettingsEntity()) }, {
                // If disabling fails, the state is read again from the repository instead of
                // assuming on, then the error is shown.
                loadSettings()
                showError(it)
            })
    }

    private fun showError(t: Throwable) {
        // Shows the throwable's message as it stands; a null message gives a toast with no text.
        Toast.makeText(this, t.message, Toast.LENGTH_LONG).show()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        finish()
        return true
    }

    private companion object {
        /**
         * Only this code is handled in onActivityResult; other results are ignored after super.
         */
        const val REQUEST_SIGN_IN = 10
        const val CALENDAR_SCOPE = "https://www.googleapis.com/auth/calendar"
    }
}
