/*
 * Thread factory that names each thread by mode, pat-zone for 0 and pat-proxy otherwise. Every
 * thread is a daemon, so these threads never keep the process alive on their own;
 * ZoneManager.scheduler uses mode 0.
 */
package app.proxy;

import java.util.concurrent.ThreadFactory;

public final class DaemonThreadFactory extends Object implements ThreadFactory
{
    public final int mode;

    public DaemonThreadFactory( int mode )
    {
        this.mode = mode;
    }

    @Override
    public final Thread newThread( Runnable runnable )
    {
        Thread value;

        switch ( this.mode )
        {

            case 0:
            {
                Thread thread = new Thread( runnable, "pat-zone" );

                thread.setDaemon( true );

                value = thread;

                break;
            }

            default:
            {
                Thread thread = new Thread( runnable, "pat-proxy" );

                thread.setDaemon( true );

                value = thread;

                break;
            }
        }

        return value;

    }
}
