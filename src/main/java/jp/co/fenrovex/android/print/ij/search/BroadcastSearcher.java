/*
 * Finds printers on the local network by broadcasting a fixed UDP probe to port 8611 and reading
 * the replies. searchDevices and findIpByMac both pick a destination with getBroadcastAddress,
 * send the probe, then call receiveResponse repeatedly until five receive timeouts have occurred.
 * Each reply is parsed from the shared recvBuffer into the shared ipBytes and macBytes fields.
 * searchDevices turns replies into PrinterInfo entries and asks DeviceProbe for each device ID,
 * while findIpByMac stops at the reply whose MAC matches. checkDevice separately queries one known
 * address through PrinterProbe.
 */
package jp.co.fenrovex.android.print.ij.search;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.math.BigInteger;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import jp.co.fenrovex.android.print.ij.search.probe.PrinterProbe;
import jp.co.fenrovex.android.print.ij.util.ByteUtil;

/**
 * To search printer/scanner device.<br>
 * <br>
 * ブロードキャストで機器を検索し、機器から返ってきたIPを機器情報として管理対象にするもの。
 */
public class BroadcastSearcher implements SearchConstants
{
    /** request probe packet */
    private static final byte[] PROBE_PACKET = {
        (byte) 0x42, (byte) 0x4A, (byte) 0x4E, (byte) 0x50, // "BJNP"
        (byte) 0x01, (byte) 0x01,
        (byte) 0x00, (byte) 0x00,
        (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00,
        (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00  // Payload size
    };

    /**
     * Each reply must start with these eight bytes; receiveResponse compares them with the start
     * of recvBuffer and gives up on the reply when they differ.
     */
    private static final byte[] RESPONSE_HEADER = {
        (byte) 0x42, (byte) 0x4A, (byte) 0x4E, (byte) 0x50, // "BJNP"
        (byte) 0x81, (byte) 0x01, (byte) 0x00, (byte) 0x00,
    };

    /** time to accept response. 1 sec */
    private static final int TIMEOUT_MS = 1000; // 1000msec
    /** broadcast address */
    private static final String BROADCAST_ADDRESS = "255.255.255.255";
    /** system property printer.broadcast: when set, searches are sent to this address instead */
    private static final String BROADCAST_SETTING = System.getProperty("printer.broadcast");
    /** max number of found devices */
    private static final int MAX_RESPONSES = 16;

    private static final int CHECK_COUNT = 1;

    private Context context;

    /**
     * Receive buffer shared by every call on this instance; receiveResponse fills it from offset
     * 0, and the callers then read fixed offsets from it, so each new response overwrites the
     * previous one.
     */
    private byte[] recvBuffer = new byte[4096];
    /**
     * Copy of reply bytes 28 to 31, read as the device IPv4 address and refilled for every reply.
     */
    private byte[] ipBytes = new byte[4];
    /**
     * Copy of reply bytes 22 to 27, read as the device MAC address and refilled for every reply.
     */
    private byte[] macBytes = new byte[6];

    /**
     * Queried in searchDevices with each found device's IPv4 address to obtain its device ID.
     */
    private DeviceProbe deviceProbe = new DeviceProbe();

    /**
     * Constructor.<br>
     * <br>
     * コンストラクタ。
     *
     * @param context Context
     */
    public BroadcastSearcher(Context context)
    {
        this.context = context;
    }

    /**
     * Returns the address set by the system property printer.broadcast when there is one.
     * Otherwise it picks the broadcast address of the interface whose address equals the Wi-Fi IP. On any
     * exception, or when no address matches, it falls back to the limited broadcast
     * 255.255.255.255.
     */
    private InetAddress getBroadcastAddress() throws UnknownHostException
    {
        // The property is read once when the class is initialized, so changing it later has no
        // effect here.
        if (BROADCAST_SETTING != null) {
            return InetAddress.getByName(BROADCAST_SETTING);
        }
        try{
            // Get Broadcast Address
            WifiManager wifi =
                    (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifi.getConnectionInfo();
            byte[] addrBin = BigInteger.valueOf(
                    wifiInfo.getIpAddress()).toByteArray();

            byte[] orderedAddrByte = {addrBin[3], addrBin[2],
                                      addrBin[1], addrBin[0]};

            InetAddress wifiAddr = InetAddress.getByAddress(orderedAddrByte);

            Enumeration<NetworkInterface> netif_list = null;

            // loop the NetworkInterfaces, get my interface that match Wifi
            netif_list = NetworkInterface.getNetworkInterfaces();

            // Addresses are compared as text; the first interface address equal to the Wi-Fi
            // address supplies the broadcast address, so that interface's subnet decides where the
            // probe goes.
            while (netif_list.hasMoreElements()) {
                NetworkInterface netif = netif_list.nextElement();
                List<InterfaceAddress> addrlists =
                        netif.getInterfaceAddresses();
                for (InterfaceAddress ifaddr : addrlists) {

                    if (ifaddr.getAddress().getHostAddress().equals(
                            wifiAddr.getHostAddress())) {
                        // find valid address
                        return ifaddr.getBroadcast();
                    }
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        return InetAddress.getByName(BROADCAST_ADDRESS);

    }

    /**
     * Check the device info and update.
     *
     * @param data printer information(IP Address)
     *
     * @return Check is OK or NG
     */
    public boolean checkDevice(PrinterInfo data)
    {
        // Connects to the stored IPv4 address and fills the printer with print and device
        // capabilities and configurations. The result is true only when the connection and both
        // setter calls succeed.
        PrinterProbe ivecset = new PrinterProbe();
        try {
            for (int i = 0; i < 1; i++) {
                if (ivecset.connect(data.getIpv4()) == true) {
                    if ((data.setCapabilities(ivecset.getCapability(
                                RequestType.PRINT),
                                    ivecset.getCapability(
                                RequestType.DEVICE)) == true) &&
                        (data.setConfigurations(ivecset.getConfiguration(
                                RequestType.PRINT),
                                    ivecset.getConfiguration(
                                RequestType.DEVICE)) == true)) {
                        return true;
                    }
                }
                // With a single pass, a failed attempt waits three seconds here and then returns
                // false; an interrupt during the wait also leads to false.
                Thread.sleep(3000);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Search printer device.<br>
     * <br>
     * ブロードキャストで機器を検索する。
     *
     * @param searchType search type (not used)
     * @param callback SearchCallback
     * @return Device List
     */
    public ArrayList<PrinterInfo> searchDevices(int searchType,
            SearchCallback callback)
    {
        ArrayList<PrinterInfo> bjnplists = new ArrayList<PrinterInfo>();
        DatagramSocket socket = null;
        try{
            // A fresh socket per search with a one-second receive timeout; each timeout reaches
            // the loop below as an InterruptedIOException.
            socket = new DatagramSocket();
            socket.setSoTimeout(TIMEOUT_MS);
            DatagramPacket psend = new DatagramPacket(
                    PROBE_PACKET, PROBE_PACKET.length,
                    getBroadcastAddress(), 8611);
            socket.setBroadcast(true);
            socket.send(psend);

            ByteUtil.sleepShortly();

            // count only the timeouts; keep receiving while responses arrive
            for (int i = 0; i < 5; ) {
                try {
                    int iresplen = receiveResponse(socket);
                    // receiveResponse returns -1 for a reply with a wrong header or an incomplete
                    // payload; such replies are skipped without counting toward the timeout limit.
                    if (iresplen > 0) {
                        System.arraycopy(recvBuffer, 28, ipBytes, 0,
                                         ipBytes.length);
                        System.arraycopy(recvBuffer, 22, macBytes, 0,
                                         macBytes.length);
                        PrinterInfo bjnp = new PrinterInfo();
                        // A device is listed when both addresses format. The callback fires only
                        // if its device ID could also be set and a callback was given, so the
                        // returned list can hold devices never reported through the callback.
                        if (bjnp.formatIpv4(ipBytes) != null &&
                            bjnp.formatMac(macBytes) != null) {
                            bjnplists.add(bjnp);
                            // callback
                            if (bjnp.setDevid(deviceProbe.getDeviceId(
                                bjnp.getIpv4())) &&
                                callback != null) {
                                callback.onDeviceFound(bjnp);
                            }
                        }
                        if (bjnplists.size() >= MAX_RESPONSES) {
                            break;
                        }
                    }
                } catch (InterruptedIOException e){
                    i++;
                } // catch
            } // for
        } catch (UnknownHostException e){

        } catch (IOException e){

        }

        if (socket != null) {
            socket.close();
        }

        return bjnplists;
    } // searchDevices


    /**
     * Find device ip by mac.<br>
     * <br>
     * MACアドレスで機器のIPを取得する。
     * <pre>
     *   IPの取得に失敗した場合、null を返す。
     * </pre>
     *
     * @param macBin Mac address
     * @return Found IP
     */
    public String findIpByMac(byte[] macBin)
    {
        // Stays null unless a reply's MAC matches, so null means no matching device answered
        // before five timeouts or an I/O error occurred.
        String ipv4str = null;
        DatagramSocket socket = null;

        try{
            socket = new DatagramSocket();
            socket.setSoTimeout(TIMEOUT_MS);
            DatagramPacket psend =
                    new DatagramPacket(PROBE_PACKET, PROBE_PACKET.length,
                                       getBroadcastAddress(), 8611);
            socket.setBroadcast(true);
            socket.send(psend);

            ByteUtil.sleepShortly();

            // count only the timeouts; keep receiving while responses arrive
            looppoint:
            for (int i = 0; i < 5; ) {
                try {
                    int iresplen = receiveResponse(socket);
                    if (iresplen > 0) {
                        System.arraycopy(recvBuffer, 28, ipBytes, 0,
                                         ipBytes.length);
                        System.arraycopy(recvBuffer, 22, macBytes, 0,
                                         macBytes.length);

                        // Compares the six MAC bytes of the reply with macBin; a result of 0 is
                        // taken as a match.
                        int icmp = ByteUtil.compareBytes(
                                macBytes, macBin, macBytes.length);
                        if (icmp == 0) {
                            // find it !
                            ipv4str = new StringBuilder()
                                    .append(ByteUtil.unsignedByte(ipBytes[0]))
                                    .append(".")
                                    .append(ByteUtil.unsignedByte(ipBytes[1]))
                                    .append(".")
                                    .append(ByteUtil.unsignedByte(ipBytes[2]))
                                    .append(".")
                                    .append(ByteUtil.unsignedByte(ipBytes[3]))
                                    .toString();
                            break looppoint;
                        }
                    }
                } catch (InterruptedIOException e){
                    i++;
                } // catch
            } // for
        } catch (UnknownHostException e){

        } catch (IOException e){

        }
        if (socket != null) {
            socket.close();
        }

        return ipv4str;
    } // findIpByMac

    /**
     * Reads one reply into recvBuffer, possibly over several datagrams, and returns its total byte
     * count. It returns -1 when the buffer fills, an empty datagram arrives, the header differs,
     * or ten reads pass without the full payload. A receive timeout is not caught here and reaches
     * the caller as an InterruptedIOException.
     */
    private int receiveResponse(DatagramSocket socket) throws IOException
    {
        int iret = -1;
        int itmp = 1;
        int resplen = 0;
        for (int i = 0; i < 10; i++) {
            if (resplen >= recvBuffer.length) { // over capacity
                break;
            }
            // Each datagram is appended after the bytes already held, so a reply split across
            // datagrams is reassembled in order.
            DatagramPacket precv =
                new DatagramPacket(recvBuffer, resplen,
                                   recvBuffer.length - resplen);
            socket.receive(precv);
            itmp = precv.getLength();
            if (itmp < 1) { // error
                break;
            }
            resplen += itmp;
            // check the header
            if (resplen < RESPONSE_HEADER.length) {
                // Fewer than eight bytes so far: wait briefly and read more before the header can
                // be checked.
                ByteUtil.sleepShortly();
                continue;
            }
            int icmp = ByteUtil.compareBytes(RESPONSE_HEADER, recvBuffer,
                                             RESPONSE_HEADER.length);
            if (icmp != 0) { // different header
                break;
            }
            // received payload length
            int paylen = ByteUtil.unsignedByte(recvBuffer[12]) * 0x1000000 +
                         ByteUtil.unsignedByte(recvBuffer[13]) * 0x10000 +
                         ByteUtil.unsignedByte(recvBuffer[14]) * 0x100 +
                         ByteUtil.unsignedByte(recvBuffer[15]);

            // The payload length is big-endian in bytes 12 to 15 and follows a 16-byte header.
            // Bytes 00 00 00 14 give 20, so the reply is complete once at least 36 bytes are held.
            if (resplen >= paylen + 16) {
                iret = resplen;
                break;
            }
            ByteUtil.sleepShortly();
        }
        return iret;
    } // receiveResponse

}
