/*
 * Drives one wearable addressed by mac and deviceName: each public request is checked, wrapped in
 * a CacheCommand and handed to a per-device CommandCacheControl that later runs the matching
 * InsSet_AM5 call. Every queued request passes a list made of its own action name plus
 * "action_error" and "action_communication_timeout", together with the value 4500. When insSet is
 * null or an argument fails a range check, nothing is queued and notifyInvalidState reports error
 * 101 through the same InsCallback that InsSet_AM5 was built with. isBind, setUserInfoPending and
 * reboot reach insSet directly and skip the cache.
 */
package com.ellelor.communication.control;

import android.content.Context;

import com.ellelor.communication.cache.CacheCommand;
import com.ellelor.communication.cache.CommandCacheControl;
import com.ellelor.communication.ins.InsCallback;
import com.ellelor.communication.ins.InsSet_AM5;
import com.ellelor.communication.manager.iHealthDevicesManager;
import com.ellelor.communication.model.AM5Alarm;
import com.ellelor.communication.utils.Log;

import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BleFacade;
import unnamed.HandWearMode;
import unnamed.QuickSportMode;

public class Am5Control implements DeviceControl {
	
	public Context context;
	public String mac = "";
	public String deviceName = "";
	public InsCallback callback = null;
	/**
	 * Created once in the constructor and not reassigned in this class; the null checks below are
	 * the only guard before each queued call.
	 */
	public InsSet_AM5 insSet = null;
    /**
     * Registered by the constructor in iHealthDevicesManager's commandCacheControlMap under mac,
     * so code holding only the mac reaches the same cache; its third constructor argument
     * "action_error" is also a name that every request below lists.
     */
    public CommandCacheControl commandCache;
	public Am5Control(Context context, String mac, String deviceName, InsCallback insCallback){
		super();
		this.mac = mac;
		this.deviceName = deviceName;
		this.callback = insCallback;
		this.context = context;
		// InsSet_AM5 gets the same context, mac, name and callback, so device replies and the
		// invalid-state errors raised here reach one listener.
		this.insSet = new InsSet_AM5(context, mac, deviceName, insCallback);
        commandCache = new CommandCacheControl(mac, deviceName, "action_error");
        // This runs on every construction, so a second Am5Control for the same mac puts its own
        // cache into the map under that key.
        iHealthDevicesManager.getInstance().commandCacheControlMap.put(mac, commandCache);
	}
	
	
	@Override
	public void init() {
		
	}
	
	@Override
	public void destroy() {
		// Releases insSet only; the Bluetooth link is left to disconnect().
		insSet.onDestory();
	}
	
	@Override
	public void disconnect() {
		// BleFacade.disconnect takes no argument, so the device held in mac is not named in this
		// call.
		BleFacade.disconnect();
	}
	
	public void getBasicInfo() {
		if (insSet != null) {
            // As in every queued request here, the list holds this command's reply action followed
            // by the shared error and timeout actions, with 4500 as the second argument;
            // insSet.getBasicInfo runs only when the cache executes the CacheCommand, not during
            // this call.
            commandCache.runCommand(Arrays.asList("action_basic_info", "action_error","action_communication_timeout"), 4500, new CacheCommand() {
                @Override
                public void execute() {
                    insSet.getBasicInfo();
                }
            });
		} else {
			// With insSet missing, nothing is queued and the caller receives the error 101 JSON
			// under the action "error_bp".
			notifyInvalidState();
		}
	}
	
	public void bindDevice() {
		if (insSet != null) {
            commandCache.runCommand(Arrays.asList("action_user_bind", "action_error","action_communication_timeout"), 4500, new CacheCommand() {
                @Override
                public void execute() {
                    insSet.bindDevice();
                }
            });
		} else {
			notifyInvalidState();
		}
		
	}
	
	public void unBindDevice() {
		if (insSet != null) {
            commandCache.runCommand(Arrays.asList("action_user_unbind", "action_error","action_communication_timeout"), 4500, new CacheCommand() {
                @Override
                public void execute() {
                    insSet.unBindDevice();
                }
            });
		} else {
			notifyInvalidState();
		}
		
	}

	public boolean getConnectStatus() {
		// Returns BleFacade.isBTTurnOn() without consulting mac, so every instance gets the same
		// result at a given moment.
		return BleFacade.isBTTurnOn();
	}
    /**
     * 是否已经绑定
     */
    public boolean isBind() {
        // Calls insSet directly, with no null check and no queuing, so the answer reflects
        // insSet's state at this moment rather than a reply from the device.
        return insSet.isBind();
    }

