/*
 * Lets the user add a delivery address, or edit one passed in the "entity" extra, and sends the
 * form to DeliveryAddressAddPresenter. Province, city and district come back from
 * MapPickAddressActivity through onActivityResult into three fields. If none was picked, submit
 * derives them by matching the typed address against region names that ensureRegionData reads once
 * from the region XML resource. On addSuccess or updSuccess the saved address returns to the
 * caller as RESULT_OK under the same "entity" extra.
 */
package main.store;

import android.content.Intent;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hysoft.smartbushz.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xmlpull.v1.XmlPullParser;

import main.store.bean.DeliveryAddressBean;
import main.store.module.DeliveryAddressAddContract;
import main.store.presenter.DeliveryAddressAddPresenter;
import main.utils.base.BaseActivity;
import main.utils.utils.ToastUtil;

/**
 * 新增收货地址
 */
public class DeliveryAddressAddActivity extends BaseActivity implements DeliveryAddressAddContract.View {

    /**
     * Request code that lets onActivityResult recognise the map picker's reply.
     */
    private static final int REQ_PICK = 1001;

    @BindView(R.id.et_name) AppCompatEditText et_name;
    @BindView(R.id.et_phone) AppCompatEditText et_phone;
    @BindView(R.id.et_address) AppCompatEditText et_address;
    @BindView(R.id.tv_submit) TextView tv_submit;
    @BindView(R.id.layout_location) View layout_location;
    @BindView(R.id.tv_region) TextView tv_region;

