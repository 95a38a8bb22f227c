package unnamed;

import androidx.annotation.RestrictTo;

/**
 * 仅供库内部使用的标记接口。
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public interface LibraryMarker2 {
}
