/*
 * Drives a firmware-update session and reports it to listeners on one thread. Connection and data
 * events from the service helper, and status, progress and error events from the worker, all go
 * through setState or postMessage into the handler, which calls dispatchMessage and fans each
 * message out to every registered callback. mState is shared across these paths, and callbacks
 * always receive the value current at dispatch time. The expected order is connectDevice, then
 * startDfu, then stopDfu or shutdown.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * DfuManager
 */
public class DfuManager extends BaseDfuManager
{
	
	public boolean		transferPending;
	
	/**
	 * Starts at 0x0101; onStatusChanged overwrites it with the worker's raw status.
	 */
	public int			statusFlags			= 0x0101;
	
	public List<DfuHelperCallback>				callbacks			= new CopyOnWriteArrayList<DfuHelperCallback>();
	
	public DfuServiceHelper	helper;																				

	public DfuWorker dfuWorker;

	public com.realsil.sdk.dfu.t.g dfuInfo;

	public DeviceListener helperListener	= new DeviceListener()
	{
		
		@Override
		public void onDataReceived(byte[] rawData)
		{
			super.onDataReceived(rawData);
			// A packet that fails to parse is dropped without changing state.
			ResponsePacket packet = ResponsePacket.parse(rawData);
			if (packet == null)
				return;
			switch (packet.type)
			{
				case 1:
					ByteBuffer bulkBuffer = ByteBuffer.wrap(packet.data);
					bulkBuffer.order(ByteOrder.LITTLE_ENDIAN);
					if (bulkBuffer.remaining() >= 4)
					{
						// getInt(0) reads the first four bytes as little-endian regardless of
						// position; the value is only logged.
						int readValue = bulkBuffer.getInt(0);
						Logger5.debug("bulkBuffer=" + readValue);
					}
					setState(1024);
					break;
			}
		}
		
		@Override
		public void onConnectionStateChanged(int state)
		{
			super.onConnectionStateChanged(state);
			// 0 ends the session through finishDfu; on 768 a fresh info object is made and command
			// 1 is sent, and if sending fails the state moves straight to 1024.
			if (state == 0)
			{
				finishDfu();
			} else if (state == 768)
			{
				DfuManager.this.onDeviceConnected();
				dfuInfo = new com.realsil.sdk.dfu.t.g(2);
				setState(520);
				if (!getHelper().sendCommand(1, null))
				{
					Logger5.info(getDfuInfo().toString());
					setState(1024);
				}
			}
		}
	};
	
	public static final int MSG_NONE			= 0;
	public static final int MSG_MIN			= 1;
	public static final int MSG_PROGRESS			= 1;
	public static final int MSG_DFU_INFO			= 2;
	public static final int MSG_DEVICE_INFO	= 3;
	public static final int MSG_ERROR			= 4;
	public static final int MSG_PROGRESS_UPDATE		= 5;
	public static final int MSG_STATE		= 6;
	public static final int MSG_FINISHED		= 7;
	public static final int MSG_RESERVED		= 8;
	
	public interface MessageListener
	{
		public void onMessage(Message msg);
	}
	
	public static class MessageHandler extends Handler
	{
		
		public MessageListener listener;
		
