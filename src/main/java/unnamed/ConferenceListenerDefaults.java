/*
 * Supplies a static no-op body for each EMConferenceListener callback, each taking the listener as
 * its first argument followed by that callback's own parameters. Every method ignores all of its
 * arguments and returns without side effects, and the final class holds no state, so calling any
 * of them in any order is harmless.
 */
package unnamed;

import com.hyphenate.EMConferenceListener;
import com.hyphenate.chat.EMConferenceAttribute;
import com.hyphenate.chat.EMLiveConfig;

public final class ConferenceListenerDefaults {
    /**
     * String arguments here and below are never read, so null or empty values make no difference.
     */
    public static void $default$onAdminAdded(EMConferenceListener eMConferenceListener, String str) {
    }

    public static void $default$onAdminRemoved(EMConferenceListener eMConferenceListener, String str) {
    }

    public static void $default$onApplyAdminRefused(EMConferenceListener eMConferenceListener, String str, String str2) {
    }

    public static void $default$onApplySpeakerRefused(EMConferenceListener eMConferenceListener, String str, String str2) {
    }

    /**
     * The attribute array is not touched, so a null or empty array is accepted.
     */
    public static void $default$onAttributesUpdated(EMConferenceListener eMConferenceListener, EMConferenceAttribute[] eMConferenceAttributeArr) {
    }

    public static void $default$onFirstFrameRecived(EMConferenceListener eMConferenceListener, String str, EMConferenceListener.StreamFrameType streamFrameType) {
    }

    public static void $default$onFirstFrameSent(EMConferenceListener eMConferenceListener, String str, EMConferenceListener.StreamFrameType streamFrameType) {
    }

    public static void $default$onGetLivecfg(EMConferenceListener eMConferenceListener, EMLiveConfig eMLiveConfig) {
    }

    public static void $default$onGetLocalStreamId(EMConferenceListener eMConferenceListener, String str, String str2) {
    }

    public static void $default$onMute(EMConferenceListener eMConferenceListener, String str, String str2) {
    }

    public static void $default$onMuteAll(EMConferenceListener eMConferenceListener, boolean z) {
    }

    /**
     * The int and String parameters of the failure callbacks are left unread; no error is raised
     * or logged.
     */
    public static void $default$onPubDesktopStreamFailed(EMConferenceListener eMConferenceListener, int i, String str) {
    }

    public static void $default$onPubStreamFailed(EMConferenceListener eMConferenceListener, int i, String str) {
    }

    public static void $default$onReqAdmin(EMConferenceListener eMConferenceListener, String str, String str2, String str3) {
    }

    public static void $default$onReqSpeaker(EMConferenceListener eMConferenceListener, String str, String str2, String str3) {
    }

    /**
     * Stream state and frame-type enums are ignored just like the other arguments.
     */
    public static void $default$onStreamStateUpdated(EMConferenceListener eMConferenceListener, String str, EMConferenceListener.StreamState streamState) {
    }

    public static void $default$onUnMute(EMConferenceListener eMConferenceListener, String str, String str2) {
    }

    public static void $default$onUpdateStreamFailed(EMConferenceListener eMConferenceListener, int i, String str) {
    }
}
