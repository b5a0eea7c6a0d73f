/*
 * Tests searching from the home page's search bar. openSearch clicks the bar's hint and waits for
 * SearchActivity. search submits a keyword as the keyboard's search key would, reads the titles on
 * the GoodsListActivity that opens, and finishes that list to return to the search screen. The
 * test checks the hot words, the results, the history the shop server keeps (newest first),
 * searching from a hot word, and clearing the history both on screen and on the server.
 */
package com.obvinia.eweishop.module.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.inputmethod.EditorInfo;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.obvinia.eweishop.R;
import com.obvinia.eweishop.bean.item.GoodsListEntity;
import com.obvinia.eweishop.host.Host;
import com.obvinia.eweishop.host.HostRunner;
import com.obvinia.eweishop.module.goods.GoodsListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import shopserver.ShopServer;

/** Searching from the home page's search bar: hot words, the history kept by the shop, clearing it. */
@RunWith(HostRunner.class)
public class SearchFragmentTest {
    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        server = ShopServer.shared();
        server.reset();
    }

    private Activity openSearch(Activity nav) {
        Host.click(nav, "请输入商品名称");
        Host.until(() -> Host.current() instanceof SearchActivity, 30000);
        // Settling after the screen appears lets the hot words and the history arrive before
        // anything reads them.
        Host.settle();
        return Host.current();
    }

    private List<String> search(Activity search, String keyword) {
        EditText input = search.findViewById(R.id.et_search);
        input.setText(keyword);
        // IME_ACTION_SEARCH submits the typed keyword as the keyboard's search key would.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Host.until(() -> Host.current() instanceof GoodsListActivity, 30000);
        Host.settle();
        Activity list = Host.current();
        List<String> found = titles(list);
        // Finishing the list brings the same search screen back, so the next call can use it
        // again.
        list.finish();
        return found;
    }

    /** The titles of the goods in a goods list screen. */
    static List<String> titles(Activity list) {
        List<String> titles = new ArrayList<>();
        RecyclerView view = list.findViewById(R.id.recycler_list);
        // Each row is cast to GoodsListEntity.ListBean, so the list's adapter must be a
        // BaseQuickAdapter holding those beans.
        for (Object goods : ((BaseQuickAdapter<?, ?>) view.getAdapter()).getData()) {
            titles.add(((GoodsListEntity.ListBean) goods).getTitle());
        }
        return titles;
    }

    @Test
    public void aKeywordOpensItsGoods_andIsKeptInTheHistoryUntilCleared() {
        Activity nav = Host.start();
        Activity search = openSearch(nav);
        List<String> shown = Host.texts(search.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("T恤", "保温杯", "连衣裙")));
        // With no searches made yet, the history section is not shown.
        assertFalse(shown.contains("历史搜索"));

        List<String> found = search(search, "保温");
        assertEquals(Collections.singletonList("不锈钢保温杯"), found);
        // An empty keyword still opens the list, with all 4 goods. It is not kept in the history,
        // which later holds exactly two words.
        found = search(search, "");
        assertEquals("an empty keyword lists every goods", 4, found.size());
        search.finish();

        search = openSearch(nav);
        // Reopening the search screen shows 保温 from the history.
        assertTrue(Host.texts(search.findViewById(R.id.fl_search_history)).contains("保温"));
        Host.click(search.findViewById(R.id.fl_search_hot), "连衣裙");
        Host.until(() -> Host.current() instanceof GoodsListActivity, 30000);
        Host.settle();
        assertEquals(Collections.singletonList("碎花连衣裙"), titles(Host.current()));
        Host.current().finish();
        // Searching from the hot word 连衣裙 adds it ahead of 保温, so the history keeps the newest
        // word first.
        assertEquals(Arrays.asList("连衣裙", "保温"), server.shop.goods.searchHistory.values().iterator().next());

        search.findViewById(R.id.rl_clean).performClick();
        ((MaterialDialog) Host.dialog()).getActionButton(DialogAction.POSITIVE).performClick();
        Host.settle();
        assertEquals(Collections.emptyList(), server.shop.goods.searchHistory.values().iterator().next());
        assertTrue(Host.texts(search.findViewById(R.id.fl_search_history)).isEmpty());
    }
}
