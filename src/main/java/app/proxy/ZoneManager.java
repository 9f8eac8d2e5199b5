/*
 * Static hub for zone state: it holds the loaded zones, the listeners and a cached host map, and
 * builds rules for the local proxy. ZoneRegistry supplies the active zone names, and ZoneLinks
 * resolves each record's forward host. notifyListeners sends a change to the main thread and to
 * every registered callback. zones must be assigned before requireZones, notifyListeners or
 * buildHostToZoneMap run.
 */
package app.proxy;

import app.tasks.DispatchRunnable;


import androidx.webkit.ProxyConfig;

import android.os.Handler;
import android.os.Looper;

import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import javax.net.ssl.SSLContext;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import util.ZoneHook;

/**
 * Holds the zone state and builds the local proxy rules.
 */
public final class ZoneManager
{

    public static final ZoneManager instance = new ZoneManager();

    public static final Handler mainHandler = new Handler( Looper.getMainLooper() );

    public static X509Certificate certificate;

    public static SSLContext sslContext;

    /**
     * Holds the directory ttl as first and the built map as second, and is replaced as a whole, so a reader
     * sees a stamp and map that belong together.
     */
    public static volatile Pair cachedHostMap;

    public static ZoneList zones;

    public static ZoneTrust zoneTrust;

    public static final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList();

    public static volatile boolean ready;

    public static ProxyServer proxyServer;

    public static boolean reverseBypassSupported;

    public static ProxyConfig createLocalRules( int port )
    {
        ArrayList exact = new ArrayList();
        ArrayList wildcard = new ArrayList();

        String host = "127.0.0.1:" + port;

        exact.add( new ProxyConfig.ProxyRule( host ) );

        boolean enabled = false;

        if ( reverseBypassSupported )
        {
            Iterator it = ZoneRegistry.activeZones.iterator();

            while ( it.hasNext() )
            {
                wildcard.add( "*." + ((String) it.next()) );
            }

            enabled = true;
        }

        return new ProxyConfig( exact, wildcard, enabled );
    }

    /**
     * proxyServer is posted to the main looper only when the zone data is flagged updated,
     * wildcards are on and proxyServer is set. Listeners are then called on the current thread;
     * iteration runs over a CopyOnWriteArrayList snapshot, so callbacks may add or remove
     * listeners.
     */
    public static void notifyListeners()
    {
        if ( requireZones().updated )
        {
            ProxyServer peek = proxyServer;
            if ( peek != null && reverseBypassSupported )
            {
                mainHandler.post( new DispatchRunnable( 16, peek ) );
            }
        }

        Iterator it = listeners.iterator();

        while ( it.hasNext() )
        {
            ((Function0) it.next()).invoke();
        }
    }

    public static final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor
            (
                    new DaemonThreadFactory( 0 )
            );

    /**
     * Maps each forward host to a zone name. The cached map is reused while the directory's ttl
     * equals the stored stamp, and it is returned itself, not a copy. Entries are first sorted
     * with the comparator over KeyedLambda 18 and 19, and putIfAbsent keeps the first name in that
     * order when two names forward to the same host. With no directory the result is empty and
     * nothing is cached.
     */
    public static Map buildHostToZoneMap()
    {
        NameList dir = requireZones().zone;
        Pair cached = cachedHostMap;
        if ( cached != null )
        {
            long stamp = ((Number) cached.getFirst()).longValue();
            Map entries = (Map) cached.getSecond();

            if ( dir != null && stamp == dir.ttl )
            {
                return entries;
            }
        }

        Map map = new HashMap();

        Set entrySet = dir != null ? dir.entries.entrySet() : null;

        if ( entrySet != null )
        {
            Function1[] selectors = new Function1[]
                    {
                            new ZoneHook( 18 ), new ZoneHook( 19 ),
                    };

            Comparator comp = ComparisonsKt.compareBy( selectors );

            Iterable iterable = (Iterable) entrySet;

            List sorted = CollectionsKt.sortedWith( iterable, comp );

            for ( Map.Entry kv : (List<Map.Entry>) sorted )
            {
                String name = (String) kv.getKey();
                String home = ZoneLinks.zoneFromUrl( (PatRecord) kv.getValue() );
                if ( home != null )
                {
                    map.putIfAbsent( home, name );
                }
            }
        }

        if ( dir != null )
        {
            cachedHostMap = new Pair( dir.ttl, map );
        }

        return map;
    }

    /**
     * When zones is unset, Intrinsics.throwUninitializedPropertyAccessException is called with the field name, and throw null makes sure the
     * branch never falls through.
     */
    public static ZoneList requireZones()
    {
        ZoneList current = zones;
        if ( current == null )
        {
            Intrinsics.throwUninitializedPropertyAccessException( "zones" );
            throw null;
        }
        else
        {
            return current;
        }
    }
}
