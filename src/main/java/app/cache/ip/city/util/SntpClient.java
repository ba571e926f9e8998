package app.cache.ip.city.util;

import android.os.SystemClock;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

// SNTP client (RFC 4330): one request to a time server gives the network time and the local clock's offset.
public class SntpClient {
    // Seconds from 1900 (NTP era) to 1970.
    private static final long OFFSET_1900_TO_1970 = 2208988800L;

    private long time;
    private long elapsed;
    private long offset;

    // Asks the host for the time; false when it does not answer in timeout ms.
    public boolean requestTime(String host, int timeout) {
        try (DatagramSocket socket = new DatagramSocket()) {
            socket.setSoTimeout(timeout);
            byte[] buffer = new byte[48];
            buffer[0] = 0x1B; // version 3, client mode
            long requestTime = System.currentTimeMillis();
            long requestTicks = SystemClock.elapsedRealtime();
            writeTime(buffer, 40, requestTime);
            socket.send(new DatagramPacket(buffer, buffer.length, InetAddress.getByName(host), 123));
            DatagramPacket response = new DatagramPacket(buffer, buffer.length);
            socket.receive(response);
            long responseTicks = SystemClock.elapsedRealtime();
            long responseTime = requestTime + (responseTicks - requestTicks);
            long originate = readTime(buffer, 24);
            long receive = readTime(buffer, 32);
            long transmit = readTime(buffer, 40);
            offset = ((receive - originate) + (transmit - responseTime)) / 2;
            time = responseTime + offset;
            elapsed = responseTicks;
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    // Network time (ms since 1970) at getElapsed().
    public long getTime() {
        return time;
    }

    // SystemClock.elapsedRealtime() when the answer came.
    public long getElapsed() {
        return elapsed;
    }

    // Network time minus the local clock, ms.
    public long getOffset() {
        return offset;
    }

    private static long readTime(byte[] b, int at) {
        long seconds = readUnsigned(b, at);
        long fraction = readUnsigned(b, at + 4);
        return (seconds - OFFSET_1900_TO_1970) * 1000 + fraction * 1000L / 0x100000000L;
    }

    private static long readUnsigned(byte[] b, int at) {
        return ((b[at] & 0xffL) << 24) | ((b[at + 1] & 0xffL) << 16) | ((b[at + 2] & 0xffL) << 8) | (b[at + 3] & 0xffL);
    }

    private static void writeTime(byte[] b, int at, long millis) {
        long seconds = millis / 1000 + OFFSET_1900_TO_1970;
        long fraction = (millis % 1000) * 0x100000000L / 1000;
        for (int i = 3; i >= 0; i--, seconds >>= 8, fraction >>= 8) {
            b[at + i] = (byte) seconds;
            b[at + 4 + i] = (byte) fraction;
        }
    }
}
