/*
 * Links a BLE device connection to a player-style view. start() replaces any running
 * ConnectionHandler with a new one on the BleDeviceManager2 handler's looper, then registers this
 * object as an observer of that manager. Observable updates carry android Message objects whose
 * what code drives reconnects, title and url updates on the view, and periodic GattWriter
 * requests. ConnectionHandler callbacks and GattWriter error codes can also reconnect, pause or
 * reset the view. attach() must run before any of these callbacks, because a null view raises an
 * NPE.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import java.util.Observable;
import java.util.Observer;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import kotlin.jvm.internal.Intrinsics;

public final class ConnectionController implements ConnectionHandler.Listener, Observer, GattWriter.Callback {
    @Nullable
    public Activity activity;
    /**
     * Set to true only by subscribe(), after this controller has been removed from the manager's
     * observers.
     */
    public boolean registered;
    @Nullable
    public ConnectionHandler handler;
    /**
     * Advanced by tickStep on each what==0 update while lastMessage is null. From 0 with a step of
     * 1, the count reaches 5, 15, 25 and so on, and at each of those values tickCount % 10 == 5
     * triggers a GattWriter request.
     */
    public int tickCount;
    public int tickStep = 1;
    @Nullable
    public String lastMessage;
    /**
     * Holds the ProxyHelper proxy that attach() sets, or the raw object if setView() was used.
     */
    @Nullable
    public PlayerControl view;
    /**
     * Blocks the reconnects in update() and onErrorCode(); start() clears it.
     */
    public boolean stopped;
    /**
     * Stored by attach() and setState(); this class does not read it otherwise.
     */
    public int state;

    public final void start(@Nullable Activity owner) {
        this.activity = owner;
        // Stopping first means a repeated start() never leaves the previous handler running beside
        // the new one.
        this.stopHandler();
        this.stopped = false;
        BleDeviceManager2 manager = BleDeviceManager2.Companion.getInstance();
        if (manager == null) {
            Intrinsics.throwJavaNpe();
        }
        Handler managerHandler = manager.getHandler();
        if (managerHandler == null) {
            Intrinsics.throwJavaNpe();
        }

        // Built on the manager's looper, so its messages run on the same thread as the manager's
        // own handler.
        this.handler = new ConnectionHandler(this, managerHandler.getLooper());
        if (this.handler == null) {
            Intrinsics.throwJavaNpe();
        }

        this.handler.start();

        BleDeviceManager2 observed = BleDeviceManager2.Companion.getInstance();
        if (observed == null) {
            Intrinsics.throwJavaNpe();
        }
        // Observing starts only after the handler is running, so update() never sees a
        // half-started controller.
        observed.addObserver(this);
    }

    @Override
    public void connect() {

        // When connecting is allowed, connect is requested only if EcgManager2 has a non-empty
        // MAC, and playback stops either way. Otherwise playback pauses and the handler is stopped
        // and released.
        if (this.canConnect(this.activity)) {
            if (!TextUtils.isEmpty(EcgManager2.Companion.getInstance().getMac())) {
                BleDeviceManager2 manager = BleDeviceManager2.Companion.getInstance();
                if (manager == null) {
                    Intrinsics.throwJavaNpe();
                }

                manager.connect();
            }

            if (this.view == null) {
                Intrinsics.throwJavaNpe();
            }

            this.view.stopPlayback();
        } else {
            if (this.view == null) {
                Intrinsics.throwJavaNpe();
            }
            view.pausePlayback();
            this.stopHandler();
        }

    }

    @Override
    public void onStart() {
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onDisconnected() {
        // The handler is released before the view resets, so a later start() builds a fresh one.
        this.stopHandler();
        if (this.view == null) {
            Intrinsics.throwJavaNpe();
        }

        this.view.resetPlayback();

    }

    @Override
    public void update(@NotNull Observable o, @NotNull Object arg) {
        Intrinsics.checkParameterIsNotNull(o, "o");
        Intrinsics.checkParameterIsNotNull(arg, "arg");
        // arg must be a Message; any other type throws ClassCastException.
        Message msg = (Message) arg;
        // Codes 1 and 3 are ignored. Code 0 finishes the view and then either pushes lastMessage
        // as the url or ticks. Code 2 reconnects unless stopped. Code 4 stores and shows a title.
        switch (msg.what) {
            case 0:
                if (view == null) {
                    Intrinsics.throwJavaNpe();
                }
                view.onCompleted();
                // After a code 4 message has set lastMessage, every code 0 pushes it as the url
                // and the tick counter stops advancing.
                if (lastMessage != null) {
                    if (view == null) {
                        Intrinsics.throwJavaNpe();
                    }
                    view.setUrl(lastMessage);

                } else {
                    tickCount += tickStep;
                    if (tickCount % 10 == 5) {
                        if (lastMessage == null) {
                            // The request carries the EcgManager2 MAC and the IndexCodec encoding.
                            // Results come back through GattWriter.Callback, that is
                            // onErrorCode().
                            new GattWriter(this).write(EcgManager2.Companion.getInstance().getMac(), RequestCodec.IndexCodec.encode());
                        }
                    }

                }
                break;
            case 1:
                break;
            case 2:
                if (!stopped) {
                    BleDeviceManager2 manager = BleDeviceManager2.Companion.getInstance();
                    if (manager == null) {
                        Intrinsics.throwJavaNpe();
                    }

                    manager.connect();
                }
                break;
            case 3:
                break;
            case 4:
                // msg.obj must be non-null, or toString() throws.
                lastMessage = msg.obj.toString();
                if (view == null) {
                    Intrinsics.throwJavaNpe();
                }

                view.setTitle(lastMessage);
                break;
            default:
                break;
        }

    }

    @Override
    public void onErrorCode(int errCode) {
        // While not stopped, every code is passed to view.setPosition(), and codes 10 and 20 also
        // trigger a reconnect.
        if (!this.stopped) {
            if (this.view == null) {
                Intrinsics.throwJavaNpe();
            }

            this.view.setPosition(errCode);
            if (errCode == 10 || errCode == 20) {
                BleDeviceManager2 manager = BleDeviceManager2.Companion.getInstance();
                if (manager == null) {
                    Intrinsics.throwJavaNpe();
                }

                manager.connect();
            }
        }

    }

    /**
     * Both IndexCodec checks must pass. isReady is not called when isSupported is false.
     */
    public final boolean canConnect(@Nullable Activity activity) {
        if (!RequestCodec.IndexCodec.isSupported(activity)) {
            return false;
        } else {
            return RequestCodec.IndexCodec.isReady(activity);
        }
    }

    /**
     * Stops the handler and removes this controller from the manager's observers, then sets
     * registered. Updates resume only after start() is called again.
     */
    public final void subscribe() {
        this.stopHandler();
        BleDeviceManager2 manager = BleDeviceManager2.Companion.getInstance();
        if (manager == null) {
            Intrinsics.throwJavaNpe();
        }
        manager.removeObserver(this);
        this.registered = true;
    }

    /**
     * Does nothing when no handler is set. Otherwise it stops the handler and nulls it, so calling
     * it twice is harmless.
     */
    public final void stopHandler() {
        if (this.handler != null) {
            if (this.handler == null) {
                Intrinsics.throwJavaNpe();
            }

            this.handler.stop();
            this.handler = null;
        }

    }

    @Nullable
    public final Activity getActivity() {
        return this.activity;
    }

    @Nullable
    public final ConnectionHandler getHandler() {
        return this.handler;
    }

    public final int getTickCount() {
        return this.tickCount;
    }

    @Nullable
    public final String getLastMessage() {
        return this.lastMessage;
    }

    @Nullable
    public final PlayerControl getView() {
        return this.view;
    }

    public final boolean isStopped() {
        return this.stopped;
    }

    public final int getTickStep() {
        return this.tickStep;
    }

    public final int getState() {
        return this.state;
    }

    /**
     * state is always stored. A non-null view is kept only as a ProxyHelper proxy, while a null
     * view leaves the current one in place.
     */
    public final void attach(@Nullable PlayerControl view, int state) {
        this.state = state;
        if (view != null) {
            PlayerControl player = ProxyHelper.create(view, PlayerControl.class);
            this.view = player;
        }

    }

    public final boolean isRegistered() {
        return this.registered;
    }

    public final void setActivity(@Nullable Activity activity) {
        this.activity = activity;
    }

    public final void setRegistered(boolean registered) {
        this.registered = registered;
    }

    public final void setHandler(@Nullable ConnectionHandler handler) {
        this.handler = handler;
    }

    public final void setTickCount(int tickCount) {
        this.tickCount = tickCount;
    }

    public final void setLastMessage(@Nullable String lastMessage) {
        this.lastMessage = lastMessage;
    }

    public final void setView(@Nullable PlayerControl view) {
        this.view = view;
    }

    public final void setStopped(boolean stopped) {
        this.stopped = stopped;
    }

    public final void setTickStep(int tickStep) {
        this.tickStep = tickStep;
    }

    public final void setState(int state) {
        this.state = state;
    }
}
