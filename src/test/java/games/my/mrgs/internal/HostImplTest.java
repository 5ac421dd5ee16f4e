/*
 * Checks how MRGSHost turns the default host or a custom host into host strings and endpoint URLs.
 * The host is shared state taken from the running service instance, so resetHost puts back the
 * default host, SSL and the enabled HostProvider after each test.
 */
package games.my.mrgs.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import games.my.mrgs.MRGService;
import games.my.mrgs.internal.api.HostProvider;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HostImplTest {
    /**
     * Taken from the service singleton, so changes would carry into other tests without resetHost.
     */
    private final MRGSHost host = ((MRGServiceImpl) MRGService.getInstance()).getHost();

    @After
    public void resetHost() {
        host.setHost(null);
        host.setUseSSL(true);
        HostProvider.getInstance().setEnabled(true);
    }

    @Test
    public void defaultHosts() {
        assertTrue(host.isUsingDefaultHost());
        assertEquals("mrgs.my.games/", host.getHost());
        assertEquals("mrgs-api.my.games", host.getApiHost());
        assertEquals("https://mrgs.my.games/pub/api.php", host.getAPI());
        assertEquals("https://mrgs-api.my.games/api/7/event/metrics/add/", host.getMetrics("7"));
    }

    @Test
    public void customHostWithAndWithoutSchemeDerivesTheApiHost() {
        // A custom host turns HostProvider off. The scheme is dropped and a trailing slash is
        // added; the API host gets "-api" after the first label.
        host.setHost("https://games.example.com");
        assertFalse(host.isUsingDefaultHost());
        assertFalse(HostProvider.getInstance().isEnabled());
        assertEquals("games.example.com/", host.getHost());
        assertEquals("games-api.example.com", host.getApiHost());

        // A host with no dot, such as localhost:8443, keeps the same name as its API host, without
        // the slash.
        host.setHost("localhost:8443");
        assertEquals("localhost:8443/", host.getHost());
        assertEquals("localhost:8443", host.getApiHost());

        // Turning SSL off changes only the scheme of getMRGSHost; getSSLMRGSHost keeps https.
        host.setUseSSL(false);
        assertFalse(host.isSSL());
        assertEquals("http://localhost:8443/", host.getMRGSHost());
        assertEquals("https://localhost:8443/", host.getSSLMRGSHost());

        // Null restores both default names.
        host.setHost(null);
        assertEquals("mrgs.my.games/", host.getHost());
        assertEquals("mrgs-api.my.games", host.getApiHost());
    }

    @Test
    public void everyEndpoint() {
        // The host is given with http, yet each endpoint below is built with https.
        host.setHost("http://h.example.org/");
        String api = "https://h-api.example.org/api/9/";
        assertEquals(api + "email/check/", host.checkEmail("9"));
        assertEquals("https://h.example.org/pub/projectComplianceInfo.php?appId=9", host.complianceInfo("9"));
        assertEquals("https://h.example.org/pub/gdpr.php", host.getGDPR());
        // makeEndpoint collapses repeated slashes and ends with a slash; a null path gives the
        // bare API base.
        assertEquals(api + "a/b/", host.makeEndpoint("9", "//a//b/"));
        assertEquals(api, host.makeEndpoint("9", null));
    }
}
