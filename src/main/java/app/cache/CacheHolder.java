/*
 * Holds one MutableIntObjectMap that is created at construction and never replaced.
 */
package app.cache;

import androidx.collection.MutableIntObjectMap;

public final class CacheHolder extends Object
{
    public final MutableIntObjectMap cache;

    public CacheHolder()
    {
        this.cache = new MutableIntObjectMap();
    }
}
