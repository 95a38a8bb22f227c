/*
 * Finds a USB device by name, or reuses the one it found before, and asks for permission through a
 * broadcast when it has none. It then opens the device and claims a HID interface whose endpoints
 * match the configured IN and OUT addresses. A reader thread then polls the IN endpoint and passes
 * each packet to the listener. Writes go through sendControl and sendBulk, which work only while
 * state is 768. The service, its ConnectThread, its ConnectedThread and the permission receiver
 * share the device, state, thread fields and the stopping flag, all of which are guarded by the
 * service lock except stopping.
 */
package com.realsil.sdk.dfu.usb;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Locale;

import unnamed.HexUtils;
import unnamed.DeviceListener;
import unnamed.Logger5;

/**
 * Opens a USB device, claims its HID interface and exchanges data over its endpoints.
 */
public class UsbPortService {

    /**
     * Last device that ConnectThread resolved. It is the fallback when neither a name lookup nor
     * isTargetDevice finds one, and the reader loop reads it to tell whether the device is still
     * attached.
     */
    public UsbDevice device;

    /**
     * The constructor, stop and both failure callbacks set 0. connect sets 512 and onConnected
     * sets 768, and only 768 lets sendControl and sendBulk write.
     */
    public int state;
    public String deviceName;
    /**
     * Matched exactly against getAddress() of each endpoint of a HID interface; the other address
     * field works the same way.
     */
    public int inEndpointAddress;
    public int outEndpointAddress;
    public ConnectThread connectThread = null;
    public ConnectedThread connectedThread = null;
    public Context context = null;

    /**
     * Lives on the service, not the thread, so every ConnectedThread shares it.
     * ConnectedThread.run clears it on entry, and ConnectedThread.close sets it to end the read
     * loop.
     */
    public boolean stopping;

    public UsbManager usbManager;


    public DeviceListener callback;

