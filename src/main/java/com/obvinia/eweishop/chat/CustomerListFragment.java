/*
 * Lists customer entries and opens a chat with the one tapped. initView reads the arguments from
 * newInstance and builds the adapter over mListBeanList. initData calls onLoadData, which asks the
 * presenter to fetch the list for from, and the presenter returns the rows through onSetAdapter.
 * Tapping a row starts MessageListActivity with that entry's id and closes the host activity.
 */
package com.obvinia.eweishop.chat;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.easy.module.image.ImageLoader;
import com.obvinia.eweishop.R;
import com.obvinia.eweishop.bean.chat.ChatInitBean;
import com.obvinia.eweishop.bean.chat.CustomerListBean;
import com.obvinia.eweishop.module.base.BaseListFragment;
import com.obvinia.eweishop.utils.MyStringUtils;
import com.obvinia.eweishop.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class CustomerListFragment
        extends BaseListFragment<ICustomerListContract.Presenter>
        implements ICustomerListContract.View {
    private String from;
    /**
     * Backing list shared with the adapter; onSetAdapter changes it in place so the adapter sees
     * the new rows.
     */
    private List<CustomerListBean.ListBean> mListBeanList = new ArrayList<>();
    private ChatInitBean.FromDataBean mFromDataBean;
    private ChatInitBean.MemberBean mMemberBean;
    private ChatInitBean.SettingsBean settings;

    public CustomerListFragment() {
    }

    public static CustomerListFragment newInstance(String from, ChatInitBean.FromDataBean fromDataBean, ChatInitBean.MemberBean memberBean, ChatInitBean.SettingsBean settings) {
        Bundle arg = new Bundle();
        arg.putString("from", from);
        arg.putParcelable("from_data", fromDataBean);
        arg.putParcelable("member", memberBean);
        arg.putParcelable("settings", settings);
        CustomerListFragment fragment = new CustomerListFragment();
        fragment.setArguments(arg);
        return fragment;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        setShowMore(false);
        if (getArguments() != null) {
            from = getArguments().getString("from");
            mFromDataBean = getArguments().getParcelable("from_data");
            mMemberBean = getArguments().getParcelable("member");
            settings = getArguments().getParcelable("settings");
        }
        recyclerView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.bg));
        mAdapter = new BaseQuickAdapter<CustomerListBean.ListBean, BaseViewHolder>
                (R.layout.item_customer_list, mListBeanList) {
            @Override
            protected void convert(BaseViewHolder helper, CustomerListBean.ListBean item) {
                helper.setText(R.id.tv_name, item.nickname)
                        .setText(R.id.tv_status, item.getStatusText());
                // work_status picks the badge color: 1 gives red, 0 grey, and any other value
                // green.
                UIUtils.changeDrawableBgColor(helper.getView(R.id.tv_status),
                        item.work_status == 1 ? "#FD463E" : item.work_status == 0 ? "#b1b2c3" : "#46cb79"
                );

                // The avatar URL is settings.attachment_root followed by the item's avatar path,
                // so settings from the arguments must be non-null here.
                ImageLoader.getInstance().load(settings.attachment_root + item.avatar)
                        .placeholder(R.mipmap.avatar_default)
                        .error(R.mipmap.avatar_default)
                        .context(mContext)
                        .into(helper.getView(R.id.iv_avatar));
            }
        };

        mAdapter.setOnItemClickListener((adapter, view1, position) -> {
            // isGoods is true only when from equals goods, and the row's string id is turned into
            // an int by MyStringUtils.str2Int before being passed as the chosen id.
            MessageListActivity.start(mContext, "goods".equals(from), mFromDataBean, mMemberBean, settings, MyStringUtils.str2Int(mListBeanList.get(position).id));
            // Finishing the host activity takes the list off the back stack, so leaving the chat
            // does not return to it.
            mContext.finish();

        });


        recyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initData() throws NullPointerException {
        onLoadData();
    }

    @Override
    protected void lazyInitDatas() {

    }

    @Override
    public void onSetAdapter(List<?> datas, boolean isRefresh) {
        // A refresh replaces the rows, otherwise new rows are appended, before the base class
        // updates the adapter.
        if (isRefresh) {
            mListBeanList.clear();
        }
        // The cast holds for the shown presenter, which passes only CustomerListBean.ListBean
        // lists.
        mListBeanList.addAll((List<? extends CustomerListBean.ListBean>) datas);
        super.onSetAdapter(datas, isRefresh);
    }

    /**
     * Creates this fragment's CustomerListPresenter when called with null.
     */
    @Override
    public void setPresenter(ICustomerListContract.Presenter presenter) {
        if (presenter == null) {
            this.presenter = new CustomerListPresenter(this);
        }
    }

    @Override
    public void onLoadData() {
        // Shows the loading state first and always asks for a refresh, so each load replaces the
        // whole list.
        onShowLoading();
        presenter.doLoadData(from, true);
    }

    @Override
    protected String getTitle() {
        return "在线客服";
    }
}
