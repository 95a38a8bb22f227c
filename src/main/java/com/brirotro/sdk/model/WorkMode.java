package com.brirotro.sdk.model;

/**
 * Sampling mode of the patch: full-rate ECG, RRI only, or RRI with ECG.
 */
public enum WorkMode {
    FULL_ECG,
    RRI,
    TWO_RRIECG
}
