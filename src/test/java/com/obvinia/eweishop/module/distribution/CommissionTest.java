/*
 * Walks a seeded distributor through the distribution centre, which is reached by logging in and
 * calling DistributionTest.openCentre. open() taps a view on the current screen and returns the
 * next screen once it has the expected class and has settled. Each test chains from the home
 * through sub-screens and returns with finish(). Assertions read the screen text and, for
 * withdrawals, the server's commission.applies list and the member's balance. The limit test edits
 * the server's commission settings in place between two attempts, so the app meets the new rules
 * on its next request.
 */
package com.obvinia.eweishop.module.distribution;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.obvinia.eweishop.R;
import com.obvinia.eweishop.host.Host;
import com.obvinia.eweishop.host.HostRunner;
import com.obvinia.eweishop.module.distribution.forward.ForwardDetailedActivity;
import com.obvinia.eweishop.module.distribution.forward.details.ForwardDetailsActivity;
import com.obvinia.eweishop.module.distribution.level.DistributionLevelActivity;
import com.obvinia.eweishop.module.distribution.order.DistributionOrderListActivity;
import com.obvinia.eweishop.module.distribution.order.detail.DistributionOrderDetailActivity;
import com.obvinia.eweishop.module.distribution.rank.CommissionRankActivity;
import com.obvinia.eweishop.module.distribution.team.DistributionTeamActivity;
import com.obvinia.eweishop.module.distribution.total.CommissionTotalActivity;
import com.obvinia.eweishop.module.distribution.waitrecorded.WaitRecordedActivity;
import com.obvinia.eweishop.module.distribution.waitrecorded.detail.WaitRecordedDetailActivity;
import com.obvinia.eweishop.module.distribution.withdraw.CommissionWithdrawActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import shopserver.ShopServer;

/**
 * A distributor's centre (小红, whose downline 小明 and 小刚 have bought): the home with the shop's words and the poster,
 * statistics, withdrawing, the records, the orders, the team, the ranking, the commission to be credited, the level.
 */
