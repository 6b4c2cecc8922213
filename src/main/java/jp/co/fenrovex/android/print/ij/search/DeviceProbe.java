/*
 * Sends single requests over UDP to one known printer address and parses the reply. probeDeviceId
 * chooses between two request packets by port and returns the device ID text from the reply;
 * getDeviceId calls it with port 8611. getOpenPorts requests the port list from port 8611 and
 * returns the ports whose status bytes mark them. Each call opens its own socket with a one-second
 * timeout, makes up to five receive attempts, checks the 8-byte reply header and the big-endian
 * length at bytes 12 to 15, and closes the socket before returning.
 */
package jp.co.fenrovex.android.print.ij.search;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

import jp.co.fenrovex.android.print.ij.util.AppLogger;
import jp.co.fenrovex.android.print.ij.util.ByteUtil;

/**
 * To probe printer device.<br>
 * <br>
 * 機器にコマンドを送信して状態などを取得するもの。
 */
public class DeviceProbe
{
    /** timeout of socket. */
    private static final int SOCKET_TIMEOUT_MS = 1000;
    /** time to accept response. */
    private static final int RESPONSE_TIMEOUT_MS = 1000;

    /** request Get Device Id packet */
    private static final byte[] PROBE_ID_PACKET = {
        (byte) 0x42, (byte) 0x4A, (byte) 0x4E, (byte) 0x50, // "BJNP"
        (byte) 0x01, (byte) 0x30,
        (byte) 0x00, (byte) 0x00,
        (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00,
        (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x04, // Payload size
        (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00  // Dummy Payload
    };

    /**
     * Expected start of a device ID reply from port 8611, compared with the first eight received
     * bytes.
     */
    private static final byte[] PROBE_ID_REPLY_HEADER = {
        (byte) 0x42, (byte) 0x4A, (byte) 0x4E, (byte) 0x50, // "BJNP"
        (byte) 0x81, (byte) 0x30, (byte) 0x00, (byte) 0x00,
    };

    /** request Get Device Id packet for other ports */
    private static final byte[] PROBE_PORT_PACKET = {
        (byte) 0x42, (byte) 0x4A, (byte) 0x4E, (byte) 0x50, // "BJNP"
        (byte) 0x02, (byte) 0x30,
        (byte) 0x00, (byte) 0x00,
        (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00,
        (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x04, // Payload size
        (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00  // Dummy Payload
    };

    /**
     * Expected start of a reply from any other port, paired with PROBE_PORT_PACKET.
     */
    private static final byte[] PROBE_PORT_REPLY_HEADER = {
        (byte) 0x42, (byte) 0x4A, (byte) 0x4E, (byte) 0x50, // "BJNP"
        (byte) 0x82, (byte) 0x30, (byte) 0x00, (byte) 0x00,
    };

    /** request Get Port list packet */
    private static final byte[] PORT_LIST_PACKET = {
        (byte) 0x42, (byte) 0x4A, (byte) 0x4E, (byte) 0x50, // "BJNP"
        (byte) 0x00, (byte) 0x00,
        (byte) 0x00, (byte) 0x00,
        (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00,
        (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00  // Payload size
    };

    /**
     * Expected start of the port list reply read by getOpenPorts.
     */
    private static final byte[] PORT_LIST_REPLY_HEADER = {
        (byte) 0x42, (byte) 0x4A, (byte) 0x4E, (byte) 0x50, // "BJNP"
        (byte) 0x80, (byte) 0x00, (byte) 0x00, (byte) 0x00,
    };

    /**
     * Get device id from printer device.<br>
     * <br>
     * 機器からデバイスIDを取得する。
     *
     * @param ipv4 IP Address
     * @return Device ID
     */
    public String getDeviceId(String ipv4)
    {
        return probeDeviceId(ipv4, 8611);
    }

    /**
     * Get device id from printer device.<br>
     * <br>
     * 機器からデバイスIDを取得する。
     *
     * @param ipv4 IP Address
     * @param port port number(default 8611)
     * @return Device ID
     */
    public String probeDeviceId(String ipv4, int port)
    {
        String deviceid = null;
        // A null address returns null at once without opening a socket.
        if (ipv4 == null) {
            return deviceid;
        }
        byte[] recvbuf  = new byte[4096];

        DatagramSocket socket = null;
        try{
            socket = new DatagramSocket();
            socket.setSoTimeout(SOCKET_TIMEOUT_MS);
            DatagramPacket psend;
            // Port 8611 gets the device ID request and any other port gets the other-ports
            // request; the reply header checked below follows the same choice.
            if (port == 8611) {
                psend = new DatagramPacket(
                        PROBE_ID_PACKET, PROBE_ID_PACKET.length,
                        InetAddress.getByName(ipv4), port);
            } else {
                psend = new DatagramPacket(
                        PROBE_PORT_PACKET, PROBE_PORT_PACKET.length,
                        InetAddress.getByName(ipv4), port);
            }

            // One packet object serves every receive; its data array is recvbuf, so getData below
            // returns that same buffer.
            DatagramPacket precv =
                    new DatagramPacket(recvbuf, recvbuf.length);

            socket.send(psend);

            Thread.sleep(100);

            // At most five receives. A timeout is swallowed and the next pass starts, so the
            // method waits up to about five seconds, while any header or size failure ends the
            // loop with deviceid still null.
            looppoint:
            for (int i = 0; i < 5; i++) {
                try {
                    socket.receive(precv);

                    // check the header
                    byte[] buf = precv.getData();

                    if (port == 8611) {
                        if (ByteUtil.compareBytes(
                                buf, PROBE_ID_REPLY_HEADER,
                                PROBE_ID_REPLY_HEADER.length) != 0) {
                            // illegal response
                            break looppoint; // quit
                        }
                    } else {
                        if (ByteUtil.compareBytes(
                                buf, PROBE_PORT_REPLY_HEADER,
                                PROBE_PORT_REPLY_HEADER.length) != 0) {
                            // illegal response
                            break looppoint; // quit
                        }
                    }

                    int len = ByteUtil.unsignedByte(buf[12]) * 0x1000000 +
                            ByteUtil.unsignedByte(buf[13]) * 0x10000 +
                            ByteUtil.unsignedByte(buf[14]) * 0x100 +
                            ByteUtil.unsignedByte(buf[15]);
                    if (len > buf.length - 1) {
                        // illegal size
                        break looppoint; // quit
                    }
                    // The payload must hold at least two bytes and fit in what was received, and
                    // the next check caps it at 1024. For a length of 42 the datagram needs at
                    // least 58 bytes, and the ID is the 40 bytes at offsets 18 to 57.
                    if (len < 2 || len + 16 > precv.getLength()) {
                        // illegal size
                        break looppoint; // quit
                    }
                    if (len > 1024) { // arrive limit
                        // illegal data
                        break looppoint; // quit
                    }
                    // buf[18] ~ = device id
                    byte[] devidbuf = new byte[len - 2];
                    // The first two payload bytes, at offsets 16 and 17, are skipped, and the rest
                    // is decoded as ASCII.
                    System.arraycopy(buf, 18, devidbuf, 0, len - 2);
                    deviceid = new String(devidbuf, 0, len - 2, "US-ASCII");
                    break looppoint; // find it !
                } catch (InterruptedIOException e) {
                    // wait the response ...
                } // catch
            } // for
        } catch (IOException e){
        } catch (InterruptedException e) {
            // Restores the interrupt flag so callers can see it; the method still returns null.
            Thread.currentThread().interrupt();
        }

        if (socket != null) {
            socket.close();
        }

        return deviceid;
    } // probeDeviceId

    /**
     * Get open ports from printer device.<br>
     * <br>
     * 機器からオープンポート一覧を取得する。
     *
     * @param ipv4 IP Address
     * @return List of port numbers which open.
     */
    public List<Integer> getOpenPorts(String ipv4)
    {
        // Returned in every path shown, empty when the address is null, no valid reply arrives or
        // an I/O error occurs.
        List<Integer> aint = new ArrayList<Integer>();
        if (ipv4 == null) {
            return aint;
        }
        byte[] recvbuf = new byte[4096];

        DatagramSocket socket = null;
        try{
            socket = new DatagramSocket();
            socket.setSoTimeout(SOCKET_TIMEOUT_MS);
            DatagramPacket psend =
                    new DatagramPacket(PORT_LIST_PACKET, PORT_LIST_PACKET.length,
                            InetAddress.getByName(ipv4), 8611);

            DatagramPacket precv =
                    new DatagramPacket(recvbuf, recvbuf.length);

            socket.send(psend);

            Thread.sleep(100);

            looppoint:
                for (int i = 0; i < 5; i++) {
                    try {
                        socket.receive(precv);

                        // check the header
                        byte[] buf = precv.getData();

                        if (ByteUtil.compareBytes(
                                buf, PORT_LIST_REPLY_HEADER,
                                PORT_LIST_REPLY_HEADER.length) != 0) {
                            // illegal response
                            break looppoint; // quit
                        }

                        int len = ByteUtil.unsignedByte(buf[12]) * 0x1000000 +
                                ByteUtil.unsignedByte(buf[13]) * 0x10000 +
                                ByteUtil.unsignedByte(buf[14]) * 0x100 +
                                ByteUtil.unsignedByte(buf[15]);
                        // The payload is read as up to four entries of eight bytes starting at
                        // offset 16; fewer than 8 bytes means no entry, and more than 32 is
                        // rejected.
                        if (len < 8) { // not found
                            break looppoint; // quit
                        }
                        if (len > 32) { // arrive limit
                            // illegal data
                            break looppoint; // quit
                        }
                        // buf[16],buf[17] port number
                        // buf[18],buf[19],buf[20],buf[21],buf[22],buf[23] port status
                        for (int j = 0; j < 4; j++) {
                            // Stops at the last whole entry: a length of 16 covers j = 0 and 1,
                            // and at j = 2 the 24 bytes needed exceed it.
                            if ((j + 1) * 8 > len) {
                                break;
                            }
                            // port number
                            int port =
                                ByteUtil.bcdToDecimal(buf[j * 8 + 16]) * 100
                                + ByteUtil.bcdToDecimal(buf[j * 8 + 17]);
                            // The port number comes from the entry's first two bytes via
                            // bcdToDecimal as hundreds and units, so values 86 and 11 give 8611.
                            // The port is listed when any of the six following status bytes equals
                            // 2.
                            if (ByteUtil.unsignedByte(buf[j * 8 + 18]) == 2 ||
                                ByteUtil.unsignedByte(buf[j * 8 + 19]) == 2 ||
                                ByteUtil.unsignedByte(buf[j * 8 + 20]) == 2 ||
                                ByteUtil.unsignedByte(buf[j * 8 + 21]) == 2 ||
                                ByteUtil.unsignedByte(buf[j * 8 + 22]) == 2 ||
                                ByteUtil.unsignedByte(buf[j * 8 + 23]) == 2) {
                                aint.add(port); // find it !
                            }
                        }
                        // Only the first reply that passes the checks is used.
                        break looppoint; // complete
                    } catch (InterruptedIOException e) {
                        // wait the response ...
                    } // catch
                } // for
        } catch (IOException e) {
            // Errors are logged, and the ports found so far are still returned.
            AppLogger.error(e.toString());
        } catch (InterruptedException e) {
            AppLogger.error(e.toString());
        }

        if (socket != null) {
            socket.close();
        }

        return aint;
    } // getOpenPorts

} // DeviceProbe
