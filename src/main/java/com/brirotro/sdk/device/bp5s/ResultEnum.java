/*
 * Pairs each numeric error code with a fixed English message and resolves codes back to constants.
 * Codes 0 to 21 follow the measurement errors listed in the Javadoc, and 30 to 36 cover device and
 * communication states. The values 101, 400, 402 and 10001 to 10004 cover SDK-level failures.
 * Every code is distinct, so lookup by code is unambiguous even where messages repeat, as for 9
 * and 10 or 31 and 32.
 */
package com.brirotro.sdk.device.bp5s;

/**
 * code<br>
 * 0：测量时如果有轻微手腕动作，则不能测量出压力<br>
 * 1：没法测出收缩压<br>
 * 2：没法测出舒张压<br>
 * 3：气阻塞或袖带太紧<br>
 * 4：漏气或袖带太松<br>
 * 5：充气压力超过300mmHG<br>
 * 6：超过维持时间15mmHG<br>
 * 7：蓝牙读写异常<br>
 * 8：三备份数据错误<br>
 * 9：数据获取错误<br>
 * 10：数据获取错误<br>
 * 11：Crc 错误<br>
 * 12：通讯错误<br>
 * 13：低电压<br>
 * 14：设置蓝牙失败<br>
 * 15：收缩压超过260mmHg或舒张压超过199mmHg<br>
 * 16：收缩压低于60mmHg或舒张压低于40mmHg<br>
 * 17：手腕动作超限制<br>
 * 18：脉搏超下限<br>
 * 19：pp超限制<br>
 * 20：测量中途停止 主要用于ABPM测量历史数据时的停止条件<br>
 * 21：测量中途停止 主要用于ABPM测量历史数据时的停止条件<br>
 */

public enum ResultEnum {
    /**
     * BP5SManager uses this code for every license authorization failure it reports.
     */
    INIT_ERROR(10001, "init pem file error, authentication not pass"),

    BPError0(0, "Unable to take measurements due to arm/wrist movements"),
    BPError1(1, "Failed to detect systolic pressure"),
    BPError2(2, "Failed to detect diastolic pressure"),
    BPError3(3, "Pneumatic system blocked or cuff is too tight during inflation"),
    BPError4(4, "Pneumatic system leakage or cuff is too loose during inflation"),
    BPError5(5, "Cuff pressure reached over 300mmHg"),
    BPError6(6, "Cuff pressure reached over 15 mmHg for more than 160 seconds"),
    BPError7(7, "bluetooth read or write error"),
    BPError8(8, "three backup data error"),
    BPError9(9, "Data retrieving error"),
    BPError10(10, "Data retrieving error"),
    BPError11(11, "Communication CRC Error"),
    BPError12(12, "Communication Connection Error"),
    BPError13(13, "Low Battery"),
    BPError14(14, "Device bluetooth set failed"),
    BPError15(15, "Systolic exceeds 260mmHg or diastolic exceeds 199mmHg"),
    BPError16(16, "Systolic below 60mmHg or diastolic below 40mmHg"),
    BPError17(17, "Arm/wrist movement beyond range"),
    BPError18(18, "Heart rate in measure result exceeds min limit"),
    BPError19(19, "PP(Average BP) exceeds limit"),
    BPError20(20, "User stop measure(for ABPM history measurement only)"),
    BPErrorUserStopMeasure(21, "User stop measure(for ABPM history measurement only)"),
    BPNormalError(30, "device error, error message displayed automatically"),
    BPOverTimeError(31, "Abnormal communication"),
    BPNoRespondError(32, "Abnormal communication"),
    BPBeyondRangeError(33, "device is out of communication range"),
    BPDidDisconnect(34, "device is disconnected"),
    BPAskToStopMeasure(35, "measurement has been stopped"),
    BPDeviceBusy(36, "device is busy doing other things"),
    BPInputParameterError(400, "error input parameter"),
    BPInvalidOperation(402, "Invalid operation"),
    INVALID_STATE(101, "Invalid state"),
    DATA_JSON_ERROR(10002, "parser error"),
    OTHER_COMMAND_IS_PROCESSING(10003, "other command is processing..."),
    action_timeout(10004, "command time out!"),
    /**
     * Fallback returned by valueOf(int) for any code not listed above.
     */
    UNKNOWN(100000, "unknown error");

    /**
     * Read directly by callers, as BP5SManager does with INIT_ERROR.code.
     */
    public int code;
    public String msg;

    ResultEnum(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    /**
     * Overloads the generated valueOf(String) and scans values() in declaration order. For
     * example, valueOf(13) returns BPError13 with "Low Battery", while valueOf(99) matches nothing
     * and returns UNKNOWN, code 100000.
     */
    public static ResultEnum valueOf(int code) {
        for (ResultEnum codeEnume : values()) {
            if (codeEnume.code == code) {
                return codeEnume;
            }
        }
        return UNKNOWN;
    }
}
