/*
 * Sends one SNTP request over UDP and works out how far the local wall clock is from the server's.
 * requestTime builds a 48-byte packet with writeTimestamp, sends it, and receives the reply into
 * the same buffer. It then reads the server's timestamps with readTimestamp, which relies on
 * readUnsignedInt, and checks them with validatePacket. Only after that check does it store
 * clockOffset, correctedTime and elapsedRealtime, which the getters return. A failed request
 * returns false and leaves those fields at their earlier values, so callers should check the
 * boolean first.
 */
package app.config.assets;

import android.os.SystemClock;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Arrays;

/**
 * SNTP客户端实现
 */
public class NtpClient {
    /**
     * Milliseconds to add to local wall-clock time to get server time, from the last successful
     * request.
     */
    public long clockOffset;
    /**
     * Server time at the moment the last response arrived, in Unix milliseconds.
     */
    public long correctedTime;
    /**
     * Elapsed-realtime reading taken when correctedTime was valid, so current server time is
     * correctedTime + (elapsedRealtime now − this value).
     */
    public long elapsedRealtime;

    /**
     * 请求ntp主机的时间
     *
     * @param ntpHost        主机ip地址或者主机名
     * @param timeoutInMills 超时(ms)
     * @return 如果成功获取时间则返回true
     */
    public boolean requestTime(String ntpHost, int timeoutInMills) {
        InetAddress address;
        DatagramSocket socket = null;
        try {
            address = InetAddress.getByName(ntpHost);
            socket = new DatagramSocket();
            socket.setSoTimeout(timeoutInMills);

            byte[] buffer = new byte[48];
            // Port 123 is the standard NTP port; the same buffer is reused to receive the reply.
            DatagramPacket request = new DatagramPacket(buffer, buffer.length, address, 123);
            // 0b11011 sets leap indicator 0, version 3 and mode 3 (client) in the first byte.
            buffer[0] = 0b11011; // 客户端请求模式

            // 记录请求发送前的系统时间T1，和启动时间t1
            long requestTime = System.currentTimeMillis();
            // elapsedRealtime is monotonic, so the round trip measured with it isn't affected if
            // the wall clock is changed mid-request.
            long requestTicks = SystemClock.elapsedRealtime();
            // The server copies this field back into its originate field (offset 24), which is
            // later read as originateTime.
            writeTimestamp(buffer, 40, requestTime); // Send request time in the Transmit Timestamp
            socket.send(request);

            // 等待接收响应数据
            DatagramPacket response = new DatagramPacket(buffer, buffer.length);
            // Blocks until a reply arrives or the timeout expires; a timeout throws and ends in
            // the catch, returning false.
            socket.receive(response);

            // 记录响应返回的启动时间t2
            long responseTicks = SystemClock.elapsedRealtime();
            // The arrival time is derived as T1 plus the monotonic round trip rather than by
            // reading the wall clock again, so both ends of the exchange share one clock base.
            long responseDelayTicks = responseTicks - requestTicks;
            // 响应到达时的本地时间：T1 + (t2 - t1)
            long responseTime = requestTime + responseDelayTicks;

            // Byte 0 holds the leap indicator in bits 7–6 and the mode in bits 2–0; byte 1 is
            // masked so the stratum is read unsigned.
            byte leapIndicator = (byte) ((buffer[0] >> 6) & 0x3);
            byte mode = (byte) (buffer[0] & 0x7);
            int strata = buffer[1] & 0xff;

            // Offsets 24, 32 and 40 hold the originate, receive and transmit timestamps, each
            // converted to Unix milliseconds.
            long originateTime = readTimestamp(buffer, 24);
            long receiveTime = readTimestamp(buffer, 32);
            long transmitTime = readTimestamp(buffer, 40);

            // A failed check throws NtpException, which the catch below turns into false before
            // any field is written.
            validatePacket(leapIndicator, mode, strata, transmitTime);

            // Standard SNTP offset, e.g. originate 1000, receive 1600, transmit 1610, response
            // 1220 gives ((600) + (390)) / 2 = 495 ms.
            long clockOffset2 = ((receiveTime - originateTime) + (transmitTime - responseTime)) / 2;
            // Round trip minus the server's processing time, e.g. 220 − (1610 − 1600) = 210 ms.
            long rootDelay2 = (responseDelayTicks) - (transmitTime - receiveTime);

            Logger.warn(NetworkTimeSync.TAG, StringDecoder.decodeString(new byte[]{}, 26) + address.toString() + StringDecoder2.decode(new byte[]{}, 32) + rootDelay2);

            Logger.warn(NetworkTimeSync.TAG, StringDecoder.decodeString(new byte[]{}, 199) + rootDelay2 + StringDecoder2.decode(new byte[]{}, 76) + StringDecoder.decodeString(new byte[]{}, 222) + clockOffset2 + StringDecoder2.decode(new byte[]{}, 151));

            // Save our clock offset for later and the time we recorded it
            this.clockOffset = clockOffset2;
            this.correctedTime = responseTime + clockOffset2;
            this.elapsedRealtime = responseTicks;
        } catch (Exception e) {
            // Every failure, including host lookup, timeout and validation, is logged here and
            // yields false; the finally block still closes the socket.
            Logger.warn(NetworkTimeSync.TAG, StringDecoder2.decode(new byte[]{}, 6) + ntpHost + StringDecoder.decodeString(new byte[]{}, 16) + e.getMessage());
            return false;
        } finally {
            if (socket != null) {
                socket.close();
            }
        }
        return true;
    }

