/*
 * Turns check-in data and domain values into the strings and resource ids that check-in screens
 * show. The enums pair actions and notifications with string resources and hold date patterns. The
 * companion functions convert action keys, notification types, distances, timestamps, names and
 * location remarks. They keep no state, and each formatter call builds its own SimpleDateFormat
 * from DateFormatter's hour pattern.
 */
package com.syvavia.presentation.checkin

import com.syvavia.checkin.entity.CheckIOLocationRemark
import com.syvavia.data.checkin.CheckInData
import com.syvavia.domain.checkin.CheckInDomain
import com.syvavia.eko.R
import com.syvavia.eko.Utils.DateFormatter
import com.syvavia.util.Extension
import org.joda.time.Instant
import java.text.SimpleDateFormat
import java.util.Date

class CheckInPresentation {

    enum class Action(val actionName : Int){
        CHECK_IN(R.string.check_in_action_checked_in),
        CHECK_OUT(R.string.check_in_action_checked_out),
        UPDATE_LOCATION(R.string.check_in_action_updated_location)
    }

    enum class Notification(val notificationMessage: Int){
        ADD_MANAGER(R.string.check_in_notifications_text_has_been_added_manager),
        REMOVE_MANGER(R.string.check_in_notifications_text_has_been_removed_from_manager),
        ADD_DIRECT_REPORT(R.string.check_in_notifications_text_has_been_added_direct_report),
        REMOVE_DIRECT_REPORT(R.string.check_in_notifications_text_has_been_removed_from_direct_report)
    }

    enum class DateFormat(val format : String){
        LOG_HEADER_DATE_FORMAT("MMMM yyyy"),
        LOG_ITEM_DAY_FORMAT("EE"),
        CHECK_OUT_DATE_FORMAT(("${DateFormatter.getTwoDigitHourTimePattern()}, dd/MM/yy"))
    }

    companion object{
        /**
         * Any key other than the check-in or update-location key maps to CHECK_OUT, unknown keys
         * included, so the result is never actually null.
         */
        fun getAction(domainAction : String): Action? {
            return when (domainAction) {
                CheckInData.Action.CHECK_IN.actionKey -> Action.CHECK_IN
                CheckInData.Action.UPDATE_LOCATION.actionKey -> Action.UPDATE_LOCATION
                else -> Action.CHECK_OUT
            }
        }

        /**
         * Only the two remove types get their own mapping; every other domain type falls to
         * ADD_MANAGER.
         */
        fun getNotificationType(domainNotificationType : CheckInDomain.Notification) : Notification {
            return when(domainNotificationType){
                CheckInDomain.Notification.REMOVE_MANGER ->  Notification.REMOVE_MANGER
                CheckInDomain.Notification.REMOVE_DIRECT_REPORT ->  Notification.REMOVE_DIRECT_REPORT
                else -> Notification.ADD_MANAGER
            }
        }

        /**
         * The input is in metres, and only values above 1 km switch to kilometres. For example,
         * 1500.0 becomes 1.5, shown rounded to two places with "km". 1000.0 gives exactly 1, which
         * is not above 1, so it is shown in metres.
         */
        fun getReadableDistance(distance : Double): String {
            val distanceInKilometres = distance / 1000
            var readableDistance = ""
            // If rounding throws, the exception is swallowed and an empty string is returned.
            try {
                readableDistance = if(distanceInKilometres > 1){
                    "${Extension.round(distanceInKilometres, 2)} km"
                }else{
                    "${Extension.round(distance, 2)} m"
                }
            }catch (ex : Exception){
            }
            return readableDistance
        }

        /**
         * Formats the current time in the device's default locale and time zone.
         */
        fun getCheckInDate(): String {
            val sdf = SimpleDateFormat("EEEE, dd MMM yyyy, ${DateFormatter.getTwoDigitHourTimePattern()}")
            val resultDate = Date(System.currentTimeMillis())
            return sdf.format(resultDate)
        }

        /**
         * Joda's Instant.parse expects an ISO-8601 timestamp and throws on anything else; the
         * parsed instant is then shown in the device's time zone.
         */
        fun getNotificationDate(timeStamp : String): String {
            val sdf = SimpleDateFormat("${DateFormatter.getTwoDigitHourTimePattern()}, dd/MM/yy")
            val resultDate = Date(Instant.parse(timeStamp).millis)
            return sdf.format(resultDate)
        }

        /**
         * Uses the same pattern and parsing as getNotificationDate.
         */
        fun getLatCheckInTime(timeStamp : String): String {
            val sdf = SimpleDateFormat("${DateFormatter.getTwoDigitHourTimePattern()}, dd/MM/yy")
            val resultDate = Date(Instant.parse(timeStamp).millis)
            return sdf.format(resultDate)
        }

        /**
         * Builds up to two initials. For first name "ana maria" with no last name, this gives
         * "am", then "Am". For "ana" and "lee" it gives "Al". If both names are null or empty, the
         * result is "".
         */
        fun getAlphabetFromName(firstname: String?, lastname: String?): CharSequence? {
            val builder = StringBuilder()
            firstname?.apply {
                if(isNotEmpty()) {
                    builder.append(this[0])
                }
            }
            if (lastname.isNullOrEmpty()) {
                // Without a last name, use the initial of the first name's second word
                firstname?.split(" ")?.takeIf { it.size > 1 && it[1].isNotEmpty() }?.let {
                    builder.append(it[1][0])
                }
            } else {
                builder.append(lastname[0])
            }
            // capitalize only uppercases the first character, so the second initial keeps its
            // case.
            return builder.toString().capitalize()
        }

        /**
         * -1.0 marks a missing location and is checked first. A distance equal to the radius
         * counts as in range: 50.0 with radius 50 gives IN_RANGE.
         */
        fun getRemark(distance: Double, radious : Int): CheckIOLocationRemark {
            return   when{
                (distance == -1.0) -> CheckIOLocationRemark.LOCATION_NOT_FOUND
                (distance > radious) -> CheckIOLocationRemark.OUT_OF_RANGE
                else -> CheckIOLocationRemark.IN_RANGE
            }
        }

        /**
         * Only OUT_OF_RANGE gets a range warning; IN_RANGE and LOCATION_NOT_FOUND both return the
         * unidentified-location string.
         */
        fun getRemark(action: String ,remarks: CheckIOLocationRemark): Int {

            return if(action == CheckInData.Action.CHECK_OUT.actionKey) {
                when (remarks) {
                    CheckIOLocationRemark.OUT_OF_RANGE -> R.string.check_out_location_out_range_warning
                    else -> R.string.check_in_unidentified_user_location
                }
            } else {
                when (remarks) {
                    CheckIOLocationRemark.OUT_OF_RANGE -> R.string.checked_in_location_out_range_warning
                    else -> R.string.check_in_unidentified_user_location
                }
            }
        }

        /**
         * Any remark other than LOCATION_NOT_FOUND, including IN_RANGE, yields the out-of-range
         * warning.
         */
        fun getRemark(remark :CheckIOLocationRemark):Int{
            return if(remark ==  CheckIOLocationRemark.LOCATION_NOT_FOUND)
                R.string.check_in_unidentified_user_location
            else
                R.string.check_in_location_out_range_warning
        }
    }
}
