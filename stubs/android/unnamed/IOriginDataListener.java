// Stands in for the watch SDK's IOriginDataListener (origin (5-minute) data read, protocol 1/2), bundled with the app as unnamed.*; only what
// WatchController and its callers use.
package unnamed;

public interface IOriginDataListener extends IOriginBaseListener {
    void onOriginDetailData(OriginDetailData data);

    void onReadOriginProgressDetail(int day, String date, int total, int current);

    void onReadOriginProgress(float progress);

    void onOriginSummaryData(OriginSummaryData data);
}

