/*
 * Parcelable order request passed between Android components to confirm a purchase. It carries the
 * goods, option and total arrays, the payment mode flags, the group-buy flags, the purchase
 * limits, the stock and the team ID. writeToParcel writes the eleven fields in a fixed order, and
 * the Parcel constructor reads them back in that same order. Any new field must therefore be added
 * to both methods at the same position. CREATOR lets Android rebuild the object from a Parcel.
 */
package com.obvinia.eweishop.bean.item;

import android.os.Parcel;
import android.os.Parcelable;

public class ConfirmOrder implements Parcelable {
    /**
     * The three arrays are written and read independently, with no length check between them.
     */
    private String[] goodsId;
    private String[] optionId;
    private String[] totals;

    /**
     * 0:付款
     * 1:积分兑换
     */
    private String credit = "0";
    /**
     * 0:付款
     * 1:余额支付
     */
    private String balance = "0";

    /**
     * 拼团 0是拼团
     */
    private String groupBuy;
    /**
     * 单买
     */
    private String groupSingleBuy;

    /**
     * minBuy, maxBuy and stock have no accessors in this class and travel only through the Parcel
     * round trip.
     */
    private String minBuy;
    private String maxBuy;
    private String stock;
    /**
     * 拼团 团队ID
     */
    private String groupTeamId;


    /**
     * Leaves credit and balance at "0" and every other field null.
     */
    public ConfirmOrder() {

    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. A mismatch would shift
     * every later value into the wrong field.
     */
    protected ConfirmOrder(Parcel in) {
        // createStringArray returns null when a null array was written, so each array may still be
        // null after unparceling.
        goodsId = in.createStringArray();
        optionId = in.createStringArray();
        totals = in.createStringArray();
        credit = in.readString();
        balance = in.readString();
        groupBuy = in.readString();
        groupSingleBuy = in.readString();
        minBuy = in.readString();
        maxBuy = in.readString();
        stock = in.readString();
        groupTeamId = in.readString();
    }

    public String getGroupBuy() {
        return groupBuy;
    }

    public void setGroupBuy(String groupBuy) {
        this.groupBuy = groupBuy;
    }

    public String getGroupSingleBuy() {
        return groupSingleBuy;
    }

    public void setGroupSingleBuy(String groupSingleBuy) {
        this.groupSingleBuy = groupSingleBuy;
    }

    public String[] getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String[] goodsId) {
        this.goodsId = goodsId;
    }

    public String[] getOptionId() {
        return optionId;
    }

    public void setOptionId(String[] optionId) {
        this.optionId = optionId;
    }

    public String getCredit() {
        return credit;
    }

    public void setCredit(String credit) {
        this.credit = credit;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String[] getTotals() {
        return totals;
    }

    public void setTotals(String[] totals) {
        this.totals = totals;
    }

    public static final Creator<ConfirmOrder> CREATOR = new Creator<ConfirmOrder>() {
        @Override
        public ConfirmOrder createFromParcel(Parcel in) {
            return new ConfirmOrder(in);
        }

        @Override
        public ConfirmOrder[] newArray(int size) {
            return new ConfirmOrder[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so the contents flag is 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // For one item, goodsId {"12"}, optionId {"0"} and totals {"1"} are written first,
        // followed by the eight strings from credit through groupTeamId.
        dest.writeStringArray(goodsId);
        dest.writeStringArray(optionId);
        dest.writeStringArray(totals);
        dest.writeString(credit);
        dest.writeString(balance);
        dest.writeString(groupBuy);
        dest.writeString(groupSingleBuy);
        dest.writeString(minBuy);
        dest.writeString(maxBuy);
        dest.writeString(stock);
        dest.writeString(groupTeamId);
    }

    public String getGroupTeamId() {
        return groupTeamId;
    }

    public void setGroupTeamId(String groupTeamId) {
        this.groupTeamId = groupTeamId;
    }
}
