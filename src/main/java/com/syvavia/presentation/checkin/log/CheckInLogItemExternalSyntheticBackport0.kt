/*
 * Declares an empty class that has no members or behaviour.
 */
package com.syvavia.presentation.checkin.log

class CheckInLogItemExternalSyntheticBackport0 {
}