    /**
     * On a grant that hasPermission confirms, calls connect() again, so a new ConnectThread runs,
     * finds the device permitted and opens it. A refusal without permission stops the service.
     */
    public final BroadcastReceiver permissionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (PremissionGrantAction.equals(action)) {
                // Locks the receiver object, not the service. connect and stop take the service
                // lock themselves.
                synchronized (this) {
                    boolean granted = intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false);
                    UsbDevice usbDevice = null;
                    try {
                        // If reading the extra throws, usbDevice stays null. A grant then does
                        // nothing at all, while a refusal goes on to stop().
                        usbDevice = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                    } catch (Exception e) {
                        Logger5.e(e.toString());
                    }
                    if (granted) {
                        if (usbDevice != null && usbManager != null && usbManager.hasPermission(usbDevice)) {
                            Logger5.d("permission granted for device" + usbDevice);
                            connect();
                        }
                    } else if (usbDevice != null && usbManager != null && usbManager.hasPermission(usbDevice)) {
                        Logger5.d("permission already held for device" + usbDevice);
                    } else {
                        Logger5.w("usb permission denied");
                        stop();
                    }
                }
            }
        }
    };
    /**
     * Must match the action of the PendingIntent built in ConnectThread.run, or the grant result
     * never reaches permissionReceiver.
     */
    private static final String PremissionGrantAction = "com.android.example.USB_PERMISSION";


    /**
     * Creates the service and registers the USB permission receiver.
     *
     * @param context
     * @param deviceName
     * @param inEndpointAddress
     * @param outEndpointAddress
     * @param callback
     */
    public UsbPortService(Context context, String deviceName, int inEndpointAddress, int outEndpointAddress, DeviceListener callback) {
        this.context = context;
        this.deviceName = deviceName;
        this.inEndpointAddress = inEndpointAddress;
        this.outEndpointAddress = outEndpointAddress;
        this.callback = callback;
        this.state = 0;
        this.usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);

        IntentFilter intentFilter = new IntentFilter(PremissionGrantAction);
        // Registered once per instance. stop() unregisters it, and a second stop() has its failed
        // unregister caught and logged.
        this.context.registerReceiver(permissionReceiver, intentFilter);
    }

    /**
     * Static accessors used by ConnectThread; each setter returns the value it stored.
     */
    public static UsbDevice setDevice(UsbPortService service, UsbDevice device) {
        service.device = device;
        return device;
    }

    public static UsbManager getUsbManager(UsbPortService service) {
        return service.usbManager;
    }

    public static ConnectThread setConnectThread(UsbPortService service, ConnectThread connectThread) {
        service.connectThread = connectThread;
        return connectThread;
    }

    public static UsbDevice getDevice(UsbPortService service) {
        return service.device;
    }

    public static Context getContext(UsbPortService service) {
        return service.context;
    }

    public static int getOutEndpointAddress(UsbPortService service) {
        return service.outEndpointAddress;
    }

    public static int getInEndpointAddress(UsbPortService service) {
        return service.inEndpointAddress;
    }

    /**
     * Returns false here, so with an empty deviceName the scan in ConnectThread.run matches
     * nothing and no permission is requested for scanned devices. Being public and non-final, it
     * can be overridden.
     */
    public boolean isTargetDevice(UsbDevice device) {
        return false;
    }

    /**
     * Starts the ConnectThread to initiate a connection to the device.
     */
    public synchronized void connect() {
        Logger5.v("connect to usb device : " + deviceName);

        // Ends any earlier attempt or session first. Closing a ConnectedThread sets stopping, so
        // its read loop exits after its current transfer returns.
        if (connectThread != null) {
            connectThread.close();
            connectThread = null;
        }
        if (connectedThread != null) {
            connectedThread.close();
            connectedThread = null;
        }

        // Set before the thread starts, so the listener sees 512 before any outcome of the
        // attempt.
        setState(512);
        connectThread = new ConnectThread(deviceName);
        connectThread.start();

    }

    /**
     * The listener is told only when the value changes; a repeat only logs. Every caller holds the
     * service lock, so onStateChanged runs under that lock.
     */
    public synchronized void setState(int state) {
        if (this.state != state) {
            Logger5.d(String.format(Locale.US, "state: %04X -> %04X", this.state, state));
            this.state = state;

            if (this.callback != null) {
                this.callback.onStateChanged(state);
            } else {
                Logger5.d("no callback registed");
            }
        } else {
            Logger5.d("STATE NOT CHANGE");
        }
    }

    /**
     * Called from ConnectThread.run. By then run has already cleared connectThread, so the first
     * branch is skipped and the connection just opened is not closed here before ConnectedThread
     * takes it over.
     */
    public synchronized void onConnected(UsbDeviceConnection connection, UsbInterface anInterface, UsbEndpoint in, UsbEndpoint out) {
        Logger5.v("connected");

        if (connectThread != null) {
            connectThread.close();
            connectThread = null;
        }

        if (connectedThread != null) {
            connectedThread.close();
            connectedThread = null;
        }

        // start thread to manage connection and perform transmissions
        connectedThread = new ConnectedThread(connection, anInterface, in, out);
        connectedThread.start();

        // Set only after the reader has started, so a send made earlier still sees a state other
        // than 768 and returns false.
        setState(768);
    }

    /**
     * Reads state and the thread under the lock, then writes outside it, so a control transfer
     * (timeout 150000 ms) does not block connect, stop or setState. Returns false unless state is
     * 768 and a ConnectedThread exists, or if the transfer reports a negative length.
     */
    public boolean sendControl(int command, byte[] data) {
        ConnectedThread r;
        synchronized (this) {
            if (state != 768) {
                return false;
            }
            r = connectedThread;
        }

        // Perform the write unsynchronized
        if (r != null) {
            return r.controlWrite(command, data);
        } else {
            return false;
        }
    }

    /**
     * Same gating as sendControl. Null or empty data also returns false, inside bulkWrite.
     */
    public boolean sendBulk(byte[] data) {
        ConnectedThread r;
        synchronized (this) {
            if (state != 768) {
                return false;
            }
            r = connectedThread;
        }

        // Perform the write unsynchronized
        if (r != null) {
            return r.bulkWrite(data);
        } else {
            return false;
        }
    }


    /**
     * Indicate that the connection attempt failed and notify the listener.
     */
    public void onConnectionFailed() {
        Logger5.d("connectionToFailed");
        // Not synchronized itself; setState takes the lock.
        setState(0);
    }

    /**
     * Indicate that the connection was lost and notify the listener.
     */
    public void onConnectionLost() {
        Logger5.d("connectionLost ");
        setState(0);
    }

    public int getState() {
        return state;
    }

    /**
     * Sets state 0 first, then closes both threads and unregisters the receiver. ConnectThread
     * calls this on its own failure paths. Closing a thread only closes its connection or sets
     * stopping; it does not interrupt the thread.
     */
    public synchronized void stop() {
        Logger5.d("stop usbport");

        setState(0);
        try {
            if (connectThread != null) {
                connectThread.close();
                connectThread = null;
            }

            if (connectedThread != null) {
                connectedThread.close();
                connectedThread = null;
            }
        } catch (Exception ex) {
            Logger5.e(ex.toString());
        }
        try {
            // unregisterReceiver throws IllegalArgumentException when the receiver is no longer
            // registered, as on a second stop, and that is caught here.
            context.unregisterReceiver(permissionReceiver);
        } catch (Exception ex) {
            Logger5.e(ex.toString());
        }
    }


    /**
     * This thread runs while attempting 尝试 to make an outgoing connection
     * with a device. It runs straight 直接地 through; the connection either
     * succeeds or fails.
     */
    public class ConnectThread extends Thread {
        public UsbDevice device = null;
        public String deviceName = null;
        public UsbDeviceConnection connection = null;
        public UsbEndpoint inEndpoint = null;
        public UsbEndpoint outEndpoint = null;
        /**
         * Stays null unless a HID interface with both endpoints was claimed; close() releases an
         * interface only when this is set.
         */
        public UsbInterface usbInterface;

        public ConnectThread(String deviceName) {
            this.deviceName = deviceName;
            this.device = null;
            this.connection = null;
            this.usbInterface = null;

        }

        @Override
        public void run() {

            Logger5.i(" BEGIN mConnectThread");
            setName("ConnectThread");
            device = null;

            // getDeviceList is keyed by the device name that the deviceName constructor argument
            // is looked up with.
            HashMap<String, UsbDevice> deviceList = getUsbManager(UsbPortService.this).getDeviceList();

            if (TextUtils.isEmpty(deviceName)) {
                Logger5.d("UsbDeviceName is empty. Trying to find Gp device...");//不指定设备名字
                // Takes the first match in HashMap iteration order, which has no defined order.
                for (String s : deviceList.keySet()) {
                    UsbDevice usbDevice = deviceList.get(s);
                    if (isTargetDevice(usbDevice)) {
                        device = usbDevice;
                        break;
                    }
                }
            } else {//指定设备名字
                Logger5.d("UsbDeviceName not empty. Trying to open it..." + deviceName);
                device = deviceList.get(deviceName);
            }

            // The device stored at the setDevice call below on an earlier run. A retry after a
            // permission grant, where neither the name nor isTargetDevice finds a device, still
            // reaches the device that was asked for.
            if (device == null && getDevice(UsbPortService.this) != null) {
                Logger5.d("use previousUsbDevice instead, " + getDevice(UsbPortService.this).getDeviceName());
                device = getDevice(UsbPortService.this);
            }
            if (device == null) {
                Logger5.w("Cannot find usb device");
                //通知上层，USB打开失败
                UsbPortService.this.stop();
                return;
            }

            Logger5.d(device.toString());
            setDevice(UsbPortService.this, device);

            UsbManager usbManager = getUsbManager(UsbPortService.this);
            // When permission is missing, the thread requests it and returns without changing
            // state, so state stays 512 and connectThread stays set until permissionReceiver
            // reacts.
            if (!usbManager.hasPermission(device)) {
                Logger5.w("no permission, start to request permission");

                UsbDevice targetDevice = device;
                device = null;
                Intent permissionIntent = new Intent(PremissionGrantAction);
                permissionIntent.setPackage(getContext(UsbPortService.this).getPackageName());
                // FLAG_MUTABLE lets the system add EXTRA_DEVICE and EXTRA_PERMISSION_GRANTED to
                // the broadcast. setPackage limits delivery to this app's package.
                PendingIntent pendingIntent = PendingIntent.getBroadcast(getContext(UsbPortService.this), 0, permissionIntent, PendingIntent.FLAG_MUTABLE);
                // A permission request is sent for a device chosen by name or one that
                // isTargetDevice accepts.
                if (!TextUtils.isEmpty(deviceName) || isTargetDevice(targetDevice)) {
                    usbManager.requestPermission(targetDevice, pendingIntent);
                }
                return;
            }
            // A null connection skips the interface search and goes straight to the failure path
            // below.
            connection = usbManager.openDevice(device);
            if (connection != null) {
                synchronized (UsbPortService.this) {
                    // Clears the service's reference under its lock, so onConnected and stop no
                    // longer close this thread's connection, which ConnectedThread is about to
                    // own.
                    setConnectThread(UsbPortService.this, null);
                }
                int interfaceCount = device.getInterfaceCount();
                for (int i = 0; i < interfaceCount; i++) {
                    UsbInterface maybeinterface = device.getInterface(i);
                    if (maybeinterface.getInterfaceClass() == UsbConstants.USB_CLASS_HID) {
                        Logger5.d(">> " + maybeinterface.toString());
                        // force=true asks Android to detach any kernel driver bound to the
                        // interface. An interface that cannot be claimed is skipped.
                        if (connection.claimInterface(maybeinterface, true)) {
                            for (int j = 0; j < maybeinterface.getEndpointCount(); j++) {
                                UsbEndpoint point = maybeinterface.getEndpoint(j);
                                if (point.getAddress() == getOutEndpointAddress(UsbPortService.this)) {
                                    Logger5.d(String.format(Locale.US, "address=0x%02X, type=%d, direction=%d", point.getAddress(), point.getType(), point.getDirection()));
                                    outEndpoint = point;
                                } else if (point.getAddress() == getInEndpointAddress(UsbPortService.this)) {
                                    Logger5.d(String.format(Locale.US, "address=0x%02X, type=%d, direction=%d", point.getAddress(), point.getType(), point.getDirection()));
                                    inEndpoint = point;
                                } else {
                                    Logger5.v(String.format(Locale.US, "address=0x%02X, type=%d, direction=%d", point.getAddress(), point.getType(), point.getDirection()));
                                }
                            }
                            // Only an interface that yields both configured endpoints is kept;
                            // otherwise the search moves on to the next interface.
                            if (inEndpoint != null && outEndpoint != null) {
                                usbInterface = maybeinterface;
                                break;
                            } else {
                                continue;
                            }
                        } else {
                            continue;
                        }
                    } else {
                        Logger5.v(maybeinterface.toString());
                    }
                }
                if (usbInterface != null) {
                    onConnected(connection, usbInterface, inEndpoint, outEndpoint);
                    return;
                } else {
                    Logger5.w("no found special interface");
                }
            }

            // Failure path: close releases and closes any connection, onConnectionFailed sets
            // state 0, and stop then finds state already 0. So the listener hears 0 once, and stop
            // logs the unchanged state.
            close();
            onConnectionFailed();
            UsbPortService.this.stop();
        }

        /**
         * Does nothing when no connection was opened. Errors are only logged.
         */
        public void close() {
            try {
                if (connection != null) {
                    if (usbInterface != null) {
                        connection.releaseInterface(usbInterface);
                    }
                    connection.close();
                    connection = null;
                }
            } catch (Exception e) {
                Logger5.e( e.toString());
            }
        }
    }


    /**
     * 管理打开成功的usb连接
     * This thread runs during a connection with a remote device.
     * It handles all incoming and outgoing transmissions.
     */
    public class ConnectedThread extends Thread {
        public UsbDeviceConnection connection = null;
        public UsbInterface usbInterface;

        public UsbEndpoint inEndpoint = null;
        public UsbEndpoint outEndpoint = null;

        public ConnectedThread(UsbDeviceConnection connection, UsbInterface anInterface, UsbEndpoint in, UsbEndpoint out) {
            Logger5.d(  "UsbPortService, create ConnectedThread");
            this.connection = connection;
            this.usbInterface = anInterface;
            this.inEndpoint = in;
            this.outEndpoint = out;
        }

        @Override
        public void run() {
            // Missing endpoints end the session at once: stop sets state 0, so the later
            // onConnectionLost finds no change to report.
            if (outEndpoint == null || inEndpoint == null) {
                Logger5.w("this.mmEndOut == null || this.mmEndIn == null");
                UsbPortService.this.stop();
                onConnectionLost();
                return;
            }
            Logger5.d("endpoint out: " + outEndpoint + "\nendpoint in: " + inEndpoint);

            // Each read returns at most 1024 bytes. Longer input arrives over several reads.
            byte[] inBuf = new byte[1024];

            stopping = false;
            // Keep reading until close() is called
            while (!stopping) {

                try {
                    int resultReadLength = 0;
                    if (connection != null) {
                        // The timeout is in milliseconds. A negative result means the transfer
                        // failed or timed out, and a null connection leaves the length at 0.
                        resultReadLength = connection.bulkTransfer(inEndpoint, inBuf, inBuf.length, 150000);
                    }
                    // A failed read ends the session only if the service's device has left
                    // UsbManager's device list. Otherwise, as after a timeout, the loop reads
                    // again.
                    if (resultReadLength < 0 && device != null && !usbManager.getDeviceList().containsKey(device.getDeviceName())) {
                        close();
                        onConnectionLost();
                        break;
                    }
                    if (resultReadLength > 0) {
                        // Copies just the bytes read, for example 64 of the 1024, so the listener
                        // gets an array it can keep while inBuf is reused.
                        byte[] packet = new byte[resultReadLength];
                        System.arraycopy(inBuf, 0, packet, 0, resultReadLength);
                        Logger5.v(String.format(Locale.US, ">>: (%d) %s", resultReadLength, HexUtils.toHexString(packet)));

                        if (callback != null) {
                            callback.onDataReceived(packet);
                        } else {
                            Logger5.d("no callback registed");
                        }
                    }

                    // A 30 ms pause between reads. An interrupt here, or during the sleep, ends
                    // the loop and reports a lost connection.
                    Thread.sleep(30L);
                } catch (InterruptedException e) {
                    onConnectionLost();
                    break;
                }
            }

            Logger5.d("Closing Usb work");
        }


        /**
         * Sets stopping before closing so the loop exits once the blocked bulkTransfer returns;
         * close itself does not interrupt the thread.
         */
        public void close() {
            try {
                // stop the read loop
                stopping = true;

                if (connection != null) {
                    connection.releaseInterface(usbInterface);
                    connection.close();
                    connection = null;
                }
            } catch (Exception e) {
                Logger5.e( e.toString());
            }
        }

        /**
         * Synchronized on this thread object, so control and bulk writes take turns with each
         * other. The read loop takes no lock.
         */
        public synchronized boolean controlWrite(int command, byte[] data) {

            if (connection == null) {
                Logger5.w("mmConnection == null");
                return false;
            }
            try {
                Logger5.v(String.format(Locale.US, "<<(0x%08X)%s", command, HexUtils.toHexString(data)));
                // The command goes in as the request and the value is 0. A null data sends a
                // zero-length transfer. Any non-negative return counts as success.
                int revLen = connection.controlTransfer(0x41, command, 0, 0x04, data, data != null ? data.length : 0, 150000);
                Logger5.v("controlTransfer : " + revLen);
                if (revLen >= 0) {
                    return true;
                }
            } catch (Exception e) {
                Logger5.e("controlTransfer : " + e.toString());
            }

            return false;
        }

        public synchronized boolean bulkWrite(byte[] data) {
            // Null or empty data is rejected before the connection is checked, so nothing is sent.
            if (data == null || data.length <= 0) {
                return false;
            }

            if (connection == null) {
                Logger5.w("mmConnection == null");
                return false;
            }
            try {
                Logger5.v(String.format(Locale.US, "<< (%d)%s", data.length, HexUtils.toHexString(data)));
                // Uses the same 150000 ms timeout as reads. A negative length, for example on a
                // timeout, returns false.
                int revLen = connection.bulkTransfer(outEndpoint, data, data.length, 150000);
                Logger5.v("bulkTransfer : " + revLen);
                if (revLen >= 0) {
                    return true;
                }
            } catch (Exception e) {
                Logger5.e("bulkTransfer : " + e.toString());
            }
            return false;

        }

    }
}
