package lasabus;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the native liblasabus.so behind com.quavador.lasaBus: a small TCP message bus.
 *
 * Wire format (both ways): a frame is an int part count, then per part an int length and the
 * bytes. A client's first frame holds its name. Client frames are [type, topic, data...] with type
 * publish, publishsticky, removesticky or request, or [subscribe|unsubscribe, topic...]. The
 * server hands them to the callback (event 1, 13, 14, 2 with the frame; 11, 12 with the topics)
 * and sends a client the frames posted on topics it subscribed to, and the responses addressed to
 * it. Only loopback addresses are served.
 */
public final class NativeBus {

    /** Receives bus events, in the shape of lasaBus.lasa_callback.receive. */
    public interface Receiver {
        int receive(long busId, int event, String clientName, byte[][] params);
    }

    public static final int EV_PUBLISH = 1;
    public static final int EV_REQUEST = 2;
    public static final int EV_SUBSCRIBE = 11;
    public static final int EV_UNSUBSCRIBE = 12;
    public static final int EV_PUBLISHSTICKY = 13;
    public static final int EV_REMOVESTICKY = 14;

    private static final AtomicLong IDS = new AtomicLong();
    private static final Map<Long, Server> SERVERS = new ConcurrentHashMap<>();
    private static final Map<Long, Client> CLIENTS = new ConcurrentHashMap<>();

    private NativeBus() {
    }

    static void writeFrame(DataOutputStream out, byte[][] parts) throws IOException {
        synchronized (out) {
            out.writeInt(parts.length);
            for (byte[] part : parts) {
                byte[] p = part != null ? part : new byte[0];
                out.writeInt(p.length);
                out.write(p);
            }
            out.flush();
        }
    }

    static byte[][] readFrame(DataInputStream in) throws IOException {
        int count = in.readInt();
        byte[][] parts = new byte[count][];
        for (int i = 0; i < count; i++) {
            parts[i] = new byte[in.readInt()];
            in.readFully(parts[i]);
        }
        return parts;
    }

    static InetSocketAddress addressOf(String url) throws IOException {
        String hostPort = url;
        if (url.trim().startsWith("{")) {
            int at = url.indexOf("\"url\"");
            int start = url.indexOf('"', url.indexOf(':', at) + 1) + 1;
            hostPort = url.substring(start, url.indexOf('"', start));
        }
        int colon = hostPort.lastIndexOf(':');
        InetAddress host = InetAddress.getByName(hostPort.substring(0, colon));
        if (!host.isLoopbackAddress()) {
            throw new IOException("only loopback is served: " + hostPort);
        }
        return new InetSocketAddress(host, Integer.parseInt(hostPort.substring(colon + 1)));
    }

    // ---------------------------------------------------------------- server

    static final class Server {
        final long id;
        final Receiver receiver;
        final ServerSocket socket;
        final Map<String, Connection> connections = new ConcurrentHashMap<>();
        final Map<String, byte[][]> stickies = new LinkedHashMap<>();

        Server(long id, Receiver receiver, ServerSocket socket) {
            this.id = id;
            this.receiver = receiver;
            this.socket = socket;
        }

        void acceptLoop() {
            while (!socket.isClosed()) {
                try {
                    final Socket s = socket.accept();
                    new Thread(() -> serve(s), "lasabus-conn").start();
                } catch (IOException e) {
                    return;
                }
            }
        }

        void serve(Socket s) {
            Connection conn = null;
            try {
                DataInputStream in = new DataInputStream(s.getInputStream());
                conn = new Connection(new String(readFrame(in)[0]), s);
                connections.put(conn.name, conn);
                while (true) {
                    byte[][] frame = readFrame(in);
                    if (frame.length == 0) {
                        continue;
                    }
                    String type = new String(frame[0]);
                    byte[][] rest = Arrays.copyOfRange(frame, 1, frame.length);
                    switch (type) {
                        case "subscribe":
                            subscribe(conn, rest);
                            receiver.receive(id, EV_SUBSCRIBE, conn.name, rest);
                            break;
                        case "unsubscribe":
                            for (byte[] t : rest) {
                                conn.topics.remove(new String(t));
                            }
                            receiver.receive(id, EV_UNSUBSCRIBE, conn.name, rest);
                            break;
                        case "publish":
                            receiver.receive(id, EV_PUBLISH, conn.name, frame);
                            break;
                        case "publishsticky":
                            receiver.receive(id, EV_PUBLISHSTICKY, conn.name, frame);
                            break;
                        case "removesticky":
                            receiver.receive(id, EV_REMOVESTICKY, conn.name, frame);
                            break;
                        case "request":
                            receiver.receive(id, EV_REQUEST, conn.name, frame);
                            break;
                        default:
                            break;
                    }
                }
            } catch (IOException e) {
                // connection closed
            } finally {
                if (conn != null) {
                    connections.remove(conn.name, conn);
                }
                try {
                    s.close();
                } catch (IOException ignored) {
                }
            }
        }

        void subscribe(Connection conn, byte[][] topics) throws IOException {
            List<byte[][]> due = new ArrayList<>();
            synchronized (stickies) {
                for (byte[] t : topics) {
                    String topic = new String(t);
                    conn.topics.add(topic);
                    if (stickies.containsKey(topic)) {
                        due.add(stickies.get(topic));
                    }
                }
            }
            for (byte[][] frame : due) {
                conn.send(frame);
            }
        }

