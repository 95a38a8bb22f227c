/*
 * Shows a notification through AppNotificationHub if the hub is ready, or otherwise hands the show
 * call to runWhenReady.
 */
package unnamed;

import android.app.Notification;

/**
 * 进行通知消息的发布
 * <p>
 */
public class NotificationPoster {

	/**
	 * Returns true only when the notification was shown at once.
	 */
	public boolean postNotification(final int id, final Notification notification) {
		if (AppNotificationHub.getInstance().isReady()) {
			AppNotificationHub.getInstance().show(id, notification);

			return true;
		} else {
			AppNotificationHub.getInstance().runWhenReady(new Runnable() {
				@Override
				public void run() {
					AppNotificationHub.getInstance().show(id, notification);
				}
			});
		}
		return false;
	}
}
