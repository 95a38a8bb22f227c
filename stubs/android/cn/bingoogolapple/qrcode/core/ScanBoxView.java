/*
 * Stand-in for BGAQRCode-Android's ScanBoxView (not served): the frame drawn over the preview. Keeps
 * whether only the framed area is decoded and whether the frame shows.
 */
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.view.View;

/**
 * Draws nothing in this stub, unlike the library's view, which paints the frame and its scan line.
 */
public class ScanBoxView extends View {

    private boolean onlyDecodeScanBoxArea;

    public ScanBoxView(Context context) {
        super(context);
    }

    public void setOnlyDecodeScanBoxArea(boolean onlyDecodeScanBoxArea) {
        this.onlyDecodeScanBoxArea = onlyDecodeScanBoxArea;
    }

    public boolean getIsOnlyDecodeScanBoxArea() {
        return onlyDecodeScanBoxArea;
    }
}
