/*
 * Robolectric tests that drive the game's calls into Unity3D the way the game's activity would,
 * then check what reached the views, the system services, a local AnalyticsServer and the messages
 * sent back to Unity. Before each test, startGame calls Host.newProcess, sets up
 * ZenmetroUnityPlugin, runs DelayedInit and points both analytics URLs at a fresh server, and
 * stopServer stops that server afterward. The banner and terms tests find views inside the shown
 * dialog and fire the WebView client events by hand, because Robolectric loads no pages.
 */
package com.RALVONO.solution;

import static com.zenmetro.game.endlessdungeon.g.Host.find;
import static com.zenmetro.game.endlessdungeon.g.Host.idle;
import static com.zenmetro.game.endlessdungeon.g.Host.sent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;

import com.RALVONO.GMPProperty;
import com.RALVONO.solution.dialog.AgreePrivacyDialog;
import com.RALVONO.solution.dialog.BannerWebView;
import com.RALVONO.solution.dialog.PrimaryBanner;
import com.RALVONO.solution.push.LocalNotification;
import com.RALVONO.solution.push.NotiIDDBHelper;
import com.zenmetro.android.sdk.oauth.live.ZenmetroUnityPlugin;
import com.zenmetro.game.endlessdungeon.g.Host;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import server.AnalyticsServer;

