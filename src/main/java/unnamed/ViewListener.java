/*
 * Declares a single callback that receives an Android View.
 */
package unnamed;

import android.view.View;

/**
 * UI处理回调接口
 */
public interface ViewListener {
    void onView(View view);
}
