/*
 * Runs one customer-service chat screen. start packs the extras, initView reads them and wires the
 * list and buttons, and initData requests the newest history page and opens the socket. History
 * pages are inserted at the head of mRows and new rows appended through addRow, with a time row
 * whenever the minute label changes; MessageAdapter renders mRows by row class. isConnected, set
 * by onOpen and cleared by onClose on the socket's threads, gates every send and the heartbeat
 * loop, while all list changes run on the main thread.
 */
package com.obvinia.eweishop.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.easy.module.image.ImageLoader;
import com.easy.module.net.listener.OnUploadListener;
import com.obvinia.eweishop.Config;
import com.obvinia.eweishop.R;
import com.obvinia.eweishop.api.RxUtils;
import com.obvinia.eweishop.api.chat.ChatApi;
import com.obvinia.eweishop.bean.UploadFileBean;
import com.obvinia.eweishop.bean.chat.ChatInitBean;
import com.obvinia.eweishop.bean.chat.MessageListBean;
import com.obvinia.eweishop.bean.chat.PromptBean;
import com.obvinia.eweishop.bean.chat.TimeBean;
import com.obvinia.eweishop.module.base.BaseActivity;
import com.obvinia.eweishop.module.base.ScaleImageActivity;
import com.obvinia.eweishop.module.base.SimpleNetObserver;
import com.obvinia.eweishop.module.item.detail.ItemDetailActivity;
import com.obvinia.eweishop.module.orders.detail.OrderDetailActivity;
import com.obvinia.eweishop.utils.PromptManager;
import com.obvinia.eweishop.websocket.ChatInterface;
import com.obvinia.eweishop.websocket.WebSocketUtil;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 客服会话：历史消息由 ChatApi.getMessageList 分页加载（滑到顶部加载更早的），实时消息走 WebSocketUtil。
 * 可发送文字和图片；历史中的商品、订单卡片可点开。
 */
public class MessageListActivity extends BaseActivity implements ChatInterface {

    /**
     * 30 000 ms: the first heartbeat goes out this long after onOpen, and each run schedules the
     * next one the same distance ahead.
     */
    private static final long HEARTBEAT_INTERVAL = 30 * 1000L;

    @BindView(R.id.title_container)
    RelativeLayout rlTitle;
    @BindView(R.id.voice_touch_view)
    CardView voiceTouchView;
    @BindView(R.id.iv_voice_prompt)
    ImageView ivVoicePrompt;
    @BindView(R.id.iv_volume)
    ImageView ivVolume;
    @BindView(R.id.tv_voice_prompt)
    TextView tvVoicePrompt;

    /**
     * Found with findViewById in initView rather than bound, so they stay null until initView has
     * run.
     */
    private RecyclerView rvMessage;
    private EditText etInput;

    /**
     * All three come from the extras and may be null; a null mFromData hides the card panel, and
     * null settings give the fallback title and unprefixed image paths.
     */
    private ChatInitBean.FromDataBean mFromData;
    private ChatInitBean.MemberBean mMember;
    private ChatInitBean.SettingsBean mSettings;
    private boolean isGoods;
    /**
     * Passed to WebSocketUtil.newInstance; 0 when the extra is missing.
     */
    private int mCustomerId;

    /**
     * Rows: TimeBean, PromptBean or MessageListBean.ListBean, oldest first.
     */
    private final List<Object> mRows = new ArrayList<>();
    private MessageAdapter mAdapter;
    /**
     * Time label of the newest row, so a new label is added only when the minute changes.
     */
    private String mLastTime;
    /**
     * last_id of the oldest page loaded; "" before the first page.
     */
    private String mLastId = "";
    /**
     * Cleared once a page is empty, lacks last_id or repeats the previous one; nothing sets it
     * back to true.
     */
    private boolean hasMore = true;
    /**
     * Set before each request and cleared in onError or onComplete, so the scroll listener starts
     * at most one page request at a time.
     */
    private boolean isLoading;

