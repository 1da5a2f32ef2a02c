/*
 * Drives the story screen end to end under Robolectric. The game activity calls initStory, which
 * starts PluginBridgeActivity, which in turn starts ZenmetroStory for a result. The tests then
 * exercise the story's WebView page, its JavaScript object App, its web clients, and its image
 * chooser and upload against a local OAuthApiServer. Tests that close the story check the ending
 * through storyEnds, which hands the result back to the bridge and expects exactly one
 * UnitySendMessage to the game object. Work posted to the main thread runs only when a test calls
 * idle or until. FailingStorage can make the public picture folder unusable, and MediaScanner
 * answers the media call that a camera photo needs.
 */
package com.zenmetro.android.sdk.oauth.live;

import static com.zenmetro.game.endlessdungeon.g.Host.idle;
import static com.zenmetro.game.endlessdungeon.g.Host.sent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zenmetro.android.sdk.oauth.R;
import com.zenmetro.android.sdk.oauth.common.Endpoint;
import com.zenmetro.android.sdk.oauth.common.ErrorCode;
import com.zenmetro.android.sdk.oauth.d.ServiceProvider;
import com.zenmetro.android.sdk.oauth.dialog.OneButtonDialog;
import com.zenmetro.android.sdk.oauth.model.OAuthResponse;
import com.zenmetro.android.sdk.oauth.dialog.TwoButtonDialog;
import com.zenmetro.android.sdk.oauth.web.WebViewBridge;
import com.zenmetro.game.endlessdungeon.g.Host;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.OAuthApiServer;

/** The story screen, opened from the game's activity as initStory opens it. */
@RunWith(RobolectricTestRunner.class)
public class ZenmetroStoryTest {
    /**
     * The result the story returns whenever the user closes it, built from the cancel code's
     * description.
     */
    private static final String CLOSED = "{\"errorCode\":\"user_cancelled_story\",\"errorMessage\":\""
            + ErrorCode.user_cancelled_story.getDescription() + "\"}";

    private final Application app = RuntimeEnvironment.getApplication();
    private PluginBridgeActivity bridge;
    /**
     * Kept so storyEnds can hand the result back against the same request.
     */
    private Intent storyIntent;
    private ZenmetroStory story;
    private WebView page;
    private OAuthApiServer server;

