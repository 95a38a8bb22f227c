/*
 * Content provider used only for its onCreate, which the system runs as the app starts. That call
 * stores the application context for static lookup and installs an Android log adapter for Logger,
 * while every query, insert, update, delete and type call returns null or 0.
 */
package com.cynovex.basemvp.base

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri
import com.orhanobut.logger.AndroidLogAdapter
import com.orhanobut.logger.Logger

internal class MvpGlobalContextProvider : ContentProvider() {

    companion object {

        /**
         * A second instance built by lazy serves as the holder; the system-created provider writes
         * the context into it in onCreate.
         */
        private val providerLazy = lazy(::MvpGlobalContextProvider)

        private val provider: MvpGlobalContextProvider get() = providerLazy.value

        /**
         * Throws NullPointerException until onCreate has stored a context.
         */
        fun getAppContext(): Context = provider.appContext!!

        val appContextOf: Context get() = getAppContext()

    }

    private var appContext: Context? = null

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor? = null


    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int = 0

    override fun getType(uri: Uri): String? = null

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int = 0


    override fun onCreate(): Boolean {

        provider.appContext = context?.applicationContext

        Logger.addLogAdapter(AndroidLogAdapter())

        return true

    }

}
