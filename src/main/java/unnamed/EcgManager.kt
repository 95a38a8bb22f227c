/*
 * Runs one ECG download session over a BLE link and turns the received data into a zipped record.
 * BleDeviceManager2 reports link messages through update(), which ignores them until the start-up
 * thread has set running, then routes each packet by its command to handleResponse,
 * handleConnectState or handleData. RetryWriter tasks send the outgoing requests, and their slots
 * (primaryTask, ecgTask) are cleared when a reply arrives or retries run out, so a later pass can
 * create them again. Incoming packets fill two lazily built buffers, noEcgData (type 0) and
 * ecgData (type 1), while an EcgSession tracks progress against mode + ecgOffset. When ecgData
 * calls onFinish, saveRecord zips both buffers and passes the resulting record to the listener.
 */
package unnamed

import android.os.Message
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Observable
import java.util.Observer
import unnamed.EcgManager2

/**
 * Implements the callback interfaces of its retry tasks, GATT writer, connect task and buffers, so
 * they all report back to this single instance.
 */
class EcgManager private constructor() : Observer, RetryWriter.Listener, GattWriter.SensorDataListener,
    ConnectTask.ConnectListener, FinishListener {

    /**
     * Gates update(); it becomes true only after the init thread has started the connect task and
     * called startSync.
     */
    private var running = false
    /**
     * When true, the stop messages in update() release the instance without calling
     * listener.onStopped.
     */
    private var paused = false
    private var mode = EcgManager2.instance.sequence
    private var ecgOffset = EcgManager2.instance.count
    private var writer: GattWriter? = null
    private var ecgTask: RetryWriter? = null
    private var primaryTask: RetryWriter? = null
    private var connectTask: ConnectTask? = null
    private var listener: EcgListener? = null
    private var session: EcgSession? = null
    private var record: unnamed.Listener? = null
    /**
     * Built on first access from mode as it stands then; later changes to mode do not rebuild it.
     */
    val noEcgData: ByteBufferChunk by lazy {
        ByteBufferChunk(mode, EcgManager2.instance.timestamp)
    }
    /**
     * Built on first access from ecgOffset as it stands then, so a later configure or setEcgOffset
     * does not change it once created.
     */
    val ecgData: MessageBuffer by lazy {
        MessageBuffer(ecgOffset, EcgManager2.instance.timestamp, this)
    }

    /**
     * The observer is registered before the thread runs, so messages that arrive in between are
     * dropped by the running check in update().
     */
    init {
        val manager = BleDeviceManager2.obtainInstance()!!
        manager.addObserver(this)
        Thread(object : Runnable {
            override fun run() {
                if (!running) {
                    connectTask = ConnectTask(
                        this@EcgManager,
                        BleDeviceManager2.obtainInstance()!!.handler!!.looper
                    ).also { it.start() }
                    startSync()
                    running = true
                }
            }

        }).start()
    }

    companion object {
        private var instance: EcgManager? = null

        @JvmStatic
        fun obtain(): EcgManager? {
            // The first call builds the manager, which also starts its init thread; later calls
            // return the same object until release() clears it.
            if (instance == null) {
                instance = EcgManager()
            }
            return instance
        }

        @JvmStatic
        fun obtainInstance(): EcgManager? = obtain()

        @JvmStatic
        fun release(): Boolean {
            try {
                if (instance != null) {
                    instance!!.detach()
                    instance = null
                    return true
                }
            } catch (e: Throwable) {
            }
            return false
        }
    }

    fun getWriter(): GattWriter? {
        return writer
    }

    /**
     * A null listener keeps the current one; the observer is added again on every call.
     */
    fun attachListener(listener: EcgListener?) {
        if (listener != null) {
            this.listener = ProxyHelper.create(listener, EcgListener::class.java)
        }
        val manager = BleDeviceManager2.obtainInstance()!!
        manager.addObserver(this)
    }

    /**
     * Unpacks mode and offset from one int; both must be non-zero, otherwise the listener gets a
     * null record and the singleton is released.
     */
    fun configure(i: Int): Boolean {
        // Bits 16-29 carry the mode; bits 30-31 and 0-15 together form the offset
        mode = 16383 shl 16 and i shr 16
        // Bit 31 adds 2 and bit 30 adds 1 above the low 16 bits, e.g. i = 0x40050010 gives mode 5
        // and offset 1*65536 + 16 = 65552.
        val high = if (Int.MIN_VALUE and i != 0) 2 else 0
        ecgOffset = (if (0x40000000 and i != 0) high + 1 else high) * 65536 + (i and 0xffff)
        return if (mode != 0 && ecgOffset != 0) {
            // The session target is the sum, 65557 in the example above.
            session = EcgSession(mode + ecgOffset)
            listener?.configure(mode, ecgOffset)
            // This may be the first access to ecgData, in which case the buffer is created here
            // with the new ecgOffset.
            ecgData.loadFromDisk()
            true
        } else {
            listener?.onRecordChanged(null as unnamed.Listener?)
            release()
            false
        }
    }

    override fun connect() {

    }


    fun isRunning(): Boolean {
        return running
    }

    fun isPaused(): Boolean {
        return paused
    }

    /**
     * createRecord returns null on failure, and that null is still passed to the listener.
     */
    fun saveRecord() {
        record = createRecord(noEcgData.file, ecgData.bytes)
        listener?.onRecordChanged(record)
    }

    private fun handleConnectState(packet: PacketBuilder) {
        // A type-100 reply answers the primary query that update() creates with 100, so that task
        // is cancelled before the value is used; a value of -1 restarts startSync instead.
        if (packet.type == 100) {
            if (primaryTask != null) {
                primaryTask!!.cancel()
                primaryTask = null
            }
            val value = packet.value
            if (value == -1) {
                startSync()
            } else if (configure(value) && ecgTask == null) {
                ecgTask = RetryWriter(
                    this,
                    BleDeviceManager2.obtainInstance()!!.handler!!.looper,
                    4,
                    0
                )
                ecgTask!!.sendCommand()
            }
        } else if (packet.type == 4) {
            if (ecgTask != null) {
                ecgTask!!.cancel()
                ecgTask = null
            }
            configure(packet.value)
        }
    }

    private fun handleData(packet: PacketBuilder) {
        // Any data packet ends the connect task, after which onProgress stops forwarding progress.
        cancelConnect()
        if (packet.type == 0) {
            // Stored under packet.value; progress is the count noEcgData has received.
            noEcgData.putData(packet.value, packet.data!!)
            if (session == null) {
                return
            }
            session!!.setProgress(noEcgData.receivedCount)
            session!!.channel
            // Once complete, every further data packet calls onDataReady again.
            if (session!!.isComplete) {
                if (listener == null) {
                    return
                }
                listener!!.onDataReady(
                    session!!.deviceId,
                    session!!.channel,
                    session!!.size,
                    session!!.payload
                )
            }
        } else {
            if (packet.type == 1) {
                ecgData.storeAndSave(packet.value, packet)
                if (session == null) {
                    return
                }
                // The ECG progress is offset by the highest noEcgData sequence, so the session
                // counts both parts toward one total.
                session!!.setProgress(noEcgData.maxSeq + ecgData.count)
                session!!.channel
                if (session!!.isComplete) {
                    if (listener == null) {
                        return
                    }
                    listener!!.onDataReady(
                        session!!.deviceId,
                        session!!.channel,
                        session!!.size,
                        session!!.payload
                    )
                }
            }
        }
    }

    private fun handleResponse(packet: PacketBuilder) {
        println(packet.toString())
        if (packet.type == 0) {
            // Type 0 asks the device again for the noEcgData packets still missing; any other type
            // asks for the ecgData gaps.
            write(noEcgData.buildRequestMissingPacket())
        } else {
            if (ecgData == null && mode != 0) {
                ecgData.loadFromDisk()
            }
            write(ecgData.getMissingPacket())
        }
    }

    @Synchronized
    fun createRecord(noEcgFile: File, data: ByteArray?): unnamed.Listener? {
        val time = EcgManager2.instance.timestamp
        try {
            // The record file name comes from the EcgManager2 timestamp formatted to seconds.
            val FORMAT_YYYYMMDDHHMMSS = SimpleDateFormat("yyyyMMddHHmmss")
            val format = FORMAT_YYYYMMDDHHMMSS.format(Date(time))
            val recordName = EcgManager2.instance.getZipFile(format)
            var written = false
            // The size of the noEcgData file is read before zipping and stored in the record as
            // its length.
            val length = noEcgFile.length()
            var i = 0

            // Each attempt deletes any earlier zip first; i reaches 6 after the sixth failed
            // attempt, so at most six writes are tried.
            while (!written) {
                recordName.delete()
                written = RequestCodec.IndexCodec.writeZip(recordName, noEcgFile, data)
                if (++i > 5) {
                    break
                }
            }

            if (!written) {
                return null
            } else {
                val info = unnamed.Listener()
                info.setRecordId(0.toString())
                info.setCheckCode(0.toString())
                info.setVersion(0.toString())
                info.setTimestamp(time.toString())
                info.setLength(length.toInt().toString())
                info.setKey(EcgManager2.instance.key)
                info.setMode(4.toString())
                info.setFlags(0.toString())
                info.setCount(0.toString())
                info.setSerial(EcgManager2.instance.serialNumber)
                info.setMinValue((-2147483648).toString())
                info.setMode(4.toString())
                info.setMaxValue(2147483647.toString())
                info.setFilePath(recordName.absolutePath)
                return info
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            return null
        }
    }

    /**
     * Resumes from disk when a sequence is set, the noEcgData file is non-empty and the count is
     * non-zero; otherwise it falls through to a fresh request at the end.
     */
    fun startSync() {
        var mode = EcgManager2.instance.sequence
        if (mode != 0) {
            this.mode = mode
            if (noEcgData.file.exists()) {
                if (noEcgData.file.length() != 0L) {
                    // The local mode is reused here to hold the count.
                    mode = EcgManager2.instance.count
                    // A zero count ends the sync with a null record and sends nothing.
                    if (mode == 0) {
                        listener?.onRecordChanged(null as unnamed.Listener?)
                        return
                    }
                    session = EcgSession(this.mode + mode)
                    ecgData.loadFromDisk()
                    if (session != null) {
                        // Pre-loads progress with what is already stored, so completion is reached
                        // only by the remaining packets.
                        session!!.setOffset(ecgData.count + noEcgData.receivedCount)
                    }
                    // When the capacity already equals the count, a locally built packet is handed
                    // to handleResponse so the missing-packet request goes out at once; otherwise
                    // the ecg task is sent with the capacity as its last argument.
                    if (ecgData.capacity == mode) {
                        val packet = PacketBuilder()
                        packet.kind = 1
                        handleResponse(packet)
                    } else {
                        if (ecgTask == null) {
                            ecgTask = RetryWriter(
                                this,
                                BleDeviceManager2.obtainInstance()!!.handler!!.looper,
                                4,
                                ecgData.capacity
                            )
                        }
                        ecgTask!!.sendCommand()
                    }
                    return
                }
            }
        }
        // The fallback when there is no sequence or no non-empty file: an ecg task with 0 as its
        // last argument.
        if (ecgTask == null) {
            ecgTask = RetryWriter(
                this,
                BleDeviceManager2.obtainInstance()!!.handler!!.looper,
                4,
                0
            )
        }
        ecgTask!!.sendCommand()
    }

    fun setPrimaryTask(primaryTask: RetryWriter?) {
        this.primaryTask = primaryTask
    }

    fun setConnectTask(connectTask: ConnectTask?) {
        this.connectTask = connectTask
    }

    fun setRecord(record: unnamed.Listener?) {
        this.record = record
    }

    fun setEcgOffset(ecgOffset: Int) {
        this.ecgOffset = ecgOffset
    }

    fun setEcgTask(ecgTask: RetryWriter?) {
        this.ecgTask = ecgTask
    }

    fun setListener(listener: EcgListener?) {
        this.listener = listener
    }

    public fun setRunning(running: Boolean) {
        this.running = running
    }

    fun setMode(mode: Int) {
        this.mode = mode
    }

    fun setSession(session: EcgSession?) {
        this.session = session
    }

    fun setPaused(paused: Boolean) {
        this.paused = paused
    }

    fun setWriter(writer: GattWriter?) {
        this.writer = writer
    }

    fun getPrimaryTask(): RetryWriter? {
        return primaryTask
    }

    fun getConnectTask(): ConnectTask? {
        return connectTask
    }

    fun getRecord(): unnamed.Listener? {
        return record
    }

    fun getEcgOffset(): Int {
        return ecgOffset
    }

    fun getEcgTask(): RetryWriter? {
        return ecgTask
    }

    fun getListener(): EcgListener? {
        return listener
    }

    fun getMode(): Int {
        return mode
    }

    fun getSession(): EcgSession? {
        return session
    }

    override fun update(o: Observable, arg: Any) {
        if (!running) {
            return
        }
        val message = arg as Message
        val what = message.what
        if (what == 0) {
            // This check runs on every what-0 message, so after a reply or onRetryExhausted clears
            // primaryTask, the next message creates a new one while the sequence is non-zero.
            if (EcgManager2.instance.sequence != 0 && primaryTask == null) {
                primaryTask =
                    RetryWriter(this, BleDeviceManager2.obtainInstance()!!.handler!!.looper, 100, -1)
                primaryTask!!.sendCommand()
            }

            val packet = message.obj as PacketBuilder
            // Command 34 and any command not listed below are ignored.
            if (packet.command != 34) {
                if (packet.command == 36) {
                    this.handleResponse(packet)
                } else if (packet.command == 33) {
                    this.handleConnectState(packet)
                } else if (packet.command == 38) {
                    this.handleData(packet)
                } else if (packet.command == 101) {
                    packet.type
                }
            }
        } else {
            // Stop messages 1 and 2 notify the listener unless paused and then release the
            // singleton; other what values are ignored.
            if (what == 1) {
                if (!paused) {
                    listener?.onStopped()
                }
            } else {
                if (what != 2) {
                    return
                }
                if (!paused) {
                    listener?.onStopped()
                }
            }
            release()
        }
    }



    override fun onFinish() {
        saveRecord()
    }

    override fun onConnecting() {
    }


    /**
     * Progress is forwarded only while a connect task exists; handleData and cancelConnect clear
     * it.
     */
    override fun onProgress(i: Int) {
        if (connectTask != null) {
            listener?.onProgress(i)
        }
    }

    override fun onConnectFailed() {
        cancelConnect()
    }

    /**
     * Clears whichever slot holds the exhausted task, so update() or startSync can create a
     * replacement.
     */
    override fun onRetryExhausted(task: RetryWriter?) {
        task!!.cancel()
        if (primaryTask != null && primaryTask == task) {
            primaryTask!!.cancel()
            primaryTask = null
        } else if (ecgTask != null && ecgTask == task) {
            ecgTask!!.cancel()
            ecgTask = null
        }
    }

    override fun onConnected() {
    }

    fun detach() {
        // Only the listener and the observer registration are removed; tasks and buffers are left
        // as they are.
        listener = null
        BleDeviceManager2.obtainInstance()!!.removeObserver(this)
    }

    fun cancelConnect() {
        if (connectTask != null) {
            connectTask!!.cancel()
            connectTask = null
        }
    }


    @Throws(IOException::class)
    fun stopEcg() {
        ecgData.cancelOnStop()
    }

    override fun write(bs: ByteArray?) {
        // The writer is created on the first write and reused; the device address is resolved
        // again on each send.
        if (writer == null) {
            writer = GattWriter(this)
        }
        writer!!.send(
            BleDeviceManager2.obtainInstance()!!.resolveAddress(),
            bs
        )
    }


}
