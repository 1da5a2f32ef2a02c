package com.zenmetro.android.sdk.oauth.live;

import android.app.Activity;
import android.content.Intent;

import com.unity3d.player.UnityPlayerActivity;

public class ZenmetroUnityPlugin extends UnityPlayerActivity {
    /*
    * you bind to initStory method for opening the story page
    * <b>Param 1.</b> The calling activity of this module\n <b>Param 2.</b> story cafe aliasID (string type)\n
    * <b>Param 3.</b> nationType\n
    * <b>Param 4.</b> langType\n
    * <b>Param 5.</b> language for the lang query parameter\n
    * <b>Param 6.</b> your game user nickname\n
    * <b>Param 7.</b> unity script file object name
    */
    public static void initStory(Activity activity,String cafeAlliasID,String nationType,String langType,String queryLanguage,String gameUserNickname,String unityScriptObjectName) {
        Intent intent = new Intent(activity.getApplicationContext(), PluginBridgeActivity.class);
        intent.putExtra(ZenmetroStory.CAFE_ALIAS_ID, cafeAlliasID);
        intent.putExtra(ZenmetroStory.NATION, nationType);
        intent.putExtra(ZenmetroStory.LANG, langType);
        intent.putExtra(ZenmetroStory.QUERY_LANG, queryLanguage);
        intent.putExtra(ZenmetroStory.QUERY_GAME_NICKNAME, gameUserNickname);
        intent.putExtra("unityObjectName", unityScriptObjectName);
        activity.startActivity(intent);
    }
}
