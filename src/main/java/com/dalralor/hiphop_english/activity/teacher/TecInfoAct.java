/*
 * Teacher profile screen. On creation it starts three requests that report back through the
 * HttpRequest callbacks: the profile data, and two bind-status checks that differ only in isQQWX 0
 * or 1. onRequestSuccess routes each response by its data class to the views it fills. The user
 * edits nickname and phone through one shared input dialog, and picks sex with two toggle views
 * tracked in isMale. The avatar goes from a gallery pick, through a crop, into imageFile. Save
 * sends the fields as multipart parts, adds the image only when imageFile exists, and closes the
 * screen once the server reports success or LoginManager reports a logout.
 */
package com.dalralor.hiphop_english.activity.teacher;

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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.dalralor.hiphop_english.R;
import com.dalralor.hiphop_english.activity.CodeConfirmAct;
import com.dalralor.hiphop_english.activity.dialog.CommonDialog;
import com.dalralor.hiphop_english.activity.dialog.IDialogClickListener;
import com.dalralor.hiphop_english.base.BaseActivity;
import com.dalralor.hiphop_english.data.CheckBindData;
import com.dalralor.hiphop_english.data.CheckBindData1;
import com.dalralor.hiphop_english.data.teacher.InfoData;
import com.dalralor.hiphop_english.data.teacher.ModifyInfoData;
import com.dalralor.hiphop_english.manager.LoginManager;
import com.dalralor.hiphop_english.net.HttpRequest;
import com.dalralor.hiphop_english.test.TempData;
import com.dalralor.hiphop_english.utils.ImageLoadUtils;
import com.dalralor.hiphop_english.utils.IntentUtils;
import com.dalralor.hiphop_english.utils.ThreadUtils;
import com.dalralor.hiphop_english.utils.ToastUtils;
import com.dalralor.hiphop_english.utils.ViewUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.evdatix.music.net.ApiClient;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Response;

public class TecInfoAct extends BaseActivity implements HttpRequest.HttpCallback, LoginManager.OnUserStateChange {


    /**
     * Request codes for onActivityResult: the gallery result starts the crop, and the crop result
     * shows the saved file.
     */
    private static final int REQUEST_CODE_GALLERY = 16;
    private static final int CROP_PHOTO = 18;

    /**
     * Target file for the cropped avatar. createImageFile makes a fresh one for each pick, and
     * whether it exists at save time decides if the upload carries an image part.
     */
    private File imageFile = null;
    /**
     * File Uri handed to the crop activity as its output, and read back in the CROP_PHOTO branch
     * to display the result.
     */
    private Uri imageUri = null;
    private String path = "";
    /**
     * Pairs requestStoragePermission with the check in onRequestPermissionsResult.
     */
    private static final int STORAGE_PERMISSION = 32;

    ImageView headerImg;
    View saveView;
    View pwdView;
    View QQ, WX;
    TextView qqView, wxView, nameView, phoneView;
    View maleView, femaleView;

    /**
     * Phone from the loaded profile. It stays empty until the info response carries a non-empty
     * phone, and until then the password row does nothing.
     */
    String phone = "";

    /**
     * Set from the two check responses and used only to pick the bound or unbound label.
     */
    boolean isBindQQ = false;
    boolean isBindWx = false;

    /**
     * Sent on save as "1" for true and "0" for false. It is set by the toggle clicks and by a
     * loaded profile whose sex is non-zero.
     */
    boolean isMale = false;

    /**
     * Each response type has its own request object, so onRequestSuccess can tell the responses
     * apart with instanceof on the data.
     */
    HttpRequest<InfoData> request;
    HttpRequest<CheckBindData> request1;
    HttpRequest<CheckBindData1> request2;
    HttpRequest<ModifyInfoData> mRequest;

    /**
     * Current input dialog. Each showDialog call dismisses the old one and replaces it.
     */
    CommonDialog inputDialog;

