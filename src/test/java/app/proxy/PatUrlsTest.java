package app.proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import util.ZoneHook;

// Zone addresses: pat/ptl/ptls to http(s) and back, and zone names to their forward hosts and back.
@RunWith(RobolectricTestRunner.class)
public class PatUrlsTest {
    private LoopbackNetwork net;

    @Before
    public void start() throws Exception {
        net = new LoopbackNetwork();
        // the default lookup; BrowserActivity.onCreate installs the app's one for the whole process
        PatUrls.hostLookup = new ZoneHook(17);
        // the host map is kept per list serial, and an earlier test may have had another list with this serial
        ZoneManager.cachedHostMap = null;
        ZoneManager.zones = new ZoneList(new File(net.dir, "pat"));
        ZoneManager.zones.refresh();
    }

    @After
    public void stop() throws Exception {
        PatUrls.hostLookup = new ZoneHook(17);
        net.close();
    }

    @Test
    public void mapsZoneSchemesToHttpAndBack() {
        assertEquals("http://hosted.pat/a?b", PatUrls.toHttpUrl(" ptl://hosted.pat/a?b "));
        assertEquals("https://hosted.pat", PatUrls.toHttpUrl("ptls:hosted.pat"));
        assertEquals("https://x.pat/", PatUrls.toHttpUrl("pat://x.pat/"));
        assertEquals("https://x.pat/", PatUrls.toHttpUrl("PTLS://x.pat/"));
        assertNull(PatUrls.toHttpUrl("ptls:///x"));
        assertNull(PatUrls.toHttpUrl("https://hosted.pat/"));
        assertEquals("ptls://hosted.pat/a", PatUrls.toProxyUrl("https://Hosted.pat/a"));
        assertEquals("ptl://hosted.pat/", PatUrls.toProxyUrl("http://hosted.pat/"));
        assertEquals("https://example.org/", PatUrls.toProxyUrl("https://example.org/"));
        // with the app's lookup, a listed https host is shown without a scheme
        PatUrls.hostLookup = new ZoneHook(15);
        assertEquals("hosted.pat/a", PatUrls.toProxyUrl("https://hosted.pat/a"));
        assertEquals("ptls://nolist.pat/", PatUrls.toProxyUrl("https://nolist.pat/"));
    }

    @Test
    public void mapsZoneNamesToTheirForwardHostsAndBack() {
        ZoneList zones = ZoneManager.zones;
        assertEquals("https://example.org/p?q", ZoneLinks.resolveAddressUrl("https://fwd.pat/p?q", host -> zones.findEntry((String) host)));
        assertEquals("https://example.org/", ZoneLinks.resolveAddressUrl("http://FWD.pat", host -> zones.findEntry((String) host)));
        assertNull(ZoneLinks.resolveAddressUrl("https://hosted.pat/", host -> zones.findEntry((String) host)));
        assertNull(ZoneLinks.resolveAddressUrl("https://fwd.pat:8443/", host -> zones.findEntry((String) host)));
        // back: the moved name loses against the live one that forwards to the same host
        assertEquals(Map.of("example.org", "fwd.pat"), ZoneManager.buildHostToZoneMap());
    }
}
