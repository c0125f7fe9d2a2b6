package com.drarilia.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;

import com.blankj.utilcode.util.UtilsFileProvider;
import com.drarilia.wallpaper.db.SharedPreferencesDB;
import com.drarilia.wallpaper.request.HttpUtil;
import com.drarilia.wallpaper.stub.StubServer;
import com.squareup.okhttp.OkHttpClient;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowView;

/**
 * Runs the app under Robolectric against the stand-in server, started once on the port that the
 * app's base_url names. Each test starts with empty preferences.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTestBase {
    /**
     * The port must match the one the app's base_url names and the one startServer opens.
     */
    protected static final String SERVER = "http://127.0.0.1:18090/";
    /**
     * Static, so every signIn in this JVM uses a different phone number.
     */
    private static int phones = 0;

    @BeforeClass
    public static void startServer() {
        try {
            // Starting a second time on a bound port throws, which is taken to mean the server is
            // already up.
            StubServer.start(18090);
        } catch (Exception alreadyRunning) {
            // Another sandbox of this JVM started it.
        }
    }

    @Before
    public void clearPreferences() throws Exception {
        // The host's part: Android creates the manifest's providers at start, and utilcodex's
        // provider sets up Utils (HttpUtil, ActivityUtils) for this test's application.
        ProviderInfo provider = new ProviderInfo();
        provider.authority = "com.drarilia.wallpaper.utilcode.fileprovider";
        provider.grantUriPermissions = true;
        Robolectric.buildContentProvider(UtilsFileProvider.class).create(provider);
        // Clearing the singleton makes getInstance build a new one on this test's application,
        // rather than keeping the previous test's.
        Field instance = SharedPreferencesDB.class.getDeclaredField("sharedPreferencesDB");
        instance.setAccessible(true);
        instance.set(null, null);
        // The interceptor lives on a static client shared by all tests, so an earlier
        // offline(true) would otherwise carry over.
        offline(false);
    }

    protected SharedPreferencesDB prefs() {
        return SharedPreferencesDB.getInstance(RuntimeEnvironment.getApplication());
    }

    /** HttpUtil's client, whose calls fail as with no network while offline. */
    private static OkHttpClient http() {
        try {
            // Reads HttpUtil's private static field by name; renaming that field breaks every
            // test.
            Field client = HttpUtil.class.getDeclaredField("client");
            client.setAccessible(true);
            return (OkHttpClient) client.get(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    protected static void offline(boolean off) {
        // Clearing first means repeated offline(true) calls add only one failing interceptor. Any
        // other interceptor on the client is removed as well.
        http().interceptors().clear();
        if (off) {
            // Throws before any request leaves, so the app's failure callbacks run.
            http().interceptors().add(chain -> { throw new IOException("无网络"); });
        }
    }

    /** Whether every call the app made has answered (its callback is then queued or run). */
    protected static boolean answered() {
        return http().getDispatcher().getRunningCallCount() == 0;
    }

    /** A finger pulling a SwipeRefreshLayout down; its spinner's animation runs only as frames are drawn. */
    protected static void pull(View swipe) {
        // Real draw traversals are turned on only for the pull and switched off afterwards, so
        // other tests keep the default.
        ShadowView.setUseRealDrawTraversals(true);
        long t = SystemClock.uptimeMillis();
        float x = swipe.getWidth() / 2f;
        // The finger goes down at y=10, makes ten 30px moves 10 ms apart, and lifts at y=310 after
        // 110 ms: a 300px pull.
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int i = 1; i <= 10; i++) {
            swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, 10 + 30 * i, 0));
        }
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x, 310, 0));
        // 800 ms of looper time lets the spinner animation and its callbacks run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        ShadowView.setUseRealDrawTraversals(false);
    }

    /** Runs the main looper until the condition holds, giving the HTTP threads time to answer. */
    protected static void pump(BooleanSupplier condition) {
        // 250 rounds with a 20 ms sleep give the HTTP threads about 5 s of real time before the
        // test fails.
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("condition not met in time");
    }

    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static <T extends Activity> T launch(Class<T> type) {
        return launch(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** The next activity the app started, which must be of the given class. */
    protected static Intent started(Class<? extends Activity> type) {
        // getNextStartedActivity consumes the intent, so each call checks the next started
        // activity.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    protected static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    protected static TextView text(View root, int id) {
        return root.findViewById(id);
    }

    /** Whether some TextView under root shows exactly this text. */
    protected static boolean shows(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return true;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (shows(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Whether the view's background is the given image resource. */
    protected static boolean showsIcon(View view, int image) {
        // Drawables from the same resource share a ConstantState. A view without a background
        // throws here.
        return view.getBackground().getConstantState() == view.getContext().getDrawable(image).getConstantState();
    }

    /** Posts a JSON body to the stand-in server, as a second client would. */
    protected static JSONObject post(String path, Object... keyValues) throws Exception {
        JSONObject body = new JSONObject();
        // Arguments alternate between String keys and values. An odd count throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < keyValues.length; i += 2) {
            body.set((String) keyValues[i], keyValues[i + 1]);
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(SERVER + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        // HttpURLConnection throws on an error status, so a failed server call fails the test.
        try (InputStream in = connection.getInputStream()) {
            return JSONUtil.parseObj(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /** Registers a fresh account and stores its session as LoginActivity does. */
    protected String signIn() throws Exception {
        // "139" + a 4-digit counter + 4 digits from nanoTime makes 11 digits, for example
        // 13900014821. The nanoTime part keeps runs sharing one server from colliding.
        String phone = String.format("139%04d%04d", ++phones, System.nanoTime() % 10000);
        post("api/appUser/register", "telephone", phone, "password", "pw");
        // The register reply is ignored; login must succeed and return data.id.
        JSONObject data = post("api/appUser/login", "telephone", phone, "password", "pw").getJSONObject("data");
        prefs().setUserId(data.getStr("id"));
        prefs().setPhone(phone);
        return data.getStr("id");
    }
}
