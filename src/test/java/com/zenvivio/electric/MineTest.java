/*
 * Robolectric tests for MineBaseFragment, hosted in MainBaseActivity, and for the screens its rows
 * open, run against the server that TestSupport points the app at. A test logs in, uses hostMine
 * to show the tab, taps a row, and builds the target screen from the Intent that was started.
 * Fields are filled and a button is clicked, then the test waits for the toast that answers. State
 * is shared through SharedPreferenceUtils: the token, companyId, roomId, selEleName and userCode
 * are written by some screens and read by others. Tests that change data on the server undo it at
 * the end through direct Retrofit calls, so later tests see the original accounts.
 */
package com.zenvivio.electric;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.webkit.WebView;

import com.common.webView.WebViewActivity;
import com.common.wheel.WheelView;
import com.zenvivio.electric.activity.ChangePasswordActivity;
import com.zenvivio.electric.activity.ChooseCompanyActivity;
import com.zenvivio.electric.activity.EditInfoActivity;
import com.zenvivio.electric.activity.Feedback;
import com.zenvivio.electric.activity.LoginActivity;
import com.zenvivio.electric.activity.MainActivity;
import com.zenvivio.electric.activity.MainBaseActivity;
import com.zenvivio.electric.activity.MeActivity;
import com.zenvivio.electric.activity.MessageActivity;
import com.zenvivio.electric.activity.OnlyChangeRoomActivity;
import com.zenvivio.electric.activity.ServicePhoneActivity;
import com.zenvivio.electric.activity.changeCompany.OnlyChangeCompanyActivity;
import com.zenvivio.electric.apiService.InternetService;
import com.zenvivio.electric.entities.Result;
import com.zenvivio.electric.fragment.MineBaseFragment;
import com.zenvivio.electric.network.RetrofitWapper;
import com.zenvivio.electric.utils.SharedPreferenceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