    private WebSocketUtil mWebSocketUtil;
    /**
     * volatile because onOpen and onClose write it on the socket's threads while sends read it on
     * the main thread.
     */
    private volatile boolean isConnected;
    /**
     * Bound to the main looper, so the heartbeat runs on the main thread even though onOpen posts
     * it from a socket thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mHeartbeat = new Runnable() {
        @Override
        public void run() {
            // Stops rescheduling itself once the socket is gone or closed; onClose also removes a
            // pending run.
            if (mWebSocketUtil != null && isConnected) {
                mWebSocketUtil.sendHeartbeat();
                mHandler.postDelayed(this, HEARTBEAT_INTERVAL);
            }
        }
    };

    /**
     * The Parcelable extras use the same keys as CustomerListActivity. The goods or order the chat
     * comes from reaches the server inside fromData, which WebSocketUtil adds to the first message;
     * isGoods picks the card it can be sent as, and customerId (0: the shop picks) goes with every
     * message.
     */
    public static void start(Context context, boolean isGoods, ChatInitBean.FromDataBean fromData, ChatInitBean.MemberBean memberBean, ChatInitBean.SettingsBean settings, int customerId) {
        // The extras go in one Bundle whose keys initView reads back; the three beans travel as
        // Parcelables.
        Intent intent = new Intent(context, MessageListActivity.class);
        Bundle extra = new Bundle();
        extra.putParcelable("from_data", fromData);
        extra.putParcelable("member", memberBean);
        extra.putParcelable("setting", settings);
        extra.putBoolean("is_goods", isGoods);
        extra.putInt("customer_id", customerId);
        intent.putExtras(extra);
        context.startActivity(intent);
    }

    @Override
    protected int attachLayoutId() {
        return R.layout.activity_message_list;
    }

