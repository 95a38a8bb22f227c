/*
 * Stand-in for BGAQRCode-Android's cn.bingoogolapple.qrcode.core.BarcodeType (not served), which the
 * app imports under this name: which codes the scanner looks for.
 */
package unnamed;

public enum ScanCodeType {
    ALL, ONE_DIMENSION, TWO_DIMENSION, ONLY_QR_CODE, ONLY_CODE_128, ONLY_EAN_13, HIGH_FREQUENCY, CUSTOM
}
