/*
 * Runs one client session with a networked printer or scanner over a binary protocol in which
 * every packet starts with a four-byte magic and a 16-byte header. A session begins with a UDP
 * open request that yields a 16-bit session ID. A TCP connection to the same host and port then
 * carries data packets (write), command and reply exchanges (readData), keepalives and, in scan
 * mode, a timeout setting. close tears down TCP and sends a UDP close request, while
 * queryPrinterInfo and sendDiscoveryProbe are one-shot UDP exchanges that need no session. All
 * exchanges share one send buffer, one receive buffer and one packet ID counter, so calls on an
 * instance must not overlap.
 */
package jp.co.fenrovex.android.print.ij.search;

import android.util.Log;
import android.util.Pair;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.SocketTimeoutException;

import jp.co.fenrovex.android.print.ij.util.AppLogger;
import jp.co.fenrovex.android.print.ij.util.ByteUtil;
import jp.co.fenrovex.android.print.ij.util.IntervalTimer;
import jp.co.fenrovex.android.print.ij.clss.CLSSResponseInfo;
import jp.co.fenrovex.android.print.ij.clss.CLSS_Exception;

public class PrinterSession implements SearchConstants {

    //===============================================================
    //  Class Const define
    //===============================================================
    private static final int UDP_TIMEOUT_MS         = 1000;     /** UDP timeout 1s(1000ms)             */
    private static final int RECEIVE_TIMEOUT_MS     = 1000;     /** RECEIVE timeout 1s(1000ms)         */
    private static final int SCAN_SOCKET_TIMEOUT_MS = 40000;    /** Scan TCP timeout 40s(40000ms)      */
    private static final int CONNECT_TIMEOUT_MS     = 3000;     /** connect timeout 3s(3000ms)         */
    private static final int SCAN_KEEPALIVE_SEC     = 30;       /** scan keep alive 30s                 */

    /**
     * 16448 is 16384 plus 64, so one buffer holds the 408-byte open request, a 4096-byte data
     * chunk with its header, or a reply of up to 16432 payload bytes after the 16-byte header.
     */
    private static final int SOCKET_BUFFER_LEN = 16448;   /** send / receive buffer size          */
    /**
     * Equals 16 plus the 392 payload bytes announced by bytes 12-15 of DISCOVERY_REQUEST_HEADER
     * (0x188), so the datagram covers the header, the counters at 16-23 and the three payload
     * blocks at 24, 88 and 152.
     */
    private static final int DATAGRAM_SEND_LEN = 408;     /** open request datagram length        */
    /**
     * Bounds the send retry loop in write and the receive loops of the UDP exchanges.
     */
    private static final int MAX_RETRY_COUNT   = 4;
    /**
     * Header layout used throughout: bytes 0-3 magic, byte 4 is 0x01 for print-mode and 0x02 for
     * scan-mode requests (acks expect 0x81 or 0x82), byte 5 the command code, 6-7 the result code
     * in replies, 8-9 packet ID, 10-11 session ID, 12-15 big-endian payload length, payload from
     * byte 16.
     */
    private static final int BJNP_HEADER_LEN   = 16;
    /**
     * write clamps each call to this many data bytes, so a data packet is at most 4112 bytes with
     * its header.
     */
    private static final int IMAGE_DATA_SIZE   = 4096;    /** max data size per write             */

    /**
     * Return codes of connect; write, readData and the session checks use a literal -1 instead,
     * which has the same value as RESULT_ERROR.
     */
    public static final int RESULT_OK             = 0;
    public static final int RESULT_ERROR          = -1;
    public static final int RESULT_INVALID_STATE  = -2;
    public static final int RESULT_CONNECT_FAILED = -3;
    public static final int RESULT_UNKNOWN        = -4;

    /**
     * DEFAULT_PORT and DISCOVERY_PORT share one value; the scan constructor sets the initial port
     * to SCAN_PORT, though connect always stores the port it is given.
     */
    public static final int DEFAULT_PORT   = 8611;    // Printer
    public static final int DISCOVERY_PORT = 8611;    // Printer (UDP query)
    public static final int SCAN_PORT      = 8612;    // Scanner

    /**
     * The three payload blocks of the open request go to offsets 24, 88 and 152 of sendBuffer; the
     * first two are the same in both modes and the third depends on the mode.
     */
    private static final byte[] DISCOVERY_PAYLOAD_1 =
                    { 0x00, 'a', 0x00, 'n', 0x00, 'd', 0x00, 'r'
                     ,0x00, 'o', 0x00, 'i', 0x00, 'd', 0x00, ' '};

    private static final byte[] DISCOVERY_PAYLOAD_2 =
                    { 0x00, 'a', 0x00, 'n', 0x00, 'd', 0x00, 'r'
                     ,0x00, 'o', 0x00, 'i', 0x00, 'd', 0x00, ' '
                     ,0x00, 'u', 0x00, 's', 0x00, 'e', 0x00, 'r'};

    private static final byte[] PRINT_DOCUMENT_PAYLOAD =
                    { 0x00, 'a', 0x00, 'n', 0x00, 'd', 0x00, 'r'
                     ,0x00, 'o', 0x00, 'i', 0x00, 'd', 0x00, ' '
                     ,0x00, 'd', 0x00, 'o', 0x00, 'c', 0x00, 'u'
                     ,0x00, 'm', 0x00, 'e', 0x00, 'n', 0x00, 't'};

    private static final byte[] SCAN_SCANNER_PAYLOAD =
                    { 0x00, 'a', 0x00, 'n', 0x00, 'd', 0x00, 'r'
                     ,0x00, 'o', 0x00, 'i', 0x00, 'd', 0x00, ' '
                     ,0x00, 's', 0x00, 'c', 0x00, 'a', 0x00, 'n'
                     ,0x00, 'n', 0x00, 'e', 0x00, 'r', 0x00, 0x00};

    /**
     * 24 bytes long, so the open-request payload starts at offset 24; bytes 16-23 stay zero unless
     * sendOpenRequest writes the stored counters there, and bytes 4, 5 and 8-9 are overwritten for
     * each request.
     */
    private static final byte[] DISCOVERY_REQUEST_HEADER =
                /*  0123.4567.89ab.cdef                  */
                {  'B', 'J', 'N', 'P' , 0x01, 0x10, 0x00, 0x00
                ,  0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x01, (byte)0x88
                ,  0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00 };

