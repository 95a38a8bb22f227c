// Stands in for the watch SDK's OperationDispatcher (bundled with the app as unnamed.*): holds the
// latest result listener of each kind and hands an answer frame to the operation that parses it.
package unnamed;

public class OperationDispatcher {
    public IPwdListener pwdListener;
    public IDeviceFunctionListener deviceFunctionListener;
    public ISocialMsgListener socialMsgListener;
    public ICustomSettingListener customSettingListener;
    public IBatteryListener batteryListener;
    public ISportListener sportListener;
    public IHeartDataListener heartDataListener;
    public ISpo2hListener spo2hListener;
    public IBpDetectListener bpDetectListener;
    public IBpSettingListener bpSettingListener;
    public IBreathListener breathListener;
    public IFatigueListener fatigueListener;
    public ILanguageListener languageListener;
    public IAlarmListener alarmListener;
    public IHeartWarningListener heartWarningListener;
    public INightTurnListener nightTurnListener;
    public IPersonInfoListener personInfoListener;
    public ICustomProtocolListener customProtocolListener;
    public IAntiLostListener antiLostListener;
    public IDrinkListener drinkListener;
    public ICountDownListener countDownListener;
    public IWomenListener womenListener;
    public ISportModelStateListener sportModelStateListener;
    public IBreathRemindListener breathRemindListener;
    public ILongSeatListener longSeatListener;
    public IScreenLightListener screenLightListener;
    public IScreenLightTimeListener screenLightTimeListener;
    public IScreenStyleListener screenStyleListener;
    public IAllSettingListener allSettingListener;
    public ICheckWearListener checkWearListener;
    public ICameraListener cameraListener;
    public ILowPowerListener lowPowerListener;
    public IFindPhoneListener findPhoneListener;
    public IDeviceEventListener deviceEventListener;

    /** The operation parses the frame and calls the listeners held here. */
    public void dispatch(String operation, byte[] data, BaseOperation handler) {
        if (handler != null) handler.handle(data, this);
    }

    public void setPwdListener(IPwdListener listener) {
        this.pwdListener = listener;
    }

    public void setDeviceFunctionListener(IDeviceFunctionListener listener) {
        this.deviceFunctionListener = listener;
    }

    public void setSocialMsgListener(ISocialMsgListener listener) {
        this.socialMsgListener = listener;
    }

    public void setCustomSettingListener(ICustomSettingListener listener) {
        this.customSettingListener = listener;
    }

    public void setBatteryListener(IBatteryListener listener) {
        this.batteryListener = listener;
    }

    public void setSportListener(ISportListener listener) {
        this.sportListener = listener;
    }

    public void setHeartDataListener(IHeartDataListener listener) {
        this.heartDataListener = listener;
    }

    public void setSpo2hListener(ISpo2hListener listener) {
        this.spo2hListener = listener;
    }

    public void setBpDetectListener(IBpDetectListener listener) {
        this.bpDetectListener = listener;
    }

    public void setBpSettingListener(IBpSettingListener listener) {
        this.bpSettingListener = listener;
    }

    public void setBreathListener(IBreathListener listener) {
        this.breathListener = listener;
    }

    public void setFatigueListener(IFatigueListener listener) {
        this.fatigueListener = listener;
    }

    public void setLanguageListener(ILanguageListener listener) {
        this.languageListener = listener;
    }

    public void setAlarmListener(IAlarmListener listener) {
        this.alarmListener = listener;
    }

    public void setHeartWarningListener(IHeartWarningListener listener) {
        this.heartWarningListener = listener;
    }

    public void setNightTurnListener(INightTurnListener listener) {
        this.nightTurnListener = listener;
    }

    public void setPersonInfoListener(IPersonInfoListener listener) {
        this.personInfoListener = listener;
    }

    public void setCustomProtocolListener(ICustomProtocolListener listener) {
        this.customProtocolListener = listener;
    }

    public void setAntiLostListener(IAntiLostListener listener) {
        this.antiLostListener = listener;
    }

    public void setDrinkListener(IDrinkListener listener) {
        this.drinkListener = listener;
    }

    public void setCountDownListener(ICountDownListener listener) {
        this.countDownListener = listener;
    }

    public void setWomenListener(IWomenListener listener) {
        this.womenListener = listener;
    }

    public void setSportModelStateListener(ISportModelStateListener listener) {
        this.sportModelStateListener = listener;
    }

    public void setBreathRemindListener(IBreathRemindListener listener) {
        this.breathRemindListener = listener;
    }

    public void setLongSeatListener(ILongSeatListener listener) {
        this.longSeatListener = listener;
    }

    public void setScreenLightListener(IScreenLightListener listener) {
        this.screenLightListener = listener;
    }

    public void setScreenLightTimeListener(IScreenLightTimeListener listener) {
        this.screenLightTimeListener = listener;
    }

    public void setScreenStyleListener(IScreenStyleListener listener) {
        this.screenStyleListener = listener;
    }

    public void setAllSettingListener(IAllSettingListener listener) {
        this.allSettingListener = listener;
    }

    public void setCheckWearListener(ICheckWearListener listener) {
        this.checkWearListener = listener;
    }

    public void setCameraListener(ICameraListener listener) {
        this.cameraListener = listener;
    }

    public void setLowPowerListener(ILowPowerListener listener) {
        this.lowPowerListener = listener;
    }

    public void setFindPhoneListener(IFindPhoneListener listener) {
        this.findPhoneListener = listener;
    }

    public void setDeviceEventListener(IDeviceEventListener listener) {
        this.deviceEventListener = listener;
    }
}
