/*
 * Splits incoming VV330 packets between a battery parser and a data processor, and passes time,
 * profile and baseline settings through to the processor. The constructor builds both parts around
 * one ReceiveHandlerImpl and registers the instance on the EventBus. Baseline-open changes and fed
 * samples arrive as bus events, and each instance acts only on those for its own device. destroy
 * tears down both parts and unregisters from the bus.
 */
package com.brirotro.sdk.dataparser.vv330;

import com.brirotro.sdk.DataReceiveListener;
import org.greenrobot.eventbus.Subscribe;
import com.brirotro.sdk.common.utils.EventBusHelper;
import com.brirotro.sdk.common.utils.log.LogUtils;
import com.brirotro.sdk.model.BatteryInfo;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.Profile;
import com.brirotro.sdk.model.SampleData;

import unnamed.BatteryParser;
import unnamed.DataParser;
import unnamed.DataProcessor;
import unnamed.DeviceMaster;
import unnamed.ReceiveHandler;
import unnamed.ReceiveHandlerImpl;

/**
 * Data parser for VV330 devices: battery and meta packets go to the battery parser,
 * sample data goes to the data processor.<br/>
 */
public class ReceiveDataParser_VV330  implements DataParser {

    public ReceiveHandler handler;
    public DataProcessor processor;
    public BatteryParser batteryParser;
    public Device device;
    public DataReceiveListener listener;

    /**
     * The handler field and the processor share the same ReceiveHandlerImpl instance, so state the
     * processor sets through it is what handler exposes.
     */
    public ReceiveDataParser_VV330(DeviceMaster manager, Device device, DataReceiveListener listener) {
        this.device = device;
        this.listener = listener;
        ReceiveHandlerImpl handlerImpl = new ReceiveHandlerImpl(manager, device, listener);
        handler = handlerImpl;
        processor = new DataProcessor(device, handlerImpl, listener);
        batteryParser = new BatteryParser(manager, device, listener);

        // Registration happens here, and only destroy unregisters, so an instance that is never
        // destroyed keeps receiving bus events.
        EventBusHelper.register(this);
    }

    @Override
    public void stop() {
        // Only the battery parser is stopped; the processor keeps running until destroy.
        batteryParser.stop();
    }

    @Override
    public BatteryInfo parseBattery(byte cmd1, byte cmd2, byte[] payload) {
        return batteryParser.parseBattery(cmd1, cmd2, payload);
    }

    @Override
    public void parseMeta(byte[] payload) {
        batteryParser.parseMeta(payload);
    }

    @Override
    public void parseData(byte[] payload) {
        processor.parseData(payload);
    }

    public void syncTime(long sec) {
        processor.syncTime(sec);
    }

    public void setTimeInfo(long currentTimeOnDevice, long currentTimeOnPhone, long syncTimeOnPhone) {
        processor.setTimeInfo(currentTimeOnDevice, currentTimeOnPhone, syncTimeOnPhone);
    }

    public void setProfile(Profile profile) {
        processor.setProfile(profile);
    }

    public void setBaseline(boolean isBaseline) {
        processor.setBaseline(isBaseline);
    }

    public void destroy() {
        processor.destroy();
        batteryParser.destroy();
        EventBusHelper.unregister(this);
    }

    public void reset() {
        processor.reset();
    }

    public boolean checkPacket(byte[] payload) {
        return processor.checkPacket(payload);
    }

    /**
     * Posts to the default bus, so every registered parser receives the event. Only the parser
     * whose device equals the given one applies the change.
     */
    public static void postBaselineOpen(Device device, boolean isBaseline) {
        BaselineOpen baselineOpen = new BaselineOpen(device, isBaseline);
        EventBusHelper.getDefault().post(baselineOpen);
    }

    @Subscribe
    public void onBaselineOpenChange(BaselineOpen baselineOpen) {
        if (!baselineOpen.device.equals(device)) {
            return;
        }
        processor.setBaselineOpen(baselineOpen.baselineOpen);
    }

    @Subscribe
    public void onDataFeedEvent(DataFeedEvent dataFeedEvent) {
        // Every registered parser receives the broadcast, so each one ignores samples for other
        // devices.
        if (!device.equals(dataFeedEvent.device)) {
            return;
        }
        processor.feedData(dataFeedEvent.sampleData);
        LogUtils.d("on data feed: " + dataFeedEvent.sampleData);
    }

    public static class BaselineOpen {
        public Device device;
        public boolean baselineOpen;

        public BaselineOpen(Device device, boolean baselineOpen) {
            this.baselineOpen = baselineOpen;
            this.device = device;
        }
    }

    /**
     * Has no constructor; posters set device and sampleData directly before posting.
     */
    public static class DataFeedEvent {
        public Device device;
        public SampleData sampleData;
    }
}
