/*
 * Routes a firmware file for a device to one of several OTA task types. startOTA funnels into
 * doStart, which picks a path from the device name and then the device model. Each path checks the
 * file name against the regex constants and, where needed, a version read from it. It then starts
 * a task through the same setEnabled, setFile, setUri, setListener, setRestart, start chain.
 * Failed checks report 4027 for an unsupported name or 4025 for a missing version to the listener
 * and start nothing.
 */
package com.brirotro.sdk.ble.ota;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import com.brirotro.sdk.VitalClient;
import com.brirotro.sdk.common.utils.StringUtils;
import com.brirotro.sdk.common.utils.VersionUtils;
import com.brirotro.sdk.common.utils.log.LogUtils;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.DeviceInfoUtils;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import no.nordicsemi.android.dfu.DfuServiceInitiator;

import unnamed.Ota41To41Task;
import unnamed.Ota41To42Task;
import unnamed.OtaFirstStepTask;
import unnamed.OtaSecondStepTask;
import unnamed.StandardOtaTask;
import unnamed.Vv330OtaTask;

public class OTAManager {

  public final static String TAG = "OTAManager";

  public final Context mContext;
  /**
   * Static, so setting it affects every instance: when true, doVV3xxOTA also accepts names
   * matching vv330_42_PatternStr.
   */
  public static boolean allow_41_to_42;
  /**
   * Group 1 is the product prefix and group 2 the dotted version. For "VV330_2.0.1.0010.zip", the
   * underscore goes to \w*, giving group 2 = "2.0.1.0010".
   */
  public final static String brirotroFilePatternStr = "^(VV330|VV310|VV3xx|vv330|VV_BL|bootloader|BLACK_GOLD|vitalscout)\\w*(\\d+\\.\\d+\\.\\d+(\\.\\d+)*).*?\\.zip$";
  public final static String vv330_41_PatternStr = "^(VV330|VV3xx|VV_BL|BLACK_GOLD)\\w*(\\d+\\.\\d+\\.\\d+(\\.\\d+)*).*?\\.zip$";
  public final static String vv330_42_PatternStr = "^(vv330_project|vv330_FW)\\w*(\\d+\\.\\d+\\.\\d+(\\.\\d+)*).*?\\_app.zip$";
  /**
   * The leading character class accepts any run of V, B, L and underscore, so both
   * "VV_BL_ota_first_step…" and "ota_first_step…" match.
   */
  public final static String stepsPatterStr = "^[VV_BL_]*(ota_first_step|ota_second_step)_BLE4.1_to_4.2\\.zip$";
  public final static String step1PatterStr = "^[VV_BL_]*(ota_first_step)_BLE4.1_to_4.2\\.zip$";
  public final static String step2PatterStr = "^[VV_BL_]*(ota_second_step)_BLE4.1_to_4.2\\.zip$";
  public final static String vv310PatternStr = "^(VV310|bootloader|vitalscout)\\w*(\\d+\\.\\d+\\.\\d+(\\.\\d+)*).*?\\.zip$";

  public final static String checkmeO2PatterStr = "^(CheckO2)\\w*(\\d+\\.\\d+\\.\\d+(\\.\\d+)*).*?\\.zip$";

