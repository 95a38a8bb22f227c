/*
 * Stand-in for the Easemob/Hyphenate chat SDK (com.hyphenate), a JNI client of a remote chat
 * service: the listener for client-wide events.
 */
package com.hyphenate;

public interface EMClientListener {
    void onMigrate2x(boolean success);
}
