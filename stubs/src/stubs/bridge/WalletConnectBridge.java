/*
 * Stands in for the WalletConnect v1 bridge server (the relay named by a wc: URI's "bridge" parameter).
 * JDK only: a minimal WebSocket server (RFC 6455 handshake, text/ping/close frames) on loopback.
 *
 * Clients send {"topic","type":"sub"|"pub","payload","silent"} text frames. "sub" subscribes the
 * connection to a topic and delivers what was published there while nobody listened; "pub" relays the
 * frame to every other subscriber of the topic, or keeps it until another connection subscribes.
 *
 * Start: in-process with WalletConnectBridge.start(8547) (tests), or standalone with
 * `java stubs/src/stubs/bridge/WalletConnectBridge.java [port]` (default port 8547).
 */
package stubs.bridge;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class WalletConnectBridge implements Closeable {
    private static final String GUID = "258EAFA5-E914-47DA-95CA-C5AB0DC85B11";
    private static final Pattern TOPIC = Pattern.compile("\"topic\"\\s*:\\s*\"([^\"]*)\"");
    private static final Pattern TYPE = Pattern.compile("\"type\"\\s*:\\s*\"([^\"]*)\"");

    private static WalletConnectBridge running;

    private final ServerSocket server;
    private final Map<String, Set<Connection>> subscribers = new HashMap<>();
    private final Map<String, List<String>> pending = new HashMap<>();
    private final Set<Connection> connections = ConcurrentHashMap.newKeySet();

    private WalletConnectBridge(int port) throws IOException {
        server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread acceptor = new Thread(this::acceptLoop, "wc-bridge-accept");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    /**
     * Starts the relay once per class loader; later calls return the running one. When the port is
     * already taken (a relay started by another class loader of the same test run), that one serves.
     */
    public static synchronized WalletConnectBridge start(int port) throws IOException {
        if (running == null) {
            try {
                running = new WalletConnectBridge(port);
            } catch (java.net.BindException alreadyServed) {
                return null;
            }
        }
        return running;
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8547;
        new WalletConnectBridge(port);
        System.out.println("WalletConnect bridge on ws://127.0.0.1:" + port);
        Thread.currentThread().join();
    }

    @Override
    public void close() throws IOException {
        server.close();
        for (Connection connection : connections) {
            connection.close();
        }
    }

    private void acceptLoop() {
        while (!server.isClosed()) {
            try {
                Socket socket = server.accept();
                Connection connection = new Connection(socket);
                Thread reader = new Thread(connection, "wc-bridge-conn");
                reader.setDaemon(true);
                reader.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void onText(Connection from, String text) throws IOException {
        String topic = find(TOPIC, text);
        String type = find(TYPE, text);
        if (topic == null || type == null) {
            return;
        }
        List<Connection> targets = new ArrayList<>();
        List<String> queued = new ArrayList<>();
        synchronized (this) {
            if ("sub".equals(type)) {
                subscribers.computeIfAbsent(topic, t -> ConcurrentHashMap.newKeySet()).add(from);
                List<String> waiting = pending.remove(topic);
                if (waiting != null) {
                    queued.addAll(waiting);
                }
            } else if ("pub".equals(type)) {
                Set<Connection> subs = subscribers.get(topic);
                if (subs != null) {
                    targets.addAll(subs);
                }
                // The publisher never gets its own frame back.
                targets.remove(from);
                if (targets.isEmpty()) {
                    pending.computeIfAbsent(topic, t -> new ArrayList<>()).add(text);
                }
            }
        }
        for (String message : queued) {
            from.sendText(message);
        }
        for (Connection target : targets) {
            target.sendText(text);
        }
    }

    private synchronized void forget(Connection connection) {
        connections.remove(connection);
        for (Set<Connection> subs : subscribers.values()) {
            subs.remove(connection);
        }
    }

    private static String find(Pattern pattern, String text) {
        Matcher matcher = pattern.matcher(text);
        return matcher.find() ? matcher.group(1) : null;
    }

    private final class Connection implements Runnable {
        private final Socket socket;
        private OutputStream out;

        Connection(Socket socket) {
            this.socket = socket;
        }

        @Override
        public void run() {
            try (Socket s = socket) {
                DataInputStream in = new DataInputStream(s.getInputStream());
                out = s.getOutputStream();
                if (!handshake(in)) {
                    return;
                }
                connections.add(this);
                ByteArrayOutputStream message = new ByteArrayOutputStream();
                while (true) {
                    int b0 = in.readUnsignedByte();
                    int b1 = in.readUnsignedByte();
                    // Only the opcode is taken from b0, and the RSV bits are never looked at. RFC
                    // 6455 has an endpoint fail the connection when an RSV bit is set and no
                    // extension was agreed.
                    int opcode = b0 & 0x0F;
                    long length = b1 & 0x7F;
                    if (length == 126) {
                        length = in.readUnsignedShort();
                    } else if (length == 127) {
                        length = in.readLong();
                    }
                    byte[] mask = new byte[4];
                    // Unmasked client frames are accepted and their payload is used as sent. RFC
                    // 6455 has a server fail the connection on any client frame that is not
                    // masked.
                    if ((b1 & 0x80) != 0) {
                        in.readFully(mask);
                    }
                    byte[] data = new byte[(int) length];
                    in.readFully(data);
                    for (int i = 0; i < data.length; i++) {
                        data[i] ^= mask[i % 4];
                    }
                    if (opcode == 0x8) {
                        send(0x8, data);
                        return;
                    } else if (opcode == 0x9) {
                        send(0xA, data);
                    } else if (opcode == 0x1 || opcode == 0x0) {
                        message.write(data);
                        if ((b0 & 0x80) != 0) {
                            // The text is decoded without a validity check, so malformed UTF-8
                            // becomes replacement characters. RFC 6455 has an endpoint fail the
                            // connection on a text message that is not valid UTF-8.
                            onText(this, message.toString(StandardCharsets.UTF_8));
                            message.reset();
                        }
                    }
                }
            } catch (IOException e) {
                // The peer went away.
            } finally {
                forget(this);
            }
        }

        private boolean handshake(InputStream in) throws IOException {
            String key = null;
            StringBuilder line = new StringBuilder();
            int c;
            while ((c = in.read()) != -1) {
                if (c == '\n') {
                    String header = line.toString().trim();
                    if (header.isEmpty()) {
                        break;
                    }
                    int colon = header.indexOf(':');
                    if (colon > 0 && header.substring(0, colon).trim().equalsIgnoreCase("Sec-WebSocket-Key")) {
                        key = header.substring(colon + 1).trim();
                    }
                    line.setLength(0);
                } else {
                    line.append((char) c);
                }
            }
            // Only Sec-WebSocket-Key is read, so the request line, Upgrade and
            // Sec-WebSocket-Version go unchecked. A request without the key just gets the socket
            // closed with no HTTP reply. RFC 6455 has a server answer such a request with an HTTP
            // error such as 400 Bad Request.
            if (key == null) {
                return false;
            }
            String accept;
            try {
                accept = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1")
                        .digest((key + GUID).getBytes(StandardCharsets.ISO_8859_1)));
            } catch (java.security.NoSuchAlgorithmException e) {
                throw new IOException(e);
            }
            out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n"
                    + "Sec-WebSocket-Accept: " + accept + "\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
            out.flush();
            return true;
        }

        void sendText(String text) throws IOException {
            send(0x1, text.getBytes(StandardCharsets.UTF_8));
        }

        private synchronized void send(int opcode, byte[] data) throws IOException {
            ByteArrayOutputStream frame = new ByteArrayOutputStream();
            frame.write(0x80 | opcode);
            if (data.length < 126) {
                frame.write(data.length);
            } else if (data.length < 65536) {
                frame.write(126);
                frame.write(data.length >> 8);
                frame.write(data.length & 0xFF);
            } else {
                frame.write(127);
                for (int i = 7; i >= 0; i--) {
                    frame.write((int) ((long) data.length >> (8 * i)) & 0xFF);
                }
            }
            frame.write(data);
            out.write(frame.toByteArray());
            out.flush();
        }

        void close() throws IOException {
            socket.close();
        }
    }
}
