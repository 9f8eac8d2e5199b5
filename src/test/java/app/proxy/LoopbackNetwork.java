/*
 * Starts local servers for a zone list host and two gateways that share one GatewaySites table,
 * and points the app at them through system properties and the set of known list signers. The
 * constructor publishes list serial 1 and two pages for hosted.pat. startProxy then runs the app's
 * proxy start-up against these servers, filling ZoneManager's static fields. Tests build it, may
 * call startProxy, and must close it; otherwise the statics, properties and signer entry stay set
 * for later tests in the same JVM.
 */
package app.proxy;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;
import java.util.Map;

import servers.GatewaySites;
import servers.Ptl1Gateway;
import servers.PtlsGateway;
import servers.ZoneListHost;
import util.ServerTask;

// The app's proxy wired to the loopback stand-ins: a signed zone list, a PTLS and a PTL1 gateway.
public final class LoopbackNetwork implements AutoCloseable {
    /**
     * Both gateways serve from this table, and its seen list is how tests count requests that
     * reached a site.
     */
    public final GatewaySites sites = new GatewaySites();
    public final ZoneListHost listHost;
    public final PtlsGateway ptls;
    public final Ptl1Gateway ptl1;
    public final File dir;
    public ZoneList zones;
    public ProxyServer proxy;

    public LoopbackNetwork() throws Exception {
        listHost = new ZoneListHost();
        ptls = new PtlsGateway(sites);
        ptl1 = new Ptl1Gateway(sites);
        // The temporary directory holds the zone list and the local TLS identity under pat.
        dir = Files.createTempDirectory("pat").toFile();
        // Adding the list host's key as a known signer lets the list it signs be accepted. close
        // removes it again.
        NameList.knownListSigners.add(listHost.publicKey);
        System.setProperty("pat.zoneUrl", listHost.url("/v1/zone"));
        // The gateway ports for 443 and 80 are redirected to the local PTLS and PTL1 servers.
        System.setProperty("pat.gatewayPort.443", String.valueOf(ptls.port()));
        System.setProperty("pat.gatewayPort.80", String.valueOf(ptl1.port()));
        listHost.publish(zoneList(1));
        sites.put("hosted.pat", "/index.html", "<h1>hosted</h1>", Map.of("content-type", "text/html"));
        // style.css has an etag and max-age while index.html has neither, which is the difference
        // the cache tests rely on.
        sites.put("hosted.pat", "/style.css", "body{color:red}", Map.of("content-type", "text/css", "etag", "\"v1\"", "cache-control", "max-age=600"));
    }

    public String zoneList(int serial) {
        return "{\"v\":1,\"serial\":" + serial + ",\"expires\":\"2099-01-01T00:00:00Z\",\"cas\":[],\"gateways\":[\"127.0.0.1\"],"
                + "\"endings\":[\"pat\"],\"ptls\":[\"" + Base64.getEncoder().encodeToString(ptls.publicKey) + "\"],"
                + "\"names\":{\"hosted.pat\":{\"hosted\":true},\"fwd.pat\":{\"forward\":\"https://example.org/\"},\"old.pat\":{\"forward\":\"https://example.org/\",\"moved\":\"x.pat\"}}}";
    }

    // the app's start-up steps for the proxy: zone list, local identity, server and accept loop
    public LoopbackNetwork startProxy(boolean allowDirect) throws Exception {
        zones = new ZoneList(new File(dir, "pat"));
        // The refresh reads the list from the URL set in the constructor, so this must follow the
        // publish done there.
        zones.refresh();
        ZoneManager.zones = zones;
        kotlin.Pair identity = TlsIdentityLoader.loadOrCreateSslContext(new File(dir, "pat/local"));
        // The local identity pair gives the SSL context and certificate kept in ZoneManager, which
        // the proxy uses and tests compare against.
        ZoneManager.sslContext = (javax.net.ssl.SSLContext) identity.getFirst();
        ZoneManager.certificate = (java.security.cert.X509Certificate) identity.getSecond();
        proxy = new ProxyServer(zones, allowDirect, ZoneManager.sslContext);
        ZoneManager.proxyServer = proxy;
        Thread accept = new Thread(() -> new ServerTask(4, proxy).invoke(), "pat-proxy-accept");
        // A daemon accept thread cannot keep the JVM alive if a test fails before close.
        accept.setDaemon(true);
        accept.start();
        return this;
    }

    public int proxyPort() {
        return proxy.getServerSocket().getLocalPort();
    }

    @Override
    public void close() throws Exception {
        if (proxy != null) {
            // proxy is still null when startProxy never ran, so only a started server socket is
            // closed.
            proxy.getServerSocket().close();
        }
        // the app's statics and the settings go back to how a fresh process has them
        ZoneManager.proxyServer = null;
        ZoneManager.zones = null;
        ZoneManager.sslContext = null;
        ZoneManager.certificate = null;
        NameList.knownListSigners.remove(listHost.publicKey);
        System.clearProperty("pat.zoneUrl");
        System.clearProperty("pat.gatewayPort.443");
        System.clearProperty("pat.gatewayPort.80");
        listHost.close();
        ptls.close();
        ptl1.close();
    }
}
