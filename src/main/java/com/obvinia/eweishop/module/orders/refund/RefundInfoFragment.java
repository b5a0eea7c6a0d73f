/*
 * Fills a refund form from the fragment arguments and sends it. initView reads the arguments and
 * shows the item card, the prefilled amount and its cap. submit checks the reason and the amount,
 * then either starts parallel uploads or goes straight to submitRefundInfo. The uploads share
 * uploadedPaths and uploadedCount, and the last success triggers submitRefundInfo. A successful
 * submit posts a RefreshEvent, opens the refund detail and finishes the host activity.
 */
package com.obvinia.eweishop.module.orders.refund;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.ActivityUtils;
import com.easy.module.image.ImageLoader;
import com.easy.module.net.BaseResponse;
import com.easy.module.net.listener.OnUploadListener;
import com.obvinia.eweishop.Config;
import com.obvinia.eweishop.R;
import com.obvinia.eweishop.aop.singleclick.SingleClick;
import com.obvinia.eweishop.api.RxUtils;
import com.obvinia.eweishop.api.order.OrderServiceApi;
import com.obvinia.eweishop.bean.UploadFileBean;
import com.obvinia.eweishop.bean.me.order.RefundCreateBean;
import com.obvinia.eweishop.bean.me.order.RefundResultBean;
import com.obvinia.eweishop.event.RefreshEvent;
import com.obvinia.eweishop.module.base.BaseFragment;
import com.obvinia.eweishop.module.base.IBasePresenter;
import com.obvinia.eweishop.module.base.SimpleNetObserver;
import com.obvinia.eweishop.utils.MyStringUtils;
import com.obvinia.eweishop.utils.PromptManager;
import com.obvinia.eweishop.weight.imageselect.ImageSelectRecyclerView;
import com.google.gson.Gson;
import com.luck.picture.lib.entity.LocalMedia;
import com.makeramen.roundedimageview.RoundedImageView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 填写退款信息：申请原因、金额、说明和凭证图片。新申请提交到 refund/apply，被驳回后重新申请提交到
 * refund/reapply。选了图片时先逐张上传，全部成功后再提交。
 */
public class RefundInfoFragment extends BaseFragment<IBasePresenter> {

    /**
     * The keys that are set tell a new application (goods and type) from a re-application (goods,
     * refund id and price).
     */
    public static final String ARGU_GOODS = "argu_goods";
    public static final String ARGU_TYPE = "argu_type";
    public static final String ARGU_REFUND_ID = "argu_refund_id";
    public static final String ARGU_PRICE = "argu_price";

    @BindView(R.id.iv_refunditem_itemimage)
    RoundedImageView ivItemImage;
    @BindView(R.id.tv_refunditem_itemname)
    TextView tvItemName;
    @BindView(R.id.tv_refunditem_itemsku)
    TextView tvItemSku;
    @BindView(R.id.tv_refunditem_itemprice)
    TextView tvItemPrice;
    @BindView(R.id.tv_refund_type)
    TextView tvRefundType;
    @BindView(R.id.tv_refund_reason)
    TextView tvRefundReason;
    @BindView(R.id.ll_refund_money)
    View llRefundMoney;
    @BindView(R.id.et_refund_money)
    EditText etRefundMoney;
    @BindView(R.id.et_refund_note)
    EditText etRefundNote;
    @BindView(R.id.rv_refund_images)
    ImageSelectRecyclerView rvRefundImages;

    /**
     * 1 仅退款, 2 退货退款, 3 换货; 0 for a re-application, which keeps the type of the refund.
     */
    private int type;
    /**
     * Set only for a re-application.
     */
    private String refundId;
    private String reason;
    /**
     * What was paid for the item (for a re-application unit price × quantity), the most that can be asked back.
     */
    private float maxPrice;
    /**
     * Server paths of the uploaded images, by position in the selection.
     */
    private String[] uploadedPaths;
    /**
     * Counts finished uploads; submitting starts when it reaches uploadedPaths.length.
     */
    private int uploadedCount;

