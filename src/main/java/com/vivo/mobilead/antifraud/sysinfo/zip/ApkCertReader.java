/*
 * Reads the signing certificates of an APK's v2 signature. locate takes the ZIP
 * end-of-central-directory record to find the central directory offset, checks the 24-byte footer
 * just before it and returns the block's id-value pairs. parse walks those pairs to the one with
 * V2_BLOCK_ID and decodes each signer's X.509 chain. parse needs locate's buffer and consumes it.
 */
package com.vivo.mobilead.antifraud.sysinfo.zip;

import android.util.Pair;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads an APK's signing certificates from its APK Signing Block (signature scheme v2): locate finds the block's
 * id-value pairs just before the ZIP central directory, parse reads each signer's certificate chain.
 */
public final class ApkCertReader {
    /**
     * Compared with the footer's two little-endian longs at offsets 8 and 16; if either differs,
     * the file is treated as having no signing block.
     */
    private static final long MAGIC_LO = 0x20676953204b5041L;
    private static final long MAGIC_HI = 0x3234206b636f6c42L;
    /**
     * Only the pair with this id is decoded; pairs with any other id are skipped.
     */
    private static final int V2_BLOCK_ID = 0x7109871a;

    /** The certificate chain of each signer, in the block's order. */
    public static final class Result {
        public final X509Certificate[][] certChains;

        Result(X509Certificate[][] certChains) {
            this.certChains = certChains;
        }
    }

    /** The APK Signing Block's id-value pairs. */
    public static ByteBuffer locate(RandomAccessFile apk) throws IOException {
        Pair<ByteBuffer, Long> eocd = ZipEocdLocator.findEndOfCentralDirectory(apk);
        if (eocd == null) {
            throw new IOException("not a ZIP file");
        }
        long centralDirOffset = ZipEocdLocator.getCentralDirectoryOffset(eocd.first);
        // The block needs at least its 8-byte leading size and its 24-byte footer before the
        // central directory, so an offset below 32 cannot hold one.
        if (centralDirOffset < 32) {
            throw new IOException("no APK Signing Block");
        }
        ByteBuffer footer = ByteBuffer.allocate(24).order(ByteOrder.LITTLE_ENDIAN);
        apk.seek(centralDirOffset - 24);
        apk.readFully(footer.array());
        if (footer.getLong(8) != MAGIC_LO || footer.getLong(16) != MAGIC_HI) {
            throw new IOException("no APK Signing Block");
        }
        long size = footer.getLong(0);
        // The size counts everything after the 8-byte leading size field, footer included, so it
        // is at least 24. The block start (centralDirOffset - size - 8) must not lie before the
        // file start. The int bound lets the buffer be allocated.
        if (size < 24 || size > centralDirOffset - 8 || size > Integer.MAX_VALUE) {
            throw new IOException("bad APK Signing Block size " + size);
        }
        // The pairs are the size minus the footer. Example: centralDirOffset 1000 and size 124
        // give 100 bytes read from 876 to 976, with the footer at 976..1000.
        ByteBuffer pairs = ByteBuffer.allocate((int) size - 24).order(ByteOrder.LITTLE_ENDIAN);
        apk.seek(centralDirOffset - size);
        apk.readFully(pairs.array());
        return pairs;
    }

    /** The signers' certificate chains of the v2 signature among the pairs (the APK's block, as locate gave it). */
    public static Result parse(RandomAccessFile apk, ByteBuffer pairs) throws IOException, CertificateException {
        // Each pair needs an 8-byte length and a 4-byte id; fewer trailing bytes end the search
        // with "no v2 signature".
        while (pairs.remaining() >= 12) {
            long length = pairs.getLong();
            // The length covers the id and the value, so below 4 it cannot even hold the id.
            if (length < 4 || length > pairs.remaining()) {
                throw new IOException("bad APK Signing Block pair");
            }
            int id = pairs.getInt();
            // slice moves pairs past the value, which is how other pairs are skipped. A second
            // parse on the same buffer starts where the first stopped.
            ByteBuffer value = slice(pairs, (int) length - 4);
            if (id == V2_BLOCK_ID) {
                return new Result(readSigners(value));
            }
        }
        throw new IOException("no v2 signature");
    }

    private static X509Certificate[][] readSigners(ByteBuffer block) throws IOException, CertificateException {
        CertificateFactory factory = CertificateFactory.getInstance("X.509");
        List<X509Certificate[]> chains = new ArrayList<>();
        ByteBuffer signers = lengthPrefixed(block);
        while (signers.hasRemaining()) {
            // The outer prefix is one signer and the inner one its signed data; the signatures and
            // public key after the signed data are never read.
            ByteBuffer signedData = lengthPrefixed(lengthPrefixed(signers));
            lengthPrefixed(signedData); // digests
            ByteBuffer certs = lengthPrefixed(signedData);
            List<X509Certificate> chain = new ArrayList<>();
            while (certs.hasRemaining()) {
                ByteBuffer cert = lengthPrefixed(certs);
                byte[] encoded = new byte[cert.remaining()];
                cert.get(encoded);
                chain.add((X509Certificate) factory.generateCertificate(new ByteArrayInputStream(encoded)));
            }
            chains.add(chain.toArray(new X509Certificate[0]));
        }
        if (chains.isEmpty()) {
            throw new IOException("no signers");
        }
        return chains.toArray(new X509Certificate[0][]);
    }

    /**
     * The prefix is a 4-byte little-endian int; a stored value above Integer.MAX_VALUE reads as
     * negative and is rejected.
     */
    private static ByteBuffer lengthPrefixed(ByteBuffer buffer) throws IOException {
        if (buffer.remaining() < 4) {
            throw new IOException("truncated length");
        }
        int length = buffer.getInt();
        if (length < 0 || length > buffer.remaining()) {
            throw new IOException("bad length " + length);
        }
        return slice(buffer, length);
    }

    private static ByteBuffer slice(ByteBuffer buffer, int length) {
        // slice() returns a big-endian view sharing the parent's bytes, so the order is set again;
        // the limit is then set, and the parent is advanced past the part.
        ByteBuffer part = buffer.slice().order(ByteOrder.LITTLE_ENDIAN);
        ((Buffer) part).limit(length);
        ((Buffer) buffer).position(buffer.position() + length);
        return part;
    }
}
