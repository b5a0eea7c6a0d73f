/*
 * Holds the four invoice fields chosen for an order as strings and makes them Parcelable, so they
 * can travel in an Intent or Bundle. writeToParcel writes the fields in a fixed order. The Parcel
 * constructor, reached through CREATOR, reads them back in that same order. toString lists all
 * four fields with their names.
 */
package com.obvinia.eweishop.event;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 创建订单的发票消息事件
 */
public class InvoiceEvent implements Parcelable {
    public String invoiceIsElectronic;// 是否电子发票
    public String invoiceIsCompany;// 是否公司发票
    public String invoiceHeaderName; // 发票抬头
    public String invoiceNumber; // 税号

    public InvoiceEvent(String invoiceIsElectronic, String invoiceIsCompany, String invoiceHeaderName, String invoiceNumber){
        this.invoiceIsElectronic = invoiceIsElectronic;
        this.invoiceIsCompany = invoiceIsCompany;
        this.invoiceHeaderName = invoiceHeaderName;
        this.invoiceNumber = invoiceNumber;
    }

    @Override
    public String toString() {
        return "InvoiceEvent{" +
                "invoiceIsElectronic='" + invoiceIsElectronic + '\'' +
                ", invoiceIsCompany='" + invoiceIsCompany + '\'' +
                ", invoiceHeaderName='" + invoiceHeaderName + '\'' +
                ", invoiceNumber='" + invoiceNumber + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // Zero means the contents hold no file descriptors.
        return 0;
    }

    /**
     * This write order must match the read order in the Parcel constructor; swapping two lines
     * would put values into the wrong fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.invoiceIsElectronic);
        dest.writeString(this.invoiceIsCompany);
        dest.writeString(this.invoiceHeaderName);
        dest.writeString(this.invoiceNumber);
    }

    protected InvoiceEvent(Parcel in) {
        this.invoiceIsElectronic = in.readString();
        this.invoiceIsCompany = in.readString();
        this.invoiceHeaderName = in.readString();
        this.invoiceNumber = in.readString();
    }

    /**
     * Android finds this static field by its name to rebuild instances; newArray only makes an
     * empty array of the given size.
     */
    public static final Creator<InvoiceEvent> CREATOR = new Creator<InvoiceEvent>() {
        @Override
        public InvoiceEvent createFromParcel(Parcel source) {
            return new InvoiceEvent(source);
        }

        @Override
        public InvoiceEvent[] newArray(int size) {
            return new InvoiceEvent[size];
        }
    };
}
