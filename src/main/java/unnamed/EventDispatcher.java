/*
 * Gives the process one dispatcher whose constructor starts an EventWorker over an unbounded
 * LinkedBlockingQueue. enqueue adds events to that queue.
 */
package unnamed;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class EventDispatcher {

    public final BlockingQueue<DispatchEvent> queue = new LinkedBlockingQueue<>();

    public static EventDispatcher instance;

    /**
     * The instance is created on the first call, and the class lock stops two concurrent first
     * calls from each creating one and starting another worker.
     */
    public static EventDispatcher getInstance() {
        if (instance == null) {
            synchronized (EventDispatcher.class) {
                if (instance == null) {
                    instance = new EventDispatcher();
                }
            }
        }
        return instance;
    }

    public EventDispatcher() {
        EventWorker worker = new EventWorker(queue);
        worker.start();
    }

    public void enqueue(DispatchEvent event) {
        queue.add(event);
    }

}
