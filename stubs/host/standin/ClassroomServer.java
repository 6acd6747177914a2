/*
 * Stand-in for the classroom load balancer and "svc" classroom server (the real ones can't be
 * had), on 127.0.0.1. It speaks the protocol as the client does (see Wire): the first frame of a
 * connection is either a load-balancer request, answered with this server's own address, or the
 * login of a session. Sessions get login, uid and report-interval replies and heartbeat acks; a
 * second login with the same uid forces the first one offline. Joining a class answers with the
 * class (the members that joined it and the students the server was given) and its media-SDK
 * list; leaving, sub-class enter/leave, shared keys, hands and online counts are kept per class,
 * H5 courseware items added are given ids and their sender is told them,
 * and class messages (chat, whiteboard records, page turns, stars/magic, H5 data) are relayed to
 * the other members. The operator's side: addStudent, refuse, pushAssignment, expireClass.
 * Start alone: java standin.ClassroomServer [port, 6000 by default]; clients reach it through
 * the app's debug server list (flutter.debug_model = true, flutter.debug_svc = 127.0.0.1).
 */
package standin;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public final class ClassroomServer {
    // client -> server
    static final int LB_REQUEST = 0x100010, LOGIN = 0x110011, UID = 0x110012, LOGIN_DONE = 0x110015;
    static final int HEARTBEAT = 0x110001, INTERVAL = 0x130026, JOIN = 0x130113, PING = 0x130012;
    static final int LEAVE = 0x130013, TEXT = 0x130016, CLASS_CHAT = 0x132005, RECORD = 0x130017;
    static final int PAGE = 0x130019, MAGIC = 0x13002F, KEYS_ADD = 0x1300F9, KEYS_DEL = 0x1300FA;
    static final int HAND_UP = 0x130120, HAND_DOWN = 0x130121, SDK_LIST = 0x13011C;
    static final int SUB_ENTER = 0x132001, SUB_LEAVE = 0x132003, ONLINE = 0x132030;
    static final int PUSH_REPORT = 0x190057, PUSH_PULL = 0x190058, WB_ADD = 0x130157, CL_ADD = 0x130151;
    // server -> client
    static final int FORCED_OFF = 0x110014, JOINED = 0x130110, MEMBER_IN = 0x130011, MEMBER_OUT = 0x130014;
    static final int SDKS = 0x13011D, KEYS_SET = 0x1300F8, HANDS = 0x130125, SUB_IN = 0x132002;
    static final int SUB_OUT = 0x132004, PUSH = 0x190056, EXPIRED = 0x130021;
    /** H5 courseware commands relayed to the other members, request -> what they receive. */
    static final Map<Integer, Integer> H5_RELAY = Map.of(0x13014C, 0x13014D, 0x13014E, 0x13014F);
    /** An H5 notice: sent as class, length, text; received as class, sender, text. */
    static final int NOTICE = 0x1300F0, NOTICE_OUT = 0x1300F1;

    /** A member of a class, online through a session or given to the server. */
    static final class Member {
        final long uid;
        final String name;
        final int role;

        Member(long uid, String name, int role) {
            this.uid = uid;
            this.name = name;
            this.role = role;
        }
    }

    static final class Room {
        final Map<Long, Member> members = new LinkedHashMap<>();
        final Map<String, String[]> keys = new LinkedHashMap<>();
        final List<Long> hands = new ArrayList<>();
        byte[] sdks;
    }

    final class Session {
        final Socket socket;
        final OutputStream out;
        long uid;
        long cid;
        Member member;
        volatile int heartbeats;
        final List<long[]> pending = new ArrayList<>();

        Session(Socket socket) throws IOException {
            this.socket = socket;
            this.out = socket.getOutputStream();
        }

        void send(int cmd, byte[] body) {
            sendFrom(cmd, 0, body);
        }

        void sendFrom(int cmd, long source, byte[] body) {
            try {
                Wire.send(out, cmd, source, body);
            } catch (IOException ignored) {
                // the peer is gone; its reader ends the session
            }
        }
    }

    private final ServerSocket server;
    private final Map<Long, Room> rooms = new ConcurrentHashMap<>();
    private final List<Session> sessions = new CopyOnWriteArrayList<>();
    private final Set<Long> refused = ConcurrentHashMap.newKeySet();
    private final Map<Long, List<String[]>> assignments = new ConcurrentHashMap<>();
    private final AtomicInteger itemIds = new AtomicInteger();
    private long nextSeq = 1;
    /** Report interval, in seconds, told to each session. */
    public volatile int intervalSeconds = 20;
    /** Every frame received, for the operator to look at. */
    public final List<Wire.Frame> received = new CopyOnWriteArrayList<>();

    private static ClassroomServer shared;

    /**
     * One server per JVM, on the port from system property standin.classroom.port (6000 by
     * default, the first port the client's server list tries).
     */
    public static synchronized ClassroomServer shared() {
        if (shared == null) {
            try {
                shared = new ClassroomServer(Integer.getInteger("standin.classroom.port", 6000));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return shared;
    }

    public ClassroomServer(int port) throws IOException {
        server = new ServerSocket();
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port));
        Thread accept = new Thread(this::acceptLoop, "classroom-standin");
        accept.setDaemon(true);
        accept.start();
    }

    public int port() {
        return server.getLocalPort();
    }

    public void close() throws IOException {
        server.close();
        for (Session s : sessions) s.socket.close();
    }

    // ---- the operator's side ----

    /** A student who is in class cid before anyone joins. */
    public synchronized void addStudent(long cid, long uid, String name) {
        room(cid).members.put(uid, new Member(uid, name, 0));
    }

    /** Logins of uid are answered with a non-zero code until allow(uid). */
    public void refuse(long uid) {
        refused.add(uid);
    }

    public void allow(long uid) {
        refused.remove(uid);
    }

    /** Queues a chat-type assignment message {datatype, datatext} for uid and pushes it. */
    public void pushAssignment(long uid, int datatype, String datatext) {
        String other = Base64.getEncoder().encodeToString(
                ("{\"datatype\":" + datatype + ",\"datatext\":\"" + datatext + "\"}").getBytes());
        queueAssignment(uid, 2, "{\"type\":\"13\",\"other\":\"" + other + "\"}");
    }

    /** Queues a weak-network notice about a student for uid and pushes it. */
    public void pushWeakNet(long uid, int courseType) {
        queueAssignment(uid, 5, "{\"course_type\":" + courseType + "}");
    }

    /** Tells every member of class cid that it expires at expDate. */
    public void expireClass(long cid, long expDate, long packetId) {
        byte[] body = new Wire.Body().i64(cid).i64(expDate).i8(0).i32(0).i32(0).i32(0).i32(0)
                .i64(packetId).bytes();
        for (Session s : members(cid, null)) s.send(EXPIRED, body);
    }

    /** The heartbeats received from uid's newest session. */
    public int heartbeats(long uid) {
        int beats = 0;
        for (Session s : sessions) if (s.uid == uid) beats = s.heartbeats;
        return beats;
    }

    /** Whether uid has a session in class cid. */
    public boolean inClass(long cid, long uid) {
        for (Session s : members(cid, null)) if (s.uid == uid) return true;
        return false;
    }

    // ---- connections ----

    private void acceptLoop() {
        while (!server.isClosed()) {
            try {
                Socket socket = server.accept();
                Thread t = new Thread(() -> serve(socket), "classroom-standin-session");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket socket) {
        Session session = null;
        try {
            session = new Session(socket);
            Wire.Frame frame = Wire.read(socket.getInputStream());
            if (frame == null) return;
            if (frame.cmd == LB_REQUEST) {
                // this server is also the classroom server the balancer hands out
                session.send(LB_REQUEST, new Wire.Body().i32(0).i32(1).raw(new byte[]{127, 0, 0, 1})
                        .i32(1).i16(port()).bytes());
                return;
            }
            sessions.add(session);
            while (frame != null) {
                received.add(frame);
                handle(session, frame);
                frame = Wire.read(socket.getInputStream());
            }
        } catch (IOException e) {
            // connection dropped
        } finally {
            if (session != null) {
                sessions.remove(session);
                synchronized (this) {
                    if (session.member != null) leave(session);
                }
            }
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    private synchronized void handle(Session s, Wire.Frame f) throws IOException {
        Wire.Reader in = f.reader();
        switch (f.cmd) {
            case LOGIN:
                s.uid = f.source;
                if (refused.contains(s.uid)) {
                    s.send(LOGIN, new Wire.Body().i32(1).bytes());
                    return;
                }
                for (Session other : sessions) {
                    if (other != s && other.uid == s.uid) {
                        other.send(FORCED_OFF, null);
                        other.socket.close();
                    }
                }
                s.send(LOGIN, new Wire.Body().i32(0).bytes());
                break;
            case UID:
                s.send(UID, new Wire.Body().i32(0).bytes());
                break;
            case INTERVAL:
                s.send(INTERVAL, new Wire.Body().i32(intervalSeconds).bytes());
                break;
            case HEARTBEAT:
                s.heartbeats++;
                s.send(HEARTBEAT, null);
                break;
            case JOIN:
                join(s, in);
                break;
            case LEAVE:
                if (s.member != null) leave(s);
                break;
            case TEXT:
            case CLASS_CHAT:
            case RECORD:
            case PAGE:
                relay(s, f.cmd, f.body);
                break;
            case MAGIC:
                if (f.body.length > 1) {
                    long cid = in.i64();
                    int type = in.i8();
                    relay(s, MAGIC, new Wire.Body().i64(cid).i64(s.uid).i8(type).str(in.str()).bytes());
                }
                break;
            case KEYS_ADD:
            case KEYS_DEL:
                keys(s, f.cmd, in);
                break;
            case HAND_UP:
            case HAND_DOWN:
                hands(s, f.cmd == HAND_UP);
                break;
            case WB_ADD:
            case CL_ADD: {
                // the courseware items get ids of the server's, and the sender is told them
                Wire.Body back = new Wire.Body().i32(0).i64(in.i64()).i16(in.i16()).i8(in.i8()).i16(in.i16());
                int count = in.i16();
                back.i16(count);
                for (int i = 0; i < count; i++) {
                    back.i32(itemIds.incrementAndGet()).i32(in.i32()).str(in.str()).i16(0);
                    in.i16();
                }
                s.send(f.cmd, back.bytes());
                break;
            }
            case SDK_LIST: {
                in.i64();
                byte[] list = new byte[Math.max(0, in.i8() - 1)];
                in.buffer.get(list);
                room(s.cid).sdks = list;
                for (Session m : members(s.cid, null)) sendSdks(m);
                break;
            }
            case SUB_ENTER:
            case SUB_LEAVE:
                subClass(s, f.cmd == SUB_ENTER, in);
                break;
            case ONLINE:
                s.send(ONLINE, new Wire.Body().i32(0).i8(in.i8()).i64(in.i64())
                        .i32(members(s.cid, null).size()).i32(0).i32(0).bytes());
                break;
            case PUSH_REPORT: {
                int count = in.i8();
                List<String[]> queue = assignments.computeIfAbsent(s.uid, k -> new ArrayList<>());
                for (int i = 0; i < count; i++) {
                    String seq = String.valueOf(in.i64());
                    queue.removeIf(m -> m[0].equals(seq));
                }
                break;
            }
            case PUSH_PULL:
                pushPage(s);
                break;
            case NOTICE: {
                long cid = in.i64();
                byte[] text = new byte[in.i32()];
                in.buffer.get(text);
                relay(s, NOTICE_OUT, new Wire.Body().i64(cid).i64(s.uid)
                        .str(new String(text, java.nio.charset.StandardCharsets.UTF_8)).bytes());
                break;
            }
            default:
                Integer relayed = H5_RELAY.get(f.cmd);
                if (relayed != null) relay(s, relayed, f.body);
                break;
        }
    }

    private void join(Session s, Wire.Reader in) {
        long cid = in.i64();
        in.i64();
        in.i32();
        in.i32();
        in.i32();
        String name = in.str();
        byte[] sdks = new byte[in.i32() - 1];
        in.buffer.get(sdks);
        in.i8();
        String custom = in.str();
        int role = custom.contains("\"role\":\"1\"") ? 1 : 0;
        Room room = room(cid);
        // the first one in an empty class brings its SDK list
        if (room.sdks == null || members(cid, s).isEmpty()) room.sdks = sdks;
        s.cid = cid;
        s.member = new Member(s.uid, name, role);
        room.members.put(s.uid, s.member);

        Wire.Body body = new Wire.Body().i32(0).i64(cid).i64(cid).i64(cid).str("Stand-in school")
                .str("Class " + cid).i32((int) (System.currentTimeMillis() / 1000)).i8(1).i8(0)
                .i64(0).i64(0).i64(s.uid).i8(1).str(name).i64(s.uid).i8(1).str(name).i32(0)
                .i32(room.members.size());
        for (Member m : room.members.values()) {
            body.i64(m.uid).str(m.name).i8(1).i8(1).i8(m.role).i8(0).i8(1);
        }
        s.send(JOINED, body.i32(0).bytes());
        sendSdks(s);
        byte[] notice = new Wire.Body().i64(cid).i64(cid).i64(cid).i64(s.uid).str(name).i8(1).i8(1)
                .i64(role).i8(0).i8(1).i32(0).str("").i64(System.currentTimeMillis()).bytes();
        for (Session m : members(cid, s)) m.send(MEMBER_IN, notice);
    }

    private void leave(Session s) {
        Room room = room(s.cid);
        room.members.remove(s.uid);
        byte[] notice = new Wire.Body().i64(s.cid).i64(s.cid).i64(s.cid).i64(s.uid).str(s.member.name)
                .i8(1).i64(s.member.role).bytes();
        for (Session m : members(s.cid, s)) m.send(MEMBER_OUT, notice);
        s.member = null;
    }

    private void sendSdks(Session s) {
        byte[] sdks = room(s.cid).sdks;
        s.send(SDKS, new Wire.Body().i64(s.cid).i64(s.uid).i8(sdks.length).raw(sdks).bytes());
    }

    private void keys(Session s, int cmd, Wire.Reader in) {
        long cid = in.i64();
        int count = in.i16();
        Room room = room(cid);
        Wire.Body reply = new Wire.Body().i32(0).i64(cid).i16(count);
        Wire.Body others = new Wire.Body().i64(cid).i8(cmd == KEYS_ADD ? 1 : 2).i16(count);
        for (int i = 0; i < count; i++) {
            String key = in.str();
            String value = cmd == KEYS_ADD ? in.str() : "";
            if (cmd == KEYS_ADD) {
                room.keys.put(key, new String[]{value, String.valueOf(s.uid)});
                reply.str(key).str(value);
            } else {
                room.keys.remove(key);
                reply.str(key);
            }
            others.str(key).str(value).i64(s.uid);
        }
        s.send(cmd, reply.bytes());
        for (Session m : members(cid, s)) m.sendFrom(KEYS_SET, s.uid, others.bytes());
    }

    private void hands(Session s, boolean up) {
        List<Long> hands = room(s.cid).hands;
        hands.remove(s.uid);
        if (up) hands.add(s.uid);
        s.send(HAND_UP, new Wire.Body().i32(0).bytes());
        Wire.Body body = new Wire.Body().i64(s.cid).i8(up ? 1 : 0).i64(s.uid).i32(1).i8(0).i32(hands.size());
        for (long uid : hands) {
            Member m = room(s.cid).members.get(uid);
            body.i64(uid).str(m == null ? "" : m.name);
        }
        for (Session m : members(s.cid, s)) m.sendFrom(HANDS, s.uid, body.bytes());
    }

    private void subClass(Session s, boolean enter, Wire.Reader in) {
        long sid = in.i64();
        long cid = in.i64();
        int count = in.i32();
        List<Long> subs = new ArrayList<>();
        for (int i = 0; i < count; i++) subs.add(in.i64());
        long course = in.i64();
        Wire.Body reply = new Wire.Body().i32(0).i64(sid).i64(cid).i32(subs.size());
        for (long sub : subs) reply.i64(sub);
        reply.i64(course);
        if (enter) {
            reply.i32(1).i64(s.uid).i8(1).str(s.member == null ? "" : s.member.name).i32(0);
        }
        s.send(enter ? SUB_ENTER : SUB_LEAVE, reply.bytes());
        long sub = subs.isEmpty() ? 0 : subs.get(0);
        Wire.Body notice = new Wire.Body().i64(sid).i64(cid).i64(sub).i64(course).i64(s.uid);
        if (enter) notice.str(s.member == null ? "" : s.member.name).i8(s.member == null ? 0 : s.member.role).i8(1).i8(1);
        for (Session m : members(cid, s)) m.send(enter ? SUB_IN : SUB_OUT, notice.bytes());
    }

    private void queueAssignment(long uid, int type, String content) {
        synchronized (this) {
            assignments.computeIfAbsent(uid, k -> new ArrayList<>())
                    .add(new String[]{String.valueOf(nextSeq++), String.valueOf(type), content});
        }
        for (Session s : sessions) if (s.uid == uid) pushPage(s);
    }

    /** One message a page; hasMore tells the client to pull the next one. */
    private synchronized void pushPage(Session s) {
        List<String[]> queue = assignments.computeIfAbsent(s.uid, k -> new ArrayList<>());
        if (queue.isEmpty()) return;
        String[] m = queue.get(0);
        s.send(PUSH, new Wire.Body().i8(queue.size() > 1 ? 1 : 0).i8(1).i64(Long.parseLong(m[0]))
                .i16(Integer.parseInt(m[1])).i16(0).i32(0).i64(System.currentTimeMillis()).i64(0)
                .str(m[2]).str("").bytes());
    }

    private void relay(Session from, int cmd, byte[] body) {
        for (Session m : members(from.cid, from)) m.sendFrom(cmd, from.uid, body);
    }

    private synchronized Room room(long cid) {
        return rooms.computeIfAbsent(cid, k -> new Room());
    }

    /** The sessions in class cid, but not except. */
    private List<Session> members(long cid, Session except) {
        List<Session> list = new ArrayList<>();
        for (Session s : sessions) if (s.member != null && s.cid == cid && s != except) list.add(s);
        return list;
    }

    public static void main(String[] args) throws IOException {
        ClassroomServer server = new ClassroomServer(args.length > 0 ? Integer.parseInt(args[0]) : 6000);
        System.out.println("classroom stand-in on 127.0.0.1:" + server.port());
    }
}
