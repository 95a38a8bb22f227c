/*
 * Routes received frames to per-protocol handlers by their first header byte. The constructor
 * builds one shared DeviceController and registers each handler under every header value it
 * declares, so several keys can map to the same handler object. getHandler, findHandlerKey and
 * isSupported look the unsigned header up in that map. tick and release pass their calls on to the
 * handlers, and release and updateStats also act on the shared controller.
 */
package unnamed;

import com.brirotro.sdk.common.utils.ByteUtils;
import com.brirotro.sdk.model.Device;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

public class ProtocolDispatcher {
    public Map<Integer, PatchUtils> handlers;
    /**
     * A single controller is passed to every handler, so state changed by one handler is seen by
     * all of them.
     */
    public DeviceController deviceState;

    public ProtocolDispatcher(Device device, FrameCollector.Listener listener) {
        this.handlers = new HashMap<>();
        this.deviceState = new DeviceController(device);
        this.registerHandler(ProtocolHandler1.COMMAND_CODE, new ProtocolHandler1(device, deviceState, listener));
        this.registerHandler(ProtocolHandler2.COMMAND_CODE, new ProtocolHandler2(device, deviceState, listener));
        this.registerHandler(ProtocolHandler3.COMMAND_CODE, new ProtocolHandler3(device, deviceState, listener));
        this.registerHandler(ProtocolHandler4.COMMAND_CODE, new ProtocolHandler4(device, deviceState, listener));
        this.registerHandler(CombinedPacketParser.SUPPORTED_CODES, new CombinedPacketParser(device, deviceState, listener));
        this.registerHandler(ProtocolHandler5.COMMAND_IDS, new ProtocolHandler5(device, deviceState, listener));
        this.registerHandler(ProtocolHandler6.COMMAND_IDS, new ProtocolHandler6(device, deviceState, listener));
        this.registerHandler(ProtocolHandler7.COMMAND_CODE, new ProtocolHandler7(device, deviceState, listener));
        this.registerHandler(ProtocolHandler8.COMMAND_CODE, new ProtocolHandler8(device, deviceState, listener));
        this.registerHandler(ProtocolHandler9.COMMAND_CODE, new ProtocolHandler9(device, deviceState, listener));
        this.registerHandler(ProtocolHandler10.COMMAND_CODE, new ProtocolHandler10(device, deviceState, listener));
        this.registerHandler(ProtocolHandler11.COMMAND_IDS, new ProtocolHandler11(device, deviceState, listener));
        this.registerHandler(ProtocolHandler12.COMMAND_IDS, new ProtocolHandler12(device, deviceState, listener));
        this.registerHandler(ProtocolHandler13.COMMAND_IDS, new ProtocolHandler13(device, deviceState, listener));
        this.registerHandler(Type108Command.COMMAND_IDS, new Type108Command(device, deviceState, listener));
        this.registerHandler(ProtocolHandler14.COMMAND_IDS, new ProtocolHandler14(device, deviceState, listener));
        this.registerHandler(ProtocolHandler15.PROTOCOL_IDS, new ProtocolHandler15(device, deviceState, listener));
        this.registerHandler(ProtocolHandler16.PROTOCOL_IDS, new ProtocolHandler16(device, deviceState, listener));
        this.registerHandler(Protocol0x48Parser.PROTOCOL_IDS, new Protocol0x48Parser(device, deviceState, listener));
    }

    /**
     * put replaces any earlier entry, so when two handlers declare the same header, the one
     * registered later in the constructor owns it.
     */
    private void registerHandler(int[] headers, PatchUtils handler) {
        for (int i = 0; i < headers.length; i++) {
            this.handlers.put(headers[i], handler);
        }

    }

    public PatchUtils getHandler(byte header) throws UnsupportedProtocolException {
        // Masking turns the signed byte into 0 to 255; for example, byte -128 becomes 128, so
        // headers above 0x7F match their int keys.
        int targetHeader = header & 255;
        Iterator i = this.handlers.entrySet().iterator();

        Entry item;
        // A linear scan over the entries; when nothing matches, it throws
        // UnsupportedProtocolException naming the header.
        do {
            if (!i.hasNext()) {
                throw new UnsupportedProtocolException("not support protocol, protocol header: " + ByteUtils.byteToString(header));
            }

            item = (Entry)i.next();
        } while((Integer)item.getKey() != targetHeader);

        return (PatchUtils)item.getValue();
    }

    public void release() {
        // A handler registered under several headers is reset once for each of its keys, not once
        // per object.
        Iterator entries = this.handlers.entrySet().iterator();

        while(entries.hasNext()) {
            Entry<Integer, PatchUtils> item = (Entry)entries.next();
            (item.getValue()).resetController();
        }

        // The shared controller is shut down only after every handler has been reset.
        this.deviceState.shutdown();
    }

    /**
     * Every entry receives the same timestamp, so a handler with several keys gets it several
     * times per tick.
     */
    public void tick(long nowTs) {
        Iterator entries = this.handlers.entrySet().iterator();

        while(entries.hasNext()) {
            Entry<Integer, PatchUtils> item = (Entry)entries.next();
            (item.getValue()).setPatchClock(nowTs);
        }

    }

    /**
     * Only the shared controller receives the acknowledgement settings; the handlers see them
     * through that controller.
     */
    public void updateStats(long ackWaitInterval, long ackTimes, long maxOkAckCount) {
        this.deviceState.restartAcks(ackWaitInterval, ackTimes, maxOkAckCount);
    }

    /**
     * Uses the same match as getHandler but returns the key itself, and throws the same exception
     * when there is no match.
     */
    public Integer findHandlerKey(byte header) throws UnsupportedProtocolException {
        int target = header & 255;
        Iterator i = this.handlers.keySet().iterator();

        Integer value;
        do {
            if (!i.hasNext()) {
                throw new UnsupportedProtocolException("not support protocol, protocol header: " + ByteUtils.byteToString(header));
            }

            value = (Integer)i.next();
        } while(value != target);

        return value;
    }

    /**
     * Same lookup without throwing: an unknown header gives false.
     */
    public boolean isSupported(byte header) {
        int target = header & 255;
        Iterator i = this.handlers.keySet().iterator();

        Integer value;
        do {
            if (!i.hasNext()) {
                return false;
            }

            value = (Integer)i.next();
        } while(value != target);

        return true;
    }

    /**
     * Only 0x30 and 0x31 count, checked without the handler map, so the result does not depend on
     * which handlers are registered.
     */
    public boolean isAckHeader(byte header) {
        int targetHeader = header & 255;
        return targetHeader == 0x30 || targetHeader == 0x31;
    }

}