/** The GMP Solution's Unity3D calls, made as the game makes them once its activity runs. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Unity3DTest.PostingWebView.class)
public class Unity3DTest {
    /** Keeps what a WebView posts, which Robolectric's WebView drops. */
    @Implements(WebView.class)
    public static class PostingWebView extends ShadowWebView {
        /**
         * Set by the last postUrl call on this WebView, and null until the page posts.
         */
        String postedUrl;
        String postedData;

        @Implementation
        protected void postUrl(String url, byte[] postData) {
            postedUrl = url;
            // Decodes with the platform default charset, the same charset that getBytes in
            // BannerWebView encodes with.
            postedData = new String(postData);
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private AnalyticsServer server;

    @Before
    public void startGame() throws Exception {
        Host.newProcess();
        Robolectric.buildActivity(ZenmetroUnityPlugin.class).setup();
        Unity3D.DelayedInit();
        server = new AnalyticsServer();
        // Set after DelayedInit, so these server URLs are the ones in place when a test sends a
        // hit.
        GMPProperty.AppCertURL = server.url("/link/cert.asp");
        GMPProperty.AppUVURL = server.url("/link/uv.asp");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void delayedInitLoadsTheSettingsAndOneUuid() {
        // The country is expected to be the default locale's country in lower case.
        assertEquals("2087", Unity3D.GetGameID());
        assertEquals("0501", Unity3D.GetPlatformID());
        assertEquals("1.0.3", GMPProperty.gameVersion);
        assertEquals(Locale.getDefault().getCountry().toLowerCase(), Unity3D.GetCountryCode());
        String uuid = Unity3D.GetUUIDCode();
        // Throws and fails the test if the id is not a valid UUID.
        UUID.fromString(uuid);

        // A second init must keep the stored id rather than make a new one.
        Unity3D.DelayedInit();
        assertEquals(uuid, Unity3D.GetUUIDCode());
    }

    /**
     * Set by showBanner for the test that called it.
     */
    private Dialog banner;
    private BannerWebView page;

    /** Shows the banner and gives what its page posted. */
    private PostingWebView showBanner() {
        Unity3D.ShowPrimaryBanner("Main");
        idle();
        banner = ShadowDialog.getLatestDialog();
        // The latest dialog after idle must be a PrimaryBanner that is showing.
        assertTrue(banner instanceof PrimaryBanner && banner.isShowing());
        page = find(banner.getWindow().getDecorView(), BannerWebView.class).get(0);
        // The shadow holds what BannerWebView posted, because the Config annotation installs
        // PostingWebView for every WebView.
        return Shadow.extract(page);
    }

    @Test
    public void bannerPostsItsParametersShowsWhenLoadedAndClosesOncePerDay() {
        PostingWebView post = showBanner();
        assertEquals(GMPProperty.PrimaryBannerURL, post.postedUrl);
        // The body is query-style pairs with a trailing &, for example
        // g=2087&u=<uuid>&p=0501&c=us&v=1.0.3& under a US default locale.
        assertEquals("g=2087&u=" + Unity3D.GetUUIDCode() + "&p=0501&c=" + Unity3D.GetCountryCode()
                + "&v=1.0.3&", post.postedData);
        View frame = (View) page.getParent();
        // The frame stays invisible until the page reports a finished load.
        assertEquals(View.INVISIBLE, frame.getVisibility());

        // Robolectric never finishes a load, so the test calls onPageFinished itself; no error
        // came before it, so the load counts as a success.
        post.getWebViewClient().onPageFinished(page, post.postedUrl);
        assertEquals(View.VISIBLE, frame.getVisibility());
        // The close button is the only ImageButton in the frame.
        find(frame, ImageButton.class).get(0).performClick();
        idle();
        assertFalse(banner.isShowing());
        // Closing sends exactly one message, to the Main object.
        assertEquals(Arrays.asList("UnitySendMessage Main.onPrimaryBannerClosed()"), sent());

        Unity3D.ShowPrimaryBanner("Main");
        idle();
        // A second show on the same day sends NoMoreToday as the second message.
        assertEquals("UnitySendMessage Main.onPrimaryBannerNoMoreToday()", sent().get(1));
    }

    @Test
    public void bannerThatFailsToLoadReportsNoAd() {
        PostingWebView post = showBanner();
        // An error reported before onPageFinished makes the load count as failed, which closes the
        // dialog and sends NoAd rather than Closed.
        post.getWebViewClient().onReceivedError(page, -2, "host lookup", post.postedUrl);
        post.getWebViewClient().onPageFinished(page, post.postedUrl);
        idle();
        assertFalse(banner.isShowing());
        assertEquals(Arrays.asList("UnitySendMessage Main.onPrimaryBannerNoAd()"), sent());
    }

    @Test
    public void termsShowBothPagesAndOnlyAcceptIsReported() {
        Unity3D.ShowUserAgree("Main");
        idle();
        Dialog terms = ShadowDialog.getLatestDialog();
        assertTrue(terms instanceof AgreePrivacyDialog && terms.isShowing());
        List<String> pages = new ArrayList<>();
        for (WebView page : find(terms.getWindow().getDecorView(), WebView.class)) {
            // Robolectric records the URL each WebView was asked to load; the pages come in layout
            // order, with the service terms first.
            pages.add(shadowOf(page).getLastLoadedUrl());
        }
        assertEquals(Arrays.asList(GMPProperty.AppServiceAgreeURL, GMPProperty.AppPrivacyAgreeURL), pages);

        button(terms, "Decline").performClick();
        idle();
        assertFalse(terms.isShowing());
        // Decline only dismisses, and no message reaches Unity.
        assertTrue(sent().isEmpty());

        Unity3D.ShowUserAgree("Main");
        idle();
        button(terms, "Accept").performClick();
        idle();
        assertFalse(terms.isShowing());
        // Accept dismisses the dialog and sends Agree to the object named in ShowUserAgree.
        assertEquals(Arrays.asList("UnitySendMessage Main.Agree()"), sent());
    }

    private static Button button(Dialog dialog, String text) {
        for (Button button : find(dialog.getWindow().getDecorView(), Button.class)) {
            if (text.contentEquals(button.getText())) {
                return button;
            }
        }
        // Fails the test with the text it looked for, instead of returning null.
        throw new AssertionError("no button " + text);
    }

    @Test
    public void certHitCarriesTheLoadedValues() throws Exception {
        Unity3D.SendAnayticsCert();
        // The hit is a GET with the values in the order gameid, ver, device_id, plat, country;
        // poll waits up to ten seconds and gives null if nothing arrives, which fails the
        // comparison.
        assertEquals("GET /link/cert.asp?gameid=2087&ver=1.0.3&device_id=" + Unity3D.GetUUIDCode()
                + "&plat=0501&country=" + Unity3D.GetCountryCode(), server.hits.poll(10, TimeUnit.SECONDS));
    }

    @Test
    public void uvHitCarriesTheUser() throws Exception {
        Unity3D.SendAnayticsUV("u1");
        // The user id sits between ver and device_id.
        assertEquals("GET /link/uv.asp?gameid=2087&ver=1.0.3&userid=u1&device_id=" + Unity3D.GetUUIDCode()
                + "&plat=0501&country=" + Unity3D.GetCountryCode(), server.hits.poll(10, TimeUnit.SECONDS));
    }

    @Test
    public void localNotificationIsScheduledThenPostedByTheReceiver() throws Exception {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        long now = System.currentTimeMillis();
        // The same id 3 is sent twice, to check that a repeat replaces the alarm instead of adding
        // a second one.
        Unity3D.SendLocalNotification(3, 60, "<b>Hi</b>");
        Unity3D.SendLocalNotification(3, 60, "<b>Hi</b>");
        assertEquals(1, alarms.getScheduledAlarms().size());
        // For the id 3, the recorded row and the notification both use 1003.
        assertEquals(Arrays.asList(1003), recordedIds());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        // Expected 60 seconds after now, with two seconds of slack for the time the calls took.
        assertEquals(now + 60000, alarm.triggerAtTime, 2000);

        // Firing the alarm's PendingIntent is expected to post notification 1003 and remove its
        // row.
        alarm.operation.send();
        idle();
        Notification posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(1003);
        assertEquals("Endless Dungeon", shadowOf(posted).getContentTitle().toString());
        // The HTML tags are expected to be gone from the text shown.
        assertEquals("Hi", shadowOf(posted).getContentText().toString());
        assertTrue(recordedIds().isEmpty());
    }

    @Test
    public void clearAllCancelsEveryRecordedAlarm() {
        Unity3D.SendLocalNotification(1, 60, "one");
        Unity3D.SendLocalNotification(2, 60, "two");
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        assertEquals(2, alarms.getScheduledAlarms().size());

        // Every recorded alarm is expected to be cancelled and the table emptied.
        Unity3D.ClearAllLocalNotification();
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        assertTrue(recordedIds().isEmpty());
    }

    private List<Integer> recordedIds() {
        List<Integer> ids = new ArrayList<>();
        NotiIDDBHelper helper = new NotiIDDBHelper(app);
        // Opens its own helper on the same NotiID.db that the code under test writes.
        Cursor cursor = helper.getReadableDatabase().rawQuery("SELECT id FROM NotiID", null);
        while (cursor.moveToNext()) {
            ids.add(cursor.getInt(0));
        }
        cursor.close();
        helper.close();
        return ids;
    }

    @Test
    public void shareStartsAChooserForPlainText() {
        Unity3D.ShareMessage("hello");
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser is titled Share and wraps an ACTION_SEND intent that carries the plain text.
        assertEquals("Share", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("hello", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void pushNotificationIsPostedWithTheGameIcon() {
        Unity3D.SendPushNotification("hello");
        // The push notification is expected under id 0.
        Notification posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(0);
        assertEquals("Endless Dungeon", shadowOf(posted).getContentTitle().toString());
        assertEquals("hello", shadowOf(posted).getContentText().toString());
        assertEquals(com.RALVONO.solution.R.drawable.gmp_icon, posted.getSmallIcon().getResId());
    }

    @Test
    public void httpCallSendsTheParametersAsFormOrQuery() throws Exception {
        // POST is expected to send the parameters as the request body, and GET to append them to
        // the URL after a ?.
        HttpCall.Send(server.url("/link/uv.asp"), "a=1&b=2", "POST");
        assertEquals("POST /link/uv.asp a=1&b=2", server.hits.poll(10, TimeUnit.SECONDS));
        HttpCall.Send(server.url("/ping"), "q=1&page=2", "GET");
        assertEquals("GET /ping?q=1&page=2", server.hits.poll(10, TimeUnit.SECONDS));
    }

    @Test
    public void resourcesAreLookedUpByName() {
        Resource resource = Resource.InitInstance(app);
        assertEquals("2087", resource.getString("gameId"));
        // A missing name gives the default when one is passed, and null otherwise.
        assertEquals("d", resource.getString("nope", "d"));
        assertNull(resource.getString("nope"));
        assertNotNull(resource.getDrawableAsset("gmp_icon"));
        assertNotNull(resource.getBitmapAsset("banner.png"));
        assertEquals("Endless Dungeon", Resource.GetAppName(app));
    }

    @Test
    public void foregroundIsTheTopTasksPackage() {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app.getPackageName(), ZenmetroUnityPlugin.class.getName());
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Arrays.asList(task));
        // The app counts as foreground when the top task's activity is in this app's package,
        // whatever its class.
        assertTrue(LocalNotification.IsForeground(app));

        task.topActivity = new ComponentName("com.other.app", "com.other.app.Main");
        assertFalse(LocalNotification.IsForeground(app));
    }
}
