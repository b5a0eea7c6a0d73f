/*
 * Drives the decorated home page that the server's seed template defines, and checks that it draws
 * its components and that each kind of link reaches its screen. Tests edit one component of the
 * first template page through homeComponent before or while the app runs, then check the screen
 * and what the server recorded in served, forms, uploads and member coupons. Separate tests cover
 * refresh, the version check, coupon claiming, form submission with a photo upload, and audio play
 * and pause. Links are followed one at a time through follow, which returns to the home page so
 * the next tap starts from it.
 */
package com.obvinia.eweishop.module.nav.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.obvinia.eweishop.R;
import com.obvinia.eweishop.host.Host;
import com.obvinia.eweishop.host.HostRunner;
import com.obvinia.eweishop.module.coupon.detail.CouponDetailActivity;
import com.obvinia.eweishop.module.distribution.rank.CommissionRankActivity;
import com.obvinia.eweishop.module.goods.GoodsListActivity;
import com.obvinia.eweishop.module.item.detail.ItemDetailActivity;
import com.obvinia.eweishop.module.nav.NavActivity;
import com.obvinia.eweishop.module.nav.cart.CartFragment;
import com.obvinia.eweishop.utils.audio.VoicePlayManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;

import javax.imageio.ImageIO;

import java.util.Collections;

import shopserver.ShopServer;

