/*
 * Stand-in for BGAQRCode-Android's BarcodeType (cn.bingoogolapple.qrcode.core, not served): which
 * codes the scanner looks for.
 */
package cn.bingoogolapple.qrcode.core;

public enum BarcodeType {
    ALL, ONE_DIMENSION, TWO_DIMENSION, ONLY_QR_CODE, ONLY_CODE_128, ONLY_EAN_13, HIGH_FREQUENCY, CUSTOM
}
