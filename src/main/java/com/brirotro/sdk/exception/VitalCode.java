package com.brirotro.sdk.exception;

import com.brirotro.sdk.common.ble.exception.BleCode;

/**
 * Error codes reported by the patch; most sit in the 4001-4028 and 4101-4104 ranges, and they
 * share one int space with the codes inherited from BleCode.
 */
public interface VitalCode extends BleCode {
    int PATCH_DATA_ERROR = 4001;//	error data
    int PATCH_DATA_PARSE_ERROR = 4002;//	data parse error
    int PATCH_ON_CHARGER = 4003;//	on charger
    int PATCH_LOW_BATTERY = 4004;//low battery
    int PATCH_RF_TEST_PIN_DISABLE = 4005;//RF need short test pin
    int PATCH_NO_FLASH_DATA = 4006;//	no flash data
    int PATCH_UPLOADING_FLASH = 4007;//	uploading flash data
    int PATCH_SWITCHING_MODE = 4008;//	switching mode
    int PATCH_CONNECTED_PARAMETER_UPDATED_FAIL = 4009;//	update connected parameter fail
    int PATCH_NO_UPLOADING_FLASH_OPERATION = 4010;//	no uploading flash operation
    int PATCH_ANOTHER_COMMAND_IN_PROGRESS = 4011;//	another command in progress

    int PATCH_INPUT_PARAMETER_FAIL = 4012;//	input parameter fail
    int PATCH_UNKNOWN_FAILURE = 4013;//	unknown failure
    int NOT_SET_CLOCK = 4014;//	set clock error
    int SELF_TEST_FAIL = 4015;//	self test fail
    int CHECK_SUM_FAIL = 4016;//	check_sum_fail
    int ALREADY_START_SAMPLING = 4017;//	already starting sampling
    int ALREADY_STOP_SAMPLING = 4018;//already stopping sampling
    int UNKNOWN_SF_MODE = 4019;//unknown sfm_mode
    int ALREADY_CURRENT_SF_MODE = 4020;//already current sfm mode
    int ALREADY_WRITE_SN = 4021;//already write SN
    int ALREADY_WRITE_HW = 4022;//already write HW version
    int ALREADY_WRITE_SECURITY = 4023;//already write SECURITY code
    int UNSUPPORT_COMMAND = 4024;//unsupport command
    int OTA_FAILED = 4025;
    int INVALID_COMMAND = 4026;//set acc mode , invalid command .
    int OTA_FILE_NOT_SUPPORTED = 4027;//the file is not support by this device

    int CLOCK_SYNC_ERROR = 4028;//clock sync error.

    /**
     * Hexadecimal, so this is 4097 and not a 4xxx decimal code; it lies between the 4028 and 4101
     * blocks.
     */
    int COMMAND_TIMEOUT = 0x1001;

    /**
     * Same value as OTA_FILE_NOT_SUPPORTED (4027), so a received 4027 cannot tell these two apart,
     * and both names cannot be separate case labels in one switch.
     */
    int ALREADY_SET_ACC_MODE = 4027;

    int PATCH_FLASH_TEST_ERROR = 4101;
    int PATCH_ACC_TEST_ERROR = 4102;
    int PATCH_SAPMLING_LEAD_OFF = 4103;
    int PATCH_SAPMLING_IN_CHARGING = 4104;

    /**
     * Outside the 4xxx patch range.
     */
    int PARAMETER_ERROR = 5000;//parameter error
}