        int post(byte[][] frame) {
            if (frame == null || frame.length < 2) {
                return -1;
            }
            String type = new String(frame[0]);
            String topic = new String(frame[1]);
            synchronized (stickies) {
                if ("publishsticky".equals(type)) {
                    stickies.put(topic, frame);
                } else if ("removesticky".equals(type)) {
                    stickies.remove(topic);
                    return 0;
                }
            }
            for (Connection conn : connections.values()) {
                if (conn.topics.contains(topic)) {
                    try {
                        conn.send(frame);
                    } catch (IOException e) {
                        connections.remove(conn.name, conn);
                    }
                }
            }
            return 0;
        }

        int send(String clientName, byte[][] frame) {
            Connection conn = connections.get(clientName);
            if (conn == null) {
                return -1;
            }
            try {
                conn.send(frame);
                return 0;
            } catch (IOException e) {
                return -1;
            }
        }

        void close() {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
            for (Connection conn : connections.values()) {
                conn.close();
            }
            connections.clear();
        }
    }

    static final class Connection {
        final String name;
        final Socket socket;
        final DataOutputStream out;
        final Set<String> topics = ConcurrentHashMap.newKeySet();

        Connection(String name, Socket socket) throws IOException {
            this.name = name;
            this.socket = socket;
            this.out = new DataOutputStream(socket.getOutputStream());
        }

        void send(byte[][] frame) throws IOException {
            writeFrame(out, frame);
        }

        void close() {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    /** Opens a server on the url ("host:port" or {"url":"host:port"}); returns its id or -1. */
    public static long serverNew(String url, Receiver receiver) {
        try {
            ServerSocket socket = new ServerSocket();
            socket.setReuseAddress(true);
            socket.bind(addressOf(url));
            final Server server = new Server(IDS.incrementAndGet(), receiver, socket);
            SERVERS.put(server.id, server);
            Thread accept = new Thread(server::acceptLoop, "lasabus-server-" + server.id);
            accept.setDaemon(true);
            accept.start();
            return server.id;
        } catch (IOException | RuntimeException e) {
            return -1;
        }
    }

    public static int serverPost(long id, byte[][] frame) {
        Server server = SERVERS.get(id);
        return server == null ? -1 : server.post(frame);
    }

    public static int serverSend(long id, String clientName, byte[][] frame) {
        Server server = SERVERS.get(id);
        return server == null ? -1 : server.send(clientName, frame);
    }

    public static int serverDelete(long id) {
        Server server = SERVERS.remove(id);
        if (server == null) {
            return -1;
        }
        server.close();
        return 0;
    }

    // ---------------------------------------------------------------- client

    static final class Client {
        final long id;
        final Socket socket;
        final DataOutputStream out;
        final SynchronousQueue<byte[][]> responses = new SynchronousQueue<>();

        Client(long id, Socket socket) throws IOException {
            this.id = id;
            this.socket = socket;
            this.out = new DataOutputStream(socket.getOutputStream());
        }
    }

    /** Connects a client named after its id; pushed frames go to the receiver as event 1. */
    public static long clientNew(String url, final Receiver receiver) {
        try {
            Socket socket = new Socket();
            socket.connect(addressOf(url), 3000);
            final Client client = new Client(IDS.incrementAndGet(), socket);
            writeFrame(client.out, new byte[][]{("client-" + client.id).getBytes()});
            CLIENTS.put(client.id, client);
            Thread reader = new Thread(() -> {
                try {
                    DataInputStream in = new DataInputStream(client.socket.getInputStream());
                    while (true) {
                        byte[][] frame = readFrame(in);
                        if (frame.length > 0 && "response".equals(new String(frame[0]))) {
                            client.responses.offer(frame, 5, TimeUnit.SECONDS);
                        } else if (receiver != null) {
                            receiver.receive(client.id, EV_PUBLISH, "server", frame);
                        }
                    }
                } catch (IOException | InterruptedException e) {
                    // closed
                }
            }, "lasabus-client-" + client.id);
            reader.setDaemon(true);
            reader.start();
            return client.id;
        } catch (IOException e) {
            return -1;
        }
    }

    public static int clientPost(long id, byte[][] frame) {
        Client client = CLIENTS.get(id);
        if (client == null) {
            return -1;
        }
        try {
            writeFrame(client.out, frame);
            return 0;
        } catch (IOException e) {
            return -1;
        }
    }

    /** Sends a request frame and waits up to 5 s for the response frame; null on timeout. */
    public static byte[][] clientCall(long id, byte[][] frame) {
        Client client = CLIENTS.get(id);
        if (client == null || clientPost(id, frame) != 0) {
            return null;
        }
        try {
            return client.responses.poll(5, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return null;
        }
    }

    public static int clientDelete(long id) {
        Client client = CLIENTS.remove(id);
        if (client == null) {
            return -1;
        }
        try {
            client.socket.close();
        } catch (IOException ignored) {
        }
        return 0;
    }

    /** Joins the parts into one buffer in the frame format. */
    public static byte[] encode(byte[][] parts) {
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        try {
            writeFrame(new DataOutputStream(bytes), parts);
        } catch (IOException e) {
            return null;
        }
        return bytes.toByteArray();
    }

    public static byte[][] decode(byte[] buffer) {
        try {
            return readFrame(new DataInputStream(new java.io.ByteArrayInputStream(buffer)));
        } catch (IOException e) {
            return null;
        }
    }

}
