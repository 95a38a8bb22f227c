/*
 * Receives BLE notification chunks, rebuilds them into packets on a dedicated handler thread, and
 * publishes each result as an android.os.Message to java.util.Observable observers. Incoming bytes
 * arrive through onCharacteristicChanged or GATT server write requests, are queued as MSG_DATA on
 * the handler, and handleMessage feeds them byte by byte into FrameBuffer instances. Completed
 * packets go to dispatchPacket, which separates status packets from data packets. The same handler
 * runs a 10-second inactivity watchdog that reports MSG_TIMEOUT when no data arrived between two
 * checks. connect starts the link, and release, reached through clear, stops the handler and drops
 * all observers.
 */
package unnamed

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattServer
import android.bluetooth.BluetoothGattServerCallback
import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import com.inuker.bluetooth.library.connect.options.BleConnectOptions
import com.inuker.bluetooth.library.model.BleGattProfile
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Observable
import java.util.Observer
import java.util.UUID

/**
 * BLE device connection manager: reassembles notified frames and publishes events to observers.
 */
class BleDeviceManager2 : Handler.Callback, ConnectListener2, ExtendedListener, NotifyListener {
    
    /**
     * Both the connect timeout and the service-discovery timeout are 10000 ms.
     */
    private val connectOptions: BleConnectOptions =
        BleConnectOptions.Builder()
            .setConnectTimeout(10000)
            .setServiceDiscoverTimeout(10000)
            .build()

    companion object {
        // Event codes carried in Message.what to observers; MSG_DATA and MSG_TIMEOUT are also the
        // handler's own queue codes.
        const val MSG_DATA: Int = 0
        const val MSG_TIMEOUT: Int = 1
        const val MSG_DISCONNECT: Int = 2
        const val MSG_BATTERY: Int = 3
        const val MSG_VERSION: Int = 4

        // Lazily created singleton, reset only through clear.
        private var instance: BleDeviceManager2? = null

        val serviceUuid: UUID = UUID.fromString("01ff0100-ba5e-f4ee-5ca1-eb1e5e4b1ce1")
        val characteristicUuid: UUID = UUID.fromString("01ff0101-ba5e-f4ee-5ca1-eb1e5e4b1ce1")
        val serviceUuidAlt: UUID = UUID.fromString("01ff0100-ba5e-f4ee-5ca1-eb1e5e4b1ce1")
        val characteristicUuidAlt: UUID = UUID.fromString("01ff0101-ba5e-f4ee-5ca1-eb1e5e4b1ce1")
        val batteryServiceUuid: UUID = UUID.fromString("0000180f-0000-1000-8000-00805f9b34fb")
        val batteryLevelUuid: UUID = UUID.fromString("00002a19-0000-1000-8000-00805f9b34fb")

        // Releases the current instance, so the next getInstance builds a fresh manager with a new
        // handler thread.
        @JvmStatic
        fun clear() {
            if (peekInstance() != null) {
                peekInstance()!!.release()
                setInstance(null)
            }
        }

        // Creates the manager on first call, so the result is non-null right after despite the
        // nullable type.
        @JvmStatic
        fun getInstance(): BleDeviceManager2? {
            if (peekInstance() == null) {
                setInstance(BleDeviceManager2())
            }
            return peekInstance()
        }

        @JvmStatic
        fun obtainInstance(): BleDeviceManager2? = getInstance()

        fun peekInstance(): BleDeviceManager2? {
            return instance
        }

        fun setInstance(qq: BleDeviceManager2?) {
            instance = qq
        }
    }

    private val observable: Observable = AlwaysChangedObservable()

    private var gattServer: BluetoothGattServer? = null
    private var device: BluetoothDevice? = null
    var deviceAddress: String? = null

    /**
     * True while a MSG_TIMEOUT check is scheduled; set by the first data after idle, cleared when
     * a timeout is reported.
     */
    var watchdogActive = false
    /**
     * receiveBuffer holds the frame in progress; pendingBuffer is a second candidate frame, opened
     * when a chunk starts with '[' while receiveBuffer is already partly filled.
     */
    var receiveBuffer: FrameBuffer? = FrameBuffer()
    var pendingBuffer: FrameBuffer? = null

    var handler: Handler? = null

    /**
     * lastDataTime is stamped on every notification; lastCheckTime keeps the value seen at the
     * previous watchdog check, so equality means no data arrived in between.
     */
    var lastDataTime = System.currentTimeMillis()
    var lastCheckTime = System.currentTimeMillis()

    var autoReconnect: Boolean = true

