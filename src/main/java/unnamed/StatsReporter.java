/*
 * Static helpers that build StatsItem records and hand them to the StatsHelper singleton, for
 * lookup results, errors, channel counts and timed intervals. Timers pair recordStart with a later
 * recordEnd through a shared table of start times keyed by type and key. recordEnd turns the
 * elapsed milliseconds into an item and deletes the entry. getStatsData takes the collected batch
 * and encodes it into bytes.
 */
package unnamed;

import com.xiaomi.push.service.XMPushService;

import java.util.Hashtable;

public class StatsReporter {
    /**
     * Key shared by reportPing and recordPingEnd, so a ping's start and end meet under the same
     * timer entry.
     */
    public static final int PING_RTT_KEY = StatsEventType.PING_RTT.getValue();

    public static class TimerHolder {
        /**
         * Start times in milliseconds. The combined key puts the type in the top 8 bits and the
         * stat key in the low 24 bits.
         */
        public static Hashtable<Integer, Long> startTimes = new Hashtable<>();
    }

    public static void reportGslbResult(String host, int errCode, Exception e) {
        StatsItem stats = StatsHelper.getInstance().newItem();
        // A positive errCode counts as success and is stored as the value; zero or negative sends
        // the exception to classification instead.
        if (errCode > 0) {
            stats.setType(StatsEventType.GSLB_REQUEST_SUCCESS.getValue());
            stats.setHost(host);
            stats.setValue(errCode);
            StatsHelper.getInstance().addItem(stats);
        } else {
            try {
                StatsErrors.ErrorInfo stat = StatsErrors.classifyGslbError(e);
                stats.setType(stat.type.getValue());
                stats.setDetail(stat.detail);
                stats.setHost(host);
                StatsHelper.getInstance().addItem(stats);
            } catch (NullPointerException ex) {

            }
        }
    }

    public static void reportError(String host, Exception e) {
        try {
            StatsErrors.ErrorInfo stat = StatsErrors.classifyError(e);
            StatsItem stats = StatsHelper.getInstance().newItem();
            stats.setType(stat.type.getValue());
            stats.setDetail(stat.detail);
            stats.setHost(host);
            StatsHelper.getInstance().addItem(stats);
        } catch (NullPointerException e1) {
        }
    }

    public static void reportSendError(String host, Exception e) {
        try {
            StatsErrors.ErrorInfo stat = StatsErrors.classifySendError(e);
            StatsItem stats = StatsHelper.getInstance().newItem();
            stats.setType(stat.type.getValue());
            stats.setDetail(stat.detail);
            stats.setHost(host);
            StatsHelper.getInstance().addItem(stats);
        } catch (NullPointerException e1) {
        }
    }

    public static void reportPing() {
        StatsReporter.recordStart(0, PING_RTT_KEY);
    }

    public static void recordPingEnd() {
        StatsReporter.recordEnd(0, PING_RTT_KEY, null, -1);
    }

    public static void reportChannelStats(int count) {
        StatsItem stats = StatsHelper.getInstance().newItem();
        stats.setType(StatsEventType.CHANNEL_STATS_COUNTER.getValue());
        stats.setSubValue(count);
        StatsHelper.getInstance().addItem(stats);
    }

    public static byte[] getStatsData() {
        StatsBatch data = StatsHelper.getInstance().takeBatch();
        // Returns null when there is no batch, so callers must handle null rather than an empty
        // array.
        return null != data ? StatsEncoder.encode(data) : null;
    }

    public static void reportStats(int type, int key, int count, String host, int ipCount) {
        StatsItem stats = StatsHelper.getInstance().newItem();
        stats.setChannel((byte) type);
        stats.setType(key);
        stats.setValue(count);
        stats.setHost(host);
        stats.setSubValue(ipCount);
        StatsHelper.getInstance().addItem(stats);
    }

    public static synchronized void recordStart(int type, int key) {
        // The key must fit in the low 24 bits, or it would overwrite the type. With type 1 and key
        // 5 the entry is 0x01000005; keys of 0xFFFFFF and above are only logged.
        if (key < 0xFFFFFF) {
            TimerHolder.startTimes.put((type << 24) | key, System.currentTimeMillis());
        } else {
            PushLog.warn("stats key should less than 16777215");
        }
    }

    public static synchronized void recordEnd(int type, int key, String host, int ipCount) {
        long end = System.currentTimeMillis();
        // The composite key is rebuilt exactly as in recordStart, so the same type and key must be
        // passed to both.
        int k = (type << 24) | key;
        if (TimerHolder.startTimes.containsKey(k)) {
            StatsItem stats = StatsHelper.getInstance().newItem();
            stats.setType(key);
            // Elapsed milliseconds are narrowed to int, so an interval of about 24.8 days or more
            // wraps around.
            stats.setValue((int) (end - TimerHolder.startTimes.get(k)));
            stats.setHost(host);
            // An ipCount of -1, as in recordPingEnd, means no sub-value is set.
            if (ipCount > -1) {
                stats.setSubValue(ipCount);
            }
            StatsHelper.getInstance().addItem(stats);
            // The entry is removed after reporting, so a second recordEnd for the same key only
            // logs a warning.
            TimerHolder.startTimes.remove(k);
        } else {
            PushLog.warn("stats key not found");
        }
    }

    public static void runStatsTask(XMPushService context, ClientRegistry.ClientInfo task) {
        StatsJob t = new StatsJob(context, task);
        t.start();
    }
}
