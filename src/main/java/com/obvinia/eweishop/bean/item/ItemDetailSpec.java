/*
 * Holds one product-parameter entry, whose text is either a parameter table or an image address
 * depending on type, and lets it travel between Android components inside a Parcel. writeToParcel
 * writes type and then text, the Parcel constructor reads them back in that same order, and
 * CREATOR is how Android rebuilds single instances and arrays.
 */
package com.obvinia.eweishop.bean.item;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 商品参数
 * type : "0" 时 text 为参数表 [{"param_name":"产地","param_value":"广州"}]，否则 text 为参数图片地址
 */
public class ItemDetailSpec implements Parcelable {

    private String type;
    /**
     * 参数表(List)或图片地址(String)，按 type 区分
     */
    private Object text;

    public String getType() {
        return type;
    }

    public Object getText() {
        return text;
    }

    public static class TextBean {
        private String param_name;
        private String param_value;

        public String getParam_name() {
            return param_name;
        }

        public String getParam_value() {
            return param_value;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        // writeValue stores a type tag with the value, so readValue can restore a String or a List
        // without the reader checking type first.
        dest.writeValue(text);
    }

    protected ItemDetailSpec(Parcel in) {
        // Reads must follow the write order, type then text; swapping them would misalign the
        // stream.
        type = in.readString();
        // This class loader is used to resolve any classes found inside the stored value.
        text = in.readValue(ItemDetailSpec.class.getClassLoader());
    }

    public static final Creator<ItemDetailSpec> CREATOR = new Creator<ItemDetailSpec>() {
        @Override
        public ItemDetailSpec createFromParcel(Parcel source) {
            return new ItemDetailSpec(source);
        }

        @Override
        public ItemDetailSpec[] newArray(int size) {
            return new ItemDetailSpec[size];
        }
    };
}
