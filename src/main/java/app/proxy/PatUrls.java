/*
 * Converts between http(s) addresses and ptl, ptls and pat addresses for zone hosts, and builds
 * search URLs. toProxyUrl uses ZoneRegistry.isZone and the replaceable hostLookup predicate to
 * choose the form. toHttpUrl turns the custom schemes back into http or https.
 */
package app.proxy;

import java.net.URLEncoder;
import java.util.List;
import java.util.Locale;

import kotlin.collections.ArraysKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.MatchResult;
import kotlin.text.Regex;
import kotlin.text.RegexOption;
import kotlin.text.StringsKt;
import util.ZoneHook;

public abstract class PatUrls
{

    public static final Regex httpUrlPattern;
    public static final Regex ptlUrlPattern;
    public static final Regex pbUrlPattern;

    public static final List openUrlPrefixes;

    /**
     * Volatile, so a replacement predicate is seen by all threads. It must return a non-null
     * Boolean, because toProxyUrl unboxes the result.
     */
    public static volatile Function1 hostLookup;

    static
    {
        httpUrlPattern = new Regex( "^(https?)://([^/?#]*)(.*)$" );
        // Group 1 is the scheme, in any case; group 2 is everything after an optional //.
        ptlUrlPattern = new Regex( "^(ptls|ptl|pat):(?://)?(.*)$", RegexOption.IGNORE_CASE );
        pbUrlPattern = new Regex( "^pb:(?://)?([a-z-]*)(.*)$" );

        SetsKt.setOf( new String[]
        {
                "start", "bookmarks", "history", "downloads", "settings", "about",
        } );

        hostLookup = new ZoneHook( 17 );

        openUrlPrefixes = ArraysKt.asList( new String[]
        {
                "https://portal.example/open/", "https://www.portal.example/open/", "https://domains.registry.example/open/",
        } );
    }

    public static String toHttpUrl( String url )
    {
        String trimmed = StringsKt.trim( (CharSequence) url ).toString();

        MatchResult groups = ptlUrlPattern.matchEntire( trimmed );

        String host = null;

        if ( groups != null )
        {
            String match = (String) groups.getGroupValues().get( 1 );
            String content = (String) groups.getGroupValues().get( 2 );

            if ( content.length() != 0 && !StringsKt.startsWith( content, "/", false ) )
            {
                boolean isRegular = StringsKt.equals( match, "ptl", true );
                host = (isRegular ? "http://" : "https://").concat( content );
            }
        }

        return host;
    }

    public static String normalizeHost( String authority )
    {
        // Strips userinfo and port.

        String host = StringsKt.substringBefore( StringsKt.substringAfterLast( authority, '@', authority ), ':', StringsKt.substringAfterLast( authority, '@', authority ) );

        // Locale.ROOT keeps the lowercase result independent of the device locale.
        host = host.toLowerCase( Locale.ROOT );
        Intrinsics.checkNotNullExpressionValue( host, "toLowerCase(...)" );

        return StringsKt.trimEnd( host, '.' );
    }

    public static String buildSearchUrl( String query )
    {
        try
        {

            // URLEncoder writes spaces as +, and these are then rewritten to %20, so a query of "a
            // b" becomes a%20b. A + typed by the user has already been encoded as %2B, so only
            // spaces are affected.
            String encoded = URLEncoder.encode( StringsKt.trim( (CharSequence) query ).toString(), "UTF-8" );
            Intrinsics.checkNotNullExpressionValue( encoded, "encode(...)" );

            return "https://search.example/?q=".concat( StringsKt.replace( encoded, "+", "%20", false ) );

        }
        catch ( Throwable throwable )
        {
            throw sneakyThrow( throwable );
        }
    }

    public static String toProxyUrl( String engine )
    {
        MatchResult groups = httpUrlPattern.matchEntire( engine );

        if ( groups != null )
        {
            String scheme = (String) groups.getGroupValues().get( 1 );

            String authority = (String) groups.getGroupValues().get( 2 );

            String path = (String) groups.getGroupValues().get( 3 );

            String host = normalizeHost( authority );

            // Userinfo and port are dropped only for the zone test; the returned address keeps the
            // full authority, lowercased.
            if ( ZoneRegistry.isZone( host ) )
            {
                boolean hasPbrecord = (Boolean) hostLookup.invoke( host );

                // When hostLookup accepts the host and the scheme is https, no scheme is added and
                // only the authority and path are returned.
                if ( hasPbrecord && StringsKt.equals( scheme, "https", true ) )
                {
                    String lowerAuthority = authority.toLowerCase( Locale.ROOT );
                    Intrinsics.checkNotNullExpressionValue( lowerAuthority, "toLowerCase(...)" );

                    return lowerAuthority + path;
                }

                boolean isHttps = StringsKt.equals( scheme, "https", true );

                String prefix = isHttps ? "ptls://" : "ptl://";

                String lowerAuthority = authority.toLowerCase( Locale.ROOT );
                Intrinsics.checkNotNullExpressionValue( lowerAuthority, "toLowerCase(...)" );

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
