/*
 * Drives the native chat through the Host helpers against the shared shop server and chat socket,
 * then checks what the server recorded, not only the screen. Each test logs in, opens the chat
 * with JumpChatActivityHelper.initChat and waits with Host.until for the wanted screen and texts
 * before clicking. The first test picks a customer from the list, sends text, sees the reply and
 * checks that heartbeats go out once the looper clock moves on. The second test checks that a
 * later chat opens the conversation straight away with the earlier message, then sends the goods
 * card and a rating.
 */
package com.obvinia.eweishop.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.obvinia.eweishop.R;
import com.obvinia.eweishop.host.Host;
import com.obvinia.eweishop.host.HostRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.time.Duration;
import java.util.List;

import shopserver.ChatSocket;
import shopserver.ShopServer;

/** The native chat: the customer list, the conversation over the chat socket, history, cards and the rating. */
@RunWith(HostRunner.class)
public class NativeChatTest {
    private ShopServer server;
    private ChatSocket socket;

    @Before
    public void setUp() throws Exception {
        server = ShopServer.shared();
        // The server is shared by all tests, so resetting it lets counts such as inbox(2).size()
        // == 1 start from an empty record.
        server.reset();
        socket = ChatSocket.shared();
    }

    @Test
    public void memberChoosesACustomer_sendsText_andGetsTheCustomersReply() throws Exception {
        Activity nav = Host.startLoggedIn("13800138000", "123456");
        JumpChatActivityHelper.initChat(nav, "1", true);
        // Both the Activity type and a row text are needed, since clickRow only finds rows already
        // laid out as children of the list.
        Host.until(() -> Host.current() instanceof CustomerListActivity && Host.screen().contains("客服阿杰"), 30000);
        // Host.screen() joins the texts as a list, so "客服小美, 在线" means the name and status texts
        // sit next to each other in one row; the screen is the failure message.
        assertTrue(Host.screen(), Host.screen().contains("客服小美, 在线") && Host.screen().contains("客服小雨, 离线"));
        clickRow(Host.current(), "客服阿杰");
        Activity chat = openedChat();

        ((EditText) chat.findViewById(R.id.et_message_input)).setText("请问T恤有白色吗");
        chat.findViewById(R.id.tv_message_send).performClick();
        // Waits on the server's record, so the checks below see the message as it arrived over the
        // socket.
        Host.until(() -> server.shop.chat.inbox(2).size() == 1, 10000);
        JsonObject sent = server.shop.chat.inbox(2).get(0);
        assertEquals("请问T恤有白色吗", sent.getAsJsonObject("body").get("text").getAsString());
        assertEquals(1, sent.get("from_user").getAsInt());
        // The session is looked up by the message's session_id; its from_data title shows the chat
        // was opened for the goods.
        JsonObject session = server.shop.chat.sessions.get(sent.get("session_id").getAsString());
        assertEquals("纯棉短袖T恤", session.getAsJsonObject("from_data").get("title").getAsString());

        server.shop.chat.reply(2, 1, "有的，白色各尺码都有货");
        Host.until(() -> Host.screen().contains("有的，白色各尺码都有货"), 10000);

        // Matches the socket line by identity with the session object; findFirst().get() throws if
        // no line carries it.
        ChatSocket.Line line = socket.lines().stream().filter(l -> l.session == session).findFirst().get();
        int beats = line.heartbeats;
        // Moves the main looper clock 31 seconds on without real waiting, so timed heartbeats come
        // due and the counter must rise past beats.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        Host.until(() -> line.heartbeats > beats, 10000);
    }

    @Test
    public void nextChatGoesToTheLastCustomerWithTheEarlierMessages_sendsTheGoodsCard_andRatesTheService() throws Exception {
        Activity nav = Host.startLoggedIn("13800138000", "123456");
        JumpChatActivityHelper.initChat(nav, "1", true);
        Host.until(() -> Host.current() instanceof CustomerListActivity && Host.screen().contains("客服小美"), 30000);
        clickRow(Host.current(), "客服小美");
        Activity first = openedChat();
        ((EditText) first.findViewById(R.id.et_message_input)).setText("在吗");
        first.findViewById(R.id.tv_message_send).performClick();
        Host.until(() -> server.shop.chat.inbox(1).size() == 1, 10000);
        first.findViewById(R.id.iv_back).performClick();
        assertTrue(first.isFinishing());

        JumpChatActivityHelper.initChat(nav, "1", true);
        // The conversation must be a new MessageListActivity, not first, and already show "在吗", so
        // no customer list comes in between.
        Host.until(() -> Host.current() instanceof MessageListActivity && Host.current() != first
                && Host.screen().contains("在吗"), 30000);
        Activity chat = openedChat();
        assertTrue(Host.screen(), Host.screen().contains("纯棉短袖T恤, ¥59.00, 发送商品"));
        chat.findViewById(R.id.tv_message_from_send).performClick();
        // The card is the second entry of the same inbox, after "在吗", hence index 1 below.
        Host.until(() -> server.shop.chat.inbox(1).size() == 2, 10000);
        JsonObject card = server.shop.chat.inbox(1).get(1);
        assertEquals("goods", card.get("msg_type").getAsString());
        assertEquals("1", card.getAsJsonObject("body").getAsJsonObject("goods").get("id").getAsString());

        chat.findViewById(R.id.tv_message_evaluate).performClick();
        ((AlertDialog) Host.dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.until(() -> Host.screen().contains("感谢您的评价"), 10000);
        assertEquals(5, server.shop.chat.sessions.get(card.get("session_id").getAsString()).get("score").getAsInt());
    }

    /** The conversation screen, once its socket is verified (the shop's welcome is shown). */
    private static Activity openedChat() {
        Host.until(() -> Host.current() instanceof MessageListActivity && Host.screen().contains("欢迎来到微店小铺"), 30000);
        return Host.current();
    }

    private static void clickRow(Activity activity, String text) {
        RecyclerView list = findList(activity.getWindow().getDecorView());
        // Only rows currently attached are searched; a row scrolled out of view ends in the
        // AssertionError below.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Host.texts(list.getChildAt(i)).contains(text)) {
                list.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    private static RecyclerView findList(android.view.View view) {
        // Depth first in child order, so the first RecyclerView under the decor view is the one
        // used.
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = findList(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
