/*
 * Checks SiteCache against a real proxy that LoopbackNetwork starts on local servers, counting
 * upstream requests through the gateway sites' seen list. One test shows that a response with an
 * etag and max-age is written under the cache directory's sites folder and served again with no
 * new request. The other shows that a response with neither is fetched anew on every load. Each
 * test gets its own network, which is closed afterwards so the proxy's static state does not carry
 * over.
 */
package app.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.webkit.WebResourceResponse;

import org.robolectric.RuntimeEnvironment;

import app.proxy.LoopbackNetwork;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// The site cache: a zone response fetched through the proxy is stored and then served from disk.
@RunWith(RobolectricTestRunner.class)
public class SiteCacheTest {
    private LoopbackNetwork net;

    @Before
    public void start() throws Exception {
        // Direct traffic is not allowed, so every load here goes to zone hosts through the
        // gateways.
        net = new LoopbackNetwork().startProxy(false);
    }

    @After
    public void stop() throws Exception {
        net.close();
    }

    @Test
    public void storesAZoneResponseAndServesItAgainFromDisk() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        WebResourceResponse first = SiteCache.INSTANCE.loadResponse(ctx, "https://hosted.pat/style.css", Map.of("Accept", "text/css"), false);
        assertEquals(200, first.getStatusCode());
        assertEquals("text/css", first.getMimeType());
        assertEquals("body{color:red}", new String(first.getData().readAllBytes(), StandardCharsets.UTF_8));
        first.getData().close();
        // The single stored answer leaves at least two entries under sites.
        assertTrue(new File(ctx.getCacheDir(), "sites").list().length >= 2);
        // The count is taken after the first load, so the second load can be shown to add no
        // request.
        int requests = net.sites.seen.size();
        WebResourceResponse again = SiteCache.INSTANCE.loadResponse(ctx, "https://hosted.pat/style.css", Map.of(), false);
        assertEquals("body{color:red}", new String(again.getData().readAllBytes(), StandardCharsets.UTF_8));
        // The stored etag header comes back with the body, while the request count below stays the
        // same.
        assertEquals("\"v1\"", again.getResponseHeaders().get("etag"));
        assertEquals(requests, net.sites.seen.size());
    }

    @Test
    public void doesNotStoreAnAnswerWithoutValidatorsOrLifetime() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        WebResourceResponse page = SiteCache.INSTANCE.loadResponse(ctx, "https://hosted.pat/index.html", Map.of(), false);
        assertEquals("<h1>hosted</h1>", new String(page.getData().readAllBytes(), StandardCharsets.UTF_8));
        page.getData().close();
        // index.html carries only a content type, so this second load goes upstream again and the
        // gateway sees the path twice.
        SiteCache.INSTANCE.loadResponse(ctx, "https://hosted.pat/index.html", Map.of(), false).getData().close();
        assertEquals(2, net.sites.seen.stream().filter(s -> s.endsWith("/index.html")).count());
    }
}
