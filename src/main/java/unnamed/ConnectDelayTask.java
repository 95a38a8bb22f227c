/*
 * Enables BLE notifications for the listener's controller, MAC and notify callback; it runs after
 * the one-second delay that ConnectResponseListener posts.
 */
package unnamed;

public class ConnectDelayTask implements Runnable
{
	public final ConnectResponseListener parent;
	
	public ConnectDelayTask( ConnectResponseListener listener )
	{
		this.parent = listener;
	}
	
	@Override
	public void run()
	{
		ConnectResponseListener listener = this.parent;
		WatchController.enableNotifyFor( listener.controller, listener.macAddress, listener.callback );
	}
}
