// Stands in for the watch SDK's IAllDataListener (sleep then origin data read), bundled with the app as unnamed.*; only what
// WatchController and its callers use.
package unnamed;

public interface IAllDataListener {
    void onProgress(float progress);

    void onSleepData(SleepData data);

    void onReadSleepComplete();

    void onOriginDetailData(OriginDetailData data);

    void onOriginSummaryData(OriginSummaryData data);

    void onReadOriginComplete();
}

