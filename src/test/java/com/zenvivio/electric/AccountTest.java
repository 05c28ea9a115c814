/*
 * Account tests under Robolectric. Each test gets its own StubServer loaded from data.json and
 * stops it in tearDown, so password and account changes do not carry over between tests. The
 * helpers type text straight into fields, open the register or password-recovery screen from the
 * login screen, request an SMS code, and poll until a toast appears or a screen starts finishing.
 * A test reads the code the stub recorded through server.sentCode and checks results through
 * ShadowToast and the Intents recorded by shadows.
 */
package com.zenvivio.electric;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.widget.TextView;

import com.zenvivio.electric.activity.ChangePassActivity;
import com.zenvivio.electric.activity.LoginActivity;
import com.zenvivio.electric.activity.MainActivity;
import com.zenvivio.electric.activity.RegisterActivity;
import com.zenvivio.electric.base.BaseActivity;
import com.zenvivio.electric.utils.SharedPreferenceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Register, recover and change the password, log out, and the idle return to login. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Set anew for each test by setUp and stopped by tearDown.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // passwords and accounts change here: a server of this test's own
        server = MainTest.ownServer("stubs/server/data.json");
        // Clears toasts from earlier tests so that waitForToast and the null checks see only this
        // test's toasts.
        ShadowToast.reset();
    }

    @After
    public void tearDown() {
        TestSupport.closeScreens();
        server.stop();
    }

    /**
     * Sets the text directly, with no key events, so no input filtering tied to typing runs.
     */
    private static void type(android.app.Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /**
     * Returns as soon as any toast exists, so callers reset ShadowToast before the action whose
     * toast they want.
     */
    private static void waitForToast() throws Exception {
        TestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowToast.getTextOfLatestToast() != null;
            }
        });
    }

    /** The register or find screen, opened from the login screen's button. */
    private static RegisterActivity openRegister(int button) {
        // The same RegisterActivity serves both flows: title_setting opens it as register and
        // btn_password as password recovery, as the title checks in the tests show.
        LoginActivity login = MainTest.start(LoginActivity.class, null);
        login.findViewById(button).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        return MainTest.start(RegisterActivity.class, next);
    }

    /** Types the phone and taps 获取验证码 until the countdown starts (the code was sent). */
    private static void askCode(final RegisterActivity reg, String phone) throws Exception {
        type(reg, R.id.edit_username, phone);
        reg.findViewById(R.id.txt_code).performClick();
        TestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ((TextView) reg.findViewById(R.id.txt_code)).getText().toString().startsWith("还剩");
            }
        });
    }

    /**
     * On success these screens finish, so the test polls isFinishing before reading the toast and
     * the next Intent.
     */
    private static void waitFinishing(final android.app.Activity a) throws Exception {
        TestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return a.isFinishing();
            }
        });
    }

    @Test
    public void registerByPhoneAndSmsCodeThenEnter() throws Exception {
        RegisterActivity reg = openRegister(R.id.title_setting);
        assertEquals("注 册", ((TextView) reg.findViewById(R.id.title_title)).getText().toString());
        askCode(reg, "13900000009");
        // sentCode returns the code the stub recorded for the reg flow and this phone, so the test
        // enters the same code a user would have received.
        type(reg, R.id.edit_code, server.sentCode("reg", "13900000009"));
        type(reg, R.id.edit_userpassword, "abc&123");
        reg.findViewById(R.id.btn_login).performClick();
        waitFinishing(reg);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(reg).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // its home tab reads the server the login screen stored
        final MainActivity main = MainTest.start(MainActivity.class, next);
        // tv_devAll starts as 0, so a different value shows the home tab has loaded its data.
        TestSupport.waitFor(() -> !"0".equals(TestSupport.text(main, R.id.tv_devAll)));
        // the new account signs in on the login screen as well
        assertEquals(MainActivity.class.getName(), TestSupport.logIn("13900000009", "abc&123").getComponent().getClassName());
    }

    @Test
    public void registerChecks() throws Exception {
        RegisterActivity reg = openRegister(R.id.title_setting);
        reg.findViewById(R.id.txt_code).performClick();
        // An empty phone is rejected at once, with no request, so the toast is checked without
        // waiting.
        assertEquals("用户手机号不能为空!", ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        type(reg, R.id.edit_username, "13900000003");
        reg.findViewById(R.id.txt_code).performClick();
        waitForToast();
        // The stub data already holds this number, so the server refuses to send a code.
        assertEquals("该手机号已注册", ShadowToast.getTextOfLatestToast());

        askCode(reg, "13900000008");
        type(reg, R.id.edit_userpassword, "abc123");
        ShadowToast.reset();
        // no code: validate() holds the request back without a word
        reg.findViewById(R.id.btn_login).performClick();
        // Runs every task posted to the main looper, so a late toast would appear before the null
        // check.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getTextOfLatestToast());
        // Picks a code that surely differs from the one sent: 111111 if the stub sent 000000, else
        // 000000.
        String wrong = "000000".equals(server.sentCode("reg", "13900000008")) ? "111111" : "000000";
        type(reg, R.id.edit_code, wrong);
        reg.findViewById(R.id.btn_login).performClick();
        waitForToast();
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // A refused code leaves the screen open.
        assertFalse(reg.isFinishing());
    }

    @Test
    public void recoverPasswordBySmsCode() throws Exception {
        RegisterActivity find = openRegister(R.id.btn_password);
        assertEquals("找回密码", ((TextView) find.findViewById(R.id.title_title)).getText().toString());
        // Recovery accepts an account name in the phone field.
        askCode(find, "zhangsan");
        type(find, R.id.edit_code, server.sentCode("pwd", "zhangsan"));
        type(find, R.id.edit_userpassword, "654321");
        find.findViewById(R.id.btn_login).performClick();
        waitFinishing(find);
        assertEquals("找回成功", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), TestSupport.logIn("zhangsan", "654321").getComponent().getClassName());
    }

    /**
     * Kept in a field by openChangePass so that a test can check afterwards whether the main
     * screen finishes.
     */
    private MainActivity main;

    private ChangePassActivity openChangePass() throws Exception {
        main = MainTest.openMain();
        Fragment mine = MainTest.tab(main, R.id.rbtn_mine_par, "mine");
        mine.getView().findViewById(R.id.ll_zhaohui).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return MainTest.start(ChangePassActivity.class, next);
    }

    @Test
    public void changePasswordThenSignInAgain() throws Exception {
        ChangePassActivity change = openChangePass();
        type(change, R.id.et_old, "123456");
        type(change, R.id.et_new, "abc");
        type(change, R.id.et_new_re, "abc");
        change.findViewById(R.id.btn_save).performClick();
        waitFinishing(change);
        assertEquals("密码修改成功，请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(change).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());  // the main screen closes too (event 12)
        assertEquals(MainActivity.class.getName(), TestSupport.logIn("admin", "abc").getComponent().getClassName());
    }

    @Test
    public void changePasswordChecks() throws Exception {
        ChangePassActivity change = openChangePass();
        // Each row gives the old password, the new one, the repeat and the expected toast. A lone
        // space counts as no new password.
        String[][] cases = {
                {"", "abc", "abc", "请输入原密码"},
                {"123456", " ", "abc", "请输入新密码"},
                {"123456", "abc", "", "请再次输入新密码"},
                {"123456", "abc", "abd", "两次输入密码不一致"}};
        for (String[] c : cases) {
            type(change, R.id.et_old, c[0]);
            type(change, R.id.et_new, c[1]);
            type(change, R.id.et_new_re, c[2]);
            change.findViewById(R.id.btn_save).performClick();
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
            shadowOf(Looper.getMainLooper()).idle();  // ButterKnife takes the next click after this
        }
        // After the loop, et_new still holds abc from the last case, so setting only the repeat to
        // abc makes the two match and leaves the old password as the only fault.
        type(change, R.id.et_old, "wrong");
        type(change, R.id.et_new_re, "abc");
        ShadowToast.reset();
        change.findViewById(R.id.btn_save).performClick();
        waitForToast();
        assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(change.isFinishing());
    }

    @Test
    public void logOutClearsTheUserAndReturnsToLogin() throws Exception {
        MainActivity main = MainTest.openMain();
        Fragment mine = MainTest.tab(main, R.id.rbtn_mine_par, "mine");
        mine.getView().findViewById(R.id.btn_login_out).performClick();
        // The default ? comes back only for a missing key, so these checks require each key to be
        // kept as an empty string, not removed.
        for (String key : new String[]{"loginName", "realName", "userId", "tel"}) {
            assertEquals("", SharedPreferenceUtils.getString(main, key, "?"));
        }
        assertTrue(main.isFinishing());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void idleTimeReturnsToLogin() throws Exception {
        MainActivity main = MainTest.openMain();  // the login started the idle timer
        // time and mTimer are static fields of BaseActivity, hence get and set with a null target.
        Field time = BaseActivity.class.getDeclaredField("time");
        time.setAccessible(true);
        // a touch on any screen starts the count again
        time.setInt(null, 250);
        long now = SystemClock.uptimeMillis();
        // The count must drop below 250 after a single ACTION_DOWN.
        main.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertTrue(time.getInt(null) < 250);
        // no touch for 298 of the 300 one-second ticks: the timer's next ticks reach the limit
        time.setInt(null, 298);
        final Intent[] started = new Intent[1];
        // Polls the Intents recorded on the application until the timer starts one.
        TestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                return started[0] != null;
            }
        });
        assertEquals(LoginActivity.class.getName(), started[0].getComponent().getClassName());
        // The timed-out login is marked by a timeExit extra, and the next check requires
        // FLAG_ACTIVITY_NEW_TASK among its flags.
        assertEquals("timeExit", started[0].getStringExtra("timeExit"));
        assertTrue((started[0].getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // the timer's thread stops the timer right after it starts the login
        Field timer = BaseActivity.class.getDeclaredField("mTimer");
        timer.setAccessible(true);
        // The static timer field is polled until it is null.
        TestSupport.waitFor(() -> timer.get(null) == null);
    }
}
