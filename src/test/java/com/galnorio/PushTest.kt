/*
 * Drives the Firebase messaging service directly and inspects what it posts through the shadow
 * NotificationManager. A message whose extras carry the gcm notification keys must produce exactly
 * one notification that opens LoadingActivity, whether it arrives through onMessageReceived or
 * through handleIntent. Data-only messages post nothing, and a new token is logged.
 */
package com.galnorio

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.os.Bundle
import com.galnorio.activity.LoadingActivity
import com.galnorio.firebase.MyFirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class PushTest {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * create() runs the service's onCreate, as the system would before delivering messages.
     */
    private val service = Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()
    /**
     * This is a getter, so each read queries the notification manager afresh instead of using a
     * snapshot taken at construction.
     */
    private val posted get() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications

    /**
     * With withNotification true, the gcm.n.e flag and the gcm.notification title and body give
     * the RemoteMessage a notification part; "frame" is plain data and is present either way.
     */
    private fun extras(withNotification: Boolean) = Bundle().apply {
        if (withNotification) {
            putString("gcm.n.e", "1")
            putString("gcm.notification.title", "New frames")
            putString("gcm.notification.body", "Try them now")
        }
        putString("frame", "love")
    }

    private fun assertPostedOneThatOpensLoading() {
        // single() fails when no notification or more than one was posted.
        val notification = posted.single()
        assertEquals("New frames", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals("Try them now", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        assertEquals(app.getString(R.string.default_notification_channel_id), notification.channelId)
        assertEquals(R.drawable.icon_app, notification.smallIcon.resId)
        // The saved Intent is the one the content PendingIntent would launch when the notification
        // is tapped.
        val tap = shadowOf(notification.contentIntent).savedIntent
        assertEquals(LoadingActivity::class.java.name, tap.component!!.className)
    }

    @Test
    fun notificationMessagePostsOneNotificationThatOpensTheApp() {
        service.onMessageReceived(RemoteMessage(extras(true)))
        assertPostedOneThatOpensLoading()
    }

    @Test
    fun handleIntentCopiesTheExtrasIntoAMessage() {
        // handleIntent receives the same keys as intent extras and must reach the same posting
        // path.
        service.handleIntent(Intent().putExtras(extras(true)))
        assertPostedOneThatOpensLoading()
    }

    @Test
    fun dataOnlyMessagesPostNothing() {
        service.onMessageReceived(RemoteMessage(extras(false)))
        // Both entry points run in one test, and neither may post for data-only extras.
        service.handleIntent(Intent().putExtras(extras(false)))
        assertEquals(0, posted.size)
    }

    @Test
    fun newTokenIsLogged() {
        service.onNewToken("token-1")
        // Exactly one entry is allowed under this tag, so the token is logged once and nothing
        // else is written there.
        assertEquals(listOf("Refreshed token: token-1"), ShadowLog.getLogsForTag("MyFirebaseService").map { it.msg })
    }
}
