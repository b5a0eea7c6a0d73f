/*
 * Checks the balance screens for the first seed member, who starts with a balance of 100: the
 * balance log, recharge paid through WeChat and its reward, the recharge amount's input rules, and
 * withdrawals with their history and rejections. Tests reach the balance screen through
 * openBalance, then use type for per-key input, popup and pickWay for the payment-method popups,
 * and submit for the withdrawal form. Results are checked on screen and in the server's recharge
 * and withdrawal records and the member's balance. weChatAnswers stands in for WeChat returning a
 * payment result to the app.
 */
package com.obvinia.eweishop.module.nav.me.balance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.support.v7.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;
import com.obvinia.eweishop.module.distribution.forward.details.ForwardDetailsActivity;
import com.obvinia.eweishop.module.nav.me.balance.withdraw.BalanceWithdrawActivity;
import com.obvinia.eweishop.module.nav.me.balance.withdraw.BalanceWithdrawHistoryActivity;
import org.robolectric.shadows.ShadowToast;

import com.obvinia.eweishop.R;
import com.obvinia.eweishop.host.Host;
import com.obvinia.eweishop.host.HostRunner;
import com.obvinia.eweishop.module.nav.NavActivity;
import com.obvinia.eweishop.module.nav.me.MeTest;
import com.obvinia.eweishop.module.nav.me.balance.detail.BalanceDetailActivity;
import com.obvinia.eweishop.module.nav.me.balance.recharge.BalanceRechargeActivity;
import com.obvinia.eweishop.module.reward.RewardActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import shopserver.Shop;
import shopserver.ShopServer;

/** J32 the balance and its log, J33 recharge (J38's recharge reward), J34 withdraw and J35 the withdrawal history. */
@RunWith(HostRunner.class)
public class BalanceTest {
    private ShopServer server;
    /**
     * The first seed member, whose balance field the tests read directly after each server change.
     */
    private Shop.Member member;

    @Before
    public void setUp() throws Exception {
        server = ShopServer.shared();
        server.reset();
        member = server.shop.members.get(0);
    }

    /** From the Me tab to the balance screen. */
    private static Activity openBalance() {
        // Reuses MeTest.openMe, so the member is logged in and the Me tab is shown. The activity
        // returned by Host.settle serves as the balance screen.
        NavActivity nav = MeTest.openMe();
        nav.findViewById(R.id.rl_balance).performClick();
        Host.until(() -> Host.current() instanceof BalanceActivity, 30000);
        return Host.settle();
    }

    private static PopupWindow popup() {
        // Only the latest popup is considered, and only while it is showing. A dismissed popup
        // gives null, so Host.until can wait for a fresh one.
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return window != null && window.isShowing() ? window : null;
    }

    /** Types into a field key by key, as a keyboard does (the field's filters see each key). */
    private static void type(EditText field, String keys) {
        for (char key : keys.toCharArray()) {
            // Each character is inserted at the cursor through the Editable, so the field's input
            // filters judge every key alone, as with a keyboard.
            field.getText().insert(field.getSelectionStart(), String.valueOf(key));
        }
    }

    @Test
    public void theBalanceLogListsEachChangeNewestFirst() {
        // 100 − 20 + 5.5 gives the 85.5 checked below. The points change does not touch the
        // balance.
        server.shop.center.changeBalance(member, -20, "订单支付 SN1");
        server.shop.center.changeBalance(member, 5.5, "售后退款");
        server.shop.center.changeCredit(member, 30, "签到");
        Activity balance = openBalance();
        assertTrue(Host.screen(), Host.texts(balance.findViewById(R.id.txt_balance)).contains("85.5"));
        balance.findViewById(R.id.txt_balance_detail).performClick();
        Host.until(() -> Host.current() instanceof BalanceDetailActivity && Host.screen().contains("售后退款"), 30000);
        String screen = Host.screen();
        // The refund, added last, is listed above the payment, and the points entry is absent from
        // the balance log.
        assertTrue(screen, screen.indexOf("+5.50") < screen.indexOf("-20.00") && !screen.contains("签到"));
    }

