/*
 * Lets the user pick a time zone from a searchable list and hands its ID back to the caller.
 * onCreate builds the adapter, first shows zones matching the zone from the launching intent, then
 * reruns the search after every text change. Each search rebuilds the whole filtered ID list and
 * replaces the adapter's data. Tapping a row ends the activity with RESULT_OK and the zone ID in
 * the EXTRA_TIME_ZONE extra.
 */
package com.syvavia.calendar.presentation.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MenuItem
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.syvavia.calendar.CalendarClient
import com.syvavia.calendar.R
import com.syvavia.calendar.presentation.activity.adapter.TimeZoneAdapter
import com.syvavia.calendar.presentation.activity.intent.CalendarIntent
import com.syvavia.calendar.presentation.fragment.adapter.viewholder.ViewHolderListener
import com.syvavia.rxlifecycle.extension.allowEmpty
import com.syvavia.rxlifecycle.extension.untilLifecycleEnd
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_time_zone.*
import org.joda.time.DateTimeZone
import java.util.Locale

class TimeZoneActivity : RxAppCompatActivity() {

  private lateinit var adapter: TimeZoneAdapter

  private var searchDisposable: Disposable? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_time_zone)
    initToolbar()
    adapter = TimeZoneAdapter(object : ViewHolderListener<DateTimeZone> {

      // The result holds only the zone ID string, so the caller has to rebuild the zone from it,
      // for example with DateTimeZone.forID.
      override fun onSelected(t: DateTimeZone) {
        val intent = Intent()
        intent.putExtra("EXTRA_TIME_ZONE", t.id)
        setResult(Activity.RESULT_OK, intent)
        finish()
      }
    })
    activity_time_zone_recycler_view.layoutManager = LinearLayoutManager(this)
    activity_time_zone_recycler_view.adapter = adapter
    // The first list is filtered by the default zone's string form, not left unfiltered, so the
    // screen opens on the zones that match it.
    val defaultTimeZone = CalendarIntent.TimeZoneIntent.getTimeZone(intent)
    searchForTimeZones(defaultTimeZone.toString())
    activity_time_zone_edit_text.requestFocus()

    activity_time_zone_edit_text.addTextChangedListener(object : TextWatcher {

      override fun afterTextChanged(editable: Editable?) {
        // Clearing the field goes back to the default-zone search instead of listing every zone.
        if (editable.isNullOrEmpty()) {
          searchForTimeZones(defaultTimeZone.toString())
        } else {
          searchForTimeZones(editable.toString())
        }
      }

      override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) = Unit

      override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) = Unit
    })
  }

  private fun initToolbar() {
    // An empty title clears the toolbar text, so only the tinted back icon shows.
    activity_time_zone_toolbar.title = ""
    setSupportActionBar(activity_time_zone_toolbar)
    ContextCompat.getDrawable(this, R.drawable.ic_menu_back)?.let {
      DrawableCompat.setTint(it, CalendarClient.colorApi.color)
      activity_time_zone_toolbar.navigationIcon = it
    }
  }

  /**
   * Every menu item, the toolbar's back icon included, closes the activity without calling
   * setResult, so no zone ID comes back.
   */
  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    finish()
    return true
  }

  private fun searchForTimeZones(input: String) {
    // The list is built on the io scheduler and only handed to the adapter on the main thread.
    // A search still running for older text is disposed so only the latest one updates the list.
    searchDisposable?.dispose()
    searchDisposable = Single.fromCallable { DateTimeZone.getProvider().availableIDs }
        .map {
          // Several provider IDs can resolve through forID to a zone with the same id. The set
          // keeps only the first ID for each, so aliases don't show up as duplicate rows.
          val hashSet = HashSet<String>()
          it.filter { hashSet.add(DateTimeZone.forID(it).id) }
        }
        .map {
          it.filter {
            val timeSet = DateTimeZone.forID(it)
            // Matching ignores case and treats underscores as spaces, so typing "new york" matches
            // America/New_York. The zone's Java display name is checked as well.
            timeSet.id.replace("_", " ").lowercase(Locale.ROOT).contains(input.lowercase(Locale.ROOT))
                || timeSet.toTimeZone().displayName.lowercase(Locale.ROOT).contains(input.lowercase(Locale.ROOT))
          }
        }
        .map {
          it.toMutableList()
        }
        .observeOn(AndroidSchedulers.mainThread())
        .doOnSuccess {
          adapter.submitIds(it)
          // The whole list is swapped at once, so a full redraw is signalled instead of per-row
          // changes.
          adapter.notifyDataSetChanged()
        }.untilLifecycleEnd(this, "TimeZoneActivity")
        .allowEmpty()
        .subscribeOn(Schedulers.io())
        .subscribe()
  }
}
