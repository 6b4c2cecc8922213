/*
 * Stand-in for the network photo printer that the print module (jp.co.fenrovex.android.print.ij)
 * finds and prints to. It is a plain device on one local address (127.0.0.1 unless told
 * otherwise) that answers on the module's fixed port 8611:
 *   UDP: discovery (its MAC and IPv4 address), the device ID, session open and close, and the
 *        sessionless status query; a keep-alive gets no answer.
 *   TCP: data packets (each acknowledged with the count it took) and polls (each answered with
 *        one reply text: a queued reply, else the current status); keep-alive.
 * The command and reply texts are the plain format of standin.clsswrapper.ClssText. The bytes of
 * each SendData command are kept in a file job-<jobID>-<n>.jpg in the job folder, and every
 * command is logged to commands.log there.
 *
 * Tests start and stop it in-process; main() runs it standalone:
 *   java standin.printer.PrinterStandIn [job folder] [address]
 */
package standin.printer;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Writer;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.nio.charset.Charset;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import standin.clsswrapper.ClssText;

public class PrinterStandIn {

    public static final int PORT = 8611;
    public static final String MODEL = "PRINTER-STANDIN";
    /** The device ID's MFG and CMD values are the ones PrinterInfo.setDevid requires. */
    public static final String DEVICE_ID = "MFG:Canon;CMD:IVEC;MDL:" + MODEL + ";";
    /** A MAC from the range kept for documentation. */
    public static final byte[] MAC = { 0x00, 0x00, 0x5E, 0x00, 0x53, 0x01 };

    private static final int HEADER_LEN = 16;
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final byte[] BJL_END = "BJLEND\n".getBytes(UTF8);

    private final File jobDir;
    private final InetAddress address;

    private DatagramSocket udp;
    private ServerSocket tcp;
    private volatile boolean running;
    private final List<Socket> connections = Collections.synchronizedList(new ArrayList<Socket>());

    private final AtomicInteger sessionCounter = new AtomicInteger();
    private final AtomicInteger jobCounter = new AtomicInteger();
    private final AtomicInteger activeJobs = new AtomicInteger();
    private final List<File> jobFiles = Collections.synchronizedList(new ArrayList<File>());
    private final List<String> finishedJobs = Collections.synchronizedList(new ArrayList<String>());

    public PrinterStandIn(File jobDir) throws IOException {
        this(jobDir, InetAddress.getByName("127.0.0.1"));
    }

    public PrinterStandIn(File jobDir, InetAddress address) {
        this.jobDir = jobDir;
        this.address = address;
    }

    public synchronized void start() throws IOException {
        if (running) {
            return;
        }
        jobDir.mkdirs();
        udp = new DatagramSocket(null);
        udp.setReuseAddress(true);
        udp.bind(new InetSocketAddress(address, PORT));
        tcp = new ServerSocket();
        tcp.setReuseAddress(true);
        tcp.bind(new InetSocketAddress(address, PORT));
        running = true;
        startThread("printer-udp", new Runnable() {
            @Override
            public void run() {
                serveUdp();
            }
        });
        startThread("printer-tcp", new Runnable() {
            @Override
            public void run() {
                serveTcp();
            }
        });
    }

    public synchronized void stop() {
        running = false;
        if (udp != null) {
            udp.close();
        }
        try {
            if (tcp != null) {
                tcp.close();
            }
        } catch (IOException e) {
            // closing anyway
        }
        synchronized (connections) {
            for (Socket s : connections) {
                try {
                    s.close();
                } catch (IOException e) {
                    // closing anyway
                }
            }
            connections.clear();
        }
    }

    /** The data files received, in order. */
    public List<File> getJobFiles() {
        synchronized (jobFiles) {
            return new ArrayList<File>(jobFiles);
        }
    }

    /** Job IDs (8 digits) whose EndJob has been received. */
    public List<String> getFinishedJobs() {
        synchronized (finishedJobs) {
            return new ArrayList<String>(finishedJobs);
        }
    }