    @Override
    protected String setToolbarTitle() {
        return "";
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so loginOut can close this screen while
        // it is alive.
        LoginManager.newInstance().register(this);
        setContentView(R.layout.activity_user_info);
        headerImg = findViewById(R.id.header_img);
        saveView = findViewById(R.id.complete);
        pwdView = findViewById(R.id.modify_pwd);
        qqView = findViewById(R.id.qq);
        wxView = findViewById(R.id.wx);

        QQ = findViewById(R.id.ll_qq);
        WX = findViewById(R.id.ll_wx);

        nameView = findViewById(R.id.header_name);
        phoneView = findViewById(R.id.phone);

        maleView = findViewById(R.id.sex_male);
        femaleView = findViewById(R.id.sex_female);

        ViewUtils.setViewClickListener(pwdView, view -> {
            // Opens code confirmation only once a digits-only phone has been loaded. Before that
            // the tap is ignored.
            if (!android.text.TextUtils.isEmpty(phone) && android.text.TextUtils.isDigitsOnly(phone)) {
                CodeConfirmAct.startAct(TecInfoAct.this, phone);
            }
        });

        // The three requests below run independently, and their responses may arrive in any order,
        // since each one updates its own views.
        HashMap<String, Object> params2 = new HashMap<>();
        params2.put("id", TempData.ID);
        params2.put("token", TempData.TOKEN);

        request = new HttpRequest<>(TecInfoAct.this);
        request.setCall(ApiClient.Companion.getInstance().getService().getInfoData(params2));
        request.getData();

        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", TempData.ID);
        params.put("token", TempData.TOKEN);
        // isQQWX 0 asks for the status shown in qqView. request2 below sends 1 for the status
        // shown in wxView.
        params.put("isQQWX", 0);

        request1 = new HttpRequest<>(TecInfoAct.this);
        request1.setCall(ApiClient.Companion.getInstance().getService().getCheckBindData(params));
        request1.getData();

        HashMap<String, Object> params1 = new HashMap<>();
        params1.put("userId", TempData.ID);
        params1.put("token", TempData.TOKEN);
        params1.put("isQQWX", 1);
        request2 = new HttpRequest<>(TecInfoAct.this);
        request2.setCall(ApiClient.Companion.getInstance().getService().getCheckBindData1(params1));
        request2.getData();

        ViewUtils.setViewClickListener(saveView, view -> {

            // Save repeats the name dialog's checks because the shown name may be the loaded
            // profile value, which never went through the dialog.
            if (TextUtils.isEmpty(nameView.getText().toString().trim())) {
                ToastUtils.showTextToas(TecInfoAct.this, "昵称不能为空");
                return;
            }
            try {
                // The limit counts UTF-8 bytes, not characters. Fourteen ASCII letters pass, but
                // five three-byte CJK characters make 15 bytes and fail.
                if (nameView.getText().toString().trim().getBytes("UTF-8").length > 14) {
                    ToastUtils.showTextToas(TecInfoAct.this, "昵称限定不超过14个字节");
                    return;
                }
            } catch (Exception e) {
                // getBytes with a named charset declares UnsupportedEncodingException. If it is
                // thrown, the save is dropped without a message.
                return;

            }

            try {
                Map<String, RequestBody> params12 = new HashMap<>();
                params12.put("id", toRequestBody("" + TempData.ID));
                params12.put("token", toRequestBody("" + TempData.TOKEN));
                params12.put("name", toRequestBody("" + nameView.getText().toString().trim()));
                // The phone is added only when the field passes isDigitsOnly, so text containing
                // any non-digit is left out of the request.
                if (android.text.TextUtils.isDigitsOnly(phoneView.getText().toString().trim())) {
                    params12.put("phone", toRequestBody("" + phoneView.getText().toString().trim()));
                }
                params12.put("sex", toRequestBody(isMale ? "1" : "0"));

                mRequest = new HttpRequest<>(TecInfoAct.this);
                // With no cropped file, the text-only overload is used. With one, the file is sent
                // as part head_portrait, typed image/jpg, next to the same text parts.
                if (imageFile == null || !imageFile.exists()) {
                    mRequest.setCall(ApiClient.Companion.getInstance().getService().getModifyInfoData(params12));
                } else {
                    RequestBody requestFile = RequestBody.create(MediaType.parse("image/jpg"), imageFile);
                    MultipartBody.Part body = MultipartBody.Part.createFormData("head_portrait", imageFile.getName(), requestFile);
                    mRequest.setCall(ApiClient.Companion.getInstance().getService().getModifyInfoData(params12, body));
                }
                mRequest.getData();

            } catch (Exception e) {
                // On any exception while building the parts, nothing is sent and the screen stays
                // open.
                e.printStackTrace();
            }

        });
        ViewUtils.setViewClickListener(findViewById(R.id.phone_ll), view -> {
            // Phone editing opens only while the field is digits-only. The confirmed value is only
            // written to the view, and reaches the server on save.
            if (android.text.TextUtils.isDigitsOnly(phoneView.getText().toString().trim())) {
                showDialog(phoneView.getText().toString().trim(), s -> {
                    ViewUtils.setText(phoneView, s);
                });
            }

        });
        ViewUtils.setViewClickListener(findViewById(R.id.header_img), view -> {
            gallery();
        });
        ViewUtils.setViewClickListener(findViewById(R.id.sex_male), view -> {
            isMale = true;
            // The two toggles swap backgrounds: the chosen one gets the selected drawable from
            // getHasSel, and the other gets the unselected one.
            femaleView.setBackground(getResources().getDrawable(R.drawable.author_add_unsel));
            maleView.setBackground(getHasSel());
        });
        ViewUtils.setViewClickListener(findViewById(R.id.sex_female), view -> {
            isMale = false;
            maleView.setBackground(getResources().getDrawable(R.drawable.author_add_unsel));
            femaleView.setBackground(getHasSel());
        });

        ViewUtils.setViewClickListener(findViewById(R.id.name_ll), view -> {
            showDialog(nameView.getText().toString().trim(), s -> {
                // The dialog hands over trimmed text. Empty names and names over 14 UTF-8 bytes
                // are refused with a toast, and the view keeps its old name.
                if (TextUtils.isEmpty(s)) {
                    ToastUtils.showTextToas(TecInfoAct.this, "昵称不能为空");
                    return;
                }
                try {
                    if (s.getBytes("UTF-8").length > 14) {
                        ToastUtils.showTextToas(TecInfoAct.this, "昵称限定不超过14个字节");
                        return;
                    }
                } catch (Exception e) {
                    return;

                }
                ViewUtils.setText(nameView, s);
            });
        });

    }

