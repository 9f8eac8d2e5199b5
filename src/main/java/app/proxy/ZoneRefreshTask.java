/*
 * Runnable whose behavior depends on the mode given at construction.
 */
package app.proxy;

public final class ZoneRefreshTask extends Object implements Runnable
{
    public final int mode;

    public ZoneRefreshTask( int mode )
    {
        this.mode = mode;
    }

    @Override
    public final void run()
    {
        switch ( this.mode )
        {

            case 0:
            {
                ZoneManager zoneManager = ZoneManager.instance;

                break;
            }

            default:
            {
                // Any mode other than 0 refreshes the zone data from ZoneManager.requireZones().
                // It calls ZoneManager.notifyListeners only when refresh reports a change, and it
                // throws if zones has not been set yet.
                ZoneManager zoneManager = ZoneManager.instance;

                if ( ZoneManager.requireZones().refresh() )
                {
                    ZoneManager.notifyListeners();
                }

                break;
            }
        }
    }
}
