/*
 * Form for creating or editing a shipping address. The fragment reads an optional address id from
 * its arguments. When the id is present, initData asks the presenter for the stored address, which
 * comes back through doShowOldData to prefill the form and the region codes, and a delete action
 * is shown. Region selection uses an AreaPickerView fed from the city.json asset, and its callback
 * turns the picked indexes into province, city and county codes. submit checks the inputs and
 * sends them through inserOrUpdateAddress; doShowSuccess then posts a CreateAddressEvent and
 * closes the activity.
 */
package com.obvinia.eweishop.module.address.create;

import android.content.res.AssetManager;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.blankj.utilcode.util.RegexUtils;
import com.easy.module.address_select.AddressSelectBean;
import com.easy.module.address_select.AreaPickerView;
import com.easy.module.customerview.setting.EditSettingLayout;
import com.obvinia.eweishop.R;
import com.obvinia.eweishop.aop.singleclick.SingleClick;
import com.obvinia.eweishop.bean.me.AddressBean;
import com.obvinia.eweishop.event.CreateAddressEvent;
import com.obvinia.eweishop.module.base.BaseFragment;
import com.obvinia.eweishop.utils.PromptManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class AddressCreateFragment extends BaseFragment<IAddressContract.Presenter> implements IAddressContract.View {

    public static final String ADDRESS_ID = "address_id";

    @BindView(R.id.et_addresscreate_username)
    EditSettingLayout etlUsername;

    @BindView(R.id.et_addresscreate_phone)
    EditSettingLayout etlPhone;

    @BindView(R.id.tv_addresscreate_county)
    TextView tvSelectlCounty;

    @BindView(R.id.et_addresscreate_detail)
    EditSettingLayout etlDetail;

    @BindView(R.id.et_addresscreate_zipcode)
    EditSettingLayout etlZipCode;

    @BindView(R.id.et_addresscreate_save)
    TextView tvSubmit;

    @BindView(R.id.tv_addresscreate_default)
    TextView tvIsDefalut;
    @BindView(R.id.switch_address_default)
    SwitchCompat switchAddressDefault;

    /**
     * Null or empty means create mode. It is set from the arguments in initView and read by
     * initData, submit and doShowSuccess.
     */
    private String addressId;

    /**
     * Province tree parsed from city.json. The picker's indexes point into this list and into its
     * nested city and county lists.
     */
    private List<AddressSelectBean> addressBeans;
    private AreaPickerView areaPickerView;
    /**
     * Area ids sent as province_code, city_code and area_code. They are filled either by the
     * picker callback or, when editing, by doShowOldData.
     */
    private String selectedProvinceCode;
    private String selectCityCode;
    private String selectCountyCode;
    /**
     * Display names of the stored region. doShowOldData replaces the defaults before they are ever
     * shown.
     */
    private String oldProvice = "山东省", oldCity = "青岛市", oldCounty = "市北区";
    /**
     * Last picked indexes, handed back to the picker so it reopens on the previous choice; null
     * until the first pick.
     */
    private int[] selectedIndexes;

    public static AddressCreateFragment newInstance(String addressId) {
        Bundle bundle = new Bundle();
        bundle.putString(ADDRESS_ID, addressId);
        AddressCreateFragment fragment = new AddressCreateFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView(View view) {
        Bundle bundle = getArguments();
        if(bundle != null) {
            addressId = bundle.getString(ADDRESS_ID);
        }

        // Gives the phone field a phone keyboard and the zip code field a number keyboard.
        etlPhone.getEditText().setInputType(InputType.TYPE_CLASS_PHONE);
        etlZipCode.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);

        tvSelectlCounty.setOnClickListener(new View.OnClickListener() {
            @SingleClick
            @Override
            public void onClick(View view) {
                selectCounty(tvSelectlCounty);
            }
        });

        // The asset is read and parsed synchronously while the view is built.
        addressBeans = new Gson().fromJson(getCityJson(), new TypeToken<List<AddressSelectBean>>(){}.getType());

        areaPickerView = new AreaPickerView(mContext, R.style.Dialog, addressBeans);

        // Only a full three-level pick updates the codes and the label. For indexes {2, 0, 5}, the
        // province is addressBeans[2], the city is its cities[0], and the county is that city's
        // counties[5]. The indexes are remembered even when the array is shorter.
        areaPickerView.setAreaPickerViewCallback(indexes -> {
            this.selectedIndexes = indexes;
            if(indexes.length == 3) {
                AddressSelectBean provinceBean = addressBeans.get(indexes[0]);
                List<AddressSelectBean.CityBean> cityBeans = provinceBean.getCities();
                selectedProvinceCode = provinceBean.getAreaId();
                selectCityCode = cityBeans.get(indexes[1]).getAreaId();
                selectCountyCode = cityBeans.get(indexes[1]).getCounties().get(indexes[2]).getAreaId();
                tvSelectlCounty.setText(String.format("%s %s %s", provinceBean.getAreaName(), cityBeans.get(indexes[1]).getAreaName(), cityBeans.get(indexes[1]).getCounties().get(indexes[2]).getAreaName()));
            }
        });
    }

    private void doDeleteAddress() {
        onShowLoading();
        presenter.doDeleteAddress(addressId);
    }

    @Override
    protected void initData() throws NullPointerException {
        // Edit mode only. The detail request fills the form asynchronously, and the title's
        // right-hand button becomes a delete action behind a confirmation dialog.
        if(!TextUtils.isEmpty(addressId)) {
            presenter.doGetAddressDetailById(addressId);
            mTitleRight.setVisibility(View.VISIBLE);
            mTitleRight.setText("删除");
            mTitleRight.setOnClickListener(new View.OnClickListener() {
                @SingleClick
                @Override
                public void onClick(View view) {
                    PromptManager.showPromptDialog(mContext, "确定要删除收货地址吗？", (dialog, action) -> {
                        if(action == DialogAction.POSITIVE) {
                            // Only the positive button deletes; any other dialog action leaves the
                            // address in place.
                            doDeleteAddress();
                        }
                    });
                }
            });
        }
    }

    @Override
    protected String getTitle() {
        // Picks the edit title when a non-empty id was passed in the arguments, otherwise the
        // create title.
        return getArguments() != null && !TextUtils.isEmpty(getArguments().getString(ADDRESS_ID)) ? "修改收货地址" : "新建收货地址";
    }

    @Override
    public void doShowSuccess(String newAddressId, boolean deleteFlag) {
        PromptManager.toastInfo("操作成功");
        // The event flag is true only for a newly created address, meaning there is no addressId
        // and this is not a delete. Edits and deletes send false, and a delete also sends a null
        // id.
        EventBus.getDefault().post(new CreateAddressEvent(newAddressId, TextUtils.isEmpty(addressId) && !deleteFlag));
        mContext.finish();
    }

    @Override
    public void doShowOldData(AddressBean.AddressDataBean bean) {
        // The codes are also taken from the stored address, so saving without reopening the picker
        // sends the existing region again.
        oldProvice = bean.getProvince();
        oldCity = bean.getCity();
        oldCounty = bean.getArea();
        etlUsername.setText(bean.getName());
        // "1" marks the default address; any other value leaves the switch off.
        switchAddressDefault.setChecked("1".equals(bean.getIs_default()));
        etlPhone.setText(bean.getMobile());
        etlDetail.setText(bean.getAddress());
        tvSelectlCounty.setText(String.format("%s %s %s", oldProvice, oldCity, oldCounty));

        selectedProvinceCode = bean.getProvince_code();
        selectCityCode = bean.getCity_code();
        selectCountyCode = bean.getArea_code();
    }

    @Override
    public void setPresenter(IAddressContract.Presenter presenter) {
        // A presenter is built here only when null is passed in, and it is bound to this view.
        if(presenter == null) {
            this.presenter = new AddressPresenter(this);
        }
    }

    @OnClick(R.id.et_addresscreate_save)
    @SingleClick
    void submit(View view) {
        // Checks run in order and stop at the first failure with a warning toast: name, phone
        // present, phone format, region label, then the detail address.
        String name = etlUsername.getText();
        if(TextUtils.isEmpty(name)) {
            PromptManager.toastWarn("请输入收货人");
            return;
        }

        String phone = etlPhone.getText();
        if(TextUtils.isEmpty(phone)) {
            PromptManager.toastWarn("请输入手机号码");
            return;
        }

        if(!RegexUtils.isMobileSimple(phone)) {
            PromptManager.toastWarn("手机号码不正确");
            return;
        }

        // This checks the label text, which the picker callback or doShowOldData sets together
        // with the codes.
        if(TextUtils.isEmpty(tvSelectlCounty.getText().toString())) {
            PromptManager.toastWarn("请选择所在地区");
            return;
        }

        String pretail = etlDetail.getText();
        if(TextUtils.isEmpty(pretail)) {
            PromptManager.toastWarn("请输入详细地址");
            return;
        }

        Map<String, String> params = new HashMap<>();
        // Only edits carry an id; inserOrUpdateAddress receives both cases through the same map.
        if(!TextUtils.isEmpty(addressId)) {
            params.put("id", addressId);
        }
        params.put("name", name);
        params.put("mobile", phone);
        params.put("province_code", selectedProvinceCode);
        params.put("city_code", selectCityCode);
        params.put("area_code", selectCountyCode);
        params.put("address", pretail);
        params.put("is_default", switchAddressDefault.isChecked() ? "1" : "0");
        // The presenter closes this loading dialog when the response reports an error.
        onShowLoading();
        presenter.inserOrUpdateAddress(params);
    }

    private void selectCounty(TextView tvSelectlCounty) {
        // Restores the previous pick before the dialog is shown.
        areaPickerView.setSelect(selectedIndexes);
        areaPickerView.show();
    }

    /**
     * Joins the asset's lines without separators. An IOException is logged, and whatever was read
     * so far, possibly nothing, is returned.
     */
    private String getCityJson() {
        StringBuilder builder = new StringBuilder();
        AssetManager assetManager = mContext.getAssets();
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(assetManager.open("city.json")))) {
            String line;
            while ((line = bf.readLine()) != null) {
                builder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return builder.toString();
    }

    @Override
    protected int attachLayoutId() {
        return R.layout.fragment_create_address;
    }
}
