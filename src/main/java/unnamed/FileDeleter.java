/*
 * Deletes a regular file at the given path and shows a message: a success text after calling
 * delete, or the message of any error thrown along the way.
 */
package unnamed;

import java.io.File;

import org.jetbrains.annotations.Nullable;
import kotlin.jvm.internal.Intrinsics;

public final class FileDeleter {

    public static final void deleteFile(@Nullable String filePath) {
        Boolean exist;
        Object result;

        try {
            // A null path is replaced by an empty one instead of throwing.
            File file = new File(filePath == null ? "" : filePath);
            exist = file.isFile();
            if (Intrinsics.areEqual(exist, Boolean.TRUE)) {
                file.delete();
                ResourceStrings.showMessage("删除成功");
            }

            result = hv4.vvb(exist);
        } catch (Throwable e) {
            result = hv4.vvb(iv4.vva(e));
        }

        // 失败时提示异常信息
        Throwable error = hv4.vve(result);
        // Only a failure yields an error here; a missing file or a non-file path shows no message
        // at all.
        if (error != null) {
            ResourceStrings.showMessage(error.getMessage());
        }

    }
}
