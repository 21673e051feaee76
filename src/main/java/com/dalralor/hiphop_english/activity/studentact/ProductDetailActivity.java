/*
 * Shows one shop product and lets the user exchange it. The product passed in the intent supplies
 * the id for a detail request. Its result fills the name, the price and a detail image. Product
 * pictures go into a single ImageView when there is exactly one, or into a banner otherwise.
 * Exchange sends a second request with the token, product id and user id, and back closes the
 * screen. Both requests share the request field and report server errors as toasts.
 */
package com.dalralor.hiphop_english.activity.studentact;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalralor.hiphop_english.R;
import com.dalralor.hiphop_english.base.BaseActivity;
import com.dalralor.hiphop_english.data.student.StudentProductData;
import com.dalralor.hiphop_english.data.student.StudentShopDetailData;
import com.dalralor.hiphop_english.data.student.StudentSubmitResultData;
import com.dalralor.hiphop_english.net.HttpRequest;
import com.dalralor.hiphop_english.test.TempData;
import com.dalralor.hiphop_english.utils.DisplayUtil;
import com.dalralor.hiphop_english.utils.ImageLoadUtils;
import com.dalralor.hiphop_english.utils.ScreenUtil;
import com.dalralor.hiphop_english.utils.TextUtils;
import com.dalralor.hiphop_english.utils.ThreadUtils;
import com.dalralor.hiphop_english.utils.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.evdatix.music.net.ApiClient;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

public class ProductDetailActivity extends BaseActivity {

