/*
 * Shows one product's detail page and drives buying from it. initView reads the item id, group
 * activity id and seckill flag from the arguments. It then picks the decorated template layout
 * when a goods template is stored, or the plain layout otherwise. The decorated path fetches the
 * template page first and loads the goods only when that fetch completes; the plain path loads the
 * goods from initData. The presenter answers through doShowIndexData, which stores mItemBean and
 * the template-derived flags that the later click handlers, the share popup and the SKU buy popup
 * all read. Purchases end in addToCart or toOrderConfirm, and cart and chat taps wait for a
 * LoginEvent when the user is logged out.
 */
package com.obvinia.eweishop.module.item.detail;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.iwgang.countdownview.CountdownView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.ctetin.expandabletextviewlibrary.ExpandableTextView;
import com.easy.module.customerview.viewpager.MyViewPager;
import com.easy.module.customerview.viewpager.ViewPagerForScrollView;
import com.easy.module.image.ImageLoader;
import com.easy.module.net.BaseResponse;
import com.easy.module.ratingbar.BaseRatingBar;
import com.easy.module.weight.CustomPopWindow;
import com.easy.module.weight.imagebrower.ImageBrowerAdpter;
import com.easy.module.weight.imagebrower.ImageBrowseDialogFragment;
import com.easy.module.weight.imagebrower.ImageInfo;
import com.easy.module.weight.imagebrower.PhotoView;
import com.easy.module.weight.marqueeview.MarqueeView;
import com.easy.module.weight.recyclerview.LinearSpaceItemDecoration;
import com.obvinia.eweishop.InitApp;
import com.obvinia.eweishop.R;
import com.obvinia.eweishop.aop.singleclick.SingleClick;
import com.obvinia.eweishop.api.item.ItemServiceApi;
import com.obvinia.eweishop.api.nav.TemplateServiceApi;
import com.obvinia.eweishop.bean.ShopSetBean;
import com.obvinia.eweishop.bean.comment.CommentDataBean;
import com.obvinia.eweishop.bean.group.GroupOrderBean;
import com.obvinia.eweishop.bean.group.GroupTeamListBean;
import com.obvinia.eweishop.bean.item.ConfirmOrder;
import com.obvinia.eweishop.bean.item.ItemDetailActivityBean;
import com.obvinia.eweishop.bean.item.ItemDetailBean;
import com.obvinia.eweishop.bean.item.ItemDetailSpec;
import com.obvinia.eweishop.bean.item.ItemSkuBean;
import com.obvinia.eweishop.bean.item.WxCircleAssets;
import com.obvinia.eweishop.bean.template.IndexTemplatePageBean;
import com.obvinia.eweishop.chat.ChatActivity;
import com.obvinia.eweishop.event.LoginEvent;
import com.obvinia.eweishop.module.account.login.LoginActivity;
import com.obvinia.eweishop.module.base.BaseFragment;
import com.obvinia.eweishop.module.base.SimpleNetObserver;
import com.obvinia.eweishop.module.goods.GoodsListActivity;
import com.obvinia.eweishop.module.group.detail.GroupDetailActivity;
import com.obvinia.eweishop.module.item.cart.ItemCartActivity;
import com.obvinia.eweishop.module.item.comment.list.ItemCommentListActivity;
import com.obvinia.eweishop.module.item.detail.banner.ItemBannerImagesFragment;
import com.obvinia.eweishop.module.item.detail.banner.ItemBannerVideoFragment;
import com.obvinia.eweishop.module.item.detail.banner.ItemViewPagerAdapter;
import com.obvinia.eweishop.module.item.detail.content.ItemContentFragment;
import com.obvinia.eweishop.module.item.detail.content.ItemSpecFragment;
import com.obvinia.eweishop.module.nav.NavActivity;
import com.obvinia.eweishop.module.nav.index.utils.DecorateDispatchUtils;
import com.obvinia.eweishop.module.nav.index.utils.DecorateRenderer;
import com.obvinia.eweishop.module.orders.confirm.OrderConfirmActivity;
import com.obvinia.eweishop.utils.CommentUtils;
import com.obvinia.eweishop.utils.MyStringUtils;
import com.obvinia.eweishop.utils.PopwindowHelper;
import com.obvinia.eweishop.utils.PromptManager;
import com.obvinia.eweishop.utils.SpManager;
import com.obvinia.eweishop.utils.UIUtils;
import com.obvinia.eweishop.utils.ViewShotUtil;
import com.obvinia.eweishop.utils.share.ShareUtils;
import com.obvinia.eweishop.weight.IndexLinearLayout;
import com.obvinia.eweishop.weight.MyScaleLayoutManager;
import com.obvinia.eweishop.weight.SingleFlowLayout;
import com.obvinia.eweishop.weight.form.FormLinearLayout;
import com.flyco.tablayout.SlidingTabLayout;
import com.leochuan.AutoPlayRecyclerView;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import solid.ren.skinlibrary.utils.SkinResourcesUtils;

/**
 * 商品详情页
 */
public class ItemDetailFragment extends BaseFragment<IItemContract.Presenter> implements IItemContract.View {
	/**
	 * Bundle keys written by newInstance and read back in initView; the fragment expects its
	 * arguments to come only from newInstance.
	 */
	public static final String ITEM_ID = "item_id";
	public static final String ITEM_GROUP_ACTIVITY_ID = "item_group_activity_id";
	public static final String IS_SECKILL = "is_seckill";
	@BindView(R.id.tv_item_name) TextView tvName;
	@BindView(R.id.tv_item_subname) TextView tvSubName;
	@BindView(R.id.tv_itemdetail_price) TextView tvPrice;
	@BindView(R.id.tv_itemdetail_oldprice) TextView tvOldPrice;
	@BindView(R.id.tv_itemdetail_buy) TextView tvBuy;
	@BindView(R.id.tv_itemdetail_addtocart) TextView tvAddtoCart;
	@BindView(R.id.tv_itemdetail_cartnum) TextView tvCartNum;
	@BindView(R.id.tv_itemdetail_kefu) TextView tvChat;
	@BindView(R.id.tv_item_image) TextView tvShowImages;
	@BindView(R.id.tv_item_video) TextView tvShowVideo;
	@BindView(R.id.ll_item_videoimage_change) LinearLayout llVideoImageChange;
	@BindView(R.id.tv_item_dispatch) TextView tvDispatch;
	@BindView(R.id.tv_item_sales_count) TextView tvSaleCount;
	@BindView(R.id.tv_item_stock) TextView tvStock;
	// 评论相关
	@BindView(R.id.tv_item_commentcount) TextView tvCommentCount;
	@BindView(R.id.tv_item_commentpercent) TextView tvCommentpercent;
	@BindView(R.id.ll_comment_container) LinearLayout llCommentDataContainer;
	// 拼团相关
	@BindView(R.id.tv_group_buy) TextView tvGroupBuy;
	@BindView(R.id.ll_group_buy) LinearLayout llGroupBuy;
	@BindView(R.id.ll_group_team) LinearLayoutCompat llGroupTeam;
	@BindView(R.id.ll_group_bottom) LinearLayout llGroupBottom;
	@BindView(R.id.ll_item_bottom) LinearLayout llItemBottom;
	@BindView(R.id.tv_group_nums) TextView tvGroupNums;
	@BindView(R.id.tv_group_singlebuy) TextView tvGroupSingleBuy;
	@BindView(R.id.ll_group_singlebuy) LinearLayout llGroupSingleBuy;
	// 活动相关
	@BindView(R.id.tv_itemdetail_nostock) TextView tvNoStock;
	@BindView(R.id.ll_itemdetail_activity) LinearLayout llItemActivity;
	@BindView(R.id.tv_itemdetail_allactivity) TextView tvAllActivity;
	@BindView(R.id.view_none_line) View viewNoneLine;
	@BindView(R.id.fl_label) RelativeLayout rlLabel;
	@BindView(R.id.iv_label_arrow) ImageView ivLabelArrow;
	@BindView(R.id.flowlayout_label) SingleFlowLayout flowLayoutLabel;
	// banner相关
	@BindView(R.id.vp_item_banner) MyViewPager mVpBanner;
	private ItemBannerVideoFragment bannerVideoFragment;
	private ItemBannerImagesFragment bannerImagesFragment;
	// 商品详情相关
	@BindView(R.id.vp_item_detail) ViewPagerForScrollView vpItemDetail;
	@BindView(R.id.sliding_tab_itemdetail) SlidingTabLayout slidingTab;
	// 拼团列表相关
	@BindView(R.id.recycler_group_team)
	AutoPlayRecyclerView rvGroupTeam;
	@BindView(R.id.txt_show_all_group_team) TextView txtShowAllGroupTeam;
	//秒杀相关
	@BindView(R.id.cv_itemdetail_seckill) CountdownView cvSeckill;
	@BindView(R.id.ll_seckill_container) LinearLayout llSeckillContainer;

	// 动态渲染相关
	@BindView(R.id.ll_goodsdetail_header) LinearLayout llGoodsDetaiHeader;
	@BindView(R.id.ll_itemDetail_content) LinearLayout llGoodsDetaiContent;
	@BindView(R.id.ll_item_comment)LinearLayout llCommentContainer;
	@BindView(R.id.iv_share)RelativeLayout rvShare;
	@BindView(R.id.ll_itemdetail_container_nodecor) LinearLayout llContainerNoDecor;
	@BindView(R.id.ll_itemdetail_container_decor) IndexLinearLayout llContainerDecor;
	@BindView(R.id.tv_member_price)TextView tvMemberPrice;
	@BindView(R.id.ll_itemdetail_brokerage)LinearLayout llBrokerage;
	@BindView(R.id.tv_itemdetail_brokerage)TextView tvBrokerage;
	/**
	 * Created only when a goods template is stored; it renders the decorated container and calls
	 * back into this fragment for group info and sharing.
	 */
	private DecorateRenderer mDecorateRenderer;
	/**
	 * Set by the template request's onNext and read in its onComplete to get the page content that
	 * drives disPatchDatas.
	 */
	private IndexTemplatePageBean mIndexTemplatePageBean;
	/**当前商品ID*/
	private String mItemId = "";
	/**当前选择的SkuId*/
	private String selectSkuID = "";

	/**当前商品详情*/
	private ItemDetailBean.DataBean mItemBean;
	/**拼团活动ID*/
	private String mGroupActivityId = "";
	/**
	 * Starts from the IS_SECKILL argument and is also set to true in doShowIndexData when the item
	 * carries a seckill or limited activity. It feeds isGroup, the poster type, the SKU adapter
	 * and the quantity picker.
	 */
	private boolean mIsSeckill = false;
	/**判断当前秒杀商品是否跳转到确认订单*/
	private boolean isSecKillGoods = false;
	/**当前选中的规格SKU库存*/
	private int skuStrockGolbal = -1;
	/**秒杀用，秒杀剩余的時間*/
	private long seckillRemainTime = -1;
	/**已显示的活动数量*/
	private int activityCount = 0;
	/**
	 * Built in initView from mContext and used to inflate the label and activity rows.
	 */
	private LayoutInflater mLayoutInflater;
	/**
	 * Read once when the fragment object is created; null means no shop settings are stored, and
	 * the credit and balance titles then fall back to default words.
	 */
	private ShopSetBean mShopSetBean = SpManager.getShopSet();
	/**
	 * Cached SKU popup. Later taps show this same window again, so the chosen SKU and quantity
	 * survive, unless group mode clears it on dismiss.
	 */
	private CustomPopWindow mBuyWindow;
	/**
	 * Service labels of the current item; the flow layout and the showAllLabel popup both read
	 * this same list.
	 */
	private List<ItemDetailBean.DataBean.LabelsBean> mServiceLabel;
	/**佣金*/
	private String commossion_money;
	/**
	 * Set only when the item has form fields while the buy popup is built; the submit handler
	 * reads its form data from it.
	 */
	private FormLinearLayout formLinearLayout;

	/**会员价格*/
	String memberPriceFinalStr = "";
	/**
	 * Text shown in front of the credit-deduction and balance-deduction activity rows, taken from
	 * the shop settings.
	 */
	private  String scoreTitle;
	private  String balanceTitle;

	/**
	 * Keyed by the comment's index as a string ("0", "1", ...), each entry holds the on-screen
	 * image positions of that comment, which the image browser uses to animate from the thumbnail.
	 */
	Map<String, ArrayList<ImageInfo>> imageInfoMap = new HashMap<>();

