/*
 * Holds one j.y_2 that is created at construction and never replaced.
 */
package app.cache;

import j.y_2;

public final class CacheHolder extends Object
{
    public final y_2 cache;

    public CacheHolder()
    {
        this.cache = new y_2();
    }
}
