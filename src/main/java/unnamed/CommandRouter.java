/*
 * Holds one optional handler per device operation and, in route, picks the handler for an
 * operation name and passes the raw response bytes with that handler to the caller's
 * BaseHealthDataListener.handleResponse. Handlers are public fields filled by the setters, so
 * route sees whatever was assigned last and treats a null field as "no handler". Field and setter
 * names often differ from the listener type held and the operation served, so the mapping in route
 * is the one to follow when wiring a handler. Two operations bypass the listener: the notification
 * operations go to a parser, and find-phone fires a callback without data.
 */
package unnamed;

public class CommandRouter {
    /**
     * Serves spo2h_breath_break_remind_oprate in route.
     */
    public BreathBreakRemindListener heartRateHandler;
    /**
     * Serves screen_style_oprate in route.
     */
    public ScreenStyleListener bpHandler;
    public DeviceMessageListener deviceMessageHandler;
    public Spo2hReadListener spo2ReadHandler;
    /**
     * Serves three operations in route: head_gsensor, read_current_sport_sportmodel_oprate and
     * read_current_sport_oprate. It is filled by setSportHandler.
     */
    public SportDataListener gsensorHandler;
    /**
     * Serves sport_model_openclose_oprate. It is filled by the setSleepHandler overload that takes
     * a SportModelSwitchListener.
     */
    public SportModelSwitchListener sportHandler;
    /**
     * Serves women_mense_setting_oprate and is filled by setFatigueHandler.
     */
    public WomenSettingListener menstrualHandler;
    public AlarmListener alarmHandler;
    /**
     * Serves all_setting_oprate and is filled by the setSleepHandler overload that takes an
     * AllSettingListener.
     */
    public AllSettingListener sleepHandler;
    public BloodPressureDataListener bloodPressureHandler;
    public BpModelSettingListener bpModelHandler;
    /**
     * Serves read_battery_oprate, while batteryHandler serves battery_lowpower_oprate.
     */
    public BatteryReadListener batteryReadHandler;
    public BreathReadListener breathHandler;
    /**
     * Serves battery_lowpower_oprate and is filled by setBatteryHandler.
     */
    public LowPowerListener batteryHandler;
    public TakePhotoListener takePhotoHandler;
    public CheckWearListener checkWearHandler;
    public CountDownListener countDownHandler;
    /**
     * Serves custom_protocol_setting_oprate, while drinkReadHandler serves drink_oprate.
     */
    public CustomProtocolSettingListener drinkHandler;
    /**
     * Serves screen_ligth_time_oprate, while screenLightHandler serves screen_ligth_oprate.
     */
    public SettingsResultCallback screenStyleHandler;
    public CustomSettingListener customSettingHandler;
    /**
     * Never handed to the listener. For four notification operations, route passes it to a new
     * DeviceNotifyParser together with the operation and the data.
     */
    public DeviceNotifyListener findPhoneHandler;
    public DeviceFunctionListener deviceFunctionHandler;
    public DrinkListener drinkReadHandler;
    public FatigueReadListener fatigueReadHandler;
    public FindWatchListener findWatchHandler;
    /**
     * Only its onFindPhone is called, with no response data, for find_phone_by_watch_operate.
     */
    public FindPhoneListener findPhoneByWatchHandler;
    public HeartReadListener heartReadHandler;
    public HeartWarningListener heartWarningHandler;
    public LanguageSettingListener languageHandler;
    public LongSeatListener longSeatHandler;
    public NightTurnListener nightTurnHandler;
    public PersonInfoListener personInfoHandler;
    /**
     * Serves both pwd_comfirm_oprate and pwd_modify_oprate.
     */
    public PasswordListener passwordHandler;
    public ScreenLightListener screenLightHandler;

    /**
     * Fills screenStyleHandler, which route uses for screen_ligth_time_oprate.
     */
    public void setScreenStyleHandler(SettingsResultCallback screenStylehanderl) {
        this.screenStyleHandler = screenStylehanderl;
    }

    public void setSleepHandler(AllSettingListener sleepHandler) {
        this.sleepHandler = sleepHandler;
    }

    public void setBloodPressureHandler(BloodPressureDataListener bloodPressureHandler) {
        this.bloodPressureHandler = bloodPressureHandler;
    }

    public void setBpModelHandler(BpModelSettingListener bpModelHandler) {
        this.bpModelHandler = bpModelHandler;
    }

    public void setBatteryReadHandler(BatteryReadListener batteryReadHandler) {
        this.batteryReadHandler = batteryReadHandler;
    }

    public void setBreathHandler(BreathReadListener breathHandler) {
        this.breathHandler = breathHandler;
    }

    public void setTakePhotoHandler(TakePhotoListener takePhotoHandler) {
        this.takePhotoHandler = takePhotoHandler;
    }

    public void setCheckWearHandler(CheckWearListener checkWearHandler) {
        this.checkWearHandler = checkWearHandler;
    }

    public void setCountDownHandler(CountDownListener countDownHandler) {
        this.countDownHandler = countDownHandler;
    }

