/*
 * Opens the EXIF metadata of an image given by a content URI or a file path, and returns null when
 * it cannot be opened or read.
 */
package unnamed;

import android.content.Context;
import android.media.ExifInterface;
import android.net.Uri;

import java.io.InputStream;

public class ExifHelper {
    public static ExifInterface openExifInterface(Context context, String filePath) {
        ExifInterface ei = null;
        InputStream inputStream = null;
        try {
            // On Android Q and later, content strings are read through the ContentResolver stream.
            // Any other string, or any string on older releases, is passed to ExifInterface as a
            // file path.
            if (SdkVersionUtils.isAndroidQ() && MimeTypeUtils.isContent(filePath)) {
                inputStream = context.getContentResolver().openInputStream(Uri.parse(filePath));
                if (inputStream != null) {
                    ei = new ExifInterface(inputStream);
                }
            } else {
                ei = new ExifInterface(filePath);
            }
        } catch (Exception e) {
            // Every failure is caught here, so callers see only a null result.
            e.printStackTrace();
        } finally {
            // Runs on success and failure alike, so the stream opened in the content branch is
            // never left open.
            IoUtils.close(inputStream);
        }
        return ei;
    }
}
