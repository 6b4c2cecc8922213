/*
 * Probes one known address for a printer over UDP and gathers its details. discoverDevice sends a
 * fixed request header and collects the reply with receiveResponse. It takes the IPv4 and MAC from
 * fixed offsets, then asks DeviceProbe for a device ID. sendSettings later fills a PrinterInfo
 * with print and device capabilities and configurations through PrinterProbe. Each step returns
 * null or false on failure instead of throwing.
 */
package jp.co.fenrovex.android.print.ij.service;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

import jp.co.fenrovex.android.print.ij.search.DeviceProbe;
import jp.co.fenrovex.android.print.ij.search.PrinterInfo;
import jp.co.fenrovex.android.print.ij.search.SearchConstants;
import jp.co.fenrovex.android.print.ij.search.probe.PrinterProbe;
import jp.co.fenrovex.android.print.ij.util.ByteUtil;

/**
 * Find a printer by sending a UDP probe packet.
 */
public class UdpPrinterFinder {
	
	// UDP send header for finding printer
	private static final byte requestHeader[] = {
			0x42, 0x4a, 0x4e, 0x50,			// Magic ("BJNP")
			0x01, 0x01,
			0x00, 0x00,
			0x00, 0x00, 0x00, 0x00,
			0x00, 0x00, 0x00, 0x00,			// Payload Length
	};
	private static final byte responseHeader[] = {
			0x42, 0x4a, 0x4e, 0x50,			// Magic ("BJNP")
			(byte)0x81, 0x01,
			0x00, 0x00,
	};
	
	
	/**
	 * Shared by all instances as the receive timeout of each socket.
	 */
	private static int timeoutMs = 1000;
	
	private InetAddress address = null;
	
	
	/**
	 * Constructor.
	 */
	public UdpPrinterFinder(InetAddress _addr) {
		this.address = _addr;
	}
	
	/**
	 * Receive a response that starts with the given header and is complete.
	 */
	private byte[] receiveResponse(DatagramSocket socket, byte header[]) {
		int totalLength = 0;
		boolean isSucceeded = false;
		final int bufferSize = 0x4000;
		byte recvBuffer[] = new byte[bufferSize];
		// Each receive appends at offset totalLength in a 16384-byte buffer, for at most 10 tries,
		// so a reply split over several packets is joined.
		for (int retryCount = 0; retryCount < 10 && totalLength < recvBuffer.length; retryCount++) {
			DatagramPacket precv = new DatagramPacket(recvBuffer, totalLength, recvBuffer.length - totalLength);
			try {
				// With the timeout set by discoverDevice, a silent printer ends this after 1000 ms
				// with an IOException.
				socket.receive(precv);
			} catch (IOException e) {
				e.printStackTrace();
				break;
			}
			int receivedLength = precv.getLength();
			if (1 > receivedLength) {
				break;
			} else {
				totalLength += receivedLength;
			}
			if (totalLength < header.length) {
				ByteUtil.sleepShortly();
				continue;
			}
			// A reply of at least 8 bytes must start with the expected header; any nonzero compare
			// result ends the loop with no data.
			if (0 != ByteUtil.compareBytes(header, recvBuffer, header.length)) {
				break;
			}
			// payload length (big endian) plus 16 header bytes
			int length = (ByteUtil.unsignedByte(recvBuffer[12]) * 0x1000000) +
						 (ByteUtil.unsignedByte(recvBuffer[13]) * 0x10000) +
						 (ByteUtil.unsignedByte(recvBuffer[14]) * 0x100) +
						  ByteUtil.unsignedByte(recvBuffer[15 ]) + 16;
			// For example, bytes 12 to 15 of 0, 0, 0, 16 give 16 + 16 = 32, so the reply is
			// complete once 32 bytes have arrived.
			if (totalLength >= length) {
				isSucceeded = true;
				break;
			}
			else {
				ByteUtil.sleepShortly();
			}
		}
		byte rdata[] = null;
		if (isSucceeded) {
			rdata = new byte[totalLength];
			System.arraycopy(recvBuffer, 0, rdata, 0, totalLength);
		}
		return rdata;
	}
	
	
	/**
	 * Probe the device at the address and parse its response.
	 */
	public PrinterInfo discoverDevice() {
		DatagramSocket socket = null;
		boolean isSucceeded = false;
		PrinterInfo printerInfo = new PrinterInfo();
		DeviceProbe deviceTest = new DeviceProbe();
		try {
			socket = new DatagramSocket();
			socket.setSoTimeout(timeoutMs);
			DatagramPacket psend = new DatagramPacket(requestHeader, requestHeader.length, this.address, 8611);
			socket.send(psend);
			ByteUtil.sleepShortly();
			byte rdata[] = null;
			rdata = receiveResponse(socket, responseHeader);
			// 32 bytes is the minimum that covers the MAC at bytes 22 to 27 and the IPv4 at bytes
			// 28 to 31.
			if (rdata != null && rdata.length >= 32) {	// response packet has many kind of data,
									// but you only take IPv4 and MAC from it
				byte ipv4[] = new byte[4];
				byte macAddr[] = new byte[6];
				System.arraycopy(rdata, 28, ipv4, 0, ipv4.length);
				System.arraycopy(rdata, 22, macAddr, 0, macAddr.length);
				if ((printerInfo.formatIpv4(ipv4) == null) ||
					(printerInfo.formatMac(macAddr) == null)) {
					printerInfo = null;
				} else {
					// Success also requires a device ID from DeviceProbe for the parsed address;
					// otherwise null is returned.
					if(printerInfo.setDevid(deviceTest.getDeviceId(printerInfo.getIpv4()))){
						isSucceeded = true;
					}
				}
			}
 		} catch (IOException e) {
		}
		if (socket != null) {
			socket.close();
		}
		if (!isSucceeded) {
			printerInfo = null;
		}
		
		return printerInfo;
	}
	
	/**
	 * Set capability, configuration
	 */
	public boolean sendSettings(PrinterInfo printerInfo) {
		int retryCount = 3;
		boolean isError = false;
		
		PrinterProbe printerTest = new PrinterProbe();
		
			
		try {
			// There are up to 3 attempts one second apart; an attempt succeeds only if connect
			// works and both the capability pair and the configuration pair are accepted.
			while (retryCount > 0) {
				if(printerTest.connect(printerInfo.getIpv4())){
					if(printerInfo.setCapabilities(printerTest.getCapability(SearchConstants.RequestType.PRINT), printerTest.getCapability(SearchConstants.RequestType.DEVICE)) &&
							printerInfo.setConfigurations(printerTest.getConfiguration(SearchConstants.RequestType.PRINT), printerTest.getConfiguration(SearchConstants.RequestType.DEVICE)) ){
						break;
					}
				}
				
				retryCount--;
				Thread.sleep(1000);
			}
			
			// retryCount reaches 0 only when every attempt failed; a break leaves it at 1 or more.
			if (retryCount == 0) {
				isError = true;
			}
		} catch(InterruptedException e){
			isError = true;
		} catch(Exception e){
			isError = true;
		}
		
		return isError == false;
	}


}
