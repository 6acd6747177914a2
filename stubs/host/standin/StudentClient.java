/*
 * A second classroom client (a student's), speaking the socket protocol directly (see Wire):
 * it logs in to the stand-in classroom server, joins a class, sends class messages and keeps
 * every frame it receives.
 */
package standin;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class StudentClient implements AutoCloseable {
    public final long uid;
    private final Socket socket;
    private final OutputStream out;
    private long cid;
    /** Every frame received, in order. */
    public final List<Wire.Frame> received = new CopyOnWriteArrayList<>();

    public StudentClient(int port, long uid) throws IOException {
        this.uid = uid;
        socket = new Socket("127.0.0.1", port);
        out = socket.getOutputStream();
        InputStream in = socket.getInputStream();
        Thread reader = new Thread(() -> {
            try {
                for (Wire.Frame f = Wire.read(in); f != null; f = Wire.read(in)) received.add(f);
            } catch (IOException ignored) {
                // closed
            }
        }, "student-client");
        reader.setDaemon(true);
        reader.start();
        send(ClassroomServer.LOGIN, new Wire.Body().i32(81).str("student").str("").i8(0).bytes());
        send(ClassroomServer.UID, new Wire.Body().i8(0).str(String.valueOf(uid)).i32(0).i8(0).str("").bytes());
    }

    public void join(long cid, String name) throws IOException {
        this.cid = cid;
        send(ClassroomServer.JOIN, new Wire.Body().i64(cid).i64(cid).i32((int) cid).i32(0).i32(1).str(name)
                .str(new String(new byte[]{8, 12}, StandardCharsets.ISO_8859_1))
                .str("{\"user\":{\"role\":\"0\",\"uid\":" + uid + "}}").bytes());
    }

    /** A class chat line, as a 1:1 class sends it. */
    public void chat(String text) throws IOException {
        byte[] ext = "ft=|cr=0".getBytes(StandardCharsets.UTF_8);
        send(ClassroomServer.TEXT, new Wire.Body().i64(cid).i64(System.currentTimeMillis() / 1000)
                .str(new String(ext, StandardCharsets.UTF_8)).str(text).bytes());
    }

    /** A page turn of document cid to page. */
    public void turnPage(int page) throws IOException {
        send(ClassroomServer.PAGE, new Wire.Body().i64(cid).i64(System.currentTimeMillis()).i8(0).i16(page)
                .i16(0).str("").bytes());
    }

    /**
     * A whiteboard record adding one line (schema 4) with the given id, drawn on a canvasWidth x
     * canvasHeight canvas through the points x0, y0, x1, y1, ... (little-endian, as the app packs
     * strokes).
     */
    public void drawLine(int idHigh, int idLow, int canvasWidth, int canvasHeight, int... xy) throws IOException {
        java.nio.ByteBuffer data = java.nio.ByteBuffer.allocate(1 + 10 + 4 + 1 + 3 + 2 + 8 + 4 + xy.length * 2)
                .order(java.nio.ByteOrder.LITTLE_ENDIAN);
        data.put((byte) 4).put(new byte[10]).putShort((short) canvasWidth).putShort((short) canvasHeight)
                .put((byte) 3).put(new byte[]{(byte) 0xFF, 0, 0}).put(new byte[2]).put(new byte[8]).putInt(xy.length / 2);
        for (int v : xy) data.putShort((short) v);
        send(ClassroomServer.RECORD, new Wire.Body().i64(cid).i32(0).i32(0).i8(1).i32(1)
                .i32(idHigh).i32(idLow).i32(data.capacity()).raw(data.array()).bytes());
    }

    /** A class "magic" message, such as a star count (type 131, {"num":n}). */
    public void magic(int type, String json) throws IOException {
        send(ClassroomServer.MAGIC, new Wire.Body().i64(cid).i8(type).str(json).bytes());
    }

    public void leave() throws IOException {
        send(ClassroomServer.LEAVE, new Wire.Body().i64(cid).i64(cid).i64(cid).bytes());
    }

    public void send(int cmd, byte[] body) throws IOException {
        Wire.send(out, cmd, uid, body);
    }

    /** The first received frame with this command, waiting up to timeoutMs. */
    public Wire.Frame await(int cmd, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            for (Wire.Frame f : received) if (f.cmd == cmd) return f;
            Thread.sleep(20);
        }
        return null;
    }

    @Override
    public void close() throws IOException {
        socket.close();
    }
}
