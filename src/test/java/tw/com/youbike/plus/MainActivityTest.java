package tw.com.youbike.plus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.view.WindowManager;

import I5.b_2;
import io.flutter.embedding.engine.DartMessenger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final List<String> replies = new ArrayList<>();

    private void call(DartMessenger messenger, String channel, String method, Object arguments) {
        messenger.invokeFromDart("tw.com.youbike.plus/" + channel, method, arguments, new b_2() {
            @Override public void a(Object result) { replies.add(channel + " " + result); }
            @Override public void b() { replies.add(channel + " not implemented"); }
            @Override public void c(String code, String message, Object details) { replies.add(channel + " error"); }
        });
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void everyChannelReachesItsHandler() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        DartMessenger messenger = activity.getFlutterEngine().getMessenger();
        Map<String, Object> card = Collections.singletonMap("ccv", "12");

        call(messenger, "area", "getChooseArea", null);
        call(messenger, "area", "noSuchMethod", null);
        call(messenger, "overlay", "isScreenOverlayDetected", null);
        call(messenger, "station", "clearStation", null);
        call(messenger, "user", "clearUser", null);
        call(messenger, "security", "hideView", null);
        call(messenger, "tap_pay", "validate", card);

        assertEquals("area ", replies.get(0));
        assertEquals("area not implemented", replies.get(1));
        assertEquals("overlay false", replies.get(2));
        assertEquals("station true", replies.get(3));
        assertEquals("user true", replies.get(4));
        assertEquals("security true", replies.get(5));
        assertTrue(replies.get(6), replies.get(6).startsWith("tap_pay {") && replies.get(6).contains("isCCVValid=false"));
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);
    }
}
