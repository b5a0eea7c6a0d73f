/*
 * Takes a member from checkout into the invoice screen and back. The checkout path is shared as a
 * public helper so other tests can start from a loaded checkout. The test fills a company
 * electronic invoice, hits the tax-number check, and checks that the same checkout shows the
 * chosen invoice.
 */
package com.obvinia.eweishop.module.invoice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.easy.module.customerview.setting.EditSettingLayout;
import com.obvinia.eweishop.R;
import com.obvinia.eweishop.host.Host;
import com.obvinia.eweishop.host.HostRunner;
import com.obvinia.eweishop.module.orders.Buyer;
import com.obvinia.eweishop.module.orders.confirm.OrderConfirmActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;

/** J39 the invoice details, from checkout and back to it (InvoiceEvent). */
@RunWith(HostRunner.class)
public class InvoiceTest {
    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        server = ShopServer.shared();
        server.reset();
    }

    /** Logs in with one item in the cart and checks it out, as a member does: the checkout screen. */
    public static Activity toCheckout(ShopServer server) {
        Buyer.inCart(server, "3", "0", 1);
        Activity nav = Host.startLoggedIn("13800138000", "123456");
        Host.click(nav, "购物车");
        Host.until(() -> Buyer.text(nav, R.id.tv_buy).equals("结算(1)"), 30000);
        nav.findViewById(R.id.tv_buy).performClick();
        Host.until(() -> Host.current() instanceof OrderConfirmActivity && Buyer.text(Host.current(), R.id.tv_price_count).startsWith("¥"), 30000);
        return Host.settle();
    }

    @Test
    public void aCompanyElectronicInvoiceNeedsItsTaxNumberAndGoesBackToCheckout() {
        Activity confirm = toCheckout(server);
        confirm.findViewById(R.id.ordercreate_invoice).performClick();
        Host.until(() -> Host.current() instanceof InvoiceActivity, 30000);
        Activity invoice = Host.settle();
        // Both paper and electronic invoice types are offered for this order.
        assertEquals(View.VISIBLE, invoice.findViewById(R.id.tv_invoice_type_paper).getVisibility());
        assertEquals(View.VISIBLE, invoice.findViewById(R.id.tv_invoice_type_electronic).getVisibility());
        invoice.findViewById(R.id.tv_invoice_type_electronic).performClick();
        Host.settle();
        invoice.findViewById(R.id.tv_invoice_header_company).performClick();
        Host.settle();
        ((EditSettingLayout) invoice.findViewById(R.id.etlayout_invoice_header)).setText("杭州某某有限公司");
        invoice.findViewById(R.id.tv_invoice_submit).performClick();
        // With the company header filled but no tax number, submitting is refused with a toast.
        assertEquals("请填写纳税人识别号", ShadowToast.getTextOfLatestToast());
        Host.settle();
        ((EditSettingLayout) invoice.findViewById(R.id.etlayout_invoice_number)).setText("91330100MA0000000X");
        invoice.findViewById(R.id.tv_invoice_submit).performClick();
        // Compares by identity, so the invoice goes back to the checkout already open rather than
        // a new one.
        Host.until(() -> Host.current() == confirm, 30000);
        // The checkout summary shows the type, the header kind and the company name.
        assertTrue(Host.screen(), Host.screen().contains("(电子) 企业 杭州某某有限公司"));
    }
}
