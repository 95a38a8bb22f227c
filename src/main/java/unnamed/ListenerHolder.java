package unnamed;

/**
 * The listener stays null until setListener is called.
 */
public class ListenerHolder {
    public TaskSource2 listener;

    public TaskSource2 getListener() {
        return listener;
    }

    public void setListener(TaskSource2 listener) {
        this.listener = listener;
    }
}