    /**
     * Marks a change before every notifyObservers, so each event is delivered without a separate
     * setChanged call.
     */
    class AlwaysChangedObservable : Observable() {
        override fun notifyObservers(arg: Any?) {
            setChanged()
            super.notifyObservers(arg)
        }
    }

    /**
     * Write outcomes from writeData are ignored.
     */
    class NoOpWriteCallback : GattWriter.WriteCallback {
        override fun onWriteComplete() {
        }

        override fun onWriteFailed() {
        }
    }

    /**
     * Turns internal events into Messages with no target; observers receive the Message as the
     * update argument and read what and obj.
     */
    private val listener: DeviceEventListener = object : DeviceEventListener {
        override fun onPacket(packet: EcgPacket?) {
            observable.notifyObservers(Message.obtain(null, MSG_DATA, packet))
        }

        override fun onTimeout() {
            observable.notifyObservers(Message.obtain(null, MSG_TIMEOUT))
        }

        override fun onDisconnect() {
            observable.notifyObservers(Message.obtain(null, MSG_DISCONNECT))
        }
    }

    // --- Handler.Callback ---
    override fun handleMessage(msg: Message): Boolean {
        val what = msg.what
        if (what == MSG_DATA) {
            var i = 0
            val bs = msg.obj as ByteArray
            if (bs.isEmpty()) {
                return true
            }
            // Each byte is added with its index within this chunk; the last byte is added
            // separately because only its return is checked, a non-null result being a completed
            // packet.
            val i1 = bs.size - 1
            val buffer = receiveBuffer!!
            // A leading '[' (91) while the current buffer holds data starts a new frame
            if (buffer.getLength() != 0 && bs[0] == 91.toByte()) {
                // If this chunk completes a frame on its own, the new buffer becomes the current
                // one. Otherwise the same chunk is also fed to receiveBuffer below, so both
                // candidate frames keep growing.
                pendingBuffer = FrameBuffer()
                var i2 = 0
                while (i2 < i1) {
                    pendingBuffer!!.add(bs[i2], i2)
                    i2++
                }
                val sq = pendingBuffer!!.add(bs[i1], i1)
                if (sq != null) {
                    receiveBuffer = pendingBuffer
                    pendingBuffer = null
                    dispatchPacket(sq)
                    return true
                }
            }
            // Continuation chunks extend the pending frame first; if it completes, it replaces
            // receiveBuffer, otherwise the same bytes still go to receiveBuffer below.
            if (pendingBuffer != null && bs[0] != 91.toByte()) {
                var i2 = 0
                while (i2 < i1) {
                    pendingBuffer!!.add(bs[i2], i2)
                    i2++
                }
                val sq = pendingBuffer!!.add(bs[i1], i1)
                if (sq != null) {
                    receiveBuffer = pendingBuffer
                    pendingBuffer = null
                    dispatchPacket(sq)
                    return true
                }
            }
            var i2 = i
            while (i2 < i1) {
                receiveBuffer!!.add(bs[i2], i2)
                i2++
            }
            val sq = receiveBuffer!!.add(bs[i1], i1)
            // A packet completed by the current buffer discards any pending candidate.
            if (sq != null) {
                pendingBuffer = null
                dispatchPacket(sq)
            }
            return true
        } else {
            // Example: data at 0 ms schedules a check at 10000 ms; data at 5000 ms makes the times
            // differ, so lastCheckTime becomes 5000 and a recheck runs at 20000 ms. With no
            // further data the times match there, and a timeout is reported.
            if (watchdogActive) {
                val e = lastCheckTime
                val d = lastDataTime
                if (e == d) {
                    watchdogActive = false
                    listener.onTimeout()
                } else {
                    lastCheckTime = d
                    handler!!.sendEmptyMessageDelayed(MSG_TIMEOUT, 10000L)
                }
            }
        }
        return true
    }

    // --- Packet handling ---
    private fun dispatchPacket(sq: EcgPacket) {
        sq.toString()
        // Type 35 is the status packet, consumed here rather than sent to observers as MSG_DATA.
        if (sq.getType() == 35) {
            handleStatusPacket(sq)
        } else {
            listener.onPacket(sq)
        }
    }

