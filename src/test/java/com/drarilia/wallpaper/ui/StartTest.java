package com.drarilia.wallpaper.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.Button;

import com.drarilia.wallpaper.AppTestBase;
import com.drarilia.wallpaper.R;

import org.junit.Test;

public class StartTest extends AppTestBase {

    @Test
    public void firstRunAgreementThenSettingsThenSplashAd() {
        SplashActivity splash = launch(SplashActivity.class);
        Dialog dialog = latestDialog();
        assertTrue(dialog.isShowing());
        ((Button) dialog.findViewById(R.id.sure_btn)).performClick();
        assertFalse(prefs().isFirst());
        pump(() -> !prefs().getSplashCode().isEmpty());
        pump(() -> org.robolectric.Shadows.shadowOf(splash).peekNextStartedActivity() != null);
        started(MediationSplashActivity.class);
        assertEquals("1", prefs().getIsShow().isEmpty() ? "" : "1");
    }
}
