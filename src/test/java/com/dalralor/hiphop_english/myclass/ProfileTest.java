/*
 * Tests 小明's profile screen: editing the name, phone, sex and birthday, replacing the avatar
 * through the pick and crop results, and saving. It also checks that the 我的 header reloads the
 * name when the screen resumes. The saved values are checked in user 12's stored row, and the
 * avatar is compared byte for byte with the upload.
 */
package com.dalralor.hiphop_english.myclass;

import static com.dalralor.hiphop_english.myclass.ClassTest.texts;
import static com.dalralor.hiphop_english.myclass.ClassTest.waitText;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.contrarywind.view.WheelView2;
import com.dalralor.hiphop_english.AppTest;
import com.dalralor.hiphop_english.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import stubserver.StubServer;

/** The student's profile (我的 → personal info) and the 我的 header. */
public class ProfileTest extends AppTest {

    /**
     * User 12 is the account that logs in with phone 13800000000.
     */
    static JsonObject me() {
        return StubServer.store().user(12);
    }

    /** Logs in as 小明 and opens his profile from 我的. */
    static Activity profile(Activity home) {
        click(home, R.id.view_mine);
        click(home, R.id.mStuInfo);
        Activity info = next(home);
        // Seeing "已绑定" is taken as the sign that the profile has loaded.
        waitText(info, "已绑定");
        return info;
    }

    /** Types into the input dialog that opens from the row and confirms it. */
    static void edit(Activity info, int row, String text) {
        // The tap on the row must open the input dialog, which is then read as the latest dialog.
        click(info, row);
        Dialog d = ShadowDialog.getLatestDialog();
        ((TextView) d.findViewById(R.id.dialog_input)).setText(text);
        d.findViewById(R.id.dialog_sure).performClick();
    }

    @Test
    public void editedProfileIsSavedWithTheAvatar() throws Exception {
        Activity info = profile(loginStudent("13800000000", "123456"));
        waitFor("the profile", () -> texts(info).endsWith("|头像|昵称|小明|性别|男|女|生日|2010-03-07|联系电话|13800000000|QQ|未绑定|微信|已绑定|修改密码|>|保存|"));
        edit(info, R.id.name_ll, "明明");
        edit(info, R.id.phone_ll, "13800000009");
        click(info, R.id.sex_female);
        click(info, R.id.ll_calendar);
        Dialog picker = ShadowDialog.getLatestDialog();
        ((WheelView2) picker.findViewById(R.id.year)).setCurrentItem(2011 - 1900);
        picker.findViewById(R.id.dialog_sure).performClick();
        assertTrue(texts(info).contains("|生日|2011-3-7|联系电话|13800000009|"));

        click(info, R.id.header_img);
        Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/5")));
        Intent crop = shadowOf(info).getNextStartedActivityForResult().intent;
        // The crop result names its output file in `EXTRA_OUTPUT`, and the test writes the photo
        // bytes there before returning the result.
        File out = new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        byte[] photo = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9};
        Files.write(out.toPath(), photo);
        shadowOf(info).receiveResult(crop, Activity.RESULT_OK, new Intent());

        click(info, R.id.complete);
        waitFor("the save", info::isFinishing);
        assertEquals("保存成功", lastToast());
        assertEquals("明明", me().get("name").getAsString());
        assertEquals("13800000009", me().get("phone").getAsString());
        assertEquals(0, me().get("sex").getAsInt());
        assertEquals("2011-03-07 00:00:00", me().get("birthday").getAsString());
        // The upload must hold exactly the bytes written to the crop file.
        assertArrayEquals(photo, StubServer.store().uploads.get(me().get("headPortrait").getAsString()));
    }

    @Test
    public void emptyOrOverLongNameIsRefused() {
        Activity info = profile(loginStudent("13800000000", "123456"));
        // Both refusals are shown as toasts, and the header still shows the old name.
        edit(info, R.id.name_ll, "小明小明小明");
        assertEquals("昵称限定不超过14个字节", lastToast());
        edit(info, R.id.name_ll, " ");
        assertEquals("昵称不能为空", lastToast());
        assertEquals("小明", ((TextView) info.findViewById(R.id.header_name)).getText().toString());
    }

    @Test
    public void myHeaderRefreshesOnReturn() {
        Activity home = loginStudent("13800000000", "123456");
        click(home, R.id.view_mine);
        TextView name = home.findViewById(R.id.mStuInfo).findViewById(R.id.mNameLabel);
        waitFor("the name", () -> name.getText().toString().equals("小明"));
        // The name is changed only in the store, so the header can show it only by reloading.
        me().addProperty("name", "明明");
        // Calling `onResume` by hand on the home activity is what triggers the reload.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(home);
        waitFor("the new name", () -> name.getText().toString().equals("明明"));
    }
}
