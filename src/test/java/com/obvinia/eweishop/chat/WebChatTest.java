/*
 * Opens the web chat, ChatActivity, and reads what its X5 view loaded through Robolectric's
 * ShadowWebView. The bridge methods are called by reflection, as the page's script would call
 * them. The first test checks the page address, the headers and the served page, then runs the
 * picture pick through to the JavaScript callback and closes the screen. The second test follows
 * the chat route as a guest through login and on to the chat page.
 */
package com.obvinia.eweishop.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obvinia.eweishop.R;
import com.obvinia.eweishop.arouter.LoginNavigationCallbackImpl;
import com.obvinia.eweishop.host.Host;
import com.obvinia.eweishop.host.HostRunner;
import com.obvinia.eweishop.module.account.login.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import shopserver.ShopServer;

/** The web chat: the shop's chat page in the X5 view, its address and headers, and the page's bridge to the app. */
@RunWith(HostRunner.class)
public class WebChatTest {
    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        server = ShopServer.shared();
        server.reset();
        // ARouter initialises once per class loader and keeps the Application of the first test of this JVM, which
        // its context-less navigation() (the login redirect, the return after login) starts from: point it at this one.
        Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, RuntimeEnvironment.getApplication());
    }

    @Test
    public void chatAboutGoodsLoadsTheShopsPageWithTheSession_andThePageGetsAPictureAndCloses() throws Exception {
        Activity nav = Host.startLoggedIn("13800138000", "123456");
        // The goods id "2" passed here comes back as goods_id=2 in the loaded address.
        ChatActivity.start(nav, ChatActivity.TYPE_GOODS, "2");
        Host.until(() -> Host.current() instanceof ChatActivity, 10000);
        ChatActivity chat = (ChatActivity) Host.current();
        ShadowWebView web = webOf(chat);

        String url = web.getLastLoadedUrl();
        assertEquals(server.url() + "shop/wap/yd174283pe8r-kSeC#/chat/index?from=goods&goods_id=2", url);
        Map<String, String> headers = web.getLastAdditionalHttpHeaders();
        // The session-id header must resolve on the server to the member who logged in with this
        // mobile.
        assertEquals("13800138000", server.shop.memberOf(headers.get("session-id")).mobile);
        assertEquals("app", headers.get("client-type"));
        assertEquals("17", headers.get("shop-id"));
        // Only the part before '#' is fetched, since a fragment is never sent to a server.
        try (InputStream in = new URL(url.substring(0, url.indexOf('#'))).openStream()) {
            String page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            // The page must call app.callNativeImage and define callJsImage, the names the bridge
            // is checked with below.
            assertTrue(page, page.contains("app.callNativeImage()") && page.contains("function callJsImage(base64, ext)"));
        }

        Object bridge = web.getJavascriptInterface("app");
        call(bridge, "callNativeImage");
        // callNativeImage must start an Activity for a result with request code 188; its intent is
        // used to hand the result back.
        ShadowActivity.IntentForResult pick = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(188, pick.requestCode);
        File picture = new File(chat.getCacheDir(), "photo.png");
        byte[] bytes = "picture-bytes".getBytes(StandardCharsets.UTF_8);
        Files.write(picture.toPath(), bytes);
        shadowOf(chat).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // The picked file is read and passed to the page as unwrapped Base64 of "picture-bytes",
        // with its extension taken as "png".
        assertEquals("javascript:callJsImage('" + Base64.encodeToString(bytes, Base64.NO_WRAP) + "','png')",
                web.getLastEvaluatedJavascript());

        call(bridge, "callBackward");
        assertTrue(chat.isFinishing());
    }

    @Test
    public void theChatRouteSendsAGuestToLogInFirst_thenOpensTheShopsChat() {
        Host.start();
        ARouter.getInstance().build("/chat/index").navigation(Host.current(), new LoginNavigationCallbackImpl());
        // The phone field is awaited too, since typeLogin writes into it at once.
        Host.until(() -> Host.current() instanceof LoginActivity && Host.current().findViewById(R.id.et_phone) != null, 30000);
        Host.typeLogin("13800138000", "123456");

        Host.until(() -> Host.current() instanceof ChatActivity, 30000);
        // The title is percent-encoded with Uri.encode, so the non-ASCII text matches the loaded
        // address byte for byte.
        assertEquals(server.url() + "shop/wap/yd174283pe8r-kSeC#/chat/index?from=shop_page&title=" + Uri.encode("首页"),
                webOf((ChatActivity) Host.current()).getLastLoadedUrl());
    }

    private static ShadowWebView webOf(ChatActivity chat) {
        com.tencent.smtt.sdk.WebView x5 = chat.findViewById(R.id.chat_web);
        // The X5 WebView wraps a system WebView returned by getView; the cast lets shadowOf find
        // its shadow.
        return shadowOf((android.webkit.WebView) x5.getView());
    }

    private static void call(Object bridge, String name) throws Exception {
        // getMethod finds only public methods taking no arguments; setAccessible still allows the
        // call when the bridge's class itself is not public.
        Method method = bridge.getClass().getMethod(name);
        method.setAccessible(true);
        method.invoke(bridge);
    }
}