    public static void main(String[] args) throws Exception {
        File dir = new File(args.length > 0 ? args[0] : "printer-jobs");
        InetAddress addr = InetAddress.getByName(args.length > 1 ? args[1] : "127.0.0.1");
        final PrinterStandIn printer = new PrinterStandIn(dir, addr);
        printer.start();
        Runtime.getRuntime().addShutdownHook(new Thread() {
            @Override
            public void run() {
                printer.stop();
            }
        });
        System.out.println("printer stand-in on " + addr.getHostAddress() + ":" + PORT
                + ", jobs in " + dir.getAbsolutePath());
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- UDP

    private void serveUdp() {
        byte[] buf = new byte[4096];
        while (running) {
            DatagramPacket p = new DatagramPacket(buf, buf.length);
            try {
                udp.receive(p);
            } catch (IOException e) {
                break;
            }
            if (p.getLength() < HEADER_LEN || !isBjnp(buf) || buf[4] != 0x01) {
                continue;
            }
            byte[] reply;
            switch (buf[5]) {
                case 0x01: // discovery: MAC at 22-27, IPv4 at 28-31
                    reply = header(buf, 0x01, 16);
                    System.arraycopy(MAC, 0, reply, 22, 6);
                    System.arraycopy(address.getAddress(), 0, reply, 28, 4);
                    break;
                case 0x30: { // device ID: 2-byte length, then the ID
                    byte[] id = DEVICE_ID.getBytes(Charset.forName("US-ASCII"));
                    reply = header(buf, 0x30, id.length + 2);
                    putShort(reply, 16, id.length + 2);
                    System.arraycopy(id, 0, reply, 18, id.length);
                    break;
                }
                case 0x10: { // session open: result 0, packet id echoed, a new session id
                    reply = header(buf, 0x10, 0);
                    // Counter 1 gives session id 2, and counter 65535 wraps to 1, which keeps ids
                    // within 1..65535.
                    int session = (sessionCounter.incrementAndGet() % 0xFFFF) + 1;
                    putShort(reply, 10, session);
                    break;
                }
                case 0x11: // session close
                    reply = header(buf, 0x11, 0);
                    break;
                case 0x20: { // status query without a session
                    byte[] text = statusText(0, null);
                    reply = header(buf, 0x20, text.length);
                    System.arraycopy(text, 0, reply, HEADER_LEN, text.length);
                    break;
                }
                default: // keep-alive and anything else: no answer
                    continue;
            }
            try {
                udp.send(new DatagramPacket(reply, reply.length, p.getSocketAddress()));
            } catch (IOException e) {
                // the sender is gone
            }
        }
    }

    // ---------------------------------------------------------------- TCP

    private void serveTcp() {
        while (running) {
            final Socket s;
            try {
                s = tcp.accept();
            } catch (IOException e) {
                break;
            }
            connections.add(s);
            startThread("printer-session", new Runnable() {
                @Override
                public void run() {
                    new Session(s).run();
                }
            });
        }
    }

    /** One TCP connection: its byte stream of commands and data, and its queued replies. */
    private class Session {
        private final Socket socket;
        private final Deque<byte[]> replies = new ArrayDeque<byte[]>();
        private byte[] stream = new byte[8192];
        private int streamLen = 0;
        private long rawRemaining = 0;
        private OutputStream rawOut;
        private File rawFile;
        private int job = 0;
        private int lastJob = 0;
        private int dataCount = 0;

        Session(Socket socket) {
            this.socket = socket;
        }

        void run() {
            try {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                OutputStream out = socket.getOutputStream();
                byte[] head = new byte[HEADER_LEN];
                while (running) {
                    in.readFully(head);
                    int len = getInt(head, 12);
                    byte[] payload = new byte[len];
                    in.readFully(payload);
                    if (!isBjnp(head) || head[4] != 0x01) {
                        continue;
                    }
                    byte[] reply;
                    if (head[5] == 0x21) { // data: take it all, acknowledge the count
                        onData(payload);
                        reply = header(head, 0x21, 4);
                        putInt(reply, 16, len);
                    } else if (head[5] == 0x20) { // poll: one reply text
                        // Replies queued by commands go out one per poll, in command order. Only
                        // when none is waiting does a poll get a live status for this connection's
                        // job.
                        byte[] text = replies.isEmpty() ? statusText(job, lastJob) : replies.poll();
                        reply = header(head, 0x20, text.length);
                        System.arraycopy(text, 0, reply, HEADER_LEN, text.length);
                    } else if (head[5] == 0x31) { // keep-alive
                        reply = header(head, 0x31, 0);
                    } else {
                        continue;
                    }
                    out.write(reply);
                    out.flush();
                }
            } catch (IOException e) {
                // connection closed
            } finally {
                // A connection that drops mid-job still gives back its count in activeJobs, so a
                // later UDP status query does not stay busy.
                if (job != 0) {
                    activeJobs.decrementAndGet();
                    job = 0;
                }
                closeRaw();
                connections.remove(socket);
                try {
                    socket.close();
                } catch (IOException e) {
                    // closing anyway
                }
            }
        }

        private void onData(byte[] data) throws IOException {
            if (streamLen + data.length > stream.length) {
                // The buffer at least doubles. For example, 8192 bytes holding 8000, plus a
                // 500-byte packet, becomes max(16384, 8500) = 16384.
                byte[] bigger = new byte[Math.max(stream.length * 2, streamLen + data.length)];
                System.arraycopy(stream, 0, bigger, 0, streamLen);
                stream = bigger;
            }
            System.arraycopy(data, 0, stream, streamLen, data.length);
            streamLen += data.length;

            // The order of the branches matters. While SendData bytes are outstanding, they are
            // written raw even if they start with ESC or look like a command frame.
            while (streamLen > 0) {
                if (rawRemaining > 0) { // the bytes of a SendData command
                    int n = (int) Math.min(rawRemaining, streamLen);
                    rawOut.write(stream, 0, n);
                    rawRemaining -= n;
                    consume(n);
                    if (rawRemaining == 0) {
                        closeRaw();
                    }
                } else if (stream[0] == 0x1B) { // a BJL packet (ESC ... BJLSTART ... BJLEND)
                    int end = indexOf(stream, streamLen, BJL_END);
                    if (end < 0) {
                        return;
                    }
                    log("BJL " + printable(new String(stream, 0, end + BJL_END.length, UTF8)));
                    consume(end + BJL_END.length);
                } else {
                    int frame = ClssText.frameLength(stream, streamLen);
                    if (frame < 0) {
                        // wait for the rest of a frame; drop bytes that cannot start one
                        byte[] begin = ClssText.BEGIN.getBytes(UTF8);
                        // With fewer bytes than the marker, the question is whether what has
                        // arrived could still grow into it. Otherwise the stream must start with
                        // the whole marker.
                        boolean framing = (streamLen >= begin.length)
                                ? indexOf(stream, begin.length, begin) == 0
                                : isPrefix(stream, streamLen, begin);
                        if (!framing) {
                            log("dropped " + streamLen + " bytes that are no command");
                            streamLen = 0;
                        }
                        return;
                    }
                    String text = new String(stream, 0, frame, UTF8);
                    consume(frame);
                    log(text);
                    onCommand(ClssText.parse(text));
                }
            }
        }

        private void onCommand(ClssText c) throws IOException {
            String cmd = c.get(ClssText.COMMAND);
            String jobId = c.get("jobID");
            if (ClssText.CMD_START_JOB.equals(cmd)) {
                if (job == 0) {
                    activeJobs.incrementAndGet();
                }
                job = jobCounter.incrementAndGet();
                lastJob = job;
                dataCount = 0;
                replies.add(reply(8, jobText(job)).toBytes());
            } else if (ClssText.CMD_MODE_SHIFT.equals(cmd)) {
                replies.add(reply(22, jobId).add("ijoperation", 2).add("ijresponse", 1).toBytes());
            } else if (ClssText.CMD_SET_CONFIGURATION.equals(cmd)) {
                replies.add(reply(6, jobId).toBytes());
            } else if (ClssText.CMD_SEND_DATA.equals(cmd)) {
                dataCount++;
                // Each SendData gets the next number within the job, so the second one for job
                // 00000003 goes to job-00000003-2.jpg. The .jpg name is used whatever the format.
                rawFile = new File(jobDir, "job-" + jobId + "-" + dataCount + ".jpg");
                rawOut = new FileOutputStream(rawFile);
                rawRemaining = Long.parseLong(c.get("size"));
                // A size of zero closes the file at once, and it is still listed in jobFiles.
                if (rawRemaining == 0) {
                    closeRaw();
                }
            } else if (ClssText.CMD_END_JOB.equals(cmd)) {
                replies.add(reply(10, jobId).toBytes());
                // EndJob always gets a reply. Only a jobID equal to this connection's current job,
                // in its 8-digit form, counts as finished and frees the job.
                if (job != 0 && jobText(job).equals(jobId)) {
                    finishedJobs.add(jobId);
                    activeJobs.decrementAndGet();
                    job = 0;
                }
            } else if (ClssText.CMD_GET_CAPABILITY.equals(cmd)) {
                replies.add(capability(c.getInt("service", 0)).toBytes());
            } else if (ClssText.CMD_GET_CONFIGURATION.equals(cmd)) {
                replies.add(configuration(c.getInt("service", 0)).toBytes());
            } else { // not supported: NG with detail 4
                replies.add(new ClssText().add("service", 0).add("response", 2)
                        .add("responseDetail", 4).add("jobID", jobText(0)).toBytes());
            }
        }

        private void consume(int n) {
            System.arraycopy(stream, n, stream, 0, streamLen - n);
            streamLen -= n;
        }

        private void closeRaw() {
            if (rawOut != null) {
                try {
                    rawOut.close();
                } catch (IOException e) {
                    // keep what was written
                }
                rawOut = null;
                // A file is listed only when all announced bytes arrived. A connection closed
                // mid-transfer leaves a partial file on disk that getJobFiles does not return.
                if (rawRemaining == 0) {
                    jobFiles.add(rawFile);
                }
            }
        }
    }

    // ---------------------------------------------------------------- replies

    private static ClssText reply(int operation, String jobId) {
        return new ClssText().add("service", 0).add("operation", operation).add("response", 1)
                .add("jobID", jobId);
    }

    /** Status reply: printing while a job runs, else idle. */
    private byte[] statusText(int job, Integer lastJob) {
        // A null lastJob marks the sessionless UDP query, which reports busy if any connection has
        // a job open. A TCP poll looks only at its own connection's job and otherwise names the
        // last job it ran.
        boolean busy = (lastJob == null) ? activeJobs.get() > 0 : job != 0;
        int id = (job != 0) ? job : (lastJob == null ? 0 : lastJob);
        return reply(14, jobText(id)).add("status", busy ? 2 : 1).add("statusDetail", ClssText.NONE)
                .add("jobprogress", 0).toBytes();
    }

    /** Print (service 0) or device (service 1) capability. */
    private static ClssText capability(int service) {
        ClssText t = new ClssText().add("service", service).add("operation", 2).add("response", 1)
                .add("jobID", jobText(0));
        if (service == 0) {
            t.add("format", ClssText.FORMAT_JPEG)
                    .add("pixels", ClssText.joinList(300, 600))
                    // A4 and Letter at 300 dpi
                    .add("paper", "3,2400,3408,2480,3508,2400,3408")
                    .add("paper", "1,2475,3200,2550,3300,2475,3200")
                    // plain paper: bordered only; photo paper: both
                    .add("media", "1,1,0," + ClssText.joinList(1, 2) + "," + ClssText.joinList(1))
                    .add("media", "11,1,1," + ClssText.joinList(1, 2) + "," + ClssText.joinList(1));
        } else {
            t.add("pli_agreement", ClssText.joinList(1, 2, 3)).add("remoteUI", 0)
                    .add("pdr", "0").add("hri", "0");
        }
        return t;
    }

    /** The printer's current settings (A4 photo paper, bordered, color, single-sided). */
    private static ClssText configuration(int service) {
        return new ClssText().add("service", service).add("operation", 4).add("response", 1)
                .add("jobID", jobText(0))
                .add("papersize", 3).add("mediatype", 11).add("borderlessprint", 1)
                .add("colormode", 1).add("duplexprint", 1).add("pli_agreement", 3);
    }

    // ---------------------------------------------------------------- helpers

    private void log(String text) {
        Writer w = null;
        try {
            w = new FileWriter(new File(jobDir, "commands.log"), true);
            w.write(text.endsWith("\n") ? text : text + "\n");
        } catch (IOException e) {
            // the log is a help only
        } finally {
            if (w != null) {
                try {
                    w.close();
                } catch (IOException e) {
                    // the log is a help only
                }
            }
        }
    }

    /** Control characters other than newline as <xx>. */
    private static String printable(String text) {
        StringBuilder sb = new StringBuilder();
        for (char ch : text.toCharArray()) {
            if (ch < 0x20 && ch != '\n') {
                sb.append(String.format("<%02x>", (int) ch));
            } else {
                sb.append(ch);
            }
        }
        return sb.toString();
    }

    private static String jobText(int id) {
        return String.format("%08d", id);
    }

    private static void startThread(String name, Runnable r) {
        Thread t = new Thread(r, name);
        t.setDaemon(true);
        t.start();
    }

    private static boolean isBjnp(byte[] b) {
        return b[0] == 'B' && b[1] == 'J' && b[2] == 'N' && b[3] == 'P';
    }

    /** Reply header: 'BJNP', 0x81, code, result 0, the request's packet and session id, length. */
    private static byte[] header(byte[] request, int code, int payloadLen) {
        byte[] r = new byte[HEADER_LEN + payloadLen];
        r[0] = 'B';
        r[1] = 'J';
        r[2] = 'N';
        r[3] = 'P';
        r[4] = (byte) 0x81;
        r[5] = (byte) code;
        System.arraycopy(request, 8, r, 8, 4);
        putInt(r, 12, payloadLen);
        return r;
    }

    private static void putShort(byte[] b, int at, int v) {
        b[at] = (byte) (v >>> 8);
        b[at + 1] = (byte) v;
    }

    private static void putInt(byte[] b, int at, int v) {
        b[at] = (byte) (v >>> 24);
        b[at + 1] = (byte) (v >>> 16);
        b[at + 2] = (byte) (v >>> 8);
        b[at + 3] = (byte) v;
    }

    private static int getInt(byte[] b, int at) {
        return ((b[at] & 0xFF) << 24) | ((b[at + 1] & 0xFF) << 16) | ((b[at + 2] & 0xFF) << 8)
                | (b[at + 3] & 0xFF);
    }

    private static int indexOf(byte[] buf, int len, byte[] what) {
        outer:
        for (int i = 0; i + what.length <= len; i++) {
            for (int j = 0; j < what.length; j++) {
                if (buf[i + j] != what[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static boolean isPrefix(byte[] buf, int len, byte[] of) {
        if (len > of.length) {
            return false;
        }
        for (int i = 0; i < len; i++) {
            if (buf[i] != of[i]) {
                return false;
            }
        }
        return true;
    }
}
