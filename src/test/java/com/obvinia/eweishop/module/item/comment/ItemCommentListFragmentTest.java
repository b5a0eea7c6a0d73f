/*
 * Opens an item's reviews from its detail page and reads the listed reviews from the adapter's
 * data. The tag texts are read from the whole window. The first test uses the seeded reviews. The
 * second makes the logged-in member buy, pick up and review the cup through server calls, then
 * finds that review under the cup's tags.
 */
package com.obvinia.eweishop.module.item.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obvinia.eweishop.R;
import com.obvinia.eweishop.bean.comment.CommentDataBean;
import com.obvinia.eweishop.host.Host;
import com.obvinia.eweishop.host.HostRunner;
import com.obvinia.eweishop.module.goods.GoodsListActivity;
import com.obvinia.eweishop.module.item.comment.detail.ItemCommentDetailActivity;
import com.obvinia.eweishop.module.item.comment.list.ItemCommentListActivity;
import com.obvinia.eweishop.module.item.detail.ItemDetailActivity;
import com.obvinia.eweishop.module.orders.Buyer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import shopserver.ShopServer;

/** An item's reviews from its detail page: the ratio and filter tags, a filter, one review's detail, buyers' new reviews. */
@RunWith(HostRunner.class)
public class ItemCommentListFragmentTest {
    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        server = ShopServer.shared();
        server.reset();
    }

    /**
     * Reads each CommentDataBean's content from the adapter, so hidden or off-screen rows are
     * counted too.
     */
    private static List<String> contents(Activity list) {
        List<String> contents = new ArrayList<>();
        RecyclerView view = list.findViewById(R.id.rv_all_comment);
        for (Object comment : ((BaseQuickAdapter<?, ?>) view.getAdapter()).getData()) {
            contents.add(((CommentDataBean) comment).getContent());
        }
        return contents;
    }

    @Test
    public void reviewsShowTheRatioAndTags_aTagFilters_aReviewOpensItsDetail() {
        Host.click(Host.start(), "全部商品");
        Host.until(() -> Host.current() instanceof GoodsListActivity, 30000);
        Host.settle();
        Host.click(Host.current(), "纯棉短袖T恤");
        Host.until(() -> Host.current() instanceof ItemDetailActivity, 30000);
        Host.settle();
        Host.current().findViewById(R.id.tv_all_comment).performClick();
        Host.until(() -> Host.current() instanceof ItemCommentListActivity, 30000);
        Host.settle();
        Activity list = Host.current();
        List<String> shown = Host.texts(list.getWindow().getDecorView());
        // Two good reviews out of three show as 66%.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("66%", "(3)", "3.7", "全部", "有图1", "好评2", "中评0", "差评1", "追加评价1")));
        assertEquals(3, contents(list).size());

        Host.click(list, "差评1");
        Host.settle();
        assertEquals(Arrays.asList("一般般，有点薄"), contents(list));
        // Tapping the same tag again clears the filter and all three reviews return.
        Host.click(list, "差评1");
        Host.settle();
        assertEquals(3, contents(list).size());

        // The detail shows the shop's reply and the appended text along with the review.
        Host.click(list.findViewById(R.id.rv_all_comment), "面料很舒服，尺码标准");
        Host.until(() -> Host.current() instanceof ItemCommentDetailActivity, 30000);
        Host.settle();
        List<String> detail = Host.texts(Host.current().getWindow().getDecorView());
        assertTrue(detail.toString(), detail.containsAll(Arrays.asList("小红", "面料很舒服，尺码标准", "店主回复：感谢支持", "洗了几次也不变形")));
    }

    @Test
    public void aReviewWrittenAfterAPurchaseIsListedWithTheItemsReviewsAndOpens() {
        Activity nav = Host.startLoggedIn("13800138000", "123456");
        // A pickup order of one 不锈钢保温杯, paid, picked up and reviewed by its buyer.
        int order = Buyer.pickupOrder("3", "0", 1);
        Buyer.post("shop/client/order/pay", "order_id", String.valueOf(order), "payment_id", "3");
        // Picking up needs the order's finish code, read from the only order the reset server now
        // holds.
        server.shop.orders.pickedUp(order, server.shop.orders.orders.get(0).get("finish_code").getAsString());
        // A review is posted against an order goods line, so that line's id is read from the
        // order.
        String line = server.shop.orders.orders.get(0).getAsJsonArray("order_goods").get(0).getAsJsonObject().get("id").getAsString();
        Buyer.post("shop/client/order/comment", "order_goods_id", line, "is_append", "0", "content", "保温效果很好，做工精致", "level", "2");

        ItemDetailActivity.start(nav, "3");
        Host.until(() -> Host.current() instanceof ItemDetailActivity, 30000);
        Host.settle();
        Host.current().findViewById(R.id.tv_all_comment).performClick();
        Host.until(() -> Host.current() instanceof ItemCommentListActivity, 30000);
        Host.settle();
        Activity list = Host.current();
        // The cup now lists two reviews, and level 2 counts under 差评, since that filter leaves
        // only the new one.
        assertEquals(2, contents(list).size());
        Host.click(list, "差评1");
        Host.settle();
        assertEquals(Arrays.asList("保温效果很好，做工精致"), contents(list));

        Host.click(list.findViewById(R.id.rv_all_comment), "保温效果很好，做工精致");
        Host.until(() -> Host.current() instanceof ItemCommentDetailActivity, 30000);
        Host.settle();
        assertTrue(Host.screen(), Host.texts(Host.current().getWindow().getDecorView()).containsAll(Arrays.asList("小明", "保温效果很好，做工精致")));
    }
}
