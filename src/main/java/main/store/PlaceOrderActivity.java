/*
 * Runs the confirm-order screen in one of two modes, chosen by whether an orderId extra arrived.
 * In new-order mode, submit() checks the address, the presenter creates the order,
 * createOrderSuccess keeps the returned orderId, and pay() follows. In existing-order mode,
 * submit() asks the presenter for the callback URL, and queryUrlSuccess calls pay(). When pay()
 * succeeds, notifyOrderStatus runs and notifySuccess closes the screen. The amounts are computed
 * in fen by totalFen(), and that result also decides whether the order is paid with green coins
 * only.
 */
package main.store;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hysoft.smartbushz.R;

import java.util.List;
import java.util.Locale;

import main.store.bean.DeliveryAddressBean;
import main.store.bean.GoodsResultBean;
import main.store.module.DeliveryAddressListContract;
import main.store.module.PlaceOrderContract;
import main.store.presenter.DeliveryAddressListPresenter;
import main.store.presenter.PlaceOrderPresenter;
import main.utils.base.BaseActivity;
import main.utils.utils.ToastUtil;
import main.view.pop.HatSelectPop;

/**
 * 确认订单：收货地址、绿币抵扣与支付方式，提交后支付。
 * 从商品详情进入（extra entity、num）时先下单；从购买记录进入（另有 coinUsed、orderId）时支付已有的订单。
 * 支付成功后以 RESULT_OK 返回 orderId。
 */
