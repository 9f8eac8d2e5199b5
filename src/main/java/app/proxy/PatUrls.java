/*
 * Converts between http(s) addresses and ptl, ptls and pat addresses for zone hosts, and builds
 * search URLs. toProxyUrl uses ZoneRegistry.isZone and the replaceable hostLookup predicate to
 * choose the form. toHttpUrl turns the custom schemes back into http or https.
 */
package app.proxy;

import java.net.URLEncoder;
import java.util.List;
import java.util.Locale;

public abstract class PatUrls
{

    public static final N1.t_2 httpUrlPattern;
    public static final N1.t_2 ptlUrlPattern;
    public static final N1.t_2 pbUrlPattern;

    public static final List openUrlPrefixes;

    /**
     * Volatile, so a replacement predicate is seen by all threads. It must return a non-null
     * Boolean, because toProxyUrl unboxes the result.
     */
    public static volatile M1.c_2 hostLookup;

    static
    {
        httpUrlPattern = new N1.t_2( "^(https?)://([^/?#]*)(.*)$", 0 );
        // Group 1 is the scheme; group 2 is everything after an optional //.
        ptlUrlPattern = new N1.t_2( "^(ptls|ptl|pat):(?://)?(.*)$", 0 );
        pbUrlPattern = new N1.t_2( "^pb:(?://)?([a-z-]*)(.*)$", 0 );

        A1.n_2.c0( new String[]
        {
                "start", "bookmarks", "history", "downloads", "settings", "about",
        } );

        hostLookup = new U1.KeyedLambda( 17 );

        openUrlPrefixes = A1.l_2.Z( new String[]
        {
                "https://portal.example/open/", "https://www.portal.example/open/", "https://domains.registry.example/open/",
        } );
    }

    public static String toHttpUrl( String url )
    {
        String trimmed = V1.f_2.F0( url ).toString();

        G1.f_2 groups = N1.t_2.a( ptlUrlPattern, trimmed );

        String host = null;

        if ( groups != null )
        {
            String match = (String) ((V1.d_2) groups.o()).get( 1 );
            String content = (String) ((V1.d_2) groups.o()).get( 2 );

            if ( content.length() != 0 && !V1.m_2.h0( content, "/", false ) )
            {
                boolean isRegular = V1.m_2.d0( match, "ptl" );
                host = (isRegular ? "http://" : "https://").concat( content );
            }
        }

        return host;
    }

    public static String normalizeHost( String authority )
    {
        // Strips userinfo and port.

        String host = V1.f_2.D0( V1.f_2.C0( authority, '@', authority ), ':' );

        // Locale.ROOT keeps the lowercase result independent of the device locale.
        host = host.toLowerCase( Locale.ROOT );
        N1.i_2.d( host, "toLowerCase(...)" );

        return V1.f_2.G0( host, '.' );
    }

    public static String buildSearchUrl( String query )
    {
        try
        {

            // URLEncoder writes spaces as +, and these are then rewritten to %20, so a query of "a
            // b" becomes a%20b. A + typed by the user has already been encoded as %2B, so only
            // spaces are affected.
            String encoded = URLEncoder.encode( V1.f_2.F0( query ).toString(), "UTF-8" );
            N1.i_2.d( encoded, "encode(...)" );

            return "https://search.example/?q=".concat( V1.m_2.g0( encoded, "+", "%20" ) );

        }
        catch ( Throwable throwable )
        {
            throw sneakyThrow( throwable );
        }
    }

    public static String toProxyUrl( String engine )
    {
        G1.f_2 groups = N1.t_2.a( httpUrlPattern, engine );

        if ( groups != null )
        {
            String scheme = (String) ((V1.d_2) groups.o()).get( 1 );

            String authority = (String) ((V1.d_2) groups.o()).get( 2 );

            String path = (String) ((V1.d_2) groups.o()).get( 3 );

            String host = normalizeHost( authority );

            // Userinfo and port are dropped only for the zone test; the returned address keeps the
            // full authority, lowercased.
            if ( ZoneRegistry.isZone( host ) )
            {
                boolean hasPbrecord = (Boolean) hostLookup.j( host );

                // When hostLookup accepts the host and the scheme is https, no scheme is added and
                // only the authority and path are returned.
                if ( hasPbrecord && V1.m_2.d0( scheme, "https" ) )
                {
                    String lowerAuthority = authority.toLowerCase( Locale.ROOT );
                    N1.i_2.d( lowerAuthority, "toLowerCase(...)" );

                    return lowerAuthority + path;
                }

                boolean isHttps = V1.m_2.d0( scheme, "https" );

                String prefix = isHttps ? "ptls://" : "ptl://";

                String lowerAuthority = authority.toLowerCase( Locale.ROOT );
                N1.i_2.d( lowerAuthority, "toLowerCase(...)" );

                return prefix + lowerAuthority + path;
            }
        }

        // Input that is not http(s) and hosts outside the zones come back unchanged.
        return engine;
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow( Throwable thrown ) throws T
    {
        throw (T) thrown;
    }
}
