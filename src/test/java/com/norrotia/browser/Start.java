/*
 * The start command (README "Start"): runs the browser the way Robolectric runs an app. It starts
 * the loopback replacements (the Fennec relay over a copy of the test sites; a zone-list host with
 * a list signed by its own key that names hello.pat, and the PTLS and PTL1 gateways serving it),
 * builds BrowserActivity, hands it a VIEW intent when -Durl=<address> is given, and prints the
 * composed screen and the tabs with their addresses:
 *   mvn -B -o -q test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false -Durl=fp://demo-room.example/
 */
package com.norrotia.browser;

import android.content.Intent;
import android.net.Uri;

import androidx.compose.ui.platform.ComposeView;

import app.browser.BrowserTab;
import app.proxy.NameList;

import com.norrotia.fennec.slice.RelayServer;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Base64;
import java.util.Map;
import java.util.stream.Stream;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import servers.GatewaySites;
import servers.Ptl1Gateway;
import servers.PtlsGateway;
import servers.ZoneListHost;

@RunWith(RobolectricTestRunner.class)
public class Start {
    public static void main(String[] args) {
        if (args.length > 0) System.setProperty("url", args[0]);
        System.exit(JUnitCore.runClasses(Start.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        File sites = Files.createTempDirectory("fennec-sites").toFile();
        copyTree(Paths.get(Start.class.getResource("/fennec-sites").toURI()), sites.toPath());
        new RelayServer(sites).use();
        GatewaySites gatewaySites = new GatewaySites();
        gatewaySites.put("hello.pat", "/", "<title>Hello</title><h1>Hello from a zone site</h1>", Map.of("content-type", "text/html"));
        PtlsGateway ptls = new PtlsGateway(gatewaySites);
        Ptl1Gateway ptl1 = new Ptl1Gateway(gatewaySites);
        ZoneListHost zoneList = new ZoneListHost();
        NameList.knownListSigners.add(zoneList.publicKey);
        zoneList.publish("{\"v\":1,\"serial\":1,\"expires\":\"2099-01-01T00:00:00Z\",\"cas\":[],\"gateways\":[\"127.0.0.1\"],"
                + "\"endings\":[\"pat\"],\"ptls\":[\"" + Base64.getEncoder().encodeToString(ptls.publicKey) + "\"],"
                + "\"names\":{\"hello.pat\":{\"hosted\":true}}}");
        System.setProperty("pat.zoneUrl", zoneList.url("/v1/zone"));
        System.setProperty("pat.gatewayPort.443", String.valueOf(ptls.port()));
        System.setProperty("pat.gatewayPort.80", String.valueOf(ptl1.port()));
        String url = System.getProperty("url");
        Intent intent = url == null || url.isEmpty() ? new Intent(Intent.ACTION_MAIN) : new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        BrowserActivity activity = Robolectric.buildActivity(BrowserActivity.class, intent).setup().get();
        for (int i = 0; i < 50; i++) {
            ShadowLooper.idleMainLooper();
            BrowserTab tab = activity.getCurrentTab();
            if (tab == null || tab.pageTab == null || !tab.isLoading()) break;
            Thread.sleep(100);
        }
        ShadowLooper.idleMainLooper();
        System.out.println("== screen");
        System.out.println(ComposeView.of(activity).getRoot().dump());
        System.out.println("== tabs");
        for (BrowserTab tab : activity.tabs) {
            System.out.println((tab == activity.getCurrentTab() ? "* " : "  ") + tab.tabId + " "
                    + (tab.pageTab != null ? "fennec " : "web ") + tab.getUrl() + " \"" + tab.pageTitle.getValue() + "\"");
        }
    }

    private static void copyTree(Path from, Path to) throws Exception {
        try (Stream<Path> paths = Files.walk(from)) {
            for (Path p : (Iterable<Path>) paths::iterator) {
                Path target = to.resolve(from.relativize(p).toString());
                if (Files.isDirectory(p)) Files.createDirectories(target);
                else Files.copy(p, target, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }
}