    @Test
    public void aWeChatRechargeStaysUnpaidUntilTheWalletSaysSo_thenTheBalanceAndRewardShowIt() {
        Activity balance = openBalance();
        balance.findViewById(R.id.txt_recharge).performClick();
        // The wait ends once the recharge rules have loaded, recognised by "300.0" on screen.
        Host.until(() -> Host.current() instanceof BalanceRechargeActivity && Host.screen().contains("300.0"), 30000);
        Activity recharge = Host.current();
        type(recharge.findViewById(R.id.et_price), "150");
        // Typing 150 shows the reward of the highest rule it reaches, ¥10.0.
        assertTrue(Host.screen(), Host.texts(recharge.findViewById(R.id.ll_reward_list)).contains("¥10.0余额"));
        recharge.findViewById(R.id.tv_recharge).performClick();
        // Waits until the popup shows the Alipay option, so all payment options are drawn before
        // WeChat is chosen.
        Host.until(() -> popup() != null && popup().getContentView().findViewById(R.id.rb_paymethod_alipay).getVisibility() == View.VISIBLE, 30000);
        View payTypes = popup().getContentView();
        payTypes.findViewById(R.id.rb_paymethod_wechat).performClick();
        payTypes.findViewById(R.id.tv_confirm).performClick();
        // The recharge is recorded as soon as it is created, before any payment.
        Host.until(() -> server.shop.center.recharges.size() == 1, 30000);
        Host.settle();
        // Until the wallet answers, status stays "0", the balance stays 100, and the recharge
        // screen stays open.
        assertEquals("0", server.shop.center.recharges.get(0).get("status").getAsString());
        assertEquals(100, member.balance, 0.001);
        assertFalse(recharge.isFinishing());

        // The server marks recharge 1 paid before the app hears from WeChat, so the app's check
        // after the answer finds it paid.
        server.shop.center.rechargePaidByWallet(1);
        PayResp paid = new PayResp();
        paid.errCode = BaseResp.ErrCode.ERR_OK;
        weChatAnswers(paid);
        Host.until(() -> Host.current() instanceof RewardActivity, 30000);
        Host.settle();
        assertTrue(Host.screen(), Host.screen().contains("充值奖励") && Host.texts(Host.current().findViewById(R.id.txt_balance)).contains("10.00"));
        assertTrue(recharge.isFinishing());
        // 100 plus the 150 recharge plus the 10 reward gives 260.
        assertEquals(260, member.balance, 0.001);
    }

    @Test
    public void theRechargeAmountTakesTwoDecimalsAndMatchesTheHighestRuleReached() {
        Activity balance = openBalance();
        balance.findViewById(R.id.txt_recharge).performClick();
        Host.until(() -> Host.current() instanceof BalanceRechargeActivity && Host.screen().contains("300.0"), 30000);
        Activity recharge = Host.current();
        EditText amount = recharge.findViewById(R.id.et_price);
        // A lone "." becomes "0.".
        type(amount, ".");
        assertEquals("0.", amount.getText().toString());
        amount.setText("");
        // The third decimal is refused: "12.345" ends as "12.34", and no rule is reached, so the
        // reward area is hidden.
        type(amount, "12.345");
        assertEquals("12.34", amount.getText().toString());
        assertEquals(View.GONE, recharge.findViewById(R.id.rel_reward_root).getVisibility());
        amount.setText("");
        // 300 reaches the highest rule, and its ¥40.0 reward is shown.
        type(amount, "300");
        assertTrue(Host.texts(recharge.findViewById(R.id.ll_reward_list)).toString(),
                Host.texts(recharge.findViewById(R.id.ll_reward_list)).contains("¥40.0余额"));
    }

    private static Activity openWithdraw() {
        // Starts from the current screen, which must be the balance screen. The wait ends once the
        // available ¥100.0 is drawn.
        Host.current().findViewById(R.id.txt_withdraw).performClick();
        Host.until(() -> Host.current() instanceof BalanceWithdrawActivity && Host.screen().contains("¥100.0"), 30000);
        return Host.current();
    }

