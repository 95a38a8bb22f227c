/*
 * Logs the raw firmware log text, then parses it as JSON into a FirmwareLog; any exception is
 * logged and null is returned.
 */
package unnamed;

public class FirmwareLogParser {
    public static FirmwareLog parseFirmwareLog(String firmwareLog)
    {
        LogTool.logPrint("FIRMWARE_LOG",firmwareLog);
        try{
            return JsonHelper.fromJson(firmwareLog, FirmwareLog.class);
        }catch (Exception e)
        {
            LogTool.logError("FIRMWARE_LOG",e.toString());
        }
        return null;
    }
}
