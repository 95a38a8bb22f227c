/*
 * Runs MeasureActivity against a ring played by Robolectric's Bluetooth shadows and the backend.
 * open binds the ring and prepares the adapter, permissions and storage. scanAndConnect delivers a
 * scan result, taps the listed device, installs the GATT service and raises the link. answerUntil
 * then acts as the ring, replying to each captured request with a framed notification until a
 * condition holds. RxJava's computation scheduler is swapped for a TestScheduler, so polls and
 * timeouts fire only when a test advances clock; ConnectEvent posts are collected in events.
 */
package com.yf.ymyk.ui.recovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.HealthServer;
import backend.Store;

import com.brirotro.sdk.command.checkmeo2.utils.CRC8;
import com.brirotro.sdk.common.ble.BleRuntimeChecker;
import com.brirotro.sdk.repository.local.database.DatabaseManager;
import com.brirotro.sdk.repository.local.database.VitalData;
import com.yf.ymyk.R;
import com.yf.ymyk.TestBackend;
import com.yf.ymyk.ui.device.HealthTestSupport;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import unnamed.ConnectEvent;

/** The O2 ring (a Checkme O2) played by the Bluetooth shadows: scan, connect, live readings to the screen and the server. */
@RunWith(RobolectricTestRunner.class)
public class MeasureActivityTest {
    /**
     * Discovery offers a service with these UUIDs. Replies go out on NOTIFY, and the app's
     * requests are captured on WRITE.
     */
    private static final UUID SERVICE = UUID.fromString("14839ac4-7d7e-415c-9a42-167340cf2339");
    private static final UUID NOTIFY = UUID.fromString("0734594A-A8E7-4B1A-A6B1-CD5243059A57");
    private static final UUID WRITE = UUID.fromString("8B00ACE7-EB0B-49B0-BBE9-9AEE0A26E1A3");

    /**
     * Every ConnectEvent received while registered, in arrival order. event() finds the first of a
     * type and count() counts them.
     */
    private final List<ConnectEvent> events = new ArrayList<>();
    /**
     * Installed in setUp as the computation scheduler, so timed work waits for advanceTimeBy.
     */
    private final TestScheduler clock = new TestScheduler(); // the ring is polled every 4 s
    private HealthServer server;
    private BluetoothGatt gatt;
    private BluetoothGattCharacteristic notify;
    /**
     * The BranchCode in the 0x14 info reply. One test changes it to get the ring refused with
     * error 3301.
     */
    private String branchCode = "21070000";
    private byte[] liveReading;
    /**
     * The FileList in the 0x14 info reply. The file tests set it, and the app then asks for the
     * file's length (0x03) and contents (0x04).
     */
    private String fileList = "";
    /**
     * Its length is the answer to 0x03, and its bytes the answer to 0x04 unless ringSendsFile is
     * false.
     */
    private byte[] ringFile;
    private boolean ringSendsFile = true;
    /**
     * The command byte of each answered request, in order, used to count polls and spot the 0x18
     * request.
     */
    private final List<Integer> requests = new ArrayList<>();
    /**
     * Filled from whatever thread writes to the WRITE characteristic and drained on the test
     * thread, hence the concurrent queue.
     */
    private final Queue<byte[]> writes = new ConcurrentLinkedQueue<>(); // each request the app writes, in order

    @Subscribe
    public void onConnectEvent(ConnectEvent event) {
        events.add(event);
    }

    @Before
    public void setUp() {
        server = TestBackend.get();
        // Every request for the RxJava computation scheduler now gets the test clock.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        // Subscribes onConnectEvent. tearDown must unregister, or EventBus keeps delivering to
        // this instance.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        // null restores the default computation scheduler for later tests.
        RxJavaPlugins.setComputationSchedulerHandler(null);
    }

