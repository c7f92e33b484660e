/*
 * Signs in against a test server whose login handler decodes the form body into a map, then checks
 * each device field against the header values or Build. The finally block stops the server even
 * when an assertion fails.
 */
package com.syvavia.api

import android.os.Build
import com.syvavia.start.SignInBed
import java.net.URLDecoder
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A sign-in tells the server this device: the same id as the HTTP headers, type, version, model, name, app. */
@RunWith(RobolectricTestRunner::class)
class ClientPropertiesTest {

    @Test
    fun signInCarriesTheDeviceProperties() {
        var form = emptyMap<String, String>()
        val server = SignInBed.start().rest("POST", "/api/v1/auth/login") { body, _ ->
            form = body.split('&').associate { it.substringBefore('=') to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
            SignInBed.token()
        }
        try {
            SignInBed.signIn()
            assertEquals("alice", form["username"])
            assertEquals(EkoHttpHeader.DEVICE_ID.getValue(), form["deviceId"])
            assertEquals("android", form["deviceType"])
            assertEquals(EkoHttpHeader.DEVICE_VERSION.getValue(), form["deviceVersion"])
            assertEquals(Build.BRAND + " " + Build.MODEL, form["deviceModel"])
            assertEquals(EkoHttpHeader.APP_ID.getValue(), form["appId"])
            // deviceName is decoded once more than the other fields; the extra decoding leaves
            // plain brand and model text unchanged unless it holds '%' or '+'.
            assertEquals(Build.BRAND + " " + Build.MODEL, URLDecoder.decode(form["deviceName"], "UTF-8"))
        } finally {
            SignInBed.stop(server)
        }
    }
}