    private fun handleStatusPacket(sq: EcgPacket) {
        val buffer = ByteBuffer.wrap(sq.getPayload()).order(ByteOrder.LITTLE_ENDIAN)
        if (buffer.remaining() < 4) {
            return
        }
        buffer.getShort()
        val s1 = buffer.getShort()
        // A zero or negative size is ignored, and MSG_BATTERY is then not sent.
        if (s1 > 0) {
            EcgManager2.getInstance().setPacketSize(s1.toInt())
            observable.notifyObservers(Message.obtain(null, MSG_BATTERY))
        }
        // With fewer than 8 bytes, a get throws BufferUnderflowException, which is caught, so the
        // size update above still stands. Bytes are signed, so 0x80 prints as -128.
        try {
            val s2 = "${buffer.get().toInt()}.${buffer.get().toInt()}.${buffer.get().toInt()}.${buffer.get().toInt()}"
            observable.notifyObservers(Message.obtain(null, MSG_VERSION, s2))
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    override fun onCharacteristicChanged(uuid: UUID?, uuid1: UUID?, value: ByteArray) {
        // Once release has set handler to null, incoming data is dropped.
        if (handler != null) {
            // This runs on the BLE callback thread; handing the bytes to the handler keeps
            // reassembly on one thread in arrival order.
            lastDataTime = System.currentTimeMillis()
            handler!!.obtainMessage(MSG_DATA, value).sendToTarget()
            // Only the first notification after idle schedules a check; later ones just move
            // lastDataTime.
            if (!watchdogActive) {
                watchdogActive = true
                lastCheckTime = lastDataTime
                handler!!.sendEmptyMessageDelayed(MSG_TIMEOUT, 10000L)
            }
        }
    }

    override fun onConnectStatus(i: Int, data: BleGattProfile) {
        // Status 0 counts as connected: battery notify and indicate are registered with this
        // manager as their listener; any other status is reported as MSG_DISCONNECT.
        if (i == 0) {
            val px = EcgManager2.getInstance().connector!!
            px.registerNotify(resolveAddress(), batteryServiceUuid, batteryLevelUuid, this)
            px.registerIndicate(resolveAddress(), batteryServiceUuid, batteryLevelUuid, this)
            gattServer?.connect(device, false)
        } else {
            listener.onDisconnect()
        }
    }

    override fun onMtuChanged(mtu: Int) {
    }

    // --- Public API ---
    fun writeData(bs: ByteArray?) {
        // Writes target the MAC currently held by EcgManager2, not deviceAddress.
        GattWriter(NoOpWriteCallback()).write(EcgManager2.getInstance().getMac(), bs)
    }

    fun addObserver(observer: Observer?) {
        observable.addObserver(observer)
    }

    fun removeObserver(observer: Observer?) {
        observable.deleteObserver(observer)
    }

    /**
     * Observers get MSG_DISCONNECT before the link is torn down; unlike release, the handler and
     * observers stay, so connect can be called again.
     */
    fun disconnect() {
        observable.notifyObservers(Message.obtain(null, MSG_DISCONNECT))
        gattServer?.close()
        gattServer = null
        EcgManager2.getInstance().connector!!.disconnect(resolveAddress())
    }

    /**
     * Removing queued messages stops pending data and watchdog checks, and the null handler makes
     * onCharacteristicChanged ignore later data.
     */
    private fun release() {
        gattServer?.close()
        gattServer = null
        observable.deleteObservers()
        handler?.removeCallbacksAndMessages(null)
        handler = null
        EcgManager2.getInstance().connector!!.disconnect(resolveAddress())
    }

    fun connect() {
        val px = EcgManager2.getInstance().connector!!
        px.connectDevice(resolveAddress(), connectOptions, this)
    }

    fun resolveAddress(): String {
        // The !! throws if EcgManager2 holds no MAC.
        val s: String = EcgManager2.getInstance().getMac()!!
        val g = deviceAddress
        // When a different device was stored, its link is closed first. deviceAddress changes here
        // only when it was already non-null.
        if (g != null && g != s) {
            EcgManager2.getInstance().connector!!.disconnect(deviceAddress)
            deviceAddress = s
        }
        return s
    }

    interface DeviceEventListener {
        fun onPacket(packet: EcgPacket?)
        fun onTimeout()
        fun onDisconnect()
    }

    init {
        // Messages are processed on this background looper, so handleMessage never runs on the
        // main thread.
        val thread = HandlerThread("TAG")
        thread.start()
        handler = Handler(thread.looper, this)
    }

    inner class GattServerCallback : BluetoothGattServerCallback() {
        override fun onCharacteristicWriteRequest(
            device: BluetoothDevice,
            requestId: Int,
            characteristic: BluetoothGattCharacteristic,
            preparedWrite: Boolean,
            responseNeeded: Boolean,
            offset: Int,
            value: ByteArray
        ) {
            // Values written by a remote client take the same path as notifications, with no UUIDs
            // passed.
            this@BleDeviceManager2.onCharacteristicChanged(null, null, value)
        }
    }
}
