/*
 * Turns device events from BleFacade into JSON notifications for an InsCallback, and turns caller
 * requests into single BleFacade calls. The constructor stores the callback and the
 * userId/clientId pair, then registers nine listener fields with BleFacade; onDestory unregisters
 * the same nine, so the two lists must be kept in step. Each listener event builds a JSON string,
 * either a hand-built object with a status or result plus an action key, or a Gson serialization
 * of the received object, and passes it to callback.onNotify together with userId, clientId and an
 * action string. Request methods copy their parameters into a config object and hand it to one
 * BleFacade call. The timeSetPending and alarmSetPending flags link setTime and setAlarm to the
 * later set-result event, which reports those two kinds only while the matching flag is set.
 */
package com.ellelor.communication.ins;

import android.content.Context;

import com.google.gson.Gson;
import com.ellelor.communication.model.AM5Alarm;
import com.ellelor.communication.utils.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ActivityCount;
import unnamed.AlarmInfo;
import unnamed.BasicInfo;
import unnamed.BatteryInfo;
import unnamed.BindManager;
import unnamed.BleFacade;
import unnamed.BloodPressureData;
import unnamed.BloodPressureItem;
import unnamed.CameraManager;
import unnamed.FunctionTable;
import unnamed.GoalConfig;
import unnamed.HandGestureConfig;
import unnamed.HandWearConfig;
import unnamed.HeartRateData;
import unnamed.HeartRateIntervalConfig;
import unnamed.HeartRateItem;
import unnamed.HeartRateModeConfig;
import unnamed.HidInfo;
import unnamed.IncomingCallInfo;
import unnamed.InfoManager;
import unnamed.LiveData;
import unnamed.LongSitConfig;
import unnamed.NewMessageDetail;
import unnamed.NoticeCenterSwitch;
import unnamed.NoticeManager;
import unnamed.NotDisturbConfig;
import unnamed.QuickSportConfig;
import unnamed.Record;
import unnamed.SetManager;
import unnamed.SleepData;
import unnamed.SleepItem;
import unnamed.SnInfo;
import unnamed.SoftVersionInfo;
import unnamed.SportData;
import unnamed.SportItem;
import unnamed.SyncManager;
import unnamed.TimeInfo;
import unnamed.UnbindManager;
import unnamed.UnitInfo;
import unnamed.UnitStore;
import unnamed.UserInfo;

/**
 * Set AM5 data's implement
 */
public class InsSet_AM5 {
    public Context context;
    /**
     * Receives every notification this class produces. Listener methods call it directly with no
     * null check, so it must be non-null once listeners are registered.
     */
    public InsCallback callback;

    /**
     * userId and clientId are passed unchanged as the first two arguments of every onNotify call,
     * for both listener events and set results.
     */
    public String userId;
    public String clientId;

    /**
     * Set to true by both setTime overloads and set back to false by notifySetResult on any TIME
     * result. While it is false, TIME results are dropped without a notification.
     */
    public boolean timeSetPending = false;
    /**
     * Set to true by setAlarm and set back to false by notifySetResult on any ALARM result. While
     * it is false, ALARM results are dropped.
     */
    public boolean alarmSetPending = false;

