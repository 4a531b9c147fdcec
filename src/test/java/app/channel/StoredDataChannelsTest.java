/*
 * Builds a real MainActivity under Robolectric before each test, so onCreate opens the object
 * store and configureFlutterEngine ties the handlers to their channels, then reaches the handlers
 * only through the engine's messenger. Each test seeds a box, the shared preferences, the keystore
 * or a touch, calls one method, and checks the reply and what is left stored.
 */
package app.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.WindowManager;

import I5.b_2;
import io.objectbox.Box;
import keystore.AndroidKeyStoreStandIn;
import storage.CryptoStore;
import storage.ObjectBoxHolder;
import tw.com.youbike.plus.MainActivity;
import tw.com.youbike.plus.channel.Station;
import tw.com.youbike.plus.channel.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

/** The station, user, overlay, area and security channels, called through MainActivity as Dart calls them. */
@RunWith(RobolectricTestRunner.class)
public class StoredDataChannelsTest {
    private MainActivity activity;
    private Box<Station> stations;
    private Box<User> users;

    @Before
    public void setUp() {
        // Installed before the activity is built, since the activity's onCreate constructs
        // CryptoStore.
        AndroidKeyStoreStandIn.install();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Fetched after setup(), because the store is opened in MainActivity.onCreate.
        stations = ObjectBoxHolder.boxStore.boxFor(Station.class);
        users = ObjectBoxHolder.boxStore.boxFor(User.class);
        stations.removeAll();
        users.removeAll();
        // overlayDetected lives on the companion, not on the activity, so a touch from an earlier
        // test would otherwise still be set.
        MultiChannelHandler.Companion.setOverlayDetected(false);
    }

    /**
     * Sends method with no arguments on "tw.com.youbike.plus/" plus channel and returns the reply
     * recorded by the time invokeFromDart returns; "no reply" means none came back synchronously.
     */
    private Object call(String channel, String method) {
        // A one-element array, because the anonymous class below may capture only effectively
        // final locals yet must store the answer.
        Object[] reply = {"no reply"};
        activity.getFlutterEngine().getMessenger().invokeFromDart("tw.com.youbike.plus/" + channel, method, null,
                new b_2() {
                    // The three overrides turn a result, a not-implemented answer and an error
                    // into distinct values, so one assertEquals tells them apart.
                    @Override public void a(Object result) { reply[0] = result; }
                    @Override public void b() { reply[0] = "not implemented"; }
                    @Override public void c(String code, String message, Object details) { reply[0] = "error " + message; }
                });
        return reply[0];
    }

    /**
     * Only number and favorite are set; id stays 0, so each put stores a new station.
     */
    private static Station station(String no, boolean favorite) {
        Station station = new Station();
        station.setNo(no);
        station.setFavorite(favorite);
        return station;
    }

    @Test
    public void stationFavoritesAndClear() {
        stations.put(station("500101001", true));
        stations.put(station("500101002", false));
        stations.put(station(null, true));
        // Favorites come back as their numbers in the order they were put, the null number as "",
        // and 500101002 is left out as not a favorite.
        assertEquals(Arrays.asList("500101001", ""), call("station", "getFavorite"));
        assertEquals(true, call("station", "clearStation"));
        // A query with no conditions finding nothing shows that clearStation removed every
        // station.
        assertTrue(stations.query().build().find().isEmpty());
    }

