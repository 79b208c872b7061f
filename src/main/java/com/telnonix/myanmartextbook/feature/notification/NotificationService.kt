/*
 * Posts a system notification for each Firebase Cloud Messaging message that carries a
 * notification payload. onMessageReceived reads the title and body and registers a high-importance
 * channel on Android O and later. It then builds a notification whose tap opens a view intent for
 * "<packageName>://home", and posts it under one fixed ID. Messages without a notification payload
 * post nothing, and the token and creation callbacks add no behaviour.
 */
package com.telnonix.myanmartextbook.feature.notification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.telnonix.myanmartextbook.R

/**
 * Notification listener Service
 */
class NotificationService : FirebaseMessagingService() {

    /**
     * The channel ID must match both the registered channel and the builder. Because the
     * notification ID is fixed, a newer message replaces the one still on screen.
     */
    companion object {
        private const val CHANNEL_NAME = "Myanmar Textbook"
        private const val CHANNEL_ID = "myanmar_text_book"
        private const val NOTIFICATION_ID = 102
    }

    override fun onNewToken(token: String) {
    }

    override fun onCreate() {
        super.onCreate()

    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {

        val notification: RemoteMessage.Notification? = remoteMessage.notification

        // Data-only messages return null here and post nothing.
        if (notification != null) {
            val title = notification.title
            val message = notification.body
            // Creating the channel again on each message does not add duplicates, because the
            // system keeps one channel per ID.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                //NotificationChannel is only available on Android O and above
                val importance = NotificationManager.IMPORTANCE_HIGH
                val channel = NotificationChannel(CHANNEL_ID, CHANNEL_NAME, importance)
                channel.description = "Receives notification from Myanmar TextBook"

                channel.enableLights(true)
                channel.enableVibration(true)
                channel.lockscreenVisibility = Notification.VISIBILITY_PRIVATE


                val nm =
                    applicationContext.getSystemService(NOTIFICATION_SERVICE) as NotificationManager

                //create a notification channel

                nm.createNotificationChannel(channel)
            }

            //Creates an Intent for the Activity
            val notifyIntent = Intent(Intent.ACTION_VIEW)
            // The URI scheme is the app's own package name, so the tap reaches an activity whose
            // intent filter declares that scheme with host home.
            notifyIntent.setData(Uri.parse("$packageName://home"))

            // FLAG_ONE_SHOT lets the pending intent fire only once, and reusing NOTIFICATION_ID as
            // the request code ties it to the single notification slot.
            val notifyPendingIntent = PendingIntent.getActivity(
                applicationContext,
                NOTIFICATION_ID,
                notifyIntent,
                PendingIntent.FLAG_ONE_SHOT
            )

            val notificationBuilder = NotificationCompat.Builder(applicationContext, CHANNEL_ID)

            val sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

            notificationBuilder.setContentTitle(title)
            notificationBuilder.setContentText(message)
            notificationBuilder.setSmallIcon(R.mipmap.ic_launcher)
            notificationBuilder.setAutoCancel(true)
            notificationBuilder.setChannelId(CHANNEL_ID)
            notificationBuilder.setSound(sound)
            notificationBuilder.setPriority(NotificationCompat.PRIORITY_HIGH)
            notificationBuilder.build().flags =
                notificationBuilder.build().flags or Notification.FLAG_AUTO_CANCEL
            notificationBuilder.setContentIntent(notifyPendingIntent)

            NotificationManagerCompat.from(applicationContext).notify(
                NOTIFICATION_ID,
                notificationBuilder.build()
            )
        }

    }
}