    /**
     * Wraps a value as a text/plain part for the multipart modify call.
     */
    private RequestBody toRequestBody(String value) {
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }

    /**
     * Selected-state background shared by both sex toggles.
     */
    private Drawable getHasSel() {
        return getResources().getDrawable(R.mipmap.icon_oval);
    }

    @Override
    public void onRequestSuccess(Object data, Response response) {
        if (data instanceof InfoData) {
            InfoData.ResultBean bean = ((InfoData) data).getResult();
            ThreadUtils.runOnUiThread(()->{
                // The head portrait path from the server is appended to a fixed base address
                // before loading.
                ImageLoadUtils.loadRoundHeaderImg(TecInfoAct.this, "http://app.example:8888/" + bean.getHeadPortrait(), headerImg);
                ViewUtils.setText(nameView, bean.getName());
                // Sex 0 selects female and leaves isMale at its default false. Any other value
                // selects male and sets isMale.
                if (bean.getSex() == 0) {
                    maleView.setBackground(getResources().getDrawable(R.drawable.author_add_unsel));
                    femaleView.setBackground(getHasSel());
                } else {
                    isMale = true;
                    maleView.setBackground(getHasSel());
                    femaleView.setBackground(getResources().getDrawable(R.drawable.author_add_unsel));
                }
                // phone is stored only when the response carries one, and the password row depends
                // on it.
                if (!android.text.TextUtils.isEmpty(bean.getPhone())) {
                    phone = bean.getPhone();
                    ViewUtils.setText(phoneView, "" + bean.getPhone());
                }
            });


        } else if (data instanceof ModifyInfoData) {
            // Only a true result shows the saved toast and closes the screen. A false result
            // leaves the screen open with no message.
            if (((ModifyInfoData) data).isResult()) {
                TecInfoAct.this.runOnUiThread(()->{

                    ToastUtils.showTextSaveToas(TecInfoAct.this, "保存成功");
                    finish();
                });
            }
        } else if (data instanceof CheckBindData) {
            isBindQQ = ((CheckBindData) data).isResult();
            TecInfoAct.this.runOnUiThread(()->{
                if (isBindQQ) {
                    ViewUtils.setText(qqView, "已绑定");
                } else {
                    ViewUtils.setText(qqView, "未绑定");
                }
            });

        } else if (data instanceof CheckBindData1) {
            isBindWx = ((CheckBindData1) data).isResult();
            TecInfoAct.this.runOnUiThread(()->{
                if (isBindWx) {
                    ViewUtils.setText(wxView, "已绑定");
                } else {
                    ViewUtils.setText(wxView, "未绑定");
                }
            });
        }

    }

    /**
     * All failure callbacks are empty, so on an error the views keep whatever they showed before.
     */
    @Override
    public void onRequestFail() {
    }

    @Override
    public void onRequestParamsError(Object data) {

    }

    @Override
    public void onRequestServiceError(Object data) {

    }

    @Override
    public void onRequestTokenError(Object data) {

    }

    @Override
    public void onRequestSignError(Object data) {

    }

    /**
     * Receives the trimmed dialog text when the user confirms.
     */
    public interface checkContentListener {
        void onSure(String text);
    }

