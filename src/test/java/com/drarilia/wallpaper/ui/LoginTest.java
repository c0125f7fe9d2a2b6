/*
 * Exercises LoginActivity's register and login modes against the server, plus its local checks and
 * links. fill and submit use the login field, so each test launches the screen into it before
 * calling them. submit reads the toast right after the click, which is enough for the local
 * checks, while server replies are awaited through pump.
 */
package com.drarilia.wallpaper.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.drarilia.wallpaper.AppTestBase;
import com.drarilia.wallpaper.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/** Job 3: login and register. */
public class LoginTest extends AppTestBase {

    private LoginActivity login;

    private void fill(String phone, String password) {
        ((EditText) login.findViewById(R.id.phone_edit)).setText(phone);
        ((EditText) login.findViewById(R.id.pwd_edit)).setText(password);
    }

    /**
     * Returns the latest toast at the moment of the click; when the reply comes later this can be
     * stale or null.
     */
    private String submit() {
        login.findViewById(R.id.login_text).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void registerThenLoginStoresTheUserAndOpensMain() {
        // nanoTime mod 10000 gives 0 to 9999, so each run registers a new number of 8 to 11
        // characters; a remainder of 1234 gives 13800001234.
        String phone = "1380000" + System.nanoTime() % 10000;
        login = launch(LoginActivity.class);
        // The box is ticked first; skip_text then switches the form to register mode, as the
        // button's new text confirms.
        login.findViewById(R.id.login_check).performClick();
        login.findViewById(R.id.skip_text).performClick();
        assertEquals("注册", text(login.getWindow().getDecorView(), R.id.login_text).getText().toString());
        fill(phone, "secret");
        submit();
        pump(() -> "注册成功".equals(ShadowToast.getTextOfLatestToast()));

        // skip_text switches back to login mode before the wrong password and then the right one
        // are tried.
        login.findViewById(R.id.skip_text).performClick();
        fill(phone, "wrong");
        submit();
        pump(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", prefs().getUserId());

        fill(phone, "secret");
        submit();
        pump(login::isFinishing);
        assertEquals(phone, prefs().getPhone());
        assertFalse(prefs().getUserId().isEmpty());
        started(MainActivity.class);
    }

    @Test
    public void refusesEmptyAccountEmptyPasswordAndUntickedAgreementInThatOrder() {
        login = launch(LoginActivity.class);
        View check = login.findViewById(R.id.login_check);
        assertTrue(showsIcon(check, R.mipmap.unselect_img));
        // Each check only runs once the one before it passes: empty phone first, then empty
        // password, then the unticked box.
        assertEquals("账号不能为空", submit());
        fill("13800000000", "");
        assertEquals("密码不能为空", submit());
        fill("13800000000", "pw");
        assertEquals("请阅读用户协议和隐私政策", submit());
        // Tapping login_ag ticks the box and tapping the box itself unticks it, so the agreement
        // is refused again.
        login.findViewById(R.id.login_ag).performClick();
        assertTrue(showsIcon(check, R.mipmap.select_img));
        check.performClick();
        assertTrue(showsIcon(check, R.mipmap.unselect_img));
        assertEquals("请阅读用户协议和隐私政策", submit());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void openedForAUserLoginOnlyClosesWithoutOpeningMain() throws Exception {
        String phone = "1370000" + System.nanoTime() % 10000;
        post("api/appUser/register", "telephone", phone, "password", "pw");
        // With type 1, as SettingActivity sends it, a successful login closes the screen and
        // starts nothing.
        login = launch(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("type", 1));
        login.findViewById(R.id.login_ag).performClick();
        fill(phone, "pw");
        submit();
        pump(login::isFinishing);
        assertEquals(phone, prefs().getPhone());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void skipAndAgreementLinks() {
        login = launch(LoginActivity.class);
        // Each link starts WebViewActivity with its own title and page url; skip_login_Text starts
        // MainActivity and finishes this screen.
        login.findViewById(R.id.login_protocol).performClick();
        Intent user = started(WebViewActivity.class);
        assertEquals("用户协议", user.getStringExtra("title"));
        assertTrue(user.getStringExtra("url").endsWith("page/user.html"));
        login.findViewById(R.id.login_yin).performClick();
        assertEquals("隐私政策", started(WebViewActivity.class).getStringExtra("title"));
        login.findViewById(R.id.skip_login_Text).performClick();
        started(MainActivity.class);
        assertTrue(login.isFinishing());
    }
}
