/*
 * Holds a single constant, so any switch over it has one case.
 */
package com.brirotro.sdk.model;

/**
 * Sampling mode of the patch, as reported in its status (RRI with ECG).
 */
public enum WorkMode {
    TWO_RRIECG
}
