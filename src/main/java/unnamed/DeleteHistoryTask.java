/*
 * Runnable that HistoryPageCallback queues after a full history read when deleteAfterRead is set;
 * it asks the same master to delete all stored records.
 */
package unnamed;

public class DeleteHistoryTask implements Runnable {

    public final HistoryPageCallback historyPageCallback;

    public DeleteHistoryTask(HistoryPageCallback historyPageCallback) {
        this.historyPageCallback = historyPageCallback;
    }

    @Override
    public void run() {
        historyPageCallback.offlineNumCallback.master.deleteAllHistoryData(historyPageCallback.offlineNumCallback.master.device2, new EmptyCallback(DeleteHistoryTask.this));
    }
}
