/*
 * Base fragment that inflates and binds a layout, optionally wires a shared title bar, and defers
 * a one-time data load until the view exists and the fragment is visible. Visibility can come from
 * setUserVisibleHint, as in a pager, or from onHiddenChanged, as with show and hide. Both set
 * isVisiable and reach lazyLoad through onFragmentVisiable, while onCreateView sets isInited and
 * calls lazyLoad itself. lazyInitDatas therefore fires on whichever of these comes last, once per
 * view, and onDestroyView re-arms it. Loading and error prompts for IBaseView go through
 * PromptManager.
 */
package com.obvinia.eweishop.module.base;

import android.app.Activity;
import android.arch.lifecycle.Lifecycle;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.BarUtils;
import com.obvinia.eweishop.R;
import com.obvinia.eweishop.utils.PromptManager;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import org.greenrobot.eventbus.EventBus;

import solid.ren.skinlibrary.base.SkinBaseFragment;

/**
 * 懒加载的fragment
 */

public abstract class LazyBaseFragment<T extends IBasePresenter> extends SkinBaseFragment implements IBaseView<T> {

    protected T presenter;
    public Activity mContext;
    protected View mRootView;
    protected TextView mTitle, mTitleRight;
    protected ImageView mTitleBack;
    private Unbinder mBinder;
    /**
     * Set only by the two visibility callbacks; stays false until one of them reports the fragment
     * as visible.
     */
    private boolean isVisiable = false;
    /**
     * Cleared after lazyInitDatas runs so later visibility changes do not reload.
     */
    private boolean isFirstLoad = true;
    /**
     * True only between the end of view setup in onCreateView and onDestroyView, so lazyLoad never
     * runs before the views are inflated and bound.
     */
    private boolean isInited = false;
    private static final String STATE_SAVE_IS_HIDDEN = "STATE_SAVE_IS_HIDDEN";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter field is passed as it stands when onCreate runs.
        setPresenter(presenter);
        //重建后恢复fragment的隐藏状态
        if (savedInstanceState != null) {
            boolean isSupportHidden = savedInstanceState.getBoolean(STATE_SAVE_IS_HIDDEN);
            FragmentManager fragmentManager = getFragmentManager();
            FragmentTransaction ft = fragmentManager.beginTransaction();
            if (isSupportHidden) {
                ft.hide(this);
            } else {
                ft.show(this);
            }
            ft.commit();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(STATE_SAVE_IS_HIDDEN, this.isHidden());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the context is not an Activity; mContext is later used for
        // the back button and the loading dialog.
        mContext = (Activity) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Order matters: the hook runs before inflation, views are bound before initToolbar and
        // initView use them, and isInited is set before initData and lazyLoad.
        initBeforeSetView();
        mRootView = inflater.inflate(attachLayoutId(), container, false);
        mBinder = ButterKnife.bind(this, mRootView);
        initToolbar(mRootView);
        initView(mRootView);
        isInited = true;
        initData();
        // Example: in a pager, setUserVisibleHint(true) may arrive first; lazyLoad is skipped then
        // because isInited is false, and this call runs lazyInitDatas once the view is ready.
        lazyLoad();
        return mRootView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // 重置状态(必须要，不然会出现叠加)
        isFirstLoad = true;
        isInited = false;

        if (mBinder != null) {
            mBinder.unbind();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            isVisiable = true;
            onFragmentVisiable();
        } else {
            isVisiable = false;
            onFragmentHide();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hide notifies subclasses before clearing the flag, while show sets the flag first so
        // lazyLoad sees the fragment as visible.
        if (hidden) {
            onFragmentHide();
            isVisiable = false;
        } else {
            isVisiable = true;
            onFragmentVisiable();
        }
    }

    /**
     * Overrides must call super, or becoming visible no longer triggers the deferred first load.
     */
    protected void onFragmentVisiable() {
        lazyLoad();
    }

    protected void onFragmentHide() {

    }


    @Override
    public <X> AutoDisposeConverter<X> bindAutoDispose() {
        // Streams converted with this are disposed when the fragment reaches ON_DESTROY.
        return AutoDispose.autoDisposable(
                AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)
        );
    }

    /**
     * 懒加载
     */
    private void lazyLoad() {
        // All three must hold; visible but not yet inflated, or inflated but hidden, does nothing.
        if (isVisiable && isInited && isFirstLoad) {
            lazyInitDatas();
            isFirstLoad = false;
        }
    }


    protected void initBeforeSetView() {

    }

    protected abstract int attachLayoutId();

    /**
     * 顶部标题，默认无标题
     */
    protected String getTitle() {
        return null;
    }

    /**
     * 顶部title右边标题，默认无文字
     */
    protected String getTitleRight() {
        return null;
    }

    /**
     * Runs only when getTitle returns non-null; the layout must then contain comm_title and
     * comm_title_back, or the setText and setOnClickListener calls throw NullPointerException. The
     * back button finishes the host activity.
     */
    private void initToolbar(View rootview) {
        String title = getTitle();
        if (title != null) {
            mTitle = rootview.findViewById(R.id.comm_title);
            mTitle.setText(title);
            mTitleBack = rootview.findViewById(R.id.comm_title_back);
            mTitleBack.setOnClickListener(v -> mContext.finish());
            //title右边
            if (getTitleRight() != null) {
                mTitleRight = rootview.findViewById(R.id.comm_title_right_text);
                mTitleRight.setVisibility(View.VISIBLE);
                mTitleRight.setText(getTitleRight());
            }
            View tile_view = rootview.findViewById(R.id.title);
            if (tile_view != null) {
                // Top padding of the status bar height keeps the title clear of the status bar.
                tile_view.setPadding(0, BarUtils.getStatusBarHeight(), 0, 0);
            }

            // tile_view is null here when the layout has no R.id.title view.
            setTitleStyle(tile_view);
        }
    }

    /**
     * Applies the same status-bar padding as initToolbar, for layouts that set up their own title
     * bar.
     */
    public void setTitleMargin(View view){
        view.setPadding(0, BarUtils.getStatusBarHeight(), 0, 0);
    }


    protected void setTitleStyle(View title) {

    }

    @Override
    public void onShowLoading() {
        PromptManager.showLoadingDialog(mContext);
    }

    @Override
    public void onHideLoading() {
        PromptManager.closeLoadingDialog();
    }

    @Override
    public void onShowNetError() {
        PromptManager.toastError(getString(R.string.server_error));
    }

    protected abstract void initView(View view);

    protected abstract void lazyInitDatas();

    /**
     * Called in onCreateView on every view creation, before the lazy-load check.
     */
    protected abstract void initData() throws NullPointerException;
}