    public void setDrinkHandler(CustomProtocolSettingListener drinkHandler) {
        this.drinkHandler = drinkHandler;
    }

    public void setCustomSettingHandler(CustomSettingListener customSettingHandler) {
        this.customSettingHandler = customSettingHandler;
    }

    public void setFindPhoneHandler(DeviceNotifyListener findPhoneHandler) {
        this.findPhoneHandler = findPhoneHandler;
    }

    public void setDeviceFunctionHandler(DeviceFunctionListener deviceFunctionHandler) {
        this.deviceFunctionHandler = deviceFunctionHandler;
    }

    public void setDrinkReadHandler(DrinkListener drinkReadHandler) {
        this.drinkReadHandler = drinkReadHandler;
    }

    public void setFatigueReadHandler(FatigueReadListener fatigueReadHandler) {
        this.fatigueReadHandler = fatigueReadHandler;
    }

    public void setFindWatchHandler(FindWatchListener findWatchHandler) {
        this.findWatchHandler = findWatchHandler;
    }

    public void setFindPhoneByWatchHandler(FindPhoneListener findPhoneByWatchHandler) {
        this.findPhoneByWatchHandler = findPhoneByWatchHandler;
    }

    public void setHeartReadHandler(HeartReadListener heartReadHandler) {
        this.heartReadHandler = heartReadHandler;
    }

    public void setHeartWarningHandler(HeartWarningListener heartWarningHandler) {
        this.heartWarningHandler = heartWarningHandler;
    }

    public void setLanguageHandler(LanguageSettingListener languageHandler) {
        this.languageHandler = languageHandler;
    }

    public void setLongSeatHandler(LongSeatListener longSeatHandler) {
        this.longSeatHandler = longSeatHandler;
    }

    public void setBatteryHandler(LowPowerListener batteryHandler) {
        this.batteryHandler = batteryHandler;
    }

    public void setNightTurnHandler(NightTurnListener nightTurnHandler) {
        this.nightTurnHandler = nightTurnHandler;
    }

    public void setPersonInfoHandler(PersonInfoListener personInfoHandler) {
        this.personInfoHandler = personInfoHandler;
    }

    public void setPasswordHandler(PasswordListener passwordHandler) {
        this.passwordHandler = passwordHandler;
    }

    public void setScreenLightHandler(ScreenLightListener screenLightHandler) {
        this.screenLightHandler = screenLightHandler;
    }

    /**
     * Fills bpHandler, which route uses for screen_style_oprate.
     */
    public void setBpHandler(ScreenStyleListener bpHandler) {
        this.bpHandler = bpHandler;
    }

    public void setMessageHandler(DeviceMessageListener messageHandler) {
        this.deviceMessageHandler = messageHandler;
    }

    /**
     * Fills heartRateHandler, which route uses for spo2h_breath_break_remind_oprate.
     */
    public void setHeartRateHandler(BreathBreakRemindListener heartRateHandler) {
        this.heartRateHandler = heartRateHandler;
    }

    public void setSpo2Handler(Spo2hReadListener spo2Handler) {
        this.spo2ReadHandler = spo2Handler;
    }

    /**
     * Fills gsensorHandler. The field named sportHandler is set by the other setSleepHandler
     * overload.
     */
    public void setSportHandler(SportDataListener sportHandler) {
        this.gsensorHandler = sportHandler;
    }

    /**
     * Java picks this overload by argument type. A SportModelSwitchListener lands in sportHandler,
     * not sleepHandler.
     */
    public void setSleepHandler(SportModelSwitchListener sleepHandler) {
        this.sportHandler = sleepHandler;
    }

    /**
     * Fills menstrualHandler.
     */
    public void setFatigueHandler(WomenSettingListener fatigueHandler) {
        this.menstrualHandler = fatigueHandler;
    }

    public void setAlarmHandler(AlarmListener alarmHandler) {
        this.alarmHandler = alarmHandler;
    }

