/*
 * Firebase messaging service that turns incoming messages into one system notification opening
 * LoadingActivity. handleIntent rebuilds each delivered intent into a RemoteMessage from its
 * extras and feeds it to onMessageReceived, which only proceeds when the message has a
 * notification part. sendNotification then builds the pending intent, the notification and, on
 * Android O and later, its channel before posting. Refreshed tokens are logged and passed to
 * sendRegistrationToServer.
 */
package com.galnorio.firebase

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.media.RingtoneManager
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.galnorio.R
import com.galnorio.activity.LoadingActivity

class MyFirebaseMessagingService : FirebaseMessagingService() {
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // Messages with only a data payload produce no notification.
        if (remoteMessage.notification != null) {
            val messageBody: RemoteMessage.Notification? = remoteMessage.notification
            val dataP: Map<String, String> = remoteMessage.data
            sendNotification(messageBody, dataP)
        }
    }

    override fun onDeletedMessages() {
        super.onDeletedMessages()
    }

    override fun onNewToken(token: String) {
        Log.d(TAG, "Refreshed token: $token")
        sendRegistrationToServer(token)
    }

    private fun sendRegistrationToServer(token: String?) { }


    private fun sendNotification(messageBody: RemoteMessage.Notification?, data: Map<String, String>) {
        val intent = Intent(this, LoadingActivity::class.java)
        // Brings back an existing LoadingActivity, clearing activities above it, and delivers the
        // intent to it instead of creating another instance.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        var pendingIntent: PendingIntent? = null
        // Android 12 and later require a mutability flag, so IMMUTABLE is combined with
        // UPDATE_CURRENT; older versions use ONE_SHOT, letting the pending intent fire only once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getActivity(
                this,
                0,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT.or(PendingIntent.FLAG_IMMUTABLE)
            )
        } else {
            pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT)
        }

        val icon = BitmapFactory.decodeResource(this.resources, R.drawable.icon_app)
        // The same channel id is used for the builder and for the channel created below.
        val channelId = getString(R.string.default_notification_channel_id)

        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val notificationBuilder: NotificationCompat.Builder =
            NotificationCompat.Builder(this, channelId)
                .setSmallIcon(R.drawable.icon_app)
                .setLargeIcon(icon)
                .setContentTitle(messageBody?.title)
                .setContentText(messageBody?.body)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent)
                .setDefaults(Notification.DEFAULT_ALL)
                .setLights(Color.RED, 1000, 300)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setStyle(NotificationCompat.BigTextStyle().bigText(messageBody?.body))
                .setStyle(NotificationCompat.BigPictureStyle().bigPicture(icon))

        val notificationManager: NotificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // On Android O and later a notification is shown only on an existing channel; creating a
        // channel that already exists with this id does not change its importance.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                channelId,
                "Channel human readable title",
                NotificationManager.IMPORTANCE_MAX
            )
            channel.lockscreenVisibility = NotificationCompat.VISIBILITY_PUBLIC
            notificationManager.createNotificationChannel(channel)
        }
        // Fixed id 0 means each new notification replaces the previous one instead of adding
        // another.
        notificationManager.notify(0, notificationBuilder.build())
    }

    override fun handleIntent(intent: Intent?) {
        try {
            // Every extra becomes a data entry as a string; a null intent throws here and is
            // caught below, falling back to the default handling, as does any other failure while
            // rebuilding.
            if (intent!!.extras != null) {
                val builder = RemoteMessage.Builder("MyFirebaseMessagingService")
                for (key in intent.extras!!.keySet()) {
                    builder.addData(key, "" + intent.extras!![key])
                }
                onMessageReceived(builder.build())
            } else {
                super.handleIntent(intent)
            }
        } catch (e: Exception) {
            super.handleIntent(intent)
        }
    }

    companion object {
        private const val TAG = "MyFirebaseService"
    }
}
