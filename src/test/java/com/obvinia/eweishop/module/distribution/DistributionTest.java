/*
 * Runs the distribution centre through the Host helpers against the shared in-process ShopServer,
 * which each test resets first. The router picks a screen from two things: the member's standing
 * in server.shop.commission and the shop's commission settings in the seed. So the tests change
 * that server data directly, then reopen the centre and check which page the router settles on.
 * The tests cover applying and being reviewed, a refusal and reapplying, the become conditions,
 * the bottom tab, and a status answer that arrives after the screen is gone.
 */
package com.obvinia.eweishop.module.distribution;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.obvinia.eweishop.R;
import com.obvinia.eweishop.host.Host;
import com.obvinia.eweishop.host.HostRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.CountDownLatch;

import shopserver.ShopServer;

/** The distribution centre's status router and becoming a distributor (the shop's form, review, result, conditions). */
@RunWith(HostRunner.class)
public class DistributionTest {
    /**
     * Tests write straight into this server's seed and standing objects, so the reset in setUp is
     * what keeps one test's edits out of the next.
     */
    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        server = ShopServer.shared();
        server.reset();
    }

    /** The distribution centre from the Me tab's 分销中心, settled on what the router chose. */
    static void openCentre(Activity nav) {
        Host.click(nav, "我的");
        Host.until(() -> Host.screen().contains("分销中心"), 30000);
        Host.click(nav, "分销中心");
        Host.until(() -> Host.current() instanceof DistributionActivity && Host.settle() != null, 30000);
    }

    /**
     * Walks the view tree depth first and fills every shown EditText whose hint equals the given
     * one, so a hidden field with the same hint is left alone. String.valueOf turns a missing hint
     * into the text "null" instead of throwing.
     */
    private static void type(View view, String hint, String text) {
        if (view instanceof EditText && view.isShown() && hint.equals(String.valueOf(((EditText) view).getHint()))) {
            ((EditText) view).setText(text);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                type(((ViewGroup) view).getChildAt(i), hint, text);
            }
        }
    }

    @Test
    public void applyWithTheShopsForm_waitForReview_thenTheCentre() {
        Activity nav = Host.startLoggedIn("13800138000", "123456");
        openCentre(nav);
        String apply = Host.screen();
        // The unreviewed member first gets the application page, with the agreement link and the
        // ID photo field.
        assertTrue(apply, apply.contains("成为推广员") && apply.contains("小红") && apply.contains("《推广员申请协议》") && apply.contains("身份证照片"));
        Activity centre = Host.current();
        type(centre.getWindow().getDecorView(), "请输入真实姓名", "王小明");
        type(centre.getWindow().getDecorView(), "请输入手机号", "13800138000");
        // The first tap is made with the agreement box still unticked, so the form is refused with
        // a toast and nothing is sent.
        centre.findViewById(R.id.tv_apply).performClick();
        assertEquals("请阅读并了解成为推广员协议", ShadowToast.getTextOfLatestToast());
        Host.until(() -> true, 1000);
        ((CheckBox) centre.findViewById(R.id.cb_agree)).setChecked(true);
        centre.findViewById(R.id.tv_apply).performClick();
        Host.until(() -> Host.screen().contains("感谢您的支持，请等待审核"), 30000);
        // The submitted form is stored under member 1's standing, which is how the typed name is
        // checked on the server side.
        JsonObject mine = server.shop.commission.standing.get(1);
        assertEquals("王小明", mine.getAsJsonObject("form").get("realname").getAsString());

        // Approval is given on the server. Because the router only decides when the centre opens,
        // the old screen is finished and the centre is opened again.
        server.shop.commission.review(1, true);
        centre.finish();
        openCentre(nav);
        Host.until(() -> Host.screen().contains("恭喜您，审核通过"), 10000);
        Host.click(Host.current(), "进入推广中心");
        Host.until(() -> Host.screen().contains("可提现佣金(元)") && Host.screen().contains("推广中心"), 30000);
    }

    @Test
    public void theRouter_refusedMayApplyAgain_conditionsByConsumptionOrGoods() {
        Activity nav = Host.startLoggedIn("13800138000", "123456");
        // The refusal is applied to a standing marked pending, as a sent application leaves it.
        server.shop.commission.standing.get(1).addProperty("pending", true);
        server.shop.commission.review(1, false);
        openCentre(nav);
        assertTrue(Host.screen(), Host.screen().contains("很遗憾，您未通过审核"));
        Host.click(Host.current(), "重新申请");
        Host.until(() -> Host.screen().contains("《推广员申请协议》"), 30000);
        Host.current().finish();

        // This is the live settings object in the seed, so each change below takes effect the next
        // time the centre opens, with no restart. Here become 2 yields the purchase-count
        // condition, 4 the list of qualifying goods, and 3 with become_money_count 100 the page
        // saying the amount is met.
        JsonObject settings = server.shop.seed.getAsJsonObject("commission").getAsJsonObject("settings");
        settings.addProperty("become", 2);
        openCentre(nav);
        assertTrue(Host.screen(), Host.screen().contains("本店累计消费满2次，即可成为推广员。") && Host.screen().contains("次"));
        Host.current().finish();

        settings.addProperty("become", 4);
        openCentre(nav);
        assertTrue(Host.screen(), Host.screen().contains("购买以下任意商品,即可成为推广员,现在去购买吧") && Host.screen().contains("不锈钢保温杯"));
        Host.current().finish();

        settings.addProperty("become", 3);
        settings.addProperty("become_money_count", 100);
        openCentre(nav);
        assertTrue(Host.screen(), Host.screen().contains("您已累计消费100元，满足申请条件，请等待审核"));
    }

    @Test
    public void theNavTabShowsTheCentreOnItsNextVisitOnceTheShopsBecomeIsNoneOfTheKnown() {
        Activity nav = Host.startLoggedIn("13800138000", "123456");
        View bar = nav.findViewById(R.id.tab_nav_bottom);
        Host.click(bar, "分销"); // the apply page (become 1)
        Host.settle();
        // Set while the apply page is showing. Leaving for 首页 and coming back makes the tab ask
        // again, and with become 5 it goes straight to the centre.
        server.shop.seed.getAsJsonObject("commission").getAsJsonObject("settings").addProperty("become", 5);
        Host.click(bar, "首页");
        Host.click(bar, "分销");
        Host.until(() -> Host.screen().contains("可提现佣金(元)") && Host.screen().contains("推广中心"), 30000);
    }

    @Test
    public void leavingTheCentreBeforeItsStatusArrives_theLateAnswerDoesNotCrashTheApp() {
        Activity nav = Host.startLoggedIn("13800138000", "123456");
        Host.click(nav, "我的");
        Host.until(() -> Host.screen().contains("分销中心"), 30000);
        CountDownLatch left = new CountDownLatch(1);
        // The register request is held unanswered until the latch is counted down, so the screen
        // can be left while it is still pending.
        server.hold("shop/apps/commission/client/register", left);
        Host.click(nav, "分销中心");
        Host.until(() -> Host.current() instanceof DistributionActivity, 30000);
        Host.settle();
        Host.leave();
        // the answer comes through RxAndroid, which hands a throw to the thread's handler: on a device it ends the app
        Thread main = Thread.currentThread();
        Thread.UncaughtExceptionHandler before = main.getUncaughtExceptionHandler();
        // The handler that ran before is swapped for one that rethrows as an AssertionError, so a
        // crash in the late answer fails the test instead of passing unnoticed. The finally block
        // restores the old handler for later tests.
        main.setUncaughtExceptionHandler((thread, e) -> {
            throw new AssertionError("the app crashed", e);
        });
        try {
            // The answer is released only after Host.leave, then settled so it is delivered to the
            // gone screen.
            left.countDown();
            Host.settle();
        } finally {
            main.setUncaughtExceptionHandler(before);
        }
        // Checks that the held request really was served, so the test cannot pass just because the
        // answer never came.
        assertTrue(server.served.contains("shop/apps/commission/client/register"));
    }
}
