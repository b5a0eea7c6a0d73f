/*
 * Base fragment that inflates the subclass layout, binds views, builds an optional common title
 * bar and then calls initView and initData, in that order, from onCreateView. It also implements
 * the loading, error and AutoDispose parts of IBaseView. Its hidden state survives recreation:
 * onSaveInstanceState saves it, and onCreate replays it as a hide or show transaction. The host
 * must be an AppCompatActivity, which also serves as mContext for dialogs and for the title's back
 * button.
 */
package com.obvinia.eweishop.module.base;

import android.arch.lifecycle.Lifecycle;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.FragmentUtils;
import com.obvinia.eweishop.R;
import com.obvinia.eweishop.utils.PromptManager;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import org.greenrobot.eventbus.EventBus;

import solid.ren.skinlibrary.base.SkinBaseFragment;

public abstract class BaseFragment<T extends IBasePresenter> extends SkinBaseFragment implements IBaseView<T> {
    protected abstract int attachLayoutId();

    protected abstract void initView(View view);

    protected abstract void initData() throws NullPointerException;

    /**
     * A non-null title turns on initToolbar, and the layout must then contain comm_title and
     * comm_title_back.
     */
    protected String getTitle() {
        return null;
    }

    /**
     * Only read when getTitle returns non-null.
     */
    protected String getTitleRight() {
        return null;
    }

    private Unbinder mBinder;
    public T presenter;
    protected View mRootView;
    public AppCompatActivity mContext;
    private static final String STATE_SAVE_IS_HIDDEN = "STATE_SAVE_IS_HIDDEN";
    protected ImageView mTitleBack;
    protected TextView mTitle;
    protected TextView mTitleRight;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passes the current presenter field to the subclass's setPresenter before any view
        // exists.
        setPresenter(presenter);
        // After recreation the saved flag is replayed as a hide or show transaction, so a fragment
        // that was hidden when state was saved does not reappear over its siblings.
        if (savedInstanceState != null) {
            boolean isSupportHidden = savedInstanceState.getBoolean(STATE_SAVE_IS_HIDDEN);
            FragmentTransaction ft = getFragmentManager().beginTransaction();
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
        outState.putBoolean(STATE_SAVE_IS_HIDDEN, isHidden());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host is not an AppCompatActivity.
        mContext = (AppCompatActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Order matters: views are bound before initToolbar and initView use them, and initData
        // runs last.
        mRootView = inflater.inflate(attachLayoutId(), container, false);
        mBinder = ButterKnife.bind(this, mRootView);
        initToolbar(mRootView);
        initView(mRootView);
        initData();


        return mRootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mBinder != null) {
            mBinder.unbind();
        }
        // Sticky events are removed from the whole default bus here, so none of them survive this
        // view's destruction.
        EventBus.getDefault().removeAllStickyEvents();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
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

    /**
     * RxJava Bind Life Cycle
     */
    @Override
    public <X> AutoDisposeConverter<X> bindAutoDispose() {
        // Streams converted with this are disposed when the fragment reaches ON_DESTROY.
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY));
    }

    /**
     * 初始化头部内容
     */
    private void initToolbar(View rootView) {
        String title = getTitle();
        if (title != null) {
            mTitle = rootView.findViewById(R.id.comm_title);
            mTitle.setText(title);
            mTitleBack = rootView.findViewById(R.id.comm_title_back);
            // Back pops the activity's fragment back stack, or finishes the activity when the
            // stack is empty, just as BaseActivity.onBackPressed does.
            mTitleBack.setOnClickListener(view -> {

                FragmentManager fm = mContext.getSupportFragmentManager();
                if (fm.getBackStackEntryCount() == 0) {
                    mContext.finish();
                } else {
                    FragmentUtils.pop(fm);
                }
            });
            if (getTitleRight() != null) {
                mTitleRight = rootView.findViewById(R.id.comm_title_right_text);
                mTitleRight.setVisibility(View.VISIBLE);
                mTitleRight.setText(getTitleRight());
            }
            // mTitleRight is looked up whether or not right text was set, so subclasses can reach
            // it whenever the layout has that id.
            mTitleRight = rootView.findViewById(R.id.comm_title_right_text);

            View titleView = rootView.findViewById(R.id.title);
            if (titleView != null) {
                // Top padding equal to the status bar height keeps the title clear of the status
                // bar drawn by immersive mode.
                titleView.setPadding(0, BarUtils.getStatusBarHeight(), 0, 0);
            }
        }
    }

    public void setTitleMargin(View headView) {
        headView.setPadding(0, BarUtils.getStatusBarHeight(), 0, 0);
    }

}
