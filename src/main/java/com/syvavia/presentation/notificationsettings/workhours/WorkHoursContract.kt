package com.syvavia.presentation.notificationsettings.workhours

interface WorkHoursContract {

    interface View {
        fun disableView()
        fun enableView()
        fun setDeleteButtonVisibility(isVisible: Boolean)
        fun setSaveButtonEnable(isEnable: Boolean)
        fun onSetInvalidEndWorkingTime()
        fun onUpdateWorkHoursSuccess()
        fun onUpdateWorkHoursFail()
        fun onDeleteWorkHoursSuccess()
        fun onDeleteWorkHoursFail()
        fun exit()
    }

    interface Presenter {
        fun getWorkHours()
        fun updateWorkHours()
        fun deleteWorkHours()
        fun validateValueChanged()
    }
}
