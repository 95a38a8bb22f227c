/*
 * Maps the one-byte status codes 0x00–0x0A to readable English messages.
 */
package com.brirotro.sdk.command.checkmeo2;

public class ErrorCode {
    public static final byte ERR_OK = 0x00;
    public static final byte ERR_CRC = 0x01;
    public static final byte ERR_IO = 0x02;
    public static final byte ERR_FMT = 0x03;
    public static final byte ERR_FSIZE = 0x04;
    public static final byte ERR_TIMEOUT = 0x05;
    public static final byte ERR_ERASE = 0x06;
    public static final byte ERR_WRITE = 0x07;
    public static final byte ERR_CMD = 0x08;
    public static final byte ERR_nFILE = 0x09;
    public static final byte ERR_READ = 0x0A;

    /**
     * Takes an int, and the byte constants widen to match as case labels. Any value outside 0–10
     * yields "Unknown Error", which includes negative numbers from an unmasked byte such as (byte)
     * 0x80, read as -128. For example, getMessage(0x0A) returns "Read file ERROR".
     */
    public static final String getMessage(int error) {
        String errMsg = "Unknown Error";
        switch (error) {
            case ERR_OK:
                errMsg = "Success";
                break;
            case ERR_CRC:
                errMsg = "CRC error";
                break;
            case ERR_IO:
                errMsg = "IO initialize ERROR";
                break;
            case ERR_FMT:
                errMsg = "File format ERROR";
                break;
            case ERR_FSIZE:
                errMsg = "File size ERROR";
                break;
            case ERR_TIMEOUT:
                errMsg = "Time out";
                break;
            case ERR_ERASE:
                errMsg = "Erase Error";
                break;
            case ERR_READ:
                errMsg = "Read file ERROR";
                break;
            case ERR_WRITE:
                errMsg = "Write file Error";
                break;
            case ERR_CMD:
                errMsg = "Command Error";
                break;
            case ERR_nFILE:
                errMsg = "File does not exist";
                break;
        }

        return errMsg;
    }
}
