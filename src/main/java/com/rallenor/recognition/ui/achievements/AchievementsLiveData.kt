package com.rallenor.recognition.ui.achievements

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/** Tells the achievement screens to reload (after a recognition was sent). */
object AchievementsLiveData {

    private val refreshAchievements = MutableLiveData(false)

    @JvmStatic
    fun getRefreshAchievements(): LiveData<Boolean> = refreshAchievements

    @JvmStatic
    fun setRefreshAchievements(refresh: Boolean) {
        refreshAchievements.postValue(refresh)
    }
}
