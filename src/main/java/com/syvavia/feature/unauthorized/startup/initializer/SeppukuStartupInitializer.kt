/*
 * Schedules a background job that ends the app process when it runs while the screen is off.
 * initialize enqueues SeppukuWorker every four hours under the unique name "seppuku" with the KEEP
 * policy, so an existing schedule is left as it is. Before exiting, the worker commits the current
 * time to shared preferences. It also sends an analytics event with the hour of day, the Realm
 * instance counts and the hours since the last stored time.
 */
package com.syvavia.feature.unauthorized.startup.initializer

import android.content.Context
import android.os.PowerManager

import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters

import com.syvavia.App.Eko
import com.syvavia.App.EkoAnalytics
import com.syvavia.data.preferences.EkoSharedPreferencesSingleWrapper

import io.realm.Realm
import io.realm.RealmConfiguration

import java.util.concurrent.TimeUnit

import org.joda.time.DateTime

class SeppukuStartupInitializer : StartupInitializer {

  override fun shouldBeInitialized(): Boolean = true

  override fun initialize(context: Context) {
    val request = PeriodicWorkRequest.Builder(SeppukuWorker::class.java, 4, TimeUnit.HOURS)
      .build()

    WorkManager.getInstance()
      .enqueueUniquePeriodicWork("seppuku",
        ExistingPeriodicWorkPolicy.KEEP, request)
  }

  // Terminates the process when the worker runs while the screen is off
  class SeppukuWorker(val context: Context, val workerParams: WorkerParameters) : Worker(context, workerParams) {
    override fun doWork(): Result {
      val pm = context.getSystemService(Context.POWER_SERVICE) as PowerManager

      if (!pm.isScreenOn) {
        logSeppukuEvent()
        // This runs only after logSeppukuEvent has returned, so the preference commit and the
        // analytics call are issued before the process ends. Result.success is reached only when
        // the screen is on.
        System.exit(0)
      }

      return Result.success()
    }

    private fun logSeppukuEvent() {
      val realmConfiguration = RealmConfiguration.Builder().build()
      val realmGlobalCount = Realm.getGlobalInstanceCount(realmConfiguration)
      val realmLocalCount = Realm.getLocalInstanceCount(realmConfiguration)
      val seppukuCurrentTime = System.currentTimeMillis()
      val updateTime = seppukuCurrentTime - EkoSharedPreferencesSingleWrapper.getLastSeppukuTime()
      // updateTime is now minus the stored last time, so this test holds when that stored time is
      // positive. For example, a last run at 10:00 and now 15:30 gives 5.5 hours in milliseconds,
      // which truncates to 5.
      val timeInterval = if (seppukuCurrentTime - updateTime > 0) {
        TimeUnit.MILLISECONDS.toHours(updateTime).toInt()
      } else {
        0
      }

      Eko.get()
        .getSharedPreferences("com.ekocustom.makro.preferences", Context.MODE_PRIVATE)
        .edit()
        .putLong("last.seppuku.time", seppukuCurrentTime)
        .commit()

      EkoAnalytics.getInstance()
        .sendEventBeforeSeppuku(DateTime.now().hourOfDay,
          realmGlobalCount,
          realmLocalCount,
          timeInterval
        )
    }
  }
}
