/*
 * Writes reviews of bought goods starting from the Me tab's 待评价. Each test makes a done pickup
 * order for the cup through server calls after login. The review is submitted with a star tap and
 * a picked photo, and the stored comment is checked on the server before appending from the result
 * page. A second test releases the result page's list request only after the page is left.
 */
package com.obvinia.eweishop.module.item.comment.write;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.obvinia.eweishop.R;
import com.obvinia.eweishop.host.Host;
import com.obvinia.eweishop.host.HostRunner;
import com.obvinia.eweishop.module.item.comment.result.CommentResultlActivity;
import com.obvinia.eweishop.module.orders.Buyer;
import com.obvinia.eweishop.module.orders.comment.OrderUserCommentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.concurrent.CountDownLatch;

import javax.imageio.ImageIO;

import shopserver.ShopServer;

/** Reviews of bought goods: the goods awaiting one, writing it with a rating and a photo, the result, appending. */
@RunWith(HostRunner.class)
public class WriteCommentTest {
    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        server = ShopServer.shared();
        server.reset();
    }

    /** A pickup order of one 不锈钢保温杯, paid and picked up at the store: done. */
    private void doneOrder() {
        int id = Buyer.pickupOrder("3", "0", 1);
        Buyer.paid(id);
        server.shop.orders.pickedUp(id, server.shop.orders.orders.get(0).get("finish_code").getAsString());
    }

    /**
     * Settles after the tap, so any toast or next screen is in place when the caller checks.
     */
    private static void submit(Activity write, String text) {
        ((EditText) write.findViewById(R.id.et_comment_content)).setText(text);
        write.findViewById(R.id.tv_comment_submit).performClick();
        Host.settle();
    }

    /** Logged in with a done order, the review of its cup opened from the Me tab's 待评价. */
    private Activity openWrite() {
        Activity nav = Host.startLoggedIn("13800138000", "123456");
        doneOrder();
        Host.click(nav, "我的");
        Host.until(() -> Host.screen().contains("待评价"), 30000);
        Host.click(nav, "待评价");
        Host.until(() -> Host.current() instanceof OrderUserCommentActivity && Host.screen().contains("不锈钢保温杯"), 10000);
        Host.click(Host.current(), "去评价");
        Host.until(() -> Host.current() instanceof WriteCommentActivity, 10000);
        return Host.current();
    }

    @Test
    public void fromTheMeTab_reviewWithFourStarsAndAPhoto_thenAppendFromTheResult() throws Exception {
        Activity write = openWrite();

        // Two characters is under the five required, so the review is refused with a toast.
        submit(write, "很好");
        assertEquals("请至少输入5个字", ShadowToast.getTextOfLatestToast());
        ViewGroup stars = write.findViewById(R.id.rb_comment_star);
        long now = SystemClock.uptimeMillis();
        // A single ACTION_UP just inside the fourth star (index 3) sets the rating, and the stored
        // level below is 4.
        stars.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, stars.getChildAt(3).getLeft() + 1, 5, 0));
        File photo = new File(write.getCacheDir(), "cup.png");
        // An 8 by 8 PNG is written to the cache so the picked file is a readable image to upload.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", photo);
        ((RecyclerView) write.findViewById(R.id.rv_comment_image)).getChildAt(0).performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(write).getNextStartedActivityForResult();
        shadowOf(write).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Host.settle();
        submit(write, "保温效果很好，做工精致");
        Host.until(() -> Host.current() instanceof CommentResultlActivity && Host.screen().contains("这些宝贝有机会追评一下哦~"), 10000);
        JsonObject comment = server.shop.orders.comments.get(0);
        assertEquals("4", comment.get("level").getAsString());
        assertEquals("保温效果很好，做工精致", comment.get("content").getAsString());
        String image = comment.getAsJsonArray("images").get(0).getAsString();
        // The stored image URL starts with the server's URL, and the rest is the key under which
        // the upload was kept.
        assertTrue(image, server.shop.account.uploads.containsKey(image.substring(server.url().length())));

        Host.click(Host.current(), "写追评");
        // The append opens a new WriteCommentActivity, not the first one.
        Host.until(() -> Host.current() instanceof WriteCommentActivity && Host.current() != write, 10000);
        submit(Host.current(), "用了一个月，依然保温");
        Host.until(() -> Host.current() instanceof CommentResultlActivity && !Host.screen().contains("写追评"), 10000);
        assertEquals("用了一个月，依然保温", comment.get("append_content").getAsString());
        // The append is stored on the same comment, so there is still one comment.
        assertEquals(1, server.shop.orders.comments.size());
    }

    @Test
    public void leavingTheResultBeforeItsListArrives_theLateListDoesNotCrashTheApp() {
        Activity write = openWrite();
        CountDownLatch left = new CountDownLatch(1);
        // Holds the list of goods still awaiting review, which the result page asks for, until the
        // page has been left.
        server.hold("shop/client/order/none-evaluate", left);
        submit(write, "保温效果很好，做工精致");
        Host.until(() -> Host.current() instanceof CommentResultlActivity, 10000);
        Host.leave();
        left.countDown();
        Host.settle();
        // Checks that the held request was served, so the late answer really reached the gone
        // page.
        assertTrue(server.served.contains("shop/client/order/none-evaluate"));
    }
}
