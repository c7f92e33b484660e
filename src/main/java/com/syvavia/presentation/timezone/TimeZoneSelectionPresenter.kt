/*
 * Loads the available time zones and turns them into list rows for the picker. populateTimeZones
 * wraps the use case's publisher in LiveData tied to the given lifecycle owner. Each emitted
 * result is converted into rows and stored in the view model, followed by a scrollTo call for the
 * selected row.
 */
package com.syvavia.presentation.timezone

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveDataReactiveStreams
import androidx.lifecycle.Observer
import com.syvavia.domain.timezone.getavailabletimezones.GetAvailableTimeZonesUC
import com.syvavia.domain.timezone.getavailabletimezones.GetAvailableTimeZonesUCRequest
import com.syvavia.domain.timezone.getavailabletimezones.GetAvailableTimeZonesUCResult
import com.syvavia.eko.Utils.DateFormatter
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

class TimeZoneSelectionPresenter(private val view: TimeZoneSelectionContract.View,
                                  private val lifecycleOwner: LifecycleOwner,
                                  private val viewModel: TimeZoneSelectionViewModel,
                                  private val getAvailableTimeZonesUC: GetAvailableTimeZonesUC)
    : TimeZoneSelectionContract.Presenter {

    override fun populateTimeZones(selectedTimeZoneId: String) {
        val data = LiveDataReactiveStreams.fromPublisher(getAvailableTimeZonesUC.execute(GetAvailableTimeZonesUCRequest()))
        data.observe(lifecycleOwner, Observer { result: GetAvailableTimeZonesUCResult? ->
            processAvailableTimeZonesResult(selectedTimeZoneId, result)
        })
    }

    private fun processAvailableTimeZonesResult(selectedTimeZoneId: String,
                                                result: GetAvailableTimeZonesUCResult?) {
        // Only DATA_FOUND changes anything; other statuses and null emissions leave the current
        // rows in place.
        if (result == null) return
        when (result.status) {
            GetAvailableTimeZonesUC.STATUS.DATA_FOUND -> {
                val list = mutableListOf<TimeZoneSelectionListItem>()
                // Stays 0 when no ID matches, so the list then scrolls to its top; if several IDs
                // match, the last one wins.
                var selectedItemPosition = 0
                result.list.forEach {
                    // Skip time zones that cannot be resolved
                    try {
                        // An unknown ID makes Joda throw IllegalArgumentException, and the catches
                        // below turn that into a skipped entry, so rows keep their input order but
                        // can be fewer than the input.
                        val timeZone = DateTimeZone.forID(it.id)
                        val item = TimeZoneSelectionListItem()
                        item.id = it.id
                        // For example, America/New_York becomes America/New York.
                        item.shortName = it.id.replace('_', ' ')
                        // Shows the current wall time in that zone using the app's time pattern,
                        // followed by the zone's short name, such as EST for America/New_York in
                        // winter.
                        item.offset = DateTime().withZone(timeZone).toString(DateFormatter.getTimePattern()) + " " + timeZone.getShortName(DateTime().millis)
                        item.fullName = timeZone.getName(DateTime().millis)
                        // The match ignores case, so a stored america/new_york still selects
                        // America/New_York.
                        item.isSelected = it.id.equals(selectedTimeZoneId, true)
                        list.add(item)

                        if (item.isSelected) {
                            selectedItemPosition = list.indexOf(item)
                        }
                    } catch (e: IllegalStateException) {
                        // Time Zone is invalid
                    } catch (e: IllegalArgumentException) {
                        // Time Zone is invalid
                    }
                }
                viewModel.getItems().set(list)
                view.scrollTo(selectedItemPosition)
            }
            else -> {
            }
        }
    }
}
