/*
 * Stands in for the zone-list host: serves a zone list at /v1/zone, signed with an Ed25519 key of
 * its own ("Pat-Signature: ed25519=<base64>", as ZoneList and parseZone check it), with an ETag
 * per version. Its public key is not one of the three built-in signers; a test adds it to
 * NameList.knownListSigners.
 */
package servers;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Map;

import org.bouncycastle.math.ec.rfc8032.Ed25519;

public class ZoneListHost extends ListHost {
    public final byte[] privateKey = new byte[32];
    public final byte[] publicKey = new byte[32];

    public ZoneListHost() throws IOException {
        new SecureRandom().nextBytes(this.privateKey);
        Ed25519.generatePublicKey(this.privateKey, 0, this.publicKey, 0);
    }

    public String signature(byte[] body) {
        byte[] sig = new byte[64];
        Ed25519.sign(this.privateKey, 0, body, 0, body.length, sig, 0);
        return "ed25519=" + Base64.getEncoder().encodeToString(sig);
    }

    // publishes a list; the signature covers exactly these bytes
    public void publish(String json) {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        put("/v1/zone", body, Map.of("Pat-Signature", signature(body), "ETag", "\"" + Integer.toHexString(json.hashCode()) + "\""));
    }
}