    private static void pickWay(Activity withdraw, int way) {
        // Opens the way picker, then taps the option with the given id inside the popup.
        withdraw.findViewById(R.id.txt_withdraw_type).performClick();
        Host.settle();
        popup().getContentView().findViewById(way).performClick();
    }

    /** Types the amount, taps submit and confirms, as a member does. */
    private static void submit(Activity withdraw, String amount) {
        EditText field = withdraw.findViewById(R.id.et_withdraw_amount);
        // The field is cleared first, so repeated submits on one screen do not append to the
        // previous amount.
        field.setText("");
        type(field, amount);
        Host.settle();
        // Fails here if the amount left the submit button disabled, before any tap.
        assertTrue("submit can be tapped", withdraw.findViewById(R.id.tv_next).isEnabled());
        withdraw.findViewById(R.id.tv_next).performClick();
        Host.settle();
        // A confirmation dialog, when shown, is accepted; when validation stops the submit, a
        // toast appears instead and nothing more is tapped.
        if (Host.dialog() instanceof MaterialDialog) {
            ((MaterialDialog) Host.dialog()).getActionButton(DialogAction.POSITIVE).performClick();
            Host.settle();
        }
    }

    /** Picks the bank card way and fills it in: holder, card number, the number again as given, and the bank. */
    private static void bankCard(Activity withdraw, String cardAgain) {
        pickWay(withdraw, R.id.rb_paymethod_bankcard);
        ((EditText) withdraw.findViewById(R.id.et_bank_realname)).setText("小明");
        ((EditText) withdraw.findViewById(R.id.et_bank_code)).setText("6222020000000001");
        ((EditText) withdraw.findViewById(R.id.et_bank_code_again)).setText(cardAgain);
        // Confirming the bank picker without choosing leaves its preselected bank, which the tests
        // expect to be "中国银行".
        withdraw.findViewById(R.id.tv_bank_name).performClick();
        Host.click(Host.dialog().getWindow().getDecorView(), "确定");
    }

    @Test
    public void aWithdrawalToABankCardTakesTheBalanceAndIsListedInTheHistory() {
        Activity balance = openBalance();
        Activity withdraw = openWithdraw();
        bankCard(withdraw, "6222020000000001");
        assertEquals("中国银行", ((TextView) withdraw.findViewById(R.id.tv_bank_name)).getText().toString());
        submit(withdraw, "50");
        Host.until(() -> withdraw.isFinishing(), 30000);

        JsonObject apply = server.shop.center.withdrawals.get(0);
        // Type "3" is the bank-card way. The 0.50 charge on the 50 withdrawal comes from the
        // seed's withdraw settings.
        assertEquals("3 中国银行 6222020000000001 小明 0.50", apply.get("type").getAsString() + " " + apply.get("bank_name").getAsString()
                + " " + apply.get("bank_card").getAsString() + " " + apply.get("realname").getAsString() + " " + apply.get("charge").getAsString());
        // The balance drops by the amount asked, 100 − 50 = 50, and the balance screen shows it
        // after it reloads.
        assertEquals(50, member.balance, 0.001);
        Host.until(() -> Host.texts(balance.findViewById(R.id.txt_balance)).contains("50.00"), 30000);

        balance.findViewById(R.id.txt_withdraw_history).performClick();
        Host.until(() -> Host.current() instanceof BalanceWithdrawHistoryActivity && Host.screen().contains("提现到银行卡"), 30000);
        // The new withdrawal is listed as pending review; tapping its row opens the details with
        // the same state.
        assertTrue(Host.screen(), Host.screen().contains("50.00") && Host.screen().contains("待审核"));
        RecyclerView rows = Host.current().findViewById(R.id.recycler_list);
        rows.getChildAt(0).performClick();
        Host.until(() -> Host.current() instanceof ForwardDetailsActivity && Host.screen().contains("待审核"), 30000);
        assertTrue(Host.screen(), Host.screen().contains("50.00") && Host.screen().contains("银行卡"));
    }

