/*
 * Stands in for a gateway's plain "PTL1" port (SessionPool.connectPlain, PlainConnection), on
 * loopback: after the four bytes PTL1 it reads u16-length frames, the header block (1 ...), body
 * pieces (2 ...) and the end (3), answers with a header block led by :status, body pieces of at
 * most 60000 bytes and the end frame, then closes. A host it does not carry is refused with
 * 4 and a reason.
 */
package servers;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class Ptl1Gateway extends GatewayServer {

    public Ptl1Gateway(GatewaySites sites) throws IOException {
        super(sites);
        start("ptl1-gateway");
    }

    @Override
    protected void serve(Socket socket) {
        try (Socket s = socket) {
            DataInputStream in = new DataInputStream(s.getInputStream());
            DataOutputStream out = new DataOutputStream(s.getOutputStream());
            byte[] magic = new byte[4];
            in.readFully(magic);
            if (!Arrays.equals(magic, "PTL1".getBytes(StandardCharsets.US_ASCII))) {
                return;
            }
            Map<String, String> request = null;
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            while (true) {
                byte[] frame = new byte[in.readUnsignedShort()];
                in.readFully(frame);
                if (frame[0] == 1) {
                    request = GatewaySites.decode(frame, 1);
                } else if (frame[0] == 2) {
                    body.write(frame, 1, frame.length - 1);
                } else if (frame[0] == 3) {
                    break;
                }
            }
            if (request == null || !this.sites.carries(request.get(":name"))) {
                frame(out, "unknown name".getBytes(StandardCharsets.UTF_8), (byte) 4);
                out.flush();
                return;
            }
            Object[] answer = this.sites.answer(request, body.toByteArray());
            byte[] head = GatewaySites.encode((List<String[]>) answer[0]);
            out.writeShort(head.length);
            out.write(head);
            byte[] content = (byte[]) answer[1];
            for (int off = 0; off < content.length; off += 60000) {
                byte[] piece = Arrays.copyOfRange(content, off, Math.min(content.length, off + 60000));
                frame(out, piece, (byte) 2);
            }
            out.writeShort(1);
            out.write(3);
            out.flush();
        } catch (IOException e) {
            // the client went away
        }
    }

    // writes the type byte and the payload as one u16-length frame
    private static void frame(DataOutputStream out, byte[] payload, byte type) throws IOException {
        out.writeShort(payload.length + 1);
        out.write(type);
        out.write(payload);
    }
}