    @Test
    public void theRingsLiveReadingsAreShownAndTheirSessionStored() throws InterruptedException {
        Store.User user = TestBackend.signIn("13622000001");
        MeasureActivity screen = open(user, "C0:22:00:00:00:01");
        scanAndConnect(screen, BluetoothAdapter.getDefaultAdapter().getRemoteDevice("C0:22:00:00:00:01"));
        answerUntil(() -> event("ON_DEVICE_READY") != null);

        // Each triple is spo2, pulse rate and pi in tenths, placed into the reading bytes below.
        int[][] readings = {{97, 72, 15}, {95, 80, 22}, {93, 66, 9}};
        for (int i = 0; i < 16; i++) {
            int[] r = readings[i % 3];
            // Byte 0 carries spo2, byte 1 the pulse and byte 10 pi in tenths, as the label checks
            // show; the other bytes stay fixed.
            liveReading = new byte[]{(byte) r[0], (byte) r[1], 0, 0x10, 0, 0, 0, 80, 0, 0, (byte) r[2], 0, 0};
            // Four seconds of test time fire one 0x17 poll, which answerUntil answers with
            // liveReading.
            clock.advanceTimeBy(4, TimeUnit.SECONDS);
            // Waits on the spo2 label, which changes with every reading. For example, {95, 80, 22}
            // shows 95%, 80次/分 and 2.2%.
            answerUntil(() -> (r[0] + "%").equals(text(screen, R.id.tv_spo)));
            assertEquals(r[1] + "次/分", text(screen, R.id.tv_pr));
            assertEquals(r[2] / 10f + "%", text(screen, R.id.tv_pi));
        }

        TestBackend.waitFor(() -> sessionValues(user) != null);
        List<int[]> values = sessionValues(user);
        // Sixteen readings were polled, but 15 are stored, and they match the first fifteen in the
        // order they were sent.
        assertEquals(15, values.size());
        for (int i = 0; i < 15; i++) {
            assertTrue(Arrays.equals(readings[i % 3], values.get(i)));
        }
    }

    @Test
    public void aRingOfAnotherBranchIsRefusedAndNothingStored() throws InterruptedException {
        Store.User user = TestBackend.signIn("13622000002");
        // This branch code makes the connection fail with error 3301.
        branchCode = "10000000";
        scanAndConnect(open(user, "C0:22:00:00:00:02"), BluetoothAdapter.getDefaultAdapter().getRemoteDevice("C0:22:00:00:00:02"));
        answerUntil(() -> event("ON_ERROR") != null);

        ConnectEvent error = event("ON_ERROR");
        assertEquals(3301, error.code);
        assertEquals("Incompatible Device", error.message);
        // Eight seconds would give two live polls had polling started; the last write remaining
        // 0x16 proves it did not.
        clock.advanceTimeBy(8, TimeUnit.SECONDS);
        // Runs main-thread work posted by the error, including the disconnect.
        ShadowLooper.idleMainLooper();
        assertNotNull(event("ON_DISCONNECTING"));
        // Byte 1 of a request frame is its command.
        assertEquals(0x16, shadowOf(gatt).getLatestWrittenBytes()[1]); // the clock was the last request: no live polling
        assertNull(sessionValues(user));
    }

    @Test
    public void aRingConnectedAgainAfterItDroppedIsToldOfEachStepOnce() throws InterruptedException {
        Store.User user = TestBackend.signIn("13622000003");
        MeasureActivity screen = open(user, "C0:22:00:00:00:03");
        BluetoothDevice ring = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("C0:22:00:00:00:03");
        scanAndConnect(screen, ring);
        answerUntil(() -> count("ON_DEVICE_READY") == 1);
        // Empties the shadow's connected list and broadcasts the disconnect.
        link(ring, false);
        ShadowLooper.idleMainLooper();
        assertEquals(1, count("ON_DISCONNECTED"));

        // scanAndConnect drives the newest BluetoothGatt, so the second connection's callbacks are
        // used, not the first's.
        scanAndConnect(screen, ring);
        answerUntil(() -> count("ON_DEVICE_READY") == 2);
        // An extra second of main-thread time lets any duplicate event posted late show up before
        // the counts.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Two connections must give exactly two of each step's event, not one set per connection
        // made so far.
        assertEquals(2, count("ON_CONNECTED"));
        assertEquals(2, count("ON_SERVICE_READY"));
    }

