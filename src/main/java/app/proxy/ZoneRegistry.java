/*
 * Keeps the list of active top-level zone names and answers whether a host belongs to one of them.
 * activeZones and activeZoneSet are both volatile and are replaced by updateZones, and isZone
 * reads only the set.
 */
package app.proxy;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Pattern;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

public abstract class ZoneRegistry
{
    public static final Regex labelPattern = new Regex( "^[a-z0-9]([a-z0-9-]{0,61}[a-z0-9])?$" );
    /**
     * Accepts 2 to 24 lowercase ASCII letters; digits, hyphens and uppercase letters fail.
     */
    public static final Regex tldPattern = new Regex( "^[a-z]{2,24}$" );

    public static final List defaultZones = ArraysKt.asList( new String[]{

            "pat",
            "crest",
            "lium",
            "vix",
            "xen",
            "sune",
            "chilla",

    } );

    public static volatile List activeZones = defaultZones;
    public static volatile Set activeZoneSet = CollectionsKt.toSet( defaultZones );


    /**
     * A null name is treated as empty before lowercasing and trimming.
     */
    public static String normalizeZoneName( String name )
    {
        if ( name == null )
        {
            name = "";
        }

        String lower = name.toLowerCase( Locale.ROOT );
        Intrinsics.checkNotNullExpressionValue( lower, "toLowerCase(...)" );

        String cleanName = StringsKt.trimEnd( lower, '.' );

        return StringsKt.substringAfterLast( cleanName, '.', "" );
    }

    /**
     * A host needs at least one dot, so a bare zone name is not itself a zone host. A host such as
     * shop.pat is judged by its last label, pat.
     */
    public static boolean isZone( String host )
    {
        boolean result = false;

        if ( host != null )
        {
            String lower = host.toLowerCase( Locale.ROOT );
            Intrinsics.checkNotNullExpressionValue( lower, "toLowerCase(...)" );

            String cleanHost = StringsKt.trimEnd( lower, '.' );
            if ( cleanHost != null && StringsKt.contains( cleanHost, '.', false ) )
            {
                String tld = StringsKt.substringAfterLast( cleanHost, '.', cleanHost );

                result = activeZoneSet.contains( tld );
            }
        }

        return result;
    }

    /**
     * Returns whether the active zones changed. With inheritsExistingValues, list is first
     * combined with defaultZones through CollectionsKt.plus. Names are then filtered by tldPattern without
     * lowercasing, duplicates are dropped keeping their first position, and an empty result falls
     * back to pat alone. For example, Shop, xyz, xyz without inheritance becomes just xyz.
     */
    public static boolean updateZones( List list, boolean inheritsExistingValues )
    {
        List combinedList;
        if ( inheritsExistingValues )
        {
            combinedList = CollectionsKt.plus( (java.util.Collection) list, (Iterable) defaultZones );
        }
        else
        {
            combinedList = list;
        }

        List filteredList = new ArrayList();
        Iterator iterator = combinedList.iterator();

        while ( iterator.hasNext() )
        {
            Object item = iterator.next();
            String name = (String) item;

            if ( tldPattern.toPattern().matcher( name ).matches() )
            {
                filteredList.add( item );
            }
        }

        Set uniqueSet = new LinkedHashSet( filteredList );
        List result = CollectionsKt.toList( uniqueSet );

        if ( result.isEmpty() )
        {
            result = CollectionsKt.listOf( "pat" );
        }

        // List equality is order-sensitive, so the same names in a new order still count as a
        // change.
        if ( result.equals( activeZones ) )
        {
            return false;
        }

        activeZones = result;
        activeZoneSet = CollectionsKt.toSet( result );

        return true;
    }
}
