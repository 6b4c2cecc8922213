package jp.co.fenrovex.android.print.ij.util;

import java.util.Arrays;

/**
 * Utility methods for byte-level operations and formatting. Functions
 * include byte comparison, filling, little-endian integer readers, BCD
 * to decimal conversion and hex dump helpers.
 *
 */
public class ByteUtil {
    /**
     * Compare two byte arrays over the given length.
     * 
     * Returns the difference of the first mismatching element or
     * -1 when the inputs are shorter than the requested length.
     * 
     * @param byte1 first byte array
     * @param byte2 second byte array
     * @param len number of elements to compare
     * @return difference between bytes or -1 on invalid input
     */
    public static int compareBytes(byte[] byte1, byte[] byte2, int len) {
        int rtn = 0;
        // Null arrays throw NullPointerException, and a len of 0 returns 0.
        if ((byte1.length < len) || (byte2.length < len)) {
            // Unexpected 
            rtn = -1;
        } else {
            for (int index = 0; index < len; index++) {
                // Bytes are signed, so 0x80 (-128) minus 0x01 gives -129, and values from 0x80 up
                // compare below 0x01.
                rtn = byte1[index] - byte2[index];
                if (rtn != 0) {
                    break;
                }
            }
        }
        return rtn;
    }

    /**
     * Fill the entire byte array with the given value.
     *
     * @param array destination array
     * @param value byte value to fill
     */
    public static void fillBytes(byte[] array, byte value) {
        Arrays.fill(array, value);
    }

    /**
     * Fill a range within a byte array with the given value.
     *
     * @param array destination array
     * @param offset start offset
     * @param len length to fill
     * @param value byte value to fill
     */
    public static void fillRange(byte[] array, int offset, int len, byte value) {
        // This covers [offset, offset + len). Out-of-range indices throw
        // ArrayIndexOutOfBoundsException, and a negative len throws IllegalArgumentException.
        Arrays.fill(array, offset, offset + len, value);
    }

    /**
     * Convert a signed byte to an unsigned int value (0..255).
     *
     * @param value signed byte
     * @return unsigned int representation
     */
    public static int unsignedByte(byte value) {
        // (byte) 0xF0 is -16 as a byte and 240 here.
        return (value & 0xff);
    }
    
    /**
     * Read a little-endian integer of given length from the array.
     *
     * @param array source array
     * @param offset start offset
     * @param len number of bytes to read (max 4)
     * @return integer value or -1 on error
     */
    public static int readIntLittleEndian(byte[] array, int offset, int len) {
        int rtn = -1;
        int cnt = 0;
        // A len of 0 returns 0. With a len of 4 and a top byte of 0x80 or more, the result is
        // negative.
        if ((len <= 4) && (array.length >= (offset + len))) {
            rtn = 0;
            for (cnt = 0; cnt < len; cnt++) {
                // Bytes {0x34, 0x12} with a len of 2 give 0x1234 = 4660.
                rtn |= unsignedByte(array[offset + cnt]) << (cnt * 8);
            }
        }
        return rtn;
    }

    /**
     * Read a little-endian long of given length from the array.
     *
     * @param array source array
     * @param offset start offset
     * @param len number of bytes to read (max 8)
     * @return long value or -1 on error
     */
    public static long readLongLittleEndian(byte[] array, int offset, int len) {
        long rtn = -1;
        int cnt = 0;
        if ((len <= 8) && (array.length >= (offset + len))) {
            rtn = 0;
            for (cnt = 0; cnt < len; cnt++) {
                // The long cast must come before the shift. An int shift by 32 or more uses only
                // the low five bits of the count, so byte 4 would land in bits 0 to 7.
                rtn |= (long) unsignedByte(array[offset + cnt]) << (cnt * 8);
            }
        }
        return rtn;
    }
    
    /**
     * Convert a single BCD-encoded byte to decimal integer.
     *
     * @param bcd BCD encoded byte
     * @return decimal representation
     */
    public static int bcdToDecimal(byte bcd) {
        int rtn = 0;
        rtn = unsignedByte(bcd);
        // 0x45 gives 4 × 10 + 5 = 45. Nibbles above 9 are not rejected, so 0x1A gives 20.
        rtn = ((rtn / 16) * 10) + (rtn % 16);
        return rtn;
    }

    /**
     * Return a two-character hexadecimal string for the given byte.
     * Lowercase output is converted to uppercase and single-digit
     * values are zero-padded.
     *
     * @param value byte to convert
     * @return hex string (2 chars)
     */
    public static String toHexByte(byte value) {
        // Masking first yields "FF" for (byte) -1 instead of "ffffffff". 0x0A becomes "a", then
        // "A", then "0A".
        String rtn = Integer.toHexString(unsignedByte(value)).toUpperCase();
        if (rtn.length() < 2) {
            rtn = "0" + rtn;
        }
        return rtn;
    }

    /**
     * Sleep for a short fixed interval (~100ms).
     */
    public static void sleepShortly() {
        sleep(100);
    }

    /**
     * Sleep the current thread for approximately the given milliseconds.
     *
     * @param millis sleep duration in milliseconds
     */
    public static void sleep(int millis) {
        try {
            // An interrupt ends the sleep early and is only logged, and the thread's interrupt
            // status is left cleared.
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            AppLogger.error(e.toString());
        }
    }

    /**
     * Produce a simple hex dump for debug logging from the given array.
     *
     * @param array input byte array
     * @param size number of bytes to dump
     * @return formatted hex dump string
     */
    public static String hexDump(byte[] array, int size) {
        StringBuffer rtn = new StringBuffer();
        int cnt = 0;
        // size must not exceed array.length. Output has four bytes per line, each followed by a
        // space: {1,2,3,4,5} with a size of 5 gives "01 02 03 04 \n05 ".
        for (cnt = 0; cnt < size; cnt++) {
            if ((cnt % 4) == 0 && cnt != 0) {
                rtn.append("\n");
            }
            rtn.append(toHexByte(array[cnt]) + " ");
        }
        return rtn.toString();
    }
}