import static com.zenvivio.electric.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The "我的" tab of the other lines (MineBaseFragment in MainBaseActivity) and the
 * screens it opens: profile, feedback, service phones, company and room choice, messages, the
 * auto-run records page; and the password screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MineTest {

    /**
     * Both fields are set only by hostMine, and tap depends on them.
     */
    private MainBaseActivity host;
    private MineBaseFragment mine;

    @Before
    public void setUp() {
        // Runs before each test so every test starts from the server address that TestSupport
        // sets.
        TestSupport.serverUrl();
    }

    @After
    public void tearDown() {
        // Closes the screens after each test so activities do not leak into the next one.
        TestSupport.closeScreens();
    }

    // ---- helpers ----

    private void login(String user, String password) throws Exception {
        // The returned Intent is not used here; only the stored login state matters.
        TestSupport.logIn(user, password);
        // leaves no started screen behind for the next check
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
    }

    /** MainBaseActivity with its "我的" tab tapped. */
    private void hostMine() {
        // Built with no Intent, so the host reads its state only from what is stored.
        host = Robolectric.buildActivity(MainBaseActivity.class).setup().get();
        host.findViewById(R.id.rbtn_mine_par).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The cast fails if the "mine" tag holds any other fragment type.
        mine = (MineBaseFragment) host.getSupportFragmentManager().findFragmentByTag("mine");
        assertTrue(mine.isVisible());
    }

    /** Taps a row of the tab and returns the Intent it started, or null. */
    private Intent tap(int id) {
        // Clearing toasts first means a toast check made after tap sees only what this tap
        // produced.
        ShadowToast.reset();
        mine.getView().findViewById(id).performClick();
        // Returns null when the row shows a toast instead of starting a screen, as in the
        // logged-out checks.
        return shadowOf(host).getNextStartedActivity();
    }

    private static <T extends Activity> T open(Class<T> c, Intent intent) {
        // Checks the Intent's target class before building, so a row that starts the wrong screen
        // fails here.
        assertEquals(c.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    /**
     * Sets the text directly, with no key events.
     */
    private static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    /** Clicks and returns the toast that follows (waits for a server reply when one is due). */
    private static String clickForToast(View v) throws Exception {
        // After the reset the latest toast is null, so the wait below ends only on a toast caused
        // by this click. Without the reset, an earlier toast would end it at once.
        ShadowToast.reset();
        v.performClick();
        TestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowToast.getTextOfLatestToast() != null;
            }
        });
        return ShadowToast.getTextOfLatestToast();
    }

    private static InternetService api() {
        // Built from the same RetrofitWapper instance the app uses, so it reaches the same server.
        // It is used to read back and restore server data.
        return RetrofitWapper.getInstance().create(InternetService.class);
    }

    // ---- own profile ----

    @Test
    public void editNameAndSexFromTheProfile() throws Exception {
        login("13900000003", "111111");
        hostMine();
        assertEquals("李四", text(mine.getView(), R.id.txt_username));
        assertEquals("13900000003", text(mine.getView(), R.id.txt_phone));
        // Tapping the user block starts MeActivity with the logged-in user's details.
        final MeActivity me = open(MeActivity.class, tap(R.id.lin_user));
        assertEquals("李四", text(me, R.id.tv_name));
        assertEquals("13900000003", text(me, R.id.tv_phone));
        assertEquals("女", text(me, R.id.tv_sex));

        me.findViewById(R.id.ll_name).performClick();
        // Tapping the name row starts EditInfoActivity prefilled with the current name.
        EditInfoActivity edit = open(EditInfoActivity.class, shadowOf(me).getNextStartedActivity());
        assertEquals("修改用户名", text(edit, R.id.title_title));
        assertEquals("李四", text(edit, R.id.et_info));
        type(edit, R.id.et_info, "李小四");
        assertEquals("修改成功", clickForToast(edit.findViewById(R.id.btn_do)));
        // A successful save closes the edit screen.
        assertTrue(edit.isFinishing());
        // event 6 redraws the profile and the tab; the server has the new name
        assertEquals("李小四", text(me, R.id.tv_name));
        assertEquals("李小四", text(mine.getView(), R.id.txt_username));
        // The token is read before the sex change so the restore call at the end can use it.
        String token = SharedPreferenceUtils.getToken(me);
        // Logging in again through the API reads the name straight from the server's reply.
        assertEquals("李小四", api().login_psw("13900000003", "111111", "android").execute().body().getInfo().getName());

        // sex: confirming the wheel as it opens keeps the current one; a tap turns it to another
        me.findViewById(R.id.ll_sex).performClick();
        // The sex row opens a dialog holding a WheelView.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("修改成功", clickForToast(dialog.findViewById(R.id.tv_confirm)));
        assertEquals("女", text(me, R.id.tv_sex));
        me.findViewById(R.id.ll_sex).performClick();
        dialog = ShadowDialog.getLatestDialog();
        WheelView wheel = (WheelView) dialog.findViewById(R.id.wheel_data);
        // Converts 40dp to pixels as the height of one wheel row. The tap point is one row above
        // the wheel's centre: with density 1 and a height of 200px, y = 100 - 40 = 60.
        float row = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, me.getResources().getDisplayMetrics());
        float y = wheel.getHeight() / 2f - row;
        long t = SystemClock.uptimeMillis();
        // An ACTION_DOWN and an ACTION_UP 50ms apart at the same point make a tap on the row above
        // the current one.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, y, 0));
        // Advances the looper clock by one second so the wheel settles on the tapped row before
        // confirming.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("修改成功", clickForToast(dialog.findViewById(R.id.tv_confirm)));
        assertEquals("男", text(me, R.id.tv_sex));
        // The new sex is also stored locally under "userSex".
        assertEquals("男", SharedPreferenceUtils.getString(me, "userSex", ""));

        // Puts the server profile back to the original name and sex so other tests find it
        // unchanged.
        api().modify_userInfor(token, "13900000003", "", "13900000003", "女", "李四", "", "", "").execute();
    }

    @Test
    public void profileChecks() throws Exception {
        login("13900000003", "111111");
        // With type "phone" the edit screen edits the phone number; the empty phone extra leaves
        // the field blank.
        EditInfoActivity edit = Robolectric.buildActivity(EditInfoActivity.class,
                new Intent().putExtra("type", "phone").putExtra("name", "李四").putExtra("phone", "")).setup().get();
        assertEquals("修改手机号", text(edit, R.id.title_title));
        ShadowToast.reset();
        edit.findViewById(R.id.btn_do).performClick();
        // A blank value is rejected on the device before any request is made.
        assertEquals("请填写正确的信息", ShadowToast.getTextOfLatestToast());

        // logged out, the user block sends to the login screen and closes the host
        SharedPreferenceUtils.saveToken(edit, "");
        // The host is built after the token is cleared, so the tab reads the logged-out state when
        // it is created.
        hostMine();
        assertEquals("尚未登录", text(mine.getView(), R.id.txt_username));
        // The logout button is hidden while no one is logged in.
        assertEquals(View.GONE, mine.getView().findViewById(R.id.btn_login_out).getVisibility());
        Intent next = tap(R.id.lin_user);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The login screen is asked to show its back button.
        assertTrue(next.getBooleanExtra("isShowBack", false));
        assertTrue(host.isFinishing());
    }

    // ---- feedback ----

    @Test
    public void sendFeedback() throws Exception {
        login("zhangsan", "123456");
        hostMine();
        Feedback feedback = open(Feedback.class, tap(R.id.lin_feedBack));
        // The feedback screen fills its phone field with the login name.
        assertEquals("zhangsan", text(feedback, R.id.edit_phone));
        type(feedback, R.id.txt_content, "希望增加夜间报警提醒");
        assertEquals("提交成功", clickForToast(feedback.findViewById(R.id.btn_do)));
        // The screen closes after the server accepts the feedback.
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void feedbackAndCompanyChoiceNeedInputAndLogin() throws Exception {
        login("zhangsan", "123456");
        Feedback feedback = Robolectric.buildActivity(Feedback.class).setup().get();
        // Content made only of spaces is treated as empty.
        type(feedback, R.id.txt_content, "   ");
        ShadowToast.reset();
        feedback.findViewById(R.id.btn_do).performClick();
        assertEquals("请输入建议", ShadowToast.getTextOfLatestToast());
        // A rejected submit leaves the screen open.
        assertTrue(!feedback.isFinishing());

        SharedPreferenceUtils.saveToken(feedback, "");
        hostMine();
        // With no token, the row starts no screen and shows a toast instead.
        assertNull(tap(R.id.lin_feedBack));
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        // The company row is blocked the same way.
        assertNull(tap(R.id.ln_change));
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
    }

    // ---- service phones ----

    @Test
    public void servicePhones() throws Exception {
        login("zhangsan", "123456");
        hostMine();
        final ServicePhoneActivity phones = open(ServicePhoneActivity.class, tap(R.id.ll_service_telephone));
        // The numbers arrive from the server after setup, so the test waits until the dispatch
        // field has text.
        TestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text(phones, R.id.tv_dispatch).length() > 0;
            }
        });
        assertEquals("0571-88881001", text(phones, R.id.tv_dispatch));
        assertEquals("0571-88881119", text(phones, R.id.tv_emergency));
        assertEquals("0571-88881002", text(phones, R.id.tv_tech));

        // a lapsed session gets the server's message instead
        SharedPreferenceUtils.saveToken(phones, "lapsed");
        // Reset before building, so the awaited toast comes from this new instance.
        ShadowToast.reset();
        // The new instance sends the lapsed token during setup, and the server's reply becomes the
        // toast.
        Robolectric.buildActivity(ServicePhoneActivity.class).setup();
        TestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowToast.getTextOfLatestToast() != null;
            }
        });
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
    }

    // ---- company and room ----

    @Test
    public void chooseARoomFromTheTab() throws Exception {
        login("admin", "123456");
        hostMine();
        final ChooseCompanyActivity choose = open(ChooseCompanyActivity.class, tap(R.id.ln_change));
        // The extra hasInitSys set to true marks the screen as opened from the tab.
        assertTrue(choose.getIntent().getBooleanExtra("hasInitSys", false));
        final ExpandableListView list = (ExpandableListView) choose.findViewById(R.id.el_company_list);
        // The list adapter is set only after the company data arrives.
        TestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getExpandableListAdapter() != null;
            }
        });
        ExpandableListAdapter companies = list.getExpandableListAdapter();
        // The data has two companies: the first holds two rooms and the second holds one.
        assertEquals(2, companies.getGroupCount());
        assertEquals("华东电气有限公司", text(companies.getGroupView(0, true, null, list), R.id.textGroup));
        assertEquals(2, companies.getChildrenCount(0));
        assertEquals(1, companies.getChildrenCount(1));
        // The first company group starts expanded.
        assertTrue(list.isGroupExpanded(0));
        // Child 1 of group 0 is the first company's second room.
        View room = companies.getChildView(0, 1, false, null, list);
        assertEquals("2#配电室", text(room, R.id.tv_name));

        // Tapping a room stores the company and the room. selEleName is the room name followed by
        // the company name in parentheses.
        room.findViewById(R.id.rl_item_contract).performClick();
        assertEquals("1", SharedPreferenceUtils.getString(choose, "companyId", ""));
        assertEquals("华东电气有限公司", SharedPreferenceUtils.getString(choose, "companyName", ""));
        assertEquals("6", SharedPreferenceUtils.getString(choose, "roomId", ""));
        assertEquals("2#配电室(华东电气有限公司)", SharedPreferenceUtils.getString(choose, "selEleName", ""));
        assertTrue(choose.isFinishing());
        // opened from the tab, it goes back to it rather than to a new main screen
        assertNull(shadowOf(choose).getNextStartedActivity());
        // A fresh child view of the chosen room now shows 当前 on its button.
        assertEquals("当前", text(companies.getChildView(0, 1, false, null, list), R.id.btn_select));
    }

    @Test
    public void switchCompanyThenRoomOpensMain() throws Exception {
        login("admin", "123456");
        // Built with no Intent, this screen lists companies only.
        final OnlyChangeCompanyActivity company = Robolectric.buildActivity(OnlyChangeCompanyActivity.class).setup().get();
        final ListView companies = (ListView) company.findViewById(R.id.lv_company_list);
        TestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return companies.getAdapter() != null;
            }
        });
        assertEquals(2, companies.getAdapter().getCount());
        // Position 1 is the second company.
        View south = companies.getAdapter().getView(1, null, companies);
        assertEquals("华南制造有限公司", text(south, R.id.tv_name));
        // Choosing a company also stores a room of that company: roomId becomes "7".
        south.findViewById(R.id.rl_item_contract).performClick();
        assertEquals("2", SharedPreferenceUtils.getString(company, "companyId", ""));
        assertEquals("7", SharedPreferenceUtils.getString(company, "roomId", ""));
        assertEquals("南区配电室(华南制造有限公司)", SharedPreferenceUtils.getString(company, "selEleName", ""));
        // After a company is chosen, MainActivity is started.
        assertEquals(MainActivity.class.getName(), shadowOf(company).getNextStartedActivity().getComponent().getClassName());

        // the room screen lists the stored company's rooms only
        SharedPreferenceUtils.putString(company, "companyId", "1");
        // Built after companyId is set to "1", so it lists that company's rooms.
        final OnlyChangeRoomActivity roomScreen = Robolectric.buildActivity(OnlyChangeRoomActivity.class).setup().get();
        final ListView rooms = (ListView) roomScreen.findViewById(R.id.lv_company_list);
        TestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return rooms.getAdapter() != null;
            }
        });
        ListAdapter roomList = rooms.getAdapter();
        // Two rooms, the same count as group 0 had on the tab's choice screen.
        assertEquals(2, roomList.getCount());
        View first = roomList.getView(0, null, rooms);
        assertEquals("1#配电室", text(first, R.id.tv_name));
        first.findViewById(R.id.rl_item_contract).performClick();
        // The first room of company 1 is stored as roomId "5".
        assertEquals("5", SharedPreferenceUtils.getString(roomScreen, "roomId", ""));
        assertEquals(MainActivity.class.getName(), shadowOf(roomScreen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(roomScreen.isFinishing());
    }

    // ---- messages and the auto-run records page ----

    @Test
    public void messagesAndRecordsOfTheChosenRoom() throws Exception {
        login("admin", "123456");
        // Company 2 and room 7 are stored before the host is built, so the tab's screens read
        // them.
        SharedPreferenceUtils.putString(RuntimeEnvironment.getApplication(), "companyId", "2");
        SharedPreferenceUtils.putString(RuntimeEnvironment.getApplication(), "roomId", "7");
        hostMine();
        final MessageActivity messages = open(MessageActivity.class, tap(R.id.ln_message));
        final ListView list = (ListView) messages.findViewById(R.id.rv_alarm);
        TestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter() != null;
            }
        });
        // The message list must have at least one row.
        assertTrue(list.getAdapter().getCount() > 0);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Every message row must belong to the stored room, going by its type text.
            assertTrue(text(list.getAdapter().getView(i, null, list), R.id.tv_type).startsWith("南区进线柜"));
        }

        // The records row opens WebViewActivity.
        WebViewActivity web = open(WebViewActivity.class, tap(R.id.ll_service_record));
        assertEquals("自动运行记录", text(web, R.id.title_title));
        String token = SharedPreferenceUtils.getToken(web);
        // The page URL carries the token, a companyId parameter equal to 7 (the value stored under
        // roomId above), type 3, and u set to the stored "link" string.
        assertEquals("file:///android_asset/iot/index.html?token=" + token + "&companyId=7&type=3&u="
                + SharedPreferenceUtils.getString(web, "link", ""),
                shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    // ---- password screen ----

    @Test
    public void changeLoginPassword() throws Exception {
        login("13900000003", "111111");
        // CommonExKey 1 makes the screen change the login password.
        ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class,
                new Intent().putExtra("CommonExKey", 1)).setup().get();
        assertEquals("修改登录密码", text(change, R.id.title_title));
        type(change, R.id.et_password, "111111");
        type(change, R.id.et_new_password, "222222");
        type(change, R.id.et_new_password_re, "222222");
        assertEquals("修改成功", clickForToast(change.findViewById(R.id.btn_done)));
        assertTrue(change.isFinishing());
        // A status of 1 when logging in with the new password shows the server took the change.
        assertEquals(1, api().login_psw("13900000003", "222222", "android").execute().body().getStatus());
        // Sets the password back so other tests can still log in with the original one.
        api().modifyPassword("13900000003", "222222", "111111").execute();
    }

    @Test
    public void changeCommandPassword() throws Exception {
        login("zhangsan", "123456");
        // CommonExKey 2 makes the screen change the command password.
        ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class,
                new Intent().putExtra("CommonExKey", 2)).setup().get();
        assertEquals("修改指令密码", text(change, R.id.title_title));
        // 请输入登录密码或原指令密码: the login password serves as the old one
        type(change, R.id.et_password, "123456");
        type(change, R.id.et_new_password, "246810");
        type(change, R.id.et_new_password_re, "246810");
        assertEquals("修改成功", clickForToast(change.findViewById(R.id.btn_done)));
        assertTrue(change.isFinishing());
        // the old command password no longer passes
        Result again = api().modifyOrderPassword("zhangsan", "654321", "111111").execute().body();
        // The server's error message is carried in the reply's info field.
        assertEquals("原密码错误", again.getInfo());
        // Puts the command password back from the new value to the former one.
        api().modifyOrderPassword("zhangsan", "246810", "654321").execute();
    }

    @Test
    public void passwordChecks() throws Exception {
        login("13900000003", "111111");
        ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class,
                new Intent().putExtra("CommonExKey", 1)).setup().get();
        View done = change.findViewById(R.id.btn_done);
        // The checks run in a fixed order: old password, new password, repeated password, then
        // whether the two match. Each click shows the message for the first field that fails.
        assertEquals("请先输入原密码", clickForToast(done));
        type(change, R.id.et_password, "000000");
        assertEquals("请先输入新密码", clickForToast(done));
        type(change, R.id.et_new_password, "222222");
        assertEquals("请再次输入新密码", clickForToast(done));
        type(change, R.id.et_new_password_re, "333333");
        assertEquals("两次密码不一致", clickForToast(done));
        type(change, R.id.et_new_password_re, "222222");
        // Only after every check on the device passes does the server reject the wrong old
        // password.
        assertEquals("原密码错误", clickForToast(done));
        // A rejected change leaves the screen open.
        assertTrue(!change.isFinishing());

        // Clearing userCode makes the next password screen treat the user as logged out.
        SharedPreferenceUtils.putString(change, "userCode", "");
        ChangePasswordActivity loggedOut = Robolectric.buildActivity(ChangePasswordActivity.class,
                new Intent().putExtra("CommonExKey", 1)).setup().get();
        // With no userCode, the button gives the login prompt instead of sending a request.
        assertEquals("请先登录", clickForToast(loggedOut.findViewById(R.id.btn_done)));
    }
}
