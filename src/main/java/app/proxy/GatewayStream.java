/*
 * One stream inside a Session, identified by streamId, with credit-based flow control in both
 * directions. Writers split data into type 2 frames and block on lock until sendWindow has room,
 * and releaseWindow adds credit and wakes them. Inbound frames arrive through enqueue into inbox
 * and are taken by receive, while consumeWindow reports bytes read back through type 5 frames. A
 * ResetCommand or a closed session ends pending writes with a PtlsException.
 */
package app.proxy;

import java.nio.ByteBuffer;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import app.core.AppHelpersKt;
import kotlin.collections.ArrayDeque;
import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

public final class GatewayStream extends Object
{
    public final Session session;
    public final int streamId;
    /**
     * Guards inbox, sendWindow and resetReason, and is the monitor that receive, write, enqueue
     * and releaseWindow wait on or notify.
     */
    public final Object lock;
    public final ArrayDeque inbox;
    public int sendWindow;
    public volatile boolean closed;
    public volatile String resetReason;
    public int unackedBytes;

    public GatewayStream( Session session, int streamId )
    {
        Intrinsics.checkNotNullParameter( session, "session" );
        this.session = session;
        this.streamId = streamId;
        this.lock = new Object();
        this.inbox = new ArrayDeque();
        // Starting credit of 262144 bytes, before any releaseWindow call.
        this.sendWindow = 262144;
    }

    /**
     * Sends a type 4 frame carrying "cancelled", then queues a local ResetCommand, so blocked
     * readers wake and later writes fail even if the send threw. Send failures go to AppHelpersKt.wrapFailure instead
     * of reaching the caller.
     */
    public static void cancel( GatewayStream stream )
    {
        try
        {
            Session session = stream.session;

            byte[] payload = "cancelled".getBytes( Charsets.UTF_8 );

            Intrinsics.checkNotNullExpressionValue( payload, "getBytes(...)" );

            byte[] frame = PtlsProxyHandler.buildFrame( payload, 4, stream.streamId );

            session.sendFrame( frame );
        }
        catch ( Throwable throwable )
        {
            AppHelpersKt.wrapFailure( throwable );
        }

        stream.enqueue( new ResetCommand( "cancelled" ) );
    }

    /**
     * Batches acknowledgements: one 4-byte big-endian count is sent once at least 131072
     * unacknowledged bytes have built up. For example, reads of 100000 and then 40000 send 140000
     * and reset the counter to zero; smaller totals send nothing yet.
     */
    public final void consumeWindow( int bytes )
            throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, PtlsException
    {
        this.unackedBytes += bytes;

        if ( this.unackedBytes >= 131072 )
        {
            byte[] array = ByteBuffer.allocate( 4 ).putInt( this.unackedBytes ).array();

            Intrinsics.checkNotNullExpressionValue( array, "array(...)" );

            byte[] frame = PtlsProxyHandler.buildFrame( array, 5, this.streamId );

            this.session.sendFrame( frame );

            this.unackedBytes = 0;
        }
    }

    public final void releaseWindow( int bytes )
    {
        synchronized ( this.lock )
        {
            this.sendWindow += bytes;
            Object myLock = this.lock;
            myLock.notifyAll();
        }
    }

    public final Frame receive( long timeoutMillis )
            throws InterruptedException, PtlsException
    {
        synchronized ( this.lock )
        {
            // The deadline is fixed once, so wakeups that find the inbox still empty do not extend
            // the wait.
            long deadline = (timeoutMillis * 1000000) + System.nanoTime();

            while ( true )
            {
                if ( !this.inbox.isEmpty() )
                {
                    Frame data = (Frame) this.inbox.removeFirst();

                    // EmptyFrame.instance sets closed, and it is still returned to the caller.
                    if ( data == EmptyFrame.instance )
                    {
                        this.closed = true;
                    }

                    return data;
                }

                // A timeout of 0 waits with no limit until enqueue notifies.
                if ( timeoutMillis == 0 )
                {
                    this.lock.wait();
                }
                else
                {
                    // Remaining time under 1 ms truncates to 0 and counts as expired.
                    long me = (deadline - System.nanoTime()) / 1000000;

                    if ( me <= 0 )
                    {
                        throw new PtlsException( "the gateway didn't answer in time", 0 );
                    }

                    this.lock.wait( me );
                }
            }
        }
    }

    public final void enqueue( Frame frame )
    {
        synchronized ( this.lock )
        {
            boolean isError = frame instanceof ResetCommand;

            boolean flag1 = false;

            if ( isError )
            {
                // Only the first reset reason is kept; later ResetCommands are still queued.
                if ( this.resetReason == null )
                {
                    flag1 = true;
                }

                if ( flag1 )
                {
                    this.resetReason = ((ResetCommand) frame).text;
                }
            }

            this.inbox.addLast( frame );
            this.lock.notifyAll();
        }
    }

    public final void write( byte[] data, int length )
    {
        try
        {
            Intrinsics.checkNotNullParameter( data, "data" );

            int offset = 0;

            while ( offset < length )
            {
                int chunk;

                synchronized ( this.lock )
                {
                    // Each chunk gets its own 90-second limit to wait for credit.
                    long deadline = System.nanoTime() + 90000000000L;

                    // The loop also exits on a reset or a session close, and the checks below test
                    // the session first, so a closed session takes precedence.
                    while ( this.sendWindow <= 0 && this.resetReason == null && !this.session.closed )
                    {
                        long me = (deadline - System.nanoTime()) / 1000000;
                        if ( me <= 0 )
                        {

                            throw new PtlsException
                                    (
                                            "the gateway made no room", 0
                                    );
                        }
                        this.lock.wait( me );
                    }

                    if ( this.session.closed )
                    {
                        throw new PtlsException( "the gateway stopped the request: its session had closed", 0 );
                    }

                    if ( this.resetReason != null )
                    {
                        String why = this.resetReason;
                        Intrinsics.checkNotNull( why );
                        why = StringsKt.take( why, 80 );

                        // An empty reason is replaced by fixed text so the message never ends in
                        // empty parentheses.
                        if ( why.length() == 0 )
                        {
                            why = "no reason given";
                        }
                        throw new PtlsException( "the gateway stopped the request (" + why + ")" );
                    }

                    // A chunk is at most 16384 bytes and never more than the credit; for example,
                    // 40000 bytes with full credit go out as 16384, 16384 and 7232, leaving
                    // 222144.
                    chunk = Math.min( length - offset, Math.min( sendWindow, 16384 ) );

                    sendWindow -= chunk;
                }

                // The frame is built and sent outside lock, so releaseWindow and enqueue are not
                // held up by the send.
                byte[] frame = PtlsProxyHandler.buildFrame( ArraysKt.copyOfRange( data, offset, offset + chunk ), 2, this.streamId );

                this.session.sendFrame( frame );

                offset += chunk;
            }
        }
        catch ( Throwable throwable )
        {
            // Checked exceptions such as PtlsException and InterruptedException escape unchanged
            // without being declared.
            throw sneakyThrow( throwable );
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow( Throwable thrown ) throws T
    {
        throw (T) thrown;
    }
}
