/*
 * Wraps a PopupWindow whose content is inflated once, at create(), from the builder's layout id
 * and sized by the builder, which uses wrap_content unless setSize is called. The window is
 * focusable and outside-touchable. showAsDropDown returns the same wrapper for chaining.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * PopupWindow made from a layout by a builder: layout, size, then create(); dismissed by a tap
 * outside it.
 */
public class CustomPopupWindow {

    private final PopupWindow popupWindow;

    private CustomPopupWindow(PopupWindowBuilder builder) {
        // Inflating with a null root drops the layout's own root size attributes, which is why
        // width and height come from the builder; setLayoutId must be called first, since 0 names
        // no layout.
        View contentView = LayoutInflater.from(builder.context).inflate(builder.layoutId, null);
        popupWindow = new PopupWindow(contentView, builder.width, builder.height, true);
        popupWindow.setOutsideTouchable(true);
    }

    public CustomPopupWindow showAsDropDown(View anchor, int xOff, int yOff) {
        popupWindow.showAsDropDown(anchor, xOff, yOff);
        return this;
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    public static class PopupWindowBuilder {
        private final Context context;
        private int layoutId;
        private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int height = ViewGroup.LayoutParams.WRAP_CONTENT;

        public PopupWindowBuilder(Context context) {
            this.context = context;
        }

        public PopupWindowBuilder setLayoutId(int layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        public PopupWindowBuilder setSize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public CustomPopupWindow create() {
            return new CustomPopupWindow(this);
        }
    }
}