    /**
     * Rejects leap indicator 3 (clock not synchronised), any mode other than 4 or 5, stratum 0 or
     * above 15, and a transmit time of 0, which readTimestamp returns for an all-zero field.
     */
    public static void validatePacket(byte leapIndicator, byte mode, int stratum, long transmitTime) throws NtpException {
        // 无效时间
        if (leapIndicator == 0b11)
            throw new NtpException(StringDecoder2.decode(new byte[]{}, 189));
        // 无效模式

        if (mode != 4 && mode != 5)
            throw new NtpException(StringDecoder.decodeString(new byte[]{}, 165) + (int) mode);
        // 无效的Stratum
        if (stratum == 0 || stratum > 15)
            throw new NtpException(StringDecoder.decodeString(new byte[]{}, 34) + stratum);
        // 无效的Transit时间
        if (transmitTime == 0)
            throw new NtpException(StringDecoder2.decode(new byte[]{}, 24));
    }

    public long getClockOffset() {
        return clockOffset;
    }

    public long getElapsedRealtime() {
        return elapsedRealtime;
    }

    public long getCorrectedTime() {
        return correctedTime;
    }

    /**
     * Reads four bytes big-endian as an unsigned value from 0 to 2^32−1. Each byte is
     * sign-extended when loaded into an int, so negative ones are mapped back to 128–255. For
     * example, 0xFF loads as −1, and (−1 & 0x7f) + 128 gives 255.
     */
    public final long readUnsignedInt(byte[] buffer, int offset) {
        int b0 = buffer[offset];
        int b1 = buffer[offset + 1];
        int b2 = buffer[offset + 2];
        int b3 = buffer[offset + 3];
        if ((b0 & 0x80) == 0x80)
            b0 = ((b0 & 0x7f) + 128);
        if ((b1 & 0x80) == 0x80)
            b1 = ((b1 & 0x7f) + 128);
        if ((b2 & 0x80) == 0x80)
            b2 = ((b2 & 0x7f) + 128);
        if ((b3 & 0x80) == 0x80)
            b3 = ((b3 & 0x7f) + 128);
        return (((long) b0) << 24) + (((long) b1) << 16) + (((long) b2) << 8) + (b3);
    }

    /**
     * Converts Unix milliseconds to a 64-bit NTP timestamp. The first four bytes hold seconds
     * since 1900, which is Unix seconds plus 2208988800. The last four bytes hold a binary
     * fraction of a second, ms × 2^32 / 1000, so 500 ms becomes 0x80000000. A time of 0 writes
     * eight zero bytes instead.
     */
    public final void writeTimestamp(byte[] buffer, int offset, long timeInMills) {
        if (timeInMills == 0) {
            Arrays.fill(buffer, offset, offset + 8, (byte) 0);
        } else {
            long seconds = timeInMills / 1000L;
            long milliseconds = timeInMills - seconds * 1000L;
            seconds += 2208988800L; // 70年的秒数
            for (int shift = 24; shift >= 0; shift -= 8)
                buffer[offset++] = (byte) (seconds >> shift);
            long fraction = milliseconds * 0x100000000L / 1000L;
            // 只写入小数部分的高3个字节，最后一个字节填随机值
            for (int shift = 24; shift >= 8; shift -= 8)
                buffer[offset++] = (byte) (fraction >> shift);
            buffer[offset] = (byte) (Math.random() * 255);
        }
    }

    /**
     * Inverse of writeTimestamp: seconds × 1000 plus fraction × 1000 / 2^32, minus the
     * 1900-to-1970 span in milliseconds. A fraction of 0x80000000 adds 500 ms, and sub-millisecond
     * precision is truncated. An all-zero field returns 0, the "unset" value that validatePacket
     * rejects.
     */
    public final long readTimestamp(byte[] buffer, int offset) {
        long seconds = readUnsignedInt(buffer, offset);
        long fractions = readUnsignedInt(buffer, offset + 4);
        if (seconds == 0L && fractions == 0L)
            return 0L;
        return (seconds * 1000) + (fractions * 1000) / 0x100000000L - 2208988800L * 1000;
    }

    public static class NtpException extends Exception {
        public NtpException(String message) {
            super(message);
        }
    }
}