  /**
   * The DFU channel is created from VitalClient's application context, not from the context passed
   * here, which is kept only for the tasks.
   */
  public OTAManager(Context context) {
    mContext = context;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      DfuServiceInitiator.createDfuNotificationChannel(VitalClient.getInstance().getAppContext());
    }
  }

  private void doCheckmeO2OTA(Device device, File file, Uri uri, OTAListener listener, boolean restart) {
    boolean startWithInvalidFile = !matchPatter(checkmeO2PatterStr, file.getName());
    if (startWithInvalidFile) {
      listener.onError(device, 4027, "not supported file: " + file.getName());
      return;
    }

    String fwVersion = getVVFileFWVersion(file, checkmeO2PatterStr, 2);
    if (StringUtils.isEmpty(fwVersion)) {
      listener.onError(device, 4025, "can not get fw version from file: " + file.getName());
      return;
    }

    StandardOtaTask otaTask = new StandardOtaTask(mContext, device);
    LogUtils.i("OTATask", "doCheckmeO2OTA: name = " + device.getName() + ", mac = " + device.getId() + ", fileName = " + file.getName());
    otaTask.setEnabled(true).
        setFile(file).
        setUri(uri).
        setListener(listener).
        setRestart(restart).
        start();
  }

  private void doStandardOTA(Device device, File file, Uri uri, OTAListener listener, boolean restart) {
    StandardOtaTask otaTask = new StandardOtaTask(mContext, device);
    LogUtils.i("OTATask", "doStandardOTA: name = " + device.getName() + ", mac = " + device.getId() + ", fileName = " + file.getName());
    otaTask.setEnabled(true).
        setFile(file).
        setUri(uri).
        setListener(listener).
        setRestart(restart).
        start();
  }

  /**
   * The file is always set; uri only when the Uri overload of startOTA was called.
   */
  private void doStart(Device device, File file, Uri uri, OTAListener listener, boolean restart) {
    String deviceName = device.getName();
    if (!StringUtils.isEmpty(deviceName)) {
      // Matched case-insensitively, these names skip model lookup and all file checks, and their
      // tasks get no Uri.
      if ("DfuTarg_First_step".equalsIgnoreCase(deviceName)) {
        doVV3xxOTA_startWithStepFirst(device, file, listener, restart);
        return;
      }
      if ("DfuTarg_Second_step".equalsIgnoreCase(deviceName)) {
        doVV3xxOTA_startWithStepSecond(device, file, listener, restart);
        return;
      }
      // DeviceInfoUtils.initModel is expected to fill in the model from the name. When the name is
      // empty this is skipped and the model stays as given, possibly null.
      DeviceInfoUtils.initModel(device);
    }

    // A null model falls through to the standard task without any file-name check.
    if (device.getModel() == null) {
      doStandardOTA(device, file, uri, listener, restart);
      return;
    }

    switch (device.getModel()) {
      case VV310:
      case VVBP:
      case VV330:
      case VV310_1:
        doVV3xxOTA(device, file, uri, listener, restart);
        break;
      case VVABPM:
      case VV330_1:
        doVV330_1_OTA(device, file, uri, listener, restart);
        break;
      case Checkme_O2:
        doCheckmeO2OTA(device, file, uri, listener, restart);
        break;
      default:
        doStandardOTA(device, file, uri, listener, restart);
        break;
    }
  }

  private void doVV330_1_OTA(Device device, File file, Uri uri, OTAListener listener, boolean restart) {
    boolean startWithInvalidFile = !matchPatter(vv330_42_PatternStr, file.getName());
    if (startWithInvalidFile) {
      listener.onError(device, 4027, "not supported file: " + file.getName());
      return;
    }

    String fwVersion = getVVFileFWVersion(file, vv330_42_PatternStr, 2);
    if (StringUtils.isEmpty(fwVersion)) {
      listener.onError(device, 4025, "can not get fw version from file: " + file.getName());
      return;
    }

    Vv330OtaTask otaTask = new Vv330OtaTask(mContext, device);
    LogUtils.i("OTATask", "doVV330_1_OTA: name = " + device.getName() + ", mac = " + device.getId() + ", fileName = " + file.getName());
    otaTask.setEnabled(true).
        setFile(file).
        setUri(uri).
        setListener(listener).
        setRestart(restart).
        start();
  }

  private void doVV3xxOTA(Device device, File file, Uri uri, OTAListener listener, boolean restart) {
    // A file is accepted if it matches any of the VV310, VV330 4.1 or step patterns; the 4.2
    // pattern is tried only when allow_41_to_42 is set.
    boolean startWithInvalidFile = !matchPatter(vv310PatternStr, file.getName()) &&
        !matchPatter(vv330_41_PatternStr, file.getName()) &&
        !matchPatter(stepsPatterStr, file.getName());

    if (allow_41_to_42) {
      // if you want to update firmware from VV330_4.1 --> VV330_4.2 then you should
      // allow the selected file to be one of the following
      if (startWithInvalidFile) {
        // the file is not a 4.1 file --> so is it a 4.2 file? if no then don't accept the file
        startWithInvalidFile = !matchPatter(vv330_42_PatternStr, file.getName());
      }
    }

    // if the above condition is true --> then this is not a supported file
    if (startWithInvalidFile) {
      listener.onError(device, 4027, "not supported file: " + file.getName());
      return;
    }

    // Both step files go to Ota41To42Task before any version is read, so their names need no
    // version number.
    if (matchPatter(step1PatterStr, file.getName())) {
      Ota41To42Task task = new Ota41To42Task(mContext, device);
      LogUtils.i("OTATask", "doVV3xxOTA:4.1->step1: name = " + device.getName() + ", mac = " + device.getId() + ", fileName = " + file.getName());
      task
          .setEnabled(true)
          .setFile(file)
          .setUri(uri)
          .setListener(listener)
          .setRestart(restart)
          .start();
      return;
    }

    if (matchPatter(step2PatterStr, file.getName())) {
      Ota41To42Task task = new Ota41To42Task(mContext, device);
      LogUtils.i("OTATask", "doVV3xxOTA:4.1->step2: name = " + device.getName() + ", mac = " + device.getId() + ", fileName = " + file.getName());
      task
          .setEnabled(true)
          .setFile(file)
          .setUri(uri)
          .setListener(listener)
          .setRestart(restart)
          .start();
      return;
    }

    // 从文件中获取到firmware版本号
    String fwVersion = getVVFileFWVersion(file, brirotroFilePatternStr, 2);

    // 如果没获取到，则不满足条件，不允许升级
    if (StringUtils.isEmpty(fwVersion)) {
      listener.onError(device, 4025, "can not get fw version from file: " + file.getName());
      return;
    }

    Ota41To42Task otaTask;
    // Versions at or above 2.0.1.0010, as VersionUtils.compareVersion orders them, take the 4.2
    // task; for example "2.0.1.0009" takes Ota41To41Task.
    if (VersionUtils.compareVersion(fwVersion, "2.0.1.0010") >= 0) {
      // 2.0.1.0010及以上的版本
      otaTask = new Ota41To42Task(mContext, device);
      LogUtils.i("OTATask", "doVV3xxOTA:4.1->4.2: name = " + device.getName() + ", mac = " + device.getId() + ", fileName = " + file.getName());
      otaTask.setEnabled(true).
          setFile(file).
          setUri(uri).
          setListener(listener).
          setRestart(restart).
          start();
    } else {
      Ota41To41Task ota41To41Task = new Ota41To41Task(mContext, device);
      LogUtils.i("OTATask", "doVV3xxOTA:4.1->4.1: name = " + device.getName() + ", mac = " + device.getId() + ", fileName = " + file.getName());
      ota41To41Task.setEnabled(true).
          setFile(file).
          setUri(uri).
          setListener(listener).
          setRestart(restart).
          start();
    }
  }

  /**
   * Used only for devices advertising as DfuTarg_First_step; the file is passed through without
   * checks.
   */
  private void doVV3xxOTA_startWithStepFirst(Device device, File file, OTAListener listener, boolean restart) {
    new OtaFirstStepTask(mContext, device)
        .setEnabled(true)
        .setFile(file)
        .setListener(listener)
        .setRestart(restart)
        .start();
  }

  private void doVV3xxOTA_startWithStepSecond(Device device, File file, OTAListener listener, boolean restart) {
    new OtaSecondStepTask(mContext, device)
        .setEnabled(true)
        .setFile(file)
        .setListener(listener)
        .setRestart(restart)
        .start();
  }

  /**
   * Compiles the pattern on every call and requires the whole string to match.
   */
  public static boolean matchPatter(String fp, String s) {
    Pattern p = Pattern.compile(fp);
    Matcher m = p.matcher(s);
    if (m.matches()) {
      return true;
    } else
      return false;
  }

  /**
   * Uses find, but the ^ and $ anchors in every pattern here make it equivalent to a whole-name
   * match. Returns null when the name does not match, which callers treat as 4025.
   */
  public String getVVFileFWVersion(File file, String pattern, int group) {
    Pattern p = Pattern.compile(pattern);
    Matcher m = p.matcher(file.getName());

    if (m.find()) {
      return m.group(group);
    }
    return null;
  }

  /**
   * File-only path: the task receives a null Uri.
   */
  public void startOTA(Device device, File file,
                       OTAListener listener, boolean restart) {
    doStart(device, file, null, listener, restart);
  }

  /**
   * The Uri path: the file checks read the name at the end of the Uri's path.
   */
  public void startOTA(Device device, Uri uri, OTAListener listener, boolean restart) {
    doStart(device, new File(uri.getPath()), uri, listener, restart);
  }
}
