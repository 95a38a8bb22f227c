// Stands in for the watch SDK's IOriginData3Listener (origin data read, protocol 3), bundled with the app as unnamed.*; only what
// WatchController and its callers use.
package unnamed;

public interface IOriginData3Listener extends IOriginBaseListener {
    void onOriginDetailData(OriginDetailData data);

    void onReadOriginProgress(float progress);
}

