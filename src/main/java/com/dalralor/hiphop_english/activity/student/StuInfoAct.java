/*
 * Shows and edits the signed-in student's profile: nickname, phone, sex, birthday and avatar, plus
 * the QQ and WX binding states. onCreate wires the views and sends three requests. All three
 * report to onRequestSuccess, which tells the replies apart by their result type and fills the
 * screen. Each edit changes one of the fields year/month/day, isMale or imageFile and sets isEdit,
 * which back() checks before leaving. The save button packs those fields into a multipart modify
 * request, and a successful reply closes the screen. The avatar path runs from gallery pick to
 * system crop into a new file to a local preview, and the upload happens only at save.
 */
package com.dalralor.hiphop_english.activity.student;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dalralor.hiphop_english.R;
import com.dalralor.hiphop_english.activity.CodeConfirmAct;
import com.dalralor.hiphop_english.activity.dialog.CommonDialog;
import com.dalralor.hiphop_english.activity.dialog.IDialogClickListener;
import com.dalralor.hiphop_english.activity.teacher.TecInfoAct;
import com.dalralor.hiphop_english.base.BaseActivity;
import com.dalralor.hiphop_english.data.CheckBindData;
import com.dalralor.hiphop_english.data.CheckBindData1;
import com.dalralor.hiphop_english.data.teacher.InfoData;
import com.dalralor.hiphop_english.data.teacher.ModifyInfoData;
import com.dalralor.hiphop_english.manager.LoginManager;
import com.dalralor.hiphop_english.net.HttpRequest;
import com.dalralor.hiphop_english.test.TempData;
import com.dalralor.hiphop_english.utils.DateUtil;
import com.dalralor.hiphop_english.utils.DialogUtils;
import com.dalralor.hiphop_english.utils.ImageLoadUtils;
import com.dalralor.hiphop_english.utils.IntentUtils;
import com.dalralor.hiphop_english.utils.Logger;
import com.dalralor.hiphop_english.utils.ThreadUtils;
import com.dalralor.hiphop_english.utils.ToastUtils;
import com.dalralor.hiphop_english.utils.ViewUtils;
import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView2;
import com.evdatix.music.net.ApiClient;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Response;

// 学生信息界面
public class StuInfoAct extends BaseActivity implements HttpRequest.HttpCallback, LoginManager.OnUserStateChange {

    /**
     * Single text-input dialog; showDialog dismisses the previous one before creating a new one,
     * so at most one is showing.
     */
    CommonDialog inputDialog;
    // 头像
    ImageView headerImg;
    // 生日
    TextView calendarView;
    // 保存
    View saveView;
    // 修改密码
    View pwdView;
    // qq绑定
    TextView qqView;
    // 微信绑定
    TextView wxView;
    /**
     * Row containers for the two bindings; they are looked up in onCreate but get no listeners
     * here.
     */
    View QQ;
    View WX;
    TextView nameView;
    TextView phoneView;
    View maleView;
    View femaleView;
    // 获取信息
    HttpRequest<InfoData> request;
    /**
     * Binding check sent with isQQWX 0; its reply sets isBindQQ and the QQ label.
     */
    HttpRequest<CheckBindData> request1;
    /**
     * Binding check sent with isQQWX 1; its own response type lets onRequestSuccess route the
     * reply to isBindWx.
     */
    HttpRequest<CheckBindData1> request2;
    // 修改
    HttpRequest<ModifyInfoData> mRequest;
    CommonDialog timerDialog;

    /**
     * Target file for the cropped avatar; it is null until a gallery pick, and save attaches it
     * only if the file exists on disk.
     */
    private File imageFile = null;
    private Uri imageUri = null;

    /**
     * The two request codes let onActivityResult tell the gallery pick apart from the crop result.
     */
    private static final int REQUEST_CODE_GALLERY = 16;
    private static final int CROP_PHOTO = 18;

    private String path = "";

    /**
     * Set by every edit and cleared after a successful save; back() asks for confirmation while it
     * is true.
     */
    boolean isEdit = false;

    boolean isBindQQ = false, isBindWx = false;

    /**
     * Sent as sex "1" when true and "0" when false.
     */
    boolean isMale = false;

    /**
     * Birthday parts, with month 1–12 and day starting at 1; they start as today, are replaced by
     * the stored birthday and are updated by the picker.
     */
    private int year, month, day;

