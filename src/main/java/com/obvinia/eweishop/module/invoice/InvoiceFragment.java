/*
 * Edits invoice details and returns them through EventBus. newInstance stores an optional earlier
 * invoice and the allowed type codes as arguments, and initView shows the offered types and
 * restores the earlier choices. Two string flags hold the current type and header kind, each "0"
 * or "1", and the four click handlers set them together with the button styling. On submit the
 * header is required, and the tax number is required only for a company header; a new InvoiceEvent
 * is then posted and the host screen is finished.
 */
package com.obvinia.eweishop.module.invoice;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.easy.module.customerview.setting.EditSettingLayout;
import com.obvinia.eweishop.R;
import com.obvinia.eweishop.event.InvoiceEvent;
import com.obvinia.eweishop.module.base.BaseFragment;
import com.obvinia.eweishop.utils.PromptManager;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * Description : 发票信息结算
 */
public class InvoiceFragment extends BaseFragment {

    @BindView(R.id.etlayout_invoice_number)
    EditSettingLayout etInvoiceNumber;
    @BindView(R.id.etlayout_invoice_header)
    EditSettingLayout etInvoiceHeader;
    @BindView(R.id.tv_invoice_type_paper)
    TextView tvTypePaper;
    @BindView(R.id.tv_invoice_type_electronic)
    TextView tvTypeElectronic;
    @BindView(R.id.tv_invoice_header_person)
    TextView tvHeaderPerson;
    @BindView(R.id.tv_invoice_header_company)
    TextView tvHeaderCompany;

    /**
     * "0" means paper and "1" electronic; it starts as paper and is sent as it stands in the
     * event.
     */
    private String mInvoiceIsElectronic = "0";
    /**
     * "0" means a personal header and "1" a company header; only "1" shows the tax number field
     * and makes it required.
     */
    private String mInvoiceIsCompany = "0";

    public static InvoiceFragment newInstance(InvoiceEvent event, ArrayList<String> type) {
        Bundle bundle = new Bundle();
        // The event is put only when present, so getParcelable in initView then returns null and
        // the defaults stay.
        if (event != null) {
            bundle.putParcelable("invoice", event);
        }
        bundle.putStringArrayList("invoiceType", type);
        InvoiceFragment fragment = new InvoiceFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int attachLayoutId() {
        return R.layout.fragment_invoice;
    }

    @Override
    protected String getTitle() {
        return "发票信息";
    }

    @Override
    public void setPresenter(Object presenter) {

    }

    @Override
    protected void initView(View view) {
        Bundle bundle = getArguments();
        InvoiceEvent event = bundle.getParcelable("invoice");
        ArrayList<String> type = bundle.getStringArrayList("invoiceType");
        // "0" is paper and "1" is electronic: each type the shop offers is shown.
        if (type != null) {
            if (type.contains("0")) {
                tvTypePaper.setVisibility(View.VISIBLE);
            }
            if (type.contains("1")) {
                tvTypeElectronic.setVisibility(View.VISIBLE);
            }
        }
        if (event != null) {
            mInvoiceIsCompany = event.invoiceIsCompany;
            mInvoiceIsElectronic = event.invoiceIsElectronic;
            String invoiceHeader = event.invoiceHeaderName;
            String invoiceNumber = event.invoiceNumber;
            etInvoiceHeader.setText(invoiceHeader);
            etInvoiceNumber.setText(invoiceNumber);
            // Only the "1" values restyle the buttons and show the number field; for any other
            // value nothing is changed here.
            if ("1".equals(mInvoiceIsCompany)) {
                changeButtonStatus(tvHeaderCompany, tvHeaderPerson);
                etInvoiceNumber.setVisibility(View.VISIBLE);
            }
            if ("1".equals(mInvoiceIsElectronic)) {
                changeButtonStatus(tvTypeElectronic, tvTypePaper);
            }
        }
    }

    @Override
    protected void initData() throws NullPointerException {

    }

    @OnClick(R.id.tv_invoice_type_paper)
    void selectTypeForPager(View view) {
        mInvoiceIsElectronic = "0";
        changeButtonStatus(tvTypePaper, tvTypeElectronic);
    }

    @OnClick(R.id.tv_invoice_type_electronic)
    void selectTypeForEletronic(View view) {
        mInvoiceIsElectronic = "1";
        changeButtonStatus(tvTypeElectronic, tvTypePaper);
    }

    @OnClick(R.id.tv_invoice_header_person)
    void selectHeaderForPerson(View view) {
        // Hiding the number field does not clear it; its text is still read and sent on submit.
        etInvoiceNumber.setVisibility(View.GONE);
        mInvoiceIsCompany = "0";
        changeButtonStatus(tvHeaderPerson, tvHeaderCompany);
    }

    @OnClick(R.id.tv_invoice_header_company)
    void selectHeaderForCompany(View view) {
        etInvoiceNumber.setVisibility(View.VISIBLE);
        mInvoiceIsCompany = "1";
        changeButtonStatus(tvHeaderCompany, tvHeaderPerson);
    }

    @OnClick(R.id.tv_invoice_submit)
    void sumbit() {
        String invoiceNumber = etInvoiceNumber.getText();
        String invoiceHeader = etInvoiceHeader.getText();

        if (TextUtils.isEmpty(invoiceHeader)) {
            PromptManager.toastWarn("请填写发票抬头");
            return;
        }
        // A personal header may be submitted without a tax number, and whatever the hidden field
        // holds is still passed along.
        if ("1".equals(mInvoiceIsCompany) && TextUtils.isEmpty(invoiceNumber)) {
            PromptManager.toastWarn("请填写纳税人识别号");
            return;
        }
        InvoiceEvent event = new InvoiceEvent(mInvoiceIsElectronic, mInvoiceIsCompany, invoiceHeader, invoiceNumber);
        EventBus.getDefault().post(event);
        // mContext is finished right after the post, which closes this screen.
        mContext.finish();
    }

    /**
     * The first view gets the red border and the m colour, the second the grey border and the
     * text_w4 colour; every caller passes a pair, so one of the two always shows as picked.
     */
    private void changeButtonStatus(TextView select, TextView disSelect) {
        select.setBackgroundResource(R.drawable.border_red_m_max);
        select.setTextColor(ContextCompat.getColor(mContext, R.color.m));
        disSelect.setBackgroundResource(R.drawable.border_grey_w4_max);
        disSelect.setTextColor(ContextCompat.getColor(mContext, R.color.text_w4));
    }
}
