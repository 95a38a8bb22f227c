/*
 * Sends one command to a listener and resends it when no reply arrives in time. sendCommand builds
 * the bytes from command and param, writes them and, unless the command is 99, schedules a timeout
 * message 4000 ms later. When that message arrives on the handler's looper, handleMessage either
 * resends the command or, once the retry limit is passed, tells the listener the retries are
 * exhausted. cancel stops both steps.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import kotlin.jvm.internal.Intrinsics;

public final class RetryWriter implements Handler.Callback {

	@Nullable
	public Listener listener;

	@NotNull
	public Handler handler;

	public int command;

	public int param;

	public int retryCount;

	/**
	 * While true, sendCommand does nothing. Only a timeout or setSending clears it.
	 */
	public boolean sending;

	public RetryWriter(@Nullable Listener listener, @Nullable Looper looper, int command, int param) {
		this.listener = listener;
		this.handler = new Handler(looper, this);
		this.command = command;
		this.param = param;
	}

	@Override
	public boolean handleMessage(@NotNull Message msg) {
		Intrinsics.checkParameterIsNotNull(msg, "msg");

		if (this.listener != null) {
			// Tracing the count: the first send sets retryCount to 1, and timeouts resend it at 2,
			// 3 and 4. The timeout after the fourth send finds 4 > 3 and reports exhaustion. That
			// makes four writes in about 16 s. sending is left true after that.
			if (this.retryCount > 3) {
				Listener current = this.listener;
				if (current == null) {
					Intrinsics.throwJavaNpe();
				}
				current.onRetryExhausted(this);
			} else {
				this.sending = false;
				this.sendCommand();
			}
		}
		return true;
	}

	public final void cancel() {
		// With the listener gone, a timeout already being handled and any later sendCommand both
		// do nothing. Removing messages with a null token drops every pending timeout.
		this.listener = null;
		this.handler.removeCallbacksAndMessages((Object) null);
	}

	public final void sendCommand() {
		if (!this.sending && this.listener != null) {
			// The count goes up before writing, so it counts attempts made, including the first.
			++this.retryCount;
			this.sending = true;
			byte[] cmd = EcgManager2.companion.getInstance().buildCommand(this.command, this.param);
			Listener current = this.listener;
			if (current == null) {
				Intrinsics.throwJavaNpe();
			}
			current.write(cmd);
			// Command 99 gets no timeout, so sending stays true and further sends are ignored
			// until setSending(false) is called.
			if (this.command != 99) {
				this.handler.sendEmptyMessageDelayed(0, 4000L);
			}
		}
	}

	public final  int getCommand() {
		return this.command;
	}

	public final void setCommand( int command) {
		this.command = command;
	}


	@Nullable
	public final Listener getListener() {
		return this.listener;
	}

	public final void setListener(@Nullable Listener listener) {
		this.listener = listener;
	}

	public final  int getRetryCount() {
		return this.retryCount;
	}


	public final void setRetryCount(int retryCount) {
		this.retryCount = retryCount;
	}

	@NotNull
	public final Handler getHandler() {
		return this.handler;
	}

	public final void setHandler(@NotNull Handler handler) {
		Intrinsics.checkParameterIsNotNull(handler, "<set-?>");
		this.handler = handler;
	}


	public final  int getParam() {
		return this.param;
	}


	public final void setParam(int param) {
		this.param = param;
	}


	public final boolean isSending() {
		return this.sending;
	}

	public final void setSending(boolean sending) {
		this.sending = sending;
	}

	public interface Listener {

		void write(@Nullable byte[] data);

		void onRetryExhausted(@Nullable RetryWriter writer);
	}
}
