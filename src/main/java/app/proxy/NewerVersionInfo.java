/*
 * Immutable pair of a version string and a URL, compared field by field through Intrinsics.areEqual. Two
 * instances are equal only when both fields match.
 */
package app.proxy;

import kotlin.jvm.internal.Intrinsics;

public final class NewerVersionInfo extends Object
{
    public final String version;
    public final String url;

    public NewerVersionInfo( String version, String url )
    {
        this.version = version;
        this.url = url;
    }

    @Override
    public final boolean equals( Object other )
    {
        if ( this == other )
        {
            return true;
        }

        if ( !(other instanceof NewerVersionInfo) )
        {
            return false;
        }

        NewerVersionInfo otherInfo = (NewerVersionInfo) other;

        if ( !Intrinsics.areEqual( this.version, otherInfo.version ) )
        {
            return false;
        }

        if ( !Intrinsics.areEqual( this.url, otherInfo.url ) )
        {
            return false;
        }

        return true;
    }

    @Override
    public final int hashCode()
    {
        // Both fields are dereferenced, so hashCode throws NullPointerException when either one is
        // null. Equal pairs give 31 times the version hash plus the url hash.
        int result = this.version.hashCode();

        result = (result * 31) + this.url.hashCode();

        return result;
    }

    @Override
    public final String toString()
    {
        String prefix = "Newer(version=";
        String middle = ", url=";
        String suffix = ")";

        // The result has the form Newer(version=…, url=…), with the raw field values in place of
        // the ellipses.
        StringBuilder builder = new StringBuilder( prefix );

        builder.append( this.version );
        builder.append( middle );
        builder.append( this.url );
        builder.append( suffix );

        return builder.toString();
    }
}