	/**
	 * Packs the three values into the fragment's arguments so that initView can read them back
	 * after a recreation.
	 */
	public static ItemDetailFragment newInstance(String itemId, String groupActivityId, boolean isSeckill) {
		Bundle args = new Bundle();
		args.putString(ITEM_ID, itemId);
		args.putString(ITEM_GROUP_ACTIVITY_ID, groupActivityId);
		args.putBoolean(IS_SECKILL, isSeckill);
		ItemDetailFragment fragment = new ItemDetailFragment();
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Set by the add-to-cart and buy taps just before popTheBuyWindow; handleBuyOrAddCart reads it
	 * later to choose between the cart and the order confirmation.
	 */
	boolean isAddtoCart = false;
    /**
     * Remember which screen to open once a LoginEvent reports success; only one of the two is set
     * at a time.
     */
    boolean isToCart = false;
    boolean isToChat = false;

	/**
	 * True for a single purchase, false for a group purchase. goGroupOrderComfirm sets it false
	 * and groupSingleBuy sets it true; it is passed to the SKU adapter and to ConfirmOrder.
	 */
	private Boolean isGroupSingleBuy = true; //是否是单独购买  默认时true
	/**
	 * True when a goods template is stored. It switches the load timing, the price-range display,
	 * the dispatch range and the similar-goods list.
	 */
	private boolean isNeedDecore = false;

	@Override
	protected void initView(View view) {
		// Removes the stored item activity entry from the application object before finishing the
		// hosting activity.
		mTitleBack.setOnClickListener(v -> {
			//还原上一个activity
			((InitApp)InitApp.AppContext).removeItemActivity();
			mContext.finish();
		});

		// A stored goods template switches the page to the decorated container; the plain
		// container is hidden in that case.
		ShopSetBean.DecorateBean.PageListBean goodsTemplateBean = SpManager.getGoodsTemplateBean();
		if (goodsTemplateBean != null) {
			isNeedDecore = true;
			mDecorateRenderer = new DecorateRenderer(mContext, llContainerDecor);
			// The renderer has no access to this fragment's state, so group-head rendering and
			// share taps are delegated back to methods here.
			mDecorateRenderer.setDecorateListener(new DecorateRenderer.DecorateRenderOhterListener() {
				@Override
				public void doShowGroupGoods(ItemDetailBean.DataBean bean, TextView tvGroupNums, LinearLayout llGroupHead) {
					doShowGroupGoodsForDecore(bean, tvGroupNums, llGroupHead);
				}

				@Override
				public void goodsDetailShare(View view) {
					doShare(view);
				}
			});
			llContainerNoDecor.setVisibility(View.GONE);
			llContainerDecor.setVisibility(View.VISIBLE);
			String templateId = goodsTemplateBean.template_id;
			String id = goodsTemplateBean.idX;
			String key = goodsTemplateBean.key;
			// The template page is requested by template id, page id and key, all taken from the
			// stored template bean.
			Map<String, String> options = new HashMap<>();
			options.put("template_id", templateId);
			options.put("id", id);
			options.put("key", key);
			// onNext stores the page and onComplete starts the goods load, so in decorated mode
			// the item request always follows the template. An error only writes a log line;
			// RxJava then skips onComplete, so doLoadGoodsData is not called.
			TemplateServiceApi.getTemplatePageBean(options)
					.subscribe(pageBean -> mIndexTemplatePageBean = pageBean, throwable -> LogUtils.i("httperror:"+throwable.toString()), () ->{
					IndexTemplatePageBean.PageBean page = mIndexTemplatePageBean.getPage();
					if (page != null) {
						pageBeanContent = page.getContent();
						doLoadGoodsData();
					}
				});

		}else {
			llContainerNoDecor.setVisibility(View.VISIBLE);
			llContainerDecor.setVisibility(View.GONE);
		}
		// Falls back to default titles when no shop settings exist; these titles label the balance
		// and credit activity rows.
		scoreTitle = mShopSetBean == null ? "积分" : mShopSetBean.data.texts.credit;
		balanceTitle = mShopSetBean == null ? "余额" : mShopSetBean.data.texts.balance;
		Bundle bundle = getArguments();
		// getArguments is dereferenced directly, so the fragment must have been created through
		// newInstance.
		mItemId = bundle.getString(ITEM_ID);
		// The share popup view must exist before doShowIndexData, because setShareChannelVisible
		// looks up rows inside shareChoicePopView.
		initShare();
		mGroupActivityId = bundle.getString(ITEM_GROUP_ACTIVITY_ID);
		mIsSeckill = bundle.getBoolean(IS_SECKILL, false);
		mLayoutInflater = LayoutInflater.from(mContext);
		// Only shows a toast when the countdown ends; the buy buttons keep their current state.
		cvSeckill.setOnCountdownEndListener(cv -> PromptManager.toastError("秒杀结束"));
		// Group mode shows the group bottom bar (single price and group price); every other mode
		// shows the normal cart and buy bar.
		if (isGroup()) {
			llGroupBottom.setVisibility(View.VISIBLE);
		} else {
			llItemBottom.setVisibility(View.VISIBLE);
		}
		// The tag is the expand/collapse state read by showAllActivity: true means the next tap
		// expands all rows.
		llItemActivity.setTag(true);
		// The label row stays untappable until the laid-out labels need more than one line (see
		// doShowIndexData).
		rlLabel.setEnabled(false);
		// Registration is what lets onLoginEvent finish a cart or chat navigation that was waiting
		// for a login.
		EventBus.getDefault().register(this);
	}
//处理商品模板
	private void disPatchDatas(List<IndexTemplatePageBean.PageBean.ContentBean> pageBeanContent) {
		// Walks the template's components. The goods detail, content and comment components are
		// mapped to views that already exist, through oldView, so that DecorateDispatchUtils
		// places those views rather than building new ones. The goods detail component also sets
		// priceType, hideCommission and expressType, which the price, activity and dispatch
		// rendering read afterwards.
		for (IndexTemplatePageBean.PageBean.ContentBean bean : pageBeanContent) {
			String id = bean.getId();

			// id.equals is called on the component id, so every component needs a non-null id.
			if (id.equals("goodsDetail")) {
				IndexTemplatePageBean.PageBean.ContentBean.ParamsBean params = bean.getParams();
				priceType = params.getPriceType();
				hideCommission = params.isHideCommission();
				expressType = params.getExpressType();
				rvShare.setVisibility(params.isShowShare() ? View.VISIBLE : View.GONE);
				oldView.put(id, llGoodsDetaiHeader);
			}else if (id.equals("goodsContent")) {
				oldView.put(id, llGoodsDetaiContent);
			}else if (id.equals("goodsEstimate")) {
				//渲染评论
				if ("1".equals(mItemBean.getComment_display())) {
					List<CommentDataBean> commentList = mItemBean.getComment();
					if (commentList != null && commentList.size() > 0) {
						String comment_count = mItemBean.getComment_count();
						// The number of comments shown is the smallest of the total count, the
						// template's num and the list size. With comment_count "12", num 3 and
						// five comments in the list, three comments are shown.
						int num = 1;
						if (isNeedDecore) {
							num = Math.min(Math.min(MyStringUtils.str2Int(comment_count), bean.getParams().getNum()), commentList.size());
						}

						showComment(commentList, comment_count, String.valueOf(mItemBean.getGood_ratio()), num);
					}

				}
				oldView.put(id, llCommentContainer);
			}
		}

		// All four listener callbacks are empty, so floating, popup, marquee and extra-data
		// components get no handling on this page.
		DecorateDispatchUtils.dispatchView(llContainerDecor, mDecorateRenderer, new ArrayList<>(), pageBeanContent, oldView,
				new DecorateDispatchUtils.DecorateListener() {
			@Override
			public void decorateFloat(IndexTemplatePageBean.PageBean.ContentBean richtextContent) {
			}

			@Override
			public void decoratePop(IndexTemplatePageBean.PageBean.ContentBean popContent) {
			}

			@Override
			public void setMarqueeView(MarqueeView marqueeView) {
			}

			@Override
			public void setMeOtherData(List<MultiItemEntity> otherList) {
			}
		});
	}


	CustomPopWindow mShareChoicePop;
	private View shareChoicePopView;
	/**
	 * Builds the share popup once. Its click handlers read mItemBean when they are tapped, so they
	 * depend on doShowIndexData having run before the popup is shown.
	 */
	private void initShare() {
			shareChoicePopView = getLayoutInflater().inflate(R.layout.popwindow_item_share, null);
			LinearLayout llPopShareWxFriend = shareChoicePopView.findViewById(R.id.ll_share_wx_friend);
			LinearLayout llPopShareWxCircle = shareChoicePopView.findViewById(R.id.ll_share_wx_circle);
			LinearLayout llCopyLink = shareChoicePopView.findViewById(R.id.ll_copy_link);
			// The first argument of shareToWx is true for the friend chat and false for the
			// moments entry below; both use the link from getShareUrl.
			llPopShareWxFriend.setOnClickListener(v -> {
				GroupOrderBean.DataBean.ShareBean share_info = mItemBean.getShare_info();
				ShareUtils.shareToWx(true,getShareUrl(),share_info.getTitle(),share_info.getDesc(),share_info.getImage_url());
				mShareChoicePop.dissmiss();
			});
			llCopyLink.setOnClickListener(v -> {
				CommentUtils.copyToClipboard(mContext, getShareUrl());
				mShareChoicePop.dissmiss();
			});
			llPopShareWxCircle.setOnClickListener(v -> {
				GroupOrderBean.DataBean.ShareBean shareBean  = mItemBean.getShare_info();
				ShareUtils.shareToWx(false,getShareUrl(),shareBean.getTitle(),shareBean.getDesc(),shareBean.getImage_url());
				mShareChoicePop.dissmiss();
			});
			TextView tvClose = shareChoicePopView.findViewById(R.id.tv_close);
			ImageView poster = shareChoicePopView.findViewById(R.id.iv_poster);
			tvClose.setOnClickListener(v -> {
				if (mShareChoicePop != null) {
					mShareChoicePop.dissmiss();
				}
			});
		// Asks the server for a poster of the type from getPosterType. Response code 1 opens a
		// dialog that loads the returned image URL; any other code shows an error toast. The
		// loading indicator is hidden in onComplete and in onError.
		poster.setOnClickListener(v -> {
			onShowLoading();
			ItemServiceApi.getItemPoster(mItemId, getPosterType(), mGroupActivityId)
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new DisposableObserver<BaseResponse>() {
						@Override
						public void onNext(BaseResponse response) {
							if(response.code==1){
								showSeePosterDialog(response.url);
							}else{
								PromptManager.toastError("海报获取失败");
							}
						}
						@Override
						public void onError(Throwable e) {
							PromptManager.toastError("请求海报接口失败");
							onHideLoading();
						}
						@Override
						public void onComplete() {
							onHideLoading();
						}

						private void showSeePosterDialog(String url) {
							View inflate = getLayoutInflater().inflate(R.layout.wx_circle_see_post, null);
							inflate.findViewById(R.id.txt_confirm).setOnClickListener(view -> {
								PromptManager.closeCustomViewDialog();
							});
							ImageView image = inflate.findViewById(R.id.posterImg);
							ImageLoader.getInstance().load(url).context(mContext).into(image);
							PromptManager.showCustomViewDialog(mContext,inflate);
						}
					});
		});

		// The presenter loads the moments material, and the result arrives in
		// doShowWxCircleAssets; the share popup is closed at once.
		shareChoicePopView.findViewById(R.id.ll_share_wx_circle_assets).setOnClickListener(v -> {
			// 	关闭分享窗口，获取数据
			presenter.doLoadWxCircleAsset(mItemId);
			mShareChoicePop.dissmiss();
		});
	}


	/**
	 * Group mode needs a non-empty group activity id and no seckill. mIsSeckill is set true later
	 * only in a branch where this already returns false, so the result stays the same after
	 * loading.
	 */
	private boolean isGroup() {
		return !TextUtils.isEmpty(mGroupActivityId) && !mIsSeckill;
	}