    private static final byte[] SESSION_CLOSE_HEADER =
                /*  0123.4567.89ab.cdef                  */
                {  'B', 'J', 'N', 'P' , 0x01, 0x11, 0x00, 0x00
                ,  0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00 };

    private static final byte[] DATA_HEADER =
                /*  0123.4567.89ab.cdef                  */
                {  'B', 'J', 'N', 'P' , 0x01, 0x21, 0x00, 0x00
                ,  0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00 };

    /**
     * Replies are compared only on their first eight bytes, which include the zero result field at
     * 6-7, so an ack with a nonzero result code fails the comparison just as a wrong magic, type
     * or command would.
     */
    private static final byte[] DATA_ACK_HEADER =
                /*  0123.4567                           */
                {  'B', 'J', 'N', 'P' ,(byte)0x81, 0x21, 0x00, 0x00 };

    /**
     * Scan-mode counterpart that write expects when mode is SCAN.
     */
    private static final byte[] DATA_ACK_SCAN_HEADER =
                /*  0123.4567                           */
                {  'B', 'J', 'N', 'P' ,(byte)0x82, 0x21, 0x00, 0x00 };

    private static final byte[] COMMAND_HEADER =
                /*  0123.4567.89ab.cdef                   */
                {  'B', 'J', 'N', 'P' , 0x01, 0x20, 0x00, 0x00
                ,  0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00 };

    /**
     * readResponse stops and returns 0 for any reply whose first four bytes differ from these.
     */
    private static final byte[] MAGIC_BYTES =
                /*  0123                        */
                {  'B', 'J', 'N', 'P' };

    private static final byte[] COMMAND_ACK_HEADER =
                /*  0123.4567                           */
                {  'B', 'J', 'N', 'P' ,(byte)0x81, 0x20, 0x00, 0x00 };

    private static final byte[] COMMAND_ACK_SCAN_HEADER =
                /*  0123.4567                           */
                {  'B', 'J', 'N', 'P' ,(byte)0x82, 0x20, 0x00, 0x00 };

    /**
     * Sent over TCP by sendKeepAlive, and sent unchanged, with packet and session ID left zero, as
     * the UDP datagram of sendDiscoveryProbe.
     */
    private static final byte[] KEEPALIVE_HEADER =
                /*  0123.4567.89ab.cdef                  */
                {  'B', 'J', 'N', 'P' , 0x01, 0x31, 0x00, 0x00
                ,  0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00 };

    /**
     * Only the print-type reply is accepted, and sendKeepAlive leaves byte 4 of its request at
     * 0x01 in either mode.
     */
    private static final byte[] KEEPALIVE_ACK_HEADER =
              /*  0123.4567                            */
                {  'B', 'J', 'N', 'P' ,(byte)0x81, 0x31, 0x00, 0x00 };

    /**
     * 20 bytes: the length field at 12-15 announces a 4-byte payload, and bytes 16-19 are
     * overwritten with the requested number of seconds.
     */
    private static final byte[] SET_TIMEOUT_HEADER =
              /* 0123.4567.89ab.cdef.ghij  */
                {  'B', 'J', 'N', 'P' , 0x02, 0x14, 0x00, 0x00
                ,  0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x04
                ,  0x00, 0x00, 0x00, 0x1E };

    private static final byte[] SET_TIMEOUT_ACK_HEADER =
              /*  0123.4567                            */
                {  'B', 'J', 'N', 'P' ,(byte)0x82, 0x14, 0x00, 0x00 };

    /**
     * A header with zero payload length; the scan status comes back as a 4-byte value at bytes
     * 16-19 of the reply.
     */
    private static final byte[] STATUS_QUERY_HEADER =
              /*  0123.4567.89ab.cdef                  */
                {  'B', 'J', 'N', 'P' , 0x02, 0x13, 0x00, 0x00
                ,  0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00 };

    private static final byte[] STATUS_QUERY_ACK_HEADER =
              /*  0123.4567                            */
                {  'B', 'J', 'N', 'P' ,(byte)0x82, 0x13, 0x00, 0x00 };

//===============================================================
//  Class define
//===============================================================
    public static interface ProgressCallback {
        /**
         * Called by write after each acknowledged packet with the running acknowledged count and
         * the clamped total for that call (at most 4096), not the caller's wlen.
         */
        void onProgress(final int sent, final int total);
    }


//===============================================================
//  Instance Vars
//===============================================================

    private byte[] receiveBuffer;
    /**
     * Both buffers are allocated by reset and reused by every exchange, so a reply must be read
     * out of receiveBuffer before the next request is made.
     */
    private byte[] sendBuffer;

    /*
     * Packet ID: starts with 1 and increases with each request,
     * back to 1 after 65535.
     */
    private int packetCounter = 1;
    /**
     * socket and the two streams are non-null only between a successful connect and the next
     * close; every TCP method checks all three plus sessionId before use.
     */
    private Socket socket = null;
    private DataInputStream inputStream = null;
    private DataOutputStream outputStream = null;

    /**
     * 16-bit session ID from the open reply, written into bytes 10-11 of each TCP packet and of
     * the close request; zero means no session.
     */
    private int sessionId = 0;
    private String ipAddress = null;
    /**
     * Set to the port passed to connect and cleared to zero by close, which skips the close
     * request when it is zero.
     */
    private int port = 0;

    // reserve error count and error status
    private long retryCount    = 0;
    /**
     * Neither counter is touched by reset or close, so the outcome of a failed open survives until
     * the next open; a successful reply or a call with keepCounters false clears both.
     */
    private long lastErrorCode = 0;

    /**
     * Fixed at construction; it selects the type byte 0x01 or 0x02, the expected ack headers, the
     * TCP read timeout and whether connect sends the scan timeout.
     */
    private final RequestType mode;

//===============================================================
//  Constructor
//===============================================================
    public PrinterSession() {
        // mode is final, so it must be assigned in each constructor; reset leaves the port at
        // DEFAULT_PORT.
        mode = RequestType.PRINT;
        reset();
    }

