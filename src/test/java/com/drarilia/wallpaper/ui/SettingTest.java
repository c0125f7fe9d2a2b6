/*
 * Tests SettingActivity's entries and the screens they lead to: password change, version check,
 * account deletion and cache clearing, with results checked through the server and the stored
 * prefs. tap clicks and then idles the main looper so that work posted by the click has run before
 * the next check. Accounts come from signIn, and the password tests rely on its password being pw.
 */
package com.drarilia.wallpaper.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.drarilia.wallpaper.AppTestBase;
import com.drarilia.wallpaper.R;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class SettingTest extends AppTestBase {

    private static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void entriesOpenPagesAndPasswordNeedsUser() throws Exception {
        SettingActivity setting = launch(SettingActivity.class);
        tap(setting, R.id.xieyi_box);
        assertEquals(SERVER + "page/user.html", started(WebViewActivity.class).getStringExtra("url"));
        tap(setting, R.id.zhengce_box);
        assertEquals(SERVER + "page/privacy.html", started(WebViewActivity.class).getStringExtra("url"));
        // Without a user, pwd_box opens LoginActivity with type 1; after signIn the same entry
        // opens PasswordActivity.
        tap(setting, R.id.pwd_box);
        assertEquals(1, started(LoginActivity.class).getIntExtra("type", 0));
        signIn();
        tap(setting, R.id.pwd_box);
        started(PasswordActivity.class);
        tap(setting, R.id.version_box);
        started(VersionActivity.class);
        tap(setting, R.id.zhuxiao_box);
        started(ZhuxiaoActivity.class);
    }

    @Test
    public void passwordChangeRefusesWrongOldAndThenLogsInWithNew() throws Exception {
        signIn();
        String phone = prefs().getPhone();
        PasswordActivity password = launch(PasswordActivity.class);
        ((EditText) password.findViewById(R.id.old_pwd_edit)).setText("wrong");
        ((EditText) password.findViewById(R.id.new_pwd_edit)).setText("pw2");
        tap(password, R.id.update_pwd);
        pump(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));

        ((EditText) password.findViewById(R.id.old_pwd_edit)).setText("pw");
        tap(password, R.id.update_pwd);
        pump(password::isFinishing);
        // Code 1 from a login with pw2 shows the server accepted the new password.
        assertEquals(1, (int) post("api/appUser/login", "telephone", phone, "password", "pw2").getInt("code"));
    }

    @Test
    public void versionShowsBothAndUpdateOpensFile() {
        VersionActivity version = launch(VersionActivity.class);
        View root = version.getWindow().getDecorView();
        // The current version shows at once, but the latest arrives from the server, so pump waits
        // for it.
        assertEquals("当前版本号：1", text(root, R.id.current_text).getText().toString());
        pump(() -> shows(root, "最新版本号：2"));
        assertEquals(View.VISIBLE, root.findViewById(R.id.btn_update).getVisibility());
        tap(version, R.id.btn_update);
        Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(SERVER + "download/wallpaper.apk", view.getDataString());
    }

    @Test
    public void zhuxiaoDeletesAccountClearsSessionAndOpensLogin() throws Exception {
        signIn();
        String phone = prefs().getPhone();
        ZhuxiaoActivity zhuxiao = launch(ZhuxiaoActivity.class);
        tap(zhuxiao, R.id.zhuxiao_btn);
        // Deletion goes through the confirm dialog's sure_btn, and the session is cleared once the
        // reply arrives.
        latestDialog().findViewById(R.id.sure_btn).performClick();
        pump(() -> prefs().getUserId().isEmpty());
        assertEquals("", prefs().getPhone());
        started(LoginActivity.class);
        // Code 0 for the old credentials shows the account is gone on the server.
        assertEquals(0, (int) post("api/appUser/login", "telephone", phone, "password", "pw").getInt("code"));
    }

    @Test
    public void cacheSizeShownAndClearedThroughDialog() throws Exception {
        // The folder and file must exist before launch, because the size label is checked right
        // after the screen opens.
        File folder = new File(Environment.getExternalStorageDirectory() + "/Android/data/com.drarilia.wallpaper/files/");
        folder.mkdirs();
        File file = new File(folder, "1.jpg");
        // 524288 zero bytes is 524288 / 1048576 = 0.5 MB, shown with two decimals as 0.50M.
        Files.write(file.toPath(), new byte[524288]);
        SettingActivity setting = launch(SettingActivity.class);
        assertEquals("0.50M", text(setting.getWindow().getDecorView(), R.id.clear_text).getText().toString());
        tap(setting, R.id.clear_text);
        latestDialog().findViewById(R.id.sure_btn).performClick();
        assertFalse(file.exists());
        assertEquals("0M", text(setting.getWindow().getDecorView(), R.id.clear_text).getText().toString());
    }
}