    @Test
    public void aBankCardWithdrawalNeedsTheSameCardNumberTwice_aFeeFreeOneIsSubmittedAfterRetyping() {
        // Setting withdraw_charge to 0 in the seed makes the charge 0.00.
        server.shop.seed.getAsJsonObject("withdraw").getAsJsonObject("settings").addProperty("withdraw_charge", 0);
        openBalance();
        Activity withdraw = openWithdraw();
        bankCard(withdraw, "6222020000000002");
        submit(withdraw, "50");
        // A mismatched repeat number is rejected on the device, and the server records nothing.
        assertEquals("两次输入的银行卡号不一致", ShadowToast.getTextOfLatestToast());
        assertTrue(server.shop.center.withdrawals.isEmpty());

        ((EditText) withdraw.findViewById(R.id.et_bank_code_again)).setText("6222020000000001");
        // After the repeat number is fixed, 30 goes through, leaving 70.
        submit(withdraw, "30");
        Host.until(() -> withdraw.isFinishing(), 30000);
        JsonObject apply = server.shop.center.withdrawals.get(0);
        assertEquals("6222020000000001 30.00 0.00", apply.get("bank_card").getAsString() + " "
                + apply.get("apply_price").getAsString() + " " + apply.get("charge").getAsString());
        assertEquals(70, member.balance, 0.001);
    }

    @Test
    public void aWithdrawalMustReachTheMinimumNotPassTheBalanceAndHaveTheWaysDetails() {
        openBalance();
        Activity withdraw = openWithdraw();
        // The minimum withdrawal, 10, is shown on the form.
        assertTrue(Host.screen(), Host.screen().contains("10"));
        pickWay(withdraw, R.id.rb_paymethod_alipay);
        // Alipay without a name and account is rejected before the amount is checked.
        submit(withdraw, "50");
        assertEquals("支付宝提现需要输入相关信息", ShadowToast.getTextOfLatestToast());
        ((EditText) withdraw.findViewById(R.id.et_alipay_name)).setText("小明");
        ((EditText) withdraw.findViewById(R.id.et_alipay_account)).setText("xm@example.com");
        // 150 is over the balance of 100, and 5 is under the minimum of 10. Each gets its toast,
        // and neither reaches the server.
        submit(withdraw, "150");
        assertEquals("最大提现金额为100.0", ShadowToast.getTextOfLatestToast());
        submit(withdraw, "5");
        assertEquals("最低提现金额为10元", ShadowToast.getTextOfLatestToast());
        assertTrue(server.shop.center.withdrawals.isEmpty());
        assertEquals(100, member.balance, 0.001);
        assertFalse(withdraw.isFinishing());
    }

    /** What WeChat does when it has paid: it hands its answer to the app's WXPayEntryActivity. */
    private static void weChatAnswers(BaseResp resp) {
        Context app = RuntimeEnvironment.getApplication();
        Bundle bundle = new Bundle();
        // The response is written into a bundle, the form in which the SDK carries it.
        resp.toBundle(bundle);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        // The message is addressed to the app's WXPayEntryActivity by package and class name.
        args.targetClassName = "com.obvinia.eweishop.wxapi.WXPayEntryActivity";
        args.token = ConstantsAPI.Token.WX_TOKEN_VALUE_MSG;
        args.bundle = bundle;
        // send must report success, and the intent it started is taken from the application
        // shadow.
        assertTrue(MMessageActV2.send(app, args));
        Intent message = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The token and platform-id extras are put on the captured intent before Host.open starts
        // it as the entry screen.
        message.putExtra(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        message.putExtra(ConstantsAPI.Token.WX_TOKEN_PLATFORMID_KEY, ConstantsAPI.Token.WX_TOKEN_PLATFORMID_VALUE);
        Host.open(message);
    }
}
