package com.zenmetro.game.endlessdungeon.g;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.zenmetro.android.sdk.oauth.live.ZenmetroOAuthLibrary;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.robolectric.shadows.ShadowLog;

/** What the tests and the start share: the game process's state, its main thread and its views. */
public final class Host {
    /** Clears the plug-ins' process-wide state, as a new game process starts with. */
    public static void newProcess() throws Exception {
        String[][] statics = {
            {"com.RALVONO.GMPSolution", "pb"}, {"com.RALVONO.GMPSolution", "apd"},
            {"com.RALVONO.solution.dialog.PrimaryBanner", "mPrefs"}, {"com.RALVONO.solution.Resource", "it"}};
        for (String[] name : statics) {
            Field field = Class.forName(name[0]).getDeclaredField(name[1]);
            field.setAccessible(true);
            field.set(null, null);
        }
        ZenmetroOAuthLibrary.getInstance().uninitialize();
    }

    /** The UnitySendMessage lines sent so far. */
    public static List<String> sent() {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UnityPlayer")) {
            lines.add(item.msg);
        }
        return lines;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main thread until an answer arrives, for at most ten seconds. */
    public static <T> T await(BlockingQueue<T> answers) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            idle();
            T answer = answers.poll(20, TimeUnit.MILLISECONDS);
            if (answer != null) {
                return answer;
            }
        }
        fail("no answer in 10 s");
        return null;
    }

    /** The views of a type under root, in layout order. */
    public static <T extends View> List<T> find(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(find(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }
}
