/*
 * Shows one course to a student: a video player above introduction and catalogue tabs, with
 * collect, share, discount, purchase and download actions. onCreate reads the course from the
 * launching intent, and initView builds both fragments, loads the first section's video and
 * applies the bought and collected flags. Most actions need the subject detail held by the
 * introduction fragment, which also supplies the price and ids used in orders. Alipay runs its
 * blocking call on a worker thread and reports back through mHandler, while WeChat results,
 * purchase changes and collect changes arrive as EventBus events handled on the main thread.
 */
package com.dalralor.hiphop_english.activity.studentact;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalralor.hiphop_english.R;
import com.dalralor.hiphop_english.activity.dialog.ShareDialog;
import com.dalralor.hiphop_english.base.TabActivity;
import com.dalralor.hiphop_english.data.student.DisCountPriceResult;
import com.dalralor.hiphop_english.data.student.ShareSubjectResultData;
import com.dalralor.hiphop_english.data.student.StudenCourseCategoryData;
import com.dalralor.hiphop_english.data.student.StudentCourseSectionData;
import com.dalralor.hiphop_english.data.student.StudentSubmitResultData;
import com.dalralor.hiphop_english.data.student.WeiXinResultData;
import com.dalralor.hiphop_english.data.student.ZhifubaoResultData;
import com.dalralor.hiphop_english.events.SubjectBuyEvent;
import com.dalralor.hiphop_english.events.SubjectCollectEvent;
import com.dalralor.hiphop_english.fragment.CatalogueFragment;
import com.dalralor.hiphop_english.fragment.IntroduceFragment;
import com.dalralor.hiphop_english.manager.VideoControlManager;
import com.dalralor.hiphop_english.media.SampleCoverVideo;
import com.dalralor.hiphop_english.media.VideoInit;
import com.dalralor.hiphop_english.model.ObjExtras;
import com.dalralor.hiphop_english.net.HttpRequest;
import com.dalralor.hiphop_english.test.TempData;
import com.dalralor.hiphop_english.utils.DateUtil;
import com.dalralor.hiphop_english.utils.TextUtils;
import com.dalralor.hiphop_english.utils.ThreadUtils;
import com.dalralor.hiphop_english.utils.ToastUtils;
import com.dalralor.hiphop_english.widget.TabLayout;
import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonObject;
import com.gyf.immersionbar.ImmersionBar;
import com.evdatix.music.net.ApiClient;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.stay4it.downloader.DownloadManager;
import com.stay4it.downloader.entities.DownloadEntry;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public class CourseActivity extends TabActivity {
    private static final String TAG = "CourseActivity";

    /**
     * Tag placed in Message.what by the Alipay worker thread; the handler ignores messages
     * carrying any other value.
     */
    private static final int SDK_PAY_FLAG = 1;

    /**
     * Created as a field while the activity is built on the main thread, so handleMessage runs on
     * the UI thread and can touch views and fragments with the Alipay result map.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Log.d(TAG, "handleMessage: " + msg.obj);
            if (msg.what == SDK_PAY_FLAG) {
                @SuppressWarnings("unchecked")
                HashMap<String, String> payResult = (HashMap<String, String>) msg.obj;
                handleAliPayResult(payResult);
            }
        }
    };

    @BindView(R.id.sample_video_player)
    SampleCoverVideo mVideoPlayer;
    @BindView(R.id.mCollect)
    TextView mCollect;
    @BindView(R.id.mTabLayout)
    TabLayout mTabLayout;
    @BindView(R.id.mBuyNow)
    TextView mBuyNow;
    @BindView(R.id.mBottomLayout)
    LinearLayout mBottomLayout;
    @BindView(R.id.mDownload)
    ImageView mDownload;
    @BindView(R.id.mDisCountCodeEditor)
    EditText mDisCountCodeEditor;
    @BindView(R.id.mDiscountPriceLabel)
    TextView mDiscountPriceLabel;
    @BindView(R.id.mPriceLabel)
    TextView mPriceLabel;

    private CatalogueFragment mCatalogueFragment;
    private IntroduceFragment mIntroduceFragment;
    /**
     * Read from the intent extra in onCreate and shared with both fragments, the collect request
     * and the download page; initView checks it for null before reading its flags.
     */
    public StudenCourseCategoryData.CourseCategory mCourseCategory;
    /**
     * Holds the most recent server call; each request method replaces it with a new HttpRequest
     * before setting its call.
     */
    HttpRequest request;
    /**
     * Stays null until the first WeChat payment, when toWXPay calls regToWx to create and register
     * it.
     */
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Turned on before super.onCreate; the @Subscribe methods below only receive events once
        // the activity is registered with EventBus.
        enableEventBusInit();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course);
        // Views must be bound before initView, which hands mVideoPlayer to the catalogue fragment
        // and reads the other bound views.
        ButterKnife.bind(this);
        // The returned manager is not kept; getCacheFilePath asks for it again when a section's
        // video is resolved.
        getDownloadMgr();
        mCourseCategory = (StudenCourseCategoryData.CourseCategory) getIntent().getSerializableExtra("key_intent_student_course_model");
        initView();
    }

    private void initView() {
        // Both fragments get the same course object; the catalogue fragment also receives the
        // player so it can act on it.
        mIntroduceFragment = new IntroduceFragment(mCourseCategory);
        mCatalogueFragment = new CatalogueFragment(mCourseCategory, mVideoPlayer);

        // Issued before the tabs are set up; the reply arrives later through the callback and
        // starts the first section's video.
        getVideoByIdFromServer();
        ArrayList<TabLayout.Tab> tabs = new ArrayList<>();
        tabs.add(new TabLayout.Tab(0, "介绍", mIntroduceFragment));
        tabs.add(new TabLayout.Tab(0, "目录", mCatalogueFragment));
        mTabLayout.setUpData(tabs, this);

        // The server flags a bought course with the string "1"; then the buy button is removed,
        // download is shown, and both the catalogue and player are told the course is bought. Any
        // other value leaves the initial layout.
        if (mCourseCategory != null && mCourseCategory.getBuy() != null && mCourseCategory.getBuy().equals("1")) {
            mBuyNow.setVisibility(View.GONE);
            mDownload.setVisibility(View.VISIBLE);
            mCatalogueFragment.isBought(true);
            mVideoPlayer.setBought(true);
        }
        // The same "1" convention marks a collected course; it only sets the collect button's
        // selected state.
        if (mCourseCategory != null && mCourseCategory.getIsCollect() != null && mCourseCategory.getIsCollect().equals("1")) {
            setCollect(true);
        }
    }

    /**
     * The selected state of mCollect is the only record of whether the course is collected;
     * setIsCollect reads it to choose which request to send.
     */
    private void setCollect(boolean isCollect) {
        mCollect.setSelected(isCollect);
    }

    /**
     * Flips the button before the server answers. Removing a collect needs the subject detail,
     * because deleteCollectById takes the subject id from it, so without detail the toggle is
     * refused with a toast; adding uses mCourseCategory's id and needs no detail.
     */
    private void setIsCollect() {
        if (mCollect.isSelected()) {
            if (mIntroduceFragment.getSubjectDetail() == null) {
                ToastUtils.showTextToas(this, "课程详情获取失败");
                return;
            }
            mCollect.setSelected(false);
            deleteCollectById();
        } else {
            mCollect.setSelected(true);
            collectSubjectFromServer();
        }
    }

    public void setPrice(String price) {
        mPriceLabel.setText(price);
    }

    /**
     * True shows the buy button and tells the catalogue the course is not bought. For example, a
     * successful WeChat payment calls showBuyView(false): the button turns INVISIBLE, keeping its
     * space unlike the GONE used in initView, and the catalogue gets isBought(true).
     */
    private void showBuyView(boolean isBought) {
        if (isBought) {
            mBuyNow.setVisibility(View.VISIBLE);
        } else {
            mBuyNow.setVisibility(View.INVISIBLE);
        }
        // Guarded because event handlers can run this while the fragment field is still unset.
        if (mCatalogueFragment != null)
            mCatalogueFragment.isBought(!isBought);
    }

    /**
     * Asks the server for the course's sections using its id plus the stored user id and token;
     * only the first section of the reply is played.
     */
    public void getVideoByIdFromServer() {
        Map<String, Object> map = new HashMap();
        map.put("subjectId", mCourseCategory.getId());
        map.put("userId", TempData.ID);
        map.put("token", TempData.TOKEN);
        request = new HttpRequest<>(new HttpRequest.HttpCallback<StudentCourseSectionData>() {
            @Override
            public void onRequestSuccess(StudentCourseSectionData result, Response response) {
                // An empty, missing or null section list leaves the player untouched.
                if (result != null && result.getResult() != null && !result.getResult().isEmpty()) {
                    StudentCourseSectionData.CourseSection courseSection = result.getResult().get(0);
                    // A downloaded copy is preferred; getCacheFilePath returns an empty string
                    // when there is none, which fails isValidate and switches to the server video
                    // path.
                    String filePath=getCacheFilePath(courseSection);
                    Log.e(TAG, "播放本地视频:"+filePath);
                    if (!TextUtils.isValidate(filePath)){
                        filePath="http://media.example:8585/"+courseSection.getVideo();

                    }
                    // The cover always comes from the server, even when the video plays from a
                    // local file.
                    VideoInit.initVideo(mVideoPlayer, "http://media.example:8585/" + courseSection.getCover(), filePath, CourseActivity.this);
                }
            }

            // Token, sign, parameter and service errors all show the server's message; a plain
            // request failure is silent.
            @Override
            public void onRequestTokenError(StudentCourseSectionData result) {
                ToastUtils.showTextToas(CourseActivity.this, result.message);
            }

            @Override
            public void onRequestSignError(StudentCourseSectionData result) {
                ToastUtils.showTextToas(CourseActivity.this, result.message);
            }

            @Override
            public void onRequestParamsError(StudentCourseSectionData result) {
                ToastUtils.showTextToas(CourseActivity.this, result.message);
            }

            @Override
            public void onRequestServiceError(StudentCourseSectionData result) {
                ToastUtils.showTextToas(CourseActivity.this, result.message);
            }

            @Override
            public void onRequestFail() {

            }
        });
        // The call must be attached before getData starts the request.
        request.setCall(ApiClient.Companion.getInstance().service.getSublistBySubId(map));
        request.getData();
    }

    /**
     * Looks the download up by section id; no entry gives an empty string rather than null, so the
     * caller can test it with isValidate.
     */
    private String getCacheFilePath(StudentCourseSectionData.CourseSection courseSection){
        DownloadEntry entry = getDownloadMgr().queryDownloadEntry(courseSection.getId());
        Log.e(TAG, "DownloadEntry = " + entry);
        if (entry == null) {
            return "";
        } else {
            return entry.getDownloadFile().getAbsolutePath();
        }
    }

    private DownloadManager getDownloadMgr(){
        return  DownloadManager.getInstance(this);
    }

    /**
     * One handler for all bound buttons; the ids listed in the annotation are the only ones routed
     * here.
     */
    @OnClick({R.id.mCollect, R.id.mBuyNow, R.id.mWechat, R.id.mZhifubao, R.id.mUpload, R.id.mDisBtn, R.id.mDownload})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.mCollect:
                setIsCollect();
                break;
            case R.id.mBuyNow:
                // Each opening of the payment panel clears the code field and the discount label.
                mDisCountCodeEditor.setText("");
                mDiscountPriceLabel.setText("￥00.00");
                if (mIntroduceFragment.getSubjectDetail() == null) {
                    ToastUtils.showTextToas(this, "课程详情获取失败");
                    return;
                }
                // Shows the full subject amount; a later discount reply replaces it with the
                // reduced price.
                mPriceLabel.setText("" + mIntroduceFragment.getSubjectDetail().getSubject().getAmt());
                mBottomLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.mWechat:
                getWXSafeOrderFromServer();
                // The panel is hidden right after the order request is sent, before any reply;
                // Alipay follows the same order.
                mBottomLayout.setVisibility(View.GONE);
                break;
            case R.id.mZhifubao:
                getSafeOrderFromServer();
                mBottomLayout.setVisibility(View.GONE);
                break;
            case R.id.mUpload:
                shareSubjectByIdFromServer();
                break;
            case R.id.mDisBtn:
                // Trimmed first, so a code of only spaces is rejected locally without a request.
                String disCountCode = mDisCountCodeEditor.getText().toString().trim();
                if (TextUtils.isValidate(disCountCode)) {
                    getDisCountPriceFromServer(disCountCode);
                } else {
                    ToastUtils.showTextToas(this, "请输入优惠码");
                }
                break;
            case R.id.mDownload:
                startPage(CourseSearchDownloadActivity.class,new ObjExtras("key_intent_student_course_model", mCourseCategory));
                break;
        }
    }

    /**
     * Last discount returned by the server; getOrder subtracts it from the subject amount, and it
     * stays 0 until a code is accepted.
     */
    private double discountPrice = 0.00;

    /**
     * On a reply with a result, the payable price is the subject amount minus the discount,
     * formatted to two decimals: an amount of 99.0 with a discount of 20.5 gives "78.50". A null
     * result means the code was rejected. The reply reads subject detail, so it is expected to be
     * loaded by then.
     */
    private void getDisCountPriceFromServer(String disCountCode) {
        Map<String, Object> map = new HashMap();
        map.put("disCountCode", disCountCode);
        map.put("token", TempData.TOKEN);
        request = new HttpRequest<>(new HttpRequest.HttpCallback<DisCountPriceResult>() {
            @Override
            public void onRequestSuccess(DisCountPriceResult result, Response response) {
                ThreadUtils.runOnUiThread(() -> {
                    if (result.result != null) {
                        discountPrice = result.result.getDiscountPrice();
                        double amt = mIntroduceFragment.getSubjectDetail().getSubject().getAmt();
                        Log.e(TAG, String.format("优惠金额：%s", discountPrice));
                        Log.e(TAG, String.format("总金额：%s", amt));
                        payPrice = doubleToString((amt - discountPrice), 2);
                        mPriceLabel.setText(payPrice);
                        mDiscountPriceLabel.setText("" + discountPrice);
                    } else {
                        ToastUtils.showTextToas(CourseActivity.this, "优惠码不正确");
                    }
                });
            }

            @Override
            public void onRequestTokenError(DisCountPriceResult result) {
                ToastUtils.showTextToas(CourseActivity.this, result.message);
            }

            @Override
            public void onRequestSignError(DisCountPriceResult result) {
                ToastUtils.showTextToas(CourseActivity.this, result.message);
            }

            @Override
            public void onRequestParamsError(DisCountPriceResult result) {
                ToastUtils.showTextToas(CourseActivity.this, result.message);
            }

            @Override
            public void onRequestServiceError(DisCountPriceResult result) {
                ToastUtils.showTextToas(CourseActivity.this, result.message);
            }

            @Override
            public void onRequestFail() {

            }
        });
        request.setCall(ApiClient.Companion.getInstance().service.getDisCountPrice(map));
        request.getData();
    }


    /**
     * Scales 0, 1 and 2 pick matching patterns; any other scale falls back to one decimal, so
     * doubleToString(3.14159, 5) gives "3.1" and doubleToString(78.5, 2) gives "78.50".
     * DecimalFormat rounds half-even and uses the default locale's decimal separator.
     */
    public static String doubleToString(double num, int scale) {
        // scale为1，表示保留一位小数，scale的数量表示保留小数的位数。
        String result = "0.0";
        if (scale == 0) {
            result = new DecimalFormat("0").format(num);
        } else if (scale == 1) {
            result = new DecimalFormat("0.0").format(num);
        } else if (scale == 2) {
            result = new DecimalFormat("0.00").format(num);
        } else {
            result = new DecimalFormat("0.0").format(num);
        }
        return result;
    }

    /**
     * Needs the subject detail for the subject id; on a reply with a result the share dialog is
     * built and shown on the UI thread, and a null result shows nothing.
     */
    private void shareSubjectByIdFromServer() {
        if (mIntroduceFragment.getSubjectDetail() == null) {
            ToastUtils.showTextToas(this, "课程详情获取失败");
            return;
        }
        Map<String, Object> map = new HashMap();
        map.put("subjectId", mIntroduceFragment.getSubjectDetail().getSubject().getId());
        map.put("token", TempData.TOKEN);
        request = new HttpRequest<>(new HttpRequest.HttpCallback<ShareSubjectResultData>() {
            @Override
            public void onRequestSuccess(ShareSubjectResultData result, Response response) {
                ThreadUtils.runOnUiThread(() -> {
                    if (result.result != null) {
                        ShareDialog.createNormalShareDialog(CourseActivity.this,result.result.parseShareData(),null).show();
                    }
                });
            }

            @Override
            public void onRequestTokenError(ShareSubjectResultData result) {
                ToastUtils.showTextToas(CourseActivity.this, result.message);
            }

            @Override
            public void onRequestSignError(ShareSubjectResultData result) {
                ToastUtils.showTextToas(CourseActivity.this, result.message);
            }

            @Override
            public void onRequestParamsError(ShareSubjectResultData result) {
                ToastUtils.showTextToas(CourseActivity.this, result.message);
            }

            @Override
            public void onRequestServiceError(ShareSubjectResultData result) {
                ToastUtils.showTextToas(CourseActivity.this, result.message);
            }

            @Override
            public void onRequestFail() {

            }
        });
        request.setCall(ApiClient.Companion.getInstance().service.shareSubjectById(map));
        request.getData();

    }

    /**
     * The token goes in the query map and the order JSON from getOrder in the body; the server
     * returns the order string handed to aliPay.
     */
    private void getSafeOrderFromServer() {
        Map<String, Object> map = new HashMap();
        map.put("token", TempData.TOKEN);
        request = new HttpRequest<>(new HttpRequest.HttpCallback<ZhifubaoResultData>() {
            @Override
            public void onRequestSuccess(ZhifubaoResultData result, Response response) {
                Log.e(TAG, "当前线程：" + Thread.currentThread().getName());
                // Called straight from the callback thread; aliPay starts its own worker thread,
                // so the blocking SDK call never runs here.
                aliPay(result.result);
            }

            @Override
            public void onRequestTokenError(ZhifubaoResultData result) {
                ToastUtils.showTextToas(CourseActivity.this, result.message);
            }

            @Override
            public void onRequestSignError(ZhifubaoResultData result) {
                ToastUtils.showTextToas(CourseActivity.this, result.message);
            }

            @Override
            public void onRequestParamsError(ZhifubaoResultData result) {
                ToastUtils.showTextToas(CourseActivity.this, result.message);
            }

            @Override
            public void onRequestServiceError(ZhifubaoResultData result) {
                ToastUtils.showTextToas(CourseActivity.this, result.message);
            }

            @Override
            public void onRequestFail() {

            }
        });
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), getOrder());
        request.setCall(ApiClient.Companion.getInstance().service.getSafeOrder(map, body));
        request.getData();
    }

    /**
     * Sends the same order JSON as the Alipay path; the reply holds the seven signed fields that
     * WeChat needs in a PayReq.
     */
    private void getWXSafeOrderFromServer() {
        Map<String, Object> map = new HashMap();
        map.put("token", TempData.TOKEN);
        request = new HttpRequest<>(new HttpRequest.HttpCallback<WeiXinResultData>() {
            @Override
            public void onRequestSuccess(WeiXinResultData result, Response response) {
                ThreadUtils.runOnUiThread(() -> {
                    // Each of the seven keys is expected in the result object; they are read on
                    // the UI thread and passed unchanged to toWXPay.
                    JsonObject resultObject = result.result;
                    String appId = resultObject.get("appid").getAsString();
                    String partnerId = resultObject.get("partnerid").getAsString();
                    String prepayId = resultObject.get("prepayid").getAsString();
                    String packageValue = resultObject.get("package").getAsString();
                    String nonceStr = resultObject.get("noncestr").getAsString();
                    String timestamp = resultObject.get("timestamp").getAsString();
                    String sign = resultObject.get("sign").getAsString();

                    toWXPay(appId, partnerId, prepayId, packageValue, nonceStr, timestamp, sign);
                });
            }

            @Override
            public void onRequestTokenError(WeiXinResultData result) {
                ToastUtils.showTextToas(CourseActivity.this, result.message);
            }

            @Override
            public void onRequestSignError(WeiXinResultData result) {
                ToastUtils.showTextToas(CourseActivity.this, result.message);
            }

            @Override
            public void onRequestParamsError(WeiXinResultData result) {
                ToastUtils.showTextToas(CourseActivity.this, result.message);
            }

            @Override
            public void onRequestServiceError(WeiXinResultData result) {
                Log.e(TAG, result.code + "   " + result.message);
                ToastUtils.showTextToas(CourseActivity.this, result.message);
            }

            @Override
            public void onRequestFail() {

            }
        });
        String order = getOrder();
        Log.e(TAG, "订单： " + order);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), order);
        request.setCall(ApiClient.Companion.getInstance().service.getWXSafeOrder(map, body));
        request.getData();
    }

    /**
     * Payable amount as text, written by both the discount reply and getOrder.
     */
    private String payPrice = "";

    /**
     * Builds the order JSON sent to both payment endpoints. It needs the subject detail loaded;
     * the catch covers only JSONException, and the JSON built so far is still returned.
     */
    private String getOrder() {
        JSONObject jsonObject = new JSONObject();
        try {
            // Math.random() is in [0, 1), so the value lies in [100000, 999999]: the trade number
            // is the date as yyyyMMdd followed by a six-digit random part.
            long timeStamp = (long) ((Math.random() * 9 + 1) * 100000);
            jsonObject.put("outTradeNo", DateUtil.getCurrentDate("yyyyMMdd") + ((int) timeStamp));
            jsonObject.put("userId", TempData.ID);
            jsonObject.put("subjectId", mIntroduceFragment.getSubjectDetail().getSubject().getId());
            jsonObject.put("subject", mIntroduceFragment.getSubjectDetail().getSubject().getTitle());
            // Recomputed here so the order reflects the current discountPrice even if no discount
            // reply set payPrice; with no code applied the full amount is sent.
            payPrice = doubleToString((mIntroduceFragment.getSubjectDetail().getSubject().getAmt() - discountPrice), 2);
            jsonObject.put("totalAmount", payPrice);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject.toString();
    }


    /**
     * orderInfo的获取必须来自服务端；
     */
    private void aliPay(String orderInfo) {
        // payV2 blocks until the user finishes paying, so it runs on a new thread; its result map
        // is posted to mHandler to get back onto the main thread.
        Runnable payRunnable = () -> {
            Log.e(TAG, "支付宝订单： " + orderInfo);
            PayTask alipay = new PayTask(CourseActivity.this);
            Map<String, String> result = alipay.payV2(orderInfo, true);

            Message msg = new Message();
            msg.what = SDK_PAY_FLAG;
            msg.obj = result;
            mHandler.sendMessage(msg);
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Maps four known status strings to codes 0 to 3; any other status keeps -1 and nothing
     * happens, and a missing status returns at once.
     */
    private void handleAliPayResult(HashMap<String, String> payResult) {
        String resultStatus = payResult.get("resultStatus");
        if (resultStatus == null) {
            return;
        }
        int resultCode = -1;
        switch (resultStatus) {
            case "9000":
                resultCode = 0;
                break;
            case "4000":
                resultCode = 1;
                break;
            case "6001":
                resultCode = 2;
                break;
            case "6002":
                resultCode = 3;
                break;
        }

        switch (resultCode) {
            // Only code 0 refetches the subject through the introduction fragment, which updates
            // the bought state; codes 1 to 3 only show the memo when it is non-empty.
            case 0:
                ToastUtils.showTextToas(CourseActivity.this, payResult.get("memo"));
                mIntroduceFragment.getSubjectByIdFromServer();
                break;
            case 1:
            case 2:
            case 3:
                if (TextUtils.isValidate(payResult.get("memo")))
                    ToastUtils.showTextToas(CourseActivity.this, payResult.get("memo"));
                break;
        }
    }


    /**
     * Sends the course's id from mCourseCategory; the boolean in the reply replaces the selection
     * setIsCollect already set, so the button ends up matching the server.
     */
    private void collectSubjectFromServer() {
        Map<String, Object> map = new HashMap();
        map.put("token", TempData.TOKEN);
        map.put("userId", TempData.ID);
        map.put("subjectId", mCourseCategory.getId());
        request = new HttpRequest<>(new HttpRequest.HttpCallback<StudentSubmitResultData>() {
            @Override
            public void onRequestSuccess(StudentSubmitResultData result, Response response) {
                if (result != null) {
                    ThreadUtils.runOnUiThread(() -> setCollect(result.result));
                }
            }

            @Override
            public void onRequestTokenError(StudentSubmitResultData result) {
                ToastUtils.showTextToas(CourseActivity.this, result.message);
            }

            @Override
            public void onRequestSignError(StudentSubmitResultData result) {
                ToastUtils.showTextToas(CourseActivity.this, result.message);
            }

            @Override
            public void onRequestParamsError(StudentSubmitResultData result) {
                ToastUtils.showTextToas(CourseActivity.this, result.message);
            }

            @Override
            public void onRequestServiceError(StudentSubmitResultData result) {
                ToastUtils.showTextToas(CourseActivity.this, result.message);
            }

            @Override
            public void onRequestFail() {

            }
        });
        request.setCall(ApiClient.Companion.getInstance().service.collectSubject(map));
        request.getData();
    }

    /**
     * Builds the callback first, then checks for subject detail; without it the method returns
     * before any call is attached or sent. setIsCollect already checks this before calling.
     */
    private void deleteCollectById() {
        Map<String, Object> map = new HashMap();
        map.put("userId", TempData.ID);
        map.put("token", TempData.TOKEN);
        request = new HttpRequest<>(new HttpRequest.HttpCallback<StudentSubmitResultData>() {
            @Override
            public void onRequestSuccess(StudentSubmitResultData result, Response response) {
                ThreadUtils.runOnUiThread(() -> {
                    Log.d(TAG, "deleteCollectById -> onRequestSuccess: success");
                    ToastUtils.showTextToas(CourseActivity.this, result.message);
                });
            }

            @Override
            public void onRequestTokenError(StudentSubmitResultData result) {
                ToastUtils.showTextToas(CourseActivity.this, result.message);
            }

            @Override
            public void onRequestSignError(StudentSubmitResultData result) {
                ToastUtils.showTextToas(CourseActivity.this, result.message);
            }

            @Override
            public void onRequestParamsError(StudentSubmitResultData result) {
                ToastUtils.showTextToas(CourseActivity.this, result.message);
            }

            @Override
            public void onRequestServiceError(StudentSubmitResultData result) {
                ToastUtils.showTextToas(CourseActivity.this, result.message);
            }

            @Override
            public void onRequestFail() {

            }
        });
        // The delete endpoint takes the id as an array, so a one-element array carries the single
        // subject id.
        int[] subjectId = new int[1];
        if (mIntroduceFragment.getSubjectDetail() == null)
            return;
        subjectId[0] = mIntroduceFragment.getSubjectDetail().getSubject().getId();
        Log.d(TAG, "deleteCollectById:    subjectId:" + subjectId[0]);
        request.setCall(ApiClient.Companion.getInstance().service.deleteCollectById(subjectId, map));
        request.getData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Tears down the shared video control manager after the activity's own teardown.
        VideoControlManager.newInstance().destroy();
    }

    /**
     * Only pay responses are handled. ERR_OK marks the course bought through showBuyView(false);
     * ERR_COMM shows a failure toast; every other error code is reported as a cancelled payment.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getWxPayResult(BaseResp baseResp) {
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
                showBuyView(false);
            } else if (baseResp.errCode == BaseResp.ErrCode.ERR_COMM) {
                ToastUtils.showTextToas(this, "支付失败");
            } else {
                ToastUtils.showTextToas(this, "取消支付");
            }
        }
    }

    /**
     * Applies the transparent status bar as a side effect and returns false, so no toolbar is
     * used.
     */
    @Override
    protected boolean hasToolbar() {
        setStatusBar();
        return false;
    }

    @Override
    protected void setStatusBar() {
        ImmersionBar.with(this)
                .transparentStatusBar().init();
    }


    /**
     * Registers with WeChat on first use, then sends the request on a new thread; api is set
     * before the thread starts, so the runnable always sees it.
     */
    private void toWXPay(
            String APP_ID,
            String partnerId,
            String prepayId,
            String packageValue,
            String nonceStr,
            String timestamp,
            String sign
    ) {
        if (api == null) {
            regToWx();
        }

        Runnable payRunnable = () -> {
            PayReq req = new PayReq();
            req.appId = APP_ID;
            req.partnerId = partnerId;
            req.prepayId = prepayId;
            req.packageValue = packageValue;
            req.nonceStr = nonceStr;
            req.timeStamp = timestamp;
            req.sign = sign;
            api.sendReq(req);
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Creates the API object with signature checking enabled and registers the app id; the
     * receiver registers again each time WeChat broadcasts its refresh action.
     */
    private void regToWx() {
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                api.registerApp("YOUR_WECHAT_APP_ID");
            }
        };
        registerReceiver(receiver, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
    }

    /**
     * 是否显示下载按钮
     * */
    private void showDownloadButton(boolean show) {
        mDownload.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * A buy status of 1 means bought and any other value means not bought. With status 1, the buy
     * button is hidden, the catalogue is told the course is bought, download is shown and the
     * player is marked bought.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateSubjectBuyStatus(SubjectBuyEvent event) {
        if (event == null) return;
        boolean isBuy = event.getBuyStatus() == 1;
        showBuyView(!isBuy);
        showDownloadButton(isBuy);
        mVideoPlayer.setBought(isBuy);
    }

    /**
     * A collect status of 1 selects the collect button; any other value clears it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateSubjectCollectStatus(SubjectCollectEvent event) {
        if (event == null) return;
        setCollect(event.getCollectStatus() == 1);
    }

    /**
     * Resumes the player's shared playback along with the activity; onPause pauses it the same
     * way.
     */
    @Override
    protected void onResume() {
        GSYVideoManager.onResume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        GSYVideoManager.onPause();
        super.onPause();
    }

    /**
     * When the player is in fullscreen, backFromWindowFull leaves fullscreen and returns true, so
     * one back press only exits fullscreen. Otherwise every video is released before the activity
     * finishes.
     */
    @Override
    public void onBackPressed() {
        //先返回正常状态
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        //释放所有
        GSYVideoManager.releaseAllVideos();
        super.onBackPressed();
    }
}
