/*
 * Stand-in for BGAQRCode-Android's QRCodeView (cn.bingoogolapple.qrcode.core, not served): a camera
 * preview with a scan frame that hands decoded codes to its Delegate.
 * The camera: it opens the back camera the platform reports; a host with no camera reports the open
 * error to the delegate, and spotting then finds nothing. Pictures are decoded for real (decode()).
 */
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import java.util.Map;

public abstract class QRCodeView extends RelativeLayout {

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onCameraAmbientBrightnessChanged(boolean isDark);

        void onScanQRCodeOpenCameraError();
    }

    protected final ScanBoxView scanBoxView;
    protected Delegate delegate;
    protected BarcodeType barcodeType = BarcodeType.HIGH_FREQUENCY;
    protected Map<?, ?> hints;
    protected final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Camera camera;
    private boolean spotting;
    private boolean flashlight;
    private boolean qrCodeStyle;

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scanBoxView = new ScanBoxView(context);
        addView(scanBoxView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public ScanBoxView getScanBoxView() {
        return scanBoxView;
    }

    public void changeToScanQRCodeStyle() {
        // Only records a flag in this stub, while the library also restyles the scan box for QR
        // codes.
        qrCodeStyle = true;
    }

    public void setType(BarcodeType type, Map<?, ?> hints) {
        this.barcodeType = type;
        this.hints = hints;
    }

    /** The back camera (the first one) or, when there is none, the delegate hears of it. */
    public void startCamera() {
        if (camera != null) {
            return;
        }
        try {
            camera = Camera.getNumberOfCameras() > 0 ? Camera.open(0) : null;
        } catch (RuntimeException e) {
            camera = null;
        }
        if (camera == null && delegate != null) {
            delegate.onScanQRCodeOpenCameraError();
        }
    }

    /** Frames from the camera are decoded while spotting; no camera, no frames. */
    public void startSpotAndShowRect() {
        // In this stub this only sets the flag and shows the box, and no preview is started or
        // read, so scanning never reaches onScanQRCodeSuccess or onCameraAmbientBrightnessChanged,
        // unlike the library, which decodes camera frames while spotting.
        spotting = true;
        scanBoxView.setVisibility(VISIBLE);
    }

    public void stopSpot() {
        spotting = false;
    }

    public void stopSpotAndHiddenRect() {
        spotting = false;
        scanBoxView.setVisibility(GONE);
    }

    public void stopCamera() {
        spotting = false;
        if (camera != null) {
            if (flashlight) {
                closeFlashlight();
            }
            camera.release();
            camera = null;
        }
    }

    public void onDestroy() {
        stopCamera();
        delegate = null;
    }

    public void openFlashlight() {
        setTorch(true);
    }

    public void closeFlashlight() {
        setTorch(false);
    }

    private void setTorch(boolean on) {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        parameters.setFlashMode(on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
        camera.setParameters(parameters);
        flashlight = on;
    }

    public boolean isSpotting() {
        return spotting;
    }

    public boolean isQrCodeStyle() {
        return qrCodeStyle;
    }

    /**
     * Decodes the picture off the main thread and hands the text (null when
     * nothing was found) to the delegate on the main thread, as the library does.
     */
    public void decodeQRCode(final String picturePath) {
        new Thread(() -> {
            final String result = decode(picturePath);
            mainHandler.post(() -> {
                if (delegate != null) {
                    delegate.onScanQRCodeSuccess(result);
                }
            });
        }, "QRCodeView-decode").start();
    }

    protected abstract String decode(String picturePath);
}
