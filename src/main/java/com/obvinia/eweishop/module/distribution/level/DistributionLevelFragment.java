/*
 * Shows the user's distribution level name and avatar, then builds one tab page per level in the
 * list, with the tab strip set to the user's own level. initData asks the presenter to load, and
 * the presenter calls loadEnd with the result. loadEnd builds per-tab left and right flags and
 * passes them, along with the position of the user's level, to the custom tab layout for its
 * marking.
 */
package com.obvinia.eweishop.module.distribution.level;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ScreenUtils;
import com.easy.module.image.ImageLoader;
import com.obvinia.eweishop.R;
import com.obvinia.eweishop.bean.distribution.DistributionLevelBean;
import com.obvinia.eweishop.module.base.BaseFragment;
import com.obvinia.eweishop.utils.MyStringUtils;
import com.obvinia.eweishop.weight.textplustab.DistriLevelTabLayout;
import com.obvinia.eweishop.weight.viewpager.SimpleTabPagerAdapter;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 分销等级
 */
public class DistributionLevelFragment
    extends BaseFragment<IDistributionLevelContract.Presenter> implements
    IDistributionLevelContract.View {

  @BindView(R.id.tv_level) TextView tvLevel;
  @BindView(R.id.iv_avatar) CircleImageView ivAvatar;
  @BindView(R.id.sliding_tab) DistriLevelTabLayout slidingTab;
  @BindView(R.id.vp_level_list) ViewPager vpLevelList;
  @BindView(R.id.ll_empty) LinearLayout llEmpty;

  public static DistributionLevelFragment newInstance() {
    Bundle args = new Bundle();
    DistributionLevelFragment fragment = new DistributionLevelFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  protected void initData() throws NullPointerException {
    presenter.doLoadData();
  }


  @Override
  protected void initView(View view) {

  }

  @Override
  public void loadEnd(DistributionLevelBean bean) {

    tvLevel.setText(bean.getLevel_name());
    ImageLoader.getInstance()
        .load(bean.getAvatar())
        .placeholder(R.mipmap.avatar_default)
        .error(R.mipmap.avatar_default)
        .context(mContext)
        .into(ivAvatar);

    List<DistributionLevelBean.LevelListBean> level_list = bean.getLevel_list();

    List<Fragment> fragments = new ArrayList<>();
    List<Boolean> left = new ArrayList<>();
    List<Boolean> right = new ArrayList<>();
    List<String> title = new ArrayList<>();

    // 他的等级名字在第几个位置
    int firstPosition = 0;
    // 他的等级id
    int levelidx = MyStringUtils.str2Int(bean.getLevel_id());
    boolean isFind = false;
    // For four levels with the user at index 1, the loop yields left [T,T,T,F] and right
    // [T,T,F,F]. Every tab up to and including the user's is flagged on both sides, and after it
    // only the left side of the next tab is flagged.
    for (int i = 0; i < level_list.size(); i++) {
      // 尚未找到他的等级时两侧都标记
      if (isFind == false) {
        left.add(true);
        right.add(true);
      } else {
        // 只标记他的等级后一项的左侧
        left.add(firstPosition + 1 == i);
        right.add(false);
      }
      int id = level_list.get(i).getIdX();
      //找到他的等级名称位置
      if (levelidx == id) {
        firstPosition = i;
        isFind = true;
      }
      title.add(level_list.get(i).getName());
      fragments.add(DistributionLevelTabFragment.newInstance(String.valueOf(id)));
    }

    // 是不是没该等级
    if (isFind == false) {
      left.clear();
      right.clear();
      for (int i = 0; i < level_list.size(); i++) {
        left.add(i <= firstPosition + 1);
        right.add(i <= firstPosition);
      }
    }

    SimpleTabPagerAdapter tabPagerAdapter = new SimpleTabPagerAdapter(getChildFragmentManager(), fragments, title);
    vpLevelList.setAdapter(tabPagerAdapter);

    // Keeps up to three pages on each side of the current one alive.
    vpLevelList.setOffscreenPageLimit(3);

    //每项tab宽度
    int itemWidth;
    int width = ScreenUtils.getScreenWidth();
    // At most four tabs fit across the screen width. For example, a 1080-pixel screen gives 360
    // per tab with three levels and 270 with four or more. An empty list uses the full width,
    // which avoids dividing by zero.
    if (title.size() == 0) {
      itemWidth = width;
    } else if (title.size() >= 4) {
      itemWidth = width / 4;
    } else {
      itemWidth = width / title.size();
    }

    slidingTab.setTabWidth(itemWidth);
    slidingTab.setViewPager(vpLevelList, left, right, firstPosition);

    // Both the pager and the tab strip move to the user's level, or to the first tab when it was
    // not found.
    vpLevelList.setCurrentItem(firstPosition);
    slidingTab.setCurrentTab(firstPosition);
  }

  @Override
  public void setPresenter(IDistributionLevelContract.Presenter presenter) {
    // Builds a DistributionLevelPresenter bound to this fragment when handed null; a non-null
    // argument leaves the field unchanged.
    if (presenter == null) this.presenter = new DistributionLevelPresenter(this);
  }

  @Override
  protected int attachLayoutId() {
    return R.layout.fragment_distribution_level;
  }


}
