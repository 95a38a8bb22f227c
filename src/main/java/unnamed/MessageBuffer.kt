/*
 * Collects indexed ECG packets into a fixed-size byte region and tracks which indices have arrived
 * in a bitset, while handing saved packets to a MessageCache for disk persistence. Incoming
 * packets pass through add or storeAndSave into store, which marks the index and copies the packet
 * bytes into datas. getMissingPacket scans the bitset to build a request for absent indices. Once
 * none remain, it starts a thread that calls finishListener.onFinish. loadFromDisk reads
 * serialized packets from the cache directory into cache.buffer on its first call only.
 */
package unnamed

import java.io.FileInputStream
import java.io.ObjectInputStream
import java.util.BitSet

class MessageBuffer(val capacity: Int, private val sessionId: Long,private val finishListener: FinishListener):MessageSink {
    private var restored = false
    var count = 0
    var maxIndex = 0
    var flushScheduled = false
    private val cache = MessageCache(sessionId,this)
    private val bitSet by lazy {
        BitSet(capacity)
    }
    // 200 bytes reserved per packet index
    val datas by lazy {
        ByteArray(capacity*200)
    }
    var pendingLoad = true
    val bytes: ByteArray
        get() = datas

    /** On stop the packets not yet on disk are written, so the read-out can go on later. */
    fun cancelOnStop() {
        flush()
    }

    fun loadFromDisk(){
        if(pendingLoad) {
            pendingLoad = false
            cache.directory.listFiles()?.forEach {
                FileInputStream(it).use { fis ->
                    try {
                        ObjectInputStream(fis).use { ois ->
                            while (true) {
                                val msg = ois.readObject() as EcgPacket
                                cache.buffer.add(msg)
                            }
                        }
                    } catch (e: Throwable) {
                        // empty file, bad header, end of stream or unreadable entry: stop reading this file
                    }
                }
            }
        }
    }


    private fun store(index:Int,msg:EcgPacket){
        // Out-of-range indices are dropped without marking or counting, but count rises on every
        // accepted call, so a repeated index is counted twice.
        if(index < 0 || index >= capacity){
            return
        }
        if(maxIndex<index){
            maxIndex=index
        }
        bitSet.set(index)
        ++count
        msg.bytes?.let {
            val packetLength = it.size
            // The offset uses the packet's own length rather than the 200 reserved bytes, so index
            // 3 with a 150-byte packet lands at 450. The copy is skipped if it would pass the end
            // of datas.
            val offset = index.toLong() * packetLength
            if (offset + packetLength <= datas.size) {
                System.arraycopy(it, 0, datas, offset.toInt(), packetLength)
            }
        }
    }

    override fun add(msg:EcgPacket){
        store(msg.index,msg)
    }

    fun flush(){
        cache.flush()
    }

    // Requests up to 40 missing indices; when none are missing, completion is signalled.
    fun getMissingPacket(): ByteArray {
        var count = 0
        val missing = java.util.ArrayList<Int>()
        if(!restored){
            for (i in 0 until capacity) {
                if(!bitSet.get(i)){
                    missing.add(i)
                    count++
                    if(count==40){
                        break
                    }
                }
            }
            if (missing.size == 0) {
                scheduleFlush()
            }
        }
        val content: ByteArray = RequestCodec.IndexCodec.encode(missing)
        return EcgPacket(
            36.toByte(),
            0,
            content,
            1.toByte(),
        ).toBytes()
    }

    @Synchronized
    fun storeAndSave(index: Int,packet: EcgPacket):Boolean{
        store(index,packet)
        cache.add(packet)
        return true
    }

    fun scheduleFlush(){
        // The flag makes onFinish run at most once per buffer, on a new thread rather than the
        // caller's.
        if(!flushScheduled) {
            flushScheduled = true
            Thread(object : Runnable {
                override fun run() {
                    finishListener.onFinish()
                }
            }).start()
        }
    }
}