    /**
     * Reports bind outcomes under "action_user_bind" with status 3 for success, 4 for failure and
     * 5 for cancel. onReject and onNeedAuth send nothing.
     */
    public BindManager.BindListener bindListener = new BindManager.BindListener() {
        @Override
        public void onFailed(BindManager.BindError errorType) {
            JSONObject json = new JSONObject();
            try {
                json.put("status", 4);
                json.put("action", "action_user_bind");
                // The error value is put into the JSON object as-is, so the description text comes
                // from how JSONObject renders that value.
                json.put("description", errorType);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Calls the callback directly instead of using notifyCallback. The effect is the same,
            // because notifyCallback forwards the same userId, clientId, action and data.
            callback.onNotify(userId, clientId, "action_user_bind", json.toString());
        }

        @Override
        public void onSuccess() {
            JSONObject json = new JSONObject();
            try {
                json.put("status", 3);
                json.put("action", "action_user_bind");
                json.put("description", "no error");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            callback.onNotify(userId, clientId, "action_user_bind", json.toString());
        }

        @Override
        public void onReject() {

        }

        @Override
        public void onCancel() {
            JSONObject json = new JSONObject();
            try {
                json.put("status", 5);
                json.put("action", "action_user_bind");
                json.put("description", "bind cancel");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            callback.onNotify(userId, clientId, "action_user_bind", json.toString());
        }

        @Override
        public void onNeedAuth() {

        }
    };
    /**
     * Reports unbind outcomes under "action_user_unbind", with status 3 and "no error" on success,
     * or status 4 and "unBind Fail" on failure.
     */
    public UnbindManager.UnbindListener unbindListener = new UnbindManager.UnbindListener() {
        @Override
        public void onFailed() {
            JSONObject json = new JSONObject();
            try {
                json.put("status", 4);
                json.put("action", "action_user_unbind");
                json.put("description", "unBind Fail");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            callback.onNotify(userId, clientId, "action_user_unbind", json.toString());
        }

        @Override
        public void onSuccess() {
            JSONObject json = new JSONObject();
            try {
                json.put("status", 3);
                json.put("action", "action_user_unbind");
                json.put("description", "no error");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            callback.onNotify(userId, clientId, "action_user_unbind", json.toString());
        }
    };
    /**
     * Only five callbacks produce a notification: MAC address, function table, basic info,
     * activity count and live data. The other callbacks have empty bodies and send nothing.
     */
    public InfoManager.InfoListener dataListener = new InfoManager.InfoListener() {
        @Override
        public void onGetDeviceSummarySoftVersionInfo(SoftVersionInfo info) {

        }

        @Override
        public void onGetMacAddress(String macAddress) {
            JSONObject json = new JSONObject();
            try {
                // Strips every space and upper-cases the address, so "aa bb cc" becomes "AABBCC".
                json.put("macAddress", macAddress.replaceAll(" ", "").toUpperCase());
                json.put("action", "action_mac_address");
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }

            notifyCallback(json.toString(), "action_mac_address");
        }

        @Override
        public void onGetTime(TimeInfo time) {

        }

        @Override
        public void onGetSNInfo(SnInfo sn) {

        }

        @Override
        public void onGetFunctionTable(FunctionTable functionTable) {
            Log.i("Am5HealthDataParser", "onGetFunctionTable");
            // The payload is the Gson form of the whole object and has no "action" key. The action
            // string travels only as the onNotify argument. The other Gson-based callbacks below
            // follow the same pattern.
            String result = new Gson().toJson(functionTable);
            notifyCallback(result, "action_function_support");
        }

        @Override
        public void onGetBasicInfo(BasicInfo basicInfo) {
            String result = new Gson().toJson(basicInfo);
            notifyCallback(result, "action_basic_info");
        }

        @Override
        public void onGetActivityCount(ActivityCount activityCount) {
            String result = new Gson().toJson(activityCount);
            notifyCallback(result, "action_activity_count");
        }

        @Override
        public void onGetLiveData(LiveData liveData) {
            String result = new Gson().toJson(liveData);
            notifyCallback(result, "action_live_data");
        }

        @Override
        public void onGetHIDInfo(HidInfo hidInfo) {

        }

        @Override
        public void onGetBatteryInfo(BatteryInfo batteryInfo) {

        }

        @Override
        public void onGetNoticeCenterSwitchStatus(NoticeCenterSwitch noticeCenterSwitch) {

        }
    };
    /**
     * Both outcomes go to notifySetResult, which decides by SetType whether a notification is sent
     * and under which action name.
     */
    public SetManager.SetResultListener setResultListener = new SetManager.SetResultListener() {

        @Override
        public void onSuccess(SetManager.SetType setType) {
            notifySetResult(true, setType);
        }

        @Override
        public void onFailed(SetManager.SetType setType) {
            notifySetResult(false, setType);
        }
    };
    /**
     * The call-start, call-stop and new-message events each send {"result":true} plus their action
     * string. onUnReadMessage sends nothing. Receivers must match these action strings exactly as
     * written.
     */
    public NoticeManager.NoticeListener noticeListener = new NoticeManager.NoticeListener() {
        @Override
        public void onUnReadMessage() {

        }

        @Override
        public void onStopCall() {
            JSONObject json = new JSONObject();
            try {
                json.put("result", true);
                json.put("action", "action_notice_comming_call_stop");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            notifyCallback(json.toString(), "action_notice_comming_call_stop");
        }

        @Override
        public void onNewMessage() {
            JSONObject json = new JSONObject();
            try {
                json.put("result", true);
                json.put("action", "action_notice_new_message");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            notifyCallback(json.toString(), "action_notice_new_message");
        }

        @Override
        public void onCalling() {
            JSONObject json = new JSONObject();
            try {
                json.put("result", true);
                json.put("action", "action_notice_comming_call");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            notifyCallback(json.toString(), "action_notice_comming_call");
        }
    };
    /**
     * Status codes for activity sync: 0 on start, 1 on stop, 3 on success, 4 on failure, all under
     * "action_sync_activity". Record data goes out separately under "action_sync_activity_data".
     */
    public SyncManager.SyncActivityListener syncActivityListener = new SyncManager.SyncActivityListener() {
        @Override
        public void onStart() {
            JSONObject json = new JSONObject();
            try {
                json.put("status", 0);
                json.put("action", "action_sync_activity");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            notifyCallback(json.toString(), "action_sync_activity");
        }

        @Override
        public void onStop() {
            JSONObject json = new JSONObject();
            try {
                json.put("status", 1);
                json.put("action", "action_sync_activity");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            notifyCallback(json.toString(), "action_sync_activity");
        }

        @Override
        public void onSuccess() {
            JSONObject json = new JSONObject();
            try {
                json.put("status", 3);
                json.put("action", "action_sync_activity");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            notifyCallback(json.toString(), "action_sync_activity");
        }

        @Override
        public void onFailed() {
            JSONObject json = new JSONObject();
            try {
                json.put("status", 4);
                json.put("action", "action_sync_activity");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            notifyCallback(json.toString(), "action_sync_activity");
        }

        // Only the Record is serialized. The status events above carry no data, so a receiver must
        // pair these two action names itself.
        @Override
        public void onGetActivityData(Record activityRecord) {
            String result = new Gson().toJson(activityRecord);
            notifyCallback(result, "action_sync_activity_data");
        }
    };
    /**
     * Config sync uses the same status codes as activity sync (0, 1, 3, 4) under
     * "action_sync_config". There is no data callback.
     */
    public SyncManager.SyncConfigListener syncConfigListener = new SyncManager.SyncConfigListener() {
        @Override
        public void onStart() {
            JSONObject json = new JSONObject();
            try {
                json.put("status", 0);
                json.put("action", "action_sync_config");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            notifyCallback(json.toString(), "action_sync_config");
        }

        @Override
        public void onStop() {
            JSONObject json = new JSONObject();
            try {
                json.put("status", 1);
                json.put("action", "action_sync_config");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            notifyCallback(json.toString(), "action_sync_config");
        }

        @Override
        public void onSuccess() {
            JSONObject json = new JSONObject();
            try {
                json.put("status", 3);
                json.put("action", "action_sync_config");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            notifyCallback(json.toString(), "action_sync_config");
        }

        @Override
        public void onFailed() {
            JSONObject json = new JSONObject();
            try {
                json.put("status", 4);
                json.put("action", "action_sync_config");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            notifyCallback(json.toString(), "action_sync_config");
        }
    };
    /**
     * Health sync adds status 2 for progress, carrying the reported progress value. Success always
     * carries progress 100, and failure carries the description "sync fail". Everything is sent
     * under "action_sync_health_data".
     */
    public SyncManager.SyncHealthListener syncHealthListener = new SyncManager.SyncHealthListener() {

        @Override
        public void onStart() {
            JSONObject json = new JSONObject();
            try {
                json.put("status", 0);
                json.put("action", "action_sync_health_data");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            notifyCallback(json.toString(), "action_sync_health_data");
        }

        @Override
        public void onStop() {
            JSONObject json = new JSONObject();
            try {
                json.put("status", 1);
                json.put("action", "action_sync_health_data");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            notifyCallback(json.toString(), "action_sync_health_data");
        }

        @Override
        public void onProgress(int progress) {
            JSONObject json = new JSONObject();
            try {
                json.put("status", 2);
                json.put("progress", progress);
                json.put("action", "action_sync_health_data");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            notifyCallback(json.toString(), "action_sync_health_data");
        }

        @Override
        public void onSuccess() {
            JSONObject json = new JSONObject();
            try {
                json.put("status", 3);
                json.put("progress", 100);
                json.put("action", "action_sync_health_data");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            notifyCallback(json.toString(), "action_sync_health_data");
        }

        @Override
        public void onFailed() {
            JSONObject json = new JSONObject();
            try {
                json.put("status", 4);
                json.put("description", "sync fail");
                json.put("action", "action_sync_health_data");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            notifyCallback(json.toString(), "action_sync_health_data");

        }

        // The payload is the Gson form of sleepData alone, sent under its own action name. The
        // same pattern holds for blood pressure, sport and heart rate below: only the first
        // argument is serialized.
        @Override
        public void onGetSleepData(SleepData sleepData, List<SleepItem> sleepRecords) {
            String result = new Gson().toJson(sleepData);
            notifyCallback(result, "action_sync_health_data_sleep");
        }

        @Override
        public void onGetBloodPressureData(BloodPressureData bloodPressureData, List<BloodPressureItem> bloodPressures) {
            String result = new Gson().toJson(bloodPressureData);
            notifyCallback(result, "action_sync_health_data_blood_pressure");
        }

        @Override
        public void onGetSportData(SportData sportData, List<SportItem> sportItems) {
            String result = new Gson().toJson(sportData);
            notifyCallback(result, "action_sync_health_data_sport");
        }

        @Override
        public void onGetHeartRateData(HeartRateData heartRateData,
                                       List<HeartRateItem> heartRateItems) {
            String result = new Gson().toJson(heartRateData);
            notifyCallback(result, "action_sync_health_data_heart_rate");
        }

    };
    /**
     * Neither camera callback sends a notification.
     */
    public CameraManager.CameraListener cameraListener = new CameraManager.CameraListener() {
        @Override
        public void onSuccess(CameraManager.CameraEvent cameraEvent) {
            CameraManager.CameraEvent enterEvent = CameraManager.CameraEvent.CAMERA_ENTER;
        }

        @Override
        public void onFailed(CameraManager.CameraEvent cameraEvent) {

        }
    };

    /**
     * Unregisters the nine listeners that registerListeners added. Call this when the instance is
     * finished, so BleFacade stops calling into it and its callback.
     */
    public void onDestory() {
        BleFacade.unregisterBindListener(bindListener);
        BleFacade.unregisterUnbindListener(unbindListener);
        BleFacade.unregisterInfoListener(dataListener);
        BleFacade.unregisterSetResultListener(setResultListener);
        BleFacade.unregisterNoticeListener(noticeListener);
        BleFacade.unregisterCameraListener(cameraListener);
        BleFacade.unregisterSyncConfigListener(syncConfigListener);
        BleFacade.unregisterSyncHealthListener(syncHealthListener);
        BleFacade.unregisterSyncActivityListener(syncActivityListener);
    }

    /***
     * check whether the device is bound
     *
     * @return true:bound / false:not bound
     */
    public boolean isBind() {
        // The result is whatever BleFacade.isBluetoothEnabled reports. No field of this class is
        // consulted.
        return BleFacade.isBluetoothEnabled();
    }

    /***
     * function of binding device
     */
    public void bindDevice() {
        // Takes no device argument and returns nothing. This class learns any bind outcome only
        // through bindListener.
        BleFacade.resetState();
    }

    /***
     * function of unbinding device
     */
    public void unBindDevice() {
        BleFacade.startPeriodicTask();
    }

    /***
     * get function table of device
     */
    public void getFunctionInfo() {

        BleFacade.releaseAll();
    }


    /***
     * get the MAC address of device
     */
    public void getMacAddress() {
        BleFacade.resetConnections();
    }


    /**
     * set time for device
     */
    public void setTime(String year, String month, String day, String hour, String minute, String second, String week) {
        // Each string is parsed with Integer.parseInt. A null or non-numeric value throws
        // NumberFormatException before anything reaches BleFacade, and timeSetPending is left
        // unchanged.
        TimeInfo info = new TimeInfo();
        info.year = Integer.parseInt(year);
        info.month = Integer.parseInt(month);
        info.day = Integer.parseInt(day);
        info.hour = Integer.parseInt(hour);
        info.minute = Integer.parseInt(minute);
        info.second = Integer.parseInt(second);
        // The week value is shifted down by one, so "1" becomes 0 and "7" becomes 6.
        info.week = Integer.parseInt(week) - 1;
        BleFacade.setSearchCallback(info);
        // The flag is set only after BleFacade.setSearchCallback returns without throwing.
        timeSetPending = true;
    }


    /**
     * set time for device
     */
    public void setTime() {
        // Unlike the parameterized overload, this one sets the flag before the BleFacade call.
        timeSetPending = true;
        BleFacade.resetAdapter();
    }


    /**
     * set user information
     */
    public void setUserInfo(int height, int gender, int age, int stride, int weight, int unit) {
        // The values are copied unchanged and none is range-checked.
        UserInfo info = new UserInfo();
        info.height = height;
        info.gender = gender;
        info.age = age;
        info.stride = stride;
        info.weight = weight;
        info.unit = unit;

        BleFacade.setUserInfo(info);
    }


    /**
     * set user information(pending)
     */
    public void setUserInfoPending(int height, int gender, int age, int stride, int weight, int unit) {
        // Builds the same UserInfo as setUserInfo, but hands it to BleFacade.setUserInfoPending.
        UserInfo info = new UserInfo();
        info.height = height;
        info.gender = gender;
        info.age = age;
        info.stride = stride;
        info.weight = weight;
        info.unit = unit;

        BleFacade.setUserInfoPending(info);
    }


    /**
     * reboot device
     */
    public void reboot() {
        BleFacade.restartScan();
    }

    /**
     * set alarm time for device
     */
    public void setAlarm(List<AM5Alarm> am5) {
        // The flag is set before conversion. A null list makes the loop throw with the flag
        // already true. An empty list sends an empty alarmList.
        alarmSetPending = true;
        List<AlarmInfo> alarmList = new ArrayList<AlarmInfo>();
        // Copies each AM5Alarm field by field into a new AlarmInfo, keeping the input order.
        for (int i = 0; i < am5.size(); i++) {
            AM5Alarm am5Alarm = am5.get(i);
            AlarmInfo info = new AlarmInfo();
            info.setAlarmId(am5Alarm.getAlarmId());
            info.setAlarmHour(am5Alarm.getAlarmHour());
            info.setAlarmMinute(am5Alarm.getAlarmMinute());
            info.setAlarmType(am5Alarm.getAlarmType());
            info.setOnOff(am5Alarm.getOn_off());
            info.setWeekRepeat(am5Alarm.getWeekRepeat());
            alarmList.add(info);
        }

        // The converted list is handed over in one call.
        BleFacade.setDevices(alarmList);
    }


    /**
     * set activity goal for device
     */
    public void setGoal(String goal) {
        GoalConfig config = new GoalConfig();
        // Integer.parseInt turns "10000" into 10000. A non-numeric goal throws before BleFacade is
        // called.
        config.goal = Integer.parseInt(goal);
        BleFacade.setGoal(config);
    }

    /**
     * get live data of device
     */
    public void getLiveData() {
        BleFacade.resumeAll();
    }

    /**
     * stop syncing health data
     */
    public void stopSyncHealthData() {
        BleFacade.clearListeners();
    }

    /**
     * stop syncing activity data
     */
    public void stopSyncActivityData() {
        BleFacade.clearGattCache();
    }

    /**
     * stop syncing config data
     */
    public void stopSyncConfigData() {
        BleFacade.clearPending();
    }

    /**
     * sync health data
     */
    public void syncHealthData() {
        BleFacade.resetGatt();
    }

    /**
     * sync activity data
     */
    public void syncActivityData() {
        BleFacade.startGattServer();
    }

    /**
     * sync config data
     */
    public void syncConfigData() {
        BleFacade.stopGattServer();
    }

    /**
     * set nodisturb mode
     */
    public void setNotDisturbPara(boolean noDisturb, int startHour, int startMinute, int endHour, int endMinute) {
        NotDisturbConfig config = new NotDisturbConfig();
        // The boolean is encoded as 0xAA when true and 0x55 when false; toSetUpHandGesture uses
        // the same pair. The start and end times are not validated.
        config.code = noDisturb ? 0xAA : 0x55;
        config.startHour = startHour;
        config.startMinute = startMinute;
        config.endHour = endHour;
        config.endMinute = endMinute;
        BleFacade.readRssi(config);
    }

    /**
     * set sport mode
     */
    public void setQuickSportMode(QuickSportConfig action) {
        // The caller's QuickSportConfig is passed through without being checked or copied.
        BleFacade.setBondCallback(action);
    }

    /**
     * set unit
     */
    public void setUnit(int position, int item1) {
        // Reuses the UnitInfo returned by UnitStore.getUnit. When that is null, a new one is
        // created with all eight items set to 0.
        UnitInfo unitInfo = UnitStore.getUnit();
        if (unitInfo == null) {
            unitInfo = new UnitInfo();
            unitInfo.item0 = 0;
            unitInfo.item1 = 0;
            unitInfo.item2 = 0;
            unitInfo.item3 = 0;
            unitInfo.item4 = 0;
            unitInfo.item5 = 0;
            unitInfo.item6 = 0;
            unitInfo.item7 = 0;
        }

        // Only the slot named by position receives the value. For example, setUnit(3, 1) on an
        // empty store gives item3 = 1 and every other item 0. A position outside 0..7 matches no
        // case, and the unchanged unit info is still sent.
        switch (position) {
            case 0:
                unitInfo.item0 = item1;
                break;
            case 1:
                unitInfo.item1 = item1;
                break;
            case 2:
                unitInfo.item2 = item1;
                break;
            case 3:
                unitInfo.item3 = item1;
                break;
            case 4:
                unitInfo.item4 = item1;
                break;
            case 5:
                unitInfo.item5 = item1;
                break;
            case 6:
                unitInfo.item6 = item1;
                break;
            case 7:
                unitInfo.item7 = item1;
                break;
        }

        BleFacade.setPhyCallback(unitInfo);
    }

    /**
     * set long sit info
     */
    public void setLongSit(int startHour, int startMinute, int endHour, int endMinute, int step, boolean enabled, boolean[] weekRepeat) {
        // step is stored as the interval. The weekRepeat array is passed without a length check.
        LongSitConfig longsitConfig = new LongSitConfig();
        longsitConfig.setStartHour(startHour);
        longsitConfig.setStartMinute(startMinute);
        longsitConfig.setEndHour(endHour);
        longsitConfig.setEndMinute(endMinute);
        longsitConfig.setInterval(step);
        longsitConfig.setEnabled(enabled);
        longsitConfig.setWeekRepeat(weekRepeat);
        BleFacade.readDescriptor(longsitConfig);
    }

    /**
     * set incoming call information
     */
    public void setIncomingCallInfo(String name, String phone) {
        // The name and phone strings are copied into name and number without validation.
        IncomingCallInfo callInfo = new IncomingCallInfo();
        callInfo.name = name;
        callInfo.number = phone;
        BleFacade.writeCharacteristic(callInfo);
    }

    /**
     * set new message detail
     */
    public void setNewMessageDetailInfo(int newMsgType, String newMsgSender, String newMsgTitle, String newMsgContent) {
        NewMessageDetail details = new NewMessageDetail();
        // Caller types 0, 1 and 2 become device types 1, 2 and 3. Any other value leaves type
        // unassigned, and the message is still sent.
        switch (newMsgType) {
            case 0:
                details.type = 1;
                break;
            case 1:
                details.type = 2;
                break;
            case 2:
                details.type = 3;
                break;
        }
        details.sender = newMsgSender;
        details.title = newMsgTitle;
        details.content = newMsgContent;
        BleFacade.setConnectionPriority(details);
    }

    /**
     * set stop incoming call information
     */
    public void setStopInComingCall() {
        BleFacade.pauseScan();
    }

    /**
     * set heart rate measuring interval
     */
    public void setHeartRateInterval(int interval, int startTime, int endTime, int unit) {
        // startTime and endTime go into startHour and endHour, and unit goes into step.
        HeartRateIntervalConfig config = new HeartRateIntervalConfig();
        config.interval = interval;
        config.startHour = startTime;
        config.endHour = endTime;
        config.step = unit;
        BleFacade.setHeartRateInterval(config);
    }

    /**
     * set heart rate measure mode
     */
    public void setHeartRateMode(int customMode, int mode, int value1, int value2, int value3, int value4) {
        HeartRateModeConfig config = new HeartRateModeConfig();
        // Mode 0 gives code 0xAA, 1 gives 0x55, and 2 gives 0x88. Any other mode leaves code
        // unassigned.
        switch (mode) {
            case 0:
                config.code = 0xAA;
                break;
            case 1:
                config.code = 0x55;
                break;
            case 2:
                config.code = 0x88;
                break;
        }
        // The four values are copied only when customMode is 1; otherwise the fields keep whatever
        // HeartRateModeConfig starts with.
        if (customMode == 1) {
            config.value1 = value1;
            config.value2 = value2;
            config.value3 = value3;
            config.value4 = value4;
        }
        // The raw mode is stored as well, so mode 2 yields code 0x88 and mode 2.
        config.mode = mode;
        BleFacade.connectDevice(config);
    }

    /**
     * set hand wear mode
     */
    public void setHandWearMode(int handMode) {
        HandWearConfig config = new HandWearConfig();
        // 0 selects MODE_LEFT and 1 selects MODE_RIGHT. Any other value leaves mode unassigned and
        // still sends the config.
        switch (handMode) {
            case 0:
                config.mode = HandWearConfig.MODE_LEFT;
                break;
            case 1:
                config.mode = HandWearConfig.MODE_RIGHT;
                break;
        }
        BleFacade.setHandWearMode(config);
    }

    /**
     * set up hand gesture mode
     */
    public void toSetUpHandGesture(boolean upHandGesture, boolean timeSwitch, String timeNum, String startHour, String startMinute, String endHour, String endMinute) {
        HandGestureConfig config = new HandGestureConfig();
        // upHandGesture becomes 0xAA or 0x55, and timeSwitch becomes hasRange 1 or 0.
        config.code = upHandGesture ? 0xAA : 0x55;
        config.hasRange = timeSwitch ? 1 : 0;
        // timeNum is parsed even when timeSwitch is false, so it must always be numeric. For
        // example, timeSwitch false with timeNum "5" gives hasRange 0 and value 5.
        config.value = Integer.parseInt(timeNum);
        // The four time strings are parsed only when timeSwitch is true, so they may be null
        // otherwise.
        if (timeSwitch){
            config.startHour = Integer.parseInt(startHour);
            config.startMinute = Integer.parseInt(startMinute);
            config.endHour = Integer.parseInt(endHour);
            config.endMinute = Integer.parseInt(endMinute);
        }
        BleFacade.setUpHandGesture(config);
    }

    /**
     * get basic info of device
     */
    public void getBasicInfo() {
        BleFacade.closeConnection();
    }

    public void getActivityCount() {
        BleFacade.refreshGatt();
    }

    /**
     * Fields are assigned before registerListeners runs, because every listener reads callback,
     * userId and clientId. Any event delivered after registration therefore finds them set. The
     * activity context is stored in context.
     */
    public InsSet_AM5(Context activity, String userId, String clientId, InsCallback callback) {
        this.context = activity;
        this.callback = callback;

        this.userId = userId;
        this.clientId = clientId;

        registerListeners();
    }

    /***
     * register all device listeners
     */
    private void registerListeners() {
        // This list must match the nine unregister calls in onDestory, or a listener stays
        // attached after the instance is finished.
        BleFacade.registerBindListener(bindListener);
        BleFacade.registerUnbindListener(unbindListener);
        BleFacade.registerInfoListener(dataListener);
        BleFacade.registerSetResultListener(setResultListener);
        BleFacade.registerNoticeListener(noticeListener);
        BleFacade.registerCameraListener(cameraListener);
        BleFacade.registerSyncConfigListener(syncConfigListener);
        BleFacade.registerSyncHealthListener(syncHealthListener);
        BleFacade.registerSyncActivityListener(syncActivityListener);
    }

    /***
     * notify callback
     */
    private void notifyCallback(String data, String action) {
        // The argument order changes here: (data, action) becomes onNotify(userId, clientId,
        // action, data).
        this.callback.onNotify(userId, clientId, action, data);
    }

    /***
     * notify callback of setting result
     */
    private void notifySetResult(boolean success, SetManager.SetType setType) {
        // Builds {"result": success, "action": setType}, with the SetType value placed as-is.
        JSONObject json = new JSONObject();
        try {
            json.put("result", success);
            json.put("action", setType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        switch (setType) {
            case TIME:
                // TIME results are reported as "action_set_time" only while timeSetPending is
                // true.
                if (timeSetPending)
                    callback.onNotify(userId, clientId, "action_set_time", json.toString());
                // The flag is cleared on every TIME result, success or failure. So setTime
                // followed by a failure sends one notification with result false, and a second
                // TIME result is dropped.
                timeSetPending = false;
                break;
            case ALARM:
                // ALARM results follow the same pattern, gated by alarmSetPending and sent under
                // "action_set_alarm".
                if (alarmSetPending)
                    callback.onNotify(userId, clientId, "action_set_alarm", json.toString());
                alarmSetPending = false;
                break;
            case GOAL:
                // This and the remaining listed types are notified on every result, with no
                // pending flag.
                callback.onNotify(userId, clientId, "action_set_goal", json.toString());
                break;
            case USER_INFO:
                callback.onNotify(userId, clientId, "action_set_user_info", json.toString());
                break;
            case HAND_MODE:
                callback.onNotify(userId, clientId, "action_set_hand_wear_mode", json.toString());
                break;
            case HEART_RATE_INTERVAL:
                callback.onNotify(userId, clientId, "action_set_heart_rate_interval", json.toString());
                break;
            case HEART_RATE_MEASURE_MODE:
                callback.onNotify(userId, clientId, "action_set_heart_rate_measure_mode", json.toString());
                break;
            case NOT_DISTURB:
                callback.onNotify(userId, clientId, "action_set_not_disturb", json.toString());
                break;
            case ONE_KEY_RESET:
                callback.onNotify(userId, clientId, "action_set_one_key_reset", json.toString());
                break;
            case QUICK_SPORT_MODE:
                callback.onNotify(userId, clientId, "action_set_sport_mode", json.toString());
                break;
            case LONG_SIT:
                callback.onNotify(userId, clientId, "action_set_long_sit", json.toString());
                break;
            case UNIT:
                callback.onNotify(userId, clientId, "action_set_unit", json.toString());
                break;
            case UP_HAND_GESTURE:
                callback.onNotify(userId, clientId, "action_set_up_hand_gesture", json.toString());
                break;
            // Any SetType not listed here produces no notification.
            default:
                break;
        }
    }
}
