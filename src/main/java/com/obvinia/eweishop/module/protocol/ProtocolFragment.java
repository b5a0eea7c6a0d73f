/*
 * Displays one title and one block of text: the title comes from the fragment's arguments and is
 * returned by getTitle, and the body is copied into txtContent from ProtocolActivity.content
 * during initData.
 */
package com.obvinia.eweishop.module.protocol;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.obvinia.eweishop.R;
import com.obvinia.eweishop.module.base.BaseFragment;

public class ProtocolFragment extends BaseFragment {
    /**
     * Bundle key for the title, shared with ProtocolActivity's intent extra.
     */
    public static String TITLE = "title";
    @BindView(R.id.txt_content)
    TextView txtContent;

    //新建一个方法，返回ProtocolFragment一个实例
    public static ProtocolFragment newInstance(String type) {
        Bundle bundle = new Bundle();
        bundle.putString(TITLE, type);
        ProtocolFragment fragment = new ProtocolFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected String getTitle() {
        // Without arguments the title falls back to an empty string; with arguments but no title
        // entry, getString yields null.
        Bundle arguments = getArguments();
        if (arguments != null) {
            return arguments.getString(TITLE);
        }
        return "";
    }


    @Override
    protected int attachLayoutId() {
        return R.layout.fragment_protocol;
    }

    @Override
    protected void initData() throws NullPointerException {
        // Reads the text that ProtocolActivity.start stored; it is null after that activity has
        // finished.
        txtContent.setText(ProtocolActivity.content);
    }

    @Override
    protected void initView(View view) {

    }

    @Override
    public void setPresenter(Object presenter) {

    }

}
