/*
 * Frame that carries a reset reason; GatewayStream.enqueue stores the text of the first one it
 * sees as resetReason.
 */
package app.proxy;

public final class ResetCommand extends Frame
{
    public final String text;

    public ResetCommand( String text )
    {
        this.text = text;
    }

    @Override
    public final String toString()
    {
        return "RESET " + this.text;
    }
}
