/*
 * Reads newline-terminated lines from a stream through a fixed-size byte buffer, dropping the LF
 * and any CR directly before it. readLine scans the buffered bytes first. Only when they hold no
 * LF does it gather bytes across refills made by fillBuffer. readLine and close both lock on the
 * wrapped stream, so they never interleave. close makes the reader unusable by dropping the
 * buffer.
 */
package com.vivo.mobilead.cache3;

import app.crypto.StringDecryptor;
import app.crypto.StringDecoderB;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

class LineReader implements Closeable {
    private byte[] buffer;
    private final InputStream input;
    private int bufferPos;
    private int bufferEnd;
    private final Charset charset;

    public LineReader(InputStream in, Charset charset) {
        this(in, 8192, charset);
    }

    public static Charset getCharset(LineReader reader) {
        return reader.charset;
    }


    /**
     * A null stream or charset raises NullPointerException through throw null. The charset must
     * equal IoUtils.CHARSET, and a negative capacity is rejected.
     */
    public LineReader(InputStream in, int capacity, Charset charset) {
        if ((in == null) || (charset == null))
            throw null;
        if (capacity < 0) {
            throw new IllegalArgumentException(StringDecryptor.decodeAndDecrypt(new byte[]{}, 84));
        }
        if (!charset.equals(IoUtils.CHARSET)) {
            throw new IllegalArgumentException(StringDecoderB.decode(new byte[]{}, 67));
        }
        this.input = in;
        this.charset = charset;
        this.buffer = new byte[capacity];
    }

    public String readLine()
            throws IOException {
        synchronized (this.input) {
            int i;
            if (this.buffer == null) {
                throw new IOException(StringDecryptor.decodeAndDecrypt(new byte[]{}, 127));
            }
            // An exhausted buffer is refilled first. At end of stream fillBuffer throws
            // EOFException, which readLine passes to its caller instead of returning null.
            if (this.bufferPos >= this.bufferEnd) {
                fillBuffer();
            }
            for (i = this.bufferPos; i != this.bufferEnd; i++) {
                if (this.buffer[i] == 10) {
                    int lineStart = this.bufferPos;
                    int lineEnd = this.bufferPos;
                    // Strips a CR only when it lies inside the current line. Example: bytes
                    // "ab\r\n" at bufferPos 0 put the LF at 3; buffer[2] is 13, so lineEnd is 2
                    // and the line is "ab", and bufferPos becomes 4.
                    if (i != lineEnd) {
                        lineEnd = i - 1;
                        if (this.buffer[lineEnd] != 13) lineEnd = i;
                    }
                    String line = new String(this.buffer, lineStart, lineEnd - lineStart, this.charset.name());
                    this.bufferPos = (i + 1);
                    return line;
                }
            }
            // Reached when the buffer holds no LF. The partial line is gathered here, and toString
            // drops a trailing CR, which also covers a CR separated from its LF by a refill.
            ByteArrayOutputStream out = new ByteArrayOutputStream(this.bufferEnd - this.bufferPos + 80) {
                @Override
                public String toString() {
                    int i = this.count;
                    if (i > 0) {
                        if (this.buf[(i - 1)] == 13) i--;
                    }
                    try {
                        return new String(this.buf, 0, i, LineReader.getCharset(LineReader.this).name());
                    } catch (UnsupportedEncodingException e) {
                        throw new AssertionError(e);
                    }
                }
            };
            while (true) {
                out.write(this.buffer, this.bufferPos, this.bufferEnd - this.bufferPos);

                // Setting the end to -1 before refilling leaves isEndOfStream true if fillBuffer
                // throws EOFException. A final line with no LF then leaves readLine with the
                // exception instead of being returned.
                this.bufferEnd = -1;
                fillBuffer();
                for (i = this.bufferPos; i != this.bufferEnd; i++) {
                    if (this.buffer[i] == 10) {
                        int start = this.bufferPos;
                        if (i != start) {
                            out.write(this.buffer, start, i - start);
                        }
                        this.bufferPos = (i + 1);
                        return out.toString();
                    }
                }
            }
        }
    }

    /**
     * bufferEnd is -1 only after a refill in readLine's continuation loop reached the end of the
     * stream.
     */
    public boolean isEndOfStream() {
        return this.bufferEnd == -1;
    }

    @Override
    public void close() throws IOException {
        // Only the first call closes the stream. After it, buffer is null and readLine throws
        // IOException.
        synchronized (this.input) {
            if (this.buffer != null) {
                this.buffer = null;
                this.input.close();
            }
            return;
        }
    }

    private void fillBuffer()
            throws IOException {
        int count = this.input.read(this.buffer, 0, this.buffer.length);
        if (count == -1) {
            throw new EOFException();
        }
        this.bufferPos = 0;
        this.bufferEnd = count;
    }
}