    /**
     * Takes the first branch whose name matches and whose handler is set. A null handler does not
     * stop the search, so a matching name with no handler falls through to the final else and is
     * dropped. For example, "bp_oprate" with bloodPressureHandler set becomes
     * listener.handleResponse(data, bloodPressureHandler); with that handler null, nothing
     * happens. operation must not be null because equals is called on it, and listener must not be
     * null on every path that reaches handleResponse.
     */
    public void route(String operation, byte[] data, BaseHealthDataListener listener) {
        DataResultCallback handler;
        if (operation.equals("pwd_comfirm_oprate") && this.passwordHandler != null) {
            handler = this.passwordHandler;
        } else if (operation.equals("device_function") && this.deviceFunctionHandler != null) {
            handler = this.deviceFunctionHandler;
        } else if (operation.equals("device_msg_oprate") && this.deviceMessageHandler != null) {
            handler = this.deviceMessageHandler;
        } else if (operation.equals("pwd_modify_oprate") && this.passwordHandler != null) {
            handler = this.passwordHandler;
        } else if (operation.equals("heart_read_oprate") && this.heartReadHandler != null) {
            handler = this.heartReadHandler;
        } else if (operation.equals("bp_oprate") && this.bloodPressureHandler != null) {
            handler = this.bloodPressureHandler;
        } else if (operation.equals("bp_model_setting_oprate") && this.bpModelHandler != null) {
            handler = this.bpModelHandler;
        } else if (operation.equals("head_gsensor") && this.gsensorHandler != null) {
            handler = this.gsensorHandler;
        } else if (operation.equals("read_current_sport_sportmodel_oprate") && this.gsensorHandler != null) {
            handler = this.gsensorHandler;
        } else if (operation.equals("read_current_sport_oprate") && this.gsensorHandler != null) {
            handler = this.gsensorHandler;
        } else if (operation.equals("read_battery_oprate") && this.batteryReadHandler != null) {
            handler = this.batteryReadHandler;
        } else if (operation.equals("take_photo_oprate") && this.takePhotoHandler != null) {
            handler = this.takePhotoHandler;
        } else if (operation.equals("alarm_oprate") && this.alarmHandler != null) {
            handler = this.alarmHandler;
        } else if (operation.equals("person_info_oprate") && this.personInfoHandler != null) {
            handler = this.personInfoHandler;
        } else if (operation.equals("long_seat_oprate") && this.longSeatHandler != null) {
            handler = this.longSeatHandler;
        } else if (operation.equals("change_watch_language_oprate") && this.languageHandler != null) {
            handler = this.languageHandler;
        } else if (operation.equals("night_turn_opeate") && this.nightTurnHandler != null) {
            handler = this.nightTurnHandler;
        } else if (operation.equals("custom_setting_oprate") && this.customSettingHandler != null) {
            // Gives customSettingHandler to the listener directly instead of through the shared
            // handler variable, then returns early.
            listener.handleResponse(data, this.customSettingHandler);
            return;
        } else if (operation.equals("find_watch_by_phon_oprate") && this.findWatchHandler != null) {
            handler = this.findWatchHandler;
        } else if (operation.equals("heart_waring_oprate") && this.heartWarningHandler != null) {
            handler = this.heartWarningHandler;
        } else if (operation.equals("spo2h_read_oprate") && this.spo2ReadHandler != null) {
            handler = this.spo2ReadHandler;
        } else if (operation.equals("fatigue_read_oprate") && this.fatigueReadHandler != null) {
            handler = this.fatigueReadHandler;
        } else if (operation.equals("drink_oprate") && this.drinkReadHandler != null) {
            handler = this.drinkReadHandler;
        } else if (operation.equals("find_phone_by_watch_operate") && this.findPhoneByWatchHandler != null) {
            // This operation ignores both the response bytes and the listener; only the callback
            // fires.
            this.findPhoneByWatchHandler.onFindPhone();
            return;
        } else if (operation.equals("women_mense_setting_oprate") && this.menstrualHandler != null) {
            handler = this.menstrualHandler;
        } else if (operation.equals("count_down_oprate") && this.countDownHandler != null) {
            handler = this.countDownHandler;
        } else if (operation.equals("screen_style_oprate") && this.bpHandler != null) {
            handler = this.bpHandler;
        } else if (operation.equals("screen_ligth_time_oprate") && this.screenStyleHandler != null) {
            handler = this.screenStyleHandler;
        } else if (operation.equals("screen_ligth_oprate") && this.screenLightHandler != null) {
            handler = this.screenLightHandler;
        } else if (operation.equals("check_wear_oprate") && this.checkWearHandler != null) {
            handler = this.checkWearHandler;
        } else if (operation.equals("all_setting_oprate") && this.sleepHandler != null) {
            handler = this.sleepHandler;
        } else if (operation.equals("breath_read_oprate") && this.breathHandler != null) {
            handler = this.breathHandler;
        } else if (operation.equals("sport_model_openclose_oprate") && this.sportHandler != null) {
            handler = this.sportHandler;
        } else if (operation.equals("battery_lowpower_oprate") && this.batteryHandler != null) {
            handler = this.batteryHandler;
        } else if (operation.equals("custom_protocol_setting_oprate") && this.drinkHandler != null) {
            handler = this.drinkHandler;
        } else if (operation.equals("spo2h_breath_break_remind_oprate") && this.heartRateHandler != null) {
            handler = this.heartRateHandler;
        } else {
            // By operator precedence this reads as (not one of the four notification names) OR
            // findPhoneHandler is null. So unknown operations, and notifications with no handler,
            // return silently. Otherwise the data is parsed into findPhoneHandler.
            if (!operation.equals("auto_callback_oprate") && !operation.equals("pnone_message") && !operation.equals("knock_notify_oprate") && !operation.equals("sos_oprate") || this.findPhoneHandler == null) {
                return;
            }

            (new DeviceNotifyParser()).parse(operation, data, this.findPhoneHandler);
            return;
        }

        // Reached only from branches that assigned handler, so handler is never null here.
        listener.handleResponse(data, handler);
    }

}
