/*
 * Key that wraps a Resources.Theme together with the fixed number 2130968582. The number enters
 * hashCode and toString but never equals, so two keys match exactly when their themes do.
 */
package app.cache;

import android.content.res.Resources;

import kotlin.jvm.internal.Intrinsics;

public final class ThemeKey extends Object
{
    public final Resources.Theme theme;

    public ThemeKey( Resources.Theme theme )
    {
        this.theme = theme;
    }

    @Override
    public final boolean equals( Object other )
    {
        if ( this == other )
        {
            return true;
        }

        if ( other instanceof ThemeKey )
        {
            ThemeKey otherKey = (ThemeKey) other;

            if ( Intrinsics.areEqual( this.theme, otherKey.theme ) )
            {
                // Id isn't here because it's constant. There's no way to pass a different id
                return true;
            }
        }

        return false;
    }

    @Override
    public final int hashCode()
    {
        int result = this.theme.hashCode();

        // Gives 31 times the theme hash plus the constant, so equal themes always hash alike; a
        // null theme throws NullPointerException here.
        int finalHash = (result * 31) + Integer.hashCode( 2130968582 );

        return finalHash;
    }

    @Override
    public final String toString()
    {
        String themePart = "Key(theme=";
        // The constant is spelled out literally here, so it must change together with the value
        // used in hashCode.
        String idPart = ", id=2130968582)";

        StringBuilder builder = new StringBuilder( themePart );

        builder.append( this.theme );
        builder.append( idPart );

        return builder.toString();
    }
}
