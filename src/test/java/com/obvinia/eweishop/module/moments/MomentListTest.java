/*
 * Opens the moments materials screen through its ARouter route from the nav screen and waits for
 * the seeded material to load. It then checks the shop name and time shown with it, copies a row's
 * text and opens the row's goods.
 */
package com.obvinia.eweishop.module.moments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obvinia.eweishop.R;
import com.obvinia.eweishop.host.Host;
import com.obvinia.eweishop.host.HostRunner;
import com.obvinia.eweishop.module.item.detail.ItemDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;

/** J41 the WeChat-moments materials, reached by their route (/material/list/index) as a decorated link goes there. */
@RunWith(HostRunner.class)
public class MomentListTest {

    @Before
    public void setUp() throws Exception {
        ShopServer.shared().reset();
    }

    @Test
    public void theMaterialsAreListedWithTheShop_theTextIsCopied_andTheGoodsOpened() {
        Activity nav = Host.start();
        // ARouter resolves the route string to WXMomentListActivity, as the wait below checks.
        ARouter.getInstance().build("/material/list/index").navigation(nav);
        Host.until(() -> Host.current() instanceof WXMomentListActivity && Host.screen().contains("夏日必备纯棉T恤，透气舒适！"), 30000);
        Activity moments = Host.current();
        assertTrue(Host.screen(), Host.screen().contains("微店小铺") && Host.screen().contains("2024-05-01 10:00:00"));
        RecyclerView rows = moments.findViewById(R.id.recycler_list);
        // Row 0 is the first material shown; copying shows a toast and sets the clipboard's first
        // item to the material text.
        rows.getChildAt(0).findViewById(R.id.txt_copy).performClick();
        assertEquals("文案已复制到剪切板", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) moments.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("夏日必备纯棉T恤，透气舒适！", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // The goods button of the same row opens the item detail of that material's goods.
        rows.getChildAt(0).findViewById(R.id.txt_goods).performClick();
        Host.until(() -> Host.current() instanceof ItemDetailActivity && Host.screen().contains("纯棉短袖T恤"), 30000);
    }
}
