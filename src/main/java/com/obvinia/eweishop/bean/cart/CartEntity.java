/*
 * Cart response bean that extends BaseResponse and holds a whole-cart selection flag, a total
 * price and a list of cart lines. Each ListBean holds one line's goods, option, quantity, price
 * and status, mostly as strings. getMaxTotal and getMinTotal parse the string limits on every call
 * into a quantity range, and fall back to defaults when a value is flagged as missing or is zero.
 * Each line keeps three separate selection flags: is_selected, is_Delete_selected and
 * isPersonCheck.
 */
package com.obvinia.eweishop.bean.cart;

import com.easy.module.net.BaseResponse;
import com.obvinia.eweishop.utils.MyStringUtils;

import java.util.List;

public class CartEntity extends BaseResponse {
    /**
     * A flag for the whole cart, kept apart from the per-line is_selected values; nothing in this
     * class recomputes it from the list.
     */
    private boolean all_selected;
    private float total_price;

    private List<ListBean> list;

    public boolean isAll_selected() {
        return all_selected;
    }

    public void setAll_selected(boolean all_selected) {
        this.all_selected = all_selected;
    }

    public float getTotal_price() {
        return total_price;
    }

    public void setTotal_price(float total_price) {
        this.total_price = total_price;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One cart line. Numeric limits are stored as strings and parsed on demand by getMaxTotal and
     * getMinTotal, so changing stock, max_buy_total or min_buy changes the bounds those methods
     * return on their next call.
     */
    public static class ListBean {


        /**
         * Public and false by default, and also reachable through isPersonCheck() and
         * setPersonCheck(); it is a local check flag independent of both is_selected and
         * is_Delete_selected.
         */
        public boolean isPersonCheck=false;
        /**
         * Upper bound on quantity: the smaller of the purchase cap and the stock, or the stock
         * alone when there is no cap. Example: max_buy_total "5" and stock "3" give min(5, 3) = 3;
         * a flagged max_buy_total with stock "8" gives 8; both flagged give 999.
         */
        public int getMaxTotal() {
            // When isTextNull flags max_buy_total, it becomes 0, which the return line treats as
            // having no cap.
            int maxBuyTotal = MyStringUtils.isTextNull(this.max_buy_total) ? 0 : MyStringUtils.str2Int(this.max_buy_total);

            //库存
            int max_stock = MyStringUtils.isTextNull(this.stock) ?  999 : MyStringUtils.str2Int(this.stock);

            // A cap of 0 counts as unlimited here, so only a non-zero cap can bring the result
            // below the stock.
            return maxBuyTotal != 0 ? Math.min(maxBuyTotal, max_stock) : max_stock;
        }

        /**
         * Lower bound on quantity, taken from min_buy, with 1 as the floor for flagged or zero
         * values. Example: min_buy "3" gives 3, "0" gives 1, and flagged text gives 1.
         */
        public int getMinTotal() {
            int minBuyTotal = MyStringUtils.isTextNull(this.min_buy) ?  1 : MyStringUtils.str2Int(this.min_buy);

            // This catches a parsed zero as well as the default from the line above, so an
            // explicit "0" still yields 1.
            return minBuyTotal == 0 ? 1 : minBuyTotal;
        }

        /**
         * @return the max_buy_total
         */
        public String getMax_buy_total() {
            return max_buy_total;
        }

        /**
         * @param max_buy_total
         *            the max_buy_total to set
         */
        public void setMax_buy_total(String max_buy_total) {
            this.max_buy_total = max_buy_total;
        }

        /**
         * @return the max_buy_once
         */
        public String getMax_buy_once() {
            return max_buy_once;
        }

        /**
         * @param max_buy_once
         *            the max_buy_once to set
         */
        public void setMax_buy_once(String max_buy_once) {
            this.max_buy_once = max_buy_once;
        }

        /**
         * @return the min_buy
         */
        public String getMin_buy() {
            return min_buy;
        }

        /**
         * @param min_buy
         *            the min_buy to set
         */
        public void setMin_buy(String min_buy) {
            this.min_buy = min_buy;
        }
        /**
         * 是否是编辑删除时选中的
         */
        private boolean is_Delete_selected;

        public boolean isIs_Delete_selected() {
            return is_Delete_selected;
        }

        public void setIs_Delete_selected(boolean is_Delete_selected) {
            this.is_Delete_selected = is_Delete_selected;
        }

        public boolean isPersonCheck() {
            return isPersonCheck;
        }

        public void setPersonCheck(boolean personCheck) {
            isPersonCheck = personCheck;
        }

        private String goods_id;
        private String option_id;
        private String total;
        private String cart_price;
        /**
         * Selection state of the line as received, distinct from the edit-mode and local check
         * flags above.
         */
        private boolean is_selected;
        private String option_title;

        private String title;
        private String thumb;
        private String price;
        private String status;
        private boolean is_soldout;
        private boolean is_onsale;
        private boolean option_invalid;
        private double price_change;
        /**
         * Read by getMaxTotal, which treats flagged stock as 999.
         */
        private String stock;
        /**
         * Read by getMaxTotal, where a flagged value or "0" means no cap.
         */
        private String max_buy_total;
        /**
         * Neither bound method in this class reads this field; only its getter and setter touch
         * it.
         */
        private String max_buy_once;
        /**
         * Read by getMinTotal, where a flagged value or "0" becomes 1.
         */
        private String min_buy;

        public String getGoods_id() {
            return goods_id;
        }

        public void setGoods_id(String goods_id) {
            this.goods_id = goods_id;
        }

        public String getOption_id() {
            return option_id;
        }

        public void setOption_id(String option_id) {
            this.option_id = option_id;
        }

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public String getCart_price() {
            return cart_price;
        }

        public void setCart_price(String cart_price) {
            this.cart_price = cart_price;
        }

        public boolean isIs_selected() {
            return is_selected;
        }

        public void setIs_selected(boolean is_selected) {
            this.is_selected = is_selected;
        }

        public String getOption_title() {
            return option_title;
        }

        public void setOption_title(String option_title) {
            this.option_title = option_title;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getThumb() {
            return thumb;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public boolean isIs_soldout() {
            return is_soldout;
        }

        public void setIs_soldout(boolean is_soldout) {
            this.is_soldout = is_soldout;
        }

        public boolean isIs_onsale() {
            return is_onsale;
        }

        public void setIs_onsale(boolean is_onsale) {
            this.is_onsale = is_onsale;
        }

        public boolean isOption_invalid() {
            return option_invalid;
        }

        public void setOption_invalid(boolean option_invalid) {
            this.option_invalid = option_invalid;
        }

        public double getPrice_change() {
            return price_change;
        }

        public void setPrice_change(double price_change) {
            this.price_change = price_change;
        }
    }
}
