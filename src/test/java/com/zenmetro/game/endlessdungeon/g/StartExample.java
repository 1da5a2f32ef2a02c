/*
 * A Robolectric test plays the Unity engine's part: it creates the game activity, points the SDK's
 * static URL settings at two local HTTP servers, then calls the bridge methods in turn and prints
 * each result. The settings are static fields, so every later call reads them. After each call
 * that shows UI, the test runs idle() before it inspects dialogs. Activities are started by hand
 * from the intents that earlier calls queued, and both servers are stopped at the end.
 */
package com.zenmetro.game.endlessdungeon.g;

import static com.zenmetro.game.endlessdungeon.g.Host.find;
import static com.zenmetro.game.endlessdungeon.g.Host.idle;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;

import com.RALVONO.GMPProperty;
import com.RALVONO.solution.HttpCall;
import com.RALVONO.solution.Resource;
import com.RALVONO.solution.Unity3D;
import com.RALVONO.solution.push.LocalNotification;
import com.zenmetro.android.sdk.oauth.d.ServiceProvider;
import com.zenmetro.android.sdk.oauth.live.PluginBridgeActivity;
import com.zenmetro.android.sdk.oauth.live.ZenmetroStory;
import com.zenmetro.android.sdk.oauth.live.ZenmetroUnityPlugin;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import server.AnalyticsServer;
import server.OAuthApiServer;

