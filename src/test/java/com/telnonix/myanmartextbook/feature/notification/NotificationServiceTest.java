/*
 * Checks how the push messaging service handles incoming messages. A message with a notification
 * part is posted as notification 102 on the myanmar_text_book channel; it cancels itself when
 * tapped, and its tap intent resolves to the grade list. A data-only message posts nothing.
 * receive boots the host, which initialises Firebase, creates the service and hands it a
 * RemoteMessage built from a raw bundle. It returns the NotificationManager that the assertions
 * read through its Robolectric shadow.
 */
package com.telnonix.myanmartextbook.feature.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;
import com.telnonix.myanmartextbook.Host;
import com.telnonix.myanmartextbook.feature.gradelist.GradeListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotificationServiceTest {

  static NotificationManager receive(Bundle message) {
    Context app = Host.boot();
    // The message is passed straight to onMessageReceived, without going through Firebase
    // delivery.
    Robolectric.buildService(NotificationService.class).create().get().onMessageReceived(new RemoteMessage(message));
    return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
  }

  @Test
  public void aNotificationMessageIsPosted() {
    Bundle message = new Bundle();
    // Keys with the gcm.n. prefix form the message's notification part; the data-only test below
    // has none.
    message.putString("gcm.n.e", "1");
    message.putString("gcm.n.title", "New textbooks");
    message.putString("gcm.n.body", "Grade 5 is here");
    NotificationManager manager = receive(message);

    // Looks the notification up by the id the service posts it under.
    Notification posted = shadowOf(manager).getNotification(102);
    assertEquals("myanmar_text_book", posted.getChannelId());
    assertEquals("New textbooks", posted.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    assertEquals("Grade 5 is here", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    // With FLAG_AUTO_CANCEL the notification is removed when tapped.
    assertTrue((posted.flags & Notification.FLAG_AUTO_CANCEL) != 0);
    // Recovers the intent wrapped in the content PendingIntent.
    Intent view = shadowOf(posted.contentIntent).getSavedIntent();
    assertEquals(Intent.ACTION_VIEW, view.getAction());
    // The tap opens the grade list.
    assertEquals(GradeListActivity.class.getName(),
        RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, 0).activityInfo.name);
    // From Android O on, the channel carries the sound.
    NotificationChannel channel = manager.getNotificationChannel("myanmar_text_book");
    assertEquals("Myanmar Textbook", channel.getName().toString());
    assertEquals(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION), channel.getSound());
  }

  @Test
  public void aDataOnlyMessagePostsNothing() {
    Bundle message = new Bundle();
    message.putString("grade", "5");
    // With no notification part, the manager holds zero notifications.
    assertEquals(0, shadowOf(receive(message)).size());
  }
}
