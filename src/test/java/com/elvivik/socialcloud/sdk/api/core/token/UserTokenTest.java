// User tokens
package com.elvivik.socialcloud.sdk.api.core.token;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;


import com.elvivik.socialcloud.sdk.api.core.endpoint.AmityEndpoint;
import com.elvivik.socialcloud.sdk.model.core.error.AmityError;
import com.elvivik.socialcloud.sdk.model.core.session.AmityUserToken;
import com.syvavia.standin.SocialCloudServer;

import io.reactivex.observers.TestObserver;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The AmityUserTokenManager (TokenRepository, TokenRemoteDataStore, TokenApi) against the stand-in
 * SDK server: a token is issued for a user id and acts as that user; a globally banned user gets none, and the
 * request is not retried.
 */
@RunWith(RobolectricTestRunner.class)
public class UserTokenTest {

    private SocialCloudServer server;

    @Before
    public void setUp() throws Exception {
        // A new server instance is started for each test and stopped in tearDown, so a ban or a
        // call count from one test does not reach the other.
        server = SocialCloudServer.start(0, 0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Builds a manager for the current server. The same HTTP address is passed for both of the
     * first two endpoint arguments, and the loopback address for the third.
     */
    private AmityUserTokenManager manager() {
        String address = server.httpAddress();
        return new AmityUserTokenManager("api-key", new AmityEndpoint.CUSTOM(address, address, "127.0.0.1"));
    }

    @Test
    public void aTokenIsIssuedForTheUserAndActsAsThem() throws Exception {
        // blockingGet waits for the token without a time limit and rethrows an error as an
        // exception.
        AmityUserToken token = manager().createUserToken("dave", "Dave", null).blockingGet();

        assertFalse(token.getAccessToken().isEmpty());
        // The display name passed to createUserToken is expected on the server's stored record for
        // that user id.
        assertEquals("Dave", server.user("dave").getString("displayName"));
        // A raw request outside the SDK shows that the token itself is accepted: a GET on
        // api/v3/sessions with it as a Bearer header must answer 200.
        HttpURLConnection check = (HttpURLConnection) new URL(server.httpAddress() + "api/v3/sessions").openConnection();
        check.setRequestProperty("Authorization", "Bearer " + token.getAccessToken());
        assertEquals(HttpURLConnection.HTTP_OK, check.getResponseCode());
    }

    @Test
    public void aGloballyBannedUserGetsNoTokenAndTheRequestIsNotRetried() throws Exception {
        server.banGlobally("eve");

        // test() subscribes a TestObserver that records errors instead of throwing them, so the
        // failure can be inspected afterwards.
        TestObserver<AmityUserToken> result = manager().createUserToken("eve", null, null).test();
        // awaitDone waits up to 20 seconds for a terminal event and cancels the subscription if
        // none arrives.
        result.awaitDone(20, TimeUnit.SECONDS);

        assertEquals(1, result.errors().size());
        assertEquals(AmityError.USER_IS_GLOBAL_BANNED, AmityError.from(result.errors().get(0)));
        // The full request string must match exactly once; a second match would mean the refused
        // request was retried.
        assertEquals(1, server.calls().stream().filter("POST /api/v4/sessions"::equals).count());
    }
}
