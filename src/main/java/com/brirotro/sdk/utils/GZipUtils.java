package com.brirotro.sdk.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Gzip compress utils 解压缩工具
 */

public class GZipUtils {

    /**
     * Compress
     *
     * @param str original string
     * @return compress bytes
     * @throws IOException gzip compress failed
     */
    public static byte[] compress(String str) throws IOException {
        // str.length() is only an initial buffer size, and the stream grows as needed.
        ByteArrayOutputStream baos = new ByteArrayOutputStream(str.length());
        GZIPOutputStream gzipStream = new GZIPOutputStream(baos);
        // getBytes() uses the platform default charset, and decompress decodes with the same
        // default, so both sides must run with one charset.
        gzipStream.write(str.getBytes());
        gzipStream.close();
        byte[] result = baos.toByteArray();
        baos.close();
        return result;
    }


    /**
     * Decompress
     *
     * @param bytes compress bytes
     * @return return string
     * @throws IOException un gzip failed
     */
    public static String decompress(byte[] bytes) throws IOException {
        ByteArrayInputStream inputStream = new ByteArrayInputStream(bytes);
        // The 32-byte input buffer and the matching read buffer keep memory small but mean many
        // small reads on large data.
        GZIPInputStream gzipInputStream = new GZIPInputStream(inputStream, 32);
        // collect all bytes first so multi-byte characters are not split across chunks
        ByteArrayOutputStream resultBytes = new ByteArrayOutputStream();

        byte[] tempBuffer = new byte[32];
        int tempLen;
        // Throws IOException on bytes that are not a valid gzip stream.
        while ((tempLen = gzipInputStream.read(tempBuffer)) != -1) {
            resultBytes.write(tempBuffer, 0, tempLen);
        }
        gzipInputStream.close();
        inputStream.close();
        return resultBytes.toString();
    }
}
