/*
 * Resolves a zone address to the ordinary https host it forwards to. resolveAddressUrl parses an
 * http(s) address and looks up its zone host in a directory function supplied by the caller. It
 * then rebuilds the address on the forward host through zoneFromUrl, which checks the record's
 * forward target.
 */
package app.proxy;

import java.util.Locale;

import H.TlsTunnel;

public abstract class ZoneLinks
{

    public static final N1.t_2 httpUrlPattern = new N1.t_2
            (
                    "^(https?)://([^/?#]*)(.*)$", 0
            );

    /**
     * Admits only https and lowercase dotted host names of two or more labels, with an optional
     * trailing dot and slash and nothing after them.
     */
    public static final N1.t_2 zoneHostPattern = new N1.t_2
            (
                    "^https://([a-z0-9]([a-z0-9-]*[a-z0-9])?(\\.[a-z0-9]([a-z0-9-]*[a-z0-9])?)+)\\.?/?$", 0
            );

    public static String resolveAddressUrl( String address, M1.c_2 dir )
    {
        N1.i_2.e( address, "address" );

        String trimmed = V1.f_2.F0( address ).toString();

        G1.f_2 components = N1.t_2.a( httpUrlPattern, trimmed );

        String host = null;

        if ( components != null )
        {
            String authority = (String) ((V1.d_2) components.o()).get( 2 );
            String path = (String) ((V1.d_2) components.o()).get( 3 );

            // Addresses that carry userinfo or a port are never rewritten.
            boolean hasAt = V1.f_2.l0( authority, '@' );
            boolean hasColon = V1.f_2.l0( authority, ':' );

            if ( !hasAt && !hasColon )
            {
                String normalHost = authority.toLowerCase( Locale.ROOT );
                N1.i_2.d( normalHost, "toLowerCase(...)" );
                String normalized = V1.f_2.G0( normalHost, '.' );
                if ( ZoneRegistry.isZone( normalized ) )
                {
                    PatRecord record = (PatRecord) dir.j( normalized );

                    String forward = zoneFromUrl( record );
                    if ( forward != null )
                    {

                        String scheme = "https://";
                        // The original path, query and fragment are kept, and a leading / is added
                        // when missing, so a bare host gets /.
                        if ( !V1.m_2.h0( path, "/", false ) )
                        {
                            path = "/".concat( path );
                        }

                        host = TlsTunnel.concat3( scheme, forward, path );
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
                String trimmed = V1.f_2.F0( forward ).toString();

                G1.f_2 match = N1.t_2.a( zoneHostPattern, trimmed );

                String host = null;

                if ( match != null )
                {
                    host = (String) ((V1.d_2) match.o()).get( 1 );
                }

                if ( host != null )
                {
                    String normalized = host.toLowerCase( Locale.ROOT );
                    N1.i_2.d( normalized, "toLowerCase(...)" );

                    // A forward host that is itself inside an active zone is rejected, so
                    // resolution never leads back into a zone.
                    resolved = !ZoneRegistry.isZone( normalized ) ? normalized : null;
                }
            }
        }

        return resolved;
    }
}
