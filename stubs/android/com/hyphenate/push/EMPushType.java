/*
 * Stand-in for the Easemob/Hyphenate push helper (com.hyphenate.push): the push channels.
 */
package com.hyphenate.push;

public enum EMPushType {
    MIPUSH, HMSPUSH, MEIZUPUSH, OPPOPUSH, VIVOPUSH, FCM, NORMAL
}
