/*
 * Declares what a player view accepts: settings such as title, URL, size, position, listener and
 * duration, and calls that start, pause, stop, reset, complete and release playback. The
 * short-named defaults at the end only forward to setSize, setPosition, setListener and release.
 */
package unnamed;

import org.jetbrains.annotations.Nullable;

public interface PlayerControl extends Control {
    void setTitle(@Nullable String mTitle);

    void setCount(int mCount);

    void startPlayback();

    void stopPlayback();

    void pausePlayback();

    void resetPlayback();

    void setSize(int width, int height);

    void setPosition(int position);

    void setListener(@Nullable Listener mListener);

    void release();

    void setUrl(@Nullable String mUrl);

    void onCompleted();

    @Override
    void setPadding(int left, int top, int right, int bottom);

    void setMode(int mode);

    @Override
    void setMatrix(@Nullable float[] mMatrix);

    void setDuration(long duration);

    /** The names a measuring panel (CountdownPanel) calls these by. */
    default void i(int width, int height) {
        setSize(width, height);
    }

    default void j(int position) {
        setPosition(position);
    }

    default void k(@Nullable Listener listener) {
        setListener(listener);
    }

    default void l() {
        release();
    }
}
