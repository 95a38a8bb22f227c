/*
 * Alerts on incoming chat messages from a process-wide singleton that init must configure first;
 * until then every alert is skipped. vibrateAndPlayTone passes three gates in order: enabled, the
 * one-second throttle, then the ringer mode.
 */
package unnamed;

import android.content.Context;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Vibrator;

import com.hyphenate.chat.EMMessage;

/**
 * Alerts the user to new chat messages with a short vibration and the notification tone. Alerts
 * closer together than a second are dropped, and nothing sounds in silent mode.
 */
public final class ChatNotifier {

    private static final long MIN_INTERVAL_MS = 1000;
    /**
     * The pattern waits 0 ms, vibrates 180 ms, pauses 80 ms and vibrates 120 ms; the -1 passed
     * below plays it once.
     */
    private static final long[] VIBRATION_PATTERN = {0, 180, 80, 120};

    private static final ChatNotifier instance = new ChatNotifier();

    private Context context;
    private boolean enabled;
    private long lastAlertTime;

    public static void init(Context context, boolean enabled) {
        // Keeps the application context, so the singleton never holds on to a screen.
        instance.context = context.getApplicationContext();
        instance.enabled = enabled;
    }

    public static ChatNotifier getInstance() {
        return instance;
    }

    /**
     * synchronized makes the check and update of lastAlertTime one step when messages arrive on
     * several threads.
     */
    public synchronized void vibrateAndPlayTone(EMMessage message) {
        if (!enabled || context == null) {
            return;
        }
        long now = System.currentTimeMillis();
        // For example, after an alert at 10,000 ms, one at 10,600 gives 600 < 1000 and is dropped,
        // and the window still starts at 10,000; one at 11,000 passes.
        if (now - lastAlertTime < MIN_INTERVAL_MS) {
            return;
        }
        // Set before the ringer check, so an alert muted by silent mode still starts the
        // one-second window.
        lastAlertTime = now;
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null && audioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT) {
            return;
        }
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(VIBRATION_PATTERN, -1);
        }
        // Vibrate mode gets the vibration only; the tone plays only in normal mode.
        if (audioManager != null && audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
            Ringtone ringtone = RingtoneManager.getRingtone(context,
                    RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
            if (ringtone != null) {
                ringtone.play();
            }
        }
    }
}
