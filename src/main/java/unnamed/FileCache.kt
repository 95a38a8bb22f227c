/*
 * A process-wide singleton list. retain replaces the held contents, and retained hands out a copy,
 * so callers cannot change the held set through it.
 */
package unnamed

import java.io.File

/**
 * Keeps the photo files picked for an upload (the last picked set replaces the one before), so
 * they stay known until the upload is done.
 */
object FileCache {
    private val files = mutableListOf<File>()

    @JvmStatic
    fun retain(list: List<File>) {
        files.clear()
        files.addAll(list)
    }

    @JvmStatic
    fun retained(): List<File> = files.toList()
}
