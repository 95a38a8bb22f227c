package unnamed;

/**
 * Outcome of a parameter write or read; UNKONW marks other errors.
 */
public enum ConfigResult {
    SETTING_SUCCESS,//设置参数成功
    SETTING_FAIL,//设置参数失败
    READ_SUCCESS,//读取参数成功
    READ_FAIL,//读取参数失败
    UNKONW //未知错误
}
