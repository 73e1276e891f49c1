/*
 * End-to-end tests of the account screens against a fresh BackendServer for each test. They cover
 * log-in by code and by password, registration and profile completion, password reset and change,
 * phone change, account cancel, personal data edits and house search paging. Each test builds real
 * activities through Robolectric, types into fields and taps views, then lets the HTTP calls
 * settle with TestBackend.waitForHttp. It then checks toasts, the next started activity, saved
 * preferences and the server's stored JSON. Helpers open the next screen from its intent, pick an
 * image through a test media provider and turn picker wheels.
 */
package com.pelrerel.classification.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.google.gson.JsonObject;
import com.hjq.bar.TitleBar;
import com.hjq.widget.layout.SettingBar;
import com.pelrerel.classification.R;
import com.pelrerel.classification.TestBackend;
import com.pelrerel.classification.base.Common;
import com.pelrerel.classification.ui.activity.house.SearchHouseActivity;
import com.pelrerel.classification.ui.activity.system.HomeActivity;
import com.pelrerel.classification.ui.activity.system.ImagePreviewActivity;
import com.pelrerel.classification.ui.activity.system.ImageSelectActivity;
import com.pelrerel.classification.ui.activity.user.AccountAndSecurityActivity;
import com.pelrerel.classification.ui.activity.user.CancelAccountActivity;
import com.pelrerel.classification.ui.activity.user.CancelAccountPreviewActivity;
import com.pelrerel.classification.ui.activity.user.CancelAccountResultActivity;
import com.pelrerel.classification.ui.activity.user.ChangePhoneActivity;
import com.pelrerel.classification.ui.activity.user.ChangePwdActivity;
import com.pelrerel.classification.ui.activity.user.CompleteUserDataActivity;
import com.pelrerel.classification.ui.activity.user.GetVerificationCodeActivity;
import com.pelrerel.classification.ui.activity.user.PasswordForgetActivity;
import com.pelrerel.classification.ui.activity.user.PasswordLoginActivity;
import com.pelrerel.classification.ui.activity.user.PasswordResetActivity;
import com.pelrerel.classification.ui.activity.user.PersonalDataActivity;
import com.pelrerel.classification.ui.activity.user.RegisterActivity;
import com.pelrerel.classification.ui.activity.user.VerificationCodeLoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * The server this test started; its data() JSON is read, and sometimes edited, to check or
     * arrange stored users.
     */
    private BackendServer server;

    @Before
    public void setUp() {
        server = TestBackend.start();
        // Set after start, which clears preferences, so the value is in place for every test.
        SPStaticUtils.put("guide", true);
    }

    /** The screen the activity started last, built and set up; it must be of this class. */
    private static <T extends Activity> T open(Activity from, Class<T> cls) {
        // getNextStartedActivity takes the intent off the queue, so each started screen can be
        // opened or checked only once.
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // setup runs create, start, post-create, resume and visible, so the screen is ready to be
        // tapped.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static String next(Activity from) {
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        // Null when nothing has been started since the last check; tests use this to assert that a
        // refusal kept the user on the screen.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /**
     * Sets the text directly; the screen's text watchers still fire, and some screens start a
     * search from them.
     */
    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Every tap waits for the requests it set off, so the next assertion sees the response's
        // toast or screen.
        TestBackend.waitForHttp();
    }

    private static String text(Activity activity, int id) {
        View view = activity.findViewById(id);
        // SettingBar rows keep their value in the right text; any other view is read as a
        // TextView.
        return (view instanceof SettingBar ? ((SettingBar) view).getRightText() : ((TextView) view).getText()).toString();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * A linear search of the server's users array by id string. It returns null when the user is
     * absent, e.g. after the account is cancelled.
     */
    private JsonObject user(String id) {
        for (var item : server.data().getAsJsonArray("users")) {
            if (item.getAsJsonObject().get("id").getAsString().equals(id)) {
                return item.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * Taps a row of a RecyclerView by adapter position; childId 0 taps the row itself, and any
     * other id taps that child.
     */
    private static void clickRow(RecyclerView list, int position, int childId) {
        // A list that was never drawn in a window has no laid-out rows. Measuring it and laying it
        // out at 1080 by 1920 creates holders for the rows that fit, so the holder lookup is not
        // null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        (childId == 0 ? row : row.findViewById(childId)).performClick();
    }

    /** Turns the picker's wheels (those the activity shows) to these values and taps its finish. */
    private static void pick(Activity activity, int wheelsId, int... values) {
        ViewGroup wheels = activity.findViewById(wheelsId);
        // i walks every child while w counts only the visible NumberPickers, so the values go in
        // order to the shown wheels. For example, pick(data, R.id.optionspicker, 1) sets the first
        // visible wheel to 1. Passing fewer values than there are visible wheels throws an
        // ArrayIndexOutOfBoundsException.
        for (int i = 0, w = 0; i < wheels.getChildCount(); i++) {
            if (wheels.getChildAt(i) instanceof NumberPicker && wheels.getChildAt(i).getVisibility() == View.VISIBLE) {
                ((NumberPicker) wheels.getChildAt(i)).setValue(values[w++]);
            }
        }
        // The finish tap may send a request, so it goes through click, which waits for it.
        click(activity, R.id.tv_finish);
    }

    /** The device's pictures: one row naming the file in {@link #sImage}. */
    public static final class Media extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Every query gets the same single-row cursor, whatever its URI, projection or selection.
         */
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{sImage.getPath()});
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * Written by pickImage before the provider is built, then read by the provider and by
     * assertAvatarUploaded to compare sizes.
     */
    private static File sImage;

    /** Picks the device's one picture in the ImageSelectActivity the caller opened. */
    private static void pickImage(Activity caller) throws Exception {
        // Copies a PNG from BackendServer's resources into the app cache, so a real file backs the
        // media row.
        sImage = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (InputStream in = BackendServer.class.getResourceAsStream("files/img/avatar1.png")) {
            Files.write(sImage.toPath(), in.readAllBytes());
        }
        ProviderInfo info = new ProviderInfo();
        info.authority = MediaStore.AUTHORITY;
        // Creating the provider with this authority registers it, so content queries to the media
        // store reach Media.
        Robolectric.buildContentProvider(Media.class).create(info);
        // Granted before the selection screen opens, so the screen starts with the permission
        // already held.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        ImageSelectActivity select = open(caller, ImageSelectActivity.class);
        // Ticks the check box of the only image (row 0), then taps the floating button to confirm
        // the choice.
        clickRow(select.findViewById(R.id.rv_image_select_list), 0, R.id.fl_image_select_check);
        click(select, R.id.fab_image_select_floating);
    }

    /** The avatar the stand-in now serves for the user: what was uploaded. */
    private void assertAvatarUploaded(String userId) throws Exception {
        String photo = user(userId).get("photo").getAsString();
        assertTrue(photo.startsWith("upload/"));
        // Downloads the file through the same base the app uses for images and compares its byte
        // count with the picked file, so a truncated or different upload fails.
        HttpURLConnection connection = (HttpURLConnection) new URL(Common.URL_9030 + photo).openConnection();
        try (InputStream in = connection.getInputStream()) {
            assertEquals(Files.size(sImage.toPath()), in.readAllBytes().length);
        }
    }

    /**
     * A number that is too short is refused before any code is sent. A sent code then disables the
     * button and starts the countdown. Finally, the right code with the agreement ticked saves the
     * session, opens home and closes the screen.
     */
    @Test
    public void codeLogInSendsTheCodeCountsDownAndSavesTheSession() {
        GetVerificationCodeActivity login = Robolectric.setupActivity(GetVerificationCodeActivity.class);
        type(login, R.id.et_code_login_phone, "1380000");
        click(login, R.id.tv_code_login_code);
        assertEquals("请输入正确的手机号", toast());
        type(login, R.id.et_code_login_phone, "13800000001");
        click(login, R.id.tv_code_login_code);
        assertEquals("验证码发送成功", toast());
        // Moves the clock on one second so the countdown has rewritten the button text.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("60 s", text(login, R.id.tv_code_login_code));
        assertFalse(login.findViewById(R.id.tv_code_login_code).isEnabled());

        // smsCode reads the code the server issued for the number, so the test types exactly what
        // a user would receive.
        type(login, R.id.et_code_login_code, server.smsCode("13800000001"));
        login.findViewById(R.id.cb_code_login_agreement).performClick();
        click(login, R.id.tv_code_login_button);
        assertEquals(HomeActivity.class.getName(), next(login));
        assertTrue(login.isFinishing());
        // The session comes from the server's user 1 and matches what TestBackend.logIn writes by
        // hand.
        assertEquals("token-1", SPStaticUtils.getString("token"));
        assertEquals("1", SPStaticUtils.getString("userId"));
        assertEquals("13800000001", Common.currentLoginName);
        assertEquals("123456", Common.currentExpressPwd);
    }

    /**
     * A wrong password must leave the user on the screen with no activity started; the same screen
     * then logs in with the right password.
     */
    @Test
    public void passwordLogInIsRefusedWithTheWrongPasswordAndAcceptedWithTheRightOne() {
        PasswordLoginActivity login = Robolectric.setupActivity(PasswordLoginActivity.class);
        type(login, R.id.et_login_phone, "13800000001");
        type(login, R.id.et_login_password, "654321");
        login.findViewById(R.id.cb_login_pwd_agreement).performClick();
        click(login, R.id.tv_pwd_login);
        assertEquals("密码错误", toast());
        assertNull(next(login));
        type(login, R.id.et_login_password, "123456");
        click(login, R.id.tv_pwd_login);
        assertEquals(HomeActivity.class.getName(), next(login));
        assertEquals("token-1", SPStaticUtils.getString("token"));
        assertEquals("13800000001", SPStaticUtils.getString("userNumber"));
    }

    /**
     * Moves from code log-in to registration through the title bar's right view and registers a
     * new number. It then completes the profile with an avatar upload, a nickname, the second sex
     * option, a birthday, a house and a referral code.
     */
    @Test
    public void registerThenCompleteTheProfileWithAvatarBirthdayCommunityAndReferralCode() throws Exception {
        GetVerificationCodeActivity login = Robolectric.setupActivity(GetVerificationCodeActivity.class);
        ((TitleBar) login.findViewById(R.id.title_bar)).getRightView().performClick();
        RegisterActivity register = open(login, RegisterActivity.class);
        type(register, R.id.et_register_phone, "13900000002");
        click(register, R.id.tv_register_code);
        type(register, R.id.et_register_code, server.smsCode("13900000002"));
        click(register, R.id.tv_register_button);
        // Registering before the agreement box is ticked is refused with a toast.
        assertEquals("请先同意用户服务协议和隐私政策", toast());
        register.findViewById(R.id.cb_register_agreement).performClick();
        click(register, R.id.tv_register_button);
        // The new user gets id 2, the next after the one seed user, and the id is saved right
        // after registering.
        assertEquals("2", SPStaticUtils.getString("userId"));
        assertEquals("13900000002", user("2").get("loginName").getAsString());

        CompleteUserDataActivity complete = open(register, CompleteUserDataActivity.class);
        complete.findViewById(R.id.iv_complete_head).performClick();
        pickImage(complete);
        assertAvatarUploaded("2");
        type(complete, R.id.et_complete_nick_name, "小明");
        ((ViewGroup) complete.findViewById(R.id.rg_complete)).getChildAt(1).performClick();
        complete.findViewById(R.id.tv_complete_birthday).performClick();
        // The wheels take year, month and day; month 6 and day 15 show zero-padded as 06 and 15.
        pick(complete, R.id.timepicker, 1995, 6, 15);
        assertEquals("1995-06-15", text(complete, R.id.tv_complete_birthday));

        complete.findViewById(R.id.tv_complete_region).performClick();
        // The result request is only peeked, not taken, so open can still take the same intent
        // next.
        Intent request = Shadows.shadowOf(complete).peekNextStartedActivityForResult().intent;
        SearchHouseActivity search = open(complete, SearchHouseActivity.class);
        TestBackend.waitForHttp();
        // Row 1 is the second house on the first page.
        clickRow(search.findViewById(R.id.recyclerview), 1, 0);
        // The two activities were built separately, so the search screen's result intent is handed
        // to the profile screen by hand.
        Shadows.shadowOf(complete).receiveResult(request, -2, Shadows.shadowOf(search).getResultIntent());
        TestBackend.waitForHttp();
        assertEquals("幸福里1期", text(complete, R.id.tv_complete_region));
        assertEquals(View.VISIBLE, complete.findViewById(R.id.ll_accept_code).getVisibility());
        type(complete, R.id.et_complete_code, "INV001");
        click(complete, R.id.tv_complete_button);
        assertEquals(HomeActivity.class.getName(), next(complete));
        JsonObject stored = user("2");
        assertEquals("幸福里1期", stored.get("housesName").getAsString());
        assertEquals(2, stored.get("userSex").getAsInt());
        assertEquals("1995-06-15", stored.get("userBirth").getAsString());
        assertEquals("小明", stored.get("userNickName").getAsString());
        // A valid code records user 1 as the new user's referrer.
        assertEquals(1, stored.get("referralUserId").getAsInt());
        assertEquals(0, stored.get("referralFlag").getAsInt());
    }

    /**
     * Resets the password through the forgot-password screens. A ten-digit number is refused with
     * the common phone error, and an eleven-digit one gets a code. That code leads to the reset
     * screen, and the new password then logs in.
     */
    @Test
    public void forgottenPasswordIsResetAndTheNewOneLogsIn() {
        PasswordLoginActivity login = Robolectric.setupActivity(PasswordLoginActivity.class);
        login.findViewById(R.id.btn_password_forget).performClick();
        PasswordForgetActivity forget = open(login, PasswordForgetActivity.class);
        type(forget, R.id.et_password_forget_phone, "1380000000");
        click(forget, R.id.cv_password_forget_countdown);
        assertEquals(forget.getString(R.string.common_phone_input_error), toast());
        type(forget, R.id.et_password_forget_phone, "13800000001");
        click(forget, R.id.cv_password_forget_countdown);
        type(forget, R.id.et_password_forget_code, server.smsCode("13800000001"));
        click(forget, R.id.btn_password_forget_commit);
        PasswordResetActivity reset = open(forget, PasswordResetActivity.class);
        type(reset, R.id.et_password_reset_password1, "abc123");
        type(reset, R.id.et_password_reset_password2, "abc123");
        click(reset, R.id.btn_password_reset_commit);
        assertEquals(reset.getString(R.string.password_reset_success), toast());

        // The reset screen starts a new password log-in screen rather than returning to the first
        // one.
        PasswordLoginActivity again = open(reset, PasswordLoginActivity.class);
        type(again, R.id.et_login_phone, "13800000001");
        type(again, R.id.et_login_password, "abc123");
        again.findViewById(R.id.cb_login_pwd_agreement).performClick();
        click(again, R.id.tv_pwd_login);
        assertEquals(HomeActivity.class.getName(), next(again));
        assertEquals("abc123", Common.currentExpressPwd);
    }

    /**
     * With a saved password the row reads as set. A wrong original password is refused. The right
     * one changes the password both in preferences and on the server, and closes the screen.
     */
    @Test
    public void changeThePasswordFromAccountAndSecurity() {
        TestBackend.logIn();
        AccountAndSecurityActivity account = Robolectric.setupActivity(AccountAndSecurityActivity.class);
        assertEquals("已设置", text(account, R.id.sb_account_password));
        account.findViewById(R.id.sb_account_password).performClick();
        ChangePwdActivity change = open(account, ChangePwdActivity.class);
        type(change, R.id.pet_origin_pwd, "111111");
        type(change, R.id.pet_new_pwd, "654321");
        type(change, R.id.pet_new_pwd_again, "654321");
        click(change, R.id.tv_modify);
        assertEquals("原始密码不正确，请重新输入", toast());
        type(change, R.id.pet_origin_pwd, "123456");
        click(change, R.id.tv_modify);
        assertEquals("密码修改成功", toast());
        assertTrue(change.isFinishing());
        assertEquals("654321", SPStaticUtils.getString("expressPwd"));
        assertEquals("654321", user("1").get("loginPwd").getAsString());
    }

    /**
     * The code goes to the new number, and success rewrites both the login name and the user
     * number on the server.
     */
    @Test
    public void changeThePhoneNumberWithACodeSentToTheNewOne() {
        TestBackend.logIn();
        AccountAndSecurityActivity account = Robolectric.setupActivity(AccountAndSecurityActivity.class);
        account.findViewById(R.id.sb_account_change_phone).performClick();
        ChangePhoneActivity change = open(account, ChangePhoneActivity.class);
        type(change, R.id.et_change_phone, "137000");
        click(change, R.id.tv_change_code);
        assertEquals("请输入正确的手机号", toast());
        type(change, R.id.et_change_phone, "13700000007");
        click(change, R.id.tv_change_code);
        assertEquals("验证码发送成功", toast());
        type(change, R.id.et_change_code, server.smsCode("13700000007"));
        click(change, R.id.tv_change_btn);
        assertEquals("手机号更改成功", toast());
        assertEquals("13700000007", user("1").get("loginName").getAsString());
        assertEquals("13700000007", user("1").get("userNumber").getAsString());
    }

    /**
     * Walks through the preview, cancel and result screens. A phone containing a letter is
     * refused, and a correct code deletes user 1 on the server. Leaving the result screen then
     * blanks the saved token and id.
     */
    @Test
    public void cancelTheAccountRemovesTheUserAndClearsTheSavedLogin() {
        TestBackend.logIn();
        AccountAndSecurityActivity account = Robolectric.setupActivity(AccountAndSecurityActivity.class);
        account.findViewById(R.id.sb_account_cancel).performClick();
        CancelAccountPreviewActivity preview = open(account, CancelAccountPreviewActivity.class);
        preview.findViewById(R.id.tv_cancel_account_btn).performClick();
        CancelAccountActivity cancel = open(preview, CancelAccountActivity.class);
        type(cancel, R.id.et_cancel_account_phone, "1380000000a");
        click(cancel, R.id.tv_cancel_account_code);
        assertEquals("请输入正确的手机号", toast());
        type(cancel, R.id.et_cancel_account_phone, "13800000001");
        click(cancel, R.id.tv_cancel_account_code);
        type(cancel, R.id.et_cancel_account_code, server.smsCode("13800000001"));
        click(cancel, R.id.tv_cancel_account_btn);
        assertNull(user("1"));
        CancelAccountResultActivity result = open(cancel, CancelAccountResultActivity.class);
        result.findViewById(R.id.tv_cancel_account_result_btn).performClick();
        assertTrue(result.isFinishing());
        // Empty strings show that the saved login was removed.
        assertEquals("", SPStaticUtils.getString("token"));
        assertEquals("", SPStaticUtils.getString("userId"));
    }

    /**
     * Edits every personal field, then opens a second screen to check that each value comes back
     * from the server.
     */
    @Test
    public void personalDataChangesAreStoredAndShownAgainOnReload() throws Exception {
        TestBackend.logIn();
        PersonalDataActivity data = Robolectric.setupActivity(PersonalDataActivity.class);
        // The screen loads the user's info when it is created, so the name row is filled only
        // after the requests settle.
        TestBackend.waitForHttp();
        assertEquals("张三", text(data, R.id.sb_person_data_name));
        data.findViewById(R.id.fl_person_data_avatar).performClick();
        pickImage(data);
        assertAvatarUploaded("1");
        data.findViewById(R.id.sb_person_data_name).performClick();
        // The name row opens an input dialog, whose window's decor view holds the message field
        // and the confirm button.
        View input = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((TextView) input.findViewById(R.id.tv_input_message)).setText("");
        // Confirming an empty name must leave the stored real name unchanged.
        input.findViewById(R.id.tv_ui_confirm).performClick();
        TestBackend.waitForHttp();
        assertEquals("张三", user("1").get("realName").getAsString());
        data.findViewById(R.id.sb_person_data_name).performClick();
        input = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((TextView) input.findViewById(R.id.tv_input_message)).setText("李四");
        input.findViewById(R.id.tv_ui_confirm).performClick();
        TestBackend.waitForHttp();
        data.findViewById(R.id.sb_person_data_sex).performClick();
        // Index 1 selects the second option of the one visible wheel.
        pick(data, R.id.optionspicker, 1);
        data.findViewById(R.id.sb_person_data_birth).performClick();
        pick(data, R.id.timepicker, 1988, 12, 3);
        data.findViewById(R.id.sb_person_data_address).performClick();
        // The address dialog has three levels; tapping item 0 at each level moves to the next, and
        // the third tap completes the address.
        for (int level = 0; level < 3; level++) {
            ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.rv_address)).performItemClick(null, 0, 0);
        }
        TestBackend.waitForHttp();
        data.findViewById(R.id.sb_person_data_region).performClick();
        Intent request = Shadows.shadowOf(data).peekNextStartedActivityForResult().intent;
        SearchHouseActivity search = open(data, SearchHouseActivity.class);
        TestBackend.waitForHttp();
        clickRow(search.findViewById(R.id.recyclerview), 2, 0);
        Shadows.shadowOf(data).receiveResult(request, -2, Shadows.shadowOf(search).getResultIntent());
        TestBackend.waitForHttp();
        // The sex is picked again after the house change, and the reload must still show the
        // second option.
        data.findViewById(R.id.sb_person_data_sex).performClick();
        pick(data, R.id.optionspicker, 1);

        // A new activity reads everything back from the server, so the checks below cover what was
        // stored, not just the first screen's fields.
        PersonalDataActivity reload = Robolectric.setupActivity(PersonalDataActivity.class);
        TestBackend.waitForHttp();
        assertEquals("李四", text(reload, R.id.sb_person_data_name));
        assertEquals("女", text(reload, R.id.sb_person_data_sex));
        assertEquals("1988-12-03", text(reload, R.id.sb_person_data_birth));
        assertEquals("幸福里2期", text(reload, R.id.sb_person_data_region));
        // The address row joins the province, city and district names with no separator.
        assertEquals("北京市北京市东城区", text(reload, R.id.sb_person_data_address));
        reload.findViewById(R.id.iv_person_data_avatar).performClick();
        ImagePreviewActivity preview = open(reload, ImagePreviewActivity.class);
        // Tapping the avatar opens the preview with the full file address of the stored photo.
        assertEquals(Common.URL_9030 + user("1").get("photo").getAsString(),
                preview.getIntent().getStringArrayListExtra("imageList").get(0));
    }

    /**
     * Stopping the server before the screen opens makes its info request fail. After that, an edit
     * only shows a toast, and leaving the screen must close it with RESULT_CANCELED.
     */
    @Test
    public void personalDataWhoseInfoFailedToLoadSendsNoChangeAndClosesWithoutAResult() {
        TestBackend.logIn();
        server.stop();
        PersonalDataActivity data = Robolectric.setupActivity(PersonalDataActivity.class);
        TestBackend.waitForHttp();
        data.findViewById(R.id.sb_person_data_sex).performClick();
        pick(data, R.id.optionspicker, 1);
        assertEquals("获取用户基本信息失败，请稍后再试！", toast());
        ((ViewGroup) data.findViewById(R.id.title_bar)).getChildAt(0).performClick();
        // After both the title bar's first child is tapped and the back key is sent, the screen
        // must be finishing with no result set.
        data.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(data.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, Shadows.shadowOf(data).getResultCode());
    }

    /** Picks the house in the given row of the house search the profile screen opens. */
    private static void chooseHouse(CompleteUserDataActivity complete, int row) {
        // Same flow as in the registration test: peek the result request, open the search, tap a
        // row and hand the result back.
        complete.findViewById(R.id.tv_complete_region).performClick();
        Intent request = Shadows.shadowOf(complete).peekNextStartedActivityForResult().intent;
        SearchHouseActivity search = open(complete, SearchHouseActivity.class);
        TestBackend.waitForHttp();
        clickRow(search.findViewById(R.id.recyclerview), row, 0);
        Shadows.shadowOf(complete).receiveResult(request, -2, Shadows.shadowOf(search).getResultIntent());
        TestBackend.waitForHttp();
    }

    @Test
    public void aRefusedProfileStaysWithTheServersMessageAndNoReferralFlagHidesTheCodeRow() {
        // Gives user 1 a referral flag on the server before the screen reads it, so the code row
        // is there to be typed into.
        TestBackend.logIn();
        user("1").addProperty("referralFlag", 1);
        CompleteUserDataActivity complete = Robolectric.setupActivity(CompleteUserDataActivity.class);
        chooseHouse(complete, 1);
        type(complete, R.id.et_complete_code, "WRONG");
        click(complete, R.id.tv_complete_button);
        assertEquals("邀请码不存在", toast());
        assertNull(next(complete));
        // A refused profile stores nothing, so the house is still the one stored before.
        assertEquals("阳光小区", user("1").get("housesName").getAsString());

        // Once the flag is removed, choosing another house hides the code row.
        user("1").remove("referralFlag");
        chooseHouse(complete, 2);
        assertEquals(View.GONE, complete.findViewById(R.id.ll_accept_code).getVisibility());
    }

    /**
     * The phone arrives as an intent extra, and the screen shows it in its prompt. The countdown
     * starts on tap, a short wrong code is refused, and the issued code logs in.
     */
    @Test
    public void verificationCodeLoginStartedWithAPhoneLogsIn() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VerificationCodeLoginActivity.class).putExtra("phone", "13800000001");
        VerificationCodeLoginActivity login = Robolectric.buildActivity(VerificationCodeLoginActivity.class, intent).setup().get();
        assertEquals("验证码已通过短信发送至13800000001", text(login, R.id.tv_receive_phone));
        click(login, R.id.tv_count_down);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // This screen's countdown shows bare seconds, and one second after the tap it reads 59.
        assertEquals("59", text(login, R.id.tv_count_down));
        type(login, R.id.et_verification_code, "123");
        click(login, R.id.tv_login);
        assertEquals("验证码有误", toast());
        type(login, R.id.et_verification_code, server.smsCode("13800000001"));
        click(login, R.id.tv_login);
        assertEquals(HomeActivity.class.getName(), next(login));
        assertEquals("token-1", SPStaticUtils.getString("token"));
        assertTrue(login.isFinishing());
    }

    /**
     * An unregistered number gets no code at all. A registered number gets one, but any other six
     * digits fail and save no session. Registering an existing number is refused both when asking
     * for the code and at submit, and no second user is created.
     */
    @Test
    public void codesAreRefusedForTheWrongPhoneOrWhenWrong() {
        GetVerificationCodeActivity login = Robolectric.setupActivity(GetVerificationCodeActivity.class);
        type(login, R.id.et_code_login_phone, "13900000009");
        click(login, R.id.tv_code_login_code);
        assertEquals("该手机号未注册", toast());
        assertNull(server.smsCode("13900000009"));
        type(login, R.id.et_code_login_phone, "13800000001");
        click(login, R.id.tv_code_login_code);
        String code = server.smsCode("13800000001");
        // Picks a six-digit value certain to differ from the issued code: 111111 if the code
        // happens to be 000000, otherwise 000000.
        type(login, R.id.et_code_login_code, code.equals("000000") ? "111111" : "000000");
        login.findViewById(R.id.cb_code_login_agreement).performClick();
        click(login, R.id.tv_code_login_button);
        assertEquals("验证码错误", toast());
        assertNull(next(login));
        assertEquals("", SPStaticUtils.getString("token"));

        RegisterActivity register = Robolectric.setupActivity(RegisterActivity.class);
        type(register, R.id.et_register_phone, "13800000001");
        click(register, R.id.tv_register_code);
        assertEquals("该手机号已注册", toast());
        type(register, R.id.et_register_code, code);
        register.findViewById(R.id.cb_register_agreement).performClick();
        click(register, R.id.tv_register_button);
        assertEquals("该手机号已注册", toast());
        assertEquals(1, server.data().getAsJsonArray("users").size());
    }

    /**
     * A reset screen opened with only a phone extra asks for the old password and leaves the
     * server's password as it was. When no password is set, the change screen hides the
     * original-password field, and only the two new entries must match.
     */
    @Test
    public void aPasswordIsSetWithoutTheOldOneOnlyWhenThereIsNoneOrItWasForgotten() {
        PasswordResetActivity reset = Robolectric.buildActivity(PasswordResetActivity.class,
                new Intent().putExtra("phone", "13800000001")).setup().get();
        type(reset, R.id.et_password_reset_password1, "abc123");
        type(reset, R.id.et_password_reset_password2, "abc123");
        click(reset, R.id.btn_password_reset_commit);
        assertEquals("请输入原密码", toast());
        assertEquals("123456", user("1").get("loginPwd").getAsString());

        TestBackend.logIn();
        // Blanks the password both on the server and in Common, so the account screen sees none.
        user("1").addProperty("loginPwd", "");
        Common.currentExpressPwd = "";
        AccountAndSecurityActivity account = Robolectric.setupActivity(AccountAndSecurityActivity.class);
        assertEquals("未设置", text(account, R.id.sb_account_password));
        account.findViewById(R.id.sb_account_password).performClick();
        ChangePwdActivity change = open(account, ChangePwdActivity.class);
        assertEquals(View.GONE, change.findViewById(R.id.pet_origin_pwd).getVisibility());
        type(change, R.id.pet_new_pwd, "abc123");
        type(change, R.id.pet_new_pwd_again, "abc124");
        click(change, R.id.tv_modify);
        assertEquals("两次输入的密码不一致", toast());
        type(change, R.id.pet_new_pwd_again, "abc123");
        click(change, R.id.tv_modify);
        assertEquals("密码修改成功", toast());
        assertEquals("abc123", user("1").get("loginPwd").getAsString());
        assertEquals("abc123", Common.currentExpressPwd);
    }

    /**
     * The profile refuses to submit before a house is chosen. The house search then pages by start
     * index: 20 rows, then 5 more to make 25. A keyword search restarts at 20 and loads 4 more to
     * make 24.
     */
    @Test
    public void houseSearchPagesByStartIndexAndTheCodeRowFollowsTheReferralFlag() {
        TestBackend.logIn();
        CompleteUserDataActivity complete = Robolectric.setupActivity(CompleteUserDataActivity.class);
        click(complete, R.id.tv_complete_button);
        assertEquals("请先选择所在小区", toast());
        complete.findViewById(R.id.tv_complete_region).performClick();
        Intent request = Shadows.shadowOf(complete).peekNextStartedActivityForResult().intent;
        SearchHouseActivity search = open(complete, SearchHouseActivity.class);
        TestBackend.waitForHttp();
        RecyclerView list = search.findViewById(R.id.recyclerview);
        var adapter = (com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter();
        assertEquals(20, adapter.getData().size());
        // Called directly instead of scrolling; the second page adds the remaining 5 of the 25
        // houses.
        search.onLoadMore();
        TestBackend.waitForHttp();
        assertEquals(25, adapter.getData().size());
        // Typing alone starts a new search, which replaces the list with the first 20 matches.
        type(search, R.id.et_search_content, "幸福");
        TestBackend.waitForHttp();
        assertEquals(20, adapter.getData().size());
        search.onLoadMore();
        TestBackend.waitForHttp();
        assertEquals(24, adapter.getData().size());
        // Row 23 is the last of the 24 matches.
        clickRow(list, 23, 0);
        Shadows.shadowOf(complete).receiveResult(request, -2, Shadows.shadowOf(search).getResultIntent());
        TestBackend.waitForHttp();
        assertEquals("幸福里24期", text(complete, R.id.tv_complete_region));
        // The logged-in seed user 1 has no referral flag, so the code row stays hidden.
        assertEquals(View.GONE, complete.findViewById(R.id.ll_accept_code).getVisibility());
    }

    /**
     * With the server stopped, scrolling to the end makes the next-page request fail, and the
     * load-more state must end as Fail. A restarted server then serves the page on the next
     * request.
     */
    @Test
    public void aFailedHousePageEndsItsLoadingAndIsAskedAgain() {
        SearchHouseActivity search = Robolectric.setupActivity(SearchHouseActivity.class);
        TestBackend.waitForHttp();
        RecyclerView list = search.findViewById(R.id.recyclerview);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        server.stop();
        Screens.scrollToEnd(list);
        // Fail shows that the failed request ended the loading footer rather than leaving it
        // running.
        assertEquals(LoadMoreStatus.Fail, adapter.getLoadMoreModule().getLoadMoreStatus());
        // start makes a new server on a new port and repoints Common, so the same screen reaches
        // it.
        TestBackend.start();
        search.onLoadMore();
        TestBackend.waitForHttp();
        assertEquals(25, adapter.getData().size());
    }

    /**
     * Starts a countdown on the cancel screen, then another on the log-in screen. One countdown
     * shows 60 s after one second, so 51 s after ten seconds means a single countdown restarted by
     * the second tap.
     */
    @Test
    public void aSecondCodeScreenRestartsTheCountdownInsteadOfRunningTwo() {
        TestBackend.logIn();
        CancelAccountActivity cancel = Robolectric.setupActivity(CancelAccountActivity.class);
        type(cancel, R.id.et_cancel_account_phone, "13800000001");
        click(cancel, R.id.tv_cancel_account_code);
        GetVerificationCodeActivity login = Robolectric.setupActivity(GetVerificationCodeActivity.class);
        type(login, R.id.et_code_login_phone, "13800000001");
        click(login, R.id.tv_code_login_code);
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertEquals("51 s", text(login, R.id.tv_code_login_code));
    }

    /**
     * The logged-in user's own number counts as in use for a phone change. A wrong code on the
     * cancel screen keeps the user and starts nothing.
     */
    @Test
    public void phoneChangeAndCancelAreRefusedForANumberInUseOrAWrongCode() {
        TestBackend.logIn();
        ChangePhoneActivity change = Robolectric.setupActivity(ChangePhoneActivity.class);
        type(change, R.id.et_change_phone, "13800000001");
        click(change, R.id.tv_change_code);
        assertEquals("该手机号已被使用", toast());

        CancelAccountActivity cancel = Robolectric.setupActivity(CancelAccountActivity.class);
        type(cancel, R.id.et_cancel_account_phone, "13800000001");
        click(cancel, R.id.tv_cancel_account_code);
        String code = server.smsCode("13800000001");
        // Same choice as before: a six-digit value certain not to match the issued code.
        type(cancel, R.id.et_cancel_account_code, code.equals("000000") ? "111111" : "000000");
        click(cancel, R.id.tv_cancel_account_btn);
        assertEquals("验证码错误", toast());
        assertEquals("张三", user("1").get("realName").getAsString());
        assertNull(next(cancel));
    }
}