    private DeliveryAddressAddPresenter mPresenter;
    private DeliveryAddressBean mAddressBean;
    /**
     * These stay empty until the map picker returns, and submit treats a non-empty province as the
     * sign that the region came from the picker. The extras may be null, which the
     * TextUtils.isEmpty checks treat as empty.
     */
    private String mProvince = "", mCity = "", mDistrict = "";
    // 省级行政区名称表（从region.xml加载，运行期缓存）
    private java.util.List<String> mProvinceNames;
    // 市级行政区名称表（汇总自各省）
    private java.util.List<String> mCityNames;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_delivery_address_add;
    }

    @Override
    protected boolean isHasHeader() {
        return true;
    }

    @Override
    protected void rightClient() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        mPresenter = new DeliveryAddressAddPresenter(this, this);
        tv_submit.setOnClickListener(this::submit);
        layout_location.setOnClickListener(v -> openMapPick());

        mAddressBean = (DeliveryAddressBean) getIntent().getSerializableExtra("entity");
        // With an existing address the form is prefilled and the button reads as an update; a
        // non-null mAddressBean also makes submit update rather than add.
        if (mAddressBean != null) {
            et_name.setText(mAddressBean.getRecipient());
            et_phone.setText(mAddressBean.getMobile());
            et_address.setText(mAddressBean.getAddress());
            tv_submit.setText("更新");
        }
    }

    private void openMapPick() {
        startActivityForResult(new Intent(this, MapPickAddressActivity.class), REQ_PICK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQ_PICK && resultCode == RESULT_OK && data != null) {
            mProvince = data.getStringExtra(MapPickAddressActivity.EXTRA_PROVINCE);
            mCity = data.getStringExtra(MapPickAddressActivity.EXTRA_CITY);
            mDistrict = data.getStringExtra(MapPickAddressActivity.EXTRA_DISTRICT);
            String detail = data.getStringExtra(MapPickAddressActivity.EXTRA_DETAIL);
            // The region label joins the non-empty parts with spaces, so P, C and D give "P C D";
            // if all three are empty the label is left untouched. When a street detail is present,
            // it overwrites the address field.
            StringBuilder sb = new StringBuilder();
            if (!TextUtils.isEmpty(mProvince)) sb.append(mProvince).append(" ");
            if (!TextUtils.isEmpty(mCity)) sb.append(mCity).append(" ");
            if (!TextUtils.isEmpty(mDistrict)) sb.append(mDistrict);
            if (sb.length() > 0) {
                tv_region.setVisibility(View.VISIBLE);
                tv_region.setText(sb.toString().trim());
            }
            if (!TextUtils.isEmpty(detail)) {
                et_address.setText(detail);
            }
        }
    }

    private void submit(View v) {
        String name = et_name.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            // An empty field shows its own hint as the message and takes focus, so the first
            // missing field stops the submit.
            ToastUtil.showMsg(getApplicationContext(), et_name.getHint().toString());
            et_name.requestFocus();
            return;
        }
        String phone = et_phone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showMsg(getApplicationContext(), et_phone.getHint().toString());
            et_phone.requestFocus();
            return;
        }
        String addr = et_address.getText().toString().trim();
        if (TextUtils.isEmpty(addr)) {
            ToastUtil.showMsg(getApplicationContext(), et_address.getHint().toString());
            et_address.requestFocus();
            return;
        }
        // The saved address is the picked region joined to the typed text with no separators:
        // province P, city C, district D and text S give "PCDS". Without a pick it is the typed
        // text alone.
        StringBuilder addressBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(mProvince)) addressBuilder.append(mProvince);
        if (!TextUtils.isEmpty(mCity)) addressBuilder.append(mCity);
        if (!TextUtils.isEmpty(mDistrict)) addressBuilder.append(mDistrict);
        addressBuilder.append(addr);

        String address = addressBuilder.toString().trim();
        String province = "", city = "", district = "";
        if (!TextUtils.isEmpty(mProvince)) {
            province = mProvince;
            city = mCity;
            district = mDistrict;
        } else {
            // 解析手填的地址字符串，提取省市区
            String[] parts = parseRegion(address);
            province = parts[0];
            city = parts[1];
            district = parts[2];
        }
        if (mAddressBean != null) {
            // If nothing changed, the screen just closes and no request is sent. The check uses
            // the combined address, so picking a region for unchanged stored text still counts as
            // a change.
            if (TextUtils.equals(name, mAddressBean.getRecipient())
                    && TextUtils.equals(phone, mAddressBean.getMobile())
                    && TextUtils.equals(address, mAddressBean.getAddress())){
                finish();
                return;
            }
            mPresenter.updAddress(name, phone, address, province, city, district, mAddressBean.getId());
        } else {
            mPresenter.addAddress(name, phone, address, province, city, district);
        }
    }

    private void ensureRegionData() {
        // A non-null province list marks the data as loaded, so the XML is read at most once. If
        // parsing throws, the names read before the error stay and no retry happens.
        if (mProvinceNames != null) return;
        mProvinceNames = new java.util.ArrayList<>();
        mCityNames = new java.util.ArrayList<>();
        try {
            XmlResourceParser parser = getResources().getXml(R.xml.region);
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG) {
                    String tag = parser.getName();
                    if ("province".equals(tag)) {
                        String name = parser.getAttributeValue(null, "name");
                        if (name != null) mProvinceNames.add(name);
                    } else if ("city".equals(tag)) {
                        String name = parser.getAttributeValue(null, "name");
                        if (name != null) mCityNames.add(name);
                    }
                }
                event = parser.next();
            }
            parser.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 从完整地址中提取省/市/区（基于本地行政区表 + 简易区县匹配）
    private String[] parseRegion(String address) {
        String province = "", city = "", district = "";
        // Empty or null input yields three empty strings without loading the region data.
        if (TextUtils.isEmpty(address)) return new String[]{province, city, district};
        ensureRegionData();

        // 1) 先匹配省级（优先最长匹配）
        String bestProv = "";
        for (String prov : mProvinceNames) {
            if (TextUtils.isEmpty(prov)) continue;
            if (address.startsWith(prov) && prov.length() > bestProv.length()) {
                bestProv = prov;
            }
        }
        province = bestProv;
        String remaining = province.isEmpty() ? address : address.substring(province.length());

        // 2) 再匹配市级（优先最长匹配）
        String bestCity = "";
        for (String c : mCityNames) {
            if (TextUtils.isEmpty(c)) continue;
            if (remaining.startsWith(c) && c.length() > bestCity.length()) {
                bestCity = c;
            }
        }
        city = bestCity;
        remaining = city.isEmpty() ? remaining : remaining.substring(city.length());

        // 3) 从剩余字符串提取行政区（区/县/市/旗）
        Matcher m = Pattern.compile("^([\\u4e00-\\u9fa5]{1,8}[区县市旗])").matcher(remaining);
        if (m.find()) district = m.group(1);

        return new String[]{province, city, district};
    }

    @Override
    public void addSuccess(DeliveryAddressBean bean) {
        // The saved bean is handed back to the caller before the screen closes.
        setResult(RESULT_OK, new Intent().putExtra("entity", bean));
        finish();
    }

    @Override
    public void updSuccess(DeliveryAddressBean bean) {
        setResult(RESULT_OK, new Intent().putExtra("entity", bean));
        finish();
    }
}
