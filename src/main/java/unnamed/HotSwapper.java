/*
 * Attaches through the JDI socket connector to a JVM on this machine and replaces loaded classes
 * with new class-file bytes. Each redefinition is staged: redefine stores the class-to-bytes map
 * in pendingRedefinitions, starts a one-shot listener thread, enables a method-entry request
 * filtered to the agent class, and calls lock.awaitEntry(). The listener thread takes the next
 * event set from the VM queue. On a MethodEntryEvent it calls applyRedefinition, which redefines
 * the classes and clears the map, and then it resumes the event set. If the map is still set after
 * the wait, the reload counts as failed and a RuntimeException is thrown.
 */
package unnamed;

import com.sun.jdi.Bootstrap;
import com.sun.jdi.ReferenceType;
import com.sun.jdi.VirtualMachine;
import com.sun.jdi.connect.AttachingConnector;
import com.sun.jdi.connect.Connector;
import com.sun.jdi.connect.IllegalConnectorArgumentsException;
import com.sun.jdi.event.EventIterator;
import com.sun.jdi.event.EventSet;
import com.sun.jdi.event.MethodEntryEvent;
import com.sun.jdi.request.EventRequestManager;
import com.sun.jdi.request.MethodEntryRequest;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class HotSwapper {

    /**
     * The host is fixed, so only a JVM on this machine can be attached.
     */
    public static final String HOST = "localhost";
    /**
     * Name used as the class filter of the method-entry request, so entry events come only from
     * methods of this class.
     */
    public static final String AGENT_CLASS = HotSwapAgent.class.getName();
    public VirtualMachine vm = null;
    public MethodEntryRequest entryRequest = null;
    /**
     * Map from ReferenceType to class bytes for vm.redefineClasses. It is non-null only while a
     * redefinition is pending: applyRedefinition clears it, and redefine treats a leftover value
     * as failure.
     */
    public Map pendingRedefinitions = null;
    /**
     * Monitor that serializes redefine calls; awaitEntry is called on it while it is held.
     */
    public HotSwapAgent lock = new HotSwapAgent();

    /**
     * Creates a HotSwapper for connecting to a JVM on the given port.
     *
     * @param port debug port of the JVM (ex: 8000).
     */
    public HotSwapper(int port) throws IOException, IllegalConnectorArgumentsException {
        this(Integer.toString(port));
    }

    /**
     * Creates a HotSwapper for connecting to a JVM on the given port.
     *
     * @param port debug port of the JVM (ex: "8000").
     */
    public HotSwapper(String port) throws IOException, IllegalConnectorArgumentsException {
        // findConnector throws IOException when no connector has this name, so construction fails
        // before any argument is set.
        AttachingConnector connector
                = (AttachingConnector) findConnector("com.sun.jdi.SocketAttach");
        Map<String, Connector.Argument> map = connector.defaultArguments();
        map.get("hostname").setValue(HOST);
        // The port is passed as text, for example "8000" from the int constructor.
        map.get("port").setValue(port);
        this.vm = connector.attach(map);
        // Built once and left off until redefine enables it for the duration of a single reload.
        this.entryRequest = createEntryRequest(vm.eventRequestManager(), AGENT_CLASS);
    }

    private void deleteRequest(EventRequestManager manager, MethodEntryRequest request) {
        manager.deleteEventRequest(request);
    }

    /**
     * Linear scan of all connectors known to the JDI manager; the first one with an equal name is
     * returned.
     */
    private Connector findConnector(String connector) throws IOException {
        List list = Bootstrap.virtualMachineManager().allConnectors();
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            Connector candidate = (Connector) iterator.next();
            if (candidate.name().equals(connector)) {
                return candidate;
            }
        }

        throw new IOException("Not found: " + connector);
    }

    public static MethodEntryRequest createEntryRequest(EventRequestManager manager, String className) {
        MethodEntryRequest request = manager.createMethodEntryRequest();
        request.addClassFilter(className);
        // JDI suspend policy 1 is SUSPEND_EVENT_THREAD: only the thread that enters the agent
        // method is suspended, until its event set is resumed in the listener.
        request.setSuspendPolicy(1);
        return request;
    }

    private void redefine(Map map, String name) {
        // Holding the lock makes concurrent reloads run one at a time, so one call cannot
        // overwrite another's pending map.
        synchronized (this.lock) {
            // A new thread is started on every call; it handles one event set and then exits.
            startListenerThread();
            pendingRedefinitions = map;
            entryRequest.enable();
            lock.awaitEntry();
            // Turned off again so later calls into the agent class produce no events outside a
            // reload.
            entryRequest.disable();
            // A non-null map means applyRedefinition never completed. It is reset so the next call
            // starts clean, and then reported with the given name.
            if (pendingRedefinitions != null) {
                pendingRedefinitions = null;
                throw new RuntimeException("failed to reload: " + name);
            }
        }
    }

    private void startListenerThread() {
        new Thread() {
            private void printError(Throwable throwable) {
                System.err.print("Exception in thread \"HotSwap\" ");
                throwable.printStackTrace(System.err);
            }

            @Override
            public void run() {
                EventSet eventset = null;
                try {
                    eventset = nextEventSet();
                    EventIterator iterator = eventset.eventIterator();
                    while (iterator.hasNext()) {
                        // Other events in the set are skipped; only the first entry event applies
                        // the redefinition, and the loop stops there.
                        if (!(iterator.nextEvent() instanceof MethodEntryEvent)) {
                            continue;
                        }
                        applyRedefinition();
                        break;
                    }
                } catch (Throwable exc) {
                    printError(exc);
                }

                // The event set is resumed even after a failure, so the suspended thread
                // continues; it is null if the wait on the queue threw.
                try {
                    if (eventset != null) {
                        eventset.resume();   // eventset may be null.
                    }
                } catch (Throwable exc) {
                    printError(exc);
                }
            }
        }.start();
    }

    /**
     * If the name matches classes from several loaders, the first one listed is used; a name that
     * is not loaded throws.
     */
    private ReferenceType findReferenceType(String className) {
        List list = vm.classesByName(className);
        if (list == null || list.isEmpty()) {
            throw new RuntimeException("no such class: " + className);
        }
        return (ReferenceType) list.get(0);
    }

    /**
     * Runs on the listener thread. The map is cleared only after redefineClasses returns, so if
     * that call throws, the map stays set and redefine reports the failure.
     */
    public void applyRedefinition() {
        Map map = pendingRedefinitions;
        vm.redefineClasses(map);
        pendingRedefinitions = null;
    }

    /**
     * Reloads a class.
     *
     * @param className the fully-qualified class name.
     * @param classFile the contents of the class file.
     */
    public void redefineClass(String className, byte[] classFile) {
        ReferenceType referencetype = findReferenceType(className);
        Map map = new HashMap();
        map.put(referencetype, classFile);
        redefine(map, className);
    }

    /**
     * Keys must be String class names. Each one is resolved before anything is redefined, so an
     * unknown name throws with no change made. An empty map leaves key null and nothing happens;
     * otherwise the failure label is the last key iterated plus " etc.".
     */
    public void redefineClasses(Map classToBytes) {
        Iterator iterator = classToBytes.entrySet().iterator();
        Map map = new HashMap();
        String key = null;
        while (iterator.hasNext()) {
            java.util.Map.Entry entry = (java.util.Map.Entry) iterator.next();
            key = (String) entry.getKey();
            map.put(findReferenceType(key), entry.getValue());
        }

        if (key != null) {
            redefine(map, key + " etc.");
        }
    }

    /**
     * Blocks until the attached VM posts an event.
     */
    public EventSet nextEventSet() throws InterruptedException {
        return vm.eventQueue().remove();
    }
}
