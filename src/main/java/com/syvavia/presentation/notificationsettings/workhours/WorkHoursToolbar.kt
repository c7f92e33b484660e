package com.syvavia.presentation.notificationsettings.workhours

/** The work-hours screen's toolbar delete button, between the activity and its fragment. */
interface WorkHoursToolbar {

    /** What the fragment may do with the button (the activity owns it). */
    interface Controller {
        fun setDeleteButtonVisibility(isVisible: Boolean)
        fun setDeleteButtonEnable(isEnable: Boolean)
        fun resetDeleteButtonState()
    }

    /** What the button tells the fragment. */
    interface ClickListener {
        fun OnDeleteButtonClick()
    }
}
