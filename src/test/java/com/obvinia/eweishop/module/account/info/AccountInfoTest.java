/*
 * Tests the profile editor and the password change as a user would meet them: typing into fields,
 * clicking rows, answering dialogs and the gallery pick. Each test then checks both the toast and
 * what the shared shop server stored for members.get(0). The server is reset before each test, so
 * every test starts from the same member data. openProfile reaches the screen from the Me tab.
 * find locates dialog widgets that have no id by type and text.
 */
package com.obvinia.eweishop.module.account.info;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.obvinia.eweishop.R;
import com.obvinia.eweishop.host.Host;
import com.obvinia.eweishop.host.HostRunner;
import com.obvinia.eweishop.module.nav.me.MeTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.Calendar;

import javax.imageio.ImageIO;

import cn.qqtheme.framework.widget.WheelView;
import shopserver.Shop;
import shopserver.ShopServer;

/** J26 editing the profile (avatar, names, sex, birthday, unbinding WeChat) and J27 the login password. */
@RunWith(HostRunner.class)
public class AccountInfoTest {
    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        // Reset before each test so that edits one test makes to the member do not leak into the
        // next.
        server = ShopServer.shared();
        server.reset();
    }

    /** The profile screen, opened from the avatar on the Me tab, with the member's data shown. */
    static Activity openProfile() {
        MeTest.openMe().findViewById(R.id.iv_my_avatar).performClick();
        // Waiting for the mobile as well as the activity makes sure the member's data has loaded
        // before fields are overwritten.
        Host.until(() -> Host.current() instanceof AccountInfoActivity && Host.screen().contains("13800138000"), 30000);
        return Host.current();
    }

    /**
     * Depth-first walk that returns the first view of the type whose text equals text, or any view
     * of the type when text is null. A non-null text casts the view to TextView, so it suits only
     * TextView types.
     */
    private static View find(View root, Class<?> type, String text) {
        if (type.isInstance(root) && (text == null || text.equals(((TextView) root).getText().toString()))) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void editsTheProfileWithANewAvatar() throws Exception {
        Activity info = openProfile();
        ((EditText) info.findViewById(R.id.tv_nickname)).setText("大明");
        ((EditText) info.findViewById(R.id.tv_username)).setText("王明");

        info.findViewById(R.id.rl_sex).performClick();
        // The sex picker's wheel has no id, so it is found by type in the dialog's view tree.
        // Index 1 is the selection the profile opens with.
        WheelView wheel = (WheelView) find(Host.dialog().getWindow().getDecorView(), WheelView.class, null);
        assertEquals("女", 1, wheel.getSelectedIndex());
        // Drags the wheel: DOWN at y 10, then MOVE one pixel at a time until the selected index
        // leaves 1, then UP at the last y. The drag length depends on the wheel's item height.
        long now = SystemClock.uptimeMillis();
        int y = 10;
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, y, 0));
        while (wheel.getSelectedIndex() == 1) {
            wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10, ++y, 0));
        }
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, y, 0));
        // The dialog's confirm button is found by its text and clicked, which applies the new sex.
        find(Host.dialog().getWindow().getDecorView(), TextView.class, "确定").performClick();
        Host.settle();
        info.findViewById(R.id.rl_birth).performClick();
        // The birthday picker is confirmed as it opens, which is why the stored birthday is only
        // checked to start with the current year.
        find(Host.dialog().getWindow().getDecorView(), TextView.class, "确定").performClick();
        Host.settle();

        File picked = new File(info.getCacheDir(), "me.png");
        // A new 8 by 8 RGB image is all black. Its PNG bytes are later compared with what the
        // server received.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", picked);
        info.findViewById(R.id.rl_avatar).performClick();
        // Robolectric records the gallery intent instead of opening a gallery. receiveResult
        // returns the file URI as if the user had picked it.
        ShadowActivity.IntentForResult gallery = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
        shadowOf(info).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Host.settle();
        info.findViewById(R.id.tv_save).performClick();
        // Saving finishes the screen, so the toast is read only after the activity is finishing.
        Host.until(info::isFinishing, 30000);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        Shop.Member member = server.shop.members.get(0);
        assertEquals("大明", member.nickname);
        assertEquals("王明", member.realname);
        assertEquals(1, member.sex);
        Calendar today = Calendar.getInstance();
        assertTrue(member.birthday, member.birthday.startsWith(today.get(Calendar.YEAR) + "-"));
        assertTrue(member.avatar, member.avatar.startsWith(server.url()));
        // The avatar URL is server.url() followed by a key. Cutting off the prefix gives the key
        // into uploads, whose bytes must equal the picked file.
        assertArrayEquals(Files.readAllBytes(picked.toPath()), server.shop.account.uploads.get(member.avatar.substring(server.url().length())));
    }

    @Test
    public void unbindsWeChat() {
        Activity info = openProfile();
        assertTrue(Host.screen(), Host.screen().contains("解绑微信"));
        info.findViewById(R.id.tv_wechat_unbind).performClick();
        ((MaterialDialog) Host.dialog()).getActionButton(DialogAction.POSITIVE).performClick();
        Host.settle();
        assertEquals("已解绑", ShadowToast.getTextOfLatestToast());
        // After the positive dialog button, the member's openid must be cleared on the server.
        assertNull(server.shop.members.get(0).openid);
    }

    @Test
    public void changesThePasswordGivenTheOldOneAndTheSameNewOneTwice() {
        // The stored password is kept so the checks compare values rather than depending on how
        // the server stores them.
        String before = server.shop.members.get(0).password;
        openProfile().findViewById(R.id.rl_password).performClick();
        Host.until(() -> Host.current() instanceof ChangePwdActivity, 30000);
        Activity change = Host.current();
        ((EditText) change.findViewById(R.id.et_pwd_old)).setText("654321");
        ((EditText) change.findViewById(R.id.et_pwd_new)).setText("abcdef");
        ((EditText) change.findViewById(R.id.et_pwd_confirm)).setText("abcdeg");
        change.findViewById(R.id.tv_save).performClick();
        // Asserted before any settle, so the mismatch between the two new passwords is reported by
        // the screen without a server answer.
        assertEquals("两次新密码输入不一致", ShadowToast.getTextOfLatestToast());
        Host.settle();

        ((EditText) change.findViewById(R.id.et_pwd_confirm)).setText("abcdef");
        change.findViewById(R.id.tv_save).performClick();
        Host.settle();
        assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
        // A wrong old password leaves the stored value exactly as before.
        assertEquals(before, server.shop.members.get(0).password);

        ((EditText) change.findViewById(R.id.et_pwd_old)).setText("123456");
        change.findViewById(R.id.tv_save).performClick();
        Host.until(change::isFinishing, 30000);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // With the right old password, 123456, the stored value must differ from the one captured
        // at the start.
        assertTrue(!before.equals(server.shop.members.get(0).password));
    }
}
