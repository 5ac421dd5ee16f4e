/*
 * Tests GeoIpFetcher against a local fake server. The static fetchGeoIpInfo(int, int) returns a
 * Pair that holds either the location or an MRGSError. The instance method shares one fetch among
 * callers that arrive while it runs and keeps the result for later callers. Before each test the
 * SDK is restarted and pointed at the server, the location is set to FR and the server's request
 * log is emptied.
 */
package games.my.mrgs.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Pair;

import games.my.mrgs.MRGSError;
import games.my.mrgs.MRGSGeoIpInfo;
import games.my.mrgs.MRGService;

import mrgsserver.MRGSServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class GeoIpFetcherTest {
    private static MRGSServer server;

    @BeforeClass
    public static void startServer() {
        server = MRGSServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void startSdk() {
        MRGService.start(RuntimeEnvironment.getApplication(), "1", "secret");
        ((MRGServiceImpl) MRGService.getInstance()).getHost().setHost(server.host());
        server.setLocation("127.0.0.1", "FR", "Ile-de-France", "Paris");
        // With the log emptied, request counts in each test come only from that test.
        server.requests.clear();
    }

    @Test
    public void fetchesTheLocationOfTheClientsAddress() {
        // With no error in second, first holds the country, region and city set on the server.
        Pair<GeoIpInfoImpl, MRGSError> result = GeoIpFetcher.fetchGeoIpInfo(0, 1);
        assertNull(result.second);
        assertEquals("FR", result.first.getCountry());
        assertEquals("Ile-de-France", result.first.getRegion());
        assertEquals("Paris", result.first.getCity());
    }

    @Test
    public void reportsNoNetworkAnEmptyAnswerAndAServerThatKeepsFailing() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo active = connectivity.getActiveNetworkInfo();
        // With no active network, the fetch fails with code -109 and makes no request. The
        // original network info is put back afterwards.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertEquals(-109, GeoIpFetcher.fetchGeoIpInfo(0, 1).second.getErrorCode());
        assertTrue(server.requests.isEmpty());
        shadowOf(connectivity).setActiveNetworkInfo(active);

        // Three 503 answers followed by a success take four requests, so with these arguments a
        // fetch tries up to four times.
        server.failNext(3, 503);
        assertEquals("FR", GeoIpFetcher.fetchGeoIpInfo(0, 1).first.getCountry());
        assertEquals(4, server.requests.size());

        // Four 503 answers use up every try, and the error is -111 with text that starts with the
        // status code.
        server.failNext(4, 503);
        MRGSError error = GeoIpFetcher.fetchGeoIpInfo(0, 1).second;
        assertEquals(-111, error.getErrorCode());
        assertTrue(error.getErrorText(), error.getErrorText().startsWith("status code: 503"));

        // All location fields null makes the fetch report -111 with "Response is empty."
        server.setLocation("127.0.0.1", null, null, null);
        error = GeoIpFetcher.fetchGeoIpInfo(0, 1).second;
        assertEquals(-111, error.getErrorCode());
        assertEquals("Response is empty.", error.getErrorText());
    }

    @Test
    public void aServerWhoseCertificateIsNotTrustedGetsNoRequest() {
        // The second server starts with the keystore property cleared, and the property is put
        // back right after start. A fetch to that server then fails with -111 before any request
        // is logged.
        String keystore = System.clearProperty("mrgsserver.keystore");
        MRGSServer untrusted = MRGSServer.start(0);
        System.setProperty("mrgsserver.keystore", keystore);
        try {
            ((MRGServiceImpl) MRGService.getInstance()).getHost().setHost(untrusted.host());
            Pair<GeoIpInfoImpl, MRGSError> result = GeoIpFetcher.fetchGeoIpInfo(3, 1);
            assertNull(result.first);
            assertEquals(-111, result.second.getErrorCode());
            assertTrue(untrusted.requests.isEmpty());
        } finally {
            untrusted.stop();
        }
    }

    @Test
    public void callersDuringOneFetchShareItAndLaterCallersGetTheKeptResult() throws Exception {
        GeoIpFetcher fetcher = GeoIpFetcher.INSTANCE;
        // Dropping the kept result makes the first call below really fetch.
        fetcher.geoIpInfo = null;
        List<MRGSGeoIpInfo> results = new ArrayList<>();
        CountDownLatch done = new CountDownLatch(2);
        // Both calls are issued before either finishes. The server sees one request and both
        // callbacks get the same object within 10 s.
        for (int i = 0; i < 2; i++) {
            fetcher.fetchGeoIpInfo((info, error) -> {
                results.add(info);
                done.countDown();
            });
        }
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertEquals(1, server.requests.size());
        assertSame(results.get(0), results.get(1));

        MRGSGeoIpInfo[] later = new MRGSGeoIpInfo[1];
        // The later call must answer before it returns, since later[0] is checked right away, and
        // it must do so without a second request.
        fetcher.fetchGeoIpInfo((info, error) -> later[0] = info);
        assertSame(results.get(0), later[0]);
        assertEquals(1, server.requests.size());
    }
}
