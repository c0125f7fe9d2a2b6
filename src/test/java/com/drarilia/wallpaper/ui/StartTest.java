/*
 * Tests SplashActivity's first-run agreement dialog and its settings fetch, and
 * MediationSplashActivity's ad, which ends in LoginActivity or MainActivity. The two screens share
 * state through prefs: the splash screen writes the first-run flag, ad codes and show flag, and
 * the ad screen reads the splash code and phone.
 */
package com.drarilia.wallpaper.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.provider.Settings;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.drarilia.wallpaper.AppTestBase;
import com.drarilia.wallpaper.R;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Jobs 1 and 2: the launch screen, its agreement dialog and the splash ad. */
public class StartTest extends AppTestBase {

    @Test
    public void firstRunShowsAgreementAndAcceptingFetchesAdSettingsThenOpensSplashAd() {
        launch(SplashActivity.class);
        Dialog dialog = latestDialog();
        assertTrue(dialog.isShowing());
        TextView content = dialog.findViewById(R.id.content_text);
        // The content holds two clickable spans, the first for the user agreement and the second
        // for the privacy policy, and each starts WebViewActivity.
        ClickableSpan[] links = ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class);
        links[0].onClick(content);
        assertEquals("用户协议", started(WebViewActivity.class).getStringExtra("title"));
        links[1].onClick(content);
        assertEquals("隐私政策", started(WebViewActivity.class).getStringExtra("title"));

        ((Button) dialog.findViewById(R.id.sure_btn)).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(prefs().isFirst());
        // Waits until an activity start is queued but leaves it in place, so started can still
        // take it.
        pump(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // The server's advert list is stored before the ad SDK starts and the app moves on.
        assertFalse(prefs().getSplashCode().isEmpty());
        assertFalse(prefs().getBannerCode().isEmpty());
        assertEquals("1", prefs().getIsShow());
        started(MediationSplashActivity.class);
    }

    @Test
    public void laterRunsSkipTheDialogAndUsbDebuggingTurnsMoreFeaturesOff() {
        prefs().setFirst(false);
        // With ADB_ENABLED set to 1, the splash screen stores isShow as 0 rather than 1.
        Settings.Global.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Global.ADB_ENABLED, 1);
        launch(SplashActivity.class);
        assertEquals(null, latestDialog());
        pump(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals("0", prefs().getIsShow());
        started(MediationSplashActivity.class);
    }

    @Test
    public void splashAdClosesToLoginWithoutPhoneAndToMainWithOne() {
        prefs().setSplashCode("kp-1");
        MediationSplashActivity ad = launch(MediationSplashActivity.class);
        // The ad view reaches splash_container later, so pump waits for a child.
        pump(() -> ((FrameLayout) ad.findViewById(R.id.splash_container)).getChildCount() > 0);
        assertTrue(shows(ad.findViewById(R.id.splash_container), "广告"));
        assertFalse(ad.isFinishing());
        // Four seconds of virtual time lets the ad run out; with no phone stored it closes to
        // LoginActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(ad.isFinishing());
        started(LoginActivity.class);

        prefs().setPhone("13900000000");
        MediationSplashActivity again = launch(MediationSplashActivity.class);
        pump(() -> ((FrameLayout) again.findViewById(R.id.splash_container)).getChildCount() > 0);
        View splashView = ((FrameLayout) again.findViewById(R.id.splash_container)).getChildAt(0);
        // Clicking the ad also closes it, and with a phone stored the next screen is MainActivity.
        splashView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(again.isFinishing());
        started(MainActivity.class);
    }

    @Test
    public void splashAdWithoutCodeFailsAndMovesOnAtOnce() {
        // No splash code is set, so loading fails and the screen goes to LoginActivity without
        // waiting out the ad.
        MediationSplashActivity ad = launch(MediationSplashActivity.class);
        pump(ad::isFinishing);
        started(LoginActivity.class);
    }
}