    @Override
    protected void initView() {
        mImmersionBar.titleBar(rlTitle).init();
        Intent intent = getIntent();
        mFromData = intent.getParcelableExtra("from_data");
        mMember = intent.getParcelableExtra("member");
        mSettings = intent.getParcelableExtra("setting");
        isGoods = intent.getBooleanExtra("is_goods", false);
        mCustomerId = intent.getIntExtra("customer_id", 0);

        TextView tvTitle = findViewById(R.id.tv_message_title);
        // Falls back to a fixed label when settings, its shop or the shop name is missing or
        // empty.
        tvTitle.setText(mSettings != null && mSettings.shop != null && !TextUtils.isEmpty(mSettings.shop.name) ? mSettings.shop.name : "客服");
        // Messages are text, images and cards only (no voice), so the recording overlay stays hidden.
        voiceTouchView.setVisibility(View.GONE);

        rvMessage = findViewById(R.id.rv_message_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setStackFromEnd(true);
        rvMessage.setLayoutManager(layoutManager);
        mAdapter = new MessageAdapter();
        rvMessage.setAdapter(mAdapter);

        // Scrolling up past the oldest message loads the page before it.
        rvMessage.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // dy < 0 means the user scrolled up, and canScrollVertically(-1) being false means
                // the top is reached; hasMore and isLoading stop repeated or overlapping requests.
                if (dy < 0 && !recyclerView.canScrollVertically(-1) && hasMore && !isLoading) {
                    loadMessages(false);
                }
            }
        });

        etInput = findViewById(R.id.et_message_input);
        findViewById(R.id.tv_message_send).setOnClickListener(v -> sendText());
        findViewById(R.id.iv_message_image).setOnClickListener(v -> pickImage());
        findViewById(R.id.tv_message_evaluate).setOnClickListener(v -> evaluate());
        if (mFromData != null) {
            // The goods or order the chat comes from, offered as a card to send.
            findViewById(R.id.ll_message_from).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.tv_message_from_title)).setText(mFromData.title);
            ((TextView) findViewById(R.id.tv_message_from_price)).setText(isGoods ? "¥" + mFromData.getPrice() : "订单号:" + mFromData.order_no);
            // Goods show a price and orders their order number above; isGoods also picks this
            // button's label and which card sendFromCard builds.
            TextView tvFromSend = findViewById(R.id.tv_message_from_send);
            tvFromSend.setText(isGoods ? "发送商品" : "发送订单");
            tvFromSend.setOnClickListener(v -> sendFromCard());
        }
    }

    @Override
    protected void initData() throws NullPointerException {
        // History and socket start together; mWebSocketUtil is assigned before initWebSocket, so a
        // heartbeat posted by onOpen finds it set.
        loadMessages(true);
        mWebSocketUtil = WebSocketUtil.newInstance(mMember, mCustomerId);
        mWebSocketUtil.initWebSocket(Config.ChatConfig.CHAT_URL, this);
    }

    /**
     * @param first true for the newest page on opening; false for the next older page.
     */
    private void loadMessages(boolean first) {
        isLoading = true;
        // mLastId is "" for the first call, asking for the newest page; afterwards it is the
        // cursor of the oldest page loaded.
        ChatApi.getMessageList(mLastId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleNetObserver<MessageListBean>() {
                    @Override
                    public void onSuccess(MessageListBean bean) {
                        List<MessageListBean.ListBean> list = bean.list;
                        // Example: with mLastId "", a page of 20 rows and last_id "57" moves the
                        // cursor to "57" and keeps hasMore; a later answer again giving "57", or
                        // an empty one, sets hasMore false, so scrolling up stops requesting.
                        if (list == null || list.isEmpty() || TextUtils.isEmpty(bean.last_id) || bean.last_id.equals(mLastId)) {
                            hasMore = false;
                        } else {
                            mLastId = bean.last_id;
                        }
                        // An empty or missing page adds no rows and leaves mLastTime as it was.
                        if (list == null || list.isEmpty()) {
                            return;
                        }
                        List<Object> page = new ArrayList<>();
                        String time = null;
                        // A time row is added only when an item's time differs from the previous
                        // item's in this page; time restarts at null for each page, so each page's
                        // first timed item gets a label. Times A, A, B give [A, m1, m2, B, m3].
                        for (MessageListBean.ListBean item : list) {
                            if (!TextUtils.isEmpty(item.time) && !item.time.equals(time)) {
                                time = item.time;
                                page.add(new TimeBean(time));
                            }
                            page.add(item);
                        }
                        // Inserted ahead of all existing rows in the page's own order, since this
                        // page is older than everything shown.
                        mRows.addAll(0, page);
                        if (first) {
                            // Only the newest page sets mLastTime, to its last label, so addRow
                            // does not repeat that label for the next message of the same minute;
                            // older pages sit above and leave it alone. The first page then jumps
                            // to the bottom.
                            mLastTime = time;
                            mAdapter.notifyDataSetChanged();
                            rvMessage.scrollToPosition(mRows.size() - 1);
                        } else {
                            // A range insert at 0 keeps the rows already bound; their positions
                            // all shift by page.size().
                            mAdapter.notifyItemRangeInserted(0, page.size());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        isLoading = false;
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // isLoading is cleared in both end callbacks, not in onSuccess, so the
                        // early return there still leaves it to be reset.
                        isLoading = false;
                    }
                });
    }

    private void sendText() {
        // Trimmed, so input of only spaces is ignored; on a closed socket the text stays in the
        // box for another try.
        String text = etInput.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (!checkConnected()) {
            return;
        }
        // Sent before being shown; the box is cleared only after both.
        mWebSocketUtil.sendText(text, mFromData);
        MessageListBean.ListBean.BodyBean body = new MessageListBean.ListBean.BodyBean();
        body.text = text;
        addOwnMessage("text", body);
        etInput.setText("");
    }

    /**
     * Sends the goods or order the chat comes from as a card.
     */
    private void sendFromCard() {
        if (!checkConnected()) {
            return;
        }
        // The card is rebuilt locally from fromData so it renders like a card from history: goods
        // get id, title, thumb and both prices, orders their id, title, thumb and order number.
        MessageListBean.ListBean.BodyBean body = new MessageListBean.ListBean.BodyBean();
        if (isGoods) {
            mWebSocketUtil.sendGoods(mFromData);
            body.goods = new MessageListBean.ListBean.BodyBean.GoodsBean();
            body.goods.id = mFromData.id;
            body.goods.title = mFromData.title;
            body.goods.thumb = mFromData.thumb;
            body.goods.price1 = mFromData.price1;
            body.goods.price2 = mFromData.price2;
        } else {
            mWebSocketUtil.sendOrder(mFromData);
            body.order = new MessageListBean.ListBean.BodyBean.OrderBean();
            body.order.id = mFromData.id;
            body.order.title = mFromData.title;
            body.order.thumb = mFromData.thumb;
            body.order.order_no = mFromData.order_no;
        }
        addOwnMessage(isGoods ? "goods" : "order", body);
        // The offer panel is hidden after one send and is shown again only when the screen is
        // opened anew.
        findViewById(R.id.ll_message_from).setVisibility(View.GONE);
    }

    /**
     * Rates the service of this conversation, 1 to 5 stars; the server answers with a prompt.
     */
    private void evaluate() {
        if (!checkConnected()) {
            return;
        }
        RatingBar ratingBar = new RatingBar(this);
        ratingBar.setNumStars(5);
        // Step 1 keeps ratings whole, so the int cast below loses nothing; the bar starts at five
        // stars.
        ratingBar.setStepSize(1);
        ratingBar.setRating(5);
        // No row is added locally for the rating; only the submit button sends it.
        new AlertDialog.Builder(this)
                .setTitle("评价本次服务")
                .setView(ratingBar)
                .setNegativeButton("取消", null)
                .setPositiveButton("提交", (dialog, which) -> mWebSocketUtil.sendComment((int) ratingBar.getRating(), mFromData))
                .show();
    }

    private void pickImage() {
        // One image only, with compression on; the compressed file is what onImageSelected
        // uploads.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_ylink_style)
                .selectionMode(PictureConfig.SINGLE)
                .maxSelectNum(1)
                .minSelectNum(1)
                .imageSpanCount(4)
                .previewImage(true)
                .isCamera(true)
                .compress(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * BaseActivity posts the picked images; the one image is uploaded, then its path is sent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImageSelected(List<LocalMedia> selectList) {
        // The connection is checked before the upload starts but not again when it finishes.
        if (!checkConnected()) {
            return;
        }
        Map<String, String> extras = new HashMap<>();
        // Sent as the upload's extra form field, alongside the file.
        extras.put("type", "image");
        PromptManager.showLoadingDialog(this);
        // Reads item 0's compressed path, which relies on the single selection and compress(true)
        // set in pickImage.
        RxUtils.upFile(Config.ApiConfig.COMM_UPLOAD, extras, new File(selectList.get(0).getCompressPath()), new OnUploadListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onError() {
                PromptManager.closeLoadingDialog();
                PromptManager.toastError("图片上传失败，请重试");
            }

            @Override
            public void onSuccess(String response) {
                PromptManager.closeLoadingDialog();
                UploadFileBean fileBean = new Gson().fromJson(response, UploadFileBean.class);
                // Only error 0 with data counts as success; any other answer, or a null parse,
                // shows the failure toast and sends nothing.
                if (fileBean != null && fileBean.error == 0 && fileBean.getData() != null) {
                    String path = fileBean.getData().getPath();
                    mWebSocketUtil.sendImage(path, mFromData);
                    MessageListBean.ListBean.BodyBean body = new MessageListBean.ListBean.BodyBean();
                    body.image = path;
                    // The row keeps the server path, not the local file; fullUrl turns it into a
                    // full URL when the row is bound.
                    addOwnMessage("image", body);
                } else {
                    PromptManager.toastError("图片上传失败");
                }
            }

            @Override
            public void progress(float fraction, long totalSize) {
            }
        });
    }

    /**
     * Sends are dropped while the socket is closed, so nothing is sent or shown then.
     */
    private boolean checkConnected() {
        if (!isConnected) {
            PromptManager.toastWarn("正在连接客服，请稍后再试");
        }
        return isConnected;
    }

    /**
     * Shows a message this user just sent; the server's copy of it is not shown again.
     */
    private void addOwnMessage(String msgType, MessageListBean.ListBean.BodyBean body) {
        MessageListBean.ListBean item = new MessageListBean.ListBean();
        // The own client type makes the adapter pick the sent layout for this row.
        item.client_type = Config.ChatConfig.CLIENT_TYPE;
        item.msg_type = msgType;
        item.uri_type = "message";
        item.avatar = mMember == null ? null : mMember.avatar;
        item.nickname = mMember == null ? null : mMember.nickname;
        item.body = body;
        // Minute precision, so messages sent in the same minute share one time row.
        item.time = formatTime(System.currentTimeMillis());
        addRow(item, item.time);
    }

    /**
     * Example: with 10 rows and a new minute, the time row goes to index 10 and the message to 11,
     * so one insert of 2 rows at 10 is reported; in the same minute only 1 row is.
     */
    private void addRow(Object row, String time) {
        int start = mRows.size();
        if (!TextUtils.isEmpty(time) && !time.equals(mLastTime)) {
            mLastTime = time;
            mRows.add(new TimeBean(time));
        }
        mRows.add(row);
        mAdapter.notifyItemRangeInserted(start, mRows.size() - start);
        rvMessage.scrollToPosition(mRows.size() - 1);
    }

    private static String formatTime(long millis) {
        // Local and received messages are labelled with this same pattern and locale, so their
        // labels compare equal within one minute.
        return new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.CHINA).format(new Date(millis));
    }

    private String fullUrl(String path) {
        // Empty paths, absolute ones (the "http" test also matches "https") and paths without a
        // configured root are returned unchanged; otherwise root and path are joined with no
        // separator added, so a root without a trailing slash runs straight into the path.
        if (TextUtils.isEmpty(path) || path.startsWith("http") || mSettings == null || mSettings.attachment_root == null) {
            return path;
        }
        return mSettings.attachment_root + path;
    }

    // ChatInterface: called on the socket's threads.

    @Override
    public void onOpen() {
        // Handler.postDelayed may be called from any thread, so the heartbeat loop starts on the
        // main thread from here.
        isConnected = true;
        mHandler.postDelayed(mHeartbeat, HEARTBEAT_INTERVAL);
    }

    @Override
    public void onError() {
        // Only a toast; isConnected is left to onClose.
        runOnUiThread(() -> PromptManager.toastError("客服连接失败"));
    }

    @Override
    public void onClose() {
        // No reconnect is attempted here; sends stay blocked until a new onOpen.
        isConnected = false;
        mHandler.removeCallbacks(mHeartbeat);
    }

    @Override
    public void onReceiveMsg(ChatBean msg) {
        // Rows are changed only on the main thread, so the message is passed there.
        runOnUiThread(() -> showReceived(msg));
    }

    private void showReceived(ChatBean msg) {
        // Messages arriving after finishing, or without a body, are dropped.
        if (isFinishing() || msg.body == null) {
            return;
        }
        // create_time is in seconds, hence the multiplication by 1000; 0 or a negative value falls
        // back to the current time.
        String time = msg.create_time > 0 ? formatTime(msg.create_time * 1000L) : formatTime(System.currentTimeMillis());
        // Checked in order: welcome text, then tip text, both shown as prompts whatever their
        // sender; then another side's text or image. Own echoes and live goods or order cards add
        // nothing here and appear only in history pages.
        if (!TextUtils.isEmpty(msg.body.welcome_message)) {
            addRow(new PromptBean(msg.body.welcome_message), time);
        } else if (!TextUtils.isEmpty(msg.body.tip_message)) {
            addRow(new PromptBean(msg.body.tip_message), time);
        } else if (msg.client_type != Config.ChatConfig.CLIENT_TYPE
                && (!TextUtils.isEmpty(msg.body.text) || !TextUtils.isEmpty(msg.body.image))) {
            MessageListBean.ListBean item = new MessageListBean.ListBean();
            item.id = msg.id;
            item.client_type = msg.client_type;
            item.msg_type = msg.msg_type;
            item.uri_type = msg.uri_type;
            item.avatar = msg.avatar;
            item.nickname = msg.nickname;
            item.body = new MessageListBean.ListBean.BodyBean();
            item.body.text = msg.body.text;
            item.body.image = msg.body.image;
            item.time = time;
            addRow(item, time);
        }
    }

    @OnClick(R.id.iv_back)
    void back() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // The heartbeat is removed before the socket closes, so no beat is sent on a closing
        // connection.
        mHandler.removeCallbacks(mHeartbeat);
        if (mWebSocketUtil != null) {
            mWebSocketUtil.closeConnect();
        }
        super.onDestroy();
    }

    /**
     * Time and prompt rows share one centred layout; messages are laid out on the right (sent) or
     * the left (received).
     */
    private class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.Holder> {
        private static final int TYPE_NOTICE = 0;
        private static final int TYPE_SEND = 1;
        private static final int TYPE_RECEIVE = 2;

        @Override
        public int getItemViewType(int position) {
            Object row = mRows.get(position);
            if (row instanceof MessageListBean.ListBean) {
                // Only client_type decides the side: equal to our own type means sent.
                return ((MessageListBean.ListBean) row).client_type == Config.ChatConfig.CLIENT_TYPE ? TYPE_SEND : TYPE_RECEIVE;
            }
            return TYPE_NOTICE;
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            int layout = viewType == TYPE_NOTICE ? R.layout.item_chat_prompt
                    : viewType == TYPE_SEND ? R.layout.item_chat_send : R.layout.item_chat_receive;
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            Object row = mRows.get(position);
            if (row instanceof TimeBean) {
                holder.tvPrompt.setText(((TimeBean) row).getTime());
                return;
            }
            if (row instanceof PromptBean) {
                holder.tvPrompt.setText(((PromptBean) row).getPrompt());
                return;
            }
            MessageListBean.ListBean item = (MessageListBean.ListBean) row;
            ImageLoader.getInstance().load(fullUrl(item.avatar))
                    .placeholder(R.mipmap.avatar_default)
                    .error(R.mipmap.avatar_default)
                    .context(MessageListActivity.this)
                    .into(holder.ivAvatar);
            MessageListBean.ListBean.BodyBean body = item.body;
            // Holders are recycled, so all three content views are hidden first and only the one
            // chosen below is shown again.
            holder.tvText.setVisibility(View.GONE);
            holder.ivImage.setVisibility(View.GONE);
            holder.llCard.setVisibility(View.GONE);
            if (body == null) {
                return;
            }
            // Checked in order goods, order, image, then text, so one row shows exactly one kind;
            // a body with none of these set falls to the text branch.
            if (body.goods != null) {
                MessageListBean.ListBean.BodyBean.GoodsBean goods = body.goods;
                showCard(holder, goods.thumb, goods.title, "¥" + goods.getPrice(),
                        v -> ItemDetailActivity.start(MessageListActivity.this, goods.id));
            } else if (body.order != null) {
                MessageListBean.ListBean.BodyBean.OrderBean order = body.order;
                showCard(holder, order.thumb, order.title, "订单号:" + order.order_no,
                        v -> OrderDetailActivity.start(MessageListActivity.this, order.id, true));
            } else if (!TextUtils.isEmpty(body.image)) {
                String url = fullUrl(body.image);
                holder.ivImage.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().load(url).context(MessageListActivity.this).into(holder.ivImage);
                // The click handler captures url, so it opens the image this holder shows now, not
                // one from an earlier binding.
                holder.ivImage.setOnClickListener(v -> ScaleImageActivity.start(MessageListActivity.this, v, url));
            } else {
                holder.tvText.setVisibility(View.VISIBLE);
                holder.tvText.setText(body.text);
            }
        }

        private void showCard(Holder holder, String thumb, String title, String price, View.OnClickListener listener) {
            holder.llCard.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().load(fullUrl(thumb)).context(MessageListActivity.this).into(holder.ivCardThumb);
            holder.tvCardTitle.setText(title);
            holder.tvCardPrice.setText(price);
            // The listener is set on every bind, replacing the one from the row this holder showed
            // before.
            holder.llCard.setOnClickListener(listener);
        }

        @Override
        public int getItemCount() {
            return mRows.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            TextView tvPrompt;
            ImageView ivAvatar;
            TextView tvText;
            ImageView ivImage;
            View llCard;
            ImageView ivCardThumb;
            TextView tvCardTitle;
            TextView tvCardPrice;

            /**
             * One holder class serves all three layouts; a view missing from the inflated layout
             * is left null, so notice rows use tvPrompt only and message rows never touch it.
             */
            Holder(View itemView) {
                super(itemView);
                tvPrompt = itemView.findViewById(R.id.tv_chat_prompt);
                ivAvatar = itemView.findViewById(R.id.iv_chat_avatar);
                tvText = itemView.findViewById(R.id.tv_chat_text);
                ivImage = itemView.findViewById(R.id.iv_chat_image);
                llCard = itemView.findViewById(R.id.ll_chat_card);
                ivCardThumb = itemView.findViewById(R.id.iv_chat_card_thumb);
                tvCardTitle = itemView.findViewById(R.id.tv_chat_card_title);
                tvCardPrice = itemView.findViewById(R.id.tv_chat_card_price);
            }
        }
    }
}