public class PlaceOrderActivity extends BaseActivity implements PlaceOrderContract.View,
        DeliveryAddressListContract.View {

    /** 支付方式：微信、支付宝；应付为 0（绿币全额抵扣）时只用绿币，由服务器直接完成。 */
    public static final String PAY_WECHAT = "1";
    public static final String PAY_ALIPAY = "2";
    /**
     * payType() picks this whenever totalFen() is 0 or less, whatever radio button is checked. It
     * lets pay() skip payService.
     */
    public static final String PAY_COIN = "3";
    /**
     * This request code marks the address edit screen's result, which onActivityResult matches.
     */
    private static final int REQ_ADDRESS = 1002;

    /**
     * 在线支付（微信、支付宝）的服务在此得不到：这个替身不打开任何支付，每次都答复未支付。
     */
    interface PayService {
        /**
         * A true answer makes pay() report the order to the server. A false answer leaves the
         * order unpaid, so it can be paid later from the purchase records.
         */
        boolean pay(Activity activity, String payType, String notifyUrl, String orderId);
    }

    /**
     * The field is static, so every instance shares it. The lambda assigned here returns false on
     * every call, so with it only PAY_COIN orders reach notifyOrderStatus.
     */
    static PayService payService = (activity, payType, notifyUrl, orderId) -> false;

    private TextView tv_address_name, tv_address_detail, tv_coin, tv_total;
    private RadioGroup rg_pay;

    private PlaceOrderPresenter mPresenter;
    private DeliveryAddressListPresenter mAddressPresenter;
    private HatSelectPop mHatPop;
    private GoodsResultBean.DataBean entity;
    private DeliveryAddressBean mAddress;
    private int num;
    /**
     * The number of green coins used. In existing-order mode it comes from the intent; otherwise
     * it is the position picked in the HatSelectPop.
     */
    private int coinUsed;
    /** 已生成的订单号：从购买记录进入时带来，或本页下单后得到；有它时提交只做支付。 */
    private String orderId;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_place_order;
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
        header.setTvTitle("确认订单");
        // entity is read below without a null check, so both entry paths must pass it.
        entity = (GoodsResultBean.DataBean) getIntent().getSerializableExtra("entity");
        // Defaults to one item when the caller passes no count.
        num = getIntent().getIntExtra("num", 1);
        coinUsed = getIntent().getIntExtra("coinUsed", 0);
        orderId = getIntent().getStringExtra("orderId");

        tv_address_name = findViewById(R.id.tv_address_name);
        tv_address_detail = findViewById(R.id.tv_address_detail);
        tv_coin = findViewById(R.id.tv_coin);
        tv_total = findViewById(R.id.tv_total);
        rg_pay = findViewById(R.id.rg_pay);

        ((TextView) findViewById(R.id.tv_goods_name)).setText(entity.getName());
        ((TextView) findViewById(R.id.tv_goods_price)).setText(getString(R.string.store_price,
                String.valueOf(entity.getPrice())));
        ((TextView) findViewById(R.id.tv_num)).setText("x" + num);
        ((TextView) findViewById(R.id.tv_postage)).setText(entity.getPostage() == 0 ? "免运费"
                : getString(R.string.store_price, String.format(Locale.CHINA, "%.2f", entity.getPostage())));
        // The thumbnail is shown when present; otherwise the full image is loaded.
        Glide.with(this).load(entity.getThumbUrl() != null ? entity.getThumbUrl() : entity.getImgUrl())
                .placeholder(R.drawable.img_default).into((ImageView) findViewById(R.id.iv_img));

        mPresenter = new PlaceOrderPresenter(this, this);
        // The address list and the coin balance are fetched only for a new order. Because of this,
        // mAddressPresenter stays null in existing-order mode.
        if (orderId == null) {
            // 新订单：选地址、选绿币抵扣
            mAddressPresenter = new DeliveryAddressListPresenter(this, this);
            mAddressPresenter.getList();
            mPresenter.queryUserPoints();
            // Tapping the address row with no address yet passes null, which opens the screen as
            // an add.
            findViewById(R.id.layout_address).setOnClickListener(v -> editAddress(mAddress));
            findViewById(R.id.tv_add_address).setOnClickListener(v -> editAddress(null));
            findViewById(R.id.layout_coin).setOnClickListener(v -> showHatPop());
        } else {
            // 已有订单：地址与抵扣已定，只需支付
            findViewById(R.id.layout_address).setVisibility(View.GONE);
            findViewById(R.id.tv_add_address).setVisibility(View.GONE);
            tv_coin.setText(coinUsed > 0 ? "已用绿币：" + coinUsed + "个" : "未用绿币");
        }
        findViewById(R.id.tv_submit).setOnClickListener(v -> submit());
        // The first total is drawn before the coin balance arrives, so it uses whatever
        // mPresenter.coin holds at that time.
        showAmount();
    }

    private void editAddress(DeliveryAddressBean address) {
        Intent intent = new Intent(this, DeliveryAddressAddActivity.class);
        if (address != null) {
            intent.putExtra("entity", address);
        }
        startActivityForResult(intent, REQ_ADDRESS);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This is reachable only in new-order mode, since the address views that start the edit
        // screen are hidden otherwise.
        if (requestCode == REQ_ADDRESS && resultCode == RESULT_OK) {
            // 新增或修改的地址即为默认地址，重新取列表以拿到它的 id
            mAddressPresenter.getList();
        }
    }

    @Override
    public void setList(List<DeliveryAddressBean> data) {
        mAddress = null;
        for (DeliveryAddressBean bean : data) {
            // Keeps the first address unless a later one is default and the kept one is not.
            // Example: for [A(0), B(1), C(1)], A is kept, then replaced by B, and C is skipped, so
            // the result is B. An empty list leaves null and shows the add prompt.
            if (mAddress == null || bean.getIsDefault() == 1 && mAddress.getIsDefault() != 1) {
                mAddress = bean;
            }
        }
        if (mAddress == null) {
            tv_address_name.setText("请添加收货地址");
            tv_address_detail.setText("");
        } else {
            tv_address_name.setText(mAddress.getRecipient() + "  " + mAddress.getMobile());
            tv_address_detail.setText(mAddress.getAddress());
        }
    }

    private void showHatPop() {
        // Without a positive coins-per-yuan rate, no discount can be computed, so the picker never
        // opens.
        if (GoodsListActivity.yuan2Hat <= 0) {
            return;
        }
        if (mHatPop == null) {
            // The pop is built once and reused. Its callback stores the picked position as the
            // coin count and redraws the total.
            mHatPop = new HatSelectPop(this, (position, obj, args) -> {
                coinUsed = position;
                showAmount();
            });
        }
        // Before each show, the pop is passed the current balance, the goods total without
        // postage, and the item's coin cap.
        mHatPop.setParam(mPresenter.coin, entity.getPrice() * num, 1, entity.getMaxCoin());
        mHatPop.show();
    }

    @Override
    public void setCoin() {
        // Called once the coin balance has loaded, so the coin row can show the new available
        // count.
        showAmount();
    }

    /** 抵扣的金额（元）：绿币数 / 每元绿币数。 */
    private float discount() {
        // Example: 300 coins at 100 coins per yuan give 3.0 yuan.
        return GoodsListActivity.yuan2Hat > 0 ? coinUsed * 1.0f / GoodsListActivity.yuan2Hat : 0f;
    }

    /** 应付金额（分）：商品总价减去抵扣，加运费，与下单时的算法相同。 */
    private int totalFen() {
        // Example: price 12.5, num 2, discount 3.0 and postage 6.0 give 1250*2 - 300 = 2200, plus
        // 600, so 2800 fen. This is shown as 28.00.
        int goods = (int) Math.round(100 * entity.getPrice()) * num - Math.round(discount() * 100);
        return goods + (int) Math.round(100 * entity.getPostage());
    }

    private void showAmount() {
        // In existing-order mode, the coin text set in onCreate is kept.
        if (orderId == null) {
            tv_coin.setText(coinUsed > 0
                    ? "抵扣绿币：" + coinUsed + "个（-" + String.format(Locale.CHINA, "%.2f", discount()) + "元）"
                    : "绿币抵扣（可用：" + mPresenter.coin + "个）");
        }
        tv_total.setText(getString(R.string.store_order_sum, String.format(Locale.CHINA, "%.2f", totalFen() / 100f)));
    }

    private String payType() {
        if (totalFen() <= 0) {
            return PAY_COIN;
        }
        return rg_pay.getCheckedRadioButtonId() == R.id.rb_alipay ? PAY_ALIPAY : PAY_WECHAT;
    }

    private void submit() {
        if (orderId != null) {
            // In existing-order mode, the pay type is derived again from the current total and
            // radio choice.
            mPresenter.queryCallbackUrl(payType());
            return;
        }
        if (mAddress == null) {
            ToastUtil.showMsg(getApplicationContext(), "请添加收货地址");
            return;
        }
        // Both the coin count and the yuan discount are sent, so the server receives the same
        // discount the screen shows.
        mPresenter.createOrder(entity, mAddress, num, payType(), coinUsed, discount());
    }

    @Override
    public void createOrderSuccess(String payType, String notifyUrl, String orderId) {
        // Keeping the new orderId makes a later submit() take the pay-only branch instead of
        // creating a second order.
        this.orderId = orderId;
        pay(payType, notifyUrl);
    }

    @Override
    public void queryUrlSuccess(String payType, String notifyUrl) {
        pay(payType, notifyUrl);
    }

    /**
     * For a coin-only order, payService is never called because of the short-circuit.
     */
    private void pay(String payType, String notifyUrl) {
        // 只用绿币的订单无需在线支付，通知服务器即完成
        if (TextUtils.equals(PAY_COIN, payType) || payService.pay(this, payType, notifyUrl, orderId)) {
            mPresenter.notifyOrderStatus(orderId);
        } else {
            ToastUtil.showMsg(getApplicationContext(), "支付未完成，可在购买记录中继续支付");
        }
    }

    @Override
    public void notifySuccess() {
        // The caller receives the paid order's id with RESULT_OK.
        setResult(RESULT_OK, new Intent().putExtra("orderId", orderId));
        finish();
    }
}