/** The decorated home page: every component of the shop's home template drawn, pull to refresh, links, coupons, form, audio. */
@RunWith(HostRunner.class)
public class IndexFragmentTest {
    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        server = ShopServer.shared();
        server.reset();
    }

    /**
     * Scans the content array of the first page in the seed for the component whose id matches. An
     * unknown id throws an AssertionError carrying that id, so a misspelled id fails the test at
     * once instead of yielding null.
     */
    private JsonObject homeComponent(String id) {
        for (JsonElement element : server.shop.seed.getAsJsonArray("pages").get(0).getAsJsonObject().getAsJsonArray("content")) {
            if (id.equals(element.getAsJsonObject().get("id").getAsString())) {
                return element.getAsJsonObject();
            }
        }
        throw new AssertionError(id);
    }

    @Test
    public void homeDrawsEachComponentOfTheTemplate_pullToRefreshReloadsIt() {
        Activity nav = Host.start();
        ViewGroup page = nav.findViewById(R.id.ll_index_view_container);
        // 30 components: the pop-up ad and the floating button are drawn outside the page.
        assertEquals(28, page.getChildCount());
        // The page's texts are joined into one string so each expected label can be found as a
        // substring, even inside a longer line.
        String home = Host.texts(page).toString();
        for (String shown : new String[]{"搜索店内商品", "全部商品", "新品上架", "纯棉短袖T恤", "满100减10",
                "陶瓷餐具套装", "2人团", "距活动结束还有", "店铺介绍", "姓名 *", "客服电话"}) {
            assertTrue(shown + " in " + home, home.contains(shown));
        }
        // The floating button is visible on the page, while the start ad view stays hidden.
        assertEquals(View.VISIBLE, nav.findViewById(R.id.rv_floating).getVisibility());
        assertEquals("the start ad is off: the page is not covered", View.GONE, nav.findViewById(R.id.view_ad).getVisibility());

        // Every notice entry in the seed gets a new title before the refresh. The refreshed page
        // can only show it if the template is fetched again.
        for (JsonElement notice : homeComponent("notice").getAsJsonArray("data")) {
            notice.getAsJsonObject().addProperty("title", "端午特惠");
        }
        ((SmartRefreshLayout) nav.findViewById(R.id.swipe_layout)).autoRefresh();
        // Waits up to 30 seconds for the new title to appear after autoRefresh starts the
        // pull-to-refresh.
        Host.until(() -> Host.texts(page).contains("端午特惠"), 30000);
        // Still 28 children after the refresh, so the page replaces its components rather than
        // adding a second set.
        assertEquals(28, page.getChildCount());
        // The template path is served exactly twice: once on start and once on the refresh.
        assertEquals(2, Collections.frequency(server.served, "shop/apps/decorate/client/template/page/get"));
    }

    @Test
    public void aNewerAppVersionOffersTheDownload_theSameVersionShowsNothing() {
        // Storage was granted before: the check runs as the home page opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With storage already granted, the start alone triggers the version request.
        Host.start();
        assertTrue(server.served.contains("shop/client/app-version/android"));
        // With the seed's own version, no dialog is shown.
        assertNull(Host.dialog());
        // Raising latest_version in the seed and launching again makes the same check offer the
        // download dialog on the NavActivity.
        server.shop.seed.getAsJsonObject("app_version").addProperty("latest_version", "13");
        Host.launch();
        Host.until(() -> Host.current() instanceof NavActivity && Host.screen().contains("检测到新版本，是否需要更新?"), 30000);
    }

    /** Taps an entry of the home page; returns the screen it opens, then goes back to the home page. */
    private static Activity follow(Activity nav, String entry, Class<? extends Activity> screen) {
        // Taps the entry by its text within the home page container only.
        Host.click(nav.findViewById(R.id.ll_index_view_container), entry);
        Host.until(() -> screen.isInstance(Host.current()), 30000);
        Activity opened = Host.current();
        // Finishing the opened screen and waiting until nav is current again leaves each call on
        // the home page, so calls can be chained.
        opened.finish();
        Host.until(() -> Host.current() == nav, 30000);
        return opened;
    }

    @Test
    public void eachKindOfDecoratedLinkReachesItsScreen() {
        // A distributor: the commission paths open for them.
        Activity nav = Host.startLoggedIn("13800138001", "123456");
        // The seckill link carries item 4, activity 1 and is_seckill true. The default false means
        // a true can only come from the extra itself.
        Intent seckill = follow(nav, "秒杀专场", ItemDetailActivity.class).getIntent();
        assertEquals(Arrays.asList("4", "1", true), Arrays.asList(seckill.getStringExtra("item_id"),
                seckill.getStringExtra("item_group_activity_id"), seckill.getBooleanExtra("is_seckill", false)));
        // For the group-buy link the default passed is true, so reading false proves the extra was
        // set to false rather than missing.
        Intent groups = follow(nav, "两人拼团", ItemDetailActivity.class).getIntent();
        assertEquals(Arrays.asList("2", "1", false), Arrays.asList(groups.getStringExtra("item_id"),
                groups.getStringExtra("item_group_activity_id"), groups.getBooleanExtra("is_seckill", true)));
        // Category and group links both open GoodsListActivity, each with its own id in a
        // different extra: category_ids or group_ids.
        assertEquals("1", follow(nav, "服装", GoodsListActivity.class).getIntent().getStringExtra("category_ids"));
        assertEquals("1", follow(nav, "夏季新品", GoodsListActivity.class).getIntent().getStringExtra("group_ids"));
        assertEquals("1", follow(nav, "领券", CouponDetailActivity.class).getIntent().getStringExtra("coupon_id"));
        follow(nav, "佣金排行", CommissionRankActivity.class);
        // Opening the commission rank screen made the app request the commission index path, which
        // this distributor account can use.
        assertTrue(server.served.contains("shop/apps/commission/client/index"));

        // An app path with a query: the route's screen gets the query as extras.
        Host.click(nav.findViewById(R.id.ll_index_view_container), "满减专区");
        // The wait ends only once the filtered list has loaded, so the following checks see the
        // final items.
        Host.until(() -> Host.current() instanceof GoodsListActivity && Host.screen().contains("不锈钢保温杯"), 30000);
        assertEquals("5", Host.current().getIntent().getStringExtra("activity_id"));
        assertTrue(Host.screen(), !Host.screen().contains("纯棉短袖T恤"));
        // Finishing here returns to the home page for the phone entry.
        Host.current().finish();

        // A phone number asks before the dialer opens.
        Host.click(nav.findViewById(R.id.ll_index_view_container), "客服电话");
        // Tapping the phone entry only shows a confirmation with the number; nothing is dialed
        // until the positive button is pressed.
        assertTrue(Host.screen(), Host.screen().contains("确定拨打电话:4008008888吗?"));
        ((MaterialDialog) Host.dialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // The dial intent is read from the application's record of started activities, because the
        // dialer screen does not run in the test.
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:4008008888"), dial.getData());

        // A tab's path switches the tab: the floating button links to the cart.
        nav.findViewById(R.id.rv_floating).findViewById(R.id.tv_floating_button).performClick();
        // The floating button's path selects the cart tab inside the same NavActivity. The wait
        // therefore looks for a visible CartFragment rather than a new screen.
        Host.until(() -> ((NavActivity) nav).getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof CartFragment && f.isVisible()), 30000);
    }

    @Test
    public void aCouponOfTheHomePageIsClaimedOnce() {
        // Claiming needs a logged-in member.
        Activity nav = Host.startLoggedIn("13800138000", "123456");
        ViewGroup page = nav.findViewById(R.id.ll_index_view_container);
        // The coupon's value is drawn as "¥ 10".
        assertTrue(Host.texts(page).toString(), Host.texts(page).contains("¥ 10"));
        Host.click(page, "满100元可用");
        Host.until(() -> "领取成功".equals(ShadowToast.getTextOfLatestToast()), 30000);
        // Walks up from the coupon's title until an ancestor holds the received marker, which
        // finds the coupon's row however deeply the title is nested.
        View row = (View) page.findViewById(R.id.tv_index_item_coupon_title).getParent();
        while (row.findViewById(R.id.iv_index_coupon_received) == null) {
            row = (View) row.getParent();
        }
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_index_coupon_received).getVisibility());
        // After one claim the member's entry holds exactly one coupon with id "1".
        assertEquals(1, server.shop.marketing.memberCoupons.get(1).stream().filter(c -> "1".equals(c.get("coupon_id").getAsString())).count());

        // A second tap is answered with the already-claimed toast, and the count stays at one.
        Host.click(page, "满100元可用");
        Host.until(() -> "您已领取过该优惠券".equals(ShadowToast.getTextOfLatestToast()), 30000);
        assertEquals(1, server.shop.marketing.memberCoupons.get(1).stream().filter(c -> "1".equals(c.get("coupon_id").getAsString())).count());
    }

    @Test
    public void theFormIsSentWithItsFieldsAndAnUploadedPhoto_thenFollowsItsLink() throws Exception {
        Activity nav = Host.start();
        ViewGroup form = nav.findViewById(R.id.fromview_decorate_style_form);
        // Submitting the empty form stops at the first required field, the name, with a toast.
        nav.findViewById(R.id.tv_decorate_style_form).performClick();
        assertEquals("请填写姓名", ShadowToast.getTextOfLatestToast());

        ((EditText) ((ViewGroup) form.getChildAt(0)).getChildAt(1)).setText("王小明");
        ((EditText) ((ViewGroup) form.getChildAt(1)).getChildAt(1)).setText("13900000000");
        ((RadioButton) ((ViewGroup) ((ViewGroup) form.getChildAt(2)).getChildAt(1)).getChildAt(1)).setChecked(true);
        // An 8 by 8 PNG is written into the app's cache directory to serve as the picked photo.
        File photo = new File(nav.getCacheDir(), "me.png");
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", photo);
        ((RecyclerView) ((ViewGroup) form.getChildAt(4)).getChildAt(1)).getChildAt(0).performClick();
        // Tapping the upload cell starts the gallery for a result. The shadow hands back that
        // request so a result can be delivered to it.
        ShadowActivity.IntentForResult gallery = shadowOf(nav).getNextStartedActivityForResult();
        // Returning RESULT_OK with the file's URI stands for the user choosing the photo;
        // Host.settle lets the upload finish before the form is sent.
        shadowOf(nav).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Host.settle();
        nav.findViewById(R.id.tv_decorate_style_form).performClick();
        Host.until(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()), 30000);

        // The first recorded form submission; its fields are keyed by the names the app sent.
        Map<String, String> sent = server.shop.goods.forms.get(0);
        // Gender is "女" because the second radio button of the third field was checked.
        assertEquals(Arrays.asList("1", "王小明", "13900000000", "女"),
                Arrays.asList(sent.get("id"), sent.get("name"), sent.get("mobile"), sent.get("gender")));
        // photo[0] holds the uploaded file's full URL. Cutting off the server's base URL leaves
        // the path under which the upload was stored.
        String path = sent.get("photo[0]").substring(server.url().length());
        // The stored bytes equal the file on disk, so the photo was uploaded unchanged.
        assertTrue(Arrays.equals(Files.readAllBytes(photo.toPath()), server.shop.account.uploads.get(path)));
    }

    @Test
    public void theAudioPlaysOnATapAndPausesOnTheNext_andPlaysAgainAfterTheAppWasLeft() {
        // The audio is addressed on the test server so the media shadow can match it by the same
        // URL.
        String audio = server.url() + "audio/intro.mp3";
        // The URL must be in the seed before Host.start, since the page reads the component when
        // it is drawn.
        homeComponent("audio").getAsJsonObject("params").addProperty("audioUrl", audio);
        // The host's media framework knows the file: a minute long.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio), new ShadowMediaPlayer.MediaInfo(60000, 0));
        Activity nav = Host.start();
        ViewGroup page = nav.findViewById(R.id.ll_index_view_container);
        VoicePlayManager voice = VoicePlayManager.newInstance(nav);
        Host.click(page, "店铺介绍");
        // Playback is shown by getCurrentPos advancing to at least 2.
        Host.until(() -> voice.getCurrentPos() >= 2, 30000);

        // The second tap pauses the audio.
        Host.click(page, "店铺介绍");
        // Three seconds of uptime pass, and the position must not change while the audio is
        // paused.
        int paused = voice.getCurrentPos();
        long later = SystemClock.uptimeMillis() + 3000;
        Host.until(() -> SystemClock.uptimeMillis() > later, 30000);
        assertEquals(paused, voice.getCurrentPos());

        // The user leaves the app (its page stops, the audio with it) and comes back: a tap plays it again.
        Instrumentation host = InstrumentationRegistry.getInstrumentation();
        host.callActivityOnPause(nav);
        host.callActivityOnStop(nav);
        host.callActivityOnRestart(nav);
        host.callActivityOnStart(nav);
        host.callActivityOnResume(nav);
        // After the stop and restart, a single tap must start the audio moving again.
        Host.click(page, "店铺介绍");
        Host.until(() -> voice.getCurrentPos() >= 2, 30000);
    }
}
