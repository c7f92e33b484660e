/*
 * Checks that each stored address stream (MQTT and socket) emits the same values when subscribed a
 * second time, even after the other DAO's read ran in between. setUp runs the SDK start so that
 * EkoDatabase.get() returns an opened database.
 */
package com.syvavia.ekosdk.internal.data.dao

import com.syvavia.ekosdk.internal.data.EkoDatabase
import com.syvavia.ekosdk.internal.init.EkoSdkInitProvider
import com.syvavia.testing.RealApp
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The chat SDK's stored server addresses (EkoDatabase): a read subscribed again, as a retry does, reads the same
 * address after another read ran in between.
 */
@RunWith(RobolectricTestRunner::class)
class EkoUrlDaoTest {

    private val db get() = EkoDatabase.get()

    @Before
    fun setUp() = EkoSdkInitProvider.init(RuntimeEnvironment.getApplication())

    @After
    fun tearDown() = RealApp.release()

    @Test
    fun theMqttUrlReadsTheSameWhenSubscribedAgain() {
        val current = db.mqttUrlDao().getCurrentMqttUrl().map { it.mqttUrl }
        // The first subscription records whatever values the stream gives. assertResult below
        // requires the second subscription to emit exactly these values and then complete.
        val first = current.test().values()
        // The other address read runs between the two subscriptions.
        db.socketUrlDao().getCurrentSocketUrl().test()
        current.test().assertResult(*first.toTypedArray())
    }

    @Test
    fun theSocketUrlReadsTheSameWhenSubscribedAgain() {
        val current = db.socketUrlDao().getCurrentSocketUrl().map { it.socketUrl }
        val first = current.test().values()
        db.mqttUrlDao().getCurrentMqttUrl().test()
        current.test().assertResult(*first.toTypedArray())
    }
}
