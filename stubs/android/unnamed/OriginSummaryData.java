// Stands in for the watch SDK's OriginSummaryData (the day totals of the origin records), bundled with the app as unnamed.*; only what
// WatchController and its callers use.
package unnamed;

public class OriginSummaryData {
    public String date;
    public int allStep;
    public int count;

    public OriginSummaryData() {
    }

    public OriginSummaryData(String date, int allStep, int count) {
        this.date = date;
        this.allStep = allStep;
        this.count = count;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getAllStep() {
        return allStep;
    }

    public void setAllStep(int allStep) {
        this.allStep = allStep;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}