    /**
     * reset runs first because it sets port to DEFAULT_PORT; only assigning SCAN_PORT afterwards
     * keeps the scan port. Any type other than SCAN, null included, gives print mode.
     */
    public PrinterSession(RequestType type) {
        reset();
        if (type  ==  RequestType.SCAN) {
            mode = RequestType.SCAN;
            port = SCAN_PORT;
        } else {
            mode = RequestType.PRINT;
        }
    }

//===============================================================
//  Private Methods
//===============================================================

    /**
     * 内部で利用する変数初期化用
     */
    void reset() {
        // Fresh buffers are allocated on every call; packetCounter, retryCount and lastErrorCode
        // are not reset here.
        receiveBuffer =  new byte[ SOCKET_BUFFER_LEN ];
        sendBuffer    =  new byte[ SOCKET_BUFFER_LEN ];
        socket          = null;
        inputStream     = null;
        outputStream    = null;
        sessionId       = 0;
        ipAddress       = null;
        port            = DEFAULT_PORT;
    }

    /**
     * 公開に使用しない関数
     */
    private byte[] buildCommandPacket() {
        // Builds a 16-byte command header with a new packet ID and zero session bytes; bytes 4 and
        // 5 keep the COMMAND_HEADER values until the caller sets them. Only queryPrinterInfo calls
        // it, outside any session.
        byte[] sendBuf = new byte[16];
        System.arraycopy(COMMAND_HEADER, 0, sendBuf, 0, COMMAND_HEADER.length);

        int packetId = nextPacketId();
        sendBuf[8] = (byte)((packetId & 0xFF00) >>> 8);
        sendBuf[9] = (byte)( packetId & 0x00FF       );

        sendBuf[10] = 0x00;
        sendBuf[11] = 0x00;

        return sendBuf;
    }

    /**
     * 次のパケットIDを返す (1～65535)
     */
    private int nextPacketId() {
        // Incrementing before returning makes the first ID after construction 2; once the counter
        // passes 65535 it restarts at 1, so IDs fit the 16-bit field at bytes 8-9 and 0 is never
        // issued.
        packetCounter++;
        if (1 > packetCounter || 65535 < packetCounter) {
            packetCounter = 1;
        }
        return packetCounter;
    }

    /**
     * Sends the UDP open request and returns the session ID from a matching successful reply. It
     * returns RESULT_ERROR (-1) when sending or receiving fails, and 0 when the reply has another
     * packet ID or a nonzero result; connect maps these to RESULT_CONNECT_FAILED and RESULT_ERROR.
     */
    private int sendOpenRequest(String address, int portNumber, boolean keepCounters) {
        int packetId;
        DatagramSocket udpSocket = null;

        //   |* Store Open request *|
        System.arraycopy(DISCOVERY_REQUEST_HEADER, 0, sendBuffer, 0, DISCOVERY_REQUEST_HEADER.length);

        // Get next request ID
        packetId = nextPacketId();
        // Packet ID in big-endian order, e.g. 0x1234 becomes bytes 0x12 and 0x34; the reply must
        // echo it at bytes 8-9.
        sendBuffer[8] = (byte)((packetId & 0xFF00) >>> 8);
        sendBuffer[9] = (byte)( packetId & 0x00FF       );

        // request payload
        if (mode == RequestType.SCAN) {
            // Type byte 0x02 marks a scan-mode request, and the third payload block differs from
            // the print branch.
            sendBuffer[4] = 0x02;
            sendBuffer[5] = 0x10;
            System.arraycopy(DISCOVERY_PAYLOAD_1, 0, sendBuffer, DISCOVERY_REQUEST_HEADER.length, DISCOVERY_PAYLOAD_1.length);
            System.arraycopy(DISCOVERY_PAYLOAD_2, 0, sendBuffer, DISCOVERY_REQUEST_HEADER.length + 64, DISCOVERY_PAYLOAD_2.length);
            System.arraycopy(SCAN_SCANNER_PAYLOAD, 0, sendBuffer, DISCOVERY_REQUEST_HEADER.length + 64 + 64, SCAN_SCANNER_PAYLOAD.length);
        } else {
            sendBuffer[4] = 0x01;
            sendBuffer[5] = 0x10;
            System.arraycopy(DISCOVERY_PAYLOAD_1, 0, sendBuffer, DISCOVERY_REQUEST_HEADER.length, DISCOVERY_PAYLOAD_1.length);
            System.arraycopy(DISCOVERY_PAYLOAD_2, 0, sendBuffer, DISCOVERY_REQUEST_HEADER.length + 64, DISCOVERY_PAYLOAD_2.length);
            System.arraycopy(PRINT_DOCUMENT_PAYLOAD, 0, sendBuffer, DISCOVERY_REQUEST_HEADER.length + 64 + 64, PRINT_DOCUMENT_PAYLOAD.length);
        }
        // With keepCounters true the last failed open is reported in the request: retryCount at
        // bytes 16-19 and lastErrorCode at 20-23, both big-endian. With false the counters are
        // zeroed and those bytes keep the zeros copied from the header.
        if (keepCounters) {
            // store current error information to send buffer
            sendBuffer[16] = (byte)((retryCount & 0xFF000000L) >>> 24);
            sendBuffer[17] = (byte)((retryCount & 0x00FF0000L) >>> 16);
            sendBuffer[18] = (byte)((retryCount & 0x0000FF00L) >>>  8);
            sendBuffer[19] = (byte)( retryCount & 0x000000FFL        );
            sendBuffer[20] = (byte)((lastErrorCode & 0xFF000000L) >>> 24);
            sendBuffer[21] = (byte)((lastErrorCode & 0x00FF0000L) >>> 16);
            sendBuffer[22] = (byte)((lastErrorCode & 0x0000FF00L) >>>  8);
            sendBuffer[23] = (byte)( lastErrorCode & 0x000000FFL        );
        } else {
            // reset error information to zero
            retryCount = 0;
            lastErrorCode = 0;
        }

        try {
            udpSocket = new DatagramSocket();
            udpSocket.setSoTimeout(UDP_TIMEOUT_MS);
            // Always sends DATAGRAM_SEND_LEN bytes of sendBuffer, whatever the payload lengths
            // are.
            DatagramPacket psend = new DatagramPacket( sendBuffer,
                                                       DATAGRAM_SEND_LEN,
                                                       InetAddress.getByName(address),
                                                       portNumber );
            udpSocket.send(psend);
        } catch (IOException ex) {
            AppLogger.error(ex.toString());
            if (udpSocket != null) {
                udpSocket.close();
            }
            return RESULT_ERROR;  // error
        }

        // short sleep
        ByteUtil.sleepShortly();

        DatagramPacket precv = new DatagramPacket(receiveBuffer, receiveBuffer.length);
        // The first receive either succeeds and breaks out or throws and returns, so one reply is
        // awaited for up to UDP_TIMEOUT_MS, and a timeout yields RESULT_ERROR.
        for (int attempt = 0; attempt < MAX_RETRY_COUNT; attempt++) {
            try {
                udpSocket.receive(precv);
                break;
            } catch (IOException ex ) {
                udpSocket.close();
                return RESULT_ERROR;
            }
        }

        udpSocket.close();

        int result = 0;
        int res_packetId = 0;
        int res_sessionId = 0x00000000;
        // Bytes 6-7 hold the reply's result code and 8-9 the echoed packet ID.
        result = ByteUtil.unsignedByte(receiveBuffer[6]) * 0x100 +
                 ByteUtil.unsignedByte(receiveBuffer[7]);
        res_packetId = ByteUtil.unsignedByte(receiveBuffer[8]) * 0x100 +
                 ByteUtil.unsignedByte(receiveBuffer[9]);
        // A reply with another packet ID is ignored: the method returns 0 and leaves the counters
        // unchanged.
        if (res_packetId == packetId) {
            if (0 == result) {
                res_sessionId = ByteUtil.unsignedByte(receiveBuffer[10]) * 0x100 +
                                ByteUtil.unsignedByte(receiveBuffer[11]);
                // clear error status
                retryCount = 0;
                lastErrorCode = 0;
            } else {
                retryCount++;
                // On a refused open the failure count grows and the error code at payload bytes
                // 16-19 is kept for the next open with keepCounters true.
                lastErrorCode = ByteUtil.unsignedByte(receiveBuffer[16]) * 0x1000000 +
                ByteUtil.unsignedByte(receiveBuffer[17]) * 0x10000 +
                ByteUtil.unsignedByte(receiveBuffer[18]) * 0x100 +
                ByteUtil.unsignedByte(receiveBuffer[19]);
                // Result 0x8502 only adds a busy log line; the return value is still 0, as for any
                // other refusal.
                if (0x8502 == result) {
                    Log.i("CanonNetwork", "printer(" + address + ") is busy; could not start.");
                }
            }
        }
        return res_sessionId;
    }

