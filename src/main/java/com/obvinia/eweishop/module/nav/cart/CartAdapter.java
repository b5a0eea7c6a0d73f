/*
 * Binds shopping-cart rows to a list and turns each row's delete, selection, plus and minus
 * controls, and a quantity dialog, into cart API calls. Requests run on the io scheduler, and
 * results come back on the main thread. The item and its views change only after the server
 * succeeds. After any selection or quantity change, priceChange and checkGoodsNumChange recompute
 * totals over the selected items and report them through CartChildClickListener. That listener
 * also gets the select-all state and the positions to remove after a delete. The host sets isEdit
 * to decide whether rows for invalid options still show their checkbox.
 */
package com.obvinia.eweishop.module.nav.cart;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.easy.module.image.ImageLoader;
import com.easy.module.net.BaseResponse;
import com.obvinia.eweishop.R;
import com.obvinia.eweishop.api.nav.NavServiceApi;
import com.obvinia.eweishop.bean.cart.CartCheckEntity;
import com.obvinia.eweishop.bean.cart.CartEntity;
import com.obvinia.eweishop.module.base.SimpleNetObserver;
import com.obvinia.eweishop.utils.MyStringUtils;
import com.obvinia.eweishop.utils.PromptManager;
import com.obvinia.eweishop.utils.UIUtils;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class CartAdapter extends BaseQuickAdapter<CartEntity.ListBean, BaseViewHolder> {
    /**
     * May be null; every callback below checks it first, so the adapter works without a host
     * listener.
     */
    private CartChildClickListener mClickListener;

    /**
     * When true, rows with an invalid option still show their checkbox.
     */
    private boolean isEdit = false;

    /**
     * The change reaches existing rows only through the full rebind that follows.
     */
    public void setEdit(boolean edit) {
        isEdit = edit;
        notifyDataSetChanged();
    }

    public CartAdapter(int layoutResId) {
        super(layoutResId);
    }

    public CartAdapter(int layoutResId, @Nullable List<CartEntity.ListBean> data) {
        super(layoutResId, data);
    }

    @SuppressLint("CheckResult")
    @Override
    protected void convert(BaseViewHolder helper, CartEntity.ListBean item) {
        helper.setText(R.id.tv_goods_name, item.getTitle())
                .setText(R.id.tv_goods_tips, item.getOption_title())
                .setText(R.id.tv_good_price, UIUtils.handlerPriceFontSize(String.valueOf(item.getPrice()), ConvertUtils.sp2px(12), ConvertUtils.sp2px(18)))
                .addOnClickListener(R.id.tv_right)
                .addOnClickListener(R.id.swipe_layout);
        // The swipe menu closes at once, but the row itself is removed only when the server
        // confirms, through the listener and the position captured here.
        helper.getView(R.id.tv_right).setOnClickListener(v -> {
            handleDelete(item.getGoods_id(), item.getOption_id(), helper.getAdapterPosition());
            ((SwipeMenuLayout) helper.getView(R.id.swipe_layout)).smoothCloseRightMenu();
        });
        TextView etGoodsNum = helper.getView(R.id.et_goods_num);
        TextView tvPlus = helper.getView(R.id.tv_plus);
        TextView tvReduce = helper.getView(R.id.tv_reduce);
        // The minus button is disabled once the count is at or below the item's minimum.
        tvReduce.setEnabled(MyStringUtils.str2Int(item.getTotal()) > item.getMinTotal());
        RelativeLayout rlCheckbox = helper.getView(R.id.rl_checkbox);
        CheckBox cbGoods = helper.getView(R.id.cb_goods);
        // The tap area is the checkbox's container, and the box only changes after the server
        // reports the new state.
        rlCheckbox.setOnClickListener(v -> handleGoodsCheck(item, cbGoods));
        tvPlus.setOnClickListener(v -> {
            // Integer.valueOf needs the total to be a numeric string. For example, total 4 with
            // max 5 requests 5, while total 5 shows the limit warning.
            int it = Integer.valueOf(item.getTotal());
            int maxBuy = item.getMaxTotal();
            if (it < maxBuy) {
                handleChangeTotal(item, String.valueOf(Integer.valueOf(item.getTotal()) + 1), etGoodsNum, tvReduce);
            } else {
                PromptManager.toastWarn("累计最多限购" + maxBuy + "件");
            }
        });
        tvReduce.setOnClickListener(v -> {
            // The else belongs to the inner if, so an empty total does nothing at all.
            if (!MyStringUtils.isTextNull(item.getTotal()))
                if (Integer.valueOf(item.getTotal()) > item.getMinTotal()) {
                    handleChangeTotal(item, String.valueOf(Integer.valueOf(item.getTotal()) - 1), etGoodsNum, tvReduce);
                } else {
                    PromptManager.toastWarn("不能再少啦");
                }
        });
        // An invalid option shows the invalid banner and hides the quantity controls. Its checkbox
        // becomes INVISIBLE rather than GONE outside edit mode, so the layout keeps its space.
        helper.setGone(R.id.rl_invalid, item.isOption_invalid())
                .setVisible(R.id.rl_checkbox, isEdit || !item.isOption_invalid())
                .setGone(R.id.rl_goods_num, !item.isOption_invalid());
        // Invalid rows are greyed; valid rows get their normal colours back, which recycled views
        // need.
        if (item.isOption_invalid()) {
            helper.setTextColor(R.id.tv_goods_name, ContextCompat.getColor(mContext, R.color.text_w4))
                    .setTextColor(R.id.tv_goods_tips, ContextCompat.getColor(mContext, R.color.text_w4))
                    .setTextColor(R.id.tv_good_price, ContextCompat.getColor(mContext, R.color.text_w4));
        } else {
            helper.setTextColor(R.id.tv_goods_name, ContextCompat.getColor(mContext, R.color.text_w1))
                    .setTextColor(R.id.tv_goods_tips, ContextCompat.getColor(mContext, R.color.text_w3))
                    .setTextColor(R.id.tv_good_price, ContextCompat.getColor(mContext, R.color.m));
        }
        // Set on every bind, because row views are reused for other items.
        helper.setText(R.id.et_goods_num, item.getTotal());
        ImageLoader.getInstance().load(item.getThumb()).context(helper.itemView.getContext()).into(helper.getView(R.id.iv_goods));
        // The checked state set while binding is not a user action
        item.isPersonCheck = false;
        helper.setChecked(R.id.cb_goods, item.isIs_selected());
        // Restored so that later changes to the box count as user actions.
        item.isPersonCheck = true;
        // The count is edited in a dialog, not inline in the row.
        etGoodsNum.setOnClickListener(v -> showChangeNumDialog(item, etGoodsNum, tvReduce));
    }

    /**
     * The dialog's plus and minus call the server on each press and update the dialog's own field.
     * The row's minus button is passed along so its enabled state follows the new count.
     */
    private void showChangeNumDialog(CartEntity.ListBean item, TextView etGoodsNum, TextView tvReduce) {
        View dialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_cart_num, null);
        TextView tvCancel = dialogView.findViewById(R.id.tv_cancel);
        TextView tvConfirm = dialogView.findViewById(R.id.tv_confirm);
        TextView tvReduceDialog = dialogView.findViewById(R.id.tv_reduce);
        TextView tvPlus = dialogView.findViewById(R.id.tv_plus);
        EditText etGoodsNumDialog = dialogView.findViewById(R.id.et_goods_num);
        etGoodsNumDialog.setText(item.getTotal());
        // Places the cursor after the current count.
        etGoodsNumDialog.setSelection(etGoodsNumDialog.getText().length());
        tvReduceDialog.setEnabled(MyStringUtils.str2Int(item.getTotal()) > item.getMinTotal());
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // While typing, minus stays enabled only if the typed count is above the item's
                // minimum.
                tvReduceDialog.setEnabled(MyStringUtils.str2Int(s.toString()) > item.getMinTotal());
            }
        };
        etGoodsNumDialog.removeTextChangedListener(textWatcher);
        etGoodsNumDialog.addTextChangedListener(textWatcher);
        tvPlus.setOnClickListener(v -> {
            String value = etGoodsNumDialog.getText().toString();
            // An empty field counts as 1.
            value = MyStringUtils.isTextNull(value) ? "1" : value;
            int num = Integer.valueOf(value);
            // The dialog caps at 999 and also at the item's max total, like the row's plus button.
            if (num < 999 && num < item.getMaxTotal()) {
                handleChangeTotal(item, String.valueOf(num + 1), etGoodsNumDialog, tvReduce);
            } else {
                // At the cap, minus is forced on, because the count can still go down.
                tvReduceDialog.setEnabled(true);
                PromptManager.toastInfo("超过最大购买数");
            }
        });
        tvReduceDialog.setOnClickListener(v -> {
            String value = etGoodsNumDialog.getText().toString();
            value = MyStringUtils.isTextNull(value) ? "1" : value;
            int num = Integer.valueOf(value);
            // The dialog's floor is 1; at 1 the minus button is disabled and a toast is shown.
            if (num > 1) {
                handleChangeTotal(item, String.valueOf(num - 1), etGoodsNumDialog, tvReduce);
            } else {
                tvReduceDialog.setEnabled(false);
                PromptManager.toastInfo("不能再减少了");
            }
        });
        // Dialog presses may already have changed the item's total, so the row field is reset from
        // the item.
        tvCancel.setOnClickListener(v -> {
            UIUtils.hideKeyboard(dialogView, (Activity) mContext);
            etGoodsNum.setText(item.getTotal());
            PromptManager.closeCustomViewDialog();
        });
        // The typed value is sent as it is, with empty becoming "1". The dialog closes before the
        // request answers, and the row field updates on success.
        tvConfirm.setOnClickListener(v -> {
            UIUtils.hideKeyboard(dialogView, (Activity) mContext);
            String value = etGoodsNumDialog.getText().toString();
            value = MyStringUtils.isTextNull(value) ? "1" : value;
            PromptManager.closeCustomViewDialog();
            etGoodsNumDialog.setFocusable(false);
            handleChangeTotal(item, value, etGoodsNum, tvReduce);
        });
        PromptManager.showCustomViewDialog((Activity) mContext, dialogView);
        // Outside taps can't dismiss the dialog, so only cancel and confirm close it.
        if (null != PromptManager.getCustomViewDialog()) {
            PromptManager.getCustomViewDialog().setCanceledOnTouchOutside(false);
        }
    }

    @SuppressLint("CheckResult")
    private void handleGoodsCheck(CartEntity.ListBean item, CheckBox cbGoods) {
        PromptManager.showLoadingDialog((Activity) mContext);
        NavServiceApi.cartSelect(null, item.getGoods_id(), item.getOption_id())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleNetObserver<CartCheckEntity>() {
                    @Override
                    public void onSuccess(CartCheckEntity model) {
                        // Only "1" means selected; any other value clears the selection.
                        item.setIs_selected(("1").equals(model.getIs_selected()));
                        if (cbGoods != null) {
                            cbGoods.setChecked(item.isIs_selected());
                        }
                        if (null != mClickListener) {
                            // Select-all is true only when every row is selected, which includes
                            // an empty list.
                            boolean checkAll = true;
                            for (CartEntity.ListBean listBean : getData()) {
                                if (!listBean.isIs_selected()) {
                                    checkAll = false;
                                    break;
                                }
                            }
                            mClickListener.checkAll(checkAll);
                        }
                        priceChange();
                        checkGoodsNumChange();
                    }
                });
    }

    @SuppressLint("CheckResult")
    private void handleChangeTotal(CartEntity.ListBean item, String num, TextView etGoodsNum, TextView tvReduce) {
        NavServiceApi.cartChangeTotal(String.valueOf(num), item.getGoods_id(), item.getOption_id(), "0")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleNetObserver<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse model) {
                        item.setTotal(num);
                        if (etGoodsNum != null) {
                            etGoodsNum.setText(num);
                            // Only the dialog's EditText gets its cursor moved; the row field is a
                            // plain TextView.
                            if (etGoodsNum instanceof EditText)
                                ((EditText) etGoodsNum).setSelection(etGoodsNum.getText().length());
                        }
                        // For example, with minimum 1 and new count "1", minus is disabled.
                        tvReduce.setEnabled(MyStringUtils.str2Int(num) > item.getMinTotal());
                        priceChange();
                        checkGoodsNumChange();
                    }
                });
    }

    /**
     * Sums count times price over the selected rows and rounds to cents. For example, 3 × 19.99
     * gives 59.97, which then goes out formatted through the listener.
     */
    public void priceChange() {
        float allPrice = 0f;
        for (CartEntity.ListBean item : mData) {
            if (item.isIs_selected()) {
                int num = Integer.valueOf(item.getTotal());
                float price = Float.valueOf(item.getPrice());
                allPrice += (num * price);
            }
        }
        allPrice = Math.round(allPrice * 100) / 100f;
        if (mClickListener != null) {
            mClickListener.handlePriceChange(MyStringUtils.numToPoints(allPrice));
        }
    }

    /**
     * Counts units, not rows. For example, selected rows with 3 and 1 give 4.
     */
    public void checkGoodsNumChange() {
        int goodsNum = 0;
        for (CartEntity.ListBean item : mData) {
            if (item.isIs_selected()) {
                int num = Integer.valueOf(item.getTotal());
                goodsNum += num;
            }
        }
        if (mClickListener != null) {
            mClickListener.handleGoodsNumChange(goodsNum);
        }
    }

    @SuppressLint("CheckResult")
    private void handleDelete(String goodId, String optionId, int itemPosition) {
        NavServiceApi.cartDelete("0", goodId, optionId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleNetObserver<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse model) {
                        if (mClickListener != null) {
                            mClickListener.handleDelete(itemPosition);
                        }
                    }
                });
    }

    /**
     * Changes selection locally without calling the server, then recomputes the totals and rebinds
     * every row.
     */
    public void setCheckAll(boolean checkAll) {
        for (int i = 0; i < getData().size(); i++) {
            getData().get(i).setIs_selected(checkAll);
        }
        priceChange();
        checkGoodsNumChange();
        notifyDataSetChanged();
    }

    public void setCartChildClickListener(CartChildClickListener listener) {
        mClickListener = listener;
    }

    /**
     * Callbacks to the host screen, which keeps the cart totals and the row list.
     */
    public interface CartChildClickListener {
        /**
         * Called after each server-confirmed selection toggle, with true only when every row is
         * selected.
         */
        void checkAll(boolean checkAll);

        /**
         * Receives the selected total already formatted as a string.
         */
        void handlePriceChange(String allPrice);

        void handleGoodsNumChange(int goodsNum);

        /**
         * The position comes from the moment of the tap, so the host must remove that row itself.
         */
        void handleDelete(int itemPosition);
    }
}
