/*
 * Base type of everything a GatewayStream queues in its inbox: data, headers, a reset or the end
 * marker. It carries nothing itself; receivers tell the kinds apart with instanceof.
 */
package app.proxy;

public abstract class Frame {
}