		public MessageHandler(MessageListener listener)
		{
			this.listener = listener;
		}
		
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			if (this.listener != null)
			{
				listener.onMessage(msg);
			} else
			{
				Logger5.debug("mWeakReference is null");
			}
		}
	}
	
	/**
	 * The no-argument Handler binds to the looper of the thread that constructs the DfuManager, so
	 * every callback below runs on that thread.
	 */
	public MessageHandler handler = new MessageHandler(new MessageListener()
	{
		
		@Override
		public void onMessage(Message msg)
		{
			dispatchMessage(msg);
		}
	});
	
	public DfuListener dfuListener		= new DfuListener()
	{
		
		@Override
		public void onStatusChanged(int status, com.realsil.sdk.dfu.t.i imageInfo)
		{
			super.onStatusChanged(status, imageInfo);
			statusFlags = status;
			// True only when bit 0x200 is set, e.g. status 0x0201 gives true and 0x0101 gives
			// false; onProgress clears it again.
			transferPending = (statusFlags & 0x200) == 512;
			postMessage(MSG_PROGRESS, status);
		}
		
		@Override
		public void onError(com.realsil.sdk.dfu.t.d exception)
		{
			super.onError(exception);
			postMessage(MSG_ERROR, exception);
		}
		
		@Override
		public void onDeviceInfo(
				com.realsil.sdk.dfu.t.d exception, com.realsil.sdk.dfu.t.i imageInfo)
		{
			super.onDeviceInfo(exception, imageInfo);
			postMessage(MSG_DEVICE_INFO, exception);
		}
		
		@Override
		public void onDfuInfo(com.realsil.sdk.dfu.t.g dfuInfo)
		{
			super.onDfuInfo(dfuInfo);
			postMessage(MSG_DFU_INFO, dfuInfo);
		}
		
		@Override
		public void onProgress(int progress)
		{
			super.onProgress(progress);
			transferPending = false;
			postMessage(MSG_PROGRESS_UPDATE, progress);
		}
		
	};
	
	public DfuManager(Context context)
	{
		this.context = context;
		// Runs after the field initializers, so the handler already exists for the messages
		// setState posts.
		initialize();
	}
	
	public static volatile DfuManager instance;

	public int getStatusFlags()
	{
		return statusFlags;
	}
	
	public com.realsil.sdk.dfu.t.g getDfuInfo()
	{
		if (dfuInfo == null)
		{
			dfuInfo = new com.realsil.sdk.dfu.t.g(2);
		}
		return dfuInfo;
	}

	public DfuServiceHelper getHelper()
	{
		if (helper == null)
		{
			helper = DfuServiceHelper.getInstance(context);
			helper.setListener(helperListener);
		}
		return helper;
	}

	public void initialize()
	{
		// A second call while the state is 257 returns early instead of resetting the list.
		if(mState == 257)
		{
			Logger5.warn("STATE_INIT_BINDING_SERVICE ...");
			return;
		}
		setState(257);
		getDfuInfo().vvn(2);
		// Replaces the list, dropping any callbacks registered before this call.
		callbacks = new CopyOnWriteArrayList<DfuHelperCallback>();
		setState(258);
	}

	public void setState(int state)
	{
		Logger5.info(String.format(
				"notifyStateChanged 0x%04X >> 0x%04X", mState, state));
        mState = state;
		// Only the state is posted; MSG_STATE dispatch reads mState again, so two quick changes
		// can both report the later value.
		postMessage(MSG_STATE, state);
	}
	
	public void postMessageFull(int what, int arg1, int arg2, Object obj)
	{
		if (handler != null)
		{
			handler.sendMessage(handler.obtainMessage(what, arg1, arg2, obj));
		} else
		{
			Logger5.debug("mHandler is null");
		}
	}
	
	public void postMessage(int what, Object obj)
	{
		if (handler != null)
		{
			handler.sendMessage(handler.obtainMessage(what, obj));
		} else
		{
			Logger5.debug("mHandler is null");
		}
	}
	
	public void dispatchMessage(Message msg)
	{
		switch (msg.what)
		{
			case MSG_PROGRESS:
				// Unboxing relies on postMessage having boxed an int for this message type.
				int status = (Integer)msg.obj;
				if (callbacks != null)
				{
					// CopyOnWriteArrayList iterates a snapshot, so a callback may add or remove
					// callbacks during dispatch without breaking the loop.
					for (DfuHelperCallback callback : callbacks)
					{
						callback.onStatus(status);
					}
				} else
				{
					Logger5.info("no callback registed");
				}
				break;
				
			case MSG_DFU_INFO:
				com.realsil.sdk.dfu.t.g dfuInfo = (com.realsil.sdk.dfu.t.g)msg.obj;
				if (callbacks != null)
				{
					for (DfuHelperCallback callback : callbacks)
					{
						callback.onDfuInfo(dfuInfo);
					}
				} else
				{
					Logger5.info("no callback registed");
				}
				break;
				
			case MSG_DEVICE_INFO:
				com.realsil.sdk.dfu.t.d exception = (com.realsil.sdk.dfu.t.d)msg.obj;
				if (callbacks != null)
				{
					for (DfuHelperCallback callback : callbacks)
					{
						callback.onDeviceInfo(exception);
					}
				} else
				{
					Logger5.info("no callback registed");
				}
				break;
				
			case MSG_ERROR:
				com.realsil.sdk.dfu.t.d error = (com.realsil.sdk.dfu.t.d)msg.obj;
				if (callbacks != null)
				{
					for (DfuHelperCallback callback : callbacks)
					{
						callback.onError(error);
					}
				} else
				{
					Logger5.info("no callback registed");
				}
				break;
				
			case MSG_PROGRESS_UPDATE:
				int progress = (Integer)msg.obj;
				if (callbacks != null)
				{
					for (DfuHelperCallback callback : callbacks)
					{
						// Mode 1 marks progress during the transfer; MSG_FINISHED reports with
						// mode 0.
						callback.onProgress(1, progress);
					}
				} else
				{
					Logger5.info("no callback registed");
				}
				break;
			case MSG_STATE:
				if (callbacks != null)
				{
					for (DfuHelperCallback callback : callbacks)
					{
						callback.onStateChanged(mState);
					}
				} else
				{
					Logger5.info("no callback registed");
				}
				break;
			case MSG_FINISHED:
				// Disconnects and sets state 2049 before callbacks see the final onProgress(0, 0).
				abortTransfer();
				progress = (Integer)msg.obj;
				if (callbacks != null)
				{
					for (DfuHelperCallback callback : callbacks)
					{
						callback.onProgress(0, progress);
					}
				} else
				{
					Logger5.info("no callback registed");
				}
				break;
			default:
				break;
		}
	}


	
	/**
	 * Every method is an empty default, so subclasses override only the events they need.
	 */
	public abstract static class DfuHelperCallback
	{
		
		public void onStatus(int status)
		{
		};
		
		public void onProgress(int mode, int percentage)
		{
		};
		
		public void onDeviceInfo(com.realsil.sdk.dfu.t.d exception)
		{
		};
		
		public void onDfuInfo(com.realsil.sdk.dfu.t.g dfuInfo)
		{
		};
		
		public void onStateChanged(int state)
		{
		};
		
		public void onError(com.realsil.sdk.dfu.t.d exception)
		{
		};
	}
	
	public static DfuManager getInstance(Context context)
	{
		// Double-checked locking on the volatile field; the application context is stored so the
		// singleton holds no activity.
		if (DfuManager.instance == null)
		{
			synchronized (DfuManagerLock.class)
			{
				if (DfuManager.instance == null)
				{
					DfuManager.instance = new DfuManager(context.getApplicationContext());
				}
			}
		}
		
		return DfuManager.instance;
	}
	
	public final void finishDfu()
	{
		// MSG_FINISHED is posted only when shouldNotifyFinished returned true; the state becomes
		// 2049 either way.
		boolean isAborted = shouldNotifyFinished();
		setState(2049); 
		if (isAborted)
		{
			postMessage(MSG_FINISHED, 0);
		}
	}
	
	public void addCallback(DfuHelperCallback callback)
	{
		// Null and duplicate callbacks are ignored, and a list cleared by clearCallbacks is
		// recreated here.
		if (callback == null)
		{
			return;
		}
		if (callbacks == null)
		{
			callbacks = new CopyOnWriteArrayList<DfuHelperCallback>();
		}
		if (!callbacks.contains(callback))
		{
			callbacks.add(callback);
		}
		Logger5.debug("mDfuHelperCallbacks.size=" + callbacks.size());
	}
	
	public void removeCallback(DfuHelperCallback callback)
	{
		if (callbacks != null)
		{
			callbacks.remove(callback);
			Logger5.debug("mDfuHelperCallbacks.size=" + callbacks.size());
		}
	}
	
	public void clearCallbacks()
	{
		if (callbacks != null)
		{
			callbacks.clear();
			// Leaves the list null, which dispatchMessage logs instead of iterating, until
			// addCallback builds a new one.
			callbacks = null;
		}
		Logger5.debug("no mDfuHelperCallbacks registed");
	}


	public boolean startDfu(com.realsil.sdk.dfu.t.c dfuConfig)
	{
		if(dfuConfig == null)
		{
			Logger5.debug("dfuConfig cannot be null");
			// A null config is rejected before any state change or worker start.
			throw new IllegalArgumentException("dfuConfig cannot be null");
		}
		
		setState(1025);
		DfuServiceHelper helper = getHelper();
		// Detaches helperListener so helper events no longer change state while the worker runs;
		// connectDeviceWithParams attaches it again.
		helper.setListener(null);
		dfuWorker = new DfuWorker(context, dfuListener, dfuConfig);
		dfuWorker.start();
		return true;
	}

	public boolean stopDfu()
	{
		
		if (dfuWorker != null)
		{
			dfuWorker.abort();
		}
		return true;
	}

	

	/**
	 * Compares two objects, checking for nulls.
	 */
	public boolean objectsEqual(Object a, Object b)
	{
		// Null-safe equality: two nulls are equal, and a null never equals a non-null.
		return (a == b) || (a != null && a.equals(b));
	}
	

	public boolean connectDevice(String deviceSerialNumber)
	{
		return connectDeviceWithParams(deviceSerialNumber, 130, 2);
	}

	public boolean connectDeviceWithParams( String deviceSerialNumber, int timeout, int retries)
	{
        setState(516);
        DfuServiceHelper helper = getHelper();
		helper.setListener(helperListener);
        
		int errorCode = getHelper().connect( deviceSerialNumber, timeout, retries); 
		
		// Both 0 and 1 from the helper count as a successful connect.
		return errorCode == 1 ||	errorCode == 0;
	}

	public void postEmptyMessage(int msg)
	{
		if (handler != null)
		{
			handler.sendMessage(handler.obtainMessage(msg));
		} else
		{
			Logger5.debug("mHandler is null");
		}
	}

	
	public void shutdown()
	{
		// Disconnects before callbacks are cleared, so the MSG_STATE posted here is dispatched
		// with no callbacks left to receive it.
		abortTransfer();
		destroyInstance();
	}
	
	public void destroyInstance()
	{
		Logger5.info("destroy");
		clearCallbacks();
		stopDfu();
		// Clearing the field makes the next getInstance build a new manager.
		instance = null;
	}
	
	public void abortTransfer()
	{
		getHelper().disconnect(); 
		setState(2049);
	}
}