    /**
     * Request code matched in onRequestPermissionsResult.
     */
    private static final int STORAGE_PERMISSION = 32;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unRegister in onDestroy, so loginOut can close this screen while it is
        // alive.
        LoginManager.newInstance().register(this);
        setContentView(R.layout.activity_user_info2);
        // Today's date is the fallback, so the picker and save have valid values even if the
        // stored birthday can't be parsed.
        year = Integer.valueOf(DateUtil.getNowDate("yyyy"));
        month = Integer.valueOf(DateUtil.getNowDate("MM"));
        day = Integer.valueOf(DateUtil.getNowDate("dd"));
        headerImg = findViewById(R.id.header_img);
        calendarView = findViewById(R.id.calendar);
        saveView = findViewById(R.id.complete);
        pwdView = findViewById(R.id.modify_pwd);
        qqView = findViewById(R.id.qq);
        wxView = findViewById(R.id.wx);
        QQ = findViewById(R.id.ll_qq);
        WX = findViewById(R.id.ll_wx);
        nameView =findViewById(R.id.header_name);
        phoneView = findViewById(R.id.phone);
        maleView = findViewById(R.id.sex_male);
        femaleView = findViewById(R.id.sex_female);
        Map<String, Object> map = new HashMap<>();
        map.put("id", TempData.ID);
        map.put("token", TempData.TOKEN);
        ViewUtils.setViewClickListener(pwdView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the phone field filled from the server reply, not the editable text, so the
                // password flow gets the stored number; taps do nothing until that reply supplies
                // a digits-only value.
                if (!TextUtils.isEmpty(phone) && TextUtils.isDigitsOnly(phone)) {
                    CodeConfirmAct.startAct(StuInfoAct.this, phone);
                }
            }
        });
        request = new HttpRequest<>(this);
        request.setCall(ApiClient.Companion.getInstance().service.getInfoData(map));
        // The three requests are independent, and their replies may arrive in any order; each is
        // handled by its result type.
        request.getData();
        Map<String, Object> map1 = new HashMap<>();
        map1.put("userId", TempData.ID);
        map1.put("token", TempData.TOKEN);
        map1.put("isQQWX", 0);
        request1 = new HttpRequest<>(this);
        request1.setCall(ApiClient.Companion.getInstance().service.getCheckBindData(map1));
        request1.getData();
        Map<String, Object> map2 = new HashMap<>();
        map2.put("userId", TempData.ID);
        map2.put("token", TempData.TOKEN);
        map2.put("isQQWX", 1);
        request2 = new HttpRequest<>(this);
        request2.setCall(ApiClient.Companion.getInstance().service.getCheckBindData1(map2));
        request2.getData();
        ViewUtils.setViewClickListener(saveView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked again at save because the nickname shown may have come straight from the
                // server without passing the dialog's checks.
                if (TextUtils.isEmpty(nameView.getText().toString().trim())) {
                    ToastUtils.showTextToas(StuInfoAct.this, "昵称不能为空");
                    return;
                }
                try {
                    // The limit counts UTF-8 bytes, not characters: 14 ASCII letters pass, while 5
                    // Chinese characters take 15 bytes and are rejected (4 take 12 and pass).
                    if (nameView.getText().toString().trim().getBytes("UTF-8").length > 14) {
                        ToastUtils.showTextToas(StuInfoAct.this, "昵称限定不超过14个字节");
                        return;
                    }
                } catch (Exception e) {
                    // An encoding failure aborts the save with no message.
                    return;
                }
                try {
                    Map<String, RequestBody> map = new HashMap<>();
                    map.put("id", toRequestBody(TempData.ID + ""));
                    map.put("token", toRequestBody(TempData.TOKEN + ""));
                    map.put("name", toRequestBody(nameView.getText().toString().trim() + ""));
                    String rs = "";
                    // Builds a yyyyMMdd string by padding month and day below 10 with a zero; for
                    // example, year 2008, month 3 and day 12 take the day>9 branch and give
                    // "20080312".
                    if (month > 9 && day > 9) {
                        rs = year + "" + month + "" + day;
                    } else if (month > 9) {
                        rs = year + "" + month + "0" + day;
                    } else if (day > 9) {
                        rs = year + "0" + month + "" + day;
                    } else {
                        rs = year + "0" + month + "0" + day;
                    }
                    map.put("birthday", toRequestBody(rs + ""));
                    // The phone is sent only when its text is all digits; otherwise the field is
                    // left out of the request.
                    if (TextUtils.isDigitsOnly(phoneView.getText().toString().trim())) {
                        map.put("phone", toRequestBody(phoneView.getText().toString().trim() + ""));
                    }
                    map.put("sex", toRequestBody(isMale ? "1" : "0"));
                    mRequest = new HttpRequest<>(StuInfoAct.this);
                    // Without a cropped file on disk, the text-only call is used; otherwise the
                    // file is added as the "head_portrait" part with type image/jpg.
                    if (imageFile == null || !imageFile.exists()) {
                        mRequest.setCall(ApiClient.Companion.getInstance().service.getModifyInfoData(map));
                    } else {
                        RequestBody requestBodyPhoto = RequestBody.create(MediaType.parse("image/jpg"), imageFile);
                        MultipartBody.Part filePart = MultipartBody.Part.createFormData("head_portrait",imageFile.getName(), requestBodyPhoto);
                        mRequest.setCall(ApiClient.Companion.getInstance().service.getModifyInfoData(map, filePart));
                    }
                    // The reply goes to onRequestSuccess; only a true result shows the saved toast
                    // and finishes.
                    mRequest.getData();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        ViewUtils.setViewClickListener(findViewById(R.id.ll_calendar), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTimeDialog();
            }
        });
        ViewUtils.setViewClickListener(findViewById(R.id.phone_ll), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog opens only while the current phone text is all digits; the new value
                // isn't checked here, but save drops a non-digit phone.
                if (TextUtils.isDigitsOnly(phoneView.getText().toString().trim())) {
                    showDialog(phoneView.getText().toString().trim(), "输入联系电话", new TecInfoAct.checkContentListener() {
                        @Override
                        public void onSure(String content) {
                            isEdit = true;
                            ViewUtils.setText(phoneView, content);
                        }
                    });
                }
            }
        });
        ViewUtils.setViewClickListener(findViewById(R.id.header_img), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gallery();
            }
        });
        ViewUtils.setViewClickListener(findViewById(R.id.sex_male), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the local flag and the backgrounds change here; the server sees the choice
                // at save.
                isEdit = true;
                isMale = true;
                femaleView.setBackground(getResources().getDrawable(R.drawable.author_add_unsel));
                maleView.setBackground(getHasSel());
            }
        });
        ViewUtils.setViewClickListener(findViewById(R.id.sex_female), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isEdit = true;
                isMale = false;
                maleView.setBackground(getResources().getDrawable(R.drawable.author_add_unsel));
                femaleView.setBackground(getHasSel());
            }
        });
        ViewUtils.setViewClickListener(findViewById(R.id.name_ll), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The nickname dialog applies the same empty and 14-byte checks as save, so
                // rejected text never reaches nameView.
                showDialog(nameView.getText().toString().trim(), "输入用户名", new TecInfoAct.checkContentListener() {
                    @Override
                    public void onSure(String content) {
                        if (TextUtils.isEmpty(content)) {
                            ToastUtils.showTextToas(StuInfoAct.this, "昵称不能为空");
                            return;
                        }
                        try {
                            if (content.getBytes("UTF-8").length > 14) {
                                ToastUtils.showTextToas(StuInfoAct.this, "昵称限定不超过14个字节");
                                return;
                            }
                        } catch (Exception e) {
                            return;
                        }
                        isEdit = true;
                        ViewUtils.setText(nameView, content);
                    }
                });
            }
        });
    }

    /**
     * Wraps each form value as a text/plain part for the multipart modify call.
     */
    private RequestBody toRequestBody(String value) {
        return RequestBody.create(okhttp3.MediaType.parse("text/plain"), value);
    }

    private Drawable getHasSel() {
        return getResources().getDrawable(R.mipmap.icon_oval);
    }

    @Override
    public void onRequestSuccess(Object t, Response response) {
        // One callback serves all four requests; the result class decides which branch handles the
        // reply.
        if (t instanceof InfoData) {
            final InfoData.ResultBean infoData = ((InfoData) t).getResult();
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The server returns a relative avatar path, which is joined to a fixed media
                    // base and loaded as a round image.
                    ImageLoadUtils.loadRoundHeaderImg(StuInfoAct.this, "http://media.example:8888/" + infoData.getHeadPortrait(), headerImg);
                    // 姓名设置
                    ViewUtils.setText(nameView, infoData.getName());
                    // 性别
                    if (infoData.getSex() == 0) {
                        maleView.setBackground(getResources().getDrawable(R.drawable.author_add_unsel));
                        femaleView.setBackground(getHasSel());
                    } else {
                        // isMale is set to true only here; for sex 0 it keeps its default false,
                        // which matches the female selection.
                        isMale = true;
                        maleView.setBackground(getHasSel());
                        femaleView.setBackground(getResources().getDrawable(R.drawable.author_add_unsel));
                    }
                    // 时间
                    String format = DateUtil.formatDate(DateUtil.getFormatDate(infoData.getBirthday(), "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd");
                    // Splits the normalized yyyy-MM-dd string so the picker opens on the stored
                    // date; a parse failure keeps today's date from onCreate.
                    try {
                        String[] ss = format.split("-");
                        year = Integer.valueOf(ss[0]);
                        month = Integer.valueOf(ss[1]);
                        day = Integer.valueOf(ss[2]);
                    } catch (Exception e) {}
                    ViewUtils.setText(calendarView, format);
                    // phone is taken only when the reply has a non-empty value; otherwise the
                    // password button stays inert.
                    if(!TextUtils.isEmpty(infoData.getPhone())){
                        phone = infoData.getPhone();
                        ViewUtils.setText(phoneView, infoData.getPhone() + "");
                    }
                }
            });
        } else if (t instanceof ModifyInfoData) {
            // A false result does nothing: the screen stays open and isEdit keeps the unsaved
            // state.
            if (((ModifyInfoData) t).isResult()) {
                isEdit = false;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showTextSaveToas(StuInfoAct.this, "保存成功");
                        finish();
                    }
                });
            }
        }
        else if (t instanceof CheckBindData) {
            // The flag is kept on the activity and read back on the UI thread to choose the label.
            isBindQQ = ((CheckBindData) t).isResult();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isBindQQ) {
                        ViewUtils.setText(qqView, "已绑定");
                    } else {
                        ViewUtils.setText(qqView, "未绑定");
                    }
                }
            });
        } else if (t instanceof CheckBindData1) {
            isBindWx = ((CheckBindData1) t).isResult();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isBindWx) {
                        ViewUtils.setText(wxView, "已绑定");
                    } else {
                        ViewUtils.setText(wxView, "未绑定");
                    }
                }
            });
        }
    }

    public interface checkContentListener {
        void onSure(String content);
    }

    /**
     * Opens an input dialog prefilled with old and hinted with hit; if the dialog can't be
     * created, nothing is shown and listener is never called.
     */
    public void showDialog(String old, String hit, TecInfoAct.checkContentListener listener) {
        if (inputDialog != null) {
            inputDialog.dismiss();
        }
        inputDialog = CommonDialog.create(this, R.layout.dialog_input);
        if (inputDialog == null) {
            return;
        }
        final Dialog dialog = inputDialog.getDialog();
        if (dialog == null) {
            return;
        }
        final EditText editText = (EditText) inputDialog.getView().findViewById(R.id.dialog_input);
        editText.setText(old);
        editText.setHint(hit);
        editText.setInputType(InputType.TYPE_CLASS_TEXT);
        dialog.setCancelable(true);
        inputDialog.setDialogClickListener(new IDialogClickListener() {
            @Override
            public void onSureAction() {
                if (listener != null) {
                    // Passes the trimmed text; checking it is left to the listener, as the
                    // nickname and phone callers do.
                    listener.onSure(editText.getText().toString().trim());
                }
            }

            @Override
            public void onCancelAction() {}
        });
        inputDialog.show();
    }

    @Override
    public void onRequestFail() {}

    @Override
    public void onRequestTokenError(Object t) {}

    @Override
    public void onRequestParamsError(Object t) {}

    @Override
    public void onRequestServiceError(Object t) {}

    @Override
    public void onRequestSignError(Object t) {}

    @Override
    protected String setToolbarTitle() {
        return "";
    }

    @Override
    public void loginOut() {
        finish();
    }

    @Override
    public void change(boolean isLogin) {

    }

    String phone = "";

    /**
     * 依图库
     */
    private void gallery() {
        // Picks from the system image store; the chosen URI comes back to onActivityResult under
        // REQUEST_CODE_GALLERY.
        Intent intent1 = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent1, REQUEST_CODE_GALLERY); //打开系统相册
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored for both request codes.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_GALLERY:
                    // 接受图片
                    Uri uri = data.getData();
                    // 进行图片裁剪
                    Intent intent = new Intent("com.android.camera.action.CROP");
                    //下面这句话是说明要裁剪的是哪一个uri地址
                    intent.setDataAndType(uri, "image/*");
                    //下面这句话说明要进行裁剪
                    intent.putExtra("crop", "true");
                    //下面是裁剪属性的设置，第一个和第二个属性指定裁剪宽高的比例，第三和第四个指定裁剪宽高的大小，最后一个指定是否需要把裁剪后的图片返回
                    intent.putExtra("scale", true);
                    // A 1:1 ratio with 400×400 output gives a square avatar.
                    intent.putExtra("aspectX", 1);
                    intent.putExtra("aspectY", 1);
                    intent.putExtra("outputX", 400);
                    intent.putExtra("outputY", 400);
                    // With return-data false, the cropper writes into the EXTRA_OUTPUT file
                    // instead of returning a bitmap in the result intent.
                    intent.putExtra("return-data", false);
                    //创建file对象，打开uri并且做相应的裁剪
                    createImageFile();
                    // A new file is made for each pick, and its URI is kept in imageUri for the
                    // CROP_PHOTO result.
                    imageUri = Uri.fromFile(imageFile);
                    if (imageUri != null) {
                        //调出系统裁剪的页面进行裁剪
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
                    }
                    startActivityForResult(intent, CROP_PHOTO);
                    break;
                // The crop result only previews the image and marks the screen edited; the file is
                // uploaded at save.
                case CROP_PHOTO:
                    try {
                        if (imageUri != null) {
                            displayImage(imageUri);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    /**
     * 请求读取内存卡内容权限
     */
    private void requestStoragePermission() {
        //如果没有授予该权限，就去提示用户请求
        int checkSelfPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        Log.e("TAG", "开始" + checkSelfPermission);
        if (checkSelfPermission == PackageManager.PERMISSION_GRANTED) {
            Log.e("TAG", "你已经授权了该组权限");
        } else {
            // Below API 23 no runtime request is made, since storage permission is granted at
            // install there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Log.e("TAG", "向用户申请该组权限");
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, STORAGE_PERMISSION);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A granted result is only logged; no pending action is resumed.
        if (STORAGE_PERMISSION== requestCode) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //用户同意了读外部存储的权限
                Log.e("TAG", "用户已经同意了存储权限");
            }
        }
    }

    /**
     * 创建图像文件对象
     */
    private void createImageFile() {
        try {
            // Deletes the previous crop so repeated picks leave only the latest file; the
            // timestamp gives each new file a distinct name.
            if (imageFile != null && imageFile.exists()) {
                imageFile.delete();
            }
            imageFile = new File(Environment.getExternalStorageDirectory(), System.currentTimeMillis() + "galleryDemo.jpg");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据uri填充头像图片
     *
     * @param uri
     */
    private void displayImage(Uri uri) {
        // A new avatar counts as an unsaved edit even though nothing has been uploaded yet.
        isEdit = true;
        try {
            // No disk cache is used, so the local crop is always read fresh; circleCrop matches
            // the round server avatar.
            Glide
                    .with(this)
                    .load(uri)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .circleCrop()
                    .into(headerImg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 启动
     *
     * @param context
     */
    public static void startAct(Context context) {
        // A null context is ignored and nothing starts.
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, StuInfoAct.class);
        IntentUtils.startActivity(context, intent);
    }

    public void showTimeDialog() {
        // Guards against a year below the wheel's first entry, which would give a negative wheel
        // index.
        if (year < 1900) {
            return;
        }
        if (timerDialog != null) {
            timerDialog.dismiss();
        }
        timerDialog = CommonDialog.createADialog(this, R.layout.dialog_timer_picker1);
        if (timerDialog == null) {
            return;
        }
        Dialog dialog = timerDialog.getDialog();
        if (dialog == null) {
            return;
        }
        //底部显示
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        if (lp == null) {
            return;
        }
        // Setting y to the display height pushes the dialog to the bottom, and the width spans the
        // full display.
        lp.y = getWindowManager().getDefaultDisplay().getHeight(); //设置Y轴坐标，底部显示
        lp.width = getWindowManager().getDefaultDisplay().getWidth();
        dialogWindow.setAttributes(lp);
        View dialogView = timerDialog.getView();
        if (dialogView == null) {
            return;
        }
        final WheelView2 yearView = dialogView.findViewById(R.id.year);
        final WheelView2 monthView = dialogView.findViewById(R.id.month);
        final WheelView2 dayView = dialogView.findViewById(R.id.day);
        if (yearView == null || monthView == null || dayView == null) {
            return;
        }
        // 可循环
        yearView.setCyclic(true);
        // The year and month wheels wrap around; the day wheel does not.
        monthView.setCyclic(true);
        List<String> smonth = new ArrayList<>();
        List<String> syear = new ArrayList<>();
        for (int i = 1; i <= 12; i++) {
            smonth.add(i + "");
        }
        // Wheel index i stands for year 1900+i, so 2008 sits at index 108; months likewise map
        // index+1, so March is index 2.
        for (int i = 1900; i <= 2100; i++) {
            syear.add(i + "");
        }
        yearView.setAdapter(new ArrayWheelAdapter(syear));
        monthView.setAdapter(new ArrayWheelAdapter(smonth));
        // The day list is sized for the stored year and month before any wheel moves.
        dayView.setAdapter(new ArrayWheelAdapter(getS(year, month)));

        yearView.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // Changing the year rebuilds the days with the current month, so February gains or
                // loses day 29.
                int m = monthView.getCurrentItem() + 1;
                dayView.setAdapter(new ArrayWheelAdapter(getS(index + 1900, m)));
            }
        });
        monthView.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // Changing the month rebuilds the days with the current year; for example, moving
                // to April gives 30 entries.
                int y = yearView.getCurrentItem() + 1900;
                dayView.setAdapter(new ArrayWheelAdapter(getS(y, index + 1)));
            }
        });
        dialog.setCancelable(true);
        timerDialog.setDialogClickListener(new IDialogClickListener() {
            @Override
            public void onSureAction() {
                isEdit = true;
                Logger.i("fuck", yearView.getCurrentItem() + " " + monthView.getCurrentItem());
                // Converts wheel indices back to calendar values using the same offsets that
                // positioned the wheels.
                year = yearView.getCurrentItem() + 1900;
                month = monthView.getCurrentItem() + 1;
                day = dayView.getCurrentItem() + 1;
                // Shown unpadded, for example 2008-3-7, whereas a loaded birthday shows as
                // 2008-03-07; the save step pads it anyway.
                ViewUtils.setText(calendarView, "" + year + "-" + month + "-" + day);
            }

            @Override
            public void onCancelAction() {

            }
        });
        timerDialog.show();
        // The wheels are positioned after show(), at the stored date.
        yearView.setCurrentItem(year - 1900);
        monthView.setCurrentItem(month - 1);
        dayView.setCurrentItem(day - 1);
    }

    /**
     * Returns "1" up to the month's last day as strings, with month taken as 1–12.
     */
    public List<String> getS(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        // Setting day 1 first stops today's day (for example the 31st) from spilling into the next
        // month when the fields are resolved.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        // Rolling the day back from 1 wraps to the month's last day without changing the month;
        // February 2024 gives 29, so the list runs 1..29.
        calendar.roll(Calendar.DAY_OF_MONTH, -1);
        int maxDate = calendar.get(Calendar.DATE);
        List<String> list = new ArrayList<>();
        for (int i = 1; i <= maxDate; i++) {
            list.add(i + "");
        }
        Log.i("fuck", "getS: "+list);
        return list;
    }

    @Override
    protected void back() {
        // With unsaved edits the user must confirm before leaving; otherwise the default back
        // handling runs.
        if (isEdit) {
            showDialog("修改未保存，确定退出吗？", new IDialogClickListener() {
                @Override
                public void onSureAction() {
                    finish();
                }

                @Override
                public void onCancelAction() {}
            });
        } else {
            super.back();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so the login manager stops calling a destroyed activity.
        LoginManager.newInstance().unRegister(this);
    }

    /**
     * Confirmation dialog with fixed OK and cancel labels, used by back() for the unsaved-changes
     * prompt.
     */
    protected void showDialog(String msg, IDialogClickListener listener) {
        DialogUtils.showNormalNoticeDialog(this, msg, "确定", "取消", listener);
    }
}