    /**
     * Sends the UDP close request for session and waits for one reply; it returns false only when
     * sending or receiving fails.
     */
    private boolean sendCloseRequest(String address, int portNumber, int session) {
        int packetId;
        DatagramSocket udpSocket = null;

        System.arraycopy(SESSION_CLOSE_HEADER, 0, sendBuffer, 0, SESSION_CLOSE_HEADER.length);

        // Send Close request
        packetId = nextPacketId();
        sendBuffer[8]  = (byte)((packetId & 0xFF00) >>> 8);
        sendBuffer[9]  = (byte)( packetId & 0x00FF       );
        // The session being closed goes in bytes 10-11, so the caller must pass the ID before
        // clearing it.
        sendBuffer[10] = (byte)((session   & 0xFF00) >>> 8);
        sendBuffer[11] = (byte)( session   & 0x00FF       );

        if (mode == RequestType.SCAN) {
            sendBuffer[4] = 0x02;
            sendBuffer[5] = 0x11;
        } else {
            sendBuffer[4] = 0x01;
            sendBuffer[5] = 0x11;
        }

        try {
            udpSocket = new DatagramSocket();
            udpSocket.setSoTimeout(UDP_TIMEOUT_MS);
            // Only the 16-byte header is sent, since the close request has no payload.
            DatagramPacket psend = new DatagramPacket( sendBuffer,
                                                       SESSION_CLOSE_HEADER.length,
                                                       InetAddress.getByName(address),
                                                       portNumber);
            udpSocket.send(psend);
        } catch (IOException ex) {
            if (udpSocket != null) {
                udpSocket.close();
            }
            return false;  // error
        }

        // short sleep
        ByteUtil.sleepShortly();

        DatagramPacket precv = new DatagramPacket(receiveBuffer, receiveBuffer.length);
        for (int attempt = 0; attempt < MAX_RETRY_COUNT; attempt++) {
            try {
                udpSocket.receive(precv);
                break;
            } catch (IOException ex ) {
                udpSocket.close();
                return false;
            }
        }

        udpSocket.close();

        // An error result from the printer is not treated as failure.
        int result = 0;
        int res_packetId = 0;
        int res_sessionId = 0x00000000;
        result = ByteUtil.unsignedByte(receiveBuffer[6]) * 0x100 +
                 ByteUtil.unsignedByte(receiveBuffer[7]);
        res_packetId = ByteUtil.unsignedByte(receiveBuffer[8]) * 0x100 +
                       ByteUtil.unsignedByte(receiveBuffer[9]);
        if ((res_packetId == packetId ) && (0 == result)) {
            res_sessionId = ByteUtil.unsignedByte(receiveBuffer[10]) * 0x100 +
                            ByteUtil.unsignedByte(receiveBuffer[11]);
        }
        return true;
    }
    /**
     * Reads one reply from stream into receiveBuffer and returns its total length, header
     * included. It returns -1 on a stream error or end of stream, and 0 when the IntervalTimer
     * expires, the buffer fills or the first four bytes are not the magic. A read timeout is
     * swallowed, and the loop reads again until the timer expires.
     */
    private int readResponse(DataInputStream stream) {
        int iret = 0;
        int ipos = 0;
        IntervalTimer timer = new IntervalTimer();

        while (!timer.checkExpired()) {
            if (ipos >= receiveBuffer.length) {
                break;
            }
            int iread = 0;
            try {
                iread = stream.read(receiveBuffer, ipos, receiveBuffer.length - ipos);
            } catch(SocketTimeoutException e) {
            } catch (IOException e) {
                iret = -1;
                break;
            }
            if (iread < 0) {
                iret = -1;  // error
                break;
            }

            ipos += iread;

            // The length field can only be read once the full 16-byte header has arrived.
            if (ipos >= BJNP_HEADER_LEN) {
                int res = -1;
                res = ByteUtil.compareBytes(MAGIC_BYTES, receiveBuffer, MAGIC_BYTES.length);

                if (0 != res) {
                   // 「BJNP」 ではない
                   break;
                }

                // Payload length from bytes 12-15; e.g. 00 00 00 04 means the reply is complete at
                // 20 bytes.
                int lenByte = ByteUtil.unsignedByte(receiveBuffer[12]) * 0x1000000 +
                              ByteUtil.unsignedByte(receiveBuffer[13]) * 0x10000   +
                              ByteUtil.unsignedByte(receiveBuffer[14]) * 0x100     +
                              ByteUtil.unsignedByte(receiveBuffer[15]);

                // Bytes already read beyond the announced length are included in the returned
                // count.
                if (ipos >= lenByte + BJNP_HEADER_LEN) {
                    iret = ipos;
                    break;
                }
            }
        }
        return iret;
    }