    /**
     * Shows the single-line input dialog prefilled with defaultContent. It returns without showing
     * anything if the dialog or its inner Dialog is missing. Cancel does nothing, and confirm
     * passes the trimmed text to listener when one is given.
     */
    public void showDialog(String defaultContent, checkContentListener listener) {
        // Dismissing the previous dialog keeps at most one input dialog open.
        if (inputDialog != null) {
            inputDialog.dismiss();
        }
        inputDialog = CommonDialog.create(TecInfoAct.this, R.layout.dialog_input1);
        if (inputDialog == null) {
            return;
        }
        Dialog dialog = inputDialog.getDialog();
        if (dialog == null) {
            return;
        }
        EditText editText = (EditText) inputDialog.getView().findViewById(R.id.dialog_input);
        editText.setText(defaultContent);
        editText.setInputType(InputType.TYPE_CLASS_TEXT);
        dialog.setCancelable(true);
        inputDialog.setDialogClickListener(new IDialogClickListener() {
            @Override
            public void onCancelAction() {
            }

            @Override
            public void onSureAction() {
                if (listener != null) {
                    listener.onSure(editText.getText().toString().trim());
                }
            }
        });
        inputDialog.show();
    }

    @Override
    public void loginOut() {
        // Called through LoginManager on logout, and closes the screen.
        TecInfoAct.this.finish();
    }

    private void gallery() {
        // Picks from the shared image collection. The chosen Uri comes back in onActivityResult
        // under REQUEST_CODE_GALLERY.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, REQUEST_CODE_GALLERY);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick or crop is ignored, leaving the earlier imageFile and avatar in place.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_GALLERY:
                    Uri uri = data.getData();
                    // com.android.camera.action.CROP这个action是用来裁剪图片用的
                    Intent intent = new Intent("com.android.camera.action.CROP");
                    intent.setDataAndType(uri, "image/*");
                    // Asks for a 1:1 crop scaled to 400 by 400 pixels, written to a file rather
                    // than returned as intent data.
                    intent.putExtra("crop", "true");
                    //宽高的比例
                    intent.putExtra("scale", true);
                    intent.putExtra("aspectX", 1);
                    intent.putExtra("aspectY", 1);

                    intent.putExtra("outputX", 400);
                    intent.putExtra("outputY", 400);
                    intent.putExtra("return-data", false);
                    // 创建一个文件，存储我们裁剪完的那张图片
                    createImageFile();
                    // 将File转化为Uri
                    imageUri = Uri.fromFile(imageFile);
                    // The output location and JPEG format are set only when a target Uri exists.
                    if (imageUri != null) {
                        // 将裁剪完的文件存储到之前创建好的file中
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                        // 输出文件的格式
                        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
                    }
                    startActivityForResult(intent, CROP_PHOTO);
                    break;
                case CROP_PHOTO:
                    try {
                        // The image is loaded from the file chosen before the crop, not from the
                        // returned intent.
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
     * Checks the read-storage permission and, when it is missing, asks for it; requestPermissions
     * exists only from API 23. Both outcomes are only logged.
     */
    private void requestStoragePermission() {
        int readPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        Log.e("TAG", "开始" + readPermission);
        if (readPermission == PackageManager.PERMISSION_GRANTED) {
            Log.e("TAG", "你已经授权了该组权限");
        } else {
            if (Build.VERSION.SDK_INT >= 23) {
                Log.e("TAG", "向用户申请该组权限");
                requestPermissions(new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE}, STORAGE_PERMISSION);
            }
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == STORAGE_PERMISSION) {
            // grantResults can be empty when the request is interrupted, so the length is checked
            // before index 0 is read.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.e("TAG", "用户已经同意了存储权限");
            }
        }
    }
    /**
     * Deletes the previous crop file before naming a new one, so a repeated pick removes the
     * earlier file. The name starts with the current time in milliseconds.
     */
    private void createImageFile() {
        try {
            if (imageFile != null && imageFile.exists()) {
                imageFile.delete();
            }
            imageFile = new File(Environment.getExternalStorageDirectory(), System.currentTimeMillis() + "galleryDemo.jpg");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Disk caching is skipped so a new crop is read fresh from its file, and the circle crop
     * matches the round header loaded from the server.
     */
    private void displayImage(Uri imageUri) {
        try {
            Glide.with(this).
                    load(imageUri).
                    diskCacheStrategy(DiskCacheStrategy.NONE).
                    circleCrop().
                    into(headerImg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Starts this screen. A null context is ignored.
     */
    public static void startAct(Context context) {
        if (context == null) return;
        IntentUtils.startActivity(context, new Intent(context, TecInfoAct.class));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LoginManager.newInstance().unRegister(this);
    }

    @Override
    public void change(boolean status) {

    }
}