	/**
	 * Poster type sent to the server: "groups" for group mode, "seckill" for seckill, and null for
	 * a plain item.
	 */
	private String getPosterType() {
		if (isGroup()) {
			return "groups";
		}else if (mIsSeckill) {
			return "seckill";
		}
		return null;
	}
	/**
	 * Filled from the template's goods detail component in disPatchDatas. They stay at their
	 * defaults (null or false) in plain mode, so every decorated-only branch is skipped there.
	 */
	private String priceType;
	private boolean hideCommission;
	private String expressType;
	private List<IndexTemplatePageBean.PageBean.ContentBean> pageBeanContent;
	/**
	 * Maps a template component id to an existing view that the dispatcher should reuse.
	 */
	Map<String, View> oldView = new HashMap<>();
	@Override
    public void doShowIndexData(ItemDetailBean.DataBean bean) {
	    // Type "2" and "3" items lose the dispatch text and the add-to-cart button, and the sales
	    // count moves to the left edge.
	    String type = bean.getType();
	    if ("2".equals(type)
                || "3".equals(type)) {
            tvDispatch.setVisibility(View.GONE);
            tvAddtoCart.setVisibility(View.GONE);
            ((RelativeLayout.LayoutParams)tvSaleCount.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        }
        // Stored before disPatchDatas and the price helpers, because they read mItemBean.
        mItemBean = bean;
			mItemBean.setGroup(isGroup());
			// The cart badge is updated only for a positive count; with zero the badge keeps its
			// layout state.
			int num = bean.getCart_num();
			if (num > 0) {
				updateCartBadgeNum(num);
		}

		// Must run before the commission, dispatch and price code below, because it sets
		// hideCommission, expressType and priceType.
		if (isNeedDecore) {
			disPatchDatas(pageBeanContent);
		}

		commossion_money = bean.getCommossion_money();
		// Commission shows only when it parses above zero and the template does not hide it. For
		// example, "3.50" shows "¥3.50".
		if (MyStringUtils.str2Float(commossion_money) > 0 && !hideCommission) {
			tvBrokerage.setText(String.format("¥%s", commossion_money));
			llBrokerage.setVisibility(View.VISIBLE);
		}
		mServiceLabel = bean.getLabels();
		// Inflates one chip per label, then waits for layout with post, because isMoreOneLine can
		// only measure after layout. The label row is tappable, with the arrow shown, only when
		// the chips wrap.
		if (mServiceLabel != null && mServiceLabel.size() > 0) {
			viewNoneLine.setVisibility(View.GONE);
			rlLabel.setVisibility(View.VISIBLE);
			flowLayoutLabel.removeAllViews();
			for (ItemDetailBean.DataBean.LabelsBean service : mServiceLabel) {
				View labelView = mLayoutInflater.inflate(R.layout.item_itemdetail_label, flowLayoutLabel, false);
				((TextView)labelView.findViewById(R.id.tv_label)).setText(service.getName());
				flowLayoutLabel.addView(labelView);
			}
			flowLayoutLabel.post(new Runnable() {
				@Override
				public void run() {
					if (flowLayoutLabel.isMoreOneLine()) {
						rlLabel.setEnabled(true);
						mRootView.findViewById(R.id.iv_label_arrow).setVisibility(View.VISIBLE);
					}
				}
			});
		}
		// Group mode fills the group bar, and when show_teams is 1 it also requests the open
		// teams, which arrive in doShowGroupTeamList.
		if (isGroup()) {
			doShowGroupGoods(bean);
			if (bean.getShow_teams() == 1) {
				presenter.doLoadGroupTeam(mItemId, mGroupActivityId);
			}
		}
		List<String> images = bean.getThumbs();
		String videoUrl = bean.getVideo();
		// A missing thumb list is replaced by an empty one so the image fragment always gets a
		// list.
		if (images == null) {
			images = new ArrayList<>();
		}
		List<Fragment> fragments = new ArrayList<>();
		// Holds true when videoUrl is empty; that value is what ItemBannerImagesFragment receives
		// as its second argument.
		boolean hasVideo = TextUtils.isEmpty(videoUrl);
		// With a video, the video fragment is page 0 and the images are page 1. The two buttons
		// and the page listener keep the highlighted button in sync, and moving away from the
		// video stops playback.
		if (!TextUtils.isEmpty(videoUrl)) {
			// 切换按钮显示
			llVideoImageChange.setVisibility(View.VISIBLE);
			String thumb = mItemBean.getVideo_thumb();
			bannerVideoFragment = ItemBannerVideoFragment.newInstance(videoUrl, TextUtils.isEmpty(thumb) ? mItemBean.getThumb() : thumb);
			fragments.add(bannerVideoFragment);
			// 图片文字切换点击事件绑定
			tvShowImages.setOnClickListener(v -> {
				mVpBanner.setCurrentItem(1);
				changeVideoImageStatus(false);
				if (bannerVideoFragment != null) {
					bannerVideoFragment.stopVideoPlay();
				}
			});
			tvShowVideo.setOnClickListener(v -> {
				mVpBanner.setCurrentItem(0);
				changeVideoImageStatus(true);
			});
			mVpBanner.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				@Override
				public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				}
				@Override
				public void onPageSelected(int position) {
					changeVideoImageStatus(position == 0);
				}
				@Override
				public void onPageScrollStateChanged(int state) {
				}
			});
		}else {
			mVpBanner.setScanScroll(false);
		}
		// The image fragment is always added last, so without a video it is the only page.
		bannerImagesFragment = ItemBannerImagesFragment.newInstance((ArrayList<String>)images, hasVideo);
		fragments.add(bannerImagesFragment);
		mVpBanner.setAdapter(new ItemViewPagerAdapter(getChildFragmentManager(), fragments));
		tvName.setText(bean.getTitle());
		String sub_title = bean.getSub_title();
		// The subtitle view is shown only when there is a non-empty subtitle.
		if (!TextUtils.isEmpty(sub_title)) {tvSubName.setText(sub_title);tvSubName.setVisibility(View.VISIBLE);}
		String oldPrice = bean.getOriginal_price();
		// The struck-through original price is shown only when it parses above zero; group mode
		// later overwrites it in doShowItemPrice.
		if (MyStringUtils.str2Float(oldPrice) > 0) showOldPrice(oldPrice);
		// 邮费隐藏
        if ("1".equals(bean.getDispatch_hide())) {
            tvDispatch.setVisibility(View.GONE);
        }else {
            List<String> dispatchPrice = bean.getDispatch_price();
            String dispatch_price = "";
            if (dispatchPrice != null && dispatchPrice.size() > 0) {
                if (isNeedDecore && "1".equals(expressType) && dispatchPrice.size() > 1) {
                    dispatch_price = dispatchPrice.get(0) + " - " + dispatchPrice.get(1);
                }else {
                    dispatch_price = dispatchPrice.get(0);
                }
            }
            if ("1".equals(bean.getIs_free_dispatch())) {
                // 包邮
                tvDispatch.setText(String.format(getString(R.string.item_dispatch), "包邮"));
            } else {
                tvDispatch.setText(String.format(getString(R.string.item_dispatch), dispatch_price));
            }
        }
		// 销量隐藏
        if ("1".equals(bean.getSales_hide())) {
            tvSaleCount.setVisibility(View.INVISIBLE);
        }else {
            tvSaleCount.setText(String.format(getString(R.string.item_salecount), bean.getSales_count()));
        }
		// 库存隐藏
        if ("1".equals(bean.getStock_hide())) {
            tvStock.setVisibility(View.INVISIBLE);
        }
		// Similar goods are built only for the plain layout; the decorated template passes null to
		// the content fragment.
		List<ItemDetailBean.DataBean> similarity_goods ;
		if (!isNeedDecore){
			similarity_goods = handleSimilarityGoods(bean.getSimilarity_goods());
		}else {
			similarity_goods = null;
		}
		String content = bean.getContent();
		ItemDetailSpec param = bean.getParams();
		// The detail tab is always present and the parameter tab only when params exist. The tab
		// strip and its line are hidden when there is neither content nor params.
		List<Fragment> fragmentsList = new ArrayList<>();
		List<String> mTitles = new ArrayList<>();
		mTitles.add("详情");
		fragmentsList.add(ItemContentFragment.newInstance(content, (ArrayList<ItemDetailBean.DataBean>) similarity_goods));
		if (param != null) {
			mTitles.add("参数");
			fragmentsList.add(ItemSpecFragment.newInstance(param));
		}
		if (TextUtils.isEmpty(content) && param == null) {
			slidingTab.setVisibility(View.GONE);
			mRootView.findViewById(R.id.view_content_line).setVisibility(View.GONE);
		}
		vpItemDetail.setAdapter(new ItemViewPagerAdapter(getChildFragmentManager(), fragmentsList, mTitles));
		slidingTab.setViewPager(vpItemDetail);
		ItemDetailBean.DataBean.ActivityBean activityBean = bean.getActivity();
		// The whole page shows the no-stock state when the total stock parses to 0, before any
		// activity-specific stock is applied.
		String sum = bean.getStock();
		if (MyStringUtils.str2Int(sum)==0) {
			showNoStockLabel();
		}

		// Price path: group mode shows the group prices. A seckill or limited activity switches to
		// seckill display and hides add-to-cart. Otherwise stock and normal price are shown. With
		// an activity in group mode, doShowStock is not called.
		if (activityBean != null) {
			ItemDetailBean.DataBean.ActivityBean.SeckillBean seckill = activityBean.getSeckill();
			ItemDetailBean.DataBean.ActivityBean.LimitedBean limited = activityBean.getLimited();
			if (isGroup()) {
				doShowItemPrice(bean.getGroups_price());
			}else {
				if (seckill != null || limited != null) {
					// 秒杀或者限时优惠
					mIsSeckill = true;
					tvAddtoCart.setVisibility(View.GONE);
					doShowSeckillOrLimited(seckill, limited);
				}else {
					// 普通商品
					doShowStock(bean.getGroups_stock(), sum);
					doShowItemPrice(bean.getPrice());
				}
			}
		}else {
			doShowStock(bean.getGroups_stock(), sum);
			doShowItemPrice(isGroup() ?bean.getGroups_price() : bean.getPrice());
		}
		// Activity rows are built after the price, because doShowActivity reads priceType and
		// mItemBean to format member prices.
		if (activityBean != null) {
			doShowActivity(activityBean);
		}
		setShareChannelVisible();
	}

	/**
	 * The poster row shows only when the item's permissions have poster set to 1, and the moments
	 * row only when is_moments is 1.
	 */
	private void setShareChannelVisible() {
		LinearLayout ll_poster = shareChoicePopView.findViewById(R.id.ll_poster);
		ItemDetailBean.DataBean.PermsBean perms = mItemBean.getPerms();
		if (perms!= null && mItemBean.getPerms().getPoster() == 1) {
			ll_poster.setVisibility(View.VISIBLE);
		} else {
			ll_poster.setVisibility(View.GONE);
		}
		LinearLayout ll_share_wx_circle_assets = shareChoicePopView.findViewById(R.id.ll_share_wx_circle_assets);
		ll_share_wx_circle_assets.setVisibility(mItemBean.getIs_moments() == 1 ? View.VISIBLE : View.GONE);
	}

	/**
	 * For a logged-in user without a member_id already in the link, "&member_id=" plus the user id
	 * is appended, so the link must already have a query string. For example, "id=5" becomes
	 * "id=5&member_id=42".
	 */
	private String getShareUrl() {
		GroupOrderBean.DataBean.ShareBean share_info = mItemBean.getShare_info();
		String link = share_info.getLink();
		if (SpManager.isLogined() && !link.contains("member_id")) {
			link = link+"&member_id="+SpManager.getUserId();
		}
		return link;
	}

	/**
	 * In group mode the shown stock is the smaller of group stock and total stock, compared as
	 * parsed ints: group "50" with total "20" shows "20". Other modes show the total.
	 */
	private void doShowStock(String groupsStock, String sum2) {
		if (isGroup()) {
			if (MyStringUtils.str2Int(groupsStock) > MyStringUtils.str2Int(sum2)) {
				groupsStock = sum2;
			}
			tvStock.setText(String.format(getString(R.string.item_stock), groupsStock));
		}else {
			tvStock.setText(String.format(getString(R.string.item_stock), sum2));
		}
	}

	/**
	 * @Description: 显示无库存
	 */
	private void showNoStockLabel() {
		// Greys the active bottom bar's texts with a translucent white and disables those buttons,
		// so no purchase can start from them.
		tvNoStock.setVisibility(View.VISIBLE);
		if (isGroup()) {
			tvGroupBuy.setTextColor(Color.parseColor("#33FFFFFF"));
			tvGroupSingleBuy.setTextColor(Color.parseColor("#33FFFFFF"));
			llGroupBuy.setEnabled(false);
			llGroupSingleBuy.setEnabled(false);
		}else {
			tvAddtoCart.setTextColor(Color.parseColor("#33FFFFFF"));
			tvBuy.setTextColor(Color.parseColor("#33FFFFFF"));
			tvBuy.setEnabled(false);
			tvAddtoCart.setEnabled(false);
		}
	}


	/**
	 * @Description: 设置购物车上面的商品数量
	 */
	private void updateCartBadgeNum(int num) {
		// Counts 1–8 use the small default badge. Larger counts widen the badge to wrap its
		// content, with padding and a pill background; 9–99 show the number and 120 shows "99+".
		String size = null;
		if (num > 0 && num < 9) {
			size = String.valueOf(num);
		}else {
			FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) tvCartNum.getLayoutParams();
			layoutParams.width = (FrameLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.leftMargin = (ConvertUtils.dp2px(14));
			tvCartNum.setPadding(ConvertUtils.dp2px(4),0,ConvertUtils.dp2px(4),0);
			tvCartNum.setBackgroundResource(R.drawable.solid_red_m_max_click);
			if (num >= 9 && num <= 99) {
				size = String.valueOf(num);
			}else {
				size = "99+";
			}
		}
		if (!TextUtils.isEmpty(size)) {
			tvCartNum.setVisibility(View.VISIBLE);
			tvCartNum.setText(size);
		}
	}

	/**
	 * 拼团显示，中间和底部，针对装修的店铺
	 */
	private void doShowGroupGoodsForDecore(ItemDetailBean.DataBean mItemBean, TextView tv, LinearLayout ll) {
		// Decorated variant that writes into the views the renderer supplies. heads_show is read
		// from the fragment's mItemBean, while the money and discount come from the bean passed
		// in.
		tv.setVisibility(View.VISIBLE);
		tv.setText(String.format("%s人团", mItemBean.getGroups_num()));
		// 团长优惠
		if ("1".equals(this.mItemBean.getHeads_show())) {
			boolean show = false;
			if (!TextUtils.isEmpty(mItemBean.getHeads_money()) || !TextUtils.isEmpty(mItemBean.getHeads_discount())) {
				show = true;
			}
			if (show) {
				ll.removeAllViews();
				ll.setVisibility(View.VISIBLE);
				ll.addView(getGroupHeadDiscountLayout(mItemBean));
			}
		}
	}

	/**
	 * @Description: 拼团显示人数、价格、按钮内容
	 */
	private void doShowGroupGoods(ItemDetailBean.DataBean bean) {
		// The single-buy price comes from price[0] and the group price from groups_price[0].
		// is_single "0" disables single buy. A head discount replaces every activity row with one
		// discount row.
		tvGroupNums.setVisibility(View.VISIBLE);
		tvGroupNums.setText(String.format("%s人团", bean.getGroups_num()));
		String isSingle = bean.getIs_single();
		List<String> price = bean.getPrice();
		List<String> groups_price = bean.getGroups_price();
		if (price.size() > 0) {
			String price_str = price.get(0);
			tvGroupSingleBuy.setText(String.format("¥%s", price_str));
		}
		if (groups_price.size() > 0) {
			String g_price_str = groups_price.get(0);
			tvGroupBuy.setText(String.format("¥%s", g_price_str));
		}
		if ("0".equals(isSingle)) {
			tvGroupSingleBuy.setText("暂不支持");
			llGroupSingleBuy.setBackgroundColor(ContextCompat.getColor(mContext, R.color.text_w4));
			llGroupSingleBuy.setEnabled(false);
		}
		// 团长优惠
		if ("1".equals(mItemBean.getHeads_show())) {
			boolean show = false;
			if (!TextUtils.isEmpty(bean.getHeads_money()) || !TextUtils.isEmpty(bean.getHeads_discount())) {
				show = true;
			}
			if (show) {
				llItemActivity.removeAllViews();
				llItemActivity.setVisibility(View.VISIBLE);
				llItemActivity.addView(getGroupHeadDiscountLayout(mItemBean));
			}
		}
	}

	/**
	 * @Description: 团长优惠视图
	 */
	private View getGroupHeadDiscountLayout(ItemDetailBean.DataBean bean) {
		// Reuses the activity row layout with its arrow and divider hidden. heads_type "0" means
		// an amount off and "1" a discount; any other type leaves the content empty.
		View discountLayout = mLayoutInflater.inflate(R.layout.item_itemdetail_activity, llItemActivity, false);
		discountLayout.findViewById(R.id.iv_itemdetail_activity_more).setVisibility(View.GONE);
		discountLayout.findViewById(R.id.tv_special_offer_line).setVisibility(View.GONE);
		TextView type = discountLayout.findViewById(R.id.tv_special_offer_type);
		TextView content = discountLayout.findViewById(R.id.tv_special_offer_content);
		type.setText("优惠");
		String headsType = bean.getHeads_type();
		String content_text = "";
		if ("0".equals(headsType)) {
			content_text = String.format(Locale.CHINA, "团长再减%s元", bean.getHeads_money());
		}else if ("1".equals(headsType)) {
			content_text = String.format(Locale.CHINA, "团长再打%s折", bean.getHeads_discount());
		}
		content.setText(content_text);
		return discountLayout;
	}

	/**
	 * @Description: 最终显示的价格，拼团时显示划线的单买价格
	 */
	private void doShowItemPrice(List<String> prices) {
		// A price range is used only in decorated mode with priceType "1", an item with options
		// and at least two prices; otherwise the first price is shown. Group mode also shows the
		// single price, struck through, as the old price.
		if (prices.size() > 0) {
			if (isNeedDecore && "1".equals(priceType) && "1".equals(mItemBean.getHas_option())) {
				if (prices.size() > 1) {
					tvPrice.setText(UIUtils.handlerPriceFontSizeRange(prices, ConvertUtils.sp2px(16), ConvertUtils.sp2px(25)));
				}else {
					tvPrice.setText(UIUtils.handlerPriceFontSize(prices.get(0), ConvertUtils.sp2px(16), ConvertUtils.sp2px(25)));
				}
			}else {
				tvPrice.setText(UIUtils.handlerPriceFontSize(prices.get(0), ConvertUtils.sp2px(16), ConvertUtils.sp2px(25)));
			}
		}
		if (isGroup()) {
			tvOldPrice.setVisibility(View.VISIBLE);
			SpannableStringBuilder spannableStringBuilder = new SpanUtils().append(String.format("¥%s", mItemBean.getPrice().get(0)))
					.setStrikethrough()
					.create();
			tvOldPrice.setText(spannableStringBuilder);

		}
	}

	/**
	 * @Description: 显示秒杀和限时
	 */
	private void doShowSeckillOrLimited(ItemDetailBean.DataBean.ActivityBean.SeckillBean seckill, ItemDetailBean.DataBean.ActivityBean.LimitedBean limited) {
		// Marks the item so that OrderConfirmActivity opens in seckill mode. Seckill takes
		// precedence over limited. Times are in seconds and are converted to milliseconds for the
		// countdown: 3600 becomes 3,600,000.
		isSecKillGoods = true;
		llSeckillContainer.setVisibility(View.VISIBLE);
		if (seckill != null) {
			doShowItemPrice(seckill.getPrice());
			int stock = seckill.getStock();
			// Only the seckill branch replaces the stock text and checks for zero; a limited
			// activity keeps the stock shown before.
			if (stock == 0) {showNoStockLabel();}
			tvStock.setText(String.format(getString(R.string.item_stock_int), stock));
			cvSeckill.start(seckill.getTime() * 1000L);
		}else {
			doShowItemPrice(limited.getPrice());
			cvSeckill.start(limited.getTime() * 1000L);
		}
	}

	/**
	 * Restarts the countdown from the time saved in onStop. The initial -1 means nothing is
	 * restarted before the first stop.
	 */
	@Override public void onResume() {
		super.onResume();
		if (seckillRemainTime > 0) {
			cvSeckill.start(seckillRemainTime);
		}
	}

	/**
	 * Saves the remaining time and stops the countdown, so that returning resumes from there
	 * instead of restarting from the server value.
	 */
	@Override public void onStop() {
		super.onStop();
		if (cvSeckill != null) {
			// 保存转态，主要是秒杀不然又重新倒计时
			seckillRemainTime = cvSeckill.getRemainTime();
			cvSeckill.stop();
		}
	}

	/**
	 * @Description: 显示原价
	 */
	private void showOldPrice(String nowPrice) {
		tvOldPrice.setVisibility(View.VISIBLE);
		SpannableStringBuilder spannableStringBuilder = new SpanUtils().append(String.format("¥%s", nowPrice))
				.setStrikethrough()
				.create();
		tvOldPrice.setText(spannableStringBuilder);
	}

	/**
	 * @Description: 显示所有活动
	 */
	private void doShowActivity(ItemDetailBean.DataBean.ActivityBean activity) {
		// Resets the counter so doShowAllActivity hides the fourth and later rows. Each activity
		// kind uses only its first entry; rows are added in order: full reduction, free dispatch,
		// discount, balance, credit, coupon.
		activityCount = 0;
		String memberPrice = activity.getMember_price();
		String memberDiscount = activity.getMember_discount();
		List<String> price = activity.getPrice();

		// A member price takes precedence over a member discount. Both use the activity's price
		// list, with the same range rule as the main price: ["88","99"] in range mode gives
		// "会员价：¥88 - 99".
		if (price != null && price.size() > 0) {
			if (!TextUtils.isEmpty(memberPrice)) {
				if (isNeedDecore && "1".equals(priceType) && "1".equals(mItemBean.getHas_option()) && price.size() > 1) {
					memberPriceFinalStr = "会员价：¥" + price.get(0) + " - " + price.get(1);
				}else {
					memberPriceFinalStr = "会员价：¥" + price.get(0);
				}
			}else if (!TextUtils.isEmpty(memberDiscount)) {
				if (isNeedDecore && "1".equals(priceType) && "1".equals(mItemBean.getHas_option()) && price.size() > 1) {
					memberPriceFinalStr = "会员折扣：¥" + price.get(0) + " - " + price.get(1);

				}else {
					memberPriceFinalStr = "会员折扣：¥" + price.get(0);

				}
			}
		}
		// The label appears once it contains a non-digit character, which every composed member
		// label does.
		if (!TextUtils.isDigitsOnly(memberPriceFinalStr)) {
			tvMemberPrice.setVisibility(View.VISIBLE);
			tvMemberPrice.setText(memberPriceFinalStr);
		}
		List<ItemDetailBean.DataBean.ActivityBean.FullBean> manjian = activity.getFull();
		// Clears the activity container first, including any head-discount row added for group
		// items, then shows the first rule only.
		if (manjian != null && manjian.size() > 0) {
			// 隐藏分隔线
			viewNoneLine.setVisibility(View.GONE);
			llItemActivity.removeAllViews();
			llItemActivity.setVisibility(View.VISIBLE);
			ItemDetailBean.DataBean.ActivityBean.FullBean bean = manjian.get(0);
			String id = bean.getId();
			String goods_mode = bean.getGoods_mode();
			ItemDetailBean.DataBean.ActivityBean.FullBean.RulesBeanX rules_x = bean.getRules();
			String type = rules_x.getType();
			List<ItemDetailBean.DataBean.ActivityBean.FullBean.RulesBeanX.RulesBean> rules = rules_x.getRules();
			if (rules != null && rules.size() > 0) {
				ItemDetailBean.DataBean.ActivityBean.FullBean.RulesBeanX.RulesBean rulesBean = rules.get(0);
				View manjianView = mLayoutInflater.inflate(R.layout.item_itemdetail_activity, llItemActivity, false);
				TextView tvType = manjianView.findViewById(R.id.tv_special_offer_type);
				TextView tvContent = manjianView.findViewById(R.id.tv_special_offer_content);
				tvType.setText("满减");
				String content = "";
				if ("price".equals(type)) {
					content = String.format(Locale.CHINA ,"满%s元减%s元", rulesBean.getEnough(), rulesBean.getMinus());
				}else {
					content = String.format(Locale.CHINA ,"满%s件减%s元", rulesBean.getEnough(), rulesBean.getMinus());
				}
				tvContent.setText(content);
				// goods_mode "1" means every item in the shop takes part, so a notice is shown.
				// Otherwise the popup joins all rules with "，" and drops the trailing one: rules
				// 100/10 and 200/30 give "满100元减10元，满200元减30元".
				manjianView.setOnClickListener(new View.OnClickListener() {
					@SingleClick
					@Override
					public void onClick(View v) {
						if ("1".equals(goods_mode)) {
							showActivityWindow();
						}else {
							StringBuilder contentAll = new StringBuilder();
							for (ItemDetailBean.DataBean.ActivityBean.FullBean.RulesBeanX.RulesBean rulesBean : rules) {
								String enough = rulesBean.getEnough();
								String minus = rulesBean.getMinus();
								if ("price".equals(type)) {
									contentAll.append(String.format(Locale.CHINA ,"满%s元减%s元", enough, minus));
								}else {
									contentAll.append(String.format(Locale.CHINA ,"满%s件减%s元", enough, minus));
								}
								contentAll.append("，");
							}
							List<String> goodsIds = bean.getGoods_ids();
							// The popup's item count is the size of goods_ids, or "0" when the
							// list is missing.
							String manjianNum = goodsIds !=null ? String.valueOf(goodsIds.size()) : "0";
							popListWindow2(manjianView, "满额立减", contentAll.substring(0, contentAll.length()-1), manjianNum, id);
						}
					}
				});
				llItemActivity.addView(manjianView);
				doShowAllActivity(manjianView);
			}

		}
		// Mode "1" counts pieces and any other mode counts money. Tapping shows the shop-wide
		// notice for goods_mode "1", or else opens the goods list of that activity.
		List<ItemDetailBean.DataBean.ActivityBean.FreeDispatchBean> freedispatch = activity.getFreedispatch();
		if (freedispatch != null && freedispatch.size() > 0) {
			ItemDetailBean.DataBean.ActivityBean.FreeDispatchBean freedispatchBean = freedispatch.get(0);
			ItemDetailBean.DataBean.ActivityBean.FreeDispatchRulesBean rules = freedispatchBean.getRules();
			String mode = rules.getMode();
			String mode_value = rules.getMode_value();
			String content = "";
			if ("1".equals(mode)) {
				content = String.format("满%s件包邮", mode_value);
			}else {
				content = String.format("满%s元包邮", mode_value);
			}
			View freedispatchView = mLayoutInflater.inflate(R.layout.item_itemdetail_activity, llItemActivity, false);
			TextView tvType = freedispatchView.findViewById(R.id.tv_special_offer_type);
			TextView tvContent = freedispatchView.findViewById(R.id.tv_special_offer_content);
			tvType.setText("包邮");
			tvContent.setText(content);
			freedispatchView.setOnClickListener(v -> {
				if ("1".equals(freedispatchBean.getGoods_mode())) {
					showActivityWindow();
				}else {
					toActivityGoodsList(freedispatchBean.getId());
				}
			});
			llItemActivity.addView(freedispatchView);
			doShowAllActivity(freedispatchView);
		}
		List<ItemDetailBean.DataBean.ActivityBean.DiscountBean> dicount = activity.getDiscount();
		// Same pattern as full reduction, but for discount rules; rules_x is checked for null
		// first.
		if (dicount != null && dicount.size() > 0) {
			ItemDetailBean.DataBean.ActivityBean.DiscountBean discountBean = dicount.get(0);
			ItemDetailBean.DataBean.ActivityBean.DiscountBean.RulesBeanX rules_x = discountBean.getRules();
			String id = discountBean.getId();
			String goods_mode = discountBean.getGoods_mode();
			if (rules_x != null) {
				String type = rules_x.getType();
				List<ItemDetailBean.DataBean.ActivityBean.DiscountBean.RulesBeanX.RulesBean> rules = rules_x.getRules();
				if (rules != null && rules.size() > 0) {
					ItemDetailBean.DataBean.ActivityBean.DiscountBean.RulesBeanX.RulesBean rulesBean = rules.get(0);
					View discountView = mLayoutInflater.inflate(R.layout.item_itemdetail_activity, llItemActivity, false);
					TextView tvType = discountView.findViewById(R.id.tv_special_offer_type);
					TextView tvContent = discountView.findViewById(R.id.tv_special_offer_content);
					tvType.setText("折扣");
					String content = "";
					if ("price".equals(type)) {
						content = String.format(Locale.CHINA ,"满%s元打%s折", rulesBean.getEnough(), rulesBean.getDiscount());
					}else {
						content = String.format(Locale.CHINA ,"满%s件打%s折", rulesBean.getEnough(), rulesBean.getDiscount());
					}
					tvContent.setText(content);
					discountView.setOnClickListener(new View.OnClickListener() {
						@SingleClick
						@Override
						public void onClick(View v) {
							if ("1".equals(goods_mode)) {
								showActivityWindow();
							}else {
								StringBuilder contentAll = new StringBuilder();
								for (ItemDetailBean.DataBean.ActivityBean.DiscountBean.RulesBeanX.RulesBean rulesBean : rules) {
									if ("price".equals(type)) {
										contentAll.append(String.format(Locale.CHINA ,"满%s元打%s折", rulesBean.getEnough(), rulesBean.getDiscount()));
									}else {
										contentAll.append(String.format(Locale.CHINA ,"满%s件打%s折", rulesBean.getEnough(), rulesBean.getDiscount()));
									}
									contentAll.append("，");
								}
								List<String> goodsIds = discountBean.getGoods_ids();
								String discountNum = goodsIds !=null ? String.valueOf(goodsIds.size()) : "0";
								popListWindow2(discountView, "折扣", contentAll.substring(0, contentAll.length()-1), discountNum, id);
							}
						}
					});

					llItemActivity.addView(discountView);
					doShowAllActivity(discountView);
				}
			}
		}
		List<ItemDetailBean.DataBean.ActivityBean.BalanceBean> balance = activity.getBalance();
		// The balance row hides its arrow and has no click handler; it only shows the maximum
		// deduction.
		if (balance != null && balance.size() > 0) {
			ItemDetailBean.DataBean.ActivityBean.BalanceBean balanceBean = balance.get(0);
			ItemDetailBean.DataBean.ActivityBean.BalanceBean.RulesBeanXX rules = balanceBean.getRules();
			if (rules!=null) {
				View balanceView = mLayoutInflater.inflate(R.layout.item_itemdetail_activity, llItemActivity, false);
				balanceView.findViewById(R.id.iv_itemdetail_activity_more).setVisibility(View.GONE);
				TextView tvType = balanceView.findViewById(R.id.tv_special_offer_type);
				TextView tvContent = balanceView.findViewById(R.id.tv_special_offer_content);
				tvType.setText(balanceTitle);
				String max = rules.getMax();
				String content = String.format(Locale.CHINA, balanceTitle+"最大抵扣%s元", max);
				tvContent.setText(content);
				llItemActivity.addView(balanceView);
				doShowAllActivity(balanceView);
			}

		}
		List<ItemDetailBean.DataBean.ActivityBean.CreditBean> credit = activity.getCredit();
		// The credit row is labelled with the shop's credit title and opens the notice or the
		// goods list, like free dispatch.
		if (credit != null && credit.size() > 0) {
			ItemDetailBean.DataBean.ActivityBean.CreditBean creditBean = credit.get(0);
			ItemDetailBean.DataBean.ActivityBean.CreditBean.RulesBeanXXX rules = creditBean.getRules();
			if (rules != null) {
				View creditView = mLayoutInflater.inflate(R.layout.item_itemdetail_activity, llItemActivity, false);
				TextView tvType = creditView.findViewById(R.id.tv_special_offer_type);
				TextView tvContent = creditView.findViewById(R.id.tv_special_offer_content);
				tvType.setText(scoreTitle+"抵扣");
				String max = rules.getMax();
				String content = String.format(Locale.CHINA, "最多抵扣%s元", max);
				tvContent.setText(content);
				llItemActivity.addView(creditView);
				creditView.setOnClickListener(v -> {
					if ("1".equals(creditBean.getGoods_mode())) {
						showActivityWindow();
					}else {
						toActivityGoodsList(creditBean.getId());
					}
				});
				doShowAllActivity(creditView);
			}

		}
		List<ItemDetailBean.DataBean.ActivityBean.CouponBean> coupon = activity.getCoupon();
		// The coupon row opens a list of every coupon in the activity rather than only the first
		// one.
		if (coupon != null && coupon.size() > 0) {
			View couponView = mLayoutInflater.inflate(R.layout.item_itemdetail_activity, llItemActivity, false);
			TextView tvType = couponView.findViewById(R.id.tv_special_offer_type);
			TextView tvContent = couponView.findViewById(R.id.tv_special_offer_content);
			tvType.setText("领券");
			tvContent.setText("可用优惠券");
			llItemActivity.addView(couponView);
			doShowAllActivity(couponView);
			couponView.setOnClickListener(v -> popCouponListWindow(v, coupon));
		}
		// Run after all rows are added, so the last visible row has no divider.
		handleActivityLineShow();
	}

	/**
	 * Tells the user that every item in the shop takes part in the activity.
	 */
	private void showActivityWindow() {
		MaterialDialog.Builder builder = new MaterialDialog.Builder(mContext);
		builder.content("本店铺所有商品均参与此活动，请您尽情选购~");
		builder.positiveText("知道了");
		MaterialDialog dialog = builder.build();
		dialog.show();
	}

	/**
	 * Opens the goods list of one activity by its id.
	 */
	private void toActivityGoodsList(String id) {
			GoodsListActivity.start(mContext, id);
	}

	/**
	 * @Description: 设置展示的活动分割线是否显示
	 */
	private void handleActivityLineShow() {
		// Scans from the bottom and hides the divider of the last visible row only; each child
		// must contain the divider view.
		for (int i = llItemActivity.getChildCount()-1; i >=0 ; i--) {
			View childAt = llItemActivity.getChildAt(i);
			if (childAt.getVisibility() == View.VISIBLE) {
				childAt.findViewById(R.id.tv_special_offer_line).setVisibility(View.GONE);
				break;
			}
		}
	}

	/**
	 * @Description: 最多显示3个活动
	 */
	private void doShowAllActivity(View view) {
		// Counts shown rows; the fourth and later are hidden and the "all activities" link
		// appears. With five rows, rows four and five are GONE.
		activityCount++;
		if (activityCount > 3) { tvAllActivity.setVisibility(View.VISIBLE); }
		if (activityCount > 3) { view.setVisibility(View.GONE); }
	}

	/**
	 * Swaps the highlighted background and text colors between the two buttons; switching to
	 * images also stops the video.
	 */
	private void changeVideoImageStatus(boolean showVideo) {
		tvShowVideo.setBackground(showVideo ? SkinResourcesUtils.getDrawable(R.drawable.solid_red_m_max_click) : ContextCompat.getDrawable(mContext, R.drawable.solid_white_trans_max));
		tvShowImages.setBackground(showVideo ? ContextCompat.getDrawable(mContext, R.drawable.solid_white_trans_max) : SkinResourcesUtils.getDrawable(R.drawable.solid_red_m_max_click));
		tvShowVideo.setTextColor(showVideo ? ContextCompat.getColor(mContext, R.color.white) : ContextCompat.getColor(mContext, R.color.text_w1));
		tvShowImages.setTextColor(showVideo ? ContextCompat.getColor(mContext, R.color.text_w1) : ContextCompat.getColor(mContext, R.color.white));
		if (!showVideo && bannerVideoFragment != null) {
			bannerVideoFragment.stopVideoPlay();
		}
	}

	/**
	 * The toast shows at once, while the badge is updated only after the cart count request
	 * succeeds.
	 */
	@Override public void doShowAddCartSuccess() {
		ItemServiceApi.getCartCount()
				.subscribe(new SimpleNetObserver<BaseResponse>() {
					@Override public void onSuccess(BaseResponse response) {
						String num = response.num;
						updateCartBadgeNum(MyStringUtils.str2Int(num));
					}
				});
		PromptManager.toastInfo("加入购物车成功");
	}

	/**
	 * An empty list leaves the team section hidden. Up to two teams stay still and the "show all"
	 * link is invisible; more than two scroll without end through auto-play. Tapping the section
	 * opens the full list.
	 */
	@Override public void doShowGroupTeamList(List<GroupTeamListBean.GroupTeam> teams) {
		if (teams == null || teams.size() == 0) {
			return;
		}
		llGroupTeam.setVisibility(View.VISIBLE);
		llGroupTeam.setOnClickListener(view -> showAllGroupTeam(teams));
		rvGroupTeam.setAdapter(getGroupTeamAdapter(teams));
		MyScaleLayoutManager manager = new MyScaleLayoutManager(mContext, 10, true);
		manager.setOrientation(RecyclerView.VERTICAL);
		manager.setMaxVisibleItemCount(2);
		manager.setMinScale(1.0f);
		manager.setEnableBringCenterToFront(false);
		rvGroupTeam.setLayoutManager(manager);
		// 设置是否无限滚动
		if (teams.size() <= 2) {
			txtShowAllGroupTeam.setVisibility(View.INVISIBLE);
			manager.setInfinite(false);
			rvGroupTeam.pause();
		}else {
			txtShowAllGroupTeam.setVisibility(View.VISIBLE);
			manager.setInfinite(true);
			rvGroupTeam.start();
		}
	}

	/**
	 * Shows the moments material (logo, shop name, time, copy text and a three-column image grid)
	 * in a popup anchored to the root view.
	 */
	@Override public void doShowWxCircleAssets(WxCircleAssets.DataBean dataBean) {
		View view = mRootView.findViewById(R.id.rootView);
		View wxView = LayoutInflater.from(mContext).inflate(R.layout.pop_wx_circle_assets, null);
		CustomPopWindow customPopWindow = PopwindowHelper.showPopwindowHeightWrap(mContext, wxView, view);
		TextView txtShopName = wxView.findViewById(R.id.txt_shop_name);
		TextView txtTime = wxView.findViewById(R.id.txt_time);
		ExpandableTextView txtDesc = wxView.findViewById(R.id.txt_desc);
		TextView txtCopy = wxView.findViewById(R.id.txt_copy);
		ImageView imgLogo = wxView.findViewById(R.id.img_logo);
		RecyclerView ryPic = wxView.findViewById(R.id.ryl_pic);
		ImageLoader.getInstance().load(dataBean.getLogo()).into(imgLogo);
		txtShopName.setText(dataBean.getShop_name());
		txtTime.setText(dataBean.getModify_time());
		txtDesc.setContent(dataBean.getCopy_writer());
		List<String> imageList = dataBean.getImage_list();
		if (imageList != null && imageList.size()>0) {
			ArrayList<ImageInfo> imageInfos = new ArrayList<>();
			ryPic.setLayoutManager(new GridLayoutManager(mContext,3));
			ImageBrowerAdpter imageBrowerAdpter = new ImageBrowerAdpter(R.layout.item_wx_circle_pic, imageList);
			ryPic.setAdapter(imageBrowerAdpter);
			ryPic.addItemDecoration(new RecycleGridDivider(7));
			ryPic.setVisibility(View.VISIBLE);
			ryPic.setFocusable(false);
			//点击预览大图
			imageBrowerAdpter.setOnItemClickListener((adapter, view1, position) -> {
				int height = ScreenUtils.getScreenHeight()-wxView.getHeight();
				imageInfos.clear();
				for (int j = 0; j < imageList.size(); j++) {
					PhotoView photoView = ryPic.getChildAt(j).findViewById(R.id.photeview_imagebrower);
					ImageInfo info= photoView.getInfo();
					info.correct(new int[]{wxView.getLeft(), height}, BarUtils.getStatusBarHeight());
					imageInfos.add(info);
				}
				ImageBrowseDialogFragment.newInstance((ArrayList<String>) imageList,null ,imageInfos,position)
						.show(mContext.getSupportFragmentManager(),ImageBrowseDialogFragment.class.getSimpleName());
			});
		}

		// Copy only puts the text on the clipboard. Download saves the images and then shows a
		// toast. The two share buttons copy the text, save the images and then show the completion
		// dialog.
		txtCopy.setOnClickListener(view1 -> {
			copyContent(dataBean);
			PromptManager.toastInfo("文案已复制到剪切板");
		});
		wxView.findViewById(R.id.txt_download).setOnClickListener(view1 -> {
			downloadWxAssets(dataBean,true);
		});
		wxView.findViewById(R.id.img_wx_friend).setOnClickListener(view1 -> {
			copyContent(dataBean);
			downloadWxAssets(dataBean,false);
		});

		wxView.findViewById(R.id.img_wx).setOnClickListener(view1 -> {
			copyContent(dataBean);
			downloadWxAssets(dataBean,false);
		});

		wxView.findViewById(R.id.tv_close).setOnClickListener(view1 -> {
			customPopWindow.dissmiss();
		});
	}

	/**
	 * The copy text is trimmed before it goes to the clipboard; nothing is written when the
	 * clipboard service is missing.
	 */
	private void copyContent(WxCircleAssets.DataBean dataBean){
		ClipboardManager clipboardManager = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
		ClipData clipData = ClipData.newPlainText("code", dataBean.getCopy_writer().trim());
		if (clipboardManager != null) {
			clipboardManager.setPrimaryClip(clipData);
		}
	}


	/**
	 * With no images the completion dialog shows at once. Otherwise each URL is opened on the io
	 * scheduler, decoded and saved one after another, with the stream closed in finally. Any
	 * failure stops the loop and shows the error toast; images saved before the failure stay
	 * saved.
	 */
	private void downloadWxAssets(WxCircleAssets.DataBean dataBean, boolean write) {
		if (dataBean.getImage_list()==null || dataBean.getImage_list().size()==0) {
			showCopyCompleteDialog();
			return;
		}

		onShowLoading();
			Observable.create(new ObservableOnSubscribe<Object>() {
				@Override
				public void subscribe(ObservableEmitter<Object> e) throws Exception {

					for (String url : dataBean.getImage_list()) {
						InputStream is = new URL(url).openStream();
						try {
							Bitmap bitmap = BitmapFactory.decodeStream(is);
							ViewShotUtil.saveBitmap(bitmap);
						} finally {
							is.close();
						}
					}
					e.onComplete();
				}
			}).subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new DisposableObserver<Object>() {
						@Override
						public void onError(Throwable e) {
							onHideLoading();
							PromptManager.toastError("下载图片失败");
						}

						@Override
						public void onComplete() {
							onHideLoading();
							// write is true only for the download button, which ends with a toast;
							// the share buttons end with the completion dialog.
							if (write){
								PromptManager.toastInfo("图片已保存至相册");
								return;
							}
							showCopyCompleteDialog();
						}

						@Override public void onNext(Object o) {

						}
					});
	}

	/**
	 * The dialog only confirms that the material was copied; its button just closes it.
	 */
	private void showCopyCompleteDialog(){
		View copyView = getLayoutInflater().inflate(R.layout.dialog_wx_assets_copy_complete, null);
		((TextView) copyView.findViewById(R.id.txt_confirm)).setOnClickListener(view -> {
			PromptManager.closeCustomViewDialog();
		});
		PromptManager.showCustomViewDialog(mContext,copyView);
	}

	/**
	 * Before opening a team, the group activity id is copied into mItemBean, because
	 * GroupDetailActivity receives the bean.
	 */
	private GroupTeamAdapter getGroupTeamAdapter(List<GroupTeamListBean.GroupTeam> teams) {
		GroupTeamAdapter groupTeamAdapter = new GroupTeamAdapter(teams);
		groupTeamAdapter.setOnItemChildClickListener((adapter, view, position) -> {
			mItemBean.setActivity_id(mGroupActivityId);
			GroupDetailActivity.start(mContext, teams.get(position).getTeam_id(), mItemBean);
		});
		return groupTeamAdapter;
	}

	/**
	 * Shows every team in a plain vertical list inside a custom dialog; each row opens that team.
	 */
	private void showAllGroupTeam(List<GroupTeamListBean.GroupTeam> teams) {
		View view = getLayoutInflater().inflate(R.layout.dialog_goods_group, null);
		RecyclerView recyclerView = view.findViewById(R.id.recycler_list);
		ImageView close = view.findViewById(R.id.iv_close);
		recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
		recyclerView.setAdapter(getGroupTeamAdapter(teams));
		close.setOnClickListener(v -> PromptManager.closeCustomViewDialog());
		PromptManager.showCustomViewDialog(mContext, view);

	}

	/**
	 * A non-null argument leaves the field unchanged; only a null argument creates a new
	 * ItemDetailPresenter bound to this view.
	 */
	@Override public void setPresenter(IItemContract.Presenter presenter) {
		if (presenter == null) {
			this.presenter = new ItemDetailPresenter(this);
		}
	}

	/**
	 * Layout inflated by the base fragment for this page.
	 */
	@Override
    protected int attachLayoutId() {
        return R.layout.fragment_itemdetail;
    }

    /**
     * 构造详情的商品
     *
     * @param similarity_goods 猜你喜欢
     */
	private List<ItemDetailBean.DataBean> handleSimilarityGoods(List<ItemDetailBean.DataBean.SimilarityGoodsBean> similarity_goods) {
		// Converts each similar item into a DataBean holding only thumb, id, title and a
		// one-element price list, because the content fragment takes DataBean items.
		List<ItemDetailBean.DataBean> beanList = new ArrayList<>();
		for (ItemDetailBean.DataBean.SimilarityGoodsBean similarityGoodsBean : similarity_goods) {
			ItemDetailBean.DataBean recommendGoodsBean = new ItemDetailBean.DataBean();
			recommendGoodsBean.setThumb(similarityGoodsBean.getThumb());
			recommendGoodsBean.setId(similarityGoodsBean.getId());
			recommendGoodsBean.setTitle(similarityGoodsBean.getTitle());
			String price = similarityGoodsBean.getPrice();
			List<String> priceList = new ArrayList<>();
			priceList.add(price);
			recommendGoodsBean.setPrice(priceList);
			beanList.add(recommendGoodsBean);
		}
		return beanList;
	}
	
	/**
	 * Renders the first num comments, so num must not exceed the list size. Each comment gets a
	 * fresh list in imageInfoMap; the image grid has four columns. A tap gathers every thumbnail's
	 * position and opens the browser at the tapped image.
	 */
	private void showComment(List<CommentDataBean> commentData, String comment_count, String good_ratio, int num) {
		llCommentContainer.setVisibility(View.VISIBLE);
		mRootView.findViewById(R.id.tv_comment_line).setVisibility(View.VISIBLE);
		tvCommentCount.setText(String.format("(%s)", comment_count));

		llCommentDataContainer.removeAllViews();
		for (int i = 0; i < num; i++) {
			final String key = String.valueOf(i);
			imageInfoMap.put(key,new ArrayList<ImageInfo>());
			CommentDataBean commentDataBean = commentData.get(i);
			View commentView = LayoutInflater.from(mContext).inflate(R.layout.item_itemdetail_comment, llCommentDataContainer, false);
			CircleImageView ivAvatar = commentView.findViewById(R.id.iv_item_comment_userprofile);
			TextView tvUserName = commentView.findViewById(R.id.tv_item_comment_username);
			BaseRatingBar ratingbar = commentView.findViewById(R.id.rb_item_comment_stars);
			TextView tvLevel = commentView.findViewById(R.id.tv_item_comment_userlevel);
			TextView tvContent = commentView.findViewById(R.id.tv_item_comment_content);
			RecyclerView rvImages = commentView.findViewById(R.id.rv_item_comment_images);
			String avatar = commentDataBean.getAvatar();
			if (!TextUtils.isEmpty(avatar)) {
				ImageLoader.getInstance().load(avatar).context(mContext).into(ivAvatar);
			}
			tvUserName.setText(commentDataBean.getNickname());
			ratingbar.setRating(MyStringUtils.str2Int(commentDataBean.getLevel()));
			tvContent.setText(commentDataBean.getContent());
			tvLevel.setText(commentDataBean.getMember_level_name());
			final List<String> imageList = commentDataBean.getImages();
			if (imageList != null && imageList.size() > 0) {
				imageInfoMap.get(key).clear();
				rvImages.setLayoutManager(new GridLayoutManager(mContext, 4));
				ImageBrowerAdpter imageBrowerAdpter = new ImageBrowerAdpter(imageList);
				rvImages.setAdapter(imageBrowerAdpter);
				rvImages.setVisibility(View.VISIBLE);
				//点击预览大图
				imageBrowerAdpter.setOnItemClickListener((adapter, view, position) -> {
					if (view.isEnabled()) {
						imageInfoMap.get(key).clear();
						for (int j = 0; j < imageList.size(); j++) {
							PhotoView photoView = rvImages.getChildAt(j).findViewById(R.id.photeview_imagebrower);
							ImageInfo info= photoView.getInfo();
							imageInfoMap.get(key).add(info);
						}
						PhotoView photoView = (PhotoView) adapter.getViewByPosition(rvImages, position, R.id.photeview_imagebrower);
						ImageInfo info= photoView.getInfo();
						ImageBrowseDialogFragment.newInstance((ArrayList<String>) imageList,info ,imageInfoMap.get(key),position)
								.show(mContext.getSupportFragmentManager(),ImageBrowseDialogFragment.class.getSimpleName());
					}

				});
			}
			llCommentDataContainer.addView(commentView);
		}
	}

	/**
	 * In decorated mode the load starts only after the template request completes, so only the
	 * plain layout loads here.
	 */
	@Override protected void initData() throws NullPointerException {
		if (!isNeedDecore) {
            // 原网络加载
            doLoadGoodsData();
        }
	}

	/**
	 * A group item uses the group endpoint with the activity id; every other item uses the plain
	 * endpoint. Both answer through doShowIndexData.
	 */
	private void doLoadGoodsData() {
		onShowLoading();
		if (isGroup()) {
            presenter.doLoadGroupData(mItemId, mGroupActivityId);
        }else {
            presenter.doLoadData(mItemId);
        }
	}

	/**
	 * Opens the full comment list with the same id, group activity and seckill values that this
	 * page was opened with.
	 */
	@OnClick({2131297349, 2131297535})
	@SingleClick
	void toAllComment(View view) {
		ItemCommentListActivity.start(mContext, mItemId, mGroupActivityId, mIsSeckill);
	}

    /**
     * When the tag is true, every row and its divider is shown and the link reads "收起". When
     * false, rows from index 3 on are hidden again. With five rows, a second tap hides rows four
     * and five. The tag then flips.
     */
    @OnClick(R.id.tv_itemdetail_allactivity)
    @SingleClick
	void showAllActivity(View view) {
        boolean show = (boolean) llItemActivity.getTag();
        int itemCount = llItemActivity.getChildCount();
		if (show) {
            for (int i = 0; i < itemCount; i++) {
                View childAt = llItemActivity.getChildAt(i);
                childAt.findViewById(R.id.tv_special_offer_line).setVisibility(View.VISIBLE);
                childAt.setVisibility(View.VISIBLE);
            }
            tvAllActivity.setText("收起");
        }else {
            if (itemCount > 3) {
				for (int i = 3; i < itemCount; i++) {
                    llItemActivity.getChildAt(i).setVisibility(View.GONE);
                }
            }
            tvAllActivity.setText("查看全部活动");
        }
		handleActivityLineShow();
        llItemActivity.setTag(!show);
    }


	/**
	 * A coupon row is enabled only when the coupon is both held and usable; the popup takes half
	 * the screen height.
	 */
	private void popCouponListWindow(View anchor, List<ItemDetailBean.DataBean.ActivityBean.CouponBean> coupon) {
		View view = View.inflate(mContext, R.layout.popwindow_itemdetail_activity, null);
		RecyclerView rvCoupon = view.findViewById(R.id.rv_popwindow_coupon);
		BaseQuickAdapter<ItemDetailBean.DataBean.ActivityBean.CouponBean, BaseViewHolder> adapter = new BaseQuickAdapter<ItemDetailBean.DataBean.ActivityBean.CouponBean, BaseViewHolder>(R.layout.item_goodsdetail_coupon, coupon) {
			@Override protected void convert(BaseViewHolder helper, ItemDetailBean.DataBean.ActivityBean.CouponBean item) {
				helper.getView(R.id.ll_coupon).setEnabled(item.isHave() && item.isEnable());
				helper.setText(R.id.tv_coupon, item.getName())
						.setText(R.id.tv_coupon_desc, item.getDesc());
			}
		};
		rvCoupon.setAdapter(adapter);
		CustomPopWindow window = PopwindowHelper.showPopwindow(mContext, view, anchor, ScreenUtils.getScreenHeight() / 2);
		view.findViewById(R.id.iv_close).setOnClickListener(v -> window.dissmiss());
	}

	/**
	 * Shows one activity's header, joined rule text and item count; the list button opens that
	 * activity's goods.
	 */
	private void popListWindow2(View anchor, String tvHeader, String manjianTitle, String sumNum, String id) {
		View view = View.inflate(mContext, R.layout.popwindow_itemdetail_activity2, null);
		TextView activity_title = view.findViewById(R.id.activity_title);
		TextView tv_content = view.findViewById(R.id.tv_content);
		TextView tv_sum = view.findViewById(R.id.tv_sum);
		TextView tv_tolist = view.findViewById(R.id.tv_tolist);
		activity_title.setText(tvHeader);
		tv_content.setText(manjianTitle);
		tv_sum.setText("共"+sumNum+"件商品参与此活动");
		tv_tolist.setOnClickListener(v -> toActivityGoodsList(id));
		CustomPopWindow window = PopwindowHelper.showPopwindow(mContext, view, anchor, ScreenUtils.getScreenHeight() / 2);
		view.findViewById(R.id.iv_close).setOnClickListener(v -> window.dissmiss());
	}

	/**
	 * Puts a divider on every row except the last one.
	 */
	private void popListWindow(View anchor, List<ItemDetailActivityBean> activities) {
		View view = View.inflate(mContext, R.layout.popwindow_itemdetail_activity, null);
		RecyclerView rvCoupon = view.findViewById(R.id.rv_popwindow_coupon);
		BaseQuickAdapter<ItemDetailActivityBean, BaseViewHolder> adapter = new BaseQuickAdapter<ItemDetailActivityBean, BaseViewHolder>(R.layout.item_itemdetail_activity, activities) {
			@Override protected void convert(BaseViewHolder helper, ItemDetailActivityBean item) {
				helper.setText(R.id.tv_special_offer_type, item.type)
						.setText(R.id.tv_special_offer_content, item.content)
						.setVisible(R.id.iv_itemdetail_activity_more, false)
						.setVisible(R.id.tv_special_offer_line, helper.getAdapterPosition() != activities.size()-1);
			}
		};
		rvCoupon.setAdapter(adapter);
		CustomPopWindow window = PopwindowHelper.showPopwindow(mContext, view, anchor, ScreenUtils.getScreenHeight() / 2);
		view.findViewById(R.id.iv_close).setOnClickListener(v -> window.dissmiss());
	}

	/**
	 * Marks the popup result for the cart before opening it.
	 */
	@OnClick(R.id.tv_itemdetail_addtocart)
	@SingleClick
	void addTocart(View anchor) {
		isAddtoCart = true;
		popTheBuyWindow(anchor);
	}


	/**
	 * Marks the popup result for the order confirmation before opening it.
	 */
	@OnClick(R.id.tv_itemdetail_buy)
	@SingleClick
	void buy(View anchor) {
		isAddtoCart = false;
		popTheBuyWindow(anchor);
	}

	/**
	 * Marks a single purchase in group mode, so the popup and ConfirmOrder use the single price.
	 */
	@OnClick(R.id.ll_group_singlebuy)
	@SingleClick
	void groupSingleBuy(View anchor) {
		isAddtoCart = false;
		isGroupSingleBuy = true;
		popTheBuyWindow(anchor);
	}

	/**
	 * @Description: 加入购物车或者购买，如果没有规格，直接加入购物车或到订单页面，否则弹出规格选择窗口
	 */
	private void popTheBuyWindow(View anchor) {
	    // Returns before any dialog is shown, so taps before the item data arrives do nothing.
	    if (mItemBean == null) {
	        return;
        }
		PromptManager.showLoadingDialog(mContext);
		// 如果没有规格也就是没有sku
		String has_option = mItemBean.getHas_option();
		String maxBuy = mItemBean.getMax_buy_total();
		String minBuy = mItemBean.getMin_buy();
		// A minimum of "0" or an empty one becomes "1", so the quantity never starts at zero.
		if ("0".equals(minBuy) || TextUtils.isEmpty(minBuy)) {
			minBuy = "1";
		}
		int minNum = MyStringUtils.str2Int(minBuy);
		String stock = mItemBean.getStock();
		if (stock == null) { stock = ""; }
		int stockNum = MyStringUtils.str2Int(stock);
		// -1 means there is no seckill stock; when a seckill exists its stock replaces the item
		// stock for display and for the quantity cap.
		int skuStock = -1;
		ItemDetailBean.DataBean.ActivityBean activityBean = mItemBean.getActivity();
		ItemDetailBean.DataBean.ActivityBean.SeckillBean seckillBean = null;
        if (activityBean != null) {
            seckillBean = activityBean.getSeckill();
            // 当有秒杀并且秒杀库存为0时候需要求情状态为不可购买
            if (seckillBean != null) {
                skuStock = seckillBean.getStock();
            }
        }
        String itemId = mItemBean.getId();
		String is_buy_num_limit = mItemBean.getIs_buy_num_limit();
		// Items without options skip the popup. The quantity becomes 1 unless is_buy_num_limit is
		// "1", and selectSkuID keeps its current value (empty at first).
		if ("0".equals(has_option)) {
			if (!"1".equals(is_buy_num_limit)) {
				minBuy = "1";
			}
			if (isAddtoCart) {
				// 加入购物车
				addToCart(itemId, minBuy);
			}else {
				toOrderConfirm(itemId, minBuy);
			}
			PromptManager.closeLoadingDialog();
			return;
		}
		else if (mBuyWindow != null) {
			mBuyWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
			PromptManager.closeLoadingDialog();
			return;
		}
		View popView = View.inflate(mContext, R.layout.popwindow_itemdetail, null);
		// 提交按钮相关
		TextView tvSumbit = popView.findViewById(R.id.tv_popwindow_submit);
		// 图片相关
		String thumb = mItemBean.getThumb();
		ImageView ivImage = popView.findViewById(R.id.iv_itemwindow_image);
		// 关闭按钮相关
		ImageView ivClose = popView.findViewById(R.id.iv_itemwindow_close);
		// 库存相关
		TextView tvStock = popView.findViewById(R.id.tv_itemwindow_stock);
		if ("1".equals(mItemBean.getStock_hide())) {
			tvStock.setVisibility(View.GONE);
		}
		// The seckill stock is shown when positive, otherwise the item's stock string.
		tvStock.setText(handleStockShow(skuStock > 0? String.valueOf(skuStock) : stock));
		// 价格相关
		TextView tvPrice = popView.findViewById(R.id.tv_itemwindow_price);

		LinearLayout llSkuMemberPrice = popView.findViewById(R.id.ll_sku_member_price);
		TextView tvPopMemberPrice = popView.findViewById(R.id.tv_member_price);
		// The popup reuses the member label built in doShowActivity, until a SKU choice replaces
		// it.
		if (!TextUtils.isEmpty(memberPriceFinalStr)) {
			llSkuMemberPrice.setVisibility(View.VISIBLE);
			tvPopMemberPrice.setVisibility(View.VISIBLE);
			tvPopMemberPrice.setText(memberPriceFinalStr);
		}

		TextView tvCommossionMoney = popView.findViewById(R.id.tv_commossion_money);
		if (MyStringUtils.str2Float(commossion_money) > 0 && !hideCommission) {
			llSkuMemberPrice.setVisibility(View.VISIBLE);
			tvCommossionMoney.setVisibility(View.VISIBLE);
			tvCommossionMoney.setText(String.format("预计佣金：¥ %s", commossion_money));
		}
		// 数量相关
		ImageView ivAdd = popView.findViewById(R.id.iv_itemwindow_numadd);
		ImageView ivReduce = popView.findViewById(R.id.iv_itemwindow_numreduce);
		EditText etNum = popView.findViewById(R.id.et_itemwindow_num);
		// 绑定视图
		List<String> prices = mItemBean.getPrice();
		tvPrice.setText(UIUtils.handlerPriceFontSize(prices.get(0), ConvertUtils.sp2px(12), ConvertUtils.sp2px(18)));
		ImageLoader.getInstance().load(thumb).fragment(this).into(ivImage);
		// 数量设置
        int finalMinNum = minNum;
        // The SKU list appears only for items with options that have specs; the adapter also gets
        // the group and seckill state and whether this is a single purchase.
        if ("1".equals(has_option)) {
            List<ItemDetailBean.DataBean.SpecsBean> specs = mItemBean.getSpecs();
            if (specs != null && specs.size() > 0) {
                RecyclerView rvSku = popView.findViewById(R.id.rv_itemwindow_sku);
                rvSku.addItemDecoration(new LinearSpaceItemDecoration(ConvertUtils.dp2px(10)));
                ItemSkuAdapter adapter = new ItemSkuAdapter(specs, mGroupActivityId, mIsSeckill);
                adapter.setIsSingle(isGroupSingleBuy?1:0);
                rvSku.setAdapter(adapter);
                adapter.setOnSkuInfoChangeListener(new ItemSkuAdapter.OnSkuInfoChangeListener() {
                    // A SKU in seckill takes its stock and price from the seckill rule. Stock "0"
                    // disables submit. The quantity is clamped: 5 with stock "3" becomes 3 and
                    // disables add; with stock "0" it resets to the minimum and reduce is
                    // disabled.
                    @Override public void onChange(ItemSkuBean.DataBean bean, int position) {
						// 显示sku   库存 价格  顺便判断一下sku库存要是为0，则不可用状态
						String stock = bean.getStock();
						String price = bean.getPrice();
						ItemSkuBean.DataBean.SeckillBean seckill = bean.seckill;
						// 秒杀计算库存开始
						if (seckill != null && 1==seckill.is_seckill) {
							ItemSkuBean.DataBean.SeckillBean.SeckillRuleBean rule = seckill.rule;
							stock = rule.stock;
							price = rule.price;
						}
						// 秒杀计算库存结束

						if ("0".equals(stock)) {
							tvSumbit.setEnabled(false);
							PromptManager.toastWarn("库存不足");
						}else {
							tvSumbit.setEnabled(true);
						}
						// Stored so the add button can cap the quantity at the chosen SKU's stock.
						skuStrockGolbal = MyStringUtils.str2Int(stock);
						String num = etNum.getText().toString();
						if (MyStringUtils.str2Int(num) >= MyStringUtils.str2Int(stock)) {
							// 显示点击结束
							if (MyStringUtils.str2Int(num) > MyStringUtils.str2Int(stock)) {
								if ("0".equals(stock)) {
									etNum.setText(String.valueOf(finalMinNum));
									ivReduce.setEnabled(false);
								}else {
									etNum.setText(stock);
								}
							}
							ivAdd.setEnabled(false);
						}else {
							ivAdd.setEnabled(true);
						}
						selectSkuID = bean.getId();
						tvPrice.setText(UIUtils.handlerPriceFontSize(price, ConvertUtils.sp2px(12), ConvertUtils.sp2px(18)));
						tvStock.setText(handleStockShow(stock));
						String skuThumb = bean.getThumb();
						String thumbFinal = skuThumb;
						if (TextUtils.isEmpty(skuThumb)) {
							// 选择的预览图为空时候，显示默认图片
							thumbFinal = mItemBean.getThumb();
						}
						ImageLoader.getInstance().load(thumbFinal).context(mContext).into(ivImage);
						String commossion_money = bean.getCommossion_money();
						if (MyStringUtils.str2Float(commossion_money) > 0 && !hideCommission) {
							llSkuMemberPrice.setVisibility(View.VISIBLE);
							tvCommossionMoney.setVisibility(View.VISIBLE);
							tvCommossionMoney.setText(String.format("预计佣金：¥ %s", commossion_money));
						}
						String memberPrice = bean.getMember_price();
						String memberDiscount = bean.getMember_discount();
						if (!TextUtils.isEmpty(memberPrice) && MyStringUtils.str2Float(memberPrice) > 0) {
							llSkuMemberPrice.setVisibility(View.VISIBLE);
							tvPopMemberPrice.setVisibility(View.VISIBLE);
							tvPopMemberPrice.setText(String.format("会员价：¥ %s", memberPrice));
						}else if (!TextUtils.isEmpty(memberDiscount) && MyStringUtils.str2Float(memberDiscount) > 0) {
							llSkuMemberPrice.setVisibility(View.VISIBLE);
							tvPopMemberPrice.setVisibility(View.VISIBLE);
							tvPopMemberPrice.setText(String.format("会员折扣：¥ %s", memberDiscount));
						}
					}

                    // A failed SKU lookup clears the selection and blocks submit until a valid SKU
                    // is chosen.
                    @Override public void onError() {
						selectSkuID = "";
						tvSumbit.setEnabled(false);
					}
                });
            }
        }

        // The quantity starts at the minimum; seckill forces 1 and hides the quantity picker.
        etNum.setText(minBuy);
		if (mIsSeckill) {
			popView.findViewById(R.id.rl_select_num).setVisibility(View.INVISIBLE);
			etNum.setText("1");
		}
		// Without a buy limit ("0"), the cap is the seckill stock if positive, otherwise the item
		// stock. Any other value caps at the smaller of stock and max_buy_total: stock 50 with max
		// 5 gives 5.
		final int maxStock;
		if ("0".equals(is_buy_num_limit)) {
			if (skuStock > 0) {
				maxStock = skuStock;
			}else {
				maxStock = stockNum;
			}
		}else {
			maxStock = Math.min(stockNum, MyStringUtils.str2Int(maxBuy));
		}
		// With options and a chosen SKU, the cap is also limited by that SKU's stock. At the cap a
		// toast explains the limit: maxStock 5, SKU stock 3 and quantity 3 gives "库存不足".
		ivAdd.setOnClickListener(view -> {
			int max = maxStock;
			if ("1".equals(has_option) && skuStrockGolbal >= 0) {
				max = Math.min(maxStock, skuStrockGolbal);
			}
			int num = MyStringUtils.str2Int(etNum.getText().toString());
			if (num == max) {
				if ("1".equals(is_buy_num_limit)) {
					PromptManager.toastWarn(String.format("累计最多限购%s件", maxBuy));
				}else {
					PromptManager.toastWarn("库存不足");
				}
			}else {
				num+=1;
				etNum.setText(String.valueOf(num));
			}
			if (num > finalMinNum) ivReduce.setEnabled(true);
		});

		
		// The quantity cannot go below the minimum; at the minimum a toast is shown instead.
		ivReduce.setOnClickListener(view -> {
			int num = MyStringUtils.str2Int(etNum.getText().toString());
			if (num == finalMinNum) {
				PromptManager.toastWarn("不能再少啦");
			}else {
				num-=1;
				etNum.setText(String.valueOf(num));
			}
			if (num <= maxStock) ivAdd.setEnabled(true);
		});

		// && binds tighter than ||. Add starts disabled when the minimum already reaches the
		// stock, or when a buy limit is set and the minimum reaches the cap.
		if (finalMinNum >= stockNum || "1".equals(is_buy_num_limit) && finalMinNum >= maxStock) {
			ivAdd.setEnabled(false);
		}


		// The popup takes three quarters of the screen height. In group mode dismissing drops the
		// cache, so the next tap rebuilds the popup with the current single or group choice for
		// the SKU adapter.
		mBuyWindow = PopwindowHelper.showPopwindow(mContext, popView, anchor, ScreenUtils.getScreenHeight()*3/4);
		mBuyWindow.getPopupWindow().setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override public void onDismiss() {
				if (isGroup()) {
					// 拼团直接在这里释放内存
					mBuyWindow = null;
				}
			}
		});
		ivClose.setOnClickListener(v -> mBuyWindow.dissmiss());
		/**
		 * 表单处理
		 */
		List formFields = mItemBean.getForm_fields();
		// The popup's form is filled in edit mode from the item's form fields.
		if (formFields != null && formFields.size() > 0) {
			formLinearLayout = popView.findViewById(R.id.ll_itemdetail_form);
			IndexTemplatePageBean.PageBean.ContentBean.ParamsBean paramsBean = new IndexTemplatePageBean.PageBean.ContentBean.ParamsBean();
			paramsBean.setEdit("1");
			formLinearLayout.setDatas(formFields, paramsBean);
		}
		// Items with options need a chosen SKU. With a form: null form data stops here without
		// closing the popup; an empty map buys at once; a form with images uploads them first and
		// then submits; any other form is submitted first. The popup closes after the chosen path
		// starts.
		tvSumbit.setOnClickListener(new View.OnClickListener() {
			@Override
			@SingleClick
			public void onClick(View v) {
				if ("1".equals(has_option) && TextUtils.isEmpty(selectSkuID)) {
					PromptManager.toastError("请选择规格");
					return;
				}
				final String num = etNum.getText().toString();
				if (formFields != null && formFields.size()>0) {
					Map formFile = formLinearLayout.getFormData();
					if (formFile == null) {
						return;
					}
					if (formFile.size() == 0) {
						handleBuyOrAddCart(num);
					}else {
						if (formLinearLayout.hasImageForme()) {
							formLinearLayout.upLoadImageForm(new FormLinearLayout.UploadImageFormListener() {
								@Override public void onSuccess() {
									Map<String, String> form = formLinearLayout.getFormDataAndImagePath(formFile);
									if (form!=null && form.size()>0) {
										doSubmitFormData(form, num);
									}
								}
							});
						}else {
							doSubmitFormData(formFile, num);
						}
					}
				}else {
					handleBuyOrAddCart(num);
				}

				mBuyWindow.dissmiss();
			}
		});
		
		// Zero stock, or a seckill with zero stock, disables submit and add.
		if (stockNum == 0 || (seckillBean != null && skuStock == 0)) {
		    tvSumbit.setEnabled(false);
		    ivAdd.setEnabled(false);
        }
		
		PromptManager.closeLoadingDialog();
	}

	/**
	 * Routes to the cart or the order confirmation based on which button opened the popup.
	 */
	private void handleBuyOrAddCart(String num) {
		if (isAddtoCart) {
			addToCart(mItemId, num);
		}else {
			toOrderConfirm(mItemId, num);
		}
	}

	/**
	 * With no SKU chosen the form is sent with option id "0", and that value stays in selectSkuID
	 * for the cart or order call made after the submit succeeds.
	 */
	private void doSubmitFormData(Map<String, String> formDatas, String num) {
		if (TextUtils.isEmpty(selectSkuID)) {
			selectSkuID = "0";
		}
		formDatas.put("goods_id", mItemId);
		formDatas.put("option_id", selectSkuID);
		ItemServiceApi.submitItemFormData(formDatas)
				.subscribe(new SimpleNetObserver<BaseResponse>() {
					@Override public void onSuccess(BaseResponse response) {
						PromptManager.closeLoadingDialog();
						handleBuyOrAddCart(num);
					}
				});
	}

	/**
	 * Sends the item, the chosen option and the quantity to the presenter with mode "1"; the
	 * result arrives in doShowAddCartSuccess.
	 */
	private void addToCart(String id, String num) {
		Map<String, String> map = new HashMap<>();
		map.put("goods_id", id);
		map.put("option_id", selectSkuID);
		map.put("total", num);
		map.put("mode", "1");
		presenter.doAddToCart(map);
	}

	/**
	 * @Description:  跳转到确认订单页面
	 */
	private void toOrderConfirm(String id, String num) {
		// Each array holds one entry for this item. Group mode adds exactly one of the single-buy
		// and group-buy flags as "1", based on isGroupSingleBuy.
		ConfirmOrder confirmOrder = new ConfirmOrder();
		confirmOrder.setGoodsId(new String[]{id});
		confirmOrder.setOptionId(new String[]{selectSkuID});
		confirmOrder.setTotals(new String[]{num});
		if (isGroup()) {
			if (isGroupSingleBuy) {
				confirmOrder.setGroupSingleBuy("1");
				confirmOrder.setGroupBuy("0");
			}else {
				confirmOrder.setGroupSingleBuy("0");
				confirmOrder.setGroupBuy("1");
			}
		}
		OrderConfirmActivity.start(mContext, confirmOrder,isSecKillGoods);
	}

	/**
	 * Builds "库存<n>件" with the number colored differently from the words around it.
	 */
	private SpannableStringBuilder handleStockShow(String stock) {
		return new SpanUtils().append("库存")
				.setForegroundColor(Color.parseColor("#FF3d404d"))
				.append(stock)
				.setForegroundColor(Color.parseColor("#FFFD463E"))
				.append("件")
				.setForegroundColor(Color.parseColor("#FF3d404d"))
				.create();
	}

	@OnClick(2131297573) void toCart() {
		// A logged-out user is sent to log in, and the cart opens from onLoginEvent after success.
		if (!SpManager.isLogined()) {
			LoginActivity.start(mContext,-1);
			isToCart = true;
			isToChat = false;
		} else {
			ActivityUtils.startActivity(ItemCartActivity.class);
		}
	}

	@OnClick(R.id.fl_label) void showAllLabel(View view) {
		// Lists every service label in a popup with grey dividers; the row is tappable only when
		// the labels wrap.
		View inflate = View.inflate(mContext, R.layout.popwindow_itemdetail_activity, null);
		((TextView) inflate.findViewById(R.id.activity_title)).setText("商品支持");
		RecyclerView rvpop = inflate.findViewById(R.id.rv_popwindow_coupon);
		DividerItemDecoration itemDecoration = new DividerItemDecoration(mContext, LinearLayoutManager.VERTICAL);
		itemDecoration.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.recyclerview_divider_grey));
		rvpop.addItemDecoration(itemDecoration);
		BaseQuickAdapter<ItemDetailBean.DataBean.LabelsBean, BaseViewHolder> adapter = new BaseQuickAdapter<ItemDetailBean.DataBean.LabelsBean, BaseViewHolder>(R.layout.item_itemdetail_label, mServiceLabel) {
			@Override protected void convert(BaseViewHolder helper, ItemDetailBean.DataBean.LabelsBean item) {
				helper.itemView.setPadding(0, ConvertUtils.dp2px(4),0, ConvertUtils.dp2px(4));
				helper.setText(R.id.tv_label, item.getName());
			}
		};
		rvpop.setAdapter(adapter);
		CustomPopWindow window = PopwindowHelper.showPopwindow(mContext, inflate, view, ScreenUtils.getScreenHeight()/2);
		inflate.findViewById(R.id.iv_close).setOnClickListener(v -> window.dissmiss());
	}

	/**
	 * 拼团购买
	 * @param view
	 */
	@OnClick(R.id.ll_group_buy) void goGroupOrderComfirm(View view) {
		// Marks a group purchase. Items with options go through the popup; others go straight to
		// the order confirmation with the minimum quantity, which becomes "1" when empty or "0".
		this.isGroupSingleBuy = false;
		String has_option = mItemBean.getHas_option();
		if ("1".equals(has_option)) {
			popTheBuyWindow(view);
		}else {
			String minBuy = mItemBean.getMin_buy();
			if ("0".equals(minBuy) || TextUtils.isEmpty(minBuy)) {
				minBuy = "1";
			}
			toOrderConfirm(mItemId, minBuy);
		}
	}

	/**
	 * 显示分享弹窗（微信好友、朋友圈、复制链接等）
	 */
	@OnClick(R.id.iv_share)
	@SingleClick
    void doShare(View view) {
		// Also reached from the decorated template through the renderer's share callback; each tap
		// shows the prebuilt popup view again.
		mShareChoicePop = PopwindowHelper.showPopwindowHeightWrap(mContext,shareChoicePopView, view);
    }

	/**
	 * 回到首页
	 */
	@OnClick({2131297574, 2131297566}) void toHome() {
		// Returns to the home tab of the main navigation screen.
		NavActivity.start(mContext, NavActivity.FRAGMENT_INDEX);
	}

	@Subscribe(threadMode = ThreadMode.MAIN) public void onLoginEvent(LoginEvent event) {
		// Chat is checked before cart. The pending flags are cleared only on success, so a failed
		// login keeps the pending target.
		if (isToChat && event.isLoginSuccess()) {
			ChatActivity.start(mContext, 1, mItemId);
		}else if (isToCart && event.isLoginSuccess()) {
			ActivityUtils.startActivity(ItemCartActivity.class);
		}
		if (event.isLoginSuccess()) {
			isToChat = false;
			isToCart = false;
		}
	}

	/**
	 * 跳转到客服
	 */
	@OnClick({2131297567, 2131297565}) void showKefu() {
		// Logged-out users log in first, and the chat opens from onLoginEvent; logged-in users
		// open the chat for this item at once.
		if (!SpManager.isLogined()) {
			LoginActivity.start(mContext,-1);
			isToChat = true;
			isToCart = false;
		} else {
			ChatActivity.start(mContext, 1, mItemId);
		}
	}

    /**
     * Title shown by the base fragment's title bar.
     */
    @Override protected String getTitle() {
        return "商品详情";
    }
}
