package com.mall.jinyoushop;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hjq.http.EasyConfig;
import com.mall.jinyoushop.constant.SpConstant;
import com.mall.jinyoushop.other.AppConfig;
import com.mall.jinyoushop.server.StubServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Base of the app's tests: the stand-in server runs in-process on a free loopback port and the
 * app's settings point at it; the Application class starts as in the app.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected static StubServer server;
    private static final OkHttpClient CLIENT = new OkHttpClient();

    @BeforeClass
    public static void startServer() {
        server = StubServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void pointAtServer() {
        AppConfig.setHostUrl(server.url());
        // utilcode caches its preferences and the HTTP config its headers in static fields, which
        // outlive a test: each test starts logged out
        SPStaticUtils.clear();
        EasyConfig.getInstance().getHeaders().remove("accessToken");
    }

    /** Points the app at a loopback port that nothing listens on: every request is refused. */
    protected static void goOffline() {
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            AppConfig.setHostUrl("http://127.0.0.1:" + socket.getLocalPort() + "/");
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until the condition holds (HTTP answers arrive on other threads). */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets pending HTTP calls finish and the main looper run on for about 0.75 s. */
    protected static void settle() {
        for (int i = 0; i < 15; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String lastToast() {
        CharSequence text = ShadowToast.getTextOfLatestToast();
        return text == null ? null : text.toString();
    }

    protected static <V extends View> V view(Activity activity, int id) {
        return activity.findViewById(id);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The first view under root that is a TextView showing the text, or null. */
    protected static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Calls the server as the app would, outside the app: for setting up state and checking it. */
    protected static JsonObject call(String method, String path, String token, String form) {
        try {
            Request.Builder builder = new Request.Builder().url(server.url() + path);
            if (token != null) {
                builder.header("accessToken", token);
            }
            if (form != null) {
                builder.method(method, RequestBody.create(form,
                        MediaType.get("application/x-www-form-urlencoded")));
            } else {
                builder.method(method, null);
            }
            String body = CLIENT.newCall(builder.build()).execute().body().string();
            return JsonParser.parseString(body).getAsJsonObject();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Logs a new member in through the SMS code and hands the token to the app as login does. */
    protected static String login(String mobile) {
        call("GET", "common/common/sms/LOGIN/" + mobile, null, null);
        String code = server.lastSmsCode(mobile);
        String token = call("POST", "buyer/passport/member/smsLogin", null,
                "mobile=" + mobile + "&code=" + code)
                .getAsJsonObject("result").get("accessToken").getAsString();
        SPStaticUtils.put(SpConstant.ACCESS_TOKEN, token);
        EasyConfig.getInstance().getHeaders().put("accessToken", token);
        return token;
    }
}
