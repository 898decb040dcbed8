/*
 * Starts HttpGetService or HttpPostService through the application with the URL, a reply filter
 * and a flag as extras. It lets the phone settle, then checks the last broadcast sent. The server
 * comes from Phone.server() and is shared between tests, so its failing switch is turned back off
 * after each one.
 */
package com.norrinix.cloudvehiclenew.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.norrinix.cloudvehiclenew.AppTestRunner;
import com.norrinix.cloudvehiclenew.driver.Phone;
import com.norrinix.cloudvehiclenew.utils.application.vConstants;

import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** The request layer: a reply is broadcast to the filter with the flag and the body; a failure leaves the body out. */
@RunWith(AppTestRunner.class)
public class RequestLayerTest {
    private static final String VERSION_URL = "http://www.vehicle-service.example/Api/VersionApi/GetNewVersionInfo";
    private final Application app = RuntimeEnvironment.getApplication();
    private final Phone phone = new Phone(System.out);

    /**
     * Without this reset, the 503 state set in failuresLeaveTheBodyOut would stay on for whichever
     * test runs next.
     */
    @After
    public void serverBack() {
        Phone.server().setFailing(false);
    }

    /**
     * Returns the reply only after checking that it came back on "reply.filter" with the same
     * flag. If nothing was broadcast, sent.get(-1) throws.
     */
    private Intent request(Class<?> service, String url, String postValue) {
        Intent intent = new Intent(app, service).putExtra(vConstants.EXTRA_KEY_API_URL, url)
                .putExtra(vConstants.EXTRA_KEY_API_INTENT_FILTER, "reply.filter").putExtra(vConstants.EXTRA_KEY_INTENT_FLAG, "FLAG");
        // GET calls pass null, so their intent carries no post-value extra at all.
        if (postValue != null) intent.putExtra(vConstants.EXTRA_KEY_API_POST_VALUE, postValue);
        app.startService(intent);
        // Lets the started service finish its work and broadcast before the broadcasts are read.
        phone.settle();
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // The list still holds replies from earlier requests in the same test, so the reply to
        // this request is taken as the last entry.
        Intent reply = sent.get(sent.size() - 1);
        assertEquals("reply.filter", reply.getAction());
        assertEquals("FLAG", reply.getStringExtra(vConstants.EXTRA_KEY_INTENT_FLAG));
        return reply;
    }

    @Test
    public void repliesCarryTheBodyForGetAndPost() throws Exception {
        // The expected number is read from the server's own "version" table, so the test does not
        // depend on a fixed value.
        String version = Phone.server().state.table("version").get("VersionNumber");
        Intent got = request(HttpGetService.class, VERSION_URL, null);
        assertEquals(version, new JSONObject(got.getStringExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE)).getString("VersionNumber"));
        Intent posted = request(HttpPostService.class, VERSION_URL, "{\"AppType\":\"2\"}");
        assertEquals(version, new JSONObject(posted.getStringExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE)).getString("VersionNumber"));
    }

    @Test
    public void failuresLeaveTheBodyOut() {
        // An unknown path still gets a reply with the filter and flag, which request() checks, but
        // with no body.
        assertFalse(request(HttpGetService.class, "http://www.vehicle-service.example/no/such/page", null)
                .hasExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE));
        Phone.server().setFailing(true);
        assertFalse(request(HttpPostService.class, VERSION_URL, "{}").hasExtra(vConstants.EXTRA_KEY_HTTP_RESPONSE));
        // The server log's last line shows the POST reached the server and was answered with 503.
        assertTrue(Phone.server().log.get(Phone.server().log.size() - 1).endsWith("-> 503"));
    }
}
