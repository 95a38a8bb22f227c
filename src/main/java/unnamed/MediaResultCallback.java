/*
 * Callback for a media pick: onResult receives the selected items, and onCancel signals
 * cancellation.
 */
package unnamed;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

public interface MediaResultCallback<T extends LocalMedia> {

    // 通知返回 List<LocalMedia> 集合数据
    void onResult(List<T> result);

    // 取消
    void onCancel();
}