    /**
     * connect - Connects the specified host at the default port.
     *
     * @param host - ip address or hostname of the host to connect to.
     * @param keepCounters - send the stored error information with the open request.
     * @return RESULT_OK or RESULT_* error code.
     */
    public int connectDefault(final String host, boolean keepCounters) {
        // Passes DEFAULT_PORT whatever the mode, so the SCAN_PORT set by the scan constructor is
        // not used by this call.
        return connect(host, DEFAULT_PORT, keepCounters);
    }

    /**
     * @param host ip address or hostname of the host to connect to.
     * @param portNumber TCP/IP port to use for host.
     * @return RESULT_OK or RESULT_* error code.
     *
     * @see #RESULT_CONNECT_FAILED
     * @see #RESULT_INVALID_STATE
     * @see #RESULT_ERROR
     * @see #RESULT_OK
     */
    public int connect(final String host, int portNumber, boolean keepCounters) {
        // Opens a session in three steps: a UDP open request for a session ID, a 500 ms pause,
        // then a TCP connection to the same host and port. It returns RESULT_INVALID_STATE if host
        // is null or a connection is already held. Any TCP failure runs disconnect, which also
        // sends a close request for the new session ID.
        int ret = RESULT_OK;
        if ((host != null)
            && (socket == null)
            && (inputStream == null)
            && (outputStream == null)) {

            ipAddress = host;
            port      = portNumber;

            sessionId = sendOpenRequest(ipAddress, port, keepCounters);
            // 0 means the printer answered but refused or the reply did not match; a negative
            // value is the -1 from a failed UDP exchange.
            if (0 == sessionId) {
                ipAddress = null;
                port      = 0;
                return RESULT_ERROR;
            }
            if (0 > sessionId) {
                // UDP error
                ipAddress = null;
                port      = 0;
                return RESULT_CONNECT_FAILED;
            }
            // wait before connecting
            ByteUtil.sleep(500);

            boolean isConnect = false;

            try {
                socket = new Socket();
                SocketAddress address = new InetSocketAddress(ipAddress, port);
                socket.connect(address, CONNECT_TIMEOUT_MS);

                // Print sessions time out each blocking read after 1 s, and readResponse keeps
                // reading until its timer expires; scan sessions wait up to 40 s per read.
                if (mode == RequestType.PRINT) {
                    socket.setSoTimeout(RECEIVE_TIMEOUT_MS);
                } else {
                    socket.setSoTimeout(SCAN_SOCKET_TIMEOUT_MS);
                }

                // Disables Nagle's algorithm so that small header-only requests are sent at once.
                socket.setTcpNoDelay(true);

                inputStream = new DataInputStream(socket.getInputStream());
                outputStream = new DataOutputStream(socket.getOutputStream());

                // isConnect is set before the scan-timeout request, and that request's boolean
                // result does not change the outcome, so a scan connection succeeds once the
                // streams exist.
                isConnect = true;
                // here success connected

                if (mode != RequestType.PRINT) {
                    ByteUtil.sleepShortly();
                    sendScanTimeout(SCAN_KEEPALIVE_SEC);
                }
            } catch (IOException ex) {
            }

            // disconnect also clears ipAddress, port and sessionId, so a later connect passes the
            // state check again.
            if (isConnect == false) {
                disconnect();
            }

            ret = (isConnect ? RESULT_OK : RESULT_CONNECT_FAILED);

        } else {
            ret = RESULT_INVALID_STATE;
        }

        return ret;
    }

    /**
     * disconnect
     * Disconnect the socket and send a Close request packet.
     */
    public void disconnect() {
        // Normal teardown: closes the socket and sends the UDP close request.
        close(false);
    }

    /**
     * close
     * Close the socket and, unless isNetworkError4scanner is set, send a Close request packet.
     * With isNetworkError4scanner set, waits the scan socket timeout before closing.
     */
    public void close(boolean isNetworkError4scanner) {
        // Tears down the session. With isNetworkError4scanner true it first blocks for
        // SCAN_SOCKET_TIMEOUT_MS (40 s) when a socket exists, and it never sends the close
        // request. The fields are cleared afterwards in every case, so the instance can connect
        // again.
        try {
            if (socket != null) {
                if (isNetworkError4scanner) {
                    ByteUtil.sleep(SCAN_SOCKET_TIMEOUT_MS);
                }
                socket.close();
            }
        } catch (IOException ex) {
            // nothing
        }

        // Send a close connection message even if a socket exception occurred.
        if (sessionId != 0) {
            if (ipAddress != null) {
                if (port != 0) {
                    if (isNetworkError4scanner == false) {
                        sendCloseRequest(ipAddress, port, sessionId);
                    }
                }
            }
        }

        socket          = null;
        inputStream     = null;
        outputStream    = null;
        sessionId       = 0;
        ipAddress       = null;
        // port becomes 0 rather than DEFAULT_PORT; connect overwrites it anyway.
        port            = 0;
    }

    /**
     * write - Writes the specified byte array data to the socket.
     *
     * @param databuf - byte array containing the data to write to the
     * socket.
     * @param wlen - total length to write to the socket.
     * @return length of data  written
     */
    public int write(byte[] databuf, int offset, int wlen) {
        // Same as the four-argument write, without progress reporting.
        return write(databuf, offset, wlen, null);
    }

