/*
 * Shows the app's dialogs over a bare Activity, taps their views by id and checks labels, listener
 * calls, whether the dialog closed, toasts and wallpapers. Each dialog is shown again after
 * closing, so one instance covers several buttons. The heard list records, with each listener
 * call, whether the dialog was still showing, which tells whether it closes before or after
 * reporting.
 */
package com.drarilia.wallpaper.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.EditText;
import android.widget.TextView;

import com.drarilia.wallpaper.AppTestBase;
import com.drarilia.wallpaper.R;
import com.drarilia.wallpaper.ui.WebViewActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWallpaperManager;

public class DialogsTest extends AppTestBase {
    private Activity activity;
    /** What the listeners heard, each with whether the dialog was still showing. */
    private final List<String> heard = new ArrayList<>();

    @Before
    public void openActivity() {
        // A plain Activity, created fresh for each test, only gives the dialogs a window.
        activity = launch(Activity.class);
    }

    @Test
    public void hintDialogReportsBothButtonsAfterClosing() {
        HintDialog dialog = new HintDialog(activity, R.style.dialog, "是否退出登录？");
        dialog.setTitle("权限提醒");
        dialog.setSureText("确认注销");
        dialog.setListener(new HintDialog.DialogClickLisener() {
            public void positive() { heard.add("positive " + dialog.isShowing()); }
            public void nativee() { heard.add("nativee " + dialog.isShowing()); }
        });
        dialog.show();
        assertEquals("是否退出登录？", label(dialog, R.id.content_text));
        assertEquals("权限提醒", label(dialog, R.id.title_text));
        assertEquals("确认注销", label(dialog, R.id.sure_btn));
        dialog.findViewById(R.id.sure_btn).performClick();
        dialog.show();
        dialog.findViewById(R.id.cancle_btn).performClick();
        // Both entries end in false: the dialog closes before either button reports.
        assertEquals(List.of("positive false", "nativee false"), heard);
    }

    @Test
    public void redDialogShowsCoinsAndOnlyOkReports() {
        RedDialog dialog = new RedDialog(activity, R.style.dialog, "50");
        dialog.setListener(() -> heard.add("positive " + dialog.isShowing()));
        dialog.show();
        // The coin count given to the constructor is shown with 个金币 appended.
        assertEquals("50个金币", label(dialog, R.id.coin_text));
        dialog.findViewById(R.id.ok_btn).performClick();
        assertFalse(dialog.isShowing());
        dialog.show();
        dialog.findViewById(R.id.delete_img).performClick();
        assertFalse(dialog.isShowing());
        // true means OK reports before closing; delete_img closes without reporting, so there is
        // one entry only.
        assertEquals(List.of("positive true"), heard);
    }

    @Test
    public void selectDialogSetsHomeLockOrBoth() {
        SelectDialog dialog = new SelectDialog(activity, SERVER + "images/101.png", R.style.dialog);
        dialog.show();
        dialog.findViewById(R.id.cancle_btn).performClick();
        assertFalse(dialog.isShowing());
        // Each row is a view id, then whether the home and the lock wallpaper should be set after
        // tapping it.
        int[][] expected = {{R.id.bizhi_text, 1, 0}, {R.id.suoping_text, 0, 1}, {R.id.local_photos, 1, 1}};
        for (int[] choice : expected) {
            // Cleared each round so a bitmap set by an earlier choice can't satisfy this one.
            ShadowWallpaperManager.reset();
            // Counted before the tap so pump waits for this round's toast, not an old one.
            int toasts = ShadowToast.shownToastCount();
            dialog.show();
            dialog.findViewById(choice[0]).performClick();
            assertFalse(dialog.isShowing());
            pump(() -> ShadowToast.shownToastCount() > toasts);
            assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
            ShadowWallpaperManager wallpapers = Shadows.shadowOf(WallpaperManager.getInstance(activity));
            assertEquals(choice[1] == 1, wallpapers.getBitmap(WallpaperManager.FLAG_SYSTEM) != null);
            assertEquals(choice[2] == 1, wallpapers.getBitmap(WallpaperManager.FLAG_LOCK) != null);
        }
    }

    @Test
    public void selectDialogWithoutAnImageClosesItsProgressAndReportsFailure() {
        SelectDialog dialog = new SelectDialog(activity);
        dialog.show();
        dialog.findViewById(R.id.bizhi_text).performClick();
        // The progress dialog the tap opened, which must be closed once the failure toast appears.
        Dialog progress = latestDialog();
        pump(() -> "设置失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(progress.isShowing());
    }

    @Test
    public void selectPicDialogReportsCameraOrTheRelabelledAlbum() {
        SelectPicDialog dialog = new SelectPicDialog(activity, R.style.dialog, "从个人动态中选择");
        dialog.setListener(type -> heard.add(type + " " + dialog.isShowing()));
        dialog.show();
        assertEquals("从个人动态中选择", label(dialog, R.id.xiance_text));
        dialog.findViewById(R.id.paizhao_text).performClick();
        dialog.show();
        dialog.findViewById(R.id.xiance_text).performClick();
        // The camera view reports 1 and the album view 2, each after the dialog closed.
        assertEquals(List.of("1 false", "2 false"), heard);
    }

    @Test
    public void publishStateDialogPassesTextAndTheToggle() {
        PublishStateDialog dialog = new PublishStateDialog(activity, R.style.dialog);
        dialog.setListener((content, syncCircle) -> heard.add(content + " " + syncCircle));
        dialog.show();
        ((EditText) dialog.findViewById(R.id.content_edit)).setText("今天的壁纸");
        dialog.findViewById(R.id.sure_btn).performClick();
        // The text entered before stays, so the second report repeats it; tapping select_img flips
        // the sync flag to true.
        dialog.show();
        dialog.findViewById(R.id.select_img).performClick();
        dialog.findViewById(R.id.sure_btn).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(List.of("今天的壁纸 false", "今天的壁纸 true"), heard);
    }

    @Test
    public void xieyiDialogLinksOpenTheTwoPagesAndAgreeReports() {
        XieyiDialog dialog = new XieyiDialog(activity, R.style.dialog);
        dialog.setListener(() -> heard.add("positive " + dialog.isShowing()));
        dialog.show();
        TextView content = dialog.findViewById(R.id.content_text);
        Spanned text = (Spanned) content.getText();
        // Each row holds a character offset inside a link, the words the link must span and the
        // page it must open.
        String[][] links = {{"13", "用户协议", activity.getString(R.string.app_user)},
                {"20", "隐私政策", activity.getString(R.string.app_agreement)}};
        for (String[] link : links) {
            int start = Integer.parseInt(link[0]);
            ClickableSpan[] spans = text.getSpans(start, start + 1, ClickableSpan.class);
            assertEquals(1, spans.length);
            assertTrue(text.subSequence(start, text.getSpanEnd(spans[0])).toString().contains(link[1]));
            spans[0].onClick(content);
            // started takes the next started activity, so each link is checked against its own
            // launch.
            Intent page = started(WebViewActivity.class);
            assertEquals(link[1], page.getStringExtra("title"));
            assertEquals(link[2], page.getStringExtra("url"));
        }
        dialog.findViewById(R.id.sure_btn).performClick();
        assertFalse(dialog.isShowing());
        // Agree reports while the dialog still shows, then closes it.
        assertEquals(List.of("positive true"), heard);
    }

    private static String label(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
