/*
 * Resolves a zone address to the ordinary https host it forwards to. resolveAddressUrl parses an
 * http(s) address and looks up its zone host in a directory function supplied by the caller. It
 * then rebuilds the address on the forward host through zoneFromUrl, which checks the record's
 * forward target.
 */
package app.proxy;

import java.util.Locale;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.MatchResult;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

public abstract class ZoneLinks
{

    public static final Regex httpUrlPattern = new Regex
            (
                    "^(https?)://([^/?#]*)(.*)$"
            );

    /**
     * Admits only https and lowercase dotted host names of two or more labels, with an optional
     * trailing dot and slash and nothing after them.
     */
    public static final Regex zoneHostPattern = new Regex
            (
                    "^https://([a-z0-9]([a-z0-9-]*[a-z0-9])?(\\.[a-z0-9]([a-z0-9-]*[a-z0-9])?)+)\\.?/?$"
            );

    public static String resolveAddressUrl( String address, Function1 dir )
    {
        Intrinsics.checkNotNullParameter( address, "address" );

        String trimmed = StringsKt.trim( (CharSequence) address ).toString();

        MatchResult components = httpUrlPattern.matchEntire( trimmed );

        String host = null;

        if ( components != null )
        {
            String authority = (String) components.getGroupValues().get( 2 );
            String path = (String) components.getGroupValues().get( 3 );

            // Addresses that carry userinfo or a port are never rewritten.
            boolean hasAt = StringsKt.contains( authority, '@', false );
            boolean hasColon = StringsKt.contains( authority, ':', false );

            if ( !hasAt && !hasColon )
            {
                String normalHost = authority.toLowerCase( Locale.ROOT );
                Intrinsics.checkNotNullExpressionValue( normalHost, "toLowerCase(...)" );
                String normalized = StringsKt.trimEnd( normalHost, '.' );
                if ( ZoneRegistry.isZone( normalized ) )
                {
                    PatRecord record = (PatRecord) dir.invoke( normalized );

                    String forward = zoneFromUrl( record );
                    if ( forward != null )
                    {

                        String scheme = "https://";
                        // The original path, query and fragment are kept, and a leading / is added
                        // when missing, so a bare host gets /.
                        if ( !StringsKt.startsWith( path, "/", false ) )
                        {
                            path = "/".concat( path );
                        }

                        host = scheme + forward + path;
                    }
                }
            }
        }

        // null means no rewrite: the input is not http(s), the host is not a zone, there is no
        // record, or the record has no usable forward.
        return host;
    }

    public static String zoneFromUrl( PatRecord dir )
    {
        String resolved = null;

        if ( dir != null )
        {
            String forward = dir.forward;

            // A record whose suspended field is non-null never forwards, whatever that field
            // holds.
            if ( forward != null && dir.suspended == null )
            {
                String trimmed = StringsKt.trim( (CharSequence) forward ).toString();

                MatchResult match = zoneHostPattern.matchEntire( trimmed );

                String host = null;

                if ( match != null )
                {
                    host = (String) match.getGroupValues().get( 1 );
                }

                if ( host != null )
                {
                    String normalized = host.toLowerCase( Locale.ROOT );
                    Intrinsics.checkNotNullExpressionValue( normalized, "toLowerCase(...)" );

                    // A forward host that is itself inside an active zone is rejected, so
                    // resolution never leads back into a zone.
                    resolved = !ZoneRegistry.isZone( normalized ) ? normalized : null;
                }
            }
        }

        return resolved;
    }
}