    /**
     * Sends at most IMAGE_DATA_SIZE bytes of databuf from offset and returns how many the device
     * acknowledged, which can be fewer than wlen, so callers loop on the return value. It returns
     * -1 without a session, on bad arguments, a stream error or a bad ack, and the count so far
     * when the timer expires or a read times out. Example: wlen 10000 clamps to 4096; an ack of
     * 3000 leads, after 100 ms, to a packet with the remaining 1096 bytes from offset+3000, and an
     * ack of 1096 ends the call with 4096.
     */
    public int write(byte[] databuf, int offset, int wlen, ProgressCallback callback) {

        if ((socket      == null)
            || (inputStream == null)
            || (outputStream == null)
            || (sessionId     == 0)
            || (databuf      == null)
            || (wlen          < 1)) {

            return -1;
        }

        int iret = 0;
        int length = wlen;
        int iretlen = 0;

        if (length > IMAGE_DATA_SIZE) {
            length = IMAGE_DATA_SIZE; //MAX DATA SIZE
        }

        // The IntervalTimer bounds the whole resend loop, not each packet.
        IntervalTimer timer = new IntervalTimer();

        try {
            while (!timer.checkExpired()) {
                //   |* Store data header *|
                System.arraycopy(DATA_HEADER, 0, sendBuffer, 0, DATA_HEADER.length);

                if (mode == RequestType.SCAN) {
                    sendBuffer[4] = 0x02;
                    sendBuffer[5] = 0x21;
                } else {
                    sendBuffer[4] = 0x01;
                    sendBuffer[5] = 0x21;
                }

                int packetId = nextPacketId();
                sendBuffer[8] = (byte)(( packetId & 0xFF00 ) >>> 8);
                sendBuffer[9] = (byte)(  packetId & 0x00FF       );

                sendBuffer[10] = (byte)((sessionId & 0xFF00) >>> 8);
                sendBuffer[11] = (byte)( sessionId & 0x00FF       );

                // length to be sent to printer
                sendBuffer[12] = (byte)(( length - iret & 0xFF000000 ) >>> 24);
                // Subtraction binds tighter than &, so these four bytes encode the remaining count
                // length - iret in big-endian order, e.g. 1096 gives 00 00 04 48.
                sendBuffer[13] = (byte)(( length - iret & 0x00FF0000 ) >>> 16);
                sendBuffer[14] = (byte)(( length - iret & 0x0000FF00 ) >>>  8);
                sendBuffer[15] = (byte)(  length - iret & 0x000000FF ) ;

                // Each packet carries everything not yet acknowledged, so a partial ack shrinks
                // the next packet instead of restarting from the beginning.
                System.arraycopy( databuf,                 //src - contains data to write
                                  (offset + iret),         //src_pos  (offset = start position in databuf)
                                  sendBuffer,              //dst
                                  DATA_HEADER.length,      //dest_pos (16)
                                  length - iret );         //length to copy (length - offset)

                // Only a SocketTimeoutException from the write is caught inside this loop; other
                // IOExceptions reach the outer catch and make the result -1.
                for (int attempt = 0 ; attempt < MAX_RETRY_COUNT; attempt++)
                try {
                    // send at one time length + 16byte(header)
                    // and read response by one time
                    outputStream.write(sendBuffer, 0, length - iret + BJNP_HEADER_LEN);
                    break;
                } catch(SocketTimeoutException e) {
                    if(attempt >= MAX_RETRY_COUNT) {
                        throw e;
                    }
                    // Retry
                }

                // Read the response of the error status right away
                int readLength = readResponse(inputStream);
                // -1 from readResponse is a stream failure and makes the whole call return -1.
                if (readLength < 0) {
                    throw new IOException();
                }
                if (readLength == 0) {
                    // no reply before the timer expired; return the total acknowledged so far
                    break;
                }

                if (mode == RequestType.SCAN) {
                    // A nonzero result field also fails this eight-byte comparison and is reported
                    // as -1.
                    if (ByteUtil.compareBytes(DATA_ACK_SCAN_HEADER, receiveBuffer, DATA_ACK_SCAN_HEADER.length) != 0) {
                        throw new IOException();
                    }
                } else {
                    if (ByteUtil.compareBytes(DATA_ACK_HEADER, receiveBuffer, DATA_ACK_HEADER.length) != 0) {
                       throw new IOException();
                    }
                }
                // Payload bytes 16-19 of the ack give how many data bytes the device accepted.
                iretlen = ByteUtil.unsignedByte(receiveBuffer[16]) * 0x1000000 +
                          ByteUtil.unsignedByte(receiveBuffer[17]) * 0x10000   +
                          ByteUtil.unsignedByte(receiveBuffer[18]) * 0x100     +
                          ByteUtil.unsignedByte(receiveBuffer[19]);
                // A top byte of 0x80 or more overflows the int to a negative value, which is
                // treated as a protocol error.
                if (iretlen < 0) {
                    throw new IOException();
                }
                iret += iretlen;

                if (callback != null) {
                    callback.onProgress(iret, length);
                }

                if (iret >= length) {
                    // all data sent, return
                    break;
                }

                // Pause before resending the unacknowledged remainder.
                ByteUtil.sleep(100);
            }
        } catch(SocketTimeoutException e) {
        } catch (IOException e) {
            iret = -1;
        }
        return iret;
    }

    /**
     * read - Read data from socket to the specified byte array.
     *
     * @param databuf - byte array to receive the data.
     * @param datalen - maximum length array can hold.
     *
     * @return length of data read or -1 on error.
     */
    public int read(byte[] databuf, int datalen) {
        // Reads one reply payload into databuf, starting at index 0.
        return readData(databuf, 0, datalen);
    }