/**
 * The start: Android is Robolectric here, and this does Unity's part. It launches the game's
 * activity, calls each bridge method as the game's C# scripts would, with the URL settings on the
 * stand-ins, and prints what comes back. Run with: mvn -q test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
    /**
     * The answer is joined with string concatenation, so a null answer prints as "null".
     */
    private static void print(String call, Object answer) {
        System.out.println(call + " -> " + answer);
    }

    @Test
    public void start() throws Exception {
        AnalyticsServer platform = new AnalyticsServer();
        OAuthApiServer api = new OAuthApiServer();
        // setup() takes the activity through create, start and resume, so it is live before any
        // bridge call uses it.
        Activity game = Robolectric.buildActivity(ZenmetroUnityPlugin.class).setup().get();

        Unity3D.DelayedInit();
        GMPProperty.AppCertURL = platform.url("/link/cert.asp");
        GMPProperty.AppUVURL = platform.url("/link/uv.asp");
        GMPProperty.AppServiceAgreeURL = platform.url("/service.html");
        GMPProperty.AppPrivacyAgreeURL = platform.url("/privacy.html");
        GMPProperty.PrimaryBannerURL = platform.url("/pb.aspx");
        ServiceProvider.apiUrl = api.url("/");
        print("GetUUIDCode()", Unity3D.GetUUIDCode());
        print("GetGameID()", Unity3D.GetGameID());
        print("GetPlatformID()", Unity3D.GetPlatformID());
        print("GetCountryCode()", Unity3D.GetCountryCode());

        Unity3D.ShowPrimaryBanner("Main");
        idle();
        // The latest shown dialog is read straight after the call, before any other dialog can
        // open.
        Dialog banner = ShadowDialog.getLatestDialog();
        print("ShowPrimaryBanner(Main)", banner.getClass().getSimpleName() + " showing " + banner.isShowing());
        // get(0) takes the first WebView found and throws if the banner has none.
        WebView page = find(banner.getWindow().getDecorView(), WebView.class).get(0);
        // Robolectric's WebView loads nothing, so the client's finish callback is called by hand
        // with the banner URL.
        shadowOf(page).getWebViewClient().onPageFinished(page, GMPProperty.PrimaryBannerURL);
        System.out.println("(the banner page has loaded; the player taps its close button)");
        find(banner.getWindow().getDecorView(), ImageButton.class).get(0).performClick();
        idle();
        // The banner is asked for again after the first one was closed; nothing is printed for
        // this call.
        Unity3D.ShowPrimaryBanner("Main");
        idle();

        Unity3D.ShowUserAgree("Main");
        idle();
        Dialog terms = ShadowDialog.getLatestDialog();
        for (WebView termsPage : find(terms.getWindow().getDecorView(), WebView.class)) {
            print("ShowUserAgree(Main) page", shadowOf(termsPage).getLastLoadedUrl());
        }
        System.out.println("(the player taps Accept)");
        // get(1) takes the second Button in the view tree; the test counts on that being Accept.
        find(terms.getWindow().getDecorView(), Button.class).get(1).performClick();
        idle();

        Unity3D.SendAnayticsCert();
        // Blocks until the server records a hit or 10 seconds pass; a timeout returns null, which
        // is ignored.
        platform.hits.poll(10, TimeUnit.SECONDS);
        Unity3D.SendAnayticsUV("u1");
        platform.hits.poll(10, TimeUnit.SECONDS);

        Unity3D.SendLocalNotification(3, 60, "<b>Hi</b>");
        AlarmManager alarms = (AlarmManager) game.getSystemService(Context.ALARM_SERVICE);
        // Throws if no alarm was scheduled, because the next alarm is then null.
        print("SendLocalNotification(3, 60, <b>Hi</b>) alarm at", shadowOf(alarms).getNextScheduledAlarm().triggerAtTime);
        Unity3D.ClearAllLocalNotification();
        print("ClearAllLocalNotification() alarms left", shadowOf(alarms).getScheduledAlarms().size());

        Unity3D.ShareMessage("hello");
        // getNextStartedActivity removes the intent from the queue, so the share intent is gone
        // before initStory's intent is read below.
        print("ShareMessage(hello)", shadowOf(game).getNextStartedActivity());
        Unity3D.SendPushNotification("hello");
        NotificationManager notifications = (NotificationManager) game.getSystemService(Context.NOTIFICATION_SERVICE);
        // Looks up the notification posted with id 0.
        print("SendPushNotification(hello)", shadowOf(shadowOf(notifications).getNotification(0)).getContentText());

        // The hit this request adds to platform.hits is never polled.
        HttpCall.Send(platform.url("/link/uv.asp"), "a=1&b=2", "POST");
        Resource resource = Resource.InitInstance(game);
        print("Resource.getString(gameId)", resource.getString("gameId"));
        print("Resource.getDrawableAsset(gmp_icon)", resource.getDrawableAsset("gmp_icon"));
        print("Resource.GetAppName", Resource.GetAppName(game));
        // The device's part: the game's task is the one on top.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = game.getComponentName();
        // Robolectric reports no running tasks unless they are set, so a task with the game on top
        // is added before the foreground check.
        shadowOf((ActivityManager) game.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Arrays.asList(task));
        print("LocalNotification.IsForeground", LocalNotification.IsForeground(game));

        ZenmetroUnityPlugin.initStory(game, "cafe1", "kr", "ko", "ko", "Hero", "StoryObj");
        // The system's part: it starts each activity that is asked for.
        Activity bridge = Robolectric.buildActivity(PluginBridgeActivity.class,
                shadowOf(game).getNextStartedActivity()).setup().get();
        // The bridge's intent for a result is kept so that the story's result can be routed back
        // to it.
        ShadowActivity.IntentForResult storyIntent = shadowOf(bridge).getNextStartedActivityForResult();
        Activity story = Robolectric.buildActivity(ZenmetroStory.class, storyIntent.intent).setup().get();
        print("initStory(cafe1) loads", shadowOf((WebView) story.findViewById(com.zenmetro.android.sdk.oauth.R.id.webview))
                .getLastLoadedUrl());
        System.out.println("(the player taps the story's close button)");
        story.findViewById(com.zenmetro.android.sdk.oauth.R.id.iv_close).performClick();
        // Hands the story's result code and data to the bridge, as the system would after the
        // story finishes.
        shadowOf(bridge).receiveResult(storyIntent.intent, shadowOf(story).getResultCode(), shadowOf(story).getResultIntent());

        // stop(1) waits up to one second for exchanges still in progress.
        platform.stop();
        api.stop();
    }
}
