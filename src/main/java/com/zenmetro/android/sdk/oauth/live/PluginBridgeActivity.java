/*
 * Bridges a Unity caller to the story web page. On creation it reads the nation, the language and
 * the Unity receiver object name from its launch extras, and initializes the OAuth library
 * singleton in portrait mode. It then starts ZenmetroStory for a result, forwarding only the cafe
 * alias, query language and nickname extras. When that activity returns data, its "result" string
 * goes to the Unity object's InitStoryCallBack method and this activity finishes. The library is
 * uninitialized in onDestroy, pairing with the initialize call here.
 */
package com.zenmetro.android.sdk.oauth.live;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.unity3d.player.UnityPlayer;

public class PluginBridgeActivity extends BaseActivity {

    /**
     * Defaults to an empty string rather than null, so initialize receives "" when the extra is
     * absent.
     */
    private String mNation = "";
    private String mLang = "";
    /**
     * Has no default, so a missing extra leaves this null when it is passed to UnitySendMessage.
     */
    private String mUnityObjectName;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        // Without extras no story activity is started, so onActivityResult never fires and this
        // activity does not finish itself.
        if (extras != null) {
            if (extras.containsKey(ZenmetroStory.NATION)) {
                mNation = extras.getString(ZenmetroStory.NATION);
            }

            if (extras.containsKey(ZenmetroStory.LANG)) {
                mLang = extras.getString(ZenmetroStory.LANG);
            }

            if (extras.containsKey("unityObjectName")) {
                mUnityObjectName = extras.getString("unityObjectName");
            }

            // Must run before ZenmetroStory starts, because its init reads the nation, language
            // and load URL from this same singleton.
            ZenmetroOAuthLibrary.getInstance().initialize(this, "", mNation, mLang, "PORTRAIT");
            Intent storyIntent = new Intent(this, ZenmetroStory.class);
            storyIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            if (extras.containsKey(ZenmetroStory.CAFE_ALIAS_ID)) {
                storyIntent.putExtra(ZenmetroStory.CAFE_ALIAS_ID, extras.getString(ZenmetroStory.CAFE_ALIAS_ID));
            }

            if (extras.containsKey(ZenmetroStory.QUERY_LANG)) {
                storyIntent.putExtra(ZenmetroStory.QUERY_LANG, extras.getString(ZenmetroStory.QUERY_LANG));
            }

            if (extras.containsKey(ZenmetroStory.QUERY_GAME_NICKNAME)) {
                storyIntent.putExtra(ZenmetroStory.QUERY_GAME_NICKNAME, extras.getString(ZenmetroStory.QUERY_GAME_NICKNAME));
            }
            storyIntent.setAction(ZenmetroStory.STORY);
            // ZENMETRO_STORY comes from BaseActivity; onActivityResult below does not check the
            // request code.
            startActivityForResult(storyIntent, ZENMETRO_STORY);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with no intent sends nothing to Unity and leaves this activity open.
        if (data != null) {
            String unityReceiver = data.getStringExtra("result");
            UnityPlayer.UnitySendMessage(mUnityObjectName, "InitStoryCallBack", unityReceiver);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ZenmetroOAuthLibrary.getInstance().uninitialize();
    }
}