    /**
     * Sends a header-only command request and copies the reply's payload into databuf at offset,
     * returning its length; an empty payload returns 0. The payload length from bytes 12-15 must
     * fit both datalen and receiveBuffer after the header, or the call returns -1. Every failure,
     * read timeout included, gives -1.
     */
    public int readData(final byte[] databuf, int offset, int datalen) {
        int iret = 0;
        int iretlen = 0;

        if ((socket == null)
            ||(inputStream == null)
            ||(outputStream == null)
            ||(sessionId == 0)
            ||(databuf == null)
            ||(datalen < 1)) {

            return -1;
        }

        try {
            // コマンドを発行する（要求）
            //   |* Store data Command *|
            System.arraycopy(COMMAND_HEADER, 0, sendBuffer, 0, COMMAND_HEADER.length);

            int packetId = nextPacketId();
            sendBuffer[8] = (byte)(( packetId & 0xFF00 ) >>> 8);
            sendBuffer[9] = (byte)(  packetId & 0x00FF       );

            sendBuffer[10] = (byte)((sessionId & 0xFF00) >>> 8);
            sendBuffer[11] = (byte)( sessionId & 0x00FF       );

            if (mode == RequestType.SCAN) {
                sendBuffer[4] = 0x02;
                sendBuffer[5] = 0x20;
            } else {
                sendBuffer[4] = 0x01;
                sendBuffer[5] = 0x20;
            }

            outputStream.write(sendBuffer, 0, COMMAND_HEADER.length);

            ByteUtil.sleep(10);

            int length = readResponse(inputStream);
            // Anything shorter than a full header fails, including the 0 that readResponse returns
            // on timeout or bad magic.
            if (length < BJNP_HEADER_LEN) {
                throw new IOException();
            }

            if (mode == RequestType.SCAN) {
                if (ByteUtil.compareBytes(COMMAND_ACK_SCAN_HEADER, receiveBuffer, COMMAND_ACK_SCAN_HEADER.length) != 0) {
                    throw new IOException();
                }
            } else {
                if (ByteUtil.compareBytes(COMMAND_ACK_HEADER, receiveBuffer, COMMAND_ACK_HEADER.length) != 0) {
                    throw new IOException();
                }
            }

            iretlen = ByteUtil.unsignedByte(receiveBuffer[12]) * 0x1000000 +
                      ByteUtil.unsignedByte(receiveBuffer[13]) * 0x10000   +
                      ByteUtil.unsignedByte(receiveBuffer[14]) * 0x100     +
                      ByteUtil.unsignedByte(receiveBuffer[15]);

            // Example: a reply announcing 20000 bytes exceeds 16448 - 16 = 16432 and is rejected
            // before the copy.
            if (iretlen < 0 || iretlen > datalen || iretlen > receiveBuffer.length - BJNP_HEADER_LEN) {
                throw new IOException();
            }

            System.arraycopy(receiveBuffer,         //src
                             BJNP_HEADER_LEN,       //src_pos(16)
                             databuf,               //dst (contains the data received)
                             offset,                //dest_pos (output data start position)
                             iretlen);              //length to copy (length received data)

            iret = iretlen;
        } catch (SocketTimeoutException e) {
            iret = -1;
        } catch (IOException e) {
            iret = -1;
        }
        return iret;
    }

    //-----------------------------------------------------------------
    // Entity: queryPrinterInfo
    //-----------------------------------------------------------------
    /**
     * プリンター情報の取得
     *
     * @param ipAddress IP アドレス
     * @return プリンター情報。失敗時はnull
     */
    public Pair<CLSSResponseInfo, String> queryPrinterInfo(final String ipAddress){

        // Queries printer information over UDP with no session: one command datagram goes to
        // DISCOVERY_PORT, one reply is awaited for up to 500 ms, and its payload is decoded as
        // UTF-8 and parsed by CLSSResponseInfo. It returns the parsed object with the raw text, or
        // null when sending, receiving, the length check, decoding or parsing fails. The ipAddress
        // parameter hides the field of the same name, which stays unchanged.
        int iret = 0;
        CLSSResponseInfo preinfo = null;
        final int SEARCH_BUFFER_LEN = 16 * 1024;
        final int UDP_COMMAND_TIMEOUT = 500;

        // The shared counter supplies the packet ID, so this query also advances the IDs used by
        // an open session.
        byte[] sendBuf = buildCommandPacket();

        // コマンドを設定
        sendBuf[4] = 0x01;  // type (print)
        sendBuf[5] = 0x20;  // Command ID

        DatagramSocket udpSocket = null;

        try {
            udpSocket = new DatagramSocket();
            udpSocket.setSoTimeout(UDP_COMMAND_TIMEOUT);
            DatagramPacket psend = new DatagramPacket(  sendBuf,
                                                        sendBuf.length,
                                                        InetAddress.getByName(ipAddress),
                                                        DISCOVERY_PORT);
            udpSocket.send(psend);
        } catch(IOException ex) {
            if (udpSocket != null) {
                udpSocket.close();
            }
            return null;
        }

        ByteUtil.sleepShortly();

        // A separate buffer receives the reply, so the receiveBuffer contents of an open session
        // are left alone.
        byte[] recvBuf = new byte[SEARCH_BUFFER_LEN];
        DatagramPacket precv = new DatagramPacket(recvBuf, recvBuf.length);
        for (int attempt = 0; attempt < MAX_RETRY_COUNT; attempt++) {
            try {
                udpSocket.receive(precv);
                break;
            } catch (IOException ex ) {
                udpSocket.close();
                return null;
            }
        }

        udpSocket.close();

        // Only the length field at bytes 12-15 is taken from the reply header; it must fit the
        // 16384-byte buffer after the header, i.e. be at most 16368.
        iret = ByteUtil.unsignedByte(recvBuf[12]) * 0x1000000 +
               ByteUtil.unsignedByte(recvBuf[13]) * 0x10000   +
               ByteUtil.unsignedByte(recvBuf[14]) * 0x100     +
               ByteUtil.unsignedByte(recvBuf[15]);
        if (iret < 0 || iret > recvBuf.length - BJNP_HEADER_LEN) {
            return null;
        }

        String command;
        try {
            command = new String(recvBuf, BJNP_HEADER_LEN, iret, "UTF-8");
        } catch (UnsupportedEncodingException ex) {
            return null;
        }

        // 印刷情報
        try {
            preinfo = new CLSSResponseInfo(command);
        } catch (CLSS_Exception ex) {
            return null;
        }

        // The raw string is returned alongside the parsed object, so callers get both.
        return new Pair<CLSSResponseInfo, String>(preinfo, command);

    }

