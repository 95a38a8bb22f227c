/*
 * Calls come in pairs: startSync with an action, and later stopSync to end it.
 */
package com.brirotro.sdk.command.checkmeo2.file;

/**
 * Syncs a device's files in the background until stopped.
 */
public interface IFileSync {
    void startSync(FileSynchronizer.ISyncAction action);

    void stopSync();
}
