/*
 * Serves a downloads.json from a loopback ListHost and asks UpdateChecker whether it lists an
 * Android build newer than a given version. Further cases cover the version comparison and the
 * check on the download's host. Each test gets a fresh host, closed afterwards.
 */
package app.proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import servers.ListHost;

// The update check against the loopback update host: a newer Android build is found, an older one ignored.
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckerTest {
    private ListHost host;

    @Before
    public void start() throws Exception {
        host = new ListHost();
        host.put("/downloads.json", ("[{\"platform\":\"windows\",\"version\":\"9.0\",\"url\":\"https://updates-one.example/w\"},"
                + "{\"platform\":\"android\",\"version\":\"1.10.0\",\"url\":\"https://updates-one.example/app-1.10.0.apk\"}]")
                .getBytes(StandardCharsets.UTF_8), Map.of("Content-Type", "application/json"));
    }

    @After
    public void stop() {
        host.close();
    }

    @Test
    public void findsANewerAndroidVersionAndIgnoresAnOlderOne() throws Exception {
        NewerVersionInfo found = UpdateChecker.INSTANCE.fetchUpdate(host.url("/downloads.json"), "1.9.3");
        assertEquals(new NewerVersionInfo("1.10.0", "https://updates-one.example/app-1.10.0.apk"), found);
        // The windows entry has the highest version, so the null here shows that entries are
        // chosen by platform.
        assertNull(UpdateChecker.INSTANCE.fetchUpdate(host.url("/downloads.json"), "1.10.1"));
    }

    @Test
    public void comparesDottedVersionsPartByPart() {
        // Parts compare as numbers: 10 > 9, so 1.10 beats 1.9.9 although it sorts lower as text.
        assertTrue(UpdateChecker.INSTANCE.isNewer("1.10", "1.9.9"));
        // A missing trailing part does not make 1.2.0 older than 1.2. Below, a part carrying a
        // suffix such as "3-beta" does not count as newer.
        assertFalse(UpdateChecker.INSTANCE.isNewer("1.2", "1.2.0"));
        assertFalse(UpdateChecker.INSTANCE.isNewer("1.3-beta", "1.2"));
    }

    @Test
    public void ignoresADownloadOutsideTheUpdateServers() {
        // Version 2.0 would be newer than 1.0, so the null comes only from the URL's host not
        // being an update server.
        assertNull(UpdateChecker.INSTANCE.parseUpdate(
                "[{\"platform\":\"android\",\"version\":\"2.0\",\"url\":\"https://elsewhere.example/a.apk\"}]", "1.0"));
    }
}