    private static String encrypt(SecretKey key, byte[] iv, String plain) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, key, new GCMParameterSpec(128, iv));
        return Base64.encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }

    /** A user encrypted under a new key, put in the keystore under "user_alias", and an IV kept in the preferences. */
    private User encryptedUser(String account, String token, String cardId) throws Exception {
        KeyGenerator generator = KeyGenerator.getInstance("AES");
        generator.init(256);
        SecretKey key = generator.generateKey();
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        keyStore.load(null);
        // Stored with no password and no certificate chain, under the alias the user channel
        // reads.
        keyStore.setKeyEntry("user_alias", key, null, null);
        byte[] iv = new byte[12];
        new SecureRandom().nextBytes(iv);
        // commit writes the IV synchronously, so it is stored before the channel is called; its
        // key is "iv_" plus the alias.
        RuntimeEnvironment.getApplication().getSharedPreferences("key", Context.MODE_PRIVATE).edit()
                .putString("iv_user_alias", Base64.encodeToString(iv, Base64.DEFAULT)).commit();
        User user = new User();
        user.setAccount(encrypt(key, iv, account));
        user.setToken(encrypt(key, iv, token));
        user.setCardId(encrypt(key, iv, cardId));
        // Marks the fields as ciphertext; decryptValue returns a value unchanged for a user
        // without this flag.
        user.setEncrypted(true);
        return user;
    }

    @Test
    public void userIsDecryptedAndCleared() throws Exception {
        User user = encryptedUser("0912345678", "token-1", "card-7");
        user.setCardType("EasyCard");
        user.setType(2);
        user.setSingleExpired("2030-12-31");
        users.put(user);
        Map<String, Object> expected = new HashMap<>();
        expected.put("account", "0912345678");
        expected.put("token", "token-1");
        expected.put("cardId", "card-7");
        expected.put("cardType", "EasyCard");
        expected.put("type", 2);
        expected.put("expired", "2030-12-31");
        // The map holds the decrypted account, token and cardId, singleExpired under "expired",
        // and neither id nor encrypted.
        assertEquals(expected, call("user", "getUser"));

        assertEquals(true, call("user", "clearUser"));
        assertTrue(users.query().build().find().isEmpty());
        // With no user stored the reply is an empty map, not null.
        assertEquals(Collections.emptyMap(), call("user", "getUser"));

        // A closed store answers an empty map even with a user stored.
        users.put(user);
        // Closing comes last; the next test's setUp builds a new activity, whose onCreate calls
        // ObjectBoxHolder.open again.
        ObjectBoxHolder.boxStore.close();
        assertEquals(Collections.emptyMap(), call("user", "getUser"));
    }

    private void touch(int flags) {
        MotionEvent.PointerProperties pointer = new MotionEvent.PointerProperties();
        pointer.toolType = MotionEvent.TOOL_TYPE_FINGER;
        // Arguments in order: downTime, eventTime, action, one pointer, its properties and
        // coordinates, metaState, buttonState, x and y precision, deviceId, edgeFlags, source, and
        // last the flags that dispatchTouchEvent reads.
        MotionEvent event = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1,
                new MotionEvent.PointerProperties[]{pointer}, new MotionEvent.PointerCoords[]{new MotionEvent.PointerCoords()},
                0, 0, 1, 1, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, flags);
        activity.dispatchTouchEvent(event);
    }

    @Test
    public void overlayFollowsTheLastTouch() {
        assertEquals(false, call("overlay", "isScreenOverlayDetected"));
        touch(MotionEvent.FLAG_WINDOW_IS_OBSCURED);
        assertEquals(true, call("overlay", "isScreenOverlayDetected"));
        // A touch with flags 0 clears it again, so the reply reflects only the latest touch.
        touch(0);
        assertEquals(false, call("overlay", "isScreenOverlayDetected"));
    }

    @Test
    public void areaReadsAndClearsTheChosenCity() {
        SharedPreferences prefs = RuntimeEnvironment.getApplication()
                .getSharedPreferences("tw.com.youbike.plus.setting", Context.MODE_PRIVATE);
        prefs.edit().putString("mSelectCity", "Taipei").commit();
        assertEquals("Taipei", call("area", "getChooseArea"));
        assertEquals(true, call("area", "clearChooseArea"));
        assertFalse(prefs.contains("mSelectCity"));
        // Once cleared, getChooseArea answers "" rather than null.
        assertEquals("", call("area", "getChooseArea"));
        assertEquals("not implemented", call("area", "noSuchMethod"));
    }

    @Test
    public void securityHidesAndShowsTheWindow() {
        assertEquals(true, call("security", "hideView"));
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);
        assertEquals(true, call("security", "showView"));
        assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE);
    }

    @Test
    public void decryptValueBranches() throws Exception {
        User user = encryptedUser("0912345678", "t", "c");
        String cipherText = user.getAccount();
        // The live cache map: entries put here are what decryptValue looks up.
        Map<String, String> cache = CryptoStore.getInstance().getCache();
        // Blank: returned before the cache is read.
        cache.put(" ", "cached");
        assertEquals(" ", MultiChannelHandler.Companion.decryptValue(" ", user));
        // A user not marked encrypted: the ciphertext comes back as stored.
        User plain = new User();
        assertEquals(cipherText, MultiChannelHandler.Companion.decryptValue(cipherText, plain));
        // A value that does not decrypt comes back as stored, and is not cached.
        String bad = Base64.encodeToString(new byte[32], Base64.NO_WRAP);
        assertEquals(bad, MultiChannelHandler.Companion.decryptValue(bad, user));
        // Not cached, so a value that fails is tried again on each call.
        assertNull(cache.get(bad));
        // Decrypted once, then served from the cache by its ciphertext.
        assertEquals("0912345678", MultiChannelHandler.Companion.decryptValue(cipherText, user));
        cache.put(cipherText, "from cache");
        assertEquals("from cache", MultiChannelHandler.Companion.decryptValue(cipherText, user));
    }
}
