/*
 * Maps packed points between two s_2 layers and tests them against the scale TextLayoutResult. A point is a
 * long that holds the float x in its high 32 bits and y in its low 32 bits. clampPoint pins a
 * point into bounds taken from source relative to pivot, and toLocal and toGlobal convert it in
 * opposite directions through s_2.H. bucketIndex and contains clamp, convert to local space, then
 * query scale. pivot starts null, so until it is set every conversion returns its input and
 * clamping uses c_2.e.
 */
package app.editor;

import androidx.compose.ui.text.TextLayoutResult;
import Z.c_2;
import q0.s_2;

public final class ChartMapper extends Object
{
    public final TextLayoutResult scale;
    /**
     * Set after construction; while it is null, or while its o() returns false, toLocal and
     * toGlobal pass points through unchanged.
     */
    public s_2 pivot;
    public s_2 source;

    public ChartMapper( TextLayoutResult scale, s_2 layer )
    {
        this.scale = scale;
        this.pivot = null;
        this.source = layer;
    }

    /**
     * Clamps each coordinate on its own: x to [a_3, c] and y to [b, d] of the chosen bounds. For
     * example, x 150 and y 20 against a_3 0, c 100, b 0, d 50 give x 100 and y 20. A NaN
     * coordinate fails both comparisons and is kept as is.
     */
    public final long clampPoint( long point )
    {
        s_2 layer = this.pivot;
        c_2 sourceBounds = c_2.e;

        if ( layer != null )
        {
            c_2 candidate;

            // Bounds come from source.V(pivot, true) only when pivot.o() is true and source is
            // set; a null result from V leaves c_2.e in place.
            if ( !layer.o() )
            {
                candidate = c_2.e;
            }
            else
            {
                candidate = null;

                s_2 src = this.source;
                if ( src != null )
                {
                    candidate = src.V( layer, true );
                }
            }

            if ( candidate != null )
            {
                sourceBounds = candidate;
            }
        }

        float x = Float.intBitsToFloat( (int) (point >> 32) );

        if ( x < sourceBounds.a_3 )
        {
            x = sourceBounds.a_3;
        }
        else if ( x > sourceBounds.c )
        {
            x = sourceBounds.c;
        }
        else
        {
            x = Float.intBitsToFloat( (int) (point >> 32) );
        }

        float y = Float.intBitsToFloat( (int) (point & 0xFFFFFFFFL) );

        if ( y < sourceBounds.b )
        {
            y = sourceBounds.b;
        }
        else if ( y > sourceBounds.d )
        {
            y = sourceBounds.d;
        }
        else
        {
            y = Float.intBitsToFloat( (int) (point & 0xFFFFFFFFL) );
        }

        // x goes into the high 32 bits, y into the low 32 bits.
        long resultX = ((long) Float.floatToRawIntBits( x )) << 32;

        // The mask keeps the sign-extended bits of a negative y's raw int from overwriting x in
        // the high half.
        long resultY = Float.floatToRawIntBits( y ) & 0xFFFFFFFFL;

        return resultX | resultY;
    }

    /**
     * With clamp true the point is pinned to the bounds before conversion, so scale.b.g only sees
     * local points derived from in-bounds points.
     */
    public final int bucketIndex( long point, boolean clamp )
    {
        long localSpace;
        if ( clamp )
        {
            point = this.clampPoint( point );
        }

        localSpace = this.toLocal( point );

        return this.scale.b.g( localSpace );
    }

    /**
     * Always clamps first, so a point outside the bounds is judged at its nearest edge. The index
     * comes from y alone via scale.b.e, and the point counts as inside when its local x lies
     * within [s.d(index), s.e(index)], both ends included.
     */
    public final boolean contains( long point )
    {
        long localSpace = this.toLocal( this.clampPoint( point ) );

        float y = Float.intBitsToFloat( (int) (localSpace & 0xFFFFFFFFL) );

        TextLayoutResult s = this.scale;

        int index = s.b.e( y );

        return Float.intBitsToFloat( (int) (localSpace >> 32) ) >= s.d( index ) &&
               Float.intBitsToFloat( (int) (localSpace >> 32) ) <= s.e( index );
    }

    /**
     * Converts through pivot.H(source, point) only when pivot and source are both non-null and
     * both o() calls return true; otherwise it returns point unchanged.
     */
    public final long toLocal( long point )
    {
        s_2 layer = this.pivot;

        if ( layer != null )
        {
            if ( !layer.o() )
            {
                layer = null;
            }

            if ( layer != null )
            {
                s_2 local_layer = this.source;
                if ( local_layer != null )
                {
                    s_2 otherLayer;

                    if ( !local_layer.o() )
                    {
                        otherLayer = null;
                    }
                    else
                    {
                        otherLayer = local_layer;
                    }


                    if ( otherLayer != null )
                    {
                        point = layer.H( otherLayer, point );
                    }
                }
            }
        }

        return point;
    }

    /**
     * Mirrors toLocal with the roles swapped, calling source.H(pivot, point) under the same
     * conditions on both layers.
     */
    public final long toGlobal( long point )
    {
        s_2 layer = this.pivot;

        if ( layer != null )
        {
            if ( !layer.o() )
            {
                layer = null;
            }

            if ( layer != null )
            {
                s_2 local_layer = this.source;
                if ( local_layer != null )
                {
                    s_2 otherLayer;

                    if ( !local_layer.o() )
                    {
                        otherLayer = null;
                    }
                    else
                    {
                        otherLayer = local_layer;
                    }

                    if ( otherLayer != null )
                    {
                        point = otherLayer.H( layer, point );
                    }
                }
            }
        }

        return point;
    }
}
