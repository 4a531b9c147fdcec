/*
 * Replays a script of platform-channel calls into the Flutter engine of a Robolectric-launched
 * MainActivity and prints what happens. Before the activity is built, it starts PaymentServer with
 * the app id and key from the app's resources. Each script line either delivers a view intent,
 * dispatches a touch, or invokes a channel method as if from Dart, waiting up to ten seconds for
 * the reply. After each line, every message the engine has sent toward Dart since the previous
 * line is printed.
 */
package tw.com.youbike.plus;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;

import I5.b_2;
import io.flutter.embedding.engine.DartMessenger;
import keystore.AndroidKeyStoreStandIn;
import paymentserver.PaymentServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The start: launches MainActivity under Robolectric and plays the Dart side from the file that
 * -Dcalls names. Lines: "<channel> <method> [JSON arguments]", "intent <link>", "touch obscured|clear".
 */
@RunWith(RobolectricTestRunner.class)
public class DartSide {
    /**
     * Bare channel names in the script get this prefix; names that already contain a slash are
     * used as given.
     */
    private static final String PREFIX = "tw.com.youbike.plus/";

    @Test
    public void play() throws Exception {
        AndroidKeyStoreStandIn.install();
        Context app = RuntimeEnvironment.getApplication();
        PaymentServer.startOnce(app.getResources().getInteger(R.integer.tappay_app_id),
                app.getString(R.string.tappay_app_key));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        DartMessenger messenger = controller.get().getFlutterEngine().getMessenger();
        // Index into sentToDart of the first message not yet printed, so each message is printed
        // once.
        int shown = 0;
        for (String raw : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
            String line = raw.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            // The split is limited to three parts so that JSON arguments containing spaces stay
            // whole in parts[2].
            String[] parts = line.split("\\s+", 3);
            System.out.println("> " + line);
            if (parts[0].equals("intent")) {
                controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(parts[1])));
                // No reply is awaited, so the looper runs for a fixed second to let the intent be
                // handled.
                idle(null);
            } else if (parts[0].equals("touch")) {
                MotionEvent.PointerProperties[] pointer = {new MotionEvent.PointerProperties()};
                MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords()};
                // A single-pointer ACTION_DOWN at the origin; "obscured" sets
                // FLAG_WINDOW_IS_OBSCURED, and "clear" leaves the flags at 0.
                int flags = parts[1].equals("obscured") ? MotionEvent.FLAG_WINDOW_IS_OBSCURED : 0;
                controller.get().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1,
                        pointer, coords, 0, 0, 1, 1, 0, 0, 0, flags));
            } else {
                String channel = parts[0].contains("/") ? parts[0] : PREFIX + parts[0];
                // JSON arguments are turned into plain maps, lists and values through toJava; with
                // no third part, null is passed.
                Object arguments = parts.length > 2 ? toJava(new JSONObject(parts[2])) : null;
                String[] reply = new String[1];
                // Whichever result path fires sets reply[0], which idle polls: a for success with
                // its result, b for not implemented, c for an error.
                messenger.invokeFromDart(channel, parts[1], arguments, new b_2() {
                    @Override public void a(Object result) { reply[0] = "success " + result; }
                    @Override public void b() { reply[0] = "not implemented"; }
                    @Override public void c(String code, String message, Object details) {
                        reply[0] = "error " + code + ": " + message;
                    }
                });
                idle(reply);
                // "no reply" means nothing arrived within the ten-second wait.
                System.out.println("< " + (reply[0] == null ? "no reply" : reply[0]));
            }
            for (; shown < messenger.sentToDart.size(); shown++) {
                DartMessenger.Sent sent = messenger.sentToDart.get(shown);
                System.out.println("to Dart: " + sent.channel + " " + sent.call.a + " " + sent.call.b);
            }
        }
    }

    /** Idles the main looper until the reply has come (background answers need real time), or for a while when none is awaited. */
    private static void idle(String[] reply) throws InterruptedException {
        // Waits one second when nothing is awaited and ten when a reply is, returning early once
        // reply[0] is set.
        long end = System.currentTimeMillis() + (reply == null ? 1000 : 10000);
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (reply != null && reply[0] != null) return;
            Thread.sleep(20);
        }
    }

    private static Object toJava(Object value) throws Exception {
        if (value instanceof JSONObject) {
            Map<String, Object> map = new HashMap<>();
            JSONObject object = (JSONObject) value;
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // Recurses, so nested objects and arrays become nested maps and lists.
                map.put(key, toJava(object.get(key)));
            }
            return map;
        }
        if (value instanceof JSONArray) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < ((JSONArray) value).length(); i++) list.add(toJava(((JSONArray) value).get(i)));
            return list;
        }
        // JSONObject.NULL becomes Java null; numbers, strings and booleans pass through unchanged.
        return value == JSONObject.NULL ? null : value;
    }
}