    @Before
    public void newProcess() throws Exception {
        Host.newProcess();
        server = new OAuthApiServer();
        ServiceProvider.apiUrl = server.url("/");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Follows the real chain of launches: initStory starts the bridge from the game activity, the
     * bridge starts the story for a result with request code ZENMETRO_STORY, and the story is then
     * built from that very intent.
     */
    private void openStory(String cafeAliasID) {
        Activity game = Robolectric.buildActivity(ZenmetroUnityPlugin.class).setup().get();
        ZenmetroUnityPlugin.initStory(game, cafeAliasID, "kr", "ko", "ko", "Hero", "StoryObj");
        // The bridge's intent is the next one the application saw started.
        bridge = Robolectric.buildActivity(PluginBridgeActivity.class, shadowOf(app).getNextStartedActivity())
                .setup().get();
        ShadowActivity.IntentForResult started = shadowOf(bridge).getNextStartedActivityForResult();
        assertEquals(BaseActivity.ZENMETRO_STORY, started.requestCode);
        storyIntent = started.intent;
        story = Robolectric.buildActivity(ZenmetroStory.class, storyIntent).setup().get();
        page = story.findViewById(R.id.webview);
    }

    /** Hands the story's result to the bridge, as the system does once the story finishes. */
    private void storyEnds(String resultJson) {
        // Every ending here reports RESULT_CANCELED with the JSON in the "result" extra, even the
        // page's own close.
        assertTrue(story.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(story).getResultCode());
        Intent result = shadowOf(story).getResultIntent();
        assertEquals(resultJson, result.getStringExtra("result"));
        // Robolectric does not deliver results on its own, so the test passes the story's code and
        // intent to the bridge.
        shadowOf(bridge).receiveResult(storyIntent, shadowOf(story).getResultCode(), result);
        // Host.sent reads the UnityPlayer log, so exactly one message, to StoryObj's
        // InitStoryCallBack, must have gone to the game.
        assertEquals(Arrays.asList("UnitySendMessage StoryObj.InitStoryCallBack(" + resultJson + ")"), sent());
        assertTrue(bridge.isFinishing());
    }

    private WebViewBridge app() {
        // The object the story exposes to page scripts under the name App.
        return (WebViewBridge) shadowOf(page).getJavascriptInterface("App");
    }

    @Test
    public void storyLoadsItsPageAndTheCloseButtonEndsIt() {
        openStory("cafe1");
        // The path kr/ko/cafe1 and the nickname Hero come from initStory's arguments, while os=a
        // and version=35 are fixed.
        assertEquals(Endpoint.STORY_LIVE.getUrl() + "kr/ko/cafe1/inweb/init?os=a&game_nickname=Hero&lang=ko&version=35",
                shadowOf(page).getLastLoadedUrl());
        story.findViewById(R.id.iv_close).performClick();
        storyEnds(CLOSED);
    }

    @Test
    public void backWithoutHistoryEndsTheStory() {
        openStory("cafe1");
        // With history, back goes one page back and the story stays open; only without history
        // does it close.
        shadowOf(page).setCanGoBack(true);
        story.onBackPressed();
        assertEquals(1, shadowOf(page).getGoBackInvocations());
        shadowOf(page).setCanGoBack(false);
        story.onBackPressed();
        storyEnds(CLOSED);
    }

    @Test
    public void missingAliasEndsAtOnce() {
        // An empty alias ends the story during setup, before the page is used.
        openStory("");
        storyEnds("{\"errorCode\":\"require_story_cafe_alias_id\",\"errorMessage\":\""
                + ErrorCode.require_story_cafe_alias_id.getDescription() + "\"}");
    }

    @Test
    public void pageBridgeCopiesOpensAlertsConfirmsAndCloses() {
        openStory("cafe1");
        // Each bridge call is followed by idle so that work it posts to the main thread has run
        // before the check.
        app().copyToClipboard("x");
        idle();
        assertEquals("x", ZenmetroOAuthLibrary.getInstance().getClipboardString());

        app().loadUrl("https://example.com/x");
        idle();
        Intent view = shadowOf(story).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.com/x", view.getDataString());

        app().showAlert("T", "m");
        idle();
        Dialog alert = ShadowDialog.getLatestDialog();
        assertTrue(alert instanceof OneButtonDialog && alert.isShowing());
        // The alert body joins message and title as "m [ T ] ", trailing space included.
        assertEquals("m [ T ] ", text(alert, R.id.tv_body));
        assertEquals("OK", text(alert, R.id.btn_ok));
        alert.findViewById(R.id.btn_ok).performClick();

        // OK loads javascript:cb(true) into the page, and cancel on a second confirm loads
        // javascript:cb(false).
        app().showConfirm("m", "cb");
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        idle();
        assertEquals("javascript:cb(true)", shadowOf(page).getLastLoadedUrl());
        app().showConfirm("m", "cb");
        idle();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm instanceof TwoButtonDialog);
        confirm.findViewById(R.id.btn_cancel).performClick();
        idle();
        assertEquals("javascript:cb(false)", shadowOf(page).getLastLoadedUrl());

        app().webviewClose();
        idle();
        storyEnds(CLOSED);
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void linksStayInThePageUnlessNotHttpAndLoadErrorsAlert() {
        openStory("cafe1");
        // http and https links return false so the WebView loads them itself, while other schemes
        // return true and go to another app as ACTION_VIEW.
        assertEquals(false, shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://example.com/next"));
        assertEquals(true, shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "market://details?id=x"));
        assertEquals("market://details?id=x", shadowOf(story).getNextStartedActivity().getDataString());

        // Error code -2 is a failed host lookup, and the load error shows the server-unavailable
        // text in a dialog.
        shadowOf(page).getWebViewClient().onReceivedError(page, -2, "host lookup", "https://example.com/next");
        assertEquals(app.getString(R.string.text_server_disable), text(ShadowDialog.getLatestDialog(), R.id.tv_body));
    }

    /** Picks an image of 1280 by 1280 through the chooser that the page opened. */
    private void pickImage() throws Exception {
        ShadowActivity.IntentForResult chooser = shadowOf(story).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        // A real 1280 by 1280 PNG gives the upload real pixels to scale.
        File image = writeImage(File.createTempFile("picked", ".png"));
        // A picked file comes back as the result's data Uri.
        shadowOf(story).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
    }

    private static File writeImage(File image) throws Exception {
        FileOutputStream out = new FileOutputStream(image);
        // PNG is lossless, so the quality of 100 has no effect.
        Bitmap.createBitmap(1280, 1280, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return image;
    }

    /** Runs the main thread until the upload's answer has arrived, for at most ten seconds. */
    private static void until(BooleanSupplier arrived) throws InterruptedException {
        // Unlike Host.await, this returns quietly on timeout and leaves the caller's assertions to
        // report it.
        long end = System.currentTimeMillis() + 10000;
        while (!arrived.getAsBoolean() && System.currentTimeMillis() < end) {
            idle();
            // The pause gives the upload's background thread time between idles.
            Thread.sleep(20);
        }
    }

    @Test
    public void pickedImageIsScaledUploadedAndHandedToThePage() throws Exception {
        openStory("cafe1");
        app().openFileChooseForKitkat("cb", "csrf", "fpau");
        idle();
        // Permission is granted only after the chooser call, and the test then answers the request
        // with code 10 itself, since Robolectric does not deliver it.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        story.onRequestPermissionsResult(10, new String[] {Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[] {PackageManager.PERMISSION_GRANTED});
        pickImage();
        assertUploaded();
    }

    /** The page's callback got the stand-in's answer, for a 320 by 320 image. */
    private void assertUploaded() throws Exception {
        // String.valueOf turns a null URL into "null", which just fails the prefix check.
        until(() -> String.valueOf(shadowOf(page).getLastLoadedUrl()).startsWith("javascript:cb("));
        String answer = String.valueOf(shadowOf(page).getLastLoadedUrl());
        assertTrue(answer, answer.startsWith("javascript:cb("));
        // Stripping javascript:cb( and the closing parenthesis leaves the JSON.
        OAuthResponse response = new Gson().fromJson(answer.substring("javascript:cb(".length(), answer.length() - 1),
                OAuthResponse.class);
        assertEquals("image/*", response.result.cafeUploadMimeType);
        BufferedImage uploaded = ImageIO.read(new File(server.storage, response.result.cafeUploadPathFileName));
        // The 1280 by 1280 pick is stored at 320 by 320, a quarter on each side.
        assertEquals(320, uploaded.getWidth());
        assertEquals(320, uploaded.getHeight());
    }

    /** Robolectric's external storage, whose public folders can be made unable to hold a file. */
    @Implements(Environment.class)
    public static class FailingStorage extends ShadowEnvironment {
        /**
         * Static, so the shadow sees it, and set before openStory so the first chooser already
         * meets unusable storage.
         */
        static boolean failing;

        @Implementation
        protected static File getExternalStoragePublicDirectory(String type) {
            // A folder under /dev/null cannot be created, so no photo file can be made there.
            return failing ? new File("/dev/null", type) : ShadowEnvironment.getExternalStoragePublicDirectory(type);
        }
    }

    @Test
    @Config(shadows = FailingStorage.class)
    public void cameraPhotoIsUploadedAndTheChooserLeavesOutACameraWithoutAFile() throws Exception {
        // Granted up front so the chooser opens without a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Registers one camera app for ACTION_IMAGE_CAPTURE so the story finds a camera to offer.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera";
        camera.activityInfo.name = "camera.Capture";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        // Registered under the media authority so the media call after the photo has a provider to
        // answer it.
        Robolectric.buildContentProvider(MediaScanner.class).create(MediaStore.AUTHORITY);
        FailingStorage.failing = true;
        openStory("cafe1");

        // No file for the photo: the chooser opens without the camera.
        app().openFileChooseForKitkat("cb", "csrf", "fpau");
        idle();
        // Without a photo file, the chooser still opens with an intent to pick from.
        assertNotNull(shadowOf(story).getNextStartedActivityForResult().intent.getParcelableExtra(Intent.EXTRA_INTENT));

        FailingStorage.failing = false;
        app().openFileChooseForKitkat("cb", "csrf", "fpau");
        idle();
        ShadowActivity.IntentForResult chooser = shadowOf(story).getNextStartedActivityForResult();
        // With storage working, the chooser's main intent is the camera's, carrying the output Uri
        // that the photo must be written to.
        Uri photo = ((Intent) chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The camera writes to the file it was given and answers without a data Uri.
        writeImage(new File(photo.getPath()));
        // The result has no data Uri, so the upload has to use the file the story created.
        shadowOf(story).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent());
        assertUploaded();
    }

    /** The media scanner, as far as a camera's output needs it: the photo's file Uri stays as it is. */
    public static class MediaScanner extends ContentProvider {
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            // Answers with a file Uri for the path given as arg, so the photo's path comes back
            // unchanged.
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * The remaining methods only satisfy ContentProvider, since nothing here queries, inserts,
         * updates or deletes.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void failedUploadShowsTheError() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // The host never resolves, so the upload fails as network_unavailable.
        ServiceProvider.apiUrl = "http://no-such-host.invalid/";
        openStory("cafe1");
        app().openFileChooseForKitkat("cb", "csrf", "fpau");
        idle();
        pickImage();

        // The failure arrives from the upload, so the test waits for a dialog to appear.
        until(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals(ErrorCode.network_unavailable.getMessage(), text(ShadowDialog.getLatestDialog(), R.id.tv_body));
    }

    @Test
    public void fileInputHandsThePickedUriToThePage() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        openStory("cafe1");
        // An array holder lets the anonymous callback store each answer.
        final Uri[][] picked = new Uri[1][];
        ValueCallback<Uri[]> callback = new ValueCallback<Uri[]>() {
            @Override
            public void onReceiveValue(Uri[] value) {
                picked[0] = value;
            }
        };
        WebChromeClient chrome = shadowOf(page).getWebChromeClient();
        // Null file chooser params are accepted on this path.
        chrome.onShowFileChooser(page, callback, null);
        ShadowActivity.IntentForResult chooser = shadowOf(story).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        Uri image = Uri.parse("content://media/external/images/media/7");
        // An OK result hands the picked Uri to the page's callback as a one-element array.
        shadowOf(story).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(image));
        assertEquals(Arrays.asList(image), Arrays.asList(picked[0]));

        chrome.onShowFileChooser(page, callback, null);
        chooser = shadowOf(story).getNextStartedActivityForResult();
        // A cancel answers the callback with null, replacing the earlier pick.
        shadowOf(story).receiveResult(chooser.intent, Activity.RESULT_CANCELED, null);
        assertNull(picked[0]);
    }

    @Test
    public void deniedStorageShowsTheWarning() {
        openStory("cafe1");
        // Storage permission was never granted, so showing the chooser asks for it first.
        shadowOf(page).getWebChromeClient().onShowFileChooser(page, null, null);
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(story).getLastRequestedPermission().requestedPermissions[0]);
        // A denial with the same request code 10 shows the storage warning as a toast.
        story.onRequestPermissionsResult(10, new String[] {Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals(app.getString(R.string.text_warn_storage_permission), ShadowToast.getTextOfLatestToast());
    }
}