    /**
     * 新申请：RefundFragment 选了服务类型之后。订单id和订单商品id取自 RefundActivity 的 intent。
     */
    public static RefundInfoFragment newInstance(RefundCreateBean.OrderGoodsBean goodsBean, int type) {
        Bundle args = new Bundle();
        args.putParcelable(ARGU_GOODS, goodsBean);
        args.putInt(ARGU_TYPE, type);
        RefundInfoFragment fragment = new RefundInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 重新申请：price 是上次申请的金额，预先填好。
     */
    public static RefundInfoFragment newInstance(RefundResultBean.OrderGoodsBean goodsBean, String refundId, String price) {
        Bundle args = new Bundle();
        args.putParcelable(ARGU_GOODS, goodsBean);
        args.putString(ARGU_REFUND_ID, refundId);
        args.putString(ARGU_PRICE, price);
        RefundInfoFragment fragment = new RefundInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int attachLayoutId() {
        return R.layout.fragment_refund_info;
    }

    @Override
    protected String getTitle() {
        // Uses the same test as initView: a non-empty refund id means a re-application.
        return TextUtils.isEmpty(getArguments().getString(ARGU_REFUND_ID)) ? "申请退款" : "重新申请";
    }

    @Override
    protected void initView(View view) {
        Bundle args = getArguments();
        // Bundle.getInt returns 0 when the key is absent, which is how a re-application reaches
        // the default branch below.
        type = args.getInt(ARGU_TYPE);
        refundId = args.getString(ARGU_REFUND_ID);
        String title, thumb, optionTitle, priceUnit, total;
        // The two goods beans are different classes with the same getters, so each branch reads
        // its own type.
        if (TextUtils.isEmpty(refundId)) {
            RefundCreateBean.OrderGoodsBean goods = args.getParcelable(ARGU_GOODS);
            title = goods.getTitle();
            thumb = goods.getThumb();
            optionTitle = goods.getOption_title();
            priceUnit = goods.getPrice_unit();
            total = goods.getTotal();
            maxPrice = MyStringUtils.str2Float(goods.getPaid_price());
        } else {
            RefundResultBean.OrderGoodsBean goods = args.getParcelable(ARGU_GOODS);
            title = goods.getTitle();
            thumb = goods.getThumb();
            optionTitle = goods.getOption_title();
            priceUnit = goods.getPrice_unit();
            total = goods.getTotal();
            // Example: a price_unit of "12.50" and a total of "2" give a cap of 25.0.
            maxPrice = MyStringUtils.str2Float(priceUnit) * MyStringUtils.str2Int(total);
        }
        ImageLoader.getInstance().load(thumb).fragment(this).into(ivItemImage);
        tvItemName.setText(title);
        // With no option title the SKU row keeps its text from the layout.
        if (!TextUtils.isEmpty(optionTitle)) {
            tvItemSku.setText(String.format("规格分类:%s", optionTitle));
        }
        tvItemPrice.setText(String.format("¥%s ×%s", priceUnit, total));

        String price = args.getString(ARGU_PRICE);
        // A new application is prefilled with the cap at two decimals, so 25.0 shows as "25.00"; a
        // re-application shows the earlier amount exactly as passed.
        etRefundMoney.setText(TextUtils.isEmpty(price) ? String.format(Locale.CHINA, "%.2f", maxPrice) : price);
        etRefundMoney.setHint(String.format(Locale.CHINA, "最多可退¥%.2f", maxPrice));

        switch (type) {
            case 1:
                tvRefundType.setText("仅退款");
                break;
            case 2:
                tvRefundType.setText("退货退款");
                break;
            case 3:
                tvRefundType.setText("换货");
                // An exchange returns no money.
                llRefundMoney.setVisibility(View.GONE);
                break;
            // Covers type 0 from a re-application: the type row is hidden, but the amount row
            // stays visible and is checked.
            default:
                tvRefundType.setVisibility(View.GONE);
                break;
        }
        // At most three proof images can be chosen.
        rvRefundImages.setMaxSelectNum(3);
    }

    @Override
    protected void initData() throws NullPointerException {

    }

    @Override
    public void setPresenter(IBasePresenter presenter) {

    }

    @OnClick(R.id.tv_refund_reason)
    void chooseReason() {
        // This dialog is the only place reason is set, and submit stops while it is empty.
        new MaterialDialog.Builder(mContext)
                .title("请选择申请原因")
                .items(R.array.refund_reason)
                .itemsCallback((dialog, itemView, position, text) -> {
                    // The chosen entry of the refund_reason array is sent exactly as shown.
                    reason = text.toString();
                    tvRefundReason.setText(reason);
                })
                .show();
    }

    @SingleClick
    @OnClick(R.id.tv_refund_submit)
    void submit(View view) {
        if (TextUtils.isEmpty(reason)) {
            PromptManager.toastWarn("请选择申请原因");
            return;
        }
        if (type != 3) {
            // Text that parses to zero or less counts as no amount entered.
            float money = MyStringUtils.str2Float(etRefundMoney.getText().toString().trim());
            if (money <= 0f) {
                PromptManager.toastWarn("请输入退款金额");
                return;
            }
            // A cent of slack for the rounding of the prefilled maximum.
            if (money > maxPrice + 0.005f) {
                // Example: with a cap of 25.0, "25.00" passes and "25.01" is refused.
                PromptManager.toastWarn(String.format(Locale.CHINA, "退款金额不能超过¥%.2f", maxPrice));
                return;
            }
        }
        List<LocalMedia> images = rvRefundImages.getDatas();
        if (images.size() > 0) {
            doUploadFiles(images);
        } else {
            // An empty array means submitRefundInfo adds no images[] keys.
            uploadedPaths = new String[0];
            submitRefundInfo();
        }
    }

    /**
     * Uploads every chosen image at once; the application is sent after the last one succeeds.
     */
    private void doUploadFiles(List<LocalMedia> images) {
        // One slot per image, so paths keep the order of selection although uploads can finish in
        // any order.
        uploadedPaths = new String[images.size()];
        // Reset here, so a submit after a failed upload counts from zero again.
        uploadedCount = 0;
        onShowLoading();
        Map<String, String> extras = new HashMap<>();
        extras.put("type", "image");
        for (int i = 0; i < images.size(); i++) {
            final int index = i;
            // The compressed copy of each image is uploaded, not the original file.
            RxUtils.upFile(Config.ApiConfig.COMM_UPLOAD, extras, new File(images.get(i).getCompressPath()), new OnUploadListener() {
                @Override
                public void onStart() {
                }

                @Override
                public void onError() {
                    // The loading indicator is hidden; tapping submit again restarts every upload.
                    onHideLoading();
                    PromptManager.toastError("图片上传失败，请重试");
                }

                @Override
                public void onSuccess(String response) {
                    UploadFileBean fileBean = new Gson().fromJson(response, UploadFileBean.class);
                    // An upload counts as done only when the response parses, error is 0 and data
                    // is present.
                    if (fileBean != null && fileBean.error == 0 && fileBean.getData() != null) {
                        uploadedPaths[index] = fileBean.getData().getPath();
                        uploadedCount++;
                        // Example: with three images the application is sent after the third
                        // success, whichever image finishes last.
                        if (uploadedCount == uploadedPaths.length) {
                            submitRefundInfo();
                        }
                    } else {
                        onHideLoading();
                        PromptManager.toastError("图片上传失败");
                    }
                }

                @Override
                public void progress(float fraction, long totalSize) {
                }
            });
        }
    }

    /**
     * 提交申请
     */
    private void submitRefundInfo() {
        Map<String, String> params = new HashMap<>();
        params.put("reason", reason);
        // An exchange always sends "0", since its amount row is hidden and never checked.
        params.put("apply_price", type == 3 ? "0" : etRefundMoney.getText().toString().trim());
        params.put("content", etRefundNote.getText().toString().trim());
        for (int i = 0; i < uploadedPaths.length; i++) {
            // Adds the keys images[0], images[1] and so on, in the order of selection.
            params.put(String.format(Locale.CHINA, "images[%d]", i), uploadedPaths[i]);
        }
        Observable<BaseResponse> request;
        if (TextUtils.isEmpty(refundId)) {
            // For a new application the order and order-goods ids come from the host activity's
            // intent, not from the fragment arguments.
            Intent intent = mContext.getIntent();
            params.put("order_id", intent.getStringExtra("order_id"));
            params.put("order_goods_id", intent.getStringExtra("order_goods_id"));
            // The type is sent only with a new application; a re-application is identified by
            // refund_id.
            params.put("type", String.valueOf(type));
            request = OrderServiceApi.submitOrderRefundInfo(params);
        } else {
            params.put("refund_id", refundId);
            request = OrderServiceApi.reSubmitOrderRefundInfo(params);
        }
        onShowLoading();
        request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(bindAutoDispose())
                .subscribe(new SimpleNetObserver<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        PromptManager.toastInfo("申请已提交");
                        // The order detail and refund screens reload with the new refund.
                        EventBus.getDefault().post(new RefreshEvent());
                        // A new application uses the id returned by the server, and a
                        // re-application keeps its own.
                        String id = TextUtils.isEmpty(refundId) ? response.id : refundId;
                        // The old detail screen is closed, so only one shows the refund.
                        ActivityUtils.finishActivity(RefundDetailActivity.class);
                        // With no id no detail screen opens, but the activity still finishes.
                        if (!TextUtils.isEmpty(id)) {
                            RefundDetailActivity.start(mContext, id);
                        }
                        mContext.finish();
                    }
                });
    }
}
