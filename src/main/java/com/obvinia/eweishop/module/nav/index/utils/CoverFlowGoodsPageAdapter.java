/*
 * Builds the pages of a ViewPager-style carousel of goods cards from a list of content beans. Each
 * card shows a title, price, label and buy button according to the shared ParamsBean and
 * StyleBean. instantiateItem inflates one card per position, adds it to the container and returns
 * the view itself as the page key. isViewFromObject compares that key by identity, and destroyItem
 * casts it back to remove it. Each card's click is given to MyClickListener together with its
 * bean.
 */
package com.obvinia.eweishop.module.nav.index.utils;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;
import com.easy.module.image.ImageLoader;
import com.obvinia.eweishop.R;
import com.obvinia.eweishop.bean.template.IndexTemplatePageBean;
import com.obvinia.eweishop.utils.UIUtils;
import com.obvinia.eweishop.weight.SoldOutView;

import java.util.List;

/**
 * 首页商品轮播适配器
 *
 */
public class CoverFlowGoodsPageAdapter extends PagerAdapter {
    /**
     * Backing list: its size is the page count and each page reads the bean at its own position,
     * so the list must not be null.
     */
    private List<IndexTemplatePageBean.PageBean.ContentBean.DateBean> data;
    private Context context;
    /**
     * Display switches shared by every card, while style supplies the buy button variant.
     */
    private IndexTemplatePageBean.PageBean.ContentBean.ParamsBean param;
    private IndexTemplatePageBean.PageBean.ContentBean.StyleBean style;
    private LayoutInflater mInflater;
    public CoverFlowGoodsPageAdapter(List<IndexTemplatePageBean.PageBean.ContentBean.DateBean> data, Context context, IndexTemplatePageBean.PageBean.ContentBean.ParamsBean param, IndexTemplatePageBean.PageBean.ContentBean.StyleBean style) {
        this.data = data;
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.param = param;
        this.style =style;
    }

    @Override
    public int getCount() {
        return data.size();
    }


    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        final IndexTemplatePageBean.PageBean.ContentBean.DateBean bean = data.get(position);
        // Overwrites the link type on the bean held in the shared list, so every card built here
        // is treated as a goods_detail link. DecorateClickHandler.dispatchClick resolves that link
        // type by the bean's id.
        bean.setLinkType("goods_detail");
        View itemView = mInflater.inflate(R.layout.item_index_goods_other, container, false);
        ImageView ivImage = (ImageView) itemView.findViewById(R.id.iv_seckill_image);
        SoldOutView soldOutView = itemView.findViewById(R.id.soldoutview);
        // The title, price and label views keep their layout default unless the matching flag is
        // set; this code only ever makes them visible.
        if(param.isShowTitle()){
            TextView title = (TextView) itemView.findViewById(R.id.tv_seckill_name);
            title.setText(bean.getTitle());
            title.setVisibility(View.VISIBLE);
        }
        if(param.isShowPrice()){
            TextView price = (TextView) itemView.findViewById(R.id.tv_seckill_price);
            // The price text is passed to UIUtils.handlerPriceFontSize with 12sp and 17sp
            // converted to pixels.
            price.setText(UIUtils.handlerPriceFontSize(bean.getPrice(), ConvertUtils.sp2px(12),ConvertUtils.sp2px(17)));
            price.setVisibility(View.VISIBLE);
        }
        if(param.isShowIcon()){
            TextView textView = (TextView) itemView.findViewById(R.id.tv_goodslist_hot_label);
            textView.setText(param.getIconText());
            textView.setVisibility(View.VISIBLE);
        }
        TextView tvAddToCart = (TextView) itemView.findViewById(R.id.tv_goodlist_addtocart);
        ImageView ivAddToCart = (ImageView) itemView.findViewById(R.id.iv_goodlist_addtocart);
        String showBtn = param.getShowbuyBtn();
        String btnStyle = style.getBuyStyle();
        // The button appears only when showbuyBtn is exactly "1", and btnStyle must then be
        // non-null because switching on a null string throws. An unlisted style leaves the text
        // button visible with its layout defaults.
        if("1".equals(showBtn)){
            tvAddToCart.setVisibility(View.VISIBLE);
            switch (btnStyle){
                case "buybtn6":
                    tvAddToCart.setText("＋");
                    tvAddToCart.setBackgroundResource(R.drawable.solid_red_m_circle);
                    // Changes the existing layout params in place to a 25dp by 25dp square, which
                    // with the circle background makes a round plus sign.
                    ViewGroup.LayoutParams p = tvAddToCart.getLayoutParams();
                    p.height=ConvertUtils.dp2px(25);
                    p.width=ConvertUtils.dp2px(25);
                    break;
                case "buybtn3":
                    // This style shows the image button in addition to the text button that was
                    // already made visible above.
                    ivAddToCart.setVisibility(View.VISIBLE);
                    break;
                case "buybtn1":
                    //红色背景购买样式
                    tvAddToCart.setText("购买");
                    tvAddToCart.setPadding(ConvertUtils.dp2px(4),0,ConvertUtils.dp2px(4),0);
                    tvAddToCart.setBackgroundResource(R.drawable.solid_red_m_corner_6px);
                    break;
            }
        }
        ImageLoader.getInstance().load(bean.getThumb()).context(context).into(ivImage);
        // A stock value of exactly "0" shows the sold-out overlay; any other value, including
        // null, hides it.
        soldOutView.setVisibility("0".equals(bean.getStock())? View.VISIBLE:View.GONE);
        itemView.setOnClickListener(new MyClickListener(context, bean));
        // The view must be added to the container before it is returned, because the returned view
        // is the key later passed to destroyItem.
        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }
}
