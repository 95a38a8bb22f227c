/*
 * Keeps one priority-ordered queue, locked on itself, and the single command in flight in current.
 * enqueue and scheduleNext only post runNext to the main looper, so execute always starts there,
 * one command at a time. stopped is never cleared, so commands enqueued after stop() stay queued
 * and never run.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.brirotro.sdk.base.RealCommand;

import java.util.LinkedList;

/**
 * Runs one device's commands one at a time, on the main thread. A command is started when the one
 * before it has ended: RealCommand calls scheduleNext(this) from its complete, error and cancel
 * paths. Higher priorities are queued ahead of lower ones; equal priorities keep their order.
 */
public class Bp5sSession {

    public final LinkedList<RealCommand> queue = new LinkedList<>();
    public final Handler handler = new Handler(Looper.getMainLooper());
    /** The command written to the device and waiting for its reply, or null. */
    public volatile RealCommand current;
    public volatile boolean stopped;

    public void enqueue(RealCommand command) {
        synchronized (queue) {
            int index = queue.size();
            for (int i = 0; i < queue.size(); i++) {
                // Inserts before the first queued command with a lower ordinal. With ordinals
                // [2,1,1,0], a new 1 goes to index 3, after the existing 1s.
                if (queue.get(i).getPriority().ordinal() < command.getPriority().ordinal()) {
                    index = i;
                    break;
                }
            }
            queue.add(index, command);
        }
        handler.post(this::runNext);
    }

    public RealCommand current() {
        return current;
    }

    public void scheduleNext(RealCommand command) {
        // Only the current command can free the slot, so a late call from an older command cannot
        // start a second one beside it.
        if (current == command) {
            current = null;
        }
        handler.post(this::runNext);
    }

    private void runNext() {
        RealCommand next;
        synchronized (queue) {
            if (stopped || current != null || queue.isEmpty()) {
                return;
            }
            // current is set inside the lock, but execute runs after the lock is released.
            next = queue.removeFirst();
            current = next;
        }
        next.execute();
    }

    /** Drops the commands still waiting; the running one goes on. */
    public void clear() {
        synchronized (queue) {
            queue.clear();
        }
    }

    /** No further command starts; the running one ends as cancelled. */
    public void stop() {
        stopped = true;
        handler.removeCallbacksAndMessages(null);
        // current is cleared before onCancel, so the scheduleNext that the cancel triggers finds
        // nothing to free, and the runNext it posts returns on stopped.
        RealCommand running = current;
        current = null;
        if (running != null) {
            running.onCancel();
        }
    }

    public void release() {
        clear();
        stop();
    }
}