@RunWith(HostRunner.class)
public class CommissionTest {
    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        server = ShopServer.shared();
        server.reset();
    }

    private static void openHome() {
        DistributionTest.openCentre(Host.startLoggedIn("13800138001", "123456"));
        // The home counts as ready when it shows its title and the withdrawable amount of 12.8.
        Host.until(() -> Host.screen().contains("推广中心") && Host.screen().contains("12.8"), 30000);
    }

    /** Clicks a view of the screen in front and waits for the screen it opens to settle. */
    private static Activity open(int id, Class<? extends Activity> screen) {
        Host.current().findViewById(id).performClick();
        // The condition also runs the looper through settle() and requires it to return an
        // activity, so the returned screen has finished loading.
        Host.until(() -> screen.isInstance(Host.current()) && Host.settle() != null, 30000);
        return Host.current();
    }

    @Test
    public void homeWithTheShopsWords_posterSaved_statistics_withdrawToTheBalance() {
        openHome();
        String home = Host.screen();
        assertTrue(home, home.contains("可提现佣金(元)") && home.contains("推广订单") && home.contains("佣金排行") && home.contains("默认等级"));
        // Storage permissions are granted in advance, so saving the poster asks nothing.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Host.current().findViewById(R.id.iv_qrcode).performClick();
        Host.until(() -> Host.dialog() != null, 10000);
        Host.dialog().findViewById(R.id.iv_poster_save).performClick();
        Host.until(() -> "图片已保存到相册".equals(ShadowToast.getTextOfLatestToast()), 10000);
        // The poster dialog is dismissed so the taps that follow reach the home screen.
        Host.dialog().dismiss();

        open(R.id.rl_balance, CommissionTotalActivity.class);
        assertTrue(Host.screen(), Host.screen().contains("12.8") && Host.screen().contains("20.3"));
        Activity withdraw = open(R.id.tv_withdraw, CommissionWithdrawActivity.class);
        assertTrue(Host.screen(), Host.screen().contains("满10元可申请提现"));
        ((RadioButton) withdraw.findViewById(R.id.rb_balance)).setChecked(true);
        withdraw.findViewById(R.id.tv_next).performClick();
        Host.until(() -> Host.dialog() != null, 10000);
        Host.click(Host.dialog().getWindow().getDecorView(), "确定");
        Host.until(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()) && withdraw.isFinishing(), 10000);
        List<JsonObject> applies = server.shop.commission.applies;
        JsonObject apply = applies.get(applies.size() - 1);
        // The whole 12.8 is applied for and 0.13 is charged, so 12.8 - 0.13 = 12.67 is what
        // reaches the balance.
        assertEquals(12.8, apply.get("apply_commission").getAsDouble(), 0.001);
        assertEquals(0.13, apply.get("charge_deduction").getAsDouble(), 0.001);
        Host.until(() -> Host.current() instanceof CommissionTotalActivity
                && ((TextView) Host.current().findViewById(R.id.tv_commission_apply)).getText().toString().equals("12.8"), 10000);
        // After the application nothing is left to withdraw.
        assertEquals("0.0", ((TextView) Host.current().findViewById(R.id.tv_commission_can_withdraw)).getText().toString());

        // Moves the application through the shop's steps "1" and then "2" directly on the server.
        server.shop.commission.withdrawal(apply.get("id").getAsString(), "1");
        server.shop.commission.withdrawal(apply.get("id").getAsString(), "2");
        assertEquals(12.67, server.shop.memberByMobile("13800138001").balance, 0.001);
    }

    @Test
    public void withdrawingKeepsTheShopsLimitAndTimeWindow() {
        openHome();
        JsonObject settings = server.shop.seed.getAsJsonObject("commission").getAsJsonObject("settings");
        // A limit of 20 is above the 12.8 available, so the attempt is refused with the limit
        // toast.
        settings.addProperty("withdraw_limit", 20);
        Activity withdraw = open(R.id.tv_withdraw, CommissionWithdrawActivity.class);
        ((RadioButton) withdraw.findViewById(R.id.rb_balance)).setChecked(true);
        withdraw.findViewById(R.id.tv_next).performClick();
        Host.until(() -> Host.dialog() != null, 10000);
        Host.click(Host.dialog().getWindow().getDecorView(), "确定");
        Host.until(() -> "满20元可申请提现".equals(ShadowToast.getTextOfLatestToast()), 10000);

        settings.addProperty("withdraw_limit", 10);
        // Chooses a withdrawal window that excludes today: on day 5 the window is days 20 to 28,
        // and on day 25 it is days 1 to 10.
        boolean early = Calendar.getInstance().get(Calendar.DAY_OF_MONTH) <= 15;
        // The limit is lowered back to 10 above, so only the date window can refuse this attempt.
        settings.addProperty("withdraw_begin", early ? 20 : 1);
        settings.addProperty("withdraw_end", early ? 28 : 10);
        Host.until(() -> true, 1000);
        withdraw.findViewById(R.id.tv_next).performClick();
        Host.until(() -> Host.dialog() != null && Host.dialog().isShowing(), 10000);
        Host.click(Host.dialog().getWindow().getDecorView(), "确定");
        // The window refusal toast begins with 每月.
        Host.until(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("每月"), 10000);
        // The count stays at 1, so neither refused attempt recorded an application.
        assertEquals(1, server.shop.commission.applies.size());
    }

    @Test
    public void withdrawalRecords_andTheOrdersThatEarnedCommission() {
        openHome();
        open(R.id.rl_forward_detail, ForwardDetailedActivity.class);
        assertTrue(Host.screen(), Host.screen().contains("已打款") && Host.screen().contains("2024-05-20 10:00:00"));
        // Tapping a record's amount opens its detail, which shows 4.95.
        Host.click(Host.current(), "+5.00");
        Host.until(() -> Host.current() instanceof ForwardDetailsActivity && Host.screen().contains("4.95"), 30000);
        // Two finishes close the detail and then the records list, which returns to the home.
        Host.current().finish();
        Host.current().finish();

        open(R.id.rl_order, DistributionOrderListActivity.class);
        // Both downline orders that earned commission are listed.
        assertTrue(Host.screen(), Host.screen().contains("陶瓷餐具套装") && Host.screen().contains("¥17.80") && Host.screen().contains("不锈钢保温杯"));
        Host.click(Host.current(), "陶瓷餐具套装");
        Host.until(() -> Host.current() instanceof DistributionOrderDetailActivity && Host.screen().contains("ES20240508009001"), 30000);
        // The order's detail names its buyer as first-level downline.
        assertTrue(Host.screen(), Host.screen().contains("小明") && Host.screen().contains("一级"));
    }

    @Test
    public void team_ranking_commissionToBeCredited_level() {
        openHome();
        open(R.id.rl_team, DistributionTeamActivity.class);
        // The team lists downline members at both levels.
        assertTrue(Host.screen(), Host.screen().contains("小明") && Host.screen().contains("一级") && Host.screen().contains("二级"));
        Host.current().finish();
        open(R.id.rl_rank, CommissionRankActivity.class);
        assertTrue(Host.screen(), Host.screen().contains("小红"));
        Host.current().finish();
        open(R.id.rl_wait_recorded, WaitRecordedActivity.class);
        // Only the order whose commission has not yet been credited is listed here.
        assertTrue(Host.screen(), Host.screen().contains("不锈钢保温杯") && !Host.screen().contains("陶瓷餐具套装"));
        Host.click(Host.current(), "不锈钢保温杯");
        Host.until(() -> Host.current() instanceof WaitRecordedDetailActivity && Host.screen().contains("ES20240601009002"), 30000);
        assertTrue(Host.screen(), Host.screen().contains("小刚") && Host.screen().contains("二级"));
        // Two finishes close the detail and the list and return to the home.
        Host.current().finish();
        Host.current().finish();
        open(R.id.rl_level, DistributionLevelActivity.class);
        assertTrue(Host.screen(), Host.screen().contains("默认等级") && Host.screen().contains("银牌推广员"));
        // The level screen's rates load after the screen itself, so they are waited for
        // separately.
        Host.until(() -> Host.texts(Host.current().getWindow().getDecorView()).containsAll(Arrays.asList("10%", "5%", "2%")), 10000);
    }
}