    @Test
    public void aRingsNewFileIsSavedAndAReadingStuckAt255ResetsTheRing() throws InterruptedException {
        Store.User user = TestBackend.signIn("13622000004");
        fileList = "20261214080000";
        ringFile = new byte[40 + 2 * 5]; // the header, then two records of spo2, pr (2 bytes), motion and one byte
        // Record 1 starts at offset 40 (spo2 96, pr 70) and record 2 at offset 45 (spo2 94, pr
        // 75); the remaining bytes stay 0.
        ringFile[40] = 96;
        ringFile[41] = 70;
        ringFile[45] = 94;
        ringFile[46] = 75;
        scanAndConnect(open(user, "C0:22:00:00:00:04"), BluetoothAdapter.getDefaultAdapter().getRemoteDevice("C0:22:00:00:00:04"));
        // The SDK saves records from its own thread, so this is polled; saved() reads them under
        // the manager's lock.
        answerUntil(() -> saved("C0:22:00:00:00:04").size() == 2);
        List<VitalData> saved = saved("C0:22:00:00:00:04");
        assertEquals(Arrays.asList(96, 70, 94, 75), Arrays.asList(saved.get(0).getData("spo2"), saved.get(0).getData("pr"),
                saved.get(1).getData("spo2"), saved.get(1).getData("pr")));

        // Every live reading now has 255 in its spo2 byte.
        liveReading = new byte[]{(byte) 255, 0, 0, 0, 0, 0, 0, 80, 0, 0, 0, 0, 0};
        // Four stuck polls are triggered and answered one at a time, and then a 0x18 request from
        // the app is awaited.
        for (int i = 1; i <= 4; i++) {
            // Copied to an effectively final local so the lambda can use it.
            int polls = i;
            clock.advanceTimeBy(4, TimeUnit.SECONDS);
            answerUntil(() -> Collections.frequency(requests, 0x17) == polls);
        }
        answerUntil(() -> requests.contains(0x18));
    }

    @Test
    public void aLiveReadingWithNoPulseIsNeitherShownNorStoredAsAPulseOf255() throws InterruptedException {
        Store.User user = TestBackend.signIn("13622000005");
        MeasureActivity screen = open(user, "C0:22:00:00:00:05");
        scanAndConnect(screen, BluetoothAdapter.getDefaultAdapter().getRemoteDevice("C0:22:00:00:00:05"));
        answerUntil(() -> event("ON_DEVICE_READY") != null);

        for (int i = 0; i < 16; i++) {
            int spo2 = 97 - 2 * (i % 3);
            liveReading = new byte[]{(byte) spo2, 0, 0, 0x10, 0, 0, 0, 80, 0, 0, 15, 0, 0}; // pulse bytes 0,0: the ring reads no pulse
            clock.advanceTimeBy(4, TimeUnit.SECONDS);
            answerUntil(() -> (spo2 + "%").equals(text(screen, R.id.tv_spo)));
            // No pulse shows as -1, not as 0 or 255.
            assertEquals("-1次/分", text(screen, R.id.tv_pr));
        }

        TestBackend.waitFor(() -> sessionValues(user) != null);
        for (int[] value : sessionValues(user)) {
            // The session stores the missing pulse as -1 too; index 1 of each value is the pulse.
            assertEquals(-1, value[1]);
        }
    }

    @Test
    public void aFileTheRingNeverSendsStillEndsTheSyncSoTheNextSyncRuns() throws InterruptedException {
        Store.User user = TestBackend.signIn("13622000006");
        fileList = "20261214090000";
        ringFile = new byte[40 + 5]; // the ring gives the file's length but never sends the file
        ringSendsFile = false;
        liveReading = new byte[]{97, 72, 0, 0x10, 0, 0, 0, 80, 0, 0, 15, 0, 0};
        scanAndConnect(open(user, "C0:22:00:00:00:06"), BluetoothAdapter.getDefaultAdapter().getRemoteDevice("C0:22:00:00:00:06"));
        // 0x04 is the file request that gets no answer.
        answerUntil(() -> requests.contains(0x04));
        ShadowLooper.idleMainLooper();

        clock.advanceTimeBy(60, TimeUnit.SECONDS); // the read times out after 10 s; the next sync is due a minute on
        // 0x14 is the info request. A third one shows that the unanswered read ended its sync and
        // the next one ran.
        answerUntil(() -> Collections.frequency(requests, 0x14) == 3); // connect, first sync, next sync
    }

