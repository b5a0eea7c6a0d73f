/*
 * Binds the rows of the me screen's other-entries list and picks a row layout by item type. Type 0
 * shows an icon and a name, and type 1 shows a number and a name. The isDefault flag given at
 * construction decides whether icons come from local drawable resources or are loaded from URLs.
 */
package com.obvinia.eweishop.module.nav.me;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.easy.module.image.ImageLoader;
import com.obvinia.eweishop.R;
import com.obvinia.eweishop.bean.me.MyInfoEntity;

import java.util.List;

public class MeOthersMultiItemAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    private boolean isDefault;

    public MeOthersMultiItemAdapter(List<MultiItemEntity> data, boolean isDefault) {
        super(data);
        this.isDefault = isDefault;
        // Only types 0 and 1 get a layout here, and convert binds nothing for any other type.
        addItemType(0, R.layout.item_my_entry_icon);
        addItemType(1, R.layout.item_my_entry_num);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case 0:
                // The cast assumes each type-0 item is an OrderEntry, and the one below assumes
                // each type-1 item is a NumEntry. Any other class throws ClassCastException.
                MyInfoEntity.OrderEntry orderEntry = (MyInfoEntity.OrderEntry) item;
                if (isDefault) {
                    helper.setImageResource(R.id.iv_entry_icon, orderEntry.getIconSrc());
                } else {
                    ImageLoader.getInstance()
                            .load(orderEntry.getIconUrl())
                            .context(mContext)
                            .into(helper.getView(R.id.iv_entry_icon));
                }
                helper.setText(R.id.tv_entry_name, orderEntry.getOrderName());
                break;
            case 1:
                MyInfoEntity.NumEntry numEntry = (MyInfoEntity.NumEntry) item;
                helper.setText(R.id.tv_entry_num, numEntry.getNum())
                        .setText(R.id.tv_entry_name, numEntry.getOrderName());
                break;
        }
    }

}
