/*
 * Single-instance helpers for image files. They derive a file suffix from a MIME type, check the
 * JPEG start bytes, compare file sizes with a kilobyte limit and read the EXIF orientation of a
 * JPEG as a rotation in degrees. The stream-based checks first read the whole stream into memory
 * with readAllBytes and then work on that array. readOrientation walks the JPEG marker segments to
 * the EXIF block, picks the byte order from its header and scans the first IFD for the orientation
 * entry, reading every multi-byte field with readBytesAsInt. Several methods fall back to a
 * neutral answer: the .jpg suffix, false or 0 degrees.
 */
package unnamed;

import android.graphics.BitmapFactory;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

/**
 * 图片格式utils
 */
public enum ImageFormatUtils {
    SINGLE;

    public static final String JPEG_MIME = "image/jpeg";
    public static final String JPG_MIME = "image/jpg";
    public static final String TAG = "Luban";
    public static final String JPG_SUFFIX = ".jpg";
    public final byte[] JPEG_HEADER = new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF};

    public String getImageSuffix(ImageSource imageSource) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Bounds-only decode, so only the header is read and outMimeType is filled, e.g.
            // image/png becomes .png. A null outMimeType or a failing open throws, and the method
            // returns .jpg.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(imageSource.open(), null, options);
            return options.outMimeType.replace("image/", ".");
        } catch (Exception e) {
            return JPG_SUFFIX;
        }
    }

    public String getSuffixFromMime(String mimeType) {
        try {
            if (TextUtils.isEmpty(mimeType)) {
                return JPG_SUFFIX;
            }
            // Video types keep their subtype too, e.g. video/mp4 gives .mp4. Any other prefix is
            // left unchanged, so text/plain stays text/plain.
            if (mimeType.startsWith("video")) {
                return mimeType.replace("video/", ".");
            }
            return mimeType.replace("image/", ".");
        } catch (Exception e) {
            return JPG_SUFFIX;
        }
    }

    public int getOrientation(InputStream is) {
        return readOrientation(readAllBytes(is));
    }

    public boolean isJpeg(InputStream is) {
        return isJpegHeader(readAllBytes(is));
    }

    public boolean isJpegMime(String mimeType) {
        if (TextUtils.isEmpty(mimeType)) {
            return false;
        }
        return mimeType.startsWith(JPEG_MIME) || mimeType.startsWith(JPG_MIME);
    }

    public boolean isLargerThanKb(int limitKb, String path) {
        // A limit of zero or less skips the check and returns true. Otherwise the limit is shifted
        // left by 10 into bytes (100 gives 102400), and only an existing file longer than that
        // returns true.
        if (limitKb > 0) {
            File file = new File(path);
            if (!file.exists() || file.length() <= (limitKb << 10)) {
                return false;
            }
        }
        return true;
    }

    public boolean isLargerThanKbNonEmpty(int limitKb, String path) {
        // Same rule as isLargerThanKb, but a null or empty path also skips the check and returns
        // true.
        if (limitKb > 0 && !TextUtils.isEmpty(path)) {
            File file = new File(path);
            if (!file.exists() || file.length() <= (limitKb << 10)) {
                return false;
            }
        }
        return true;
    }

    private boolean isJpegHeader(byte[] jpegData) {
        if (jpegData == null || jpegData.length < 3) {
            return false;
        }

        byte[] header = new byte[]{jpegData[0], jpegData[1], jpegData[2]};
        return Arrays.equals(JPEG_HEADER, header);
    }

    private int readOrientation(byte[] jpegData) {
        if (jpegData == null) return 0;

        int offset = 0;
        int length = 0;

        // ISO/IEC 10918-1:1993(E)
        while (offset + 3 < jpegData.length && (jpegData[offset++] & 0xFF) == 0xFF) {
            int marker = jpegData[offset] & 0xFF;

            // Check if the marker is a padding.
            if (marker == 0xFF) {
                // offset was not advanced past this fill byte, so the next pass reads it as the
                // prefix.
                continue;
            }
            offset++;

            // Check if the marker is SOI or TEM.
            if (marker == 0xD8 || marker == 0x01) {
                continue;
            }
            // Check if the marker is EOI or SOS.
            if (marker == 0xD9 || marker == 0xDA) {
                break;
            }

            // Get the length and check if it is reasonable.
            length = readBytesAsInt(jpegData, offset, 2, false);
            if (length < 2 || offset + length > jpegData.length) {
                return 0;
            }

            // Break if the marker is EXIF in APP1.
            if (marker == 0xE1 && length >= 8
                    && readBytesAsInt(jpegData, offset + 2, 4, false) == 0x45786966
                    && readBytesAsInt(jpegData, offset + 6, 2, false) == 0) {
                // Skips the two length bytes and the six identifier bytes just checked, leaving
                // offset on the TIFF header.
                offset += 8;
                length -= 8;
                break;
            }

            // Skip other markers.
            offset += length;
            // Reset so that a walk ending without EXIF leaves length 0 and skips the parsing
            // below.
            length = 0;
        }

        // JEITA CP-3451 Exif Version 2.2
        if (length > 8) {
            // Identify the byte order.
            int tag = readBytesAsInt(jpegData, offset, 4, false);
            boolean littleEndian;
            // Only these two header values are accepted, choosing little-endian or big-endian
            // reading; any other value gives 0.
            if (tag == 0x49492A00) {
                littleEndian = true;
            } else if (tag == 0x4D4D002A) {
                littleEndian = false;
            } else {
                return 0;
            }

            // Get the offset and check if it is reasonable.
            int offsetToFirstIfd = readBytesAsInt(jpegData, offset + 4, 4, littleEndian) + 2;
            if (offsetToFirstIfd < 10 || offsetToFirstIfd > length) {
                return 0;
            }

            offset += offsetToFirstIfd;
            length -= offsetToFirstIfd;

            // Get the count of entries and check if it is reasonable.
            int count = readBytesAsInt(jpegData, offset - 2, 2, littleEndian);
            // IFD entries are 12 bytes each, with the tag at +0 and the value read at +8. The loop
            // ends when the count runs out or fewer than 12 bytes remain.
            while (count-- > 0 && length >= 12) {
                // Get the tag and check if it is orientation.
                tag = readBytesAsInt(jpegData, offset, 2, littleEndian);
                if (tag == 0x0112) {
                    int orientation = readBytesAsInt(jpegData, offset + 8, 2, littleEndian);
                    switch (orientation) {
                        case 1:
                            return 0;
                        case 3:
                            return 180;
                        case 6:
                            return 90;
                        case 8:
                            return 270;
                    }
                    return 0;
                }
                offset += 12;
                length -= 12;
            }
        }

        return 0;
    }

    private int readBytesAsInt(byte[] jpegData, int offset, int length, boolean littleEndian) {
        int step = 1;
        // Little-endian reads start at the last byte and step back, so bytes 01 02 give 0x0102
        // big-endian and 0x0201 little-endian.
        if (littleEndian) {
            // Started from the last byte.
            offset += length - 1;
            step = -1;
        }

        int value = 0;
        while (length-- > 0) {
            value = (value << 8) | (jpegData[offset] & 0xFF);
            offset += step;
        }
        return value;
    }

    private byte[] readAllBytes(InputStream is) {
        if (is == null) {
            return new byte[0];
        }
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();

        int nRead;
        byte[] data = new byte[4096];
        try {
            while ((nRead = is.read(data, 0, data.length)) != -1) {
                buffer.write(data, 0, nRead);
            }
        } catch (Exception e) {
            // A read failure throws away the bytes read so far. The empty array makes isJpegHeader
            // return false and readOrientation return 0.
            return new byte[0];
        } finally {
            try {
                buffer.close();
            } catch (IOException e) {
                // ignore
            }
        }
        return buffer.toByteArray();
    }
}