    /**
     * Sets the wearing mode; only the two known hand wear modes are accepted.
     */
    public void setHandWearMode(final int mode) {
        // The mode is checked before insSet, so a bad mode reports error 101 even when insSet is
        // missing; any int other than HandWearMode.LEFT_HAND or HandWearMode.RIGHT_HAND stops here
        // without queuing.
        if (mode != HandWearMode.LEFT_HAND && mode != HandWearMode.RIGHT_HAND) {
            notifyInvalidState();
            return;
        }
        if (insSet != null) {
            commandCache.runCommand(Arrays.asList("action_set_hand_wear_mode", "action_error","action_communication_timeout"), 4500, new CacheCommand() {
                @Override
                public void execute() {
                    // mode is final so the anonymous CacheCommand can still read it when the cache
                    // runs it later.
                    insSet.setHandWearMode(mode);
                }
            });
        } else {
            notifyInvalidState();
        }
    }

    //setHeartRateInterval
    public void setHeartRateInterval(final int upperSysPre, final int lowerSysPre, final int upperDiaPre, final int lowerDiaPre) {
        if (insSet != null) {
            commandCache.runCommand(Arrays.asList("action_set_heart_rate_interval", "action_error","action_communication_timeout"), 4500, new CacheCommand() {
                @Override
                public void execute() {
                    // The four ints are forwarded unchanged; no range check happens in this class.
                    insSet.setHeartRateInterval(upperSysPre, lowerSysPre, upperDiaPre, lowerDiaPre);
                }
            });
        } else {
            notifyInvalidState();
        }
    }

    //setHeartRateMeasureMode
    public void setHeartRateMeasureMode(final int mode0, final int mode1, final int mode2, final int mode3, final int mode4, final int mode5) {
        if (insSet != null) {
            commandCache.runCommand(Arrays.asList("action_set_heart_rate_measure_mode", "action_error","action_communication_timeout"), 4500, new CacheCommand() {
                @Override
                public void execute() {
                    // Forwards to insSet.setHeartRateMode, passing the six values through in order
                    // with no checks.
                    insSet.setHeartRateMode(mode0, mode1, mode2, mode3, mode4, mode5);
                }
            });
        } else {
            notifyInvalidState();
        }
    }

    //setAlarm
    public void setAlarm(final List<AM5Alarm> alarmList) {
        if (insSet != null) {
            commandCache.runCommand(Arrays.asList("action_set_alarm", "action_error","action_communication_timeout"), 4500, new CacheCommand() {
                @Override
                public void execute() {
                    // The CacheCommand captures the list reference, not a copy, so any change made
                    // to alarmList before the command executes is what insSet receives.
                    insSet.setAlarm(alarmList);
                }
            });
        } else {
            notifyInvalidState();
        }
    }

    //setSportMode
    public void setSportMode(final QuickSportMode sportMode) {
        if (insSet != null) {
            commandCache.runCommand(Arrays.asList("action_set_sport_mode", "action_error","action_communication_timeout"), 4500, new CacheCommand() {
                @Override
                public void execute() {
                    insSet.setQuickSportMode(sportMode);
                }
            });
        } else {
            notifyInvalidState();
        }
    }

    //setTime
    public void setTime(final String year, final String month, final String date, final String hour, final String minute, final String second, final String week) {
        // week must parse as a decimal int: a value such as "Mon" throws NumberFormatException
        // here, before any callback fires, and nothing is queued.
        int w = Integer.parseInt(week);
        // Accepts 1 through 7: "7" passes, while "0" or "8" report error 101. The other six
        // strings are passed on unchecked, and week is forwarded as the original string, not as w.
        if (w < 1 || w > 7) {
            notifyInvalidState();
            return;
        }
        if (insSet != null) {
            commandCache.runCommand(Arrays.asList("action_set_time", "action_error","action_communication_timeout"), 4500, new CacheCommand() {
                @Override
                public void execute() {
                    insSet.setTime(year, month, date, hour, minute, second, week);
                }
            });
        } else {
            notifyInvalidState();
        }
    }

    //setUnit
    public void setUnit(final int distanceUnit, final int caloryUnit) {
        // Only distanceUnit is range-checked, 0 to 7 inclusive (-1 or 8 report error 101);
        // caloryUnit goes through as given.
        if (distanceUnit < 0 || distanceUnit > 7) {
            notifyInvalidState();
            return;
        }
        if (insSet != null) {
            commandCache.runCommand(Arrays.asList("action_set_unit", "action_error","action_communication_timeout"), 4500, new CacheCommand() {
                @Override
                public void execute() {
                    insSet.setUnit(distanceUnit, caloryUnit);
                }
            });
        } else {
            notifyInvalidState();
        }
    }

