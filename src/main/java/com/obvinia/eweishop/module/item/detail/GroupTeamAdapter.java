/*
 * Renders each open group-buy team as a row with the leader's avatar, nickname, head count and
 * remaining time. It also adds a join button whose label depends on whether the current user heads
 * that team. Taps on that button go to the adapter's child-click listener, which the code that
 * owns the adapter sets.
 */
package com.obvinia.eweishop.module.item.detail;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.easy.module.image.ImageLoader;
import com.obvinia.eweishop.R;
import com.obvinia.eweishop.bean.group.GroupTeamListBean;

import java.util.List;

/**
 * 拼团队列
 */
public class GroupTeamAdapter extends BaseQuickAdapter<GroupTeamListBean.GroupTeam, BaseViewHolder> {


    public GroupTeamAdapter(@Nullable List<GroupTeamListBean.GroupTeam> data) {
        super(R.layout.item_goods_team, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupTeamListBean.GroupTeam item) {
        ImageView imgPhoto = helper.getView(R.id.img_photo);
        // The default avatar covers both the loading state and a failed load.
        ImageLoader.getInstance()
                .load(item.getAvatar())
                .placeholder(R.mipmap.avatar_default)
                .error(R.mipmap.avatar_default)
                .context(mContext)
                .into(imgPhoto);

        helper.setText(R.id.txt_name, item.getNickname());
        helper.setText(R.id.txt_people_count, item.getNum() + "人");
        helper.setText(R.id.txt_surplus_time, item.getTime());

        // Leaders see an invite prompt and everyone else a join prompt, but both labels sit on the
        // same view and share one click id.
        helper.setText(R.id.txt_join, item.isImheader() ? "邀请好友" : "去参团");
        helper.addOnClickListener(R.id.txt_join);

    }
}
