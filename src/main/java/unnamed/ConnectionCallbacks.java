/*
 * Keeps one DeviceConnector2 per stored device, keyed by device id, and drives them on a private
 * HandlerThread. Public calls update the device table on the caller's thread and then post a
 * message. handleMessage applies that message on the looper thread by creating, starting or
 * releasing connectors. start must run before any call that uses handler, because handler is
 * created there.
 */
package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.brirotro.sdk.base.connect.ConnectResumeStrategy;
import com.brirotro.sdk.ble.BluetoothConnectListener;
import org.greenrobot.eventbus.Subscribe;
import com.brirotro.sdk.common.utils.EventBusHelper;
import com.brirotro.sdk.common.utils.ListUtils;
import com.brirotro.sdk.common.utils.log.IdentityLogger;
import com.brirotro.sdk.common.utils.log.LogUtils;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.DeviceInfoUtils;
import com.brirotro.sdk.repository.local.database.DatabaseManager;
import com.brirotro.sdk.repository.local.database.VitalDevice;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ConnectionCallbacks implements ConnectMonitorApi, Handler.Callback, IdentityLogger {

	public static final String TAG = "ConnectMonitor";

	public static final int MSG_RESTORE = 1;
	public static final int MSG_CONNECT = 2;
	public static final int MSG_DISCONNECT = 3;
	public static final int MSG_CLEAR_ALL = 4;

	public final Context context;
	public DatabaseManager database;

	public ConnectResumeStrategy resumeStrategy;
	public BluetoothConnectListener connectListener;

	/**
	 * The map is changed on the looper thread by handleMessage and on the caller's thread by stop,
	 * and the ConcurrentHashMap allows both.
	 */
	public Map<String, DeviceConnector2> connections;

	public Handler handler;
	public HandlerThread handlerThread;
	public volatile boolean running;

	public ConnectionCallbacks(Context context, DatabaseManager database) {
		this.context = context;
		this.database = database;
		this.connections = new ConcurrentHashMap<>();
	}

	private List<Device> toDeviceList(List<VitalDevice> vitalDevices) {
		List<Device> deviceList = new ArrayList<>();
		Device device;
		for (VitalDevice vitalDevice : vitalDevices) {
			device = new Device(vitalDevice.getDeviceID(), vitalDevice.getDeviceName(), vitalDevice.getExtras());
			//为Device添加model属性
			DeviceInfoUtils.initModel(device);
			deviceList.add(device);
		}
		return deviceList;
	}

	/**
	 * Unlike toDeviceList, this returns an empty list when ListUtils reports the input empty.
	 */
	private List<Device> toDeviceListChecked(List<VitalDevice> vitalDevices) {
		List<Device> deviceList = new ArrayList<>();
		if (ListUtils.isEmpty(vitalDevices)) return deviceList;
		Device device;
		for (int i = 0; i < vitalDevices.size(); i++) {
			device = new Device(vitalDevices.get(i)
							.getDeviceID(), vitalDevices.get(i)
							.getDeviceName(),
					vitalDevices.get(i).getExtras());
			//为Device添加model属性
			DeviceInfoUtils.initModel(device);
			deviceList.add(device);
		}
		return deviceList;
	}

	/**
	 * Existing connectors are reused, so a repeated restore calls start on them again instead of
	 * adding duplicates.
	 */
	private void restoreConnections() {
		List<Device> devices = toDeviceList(database.getDeviceDAO()
				.queryAll());
		for (Device device : devices) {
			getOrCreateConnection(device).start();
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
			case MSG_RESTORE:
				restoreConnections();
				break;
			case MSG_CONNECT: {
				Device device = msg.obj instanceof Device ? (Device) msg.obj : null;
				if (device == null) break;
				getOrCreateConnection(device).start();
			}
			break;
			case MSG_DISCONNECT: {
				Device device = msg.obj instanceof Device ? (Device) msg.obj : null;
				if (device == null) break;
				DeviceConnector2 connection = connections.remove(device.getId());
				if (connection != null)
					connection.release();
			}
			break;
			case MSG_CLEAR_ALL:
				database.getDeviceDAO().deleteAll();
				for (DeviceConnector2 connection : connections.values()) {
					connection.release();
				}
				break;
		}
		// Returning false lets the Handler's own handleMessage run too, and a plain Handler's
		// version does nothing.
		return false;
	}

	/**
	 * Registered in start. It waits 200 ms after the adapter reports STATE_ON before restoring.
	 */
	@Subscribe
	public void onBluetoothStateChange(BluetoothStateEvent2 event) {
		if (event.state == BluetoothAdapter.STATE_ON) {
			scheduleRestore(200);
		}
	}

	/**
	 * The listener is unregistered first so no Bluetooth event can schedule a new restore. Pending
	 * messages are then dropped before the connectors are released.
	 */
	@Override
	public void stop() {
		LogUtils.d(TAG, "stop connection monitor: started = " + running);
		if (!running) return;

		EventBusHelper.unregister(this);

		handler.removeCallbacksAndMessages(null);

		// The connectors run on this looper, so they are released and dropped before it quits;
		// a later start() builds fresh ones on its new looper.
		for (DeviceConnector2 connection : connections.values()) {
			connection.release();
		}
		connections.clear();

		handlerThread.getLooper().quit();

		running = false;
	}

	/**
	 * Each start creates a new HandlerThread and Handler, and the running flag ignores a second
	 * start.
	 */
	@Override
	public void start() {
		LogUtils.d(TAG, "start connection monitor: started = " + running);
		if (running) return;

		EventBusHelper.register(this);

		handlerThread = new HandlerThread("ConnectionManager");
		handlerThread.start();

		handler = new Handler(handlerThread.getLooper(), this);

		running = true;
	}

	@Override
	public void removeDevice(Device device) {
		database.getDeviceDAO().delete(device.getId());

		Message msg = Message.obtain();
		msg.what = MSG_DISCONNECT;
		msg.obj = device;
		handler.sendMessage(msg);
	}

	@Override
	public void addDevice(Device device) {
		database.getDeviceDAO().insert(new VitalDevice(device));

		Message msg = Message.obtain();
		msg.what = MSG_CONNECT;
		msg.obj = device;
		handler.sendMessage(msg);
	}

	@Override
	public void clearDevices() {
		database.getDeviceDAO().deleteAll();

		Message msg = Message.obtain();
		msg.what = MSG_CLEAR_ALL;
		handler.sendMessage(msg);
	}

	/**
	 * Reads the table on the caller's thread and also schedules an immediate restore.
	 */
	@Override
	public List<Device> getDevices() {
		List<VitalDevice> vitalDevices = database.getDeviceDAO()
				.queryAll();

		scheduleRestore(0);

		return toDeviceListChecked(vitalDevices);
	}

	/**
	 * removeCallbacksAndMessages(null) drops every pending message, including queued connect,
	 * disconnect and clear messages. The restore then rebuilds connectors from the table those
	 * calls already updated.
	 */
	public void scheduleRestore(long delay) {
		handler.removeCallbacksAndMessages(null);

		handler.sendEmptyMessageDelayed(MSG_RESTORE, delay);
	}

	public void setResumeStrategy(ConnectResumeStrategy strategy) {
		this.resumeStrategy = strategy;
	}

	public void setConnectListener(BluetoothConnectListener connectListener) {
		this.connectListener = connectListener;
	}

	/**
	 * Does a check and then a put without locking. In this class it is reached only from
	 * handleMessage on the looper thread.
	 */
	public DeviceConnector2 getOrCreateConnection(Device device) {
		DeviceConnector2 connection = connections.get(device.getId());
		if (connection == null) {
			connection = new DeviceConnector2(context,
					device,
					handlerThread.getLooper(),
					resumeStrategy,
					connectListener);
			connections.put(device.getId(), connection);
		}
		return connection;
	}

}
