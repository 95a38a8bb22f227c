/*
 * Enum holding a single constant, Error_, with no fields or methods.
 */
package com.brirotro.sdk.device.bp5s;

/**
 * 错误代码
 */
public enum BP5SCode {
    Error_;

}