    /** Binds the ring and opens the measuring screen for it. */
    private MeasureActivity open(Store.User user, String mac) {
        // Binds a model 7 ring to the user on the server under this MAC. The returned object
        // supplies the server id the screen needs.
        Object ring = HealthTestSupport.bind(server, user, 7, mac, "O2M7C3F");
        // Turns on the adapter, declares BLE support, mounts external storage and grants the
        // Bluetooth and location permissions before the screen is built.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH,
                Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission.ACCESS_FINE_LOCATION);
        BleRuntimeChecker.RuntimeCheckerHolder.checker = null; // the SDK keeps the first check's phone
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MeasureActivity.class)
                .putExtra("monitorsId", (String) HealthTestSupport.field(ring, "id")).putExtra("monitorsCode", mac).putExtra("name", "O2M7C3F");
        return Robolectric.buildActivity(MeasureActivity.class, intent).setup().get();
    }

    /** Scans from the measuring screen, taps the ring and brings the link up. */
    private void scanAndConnect(MeasureActivity screen, BluetoothDevice ring) {
        // simple_right starts the scan.
        screen.findViewById(R.id.simple_right).performClick();
        // The name is the same one the ring was bound under.
        shadowOf(ring).setName("O2M7C3F");
        // Every registered scan callback receives the result, with RSSI -60 and no scan record.
        for (ScanCallback scan : shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner()).getScanCallbacks()) {
            scan.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, new ScanResult(ring, null, -60, 0L));
        }
        // Lets the screen add the found device to its list.
        ShadowLooper.idleMainLooper();
        RecyclerView list = screen.findViewById(R.id.list_device);
        // AT_MOST with a tall bound lets the list size itself to its rows, so row 0 is bound after
        // the layout call.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // A second of main-thread time for the tap to open the GATT connection.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        List<BluetoothGatt> gatts = shadowOf(ring).getBluetoothGatts();
        // The newest connection, so a reconnect drives the new BluetoothGatt and not the first
        // one.
        gatt = gatts.get(gatts.size() - 1);
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        notify = new BluetoothGattCharacteristic(NOTIFY, BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        // The standard client characteristic configuration descriptor, which is written when
        // notifications are enabled.
        notify.addDescriptor(new BluetoothGattDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"),
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(notify);
        // The anonymous subclass captures every value the app sets on WRITE, and answerUntil
        // replies to those values.
        service.addCharacteristic(new BluetoothGattCharacteristic(WRITE, BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE) {
            @Override
            public boolean setValue(byte[] value) {
                writes.add(value);
                return super.setValue(value);
            }
        });
        shadowOf(gatt).addDiscoverableService(service);
        shadowOf(gatt).allowCharacteristicNotification(notify);
        // The link goes up only after the service is in place, so discovery that follows the
        // connect finds it.
        link(ring, true);
    }

    /** The system lists the ring as connected, or lists nothing, and broadcasts the link's change. */
    private static void link(BluetoothDevice ring, boolean up) {
        if (up) {
            BluetoothManager manager = (BluetoothManager) RuntimeEnvironment.getApplication().getSystemService(Context.BLUETOOTH_SERVICE);
            shadowOf(manager).addDevice(BluetoothProfile.GATT, BluetoothProfile.STATE_CONNECTED, ring);
        } else {
            // reset() is static and clears every device the shadow manager lists, not just this
            // ring.
            ShadowBluetoothManager.reset();
        }
        String action = up ? BluetoothDevice.ACTION_ACL_CONNECTED : BluetoothDevice.ACTION_ACL_DISCONNECTED;
        // Broadcast to the whole application, with the ring in EXTRA_DEVICE.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(action).putExtra(BluetoothDevice.EXTRA_DEVICE, ring));
    }

    private interface Condition {
        boolean holds();
    }

    /** Answers each request the ring gets ({@code AA cmd ~cmd ...}) until the condition holds. */
    private void answerUntil(Condition condition) throws InterruptedException {
        // At most 300 rounds, each giving 100 ms of main-looper time plus 20 ms of real sleep,
        // about six seconds of real time. After that the assertion fails if the condition never
        // held.
        for (int step = 0; step < 300 && !condition.holds(); step++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20); // notifications and the file sync run on their own threads
            // Drains every captured request and replies in write order. Writes made while replying
            // are taken in this round or the next.
            for (byte[] written = writes.poll(); written != null; written = writes.poll()) {
                answer(written);
            }
        }
        assertTrue(condition.holds());
    }

    /** The ring's reply to one request. */
    private void answer(byte[] written) {
        // Byte 1 of a request is the command, read as unsigned.
        int cmd = written[1] & 0xFF;
        requests.add(cmd);
        // 0x14 gets the info JSON with the region, branch code, serial and file list.
        if (cmd == 0x14) {
            notifyBytes(reply(("{\"Region\":\"CE\",\"BranchCode\":\"" + branchCode + "\",\"SN\":\"2207C3F001\",\"FileList\":\"" + fileList + "\"}")
                    .getBytes(StandardCharsets.US_ASCII)));
        } else if (cmd == 0x03) { // the file's length
            // The length goes out as four little-endian bytes with only the low byte set, so
            // ringFile must stay under 256 bytes.
            notifyBytes(reply(new byte[]{(byte) ringFile.length, 0, 0, 0}));
        } else if (cmd == 0x04) { // the whole file in package 0
            if (ringSendsFile) {
                notifyBytes(reply(ringFile));
            }
        } else if (cmd == 0x17) {
            notifyBytes(reply(liveReading));
        } else {
            // Every other command gets an empty payload.
            notifyBytes(reply(new byte[0]));
        }
    }

    /** A reply: 55 00 FF, package number, payload length, payload, CRC8. */
    private static byte[] reply(byte[] payload) {
        // Adds eight bytes around the payload: seven before it and the CRC after it. An empty
        // payload therefore gives an 8-byte frame.
        byte[] frame = new byte[payload.length + 8];
        frame[0] = 0x55;
        frame[2] = (byte) 0xFF;
        // Bytes 5 and 6 hold the length, little-endian. Bytes 3 and 4, the package number, stay 0,
        // which is package 0 for the file.
        frame[5] = (byte) payload.length;
        frame[6] = (byte) (payload.length >> 8);
        System.arraycopy(payload, 0, frame, 7, payload.length);
        // CRC8 over every byte before the last.
        frame[frame.length - 1] = (byte) CRC8.crc8(Arrays.copyOf(frame, frame.length - 1));
        return frame;
    }

    private void notifyBytes(byte[] value) {
        notify.setValue(value);
        // Calls the app's GATT callback directly, as the stack would for a notification.
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, notify);
    }

    private int count(String type) {
        int n = 0;
        for (ConnectEvent event : events) {
            if (type.equals(event.type)) {
                n++;
            }
        }
        return n;
    }

    private ConnectEvent event(String type) {
        for (ConnectEvent event : events) {
            if (type.equals(event.type)) {
                return event;
            }
        }
        return null;
    }

    private static String text(MeasureActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The records the SDK saved from the ring's files. */
    private static List<VitalData> saved(String mac) {
        List<VitalData> saved = new ArrayList<>();
        // Holds the manager's lock while iterating, because the SDK's thread may be adding
        // records.
        synchronized (DatabaseManager.INSTANCE) {
            for (VitalData record : DatabaseManager.INSTANCE.records) {
                if (mac.equals(record.deviceID)) {
                    saved.add(record);
                }
            }
        }
        return saved;
    }

    /** The values of the user's SpO2 session on the server, or null before one is stored. */
    @SuppressWarnings("unchecked")
    private List<int[]> sessionValues(Store.User user) {
        // Holds the server store's lock, because the backend updates sessions on its own threads.
        synchronized (server.store) {
            for (Object session : (List<?>) HealthTestSupport.field(HealthTestSupport.health(server), "spoSessions")) {
                if (HealthTestSupport.field(session, "user") == user) {
                    // The copy keeps later appends by the server out of the list the test checks.
                    return new ArrayList<>((List<int[]>) HealthTestSupport.field(session, "values"));
                }
            }
            return null;
        }
    }
}
