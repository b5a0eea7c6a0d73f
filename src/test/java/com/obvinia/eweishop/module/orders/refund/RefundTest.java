/*
 * Drives the after-sales screens end to end against the shared ShopServer, which each test resets
 * and then reads or changes directly (refunds, orders, coupons, member balance) to play the
 * seller's side. A test logs in through Host, places an order through Buyer, and walks the refund
 * type screen, the form and the refund detail screen. It then checks both what the screen shows
 * and what the server stored. paidOrder, fillForm, pick and onDetail hold the steps the tests
 * share: setting up a paid order, filling the form, choosing from a list dialog, and recognising
 * the detail screen by a text on it.
 */
package com.obvinia.eweishop.module.orders.refund;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.obvinia.eweishop.R;
import com.obvinia.eweishop.host.Host;
import com.obvinia.eweishop.host.HostRunner;
import com.obvinia.eweishop.module.orders.Buyer;
import com.obvinia.eweishop.module.orders.detail.OrderDetailActivity;
import com.obvinia.eweishop.module.orders.refund.list.RefundListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import shopserver.ShopServer;

/** After-sales: applying, re-applying after a refusal, its progress, sending the goods back, my refunds. */
@RunWith(HostRunner.class)
public class RefundTest {
    /**
     * Set afresh before each test. The refund JsonObject read from it is read again after the app
     * acts, and shows the app's later changes: the status and amount checks after re-applying
     * depend on this.
     */
    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        server = ShopServer.shared();
        server.reset();
    }

    /** A paid pickup order of one 不锈钢保温杯 (49.90, less the best coupon: 44.91 paid from the balance). */
    private static int paidOrder() {
        int id = Buyer.pickupOrder("3", "0", 1);
        Buyer.paid(id);
        return id;
    }

    /** On the form (RefundInfoFragment): a reason picked from the dialog, the amount and the note typed. */
    private static void fillForm(Activity form, String money, String note) {
        pick(form, R.id.tv_refund_reason, "质量问题");
        ((EditText) form.findViewById(R.id.et_refund_money)).setText(money);
        ((EditText) form.findViewById(R.id.et_refund_note)).setText(note);
    }

    /** Opens a list dialog from a view and picks an item of it. */
    private static void pick(Activity activity, int viewId, String item) {
        // The wait of up to 10 seconds needs both a dialog and the item's text on screen. Clicking
        // before the dialog's list is drawn would find nothing to click.
        activity.findViewById(viewId).performClick();
        Host.until(() -> Host.dialog() != null && Host.screen().contains(item), 10000);
        Host.click(Host.dialog().getWindow().getDecorView(), item);
    }

    private static boolean onDetail(String text) {
        // Both conditions are needed, so that a wait for a text such as 申请已提交 is not met while the
        // form or another screen is still current.
        return Host.current() instanceof RefundDetailActivity && Host.screen().contains(text);
    }

    @Test
    public void refundOnlyFromTheOrderDetail_refused_thenAppliedAgainAndPaidBack() {
        Activity nav = Host.startLoggedIn("13800138000", "123456");
        // Two cups: 99.80 less the 9折 coupon, 89.82 paid from the balance.
        int id = Buyer.pickupOrder("3", "0", 2);
        Buyer.paid(id);
        OrderDetailActivity.start(nav, String.valueOf(id), true);
        // The order detail must show 申请售后 before it is clicked. The dialog it opens is then passed
        // with 下一步 to reach the refund type screen.
        Host.until(() -> Host.current() instanceof OrderDetailActivity && Host.screen().contains("申请售后"), 10000);
        Host.click(Host.current(), "申请售后");
        Host.click(Host.dialog().getWindow().getDecorView(), "下一步");
        Host.until(() -> Host.current() instanceof RefundActivity && Host.screen().contains("仅退款"), 10000);
        // Before the goods are picked up, only 仅退款 is offered. The exchange test shows that 退货退款
        // and 换货 appear after pickup.
        assertFalse("no return before the goods are handed over", Host.screen().contains("退货退款"));
        Host.click(Host.current(), "仅退款");
        Host.until(() -> Host.current().findViewById(R.id.tv_refund_submit) != null, 10000);
        Activity form = Host.current();
        // The amount is pre-filled with what was paid: two cups at 49.90 make 99.80, and 10% off
        // leaves 89.82.
        assertEquals("89.82", ((EditText) form.findViewById(R.id.et_refund_money)).getText().toString());

        // 99.80 is more than the 89.82 paid, so submitting is refused with a toast naming that
        // limit, and the form stays open.
        fillForm(form, "99.80", "杯盖漏水");
        form.findViewById(R.id.tv_refund_submit).performClick();
        assertEquals("退款金额不能超过¥89.82", ShadowToast.getTextOfLatestToast());
        // Lets the toast and pending work finish before the amount is typed again.
        Host.settle();
        ((EditText) form.findViewById(R.id.et_refund_money)).setText("44.91");
        form.findViewById(R.id.tv_refund_submit).performClick();
        Host.until(() -> onDetail("申请已提交"), 10000);
        // The stored refund keeps type "1" for 仅退款, the reason picked in the dialog, and the
        // retyped 44.91.
        JsonObject refund = server.shop.orders.refunds.get(0);
        assertEquals("1", refund.get("type").getAsString());
        assertEquals("质量问题", refund.get("reason").getAsString());
        assertEquals(44.91, refund.get("apply_price").getAsDouble(), 0.001);

        // The seller refuses with a note. The detail screen is started again so that it reloads
        // and shows the refusal and the note.
        server.shop.orders.handleRefund(refund.get("id").getAsString(), false, "请与门店核实");
        RefundDetailActivity.start(Host.current(), refund.get("id").getAsString());
        Host.until(() -> onDetail("卖家拒绝申请") && Host.screen().contains("请与门店核实"), 10000);
        Host.click(Host.current(), "重新申请");
        // 重新申请 reopens RefundActivity. Submitting from it updates the same refund record: its
        // status goes back to "0" and its amount to 20.
        Host.until(() -> Host.current() instanceof RefundActivity && Host.screen().contains("重新申请"), 10000);
        fillForm(Host.current(), "20", "只退部分");
        Host.current().findViewById(R.id.tv_refund_submit).performClick();
        Host.until(() -> onDetail("申请已提交"), 10000);
        assertEquals("0", refund.get("status").getAsString());
        assertEquals(20, refund.get("apply_price").getAsDouble(), 0.001);

        server.shop.orders.handleRefund(refund.get("id").getAsString(), true, "");
        // Accepting pays the 20 back to the balance. Starting from 100, the 89.82 paid leaves
        // 10.18, and 10.18 + 20 gives 30.18.
        assertEquals(100 - 89.82 + 20, server.shop.members.get(0).balance, 0.001);
    }

    @Test
    public void progressWithAPhoto_browsedThenCancelled_andShownInMyRefunds() throws Exception {
        Activity nav = Host.startLoggedIn("13800138000", "123456");
        // The coupons used up: the order pays the cup's full price.
        server.shop.marketing.coupons(1).forEach(coupon -> coupon.addProperty("status", 1));
        int id = paidOrder();
        // The id of the order's first goods line. Together with the order id, it opens the refund
        // screen directly, without going through the order detail.
        String line = server.shop.orders.orders.get(0).getAsJsonArray("order_goods").get(0).getAsJsonObject().get("id").getAsString();
        RefundActivity.start(nav, String.valueOf(id), line);
        Host.until(() -> Host.current() instanceof RefundActivity && Host.screen().contains("仅退款"), 10000);
        Host.click(Host.current(), "仅退款");
        Host.until(() -> Host.current().findViewById(R.id.tv_refund_submit) != null, 10000);
        Activity form = Host.current();
        assertEquals("49.90", ((EditText) form.findViewById(R.id.et_refund_money)).getText().toString());
        fillForm(form, "10", "杯盖裂了");
        File photo = new File(form.getCacheDir(), "crack.png");
        // An 8×8 PNG written to the cache directory, so that the gallery result points at a real
        // image file.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", photo);
        ((android.support.v7.widget.RecyclerView) form.findViewById(R.id.rv_refund_images)).getChildAt(0).performClick();
        // Clicking the first cell of the image list starts a picker for a result. That request is
        // answered with RESULT_OK and the photo's file Uri, as a gallery would answer.
        ShadowActivity.IntentForResult gallery = shadowOf(form).getNextStartedActivityForResult();
        shadowOf(form).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // Lets the picked image reach the form's list before submitting.
        Host.settle();
        form.findViewById(R.id.tv_refund_submit).performClick();
        Host.until(() -> onDetail("申请已提交"), 10000);
        JsonObject refund = server.shop.orders.refunds.get(0);
        String image = refund.getAsJsonArray("images").get(0).getAsString();
        // The refund stores the image's full URL. Cutting off server.url() leaves the key under
        // which the server recorded the upload.
        assertTrue(image, server.shop.account.uploads.containsKey(image.substring(server.url().length())));

        Activity detail = Host.current();
        android.support.v7.widget.RecyclerView images = detail.findViewById(R.id.rv_refundinfo_image_show);
        assertEquals(1, images.getAdapter().getItemCount());
        images.getChildAt(0).performClick();
        Host.settle();
        // The image browser is seen as a child fragment added under the detail screen's first
        // fragment.
        assertTrue("the image browser is open", ((android.support.v4.app.FragmentActivity) detail).getSupportFragmentManager()
                .getFragments().get(0).getChildFragmentManager().getFragments().size() > 0);

        // Cancelling asks for confirmation. After 确定 the refund's status becomes "-2", and the
        // goods line's refund_status returns to "0".
        Host.click(detail, "撤销申请");
        Host.click(Host.dialog().getWindow().getDecorView(), "确定");
        Host.until(() -> "-2".equals(refund.get("status").getAsString()) && Host.screen().contains("申请已撤销"), 10000);
        assertEquals("0", server.shop.orders.orders.get(0).getAsJsonArray("order_goods").get(0).getAsJsonObject().get("refund_status").getAsString());

        Host.open(new Intent(nav, RefundListActivity.class));
        // My refunds lists the cancelled refund with its goods, its type and its cancelled state.
        Host.until(() -> Host.current() instanceof RefundListActivity && Host.screen().contains("不锈钢保温杯"), 10000);
        assertTrue(Host.screen(), Host.screen().contains("仅退款") && Host.screen().contains("申请已撤销"));
    }

    @Test
    public void anExchangeAfterPickup_goodsSentBack_newGoodsReceived() {
        Activity nav = Host.startLoggedIn("13800138000", "123456");
        int id = paidOrder();
        JsonObject order = server.shop.orders.orders.get(0);
        // Marks the order as picked up with its own finish_code. After that, the type screen
        // offers return and exchange as well.
        server.shop.orders.pickedUp(id, order.get("finish_code").getAsString());
        OrderDetailActivity.start(nav, String.valueOf(id), true);
        Host.until(() -> Host.current() instanceof OrderDetailActivity && Host.screen().contains("申请售后"), 10000);
        Host.click(Host.current(), "申请售后");
        Host.click(Host.dialog().getWindow().getDecorView(), "下一步");
        Host.until(() -> Host.current() instanceof RefundActivity && Host.screen().contains("换货"), 10000);
        assertTrue(Host.screen(), Host.screen().contains("仅退款") && Host.screen().contains("退货退款"));
        Host.click(Host.current(), "换货");
        Host.until(() -> Host.current().findViewById(R.id.tv_refund_submit) != null, 10000);
        Activity form = Host.current();
        // An exchange form needs only a reason. It is stored as type "3".
        pick(form, R.id.tv_refund_reason, "卖家发错货");
        form.findViewById(R.id.tv_refund_submit).performClick();
        Host.until(() -> onDetail("申请已提交"), 10000);
        JsonObject refund = server.shop.orders.refunds.get(0);
        assertEquals("3", refund.get("type").getAsString());

        server.shop.orders.handleRefund(refund.get("id").getAsString(), true, "");
        RefundDetailActivity.start(Host.current(), refund.get("id").getAsString());
        // Once the seller accepts, the detail screen asks the buyer to fill in the logistics for
        // sending the goods back.
        Host.until(() -> onDetail("填写物流") && Host.screen().contains("微店小铺售后"), 10000);
        Host.click(Host.current(), "填写物流");
        Host.until(() -> Host.current() instanceof RefundDeliveryActivity, 10000);
        Activity delivery = Host.current();
        ((EditText) delivery.findViewById(R.id.et_delivery_no)).setText("SF1234567890");
        ((com.easy.module.customerview.setting.EditSettingLayout) delivery.findViewById(R.id.logistics_company)).getEditText().performClick();
        Host.until(() -> Host.dialog() != null && Host.screen().contains("中通快递"), 10000);
        Host.click(Host.dialog().getWindow().getDecorView(), "顺丰速运");
        delivery.findViewById(R.id.btn_refund_delivery_submit).performClick();
        Host.until(() -> onDetail("等待卖家收货") && Host.screen().contains("修改物流"), 10000);
        // The courier chosen by its display name is stored under its code.
        assertEquals("shunfeng", refund.get("express_code").getAsString());

        // Once the server marks the returned goods as received, the reloaded detail screen shows
        // the new goods sent, along with a receipt button.
        server.shop.orders.receiveReturned(refund.get("id").getAsString());
        RefundDetailActivity.start(Host.current(), refund.get("id").getAsString());
        Host.until(() -> onDetail("卖家已发出换货") && Host.screen().contains("确认收货"), 10000);
        Host.click(Host.current(), "确认收货");
        Host.click(Host.dialog().getWindow().getDecorView(), "确定");
        Host.until(() -> onDetail("换货完成"), 10000);
        // Confirming receipt ends the exchange with status "1".
        assertEquals("1", refund.get("status").getAsString());
    }
}
