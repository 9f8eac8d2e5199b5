/*
 * Drives ZoneList against a LoopbackNetwork. refresh fetches the signed list, checks it against
 * the signer keys, and on success writes zone.json and zone.sig under the given directory. A new
 * ZoneList on the same directory loads those files without a request. Each test gets its own
 * network, closed afterwards.
 */
package app.proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// The signed zone list: fetched, checked against the signer keys, kept on disk and loaded again.
@RunWith(RobolectricTestRunner.class)
public class ZoneListTest {
    private LoopbackNetwork net;

    @Before
    public void start() throws Exception {
        net = new LoopbackNetwork();
    }

    @After
    public void stop() throws Exception {
        net.close();
    }

    @Test
    public void fetchesVerifiesAndPersistsTheListThenLoadsItFromDisk() throws Exception {
        File dir = new File(net.dir, "pat");
        ZoneList zones = new ZoneList(dir);
        assertTrue(zones.refresh());
        // Lookups ignore case and a trailing dot.
        assertTrue(zones.findEntry("Hosted.PAT.").hosted);
        assertEquals("https://example.org/", zones.findEntry("fwd.pat").forward);
        assertTrue(new File(dir, "zone.json").isFile() && new File(dir, "zone.sig").isFile());
        // The request count taken here proves that the constructor below reads the disk and does
        // not fetch.
        int fetched = net.listHost.requests;
        ZoneList again = new ZoneList(dir);
        assertNotNull(again.findEntry("hosted.pat"));
        assertEquals(fetched, net.listHost.requests);
        // unchanged list: the ETag gets a 304 and the loaded list stays
        assertTrue(zones.refresh());
        assertNotNull(zones.zone);
    }

    @Test
    public void rejectsAListWhoseSignatureDoesNotMatch() throws Exception {
        byte[] body = net.zoneList(2).getBytes(StandardCharsets.UTF_8);
        // The signature header is made over "{}" rather than over the body being served, so
        // verification must fail.
        net.listHost.put("/v1/zone", body, Map.of("Pat-Signature", net.listHost.signature("{}".getBytes(StandardCharsets.UTF_8))));
        ZoneList zones = new ZoneList(new File(net.dir, "pat"));
        assertFalse(zones.refresh());
        assertNull(zones.zone);
        // A refused list leaves zone null and writes nothing to disk.
        assertFalse(new File(net.dir, "pat/zone.json").exists());
    }

    @Test
    public void keepsAPersistedSignerFloorPastTheLastKey() throws Exception {
        File dir = new File(net.dir, "pat");
        dir.mkdirs();
        // The floor file is written before construction. At 9 it lies past the last signer key, so
        // refresh fails and no list loads.
        java.nio.file.Files.writeString(new File(dir, "zone.floor").toPath(), "9");
        ZoneList zones = new ZoneList(dir);
        assertFalse(zones.refresh());
        assertNull(zones.zone);
    }

    @Test
    public void keepsTheNewerListWhenAnOlderOneArrives() throws Exception {
        net.listHost.publish(net.zoneList(5));
        ZoneList zones = new ZoneList(new File(net.dir, "pat"));
        assertTrue(zones.refresh());
        // The list built from 4 counts as older than the one from 5: refresh reports false and
        // zone.ttl stays 5.
        net.listHost.publish(net.zoneList(4));
        assertFalse(zones.refresh());
        assertEquals(5, zones.zone.ttl);
    }
}
