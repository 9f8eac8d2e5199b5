/*
 * Value key that pairs an ImageVector with integer config flags. Two keys are equal when
 * Intrinsics.areEqual accepts both vectors and the flags match.
 */
package app.cache;

import androidx.compose.ui.graphics.vector.ImageVector;

import kotlin.jvm.internal.Intrinsics;

public final class ImageVectorKey extends Object
{
    public final ImageVector imageVector;
    public final int configFlags;

    public ImageVectorKey( ImageVector imageVector, int configFlags )
    {
        this.imageVector = imageVector;
        this.configFlags = configFlags;
    }

    @Override
    public final boolean equals( Object other )
    {
        if ( this == other )
        {
            return true;
        }

        if ( !(other instanceof ImageVectorKey) )
        {
            return false;
        }

        ImageVectorKey otherKey = (ImageVectorKey) other;

        if ( !Intrinsics.areEqual( this.imageVector, otherKey.imageVector ) )
        {
            return false;
        }

        return this.configFlags == otherKey.configFlags;
    }

    @Override
    public final int hashCode()
    {
        // Dereferences imageVector, so a key with a null vector throws NullPointerException here.
        // The result is 31 times the vector hash plus the flags; for example, a vector hash of 10
        // and flags 3 give 313.
        int result = this.imageVector.hashCode();

        int finalHash = (result * 31) + Integer.hashCode( this.configFlags );

        return finalHash;
    }

    @Override
    public final String toString()
    {
        String header = "ImageVectorEntry(imageVector=";
        String middle = ", configFlags=";

        StringBuilder builder = new StringBuilder( header );

        builder.append( this.imageVector );
        builder.append( middle );

        // The flag value and the closing parenthesis end the text.
        return builder.append( this.configFlags ).append( ')' ).toString();
    }
}
