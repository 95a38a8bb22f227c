/*
 * Nordic DFU service subclass that supplies this SDK's foreground notification. On API 26 and
 * newer it registers a notification channel at creation; below that it enters the foreground at
 * once with a bare notification. Each builder the base service passes to
 * updateForegroundNotification is stamped with that channel id, a fixed title, high priority and
 * the service category.
 */
package com.brirotro.sdk.ble.dfu;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.brirotro.sdk.ble.ota.NotificationActivity;

import no.nordicsemi.android.dfu.DfuBaseService;

public class DfuService extends DfuBaseService {
  public final static String channelName = "BRIROTRO Dfu Service";
  /**
   * Used both when the channel is created and in updateForegroundNotification, so notifications
   * post into the channel registered in onCreate.
   */
  public final static String channelId = "com.brirotro.sdk.vSDK";

  @TargetApi(26)
  private void createNotificationChannel() {
    NotificationChannel channel =
        new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_NONE);
    channel.setLightColor(Color.BLUE);
    channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
    NotificationManager notificationManager =
        (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
    // getSystemService can return null, in which case no channel is registered.
    if (notificationManager != null) {
      notificationManager.createNotificationChannel(channel);
    }
  }

  /**
   * You may overwrite this method to return your own activity class.
   *
   * @return notification activity class
   */
  @Override
  public Class<? extends Activity> getNotificationTarget() {
    return NotificationActivity.class;
  }

  @Override
  public void onCreate() {
    super.onCreate();

    if (Build.VERSION.SDK_INT >= 26) {
      this.createNotificationChannel();
    } else {
      Notification notification = new Notification();
      // Notification id 1 with an empty Notification keeps the service in the foreground on
      // releases before API 26.
      this.startForeground(1, notification);
    }
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void updateForegroundNotification(@NonNull NotificationCompat.Builder builder) {
    builder
        .setOngoing(true)
        .setChannelId(channelId)
        .setContentTitle("OTA Process...")
        .setPriority(NotificationCompat.PRIORITY_HIGH)
        .setCategory(NotificationCompat.CATEGORY_SERVICE);
  }

  @Override
  public boolean isDebug() {
    return false;
  }
}