    /**
     * Sends a keepalive over the open TCP session and returns true only if a reply matching
     * KEEPALIVE_ACK_HEADER arrives; it returns false without a session or on any failure.
     */
    public boolean sendKeepAlive() {
        int packetId;
        boolean result = false;

        if ((socket == null)
        ||(inputStream == null)
        ||(outputStream == null)
        ||(sessionId == 0)) {

            return result;
        }
        packetId = nextPacketId();
        try {
            // 通信状態を維持する
            //            |* Send request for Keep ALIVE data *|
            System.arraycopy(KEEPALIVE_HEADER, 0, sendBuffer, 0, KEEPALIVE_HEADER.length);

            packetId = nextPacketId();
            sendBuffer[8] = (byte)((packetId & 0xFF00) >>> 8);
            sendBuffer[9] = (byte)( packetId & 0x00FF       );

            sendBuffer[10] = (byte)((sessionId & 0xFF00) >>> 8);
            sendBuffer[11] = (byte)( sessionId & 0x00FF       );

            outputStream.write(sendBuffer, 0, KEEPALIVE_HEADER.length);

            ByteUtil.sleep(10);

            int length = readResponse(inputStream);
            // Both 0 (timer expired or bad magic) and -1 count as failure.
            if (length < 1) {
                throw new IOException();
            }

            if (ByteUtil.compareBytes(KEEPALIVE_ACK_HEADER, receiveBuffer, KEEPALIVE_ACK_HEADER.length) != 0) {
                throw new IOException();
            }
            result = true;
        } catch(SocketTimeoutException e) {
        } catch (IOException e) {
        }
        return result;
    }

    /**
     * Sends a header-only UDP datagram to DISCOVERY_PORT and waits for no reply, so true means
     * only that the send succeeded.
     */
    public boolean sendDiscoveryProbe(String address) {
        // Only the first KEEPALIVE_HEADER.length bytes of this buffer are sent.
        byte[] sendBuf = new byte[64];
        System.arraycopy(KEEPALIVE_HEADER, 0, sendBuf, 0, KEEPALIVE_HEADER.length);
        boolean result = false;
        DatagramSocket udpSocket = null;
        try {
            udpSocket = new DatagramSocket();
            udpSocket.setSoTimeout(500);
            DatagramPacket psend = new DatagramPacket(  sendBuf,
                                                        KEEPALIVE_HEADER.length,
                                                        InetAddress.getByName(address),
                                                        DISCOVERY_PORT);
            udpSocket.send(psend);
        } catch (IOException ex) {
                if (udpSocket != null) {
                    udpSocket.close();
                }
                return result;  // error
        }

        udpSocket.close();
        return true;
    }

    /**
     * Scan-only: sends SET_TIMEOUT_HEADER with seconds as its 4-byte payload and expects the
     * scan-type ack. connect calls it with SCAN_KEEPALIVE_SEC right after a scan connection opens;
     * it returns false on any failure or outside scan mode.
     */
    private boolean sendScanTimeout(int seconds) {
        boolean result = false;

        if ((socket == null)
        ||(inputStream == null)
        ||(outputStream == null)
        ||(sessionId == 0)
        ||(mode != RequestType.SCAN)) {
            return result;
        }

        try {
            // タイムアウト値を設定する
            System.arraycopy(SET_TIMEOUT_HEADER, 0, sendBuffer, 0, SET_TIMEOUT_HEADER.length);

            int packetId = nextPacketId();
            sendBuffer[ 8] = (byte)((packetId & 0xFF00) >>> 8);
            sendBuffer[ 9] = (byte)( packetId & 0x00FF       );

            sendBuffer[10] = (byte)((sessionId & 0xFF00) >>> 8);
            sendBuffer[11] = (byte)( sessionId & 0x00FF       );

            // Big-endian seconds; 30 is written as 00 00 00 1E, the same bytes the template
            // already holds.
            sendBuffer[16] = (byte)((seconds & 0xFF000000) >>> 24);
            sendBuffer[17] = (byte)((seconds & 0x00FF0000) >>> 16);
            sendBuffer[18] = (byte)((seconds & 0x0000FF00) >>>  8);
            sendBuffer[19] = (byte)( seconds & 0x000000FF)        ;

            outputStream.write(sendBuffer, 0, SET_TIMEOUT_HEADER.length);

            ByteUtil.sleep(10);

            int length = readResponse(inputStream);
            if (length < 1) {
                throw new IOException();
            }

            if (ByteUtil.compareBytes(SET_TIMEOUT_ACK_HEADER, receiveBuffer, SET_TIMEOUT_ACK_HEADER.length) != 0) {
                throw new IOException();
            }
            result = true;
        } catch(SocketTimeoutException e) {
        } catch (IOException e) {
        }
        return result;
    }

    /**
     * Scan-only status query: returns the 32-bit value from reply bytes 16-19, or RESULT_ERROR
     * when no session is open, the mode is not SCAN, or the exchange fails.
     */
    private int queryScanStatus() {
        int ret = RESULT_ERROR;

        if ((socket == null)
        ||(inputStream == null)
        ||(outputStream == null)
        ||(sessionId == 0)
        ||(mode != RequestType.SCAN)) {
            return RESULT_ERROR;
        }

        try {
            // ステータスを問い合わせる
            System.arraycopy(STATUS_QUERY_HEADER, 0, sendBuffer, 0, STATUS_QUERY_HEADER.length);

            int packetId = nextPacketId();
            sendBuffer[ 8] = (byte)((packetId & 0xFF00) >>> 8);
            sendBuffer[ 9] = (byte)( packetId & 0x00FF       );

            sendBuffer[10] = (byte)((sessionId & 0xFF00) >>> 8);
            sendBuffer[11] = (byte)( sessionId & 0x00FF       );

            outputStream.write(sendBuffer, 0, STATUS_QUERY_HEADER.length);

            ByteUtil.sleep(10);

            int length = readResponse(inputStream);
            if (length < 1) {
                throw new IOException();
            }

            if (ByteUtil.compareBytes(STATUS_QUERY_ACK_HEADER, receiveBuffer, STATUS_QUERY_ACK_HEADER.length) != 0) {
                throw new IOException();
            }
            // Same big-endian decode as the other 4-byte fields; a top byte of 0x80 or more gives
            // a negative int.
            ret = ByteUtil.unsignedByte(receiveBuffer[16]) * 0x1000000 +
            ByteUtil.unsignedByte(receiveBuffer[17]) * 0x10000   +
            ByteUtil.unsignedByte(receiveBuffer[18]) * 0x100     +
            ByteUtil.unsignedByte(receiveBuffer[19]);
        } catch(SocketTimeoutException e) {
        } catch (IOException e) {
        }
        return ret;
    }
}
