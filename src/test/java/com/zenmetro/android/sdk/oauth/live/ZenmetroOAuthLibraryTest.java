/*
 * Drives the SDK's singleton ZenmetroOAuthLibrary under Robolectric against a local
 * OAuthApiServer, checking its settings, its four token calls and its upload. Each test starts
 * from Host.newProcess and a fresh initialize, then points ServiceProvider.apiUrl at that server.
 * Tests that need a fixed reply swap the URL for a server built by answering, and stopServers
 * stops every server afterwards. Results reach the test through one listener that queues success
 * as the response's Gson JSON and failure as "code: message". Answers that come back later are
 * read with Host.await, and answers already there when the call returns are read with poll.
 */
package com.zenmetro.android.sdk.oauth.live;

import static com.zenmetro.game.endlessdungeon.g.Host.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.zenmetro.android.sdk.oauth.common.ErrorCode;
import com.zenmetro.android.sdk.oauth.d.ServiceProvider;
import com.zenmetro.android.sdk.oauth.model.OAuthResponse;
import com.zenmetro.game.endlessdungeon.g.Host;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.OAuthApiServer;
import server.StandInServer;

/** The SDK's settings and API calls, through its singleton, against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ZenmetroOAuthLibraryTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The same singleton serves every test, so its settings would carry over if Host.newProcess
     * did not uninitialize it first.
     */
    private final ZenmetroOAuthLibrary library = ZenmetroOAuthLibrary.getInstance();
    /**
     * Each listener callback adds one entry, and await polls it while idling the main looper, so
     * answers delivered through the main thread still arrive.
     */
    private final BlockingQueue<String> answers = new LinkedBlockingQueue<>();
    private final ZenmetroOAuthLibrary.OAuthListener listener = new ZenmetroOAuthLibrary.OAuthListener() {
        @Override
        public void onAuthResponseSuccess(OAuthResponse oAuthResponse) {
            answers.add(new Gson().toJson(oAuthResponse));
        }

        @Override
        public void onAuthResponseFail(String error, String error_message) {
            // The "code: message" form matches the strings the assertions build from ErrorCode.
            answers.add(error + ": " + error_message);
        }
    };
    private OAuthApiServer server;
    /**
     * Servers made by answering, kept so stopServers stops them together with the main server.
     */
    private final List<StandInServer> answering = new ArrayList<>();

    @Before
    public void initialize() throws Exception {
        Host.newProcess();
        library.initialize(app, "cid", "kr", "ko", "LANDSCAPE");
        server = new OAuthApiServer();
        // This must follow the server's creation, and the next @Before restores it after a test
        // points apiUrl elsewhere.
        ServiceProvider.apiUrl = server.url("/");
    }

    @After
    public void stopServers() {
        server.stop();
        for (StandInServer other : answering) {
            other.stop();
        }
    }

    @Test
    public void tokenCallsAnswerWithTheStandInsToken() throws Exception {
        // The server answers each token call with status ok and the token that was sent, so each
        // expected JSON names its own token.
        library.logout("tok", listener);
        assertEquals("{\"status\":\"ok\",\"access_token\":\"tok\"}", await(answers));
        library.tokenCheck("pw", "q1", listener);
        assertEquals("{\"status\":\"ok\",\"access_token\":\"q1\"}", await(answers));
        library.userInfo("pw", "q2", listener);
        assertEquals("{\"status\":\"ok\",\"access_token\":\"q2\"}", await(answers));
        library.transferComplete("tok2", "7", "code", listener);
        assertEquals("{\"status\":\"ok\",\"access_token\":\"tok2\"}", await(answers));
    }

    @Test
    public void blankTokensFailAtOnceAndErrorAnswersFail() throws Exception {
        // Blank, whitespace-only and null tokens fail before any request: poll, not await, finds
        // the answer already queued when the call returns.
        String invalidToken = "invalid_token: " + ErrorCode.invalid_token.getMessage();
        library.logout("", listener);
        assertEquals(invalidToken, answers.poll());
        library.tokenCheck("pw", " ", listener);
        assertEquals(invalidToken, answers.poll());
        library.userInfo("pw", null, listener);
        assertEquals(invalidToken, answers.poll());

        // An empty transfer code is not caught up front, and its failure comes back later, so this
        // one needs await.
        library.transferComplete("tok", "7", "", listener);
        assertEquals("invalid_request: transfer_code is required", await(answers));
    }

    @Test
    public void failuresMapToTheSdksCodes() throws Exception {
        // An error body with a known code yields that code's description rather than its message.
        ServiceProvider.apiUrl = answering("{\"error\":\"invalid_token\"}");
        library.logout("tok", listener);
        assertEquals("invalid_token: " + ErrorCode.invalid_token.getDescription(), await(answers));
        // An unknown code with a blank description keeps the code name but takes
        // unexpected_error's message.
        ServiceProvider.apiUrl = answering("{\"error\":\"no_such_code\",\"error_description\":\" \"}");
        library.logout("tok", listener);
        assertEquals("no_such_code: " + ErrorCode.unexpected_error.getMessage(), await(answers));
        // A 200 answer that is not JSON maps to invalid_request.
        ServiceProvider.apiUrl = answering("not json");
        library.logout("tok", listener);
        assertEquals("invalid_request: " + ErrorCode.invalid_request.getMessage(), await(answers));

        // The .invalid top-level domain never resolves, so the request fails before reaching any
        // server.
        ServiceProvider.apiUrl = "http://no-such-host.invalid/";
        library.logout("tok", listener);
        assertEquals("network_unavailable: " + ErrorCode.network_unavailable.getMessage(), await(answers));

        // A 401 status gives unexpected_error for all four calls even though the body names
        // invalid_token, so the status outweighs the body.
        ServiceProvider.apiUrl = answering(401, "{\"error\":\"invalid_token\"}");
        String unexpected = "unexpected_error: " + ErrorCode.unexpected_error.getMessage();
        library.logout("tok", listener);
        assertEquals(unexpected, await(answers));
        library.tokenCheck("pw", "q1", listener);
        assertEquals(unexpected, await(answers));
        library.userInfo("pw", "q2", listener);
        assertEquals(unexpected, await(answers));
        library.transferComplete("tok", "7", "code", listener);
        assertEquals(unexpected, await(answers));
    }

    private String answering(String body) throws Exception {
        return answering(200, body);
    }

    /** A server that gives every request the same answer. */
    private String answering(final int code, final String body) throws Exception {
        // The instance initializer sets the inherited status before any request is answered, and
        // answer ignores the request and returns the same body each time.
        StandInServer other = new StandInServer() {
            {
                status = code;
            }

            @Override
            protected byte[] answer(HttpExchange exchange, byte[] request) {
                return body.getBytes(StandardCharsets.UTF_8);
            }
        };
        answering.add(other);
        return other.url("/");
    }

    @Test
    public void uploadSucceedsOnlyWithAStoredFileName() throws Exception {
        Map<String, RequestBody> parts = new HashMap<>();
        // The key carries a filename attribute after the part name, and "png bytes" is 9 bytes
        // long, the size the server reports back.
        parts.put("file\"; filename=\"file_name1.png\"", RequestBody.create(MediaType.parse("image/*"), "png bytes"));
        library.upload("kr", "ko", "cafe1", "KEY_csrf", "csrf", "fpau", parts, listener);
        OAuthResponse response = new Gson().fromJson(await(answers), OAuthResponse.class);
        assertEquals("9", response.result.cafeUploadFileSize);
        assertEquals("image/*", response.result.cafeUploadMimeType);
        // The server kept the upload under its storage folder with the returned file name.
        assertTrue(new File(server.storage, response.result.cafeUploadPathFileName).isFile());

        library.upload("kr", "ko", "cafe1", "KEY_csrf", "csrf", "fpau", new HashMap<String, RequestBody>(), listener);
        assertEquals("file_uploading_failed: " + ErrorCode.file_uploading_failed.getMessage(), await(answers));
        // An ok status whose result lacks a stored file name fails like an empty part map, so
        // success needs cafeUploadPathFileName.
        ServiceProvider.apiUrl = answering("{\"status\":\"ok\",\"result\":{}}");
        library.upload("kr", "ko", "cafe1", "KEY_csrf", "csrf", "fpau", parts, listener);
        assertEquals("file_uploading_failed: " + ErrorCode.file_uploading_failed.getMessage(), await(answers));
    }

    @Test
    public void settingsHoldUntilUninitialize() {
        assertEquals("ko", library.getLangType());
        assertEquals("kr", library.getNationType());
        assertTrue(library.hasClientID());
        assertEquals("LANDSCAPE", library.getScreenOrientation());
        // A second initialize with other values leaves the language and orientation from the first
        // in place.
        library.initialize(app, "", "us", "ja", "PORTRAIT");
        assertEquals("ko", library.getLangType());
        assertEquals("LANDSCAPE", library.getScreenOrientation());

        assertEquals("", library.getClipboardString());
        ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("label", "copied"));
        assertEquals("copied", library.getClipboardString());
        ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newRawUri("label", Uri.parse("content://media/external/images/media/7")));
        assertEquals("", library.getClipboardString());

        // After uninitialize the settings fall back to en, us and an empty orientation.
        library.uninitialize();
        assertEquals("en", library.getLangType());
        assertEquals("us", library.getNationType());
        assertEquals("", library.getScreenOrientation());
    }
}
