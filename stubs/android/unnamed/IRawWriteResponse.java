// Stands in for the watch SDK's IRawWriteResponse (answer to a raw ECG command write, 0 = written), bundled with the app as unnamed.*; only what
// WatchController and its callers use.
package unnamed;

public interface IRawWriteResponse extends BleResponseSink {
}