    @BindView(R.id.mShopBanner)
    MZBannerView mShopBanner;
    @BindView(R.id.mShopImg)
    ImageView mShopImg;
    @BindView(R.id.mNameLabel)
    TextView mNameLabel;
    @BindView(R.id.mPriceLabel)
    TextView mPriceLabel;
    @BindView(R.id.mShopDetailImg)
    ImageView mShopDetailImg;
    @BindView(R.id.mExchange)
    TextView mExchange;
    /**
     * Read from the intent extra in onCreate. Both requests use its id, so the extra must be
     * present before either runs.
     */
    private StudentProductData.Product mProduct;
    /**
     * Raw type, so one field can hold both the detail request and the exchange request. Each new
     * request replaces the previous reference.
     */
    HttpRequest request;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detail);
        ButterKnife.bind(this);
        mProduct = (StudentProductData.Product) getIntent().getSerializableExtra("key_intent_student_product");
        getShopDetailByIdFromServer();
    }

    private void getShopDetailByIdFromServer() {
        Map<String, Object> params = new HashMap<>();
        params.put("token", TempData.TOKEN);
        params.put("shopid", mProduct.getId());
        request = new HttpRequest<>(new HttpRequest.HttpCallback<StudentShopDetailData>() {
            @Override
            public void onRequestSuccess(StudentShopDetailData data, Response response) {
                // The views are filled on the UI thread, since the callback thread is not assumed
                // to be it.
                ThreadUtils.runOnUiThread(() -> {
                    setResultToView(data.result);
                });

            }

            @Override
            public void onRequestFail() {

            }

            @Override
            public void onRequestTokenError(StudentShopDetailData data) {
                ToastUtils.showTextToas(ProductDetailActivity.this, data.message);
            }

            @Override
            public void onRequestSignError(StudentShopDetailData data) {
                ToastUtils.showTextToas(ProductDetailActivity.this, data.message);
            }

            @Override
            public void onRequestParamsError(StudentShopDetailData data) {
                ToastUtils.showTextToas(ProductDetailActivity.this, data.message);
            }

            @Override
            public void onRequestServiceError(StudentShopDetailData data) {
                ToastUtils.showTextToas(ProductDetailActivity.this, data.message);
            }
        });
        request.setCall(ApiClient.Companion.getInstance().service.getShopDetailById(params));
        request.getData();
    }

    private void setResultToView(StudentShopDetailData.ShopDetail result) {
        mNameLabel.setText(TextUtils.nav(result.getName()));
        mPriceLabel.setText(TextUtils.nav(result.getPrice()));
        // Image paths from the server are relative and get the same fixed media-host prefix as
        // every product picture below.
        ImageLoadUtils.loadImg(this, "http://media.example:8888/" + result.getShopDetail(), mShopDetailImg);
        ScreenUtil.setWidsAndHeiRation(this, mShopDetailImg, 1, 1, 1, DisplayUtil.dip2px(this, 26));
        // The picture list is read only after parseImgs has run on the result.
        result.parseImgs();
        List<String> imgs = result.getShopImgs();
        // Exactly one picture goes into the plain ImageView, and the banner is hidden. Zero
        // pictures, several pictures or a null list all take the banner path.
        if (imgs != null && imgs.size() == 1) {
            mShopImg.setVisibility(View.VISIBLE);
            mShopBanner.setVisibility(View.GONE);
            ImageLoadUtils.loadImg(this, "http://media.example:8888/" + imgs.get(0), mShopImg);
        } else {
            mShopBanner.setVisibility(View.VISIBLE);
            mShopImg.setVisibility(View.GONE);
            mShopBanner.setPages(imgs, new MZHolderCreator() {
                @Override
                public MZViewHolder createViewHolder() {
                    // Each holder inflates its own item layout and keeps its ImageView. onBind
                    // loads the picture at the given position from the captured imgs list, not
                    // from the data argument.
                    return new MZViewHolder() {

                        private ImageView imageView;

                        @Override
                        public View createView(Context context) {
                            // 返回页面布局
                            View view = LayoutInflater.from(context).inflate(R.layout.layout_banner_item, null);
                            imageView = (ImageView) view.findViewById(R.id.banner_image);

                            return view;
                        }

                        @Override
                        public void onBind(Context context, int position, Object data) {
                            // 数据绑定
                            ImageLoadUtils.loadImg(ProductDetailActivity.this, "http://media.example:8888/" + imgs.get(position), imageView);
                        }
                    };
                }

            });
        }
    }

    /**
     * Exchange starts the exchange request, and back finishes the activity.
     */
    @OnClick({R.id.mExchange, R.id.mBack})
    public void clicked(View view) {
        switch (view.getId()) {
            case R.id.mExchange:
                getShopByUserFromServer();
                break;
            case R.id.mBack:
                finish();
                break;
        }
    }

    /**
     * Sends token, product id and user id. A true result disables the exchange button so it cannot
     * be pressed again. On success, the server message is shown whatever the result.
     */
    private void getShopByUserFromServer() {
        Map<String, Object> params = new HashMap<>();
        params.put("token", TempData.TOKEN);
        params.put("shopid", mProduct.getId());
        params.put("userid", TempData.ID);
        request = new HttpRequest<>(new HttpRequest.HttpCallback<StudentSubmitResultData>() {
            @Override
            public void onRequestSuccess(StudentSubmitResultData data, Response response) {
                ThreadUtils.runOnUiThread(() -> {
                    if (data.result) {
                        mExchange.setEnabled(false);
                    }
                    ToastUtils.showTextToas(ProductDetailActivity.this, data.message);
                });
            }

            @Override
            public void onRequestFail() {

            }

            @Override
            public void onRequestTokenError(StudentSubmitResultData data) {
                ToastUtils.showTextToas(ProductDetailActivity.this, data.message);
            }

            @Override
            public void onRequestSignError(StudentSubmitResultData data) {
                ToastUtils.showTextToas(ProductDetailActivity.this, data.message);
            }

            @Override
            public void onRequestParamsError(StudentSubmitResultData data) {
                ToastUtils.showTextToas(ProductDetailActivity.this, data.message);
            }

            @Override
            public void onRequestServiceError(StudentSubmitResultData data) {
                ToastUtils.showTextToas(ProductDetailActivity.this, data.message);
            }
        });
        request.setCall(ApiClient.Companion.getInstance().service.getShopByUser(params));
        request.getData();
    }


    @Override
    protected boolean hasToolbar() {
        setStatusBar();
        return false;
    }

    @Override
    protected void setStatusBar() {
        ImmersionBar
                .with(this)
                .transparentStatusBar()
                .init();
    }

}
