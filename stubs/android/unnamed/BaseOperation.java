// Stands in for the watch SDK's BaseOperation (bundled with the app as unnamed.*): one operation of
// the watch protocol. Each request is a PacketUtils frame with the operation's command byte, written
// to BleUuids.WRITE_UUID; handle() parses the watch's answer frame into the dispatcher's listeners.
// Setting operations start their payload with SET (1) or READ (2); measurements with START (1) or
// STOP (0). Multi-byte values are big-endian.
package unnamed;

import com.inuker.bluetooth.library.BluetoothClient;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class BaseOperation {
    public static final byte SET = 1;
    public static final byte READ = 2;
    public static final byte START = 1;
    public static final byte STOP = 0;

    public final String name;
    public final int command;

    public BaseOperation(String name) {
        this.name = name;
        this.command = OperationResolver.getCommand(name);
    }

    public void write(BluetoothClient client, String mac, BleWriteResponse response, byte... payload) {
        client.write(mac, BleUuids.SERVICE_UUID, BleUuids.WRITE_UUID, PacketUtils.build(command, payload), response);
    }

    private static byte b(boolean value) {
        return (byte) (value ? 1 : 0);
    }

    private static byte b(int value) {
        return (byte) value;
    }

    // ------------------------------------------------------------------ password / connection

    public void confirmPwd(BluetoothClient c, String mac, IBleWriteResponse r, String pwd, boolean is24Hour, PwdConfirmOption option) {
        int value = pwd.isEmpty() ? 0 : Integer.parseInt(pwd);
        Calendar now = Calendar.getInstance();
        boolean syncTime = option == null || option.isSyncTime;
        write(c, mac, r, b(value >> 8), b(value), b(is24Hour), b(syncTime), b(now.get(Calendar.YEAR) - 2000),
                b(now.get(Calendar.MONTH) + 1), b(now.get(Calendar.DAY_OF_MONTH)), b(now.get(Calendar.HOUR_OF_DAY)),
                b(now.get(Calendar.MINUTE)), b(now.get(Calendar.SECOND)));
    }

    public void modifyPwd(BluetoothClient c, String mac, IBleWriteResponse r, String pwd) {
        int value = Integer.parseInt(pwd);
        write(c, mac, r, b(value >> 8), b(value));
    }

    /** Writes an already built frame unchanged. */
    public void sendPwdData(BluetoothClient c, String mac, IRawWriteResponse r, byte[] data) {
        c.write(mac, BleUuids.SERVICE_UUID, BleUuids.WRITE_UUID, data, r);
    }

    // change_watch_language_oprate also carries the link commands: 1 language, 2 disconnect, 3 call, 4 clear data
    public void setLanguage(BluetoothClient c, String mac, IBleWriteResponse r, LanguageType language) {
        write(c, mac, r, (byte) 1, b(language.ordinal() + 1));
    }

    public void disconnect(BluetoothClient c, String mac, IBleWriteResponse r) {
        write(c, mac, r, (byte) 2);
    }

    public void handleCall(BluetoothClient c, String mac, IBleWriteResponse r) {
        write(c, mac, r, (byte) 3);
    }

    public void clearData(BluetoothClient c, String mac, IBleWriteResponse r) {
        write(c, mac, r, (byte) 4);
    }

    // read_battery_oprate: 1 read level, 2 enter firmware upgrade
    public void readBattery(BluetoothClient c, String mac, IBleWriteResponse r) {
        write(c, mac, r, (byte) 1);
    }

    public void startOad(BluetoothClient c, String mac, IBleWriteResponse r) {
        write(c, mac, r, (byte) 2);
    }

    // ------------------------------------------------------------------ measurements

    public void readStep(BluetoothClient c, String mac, IBleWriteResponse r) {
        write(c, mac, r, READ);
    }

    public void readSportModelStep(BluetoothClient c, String mac, IBleWriteResponse r) {
        write(c, mac, r, READ);
    }

    public void startGsensorStep(BluetoothClient c, String mac, IBleWriteResponse r) {
        write(c, mac, r, START);
    }

    public void stopGsensorStep(BluetoothClient c, String mac, IBleWriteResponse r) {
        write(c, mac, r, STOP);
    }

    public void startHeart(BluetoothClient c, String mac, IBleWriteResponse r) {
        write(c, mac, r, START);
    }

    public void stopHeart(BluetoothClient c, String mac, IBleWriteResponse r) {
        write(c, mac, r, STOP);
    }

    public void startSpo2h(BluetoothClient c, String mac, IBleWriteResponse r) {
        write(c, mac, r, START);
    }

    public void stopSpo2h(BluetoothClient c, String mac, IBleWriteResponse r) {
        write(c, mac, r, STOP);
    }

    public void startBpDetect(BluetoothClient c, String mac, IBleWriteResponse r, BpDetectMode mode) {
        write(c, mac, r, START, b(mode.ordinal()));
    }

    public void stopBpDetect(BluetoothClient c, String mac, IBleWriteResponse r, BpDetectMode mode) {
        write(c, mac, r, STOP, b(mode.ordinal()));
    }

    public void startBreath(BluetoothClient c, String mac, IBleWriteResponse r) {
        write(c, mac, r, START);
    }

    public void stopBreath(BluetoothClient c, String mac, IBleWriteResponse r) {
        write(c, mac, r, STOP);
    }

    public void startFatigue(BluetoothClient c, String mac, IBleWriteResponse r) {
        write(c, mac, r, START);
    }

    public void stopFatigue(BluetoothClient c, String mac, IBleWriteResponse r) {
        write(c, mac, r, STOP);
    }

    public void startSportModel(BluetoothClient c, String mac, IBleWriteResponse r, SportModelSetting setting) {
        write(c, mac, r, START, b(setting.type));
    }

    public void stopSportModel(BluetoothClient c, String mac, IBleWriteResponse r) {
        write(c, mac, r, STOP);
    }

    public void readSportModelState(BluetoothClient c, String mac, IBleWriteResponse r) {
        write(c, mac, r, READ);
    }

    public void enterCamera(BluetoothClient c, String mac, IBleWriteResponse r) {
        write(c, mac, r, START);
    }

    public void exitCamera(BluetoothClient c, String mac, IBleWriteResponse r) {
        write(c, mac, r, STOP);
    }

    // ------------------------------------------------------------------ settings

    public void setLowPower(BluetoothClient c, String mac, IBleWriteResponse r, LowPowerSetting s) {
        write(c, mac, r, b(s.getLowPowerMode()), b(s.getResultState()), b(s.getNotifyInt()), b(s.getTrunwristerInt()),
                b(s.getNormallightInt()), b(s.getShockdelayInt()), b(s.getShocktimeInt()));
    }

    public void setAlarms(BluetoothClient c, String mac, IBleWriteResponse r, List<AlarmSetting> alarms) {
        byte[] p = new byte[1 + alarms.size() * 3];
        p[0] = SET;
        for (int i = 0; i < alarms.size(); i++) {
            AlarmSetting a = alarms.get(i);
            p[1 + i * 3] = b(a.hour);
            p[2 + i * 3] = b(a.minute);
            p[3 + i * 3] = b(a.isOpen);
        }
        write(c, mac, r, p);
    }

    public void readAlarms(BluetoothClient c, String mac, IBleWriteResponse r) {
        write(c, mac, r, READ);
    }

    public void setBpModel(BluetoothClient c, String mac, IBleWriteResponse r, BpSetting s) {
        write(c, mac, r, SET, b(s.isOpenPrivate), b(s.high), b(s.low));
    }

    /** Calibration off: private mode cleared, reference values kept. */
    public void cancelBpCalibration(BluetoothClient c, String mac, IBleWriteResponse r, BpSetting s) {
        write(c, mac, r, SET, (byte) 0, b(s.high), b(s.low));
    }

    public void readBpModel(BluetoothClient c, String mac, IBleWriteResponse r) {
        write(c, mac, r, READ);
    }

    public void setHeartWarning(BluetoothClient c, String mac, IBleWriteResponse r, HeartWarningSetting s) {
        write(c, mac, r, SET, b(s.high), b(s.low), b(s.isOpen));
    }

    public void readHeartWarning(BluetoothClient c, String mac, IBleWriteResponse r) {
        write(c, mac, r, READ);
    }

    public void setNightTurn(BluetoothClient c, String mac, IBleWriteResponse r, boolean open) {
        write(c, mac, r, SET, b(open));
    }

    public void setNightTurnTime(BluetoothClient c, String mac, IBleWriteResponse r, NightTurnSetting s) {
        setNightTurnWithTime(c, mac, r, s.isOpen, s.startTime, s.endTime);
    }

    public void setNightTurnWithTime(BluetoothClient c, String mac, IBleWriteResponse r, boolean open, TimeData start, TimeData end) {
        write(c, mac, r, SET, b(open), b(start.hour), b(start.minute), b(end.hour), b(end.minute));
    }

    public void readNightTurn(BluetoothClient c, String mac, IBleWriteResponse r) {
        write(c, mac, r, READ);
    }

    public void setSocialMsg(BluetoothClient c, String mac, IBleWriteResponse r, SocialMsgSetting s) {
        byte[] switches = s.switches == null ? new byte[0] : s.switches;
        byte[] p = new byte[switches.length + 1];
        p[0] = SET;
        System.arraycopy(switches, 0, p, 1, switches.length);
        write(c, mac, r, p);
    }

    public void readSocialMsg(BluetoothClient c, String mac, IBleWriteResponse r) {
        write(c, mac, r, READ);
    }

    /** Message push: 3, type, then the UTF-8 text "title:content" cut to fit one frame. */
    public void sendMessage(BluetoothClient c, String mac, IBleWriteResponse r, ContentSetting s) {
        String text = (s.title == null ? "" : s.title) + ":" + (s.content == null ? "" : s.content);
        byte[] bytes = text.getBytes(java.nio.charset.StandardCharsets.UTF_8);
        int n = Math.min(bytes.length, 200);
        byte[] p = new byte[n + 2];
        p[0] = 3;
        p[1] = b(s.type);
        System.arraycopy(bytes, 0, p, 2, n);
        write(c, mac, r, p);
    }

    public void syncPersonInfo(BluetoothClient c, String mac, IBleWriteResponse r, PersonInfoData info) {
        write(c, mac, r, SET, b(info.getESex() == ESex.WOMEN ? 0 : 1), b(info.getHeight()), b(info.getWeight()), b(info.getAge()),
                b(info.getStepAim() >> 8), b(info.getStepAim()));
    }

    public void readCustomProtocol(BluetoothClient c, String mac, IBleWriteResponse r) {
        write(c, mac, r, READ);
    }

    public void setCustomProtocol(BluetoothClient c, String mac, IBleWriteResponse r, CustomProtocolSetting s) {
        write(c, mac, r, SET, b(s.type), b(s.value));
    }

    public void readAntiLost(BluetoothClient c, String mac, IBleWriteResponse r) {
        write(c, mac, r, READ);
    }

    public void setAntiLost(BluetoothClient c, String mac, IBleWriteResponse r, boolean open) {
        write(c, mac, r, SET, b(open));
    }

    public void readDrink(BluetoothClient c, String mac, IBleWriteResponse r) {
        write(c, mac, r, READ);
    }

    public void readCountDown(BluetoothClient c, String mac, IBleWriteResponse r) {
        write(c, mac, r, READ);
    }

    public void setCountDown(BluetoothClient c, String mac, IBleWriteResponse r, CountDownSetting s) {
        write(c, mac, r, SET, b(s.seconds >> 8), b(s.seconds), b(s.isOpen));
    }

    public void readWomen(BluetoothClient c, String mac, IBleWriteResponse r) {
        write(c, mac, r, READ);
    }

    public void setWomen(BluetoothClient c, String mac, IBleWriteResponse r, WomenSetting s) {
        write(c, mac, r, SET, b(s.menesLength), b(s.menesInterval), b(s.lastYear - 2000), b(s.lastMonth), b(s.lastDay));
    }

    public void readCustomSetting(BluetoothClient c, String mac, IBleWriteResponse r) {
        write(c, mac, r, READ);
    }

    public void setCustomSetting(BluetoothClient c, String mac, IBleWriteResponse r, CustomSetting s) {
        write(c, mac, r, SET, b(s.is24Hour), b(s.isMetric), b(s.isAutoHeartDetect), b(s.isAutoBpDetect));
    }

    public void readBreathRemind(BluetoothClient c, String mac, IBleWriteResponse r) {
        write(c, mac, r, READ);
    }

    public void setBreathRemind(BluetoothClient c, String mac, IBleWriteResponse r, BreathRemindSetting s) {
        write(c, mac, r, SET, b(s.isOpen), b(s.threshold));
    }

    public void readLongSeat(BluetoothClient c, String mac, IBleWriteResponse r) {
        write(c, mac, r, READ);
    }

    public void setLongSeat(BluetoothClient c, String mac, IBleWriteResponse r, LongSeatSetting s) {
        write(c, mac, r, SET, b(s.startHour), b(s.startMinute), b(s.endHour), b(s.endMinute), b(s.threshold), b(s.isOpen));
    }

    public void readScreenLight(BluetoothClient c, String mac, IBleWriteResponse r) {
        write(c, mac, r, READ);
    }

    public void setScreenLight(BluetoothClient c, String mac, IBleWriteResponse r, ScreenLightSetting s) {
        write(c, mac, r, SET, b(s.startHour), b(s.startMinute), b(s.endHour), b(s.endMinute), b(s.level), b(s.otherLevel));
    }

    public void readScreenLightTime(BluetoothClient c, String mac, IBleWriteResponse r) {
        write(c, mac, r, READ);
    }

    public void setScreenLightTime(BluetoothClient c, String mac, IBleWriteResponse r, int seconds) {
        write(c, mac, r, SET, b(seconds >> 8), b(seconds));
    }

    public void readScreenStyle(BluetoothClient c, String mac, IBleWriteResponse r) {
        write(c, mac, r, READ);
    }

    public void setScreenStyle(BluetoothClient c, String mac, IBleWriteResponse r, int style) {
        write(c, mac, r, SET, b(style));
    }

    public void readAllSetting(BluetoothClient c, String mac, IBleWriteResponse r, AllSetting s) {
        write(c, mac, r, READ, b(s.type.ordinal()), b(s.startHour), b(s.startMinute), b(s.endHour), b(s.endMinute), b(s.isOpen), b(s.value));
    }

    public void setCheckWear(BluetoothClient c, String mac, IBleWriteResponse r, CheckWearSetting s) {
        write(c, mac, r, SET, b(s.isOpen));
    }

    // ------------------------------------------------------------------ answers

    /** Parses an answer frame of this operation into the listener of its kind, when one is set. */
    public void handle(byte[] frame, OperationDispatcher d) {
        byte[] p = PacketUtils.payload(frame);
        switch (name) {
            case "pwd_comfirm_oprate":
            case "pwd_modify_oprate": {
                PwdData data = new PwdDataParser().parse(frame);
                if (data == null) return;
                if (DeviceConfig.instance != null && (data.status == PwdStatus.CHECK_SUCCESS || data.status == PwdStatus.CHECK_AND_TIME_SUCCESS)) {
                    DeviceConfig.instance.saveDeviceInfo(data);
                }
                if (d.pwdListener != null) d.pwdListener.onPwdData(data);
                if (data.functions != null && d.deviceFunctionListener != null) d.deviceFunctionListener.onFunctionSupport(data.functions);
                return;
            }
            case "read_battery_oprate":
                if (d.batteryListener != null) d.batteryListener.onBatteryLevel(PacketUtils.u8(p, 0));
                return;
            case "read_current_sport_oprate":
            case "read_current_sport_sportmodel_oprate":
            case "head_gsensor": {
                // step (3 bytes), distance in metres (2 bytes), kcal x10 (2 bytes)
                SportData sport = new SportData();
                sport.step = (PacketUtils.u8(p, 0) << 16) | PacketUtils.u16(p, 1);
                sport.distance = PacketUtils.u16(p, 3) / 1000.0;
                sport.kcal = PacketUtils.u16(p, 5) / 10.0;
                if (d.sportListener != null) d.sportListener.onSportData(sport);
                return;
            }
            case "heart_read_oprate":
                if (d.heartDataListener != null) d.heartDataListener.onHeartData(PacketUtils.u8(p, 0));
                return;
            case "spo2h_read_oprate":
                if (d.spo2hListener != null) d.spo2hListener.onSpo2hData(PacketUtils.u8(p, 0));
                return;
            case "bp_oprate":
                if (d.bpDetectListener != null) d.bpDetectListener.onBpData(PacketUtils.u8(p, 0), PacketUtils.u8(p, 1), PacketUtils.u8(p, 2));
                return;
            case "bp_model_setting_oprate":
                if (d.bpSettingListener != null) d.bpSettingListener.onBpSettingData(new BpSetting(PacketUtils.u8(p, 0) == 1, PacketUtils.u8(p, 1), PacketUtils.u8(p, 2)));
                return;
            case "breath_read_oprate":
                if (d.breathListener != null) d.breathListener.onBreathData(PacketUtils.u8(p, 0));
                return;
            case "fatigue_read_oprate":
                if (d.fatigueListener != null) d.fatigueListener.onFatigueData(PacketUtils.u8(p, 0));
                return;
            case "change_watch_language_oprate": {
                int index = PacketUtils.u8(p, 0) - 1;
                LanguageType[] types = LanguageType.values();
                if (d.languageListener != null) d.languageListener.onLanguageData(index >= 0 && index < types.length ? types[index] : LanguageType.UNKNOWN);
                return;
            }
            case "alarm_oprate": {
                List<AlarmSetting> alarms = new ArrayList<>();
                for (int i = 0; i + 2 < p.length; i += 3) alarms.add(new AlarmSetting(PacketUtils.u8(p, i), PacketUtils.u8(p, i + 1), p[i + 2] == 1));
                if (d.alarmListener != null) d.alarmListener.onAlarmData(alarms);
                return;
            }
            case "heart_waring_oprate":
                if (d.heartWarningListener != null) d.heartWarningListener.onHeartWarningData(new HeartWarningSetting(PacketUtils.u8(p, 0), PacketUtils.u8(p, 1), PacketUtils.u8(p, 2) == 1));
                return;
            case "night_turn_opeate":
                if (d.nightTurnListener != null) d.nightTurnListener.onNightTurnData(new NightTurnSetting(PacketUtils.u8(p, 0) == 1,
                        new TimeData(0, 0, 0, PacketUtils.u8(p, 1), PacketUtils.u8(p, 2), 0), new TimeData(0, 0, 0, PacketUtils.u8(p, 3), PacketUtils.u8(p, 4), 0)));
                return;
            case "device_msg_oprate":
                if (d.socialMsgListener != null) d.socialMsgListener.onSocialMsgData(new SocialMsgSetting(p));
                return;
            case "person_info_oprate":
                if (d.personInfoListener != null) d.personInfoListener.onPersonInfoResult(PacketUtils.u8(p, 0) == 1);
                return;
            case "custom_protocol_setting_oprate":
                if (d.customProtocolListener != null) d.customProtocolListener.onCustomProtocolData(new CustomProtocolSetting(PacketUtils.u8(p, 0), PacketUtils.u8(p, 1)));
                return;
            case "find_watch_by_phon_oprate":
                if (d.antiLostListener != null) d.antiLostListener.onAntiLostData(PacketUtils.u8(p, 0) == 1);
                return;
            case "drink_oprate":
                if (d.drinkListener != null) d.drinkListener.onDrinkData(PacketUtils.toIntArray(p));
                return;
            case "count_down_oprate":
                if (d.countDownListener != null) d.countDownListener.onCountDownData(new CountDownSetting(PacketUtils.u16(p, 0), PacketUtils.u8(p, 2) == 1));
                return;
            case "women_mense_setting_oprate":
                if (d.womenListener != null) d.womenListener.onWomenData(new WomenSetting(PacketUtils.u8(p, 0), PacketUtils.u8(p, 1),
                        2000 + PacketUtils.u8(p, 2), PacketUtils.u8(p, 3), PacketUtils.u8(p, 4)));
                return;
            case "custom_setting_oprate":
                if (d.customSettingListener != null) d.customSettingListener.onCustomSettingData(new CustomSetting(PacketUtils.u8(p, 0) == 1,
                        PacketUtils.u8(p, 1) == 1, PacketUtils.u8(p, 2) == 1, PacketUtils.u8(p, 3) == 1));
                return;
            case "sport_model_openclose_oprate":
                if (d.sportModelStateListener != null) d.sportModelStateListener.onSportModelState(PacketUtils.u8(p, 0));
                return;
            case "spo2h_breath_break_remind_oprate":
                if (d.breathRemindListener != null) d.breathRemindListener.onBreathRemindData(new BreathRemindSetting(PacketUtils.u8(p, 0) == 1, PacketUtils.u8(p, 1)));
                return;
            case "long_seat_oprate":
                if (d.longSeatListener != null) d.longSeatListener.onLongSeatData(new LongSeatSetting(PacketUtils.u8(p, 0), PacketUtils.u8(p, 1),
                        PacketUtils.u8(p, 2), PacketUtils.u8(p, 3), PacketUtils.u8(p, 4), PacketUtils.u8(p, 5) == 1));
                return;
            case "screen_ligth_oprate":
                if (d.screenLightListener != null) d.screenLightListener.onScreenLightData(new ScreenLightSetting(PacketUtils.u8(p, 0), PacketUtils.u8(p, 1),
                        PacketUtils.u8(p, 2), PacketUtils.u8(p, 3), PacketUtils.u8(p, 4), PacketUtils.u8(p, 5)));
                return;
            case "screen_ligth_time_oprate":
                if (d.screenLightTimeListener != null) d.screenLightTimeListener.onScreenLightTimeData(PacketUtils.u16(p, 0));
                return;
            case "screen_style_oprate":
                if (d.screenStyleListener != null) d.screenStyleListener.onScreenStyleData(PacketUtils.u8(p, 0));
                return;
            case "all_setting_oprate": {
                SettingType[] types = SettingType.values();
                int index = Math.min(PacketUtils.u8(p, 0), types.length - 1);
                if (d.allSettingListener != null) d.allSettingListener.onAllSettingData(new AllSetting(types[index], PacketUtils.u8(p, 1),
                        PacketUtils.u8(p, 2), PacketUtils.u8(p, 3), PacketUtils.u8(p, 4), PacketUtils.u8(p, 5), PacketUtils.u8(p, 6)));
                return;
            }
            case "check_wear_oprate":
                if (d.checkWearListener != null) d.checkWearListener.onCheckWearData(new CheckWearSetting(PacketUtils.u8(p, 0) == 1));
                return;
            case "take_photo_oprate":
                if (d.cameraListener != null) d.cameraListener.onCameraState(PacketUtils.u8(p, 0));
                return;
            case "battery_lowpower_oprate":
                if (d.lowPowerListener != null) d.lowPowerListener.onLowPowerData(new LowPowerData(PacketUtils.u8(p, 0), PacketUtils.u8(p, 1),
                        PacketUtils.u8(p, 2), PacketUtils.u8(p, 3), PacketUtils.u8(p, 4), PacketUtils.u8(p, 5)));
                return;
            case "find_phone_oprate":
                if (d.findPhoneListener != null) d.findPhoneListener.onFindPhone();
                return;
            case "device_event_oprate":
                handleEvent(PacketUtils.u8(p, 0), d.deviceEventListener);
                return;
            default:
        }
    }

    /** Event codes: 1 next, 2 previous, 3 play/pause, 4 reject call, 5 mute call, 6 phone lost, 7/8 enter/exit PTT; others are actions. */
    private void handleEvent(int code, IDeviceEventListener l) {
        if (l == null) return;
        switch (code) {
            case 1: l.onNextTrack(); break;
            case 2: l.onPreviousTrack(); break;
            case 3: l.onPlayPause(); break;
            case 4: l.onRejectCall(); break;
            case 5: l.onMuteCall(); break;
            case 6: l.onPhoneLost(); break;
            case 7: l.onEnterPttModel(); break;
            case 8: l.onExitPttModel(); break;
            default: l.onDeviceAction(code);
        }
    }
}