    //setUserInfo
    public void setUserInfo(final int sex, final int age, final int weight, final int height, final int stride, final int unit) {
        if (insSet != null) {
            commandCache.runCommand(Arrays.asList("action_set_user_info", "action_error","action_communication_timeout"), 4500, new CacheCommand() {
                @Override
                public void execute() {
                    insSet.setUserInfo(sex, age, weight, height, stride, unit);
                }
            });
        } else {
            notifyInvalidState();
        }
    }

    //setNotDisturb
    public void setNotDisturb(final boolean onOff, final int beginHour, final int beginMinute, final int endHour, final int endMinute) {
        if (insSet != null) {
            commandCache.runCommand(Arrays.asList("action_set_not_disturb", "action_error","action_communication_timeout"), 4500, new CacheCommand() {
                @Override
                public void execute() {
                    insSet.setNotDisturbPara(onOff, beginHour, beginMinute, endHour, endMinute);
                }
            });
        } else {
            notifyInvalidState();
        }
    }

    //setGoal
    public void setGoal(final String goal) {
        if (insSet != null) {
            commandCache.runCommand(Arrays.asList("action_set_goal", "action_error","action_communication_timeout"), 4500, new CacheCommand() {
                @Override
                public void execute() {
                    insSet.setGoal(goal);
                }
            });
        } else {
            notifyInvalidState();
        }
    }

    //setLongSit
    public void setLongSit(final int beginMinute, final int beginHour, final int lastMinute, final int lastHour, final int leaveTimeOut, final boolean onOff, final boolean[] isOpen) {
        if (insSet != null) {
            commandCache.runCommand(Arrays.asList("action_set_long_sit", "action_error","action_communication_timeout"), 4500, new CacheCommand() {
                @Override
                public void execute() {
                    // Both pairs arrive minute-first (beginMinute before beginHour, lastMinute
                    // before lastHour) and are passed to insSet in that same order; like
                    // alarmList, the isOpen array is captured by reference.
                    insSet.setLongSit(beginMinute, beginHour, lastMinute, lastHour, leaveTimeOut, onOff, isOpen);
                }
            });
        } else {
            notifyInvalidState();
        }
    }

    //setStopInComingCall
    public void setStopInComingCall() {
        if (insSet != null) {
            commandCache.runCommand(Arrays.asList("action_notice_comming_call_stop", "action_error","action_communication_timeout"), 4500, new CacheCommand() {
                @Override
                public void execute() {
                    insSet.setStopInComingCall();
                }
            });
        } else {
            notifyInvalidState();
        }
    }

    //setIncomingCallInfo 事件通知之来电
    public void setIncomingCallInfo(final String phoneNum, final String callName) {
        if (insSet != null) {
            commandCache.runCommand(Arrays.asList("action_notice_comming_call", "action_error","action_communication_timeout"), 4500, new CacheCommand() {
                @Override
                public void execute() {
                    insSet.setIncomingCallInfo(phoneNum, callName);
                }
            });
        } else {
            notifyInvalidState();
        }
    }

    //setNewMessageDetailInfo
    public void setNewMessageDetailInfo(final int type, final String name, final String title, final String content) {
        if (insSet != null) {
            commandCache.runCommand(Arrays.asList("action_notice_new_message", "action_error","action_communication_timeout"), 4500, new CacheCommand() {
                @Override
                public void execute() {
                    insSet.setNewMessageDetailInfo(type, name, title, content);
                }
            });
        } else {
            notifyInvalidState();
        }
    }


    //*****************************
    //am5
    //*****************************

    //sync_config
    public void syncConfigData() {
        if (insSet != null) {
            commandCache.runCommand(Arrays.asList("action_sync_config", "action_error","action_communication_timeout"), 4500, new CacheCommand() {
                @Override
                public void execute() {
                    insSet.syncConfigData();
                }
            });
        } else {
            notifyInvalidState();
        }
    }

    //stop sync_config
    public void stopSyncConfigData() {
        if (insSet != null) {
            // Stopping reuses the action list of syncConfigData, so the start and stop requests
            // are tied to the same "action_sync_config" name.
            commandCache.runCommand(Arrays.asList("action_sync_config", "action_error","action_communication_timeout"), 4500, new CacheCommand() {
                @Override
                public void execute() {
                    insSet.stopSyncConfigData();
                }
            });
        } else {
            notifyInvalidState();
        }
    }

