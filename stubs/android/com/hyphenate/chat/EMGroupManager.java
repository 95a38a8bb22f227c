/*
 * Stand-in for the Easemob/Hyphenate chat SDK (com.hyphenate.chat): the group manager. No groups
 * are held on this device.
 */
package com.hyphenate.chat;

public class EMGroupManager {

    /**
     * Empty in this stub, unlike the SDK, which loads the groups stored on the device into memory.
     */
    public void loadAllGroups() {
    }
}