    //sync_health_data
    public void syncHealthData() {
        if (insSet != null) {
            commandCache.runCommand(Arrays.asList("action_sync_health_data", "action_error","action_communication_timeout"), 4500, new CacheCommand() {
                @Override
                public void execute() {
                    insSet.syncHealthData();
                }
            });
        } else {
            notifyInvalidState();
        }
    }

    //stop sync_health_data
    public void stopSyncHealthData() {
        if (insSet != null) {
            // Uses the same action list as syncHealthData, as the config stop does.
            commandCache.runCommand(Arrays.asList("action_sync_health_data", "action_error","action_communication_timeout"), 4500, new CacheCommand() {
                @Override
                public void execute() {
                    insSet.stopSyncHealthData();
                }
            });
        } else {
            notifyInvalidState();
        }
    }

    //sync_activity
    public void syncActivityData() {
        if (insSet != null) {
            commandCache.runCommand(Arrays.asList("action_sync_activity", "action_error","action_communication_timeout"), 4500, new CacheCommand() {
                @Override
                public void execute() {
                    insSet.syncActivityData();
                }
            });
        } else {
            notifyInvalidState();
        }
    }

    //stop sync_activity
    public void stopSyncActivityData() {
        if (insSet != null) {
            // Uses the same action list as syncActivityData, as the other stop requests do.
            commandCache.runCommand(Arrays.asList("action_sync_activity", "action_error","action_communication_timeout"), 4500, new CacheCommand() {
                @Override
                public void execute() {
                    insSet.stopSyncActivityData();
                }
            });
        } else {
            notifyInvalidState();
        }
    }

    //get live data
    public void getLiveData() {
        if (insSet != null) {
            commandCache.runCommand(Arrays.asList("action_live_data", "action_error","action_communication_timeout"), 4500, new CacheCommand() {
                @Override
                public void execute() {
                    insSet.getLiveData();
                }
            });
        } else {
            notifyInvalidState();
        }
    }

    //get activity count
    public void getActivityCount() {
        if (insSet != null) {
            commandCache.runCommand(Arrays.asList("action_activity_count", "action_error","action_communication_timeout"), 4500, new CacheCommand() {
                @Override
                public void execute() {
                    insSet.getActivityCount();
                }
            });
        } else {
            notifyInvalidState();
        }
    }

    //get mac address
    public void getMacAddress() {
        if (insSet != null) {
            commandCache.runCommand(Arrays.asList("action_mac_address", "action_error","action_communication_timeout"), 4500, new CacheCommand() {
                @Override
                public void execute() {
                    insSet.getMacAddress();
                }
            });
        } else {
            notifyInvalidState();
        }
    }

    //get function info
    public void getFunctionInfo() {
        // Logged under the tag "Am5HealthDataParser" before the null check, so the log line
        // appears even when the request is rejected.
        Log.i("Am5HealthDataParser", "getFunctionInfo");
        if (insSet != null) {
            commandCache.runCommand(Arrays.asList("action_function_support", "action_error","action_communication_timeout"), 4500, new CacheCommand() {
                @Override
                public void execute() {
                    insSet.getFunctionInfo();
                }
            });
        } else {
            notifyInvalidState();
        }
    }

    //set time
    public void setTime() {
        if (insSet != null) {
            // Shares the "action_set_time" list with setTime(String...), but no time values are
            // supplied from this class; insSet.setTime() is called with no arguments.
            commandCache.runCommand(Arrays.asList("action_set_time", "action_error","action_communication_timeout"), 4500, new CacheCommand() {
                @Override
                public void execute() {
                    insSet.setTime();
                }
            });
        } else {
            notifyInvalidState();
        }
    }


    /**
     * maintain_pending_user_info
     */
    public void setUserInfoPending(int gender, int age, int weight, int height, int strideLength, int distanceUnit) {
        // Goes straight to insSet, with no commandCache and no null check, so it is not queued and
        // cannot raise an invalid-state error from here.
        insSet.setUserInfoPending(gender,age,weight,height,strideLength,distanceUnit);
    }

    //reboot
    public void reboot() {
        // Same direct path as setUserInfoPending: not queued, and a missing insSet does not
        // produce error 101.
        insSet.reboot();
    }

    
    //通知无效状态下
    private void notifyInvalidState(){
        
        // Builds {"error":101,"description":"Invalid state."}; every rejected call in this class
        // reports it under the action "error_bp".
        JSONObject obj = new JSONObject();
        try {
            obj.put("error", 101);
            obj.put("description", "Invalid state.");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        
        // Sent through the callback given to the constructor, with mac and deviceName, so the
        // listener can tell which device rejected the request.
        callback.onNotify(mac, deviceName, "error_bp", obj.toString());
        
        return ;
    }
}
