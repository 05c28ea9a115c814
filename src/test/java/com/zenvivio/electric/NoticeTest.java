/*
 * Drives the notice settings screen and the send-history screen under Robolectric against a stub
 * HTTP server loaded from a JSON file. Each test opens MainActivity, taps a row of the mine tab,
 * takes the Intent that the tap started and builds the target screen from it. It then polls with
 * TestSupport.waitFor until the asynchronous replies reach the views. The settings tests check a
 * save round trip and the input checks, both through toasts. The history tests send ten notices,
 * page through the list by faking a scroll to its end, and narrow the dates through the date
 * dialog.
 */
package com.zenvivio.electric;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.DatePicker;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.Switch;
import android.widget.TextView;

import com.zenvivio.electric.activity.MainActivity;
import com.zenvivio.electric.activity.SendRecordActivity;
import com.zenvivio.electric.activity.SendSettingActivity;
import com.zenvivio.electric.config.OkHttpCallBack;
import com.zenvivio.electric.config.OkHttpUtils;
import com.zenvivio.electric.utils.SharedPreferenceUtils;
import com.zenvivio.electric.views.LoadListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.concurrent.Callable;

import okhttp3.FormBody;
import stubserver.StubServer;

import static com.zenvivio.electric.TestSupport.find;
import static com.zenvivio.electric.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The alarm-notice settings and the send history, opened from the mine tab. */
@RunWith(RobolectricTestRunner.class)
public class NoticeTest {
    /**
     * Created in setUp for every test from the same data file and stopped in tearDown.
     */
    private StubServer server;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = MainTest.ownServer("stubs/server/data.json");
        main = MainTest.openMain();
        // Reset after MainActivity opens, so a toast shown while it loaded cannot satisfy a later
        // getTextOfLatestToast.
        ShadowToast.reset();
    }

    @After
    public void tearDown() {
        TestSupport.closeScreens();
        server.stop();
    }

    /** Taps a row of the mine tab and starts the screen it opens. */
    @SuppressWarnings("unchecked")
    private <T extends Activity> T openFromMine(int row, Class<T> screen) {
        Fragment mine = MainTest.tab(main, R.id.rbtn_mine_par, "mine");
        mine.getView().findViewById(row).performClick();
        // getNextStartedActivity removes and returns the oldest start not yet read, which here is
        // the one the tap caused.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Checks the class name before start builds the screen, so a tap that opens another screen
        // fails here and not at the unchecked cast.
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return MainTest.start(screen, next);
    }

    private SendSettingActivity openSettings() throws Exception {
        final SendSettingActivity s = openFromMine(R.id.ll_setting, SendSettingActivity.class);
        // The form is filled only after the settings reply arrives; a non-empty phone field is
        // taken as the sign that it has been applied.
        TestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text(s, R.id.et_tel).length() > 0;
            }
        });
        return s;
    }

    @Test
    public void noticeSettingsAreSavedAndReadBack() throws Exception {
        SendSettingActivity s = openSettings();
        assertEquals("admin@example.com", text(s, R.id.et_email));
        assertEquals("13800000001", text(s, R.id.et_tel));
        assertTrue(((Switch) s.findViewById(R.id.toggle_status)).isChecked());

        ((TextView) s.findViewById(R.id.et_email)).setText("ops@example.com");
        ((TextView) s.findViewById(R.id.et_tel)).setText("13900000005");
        // The switch starts checked, so this click turns it off; the looper is idled so work the
        // toggle posted runs before the save.
        s.findViewById(R.id.toggle_status).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        s.findViewById(R.id.btn_save).performClick();
        // A final copy for the anonymous Callable, because s is reassigned when the settings are
        // reopened below.
        final SendSettingActivity saving = s;
        // The screen finishes only after the save succeeds, so waiting for isFinishing also waits
        // for the reply.
        TestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return saving.isFinishing();
            }
        });
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        // A fresh screen loads the settings again, so these asserts read back what the save stored
        // rather than what was typed.
        s = openSettings();
        assertEquals("ops@example.com", text(s, R.id.et_email));
        assertEquals("13900000005", text(s, R.id.et_tel));
        assertFalse(((Switch) s.findViewById(R.id.toggle_status)).isChecked());
    }

    @Test
    public void noticeSettingsCheckEmailAndPhone() throws Exception {
        SendSettingActivity s = openSettings();
        ((TextView) s.findViewById(R.id.et_email)).setText("ops@example");
        // No waiting before the assert: the rejection toast is raised during the click itself.
        s.findViewById(R.id.btn_save).performClick();
        assertEquals("请输入正确邮箱地址", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();

        ((TextView) s.findViewById(R.id.et_email)).setText("");
        ((TextView) s.findViewById(R.id.et_tel)).setText("1380000");
        s.findViewById(R.id.btn_save).performClick();
        assertEquals("请输入正确手机号", ShadowToast.getTextOfLatestToast());
        // A rejected save leaves the screen open.
        assertFalse(s.isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ListAdapter rows(SendRecordActivity r) {
        // getAdapter returns the HeaderViewListAdapter that wraps the rows, so it is unwrapped and
        // counts leave out header and footer views.
        return ((HeaderViewListAdapter) ((LoadListView) r.findViewById(R.id.listview)).getAdapter()).getWrappedAdapter();
    }

    private static void waitRows(final SendRecordActivity r, final int count) throws Exception {
        TestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Waits for an exact count, so a list that has loaded only its first 10 rows does
                // not satisfy a wait for 11.
                return rows(r).getCount() == count;
            }
        });
    }

    private static String rowText(SendRecordActivity r, int position, int id) {
        // Builds a new row view with no view to reuse, so its text can be read without laying out
        // the list.
        View row = rows(r).getView(position, null, (ViewGroup) r.findViewById(R.id.listview));
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The list comes to rest at its end, as after a fling. */
    private static void scrollToEnd(SendRecordActivity r) {
        LoadListView list = (LoadListView) r.findViewById(R.id.listview);
        // This count comes from the wrapping adapter and so includes header and footer views.
        int total = list.getAdapter().getCount();
        // First visible item 0 with every item visible marks the last row as on screen; the idle
        // state that follows is what asks for the next page.
        list.onScroll(list, 0, total, total);
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    @Test
    public void noticesSentShowUpPageByPage() throws Exception {
        // ten notices sent the way the home list sends them (SEND_INFO)
        final int[] sent = {0};
        // The saved link is filled into the SEND_INFO address, as the app does.
        String link = SharedPreferenceUtils.getString(main, "link", "");
        for (int i = 1; i <= 10; i++) {
            FormBody body = new FormBody.Builder().add("userId", "1").add("sendText", "通知" + i)
                    .add("sendToEmail", "").add("sendToPhone", "13800000001").build();
            OkHttpUtils.SendRequestPOSTMethod(main, main.getString(R.string.SEND_INFO, link), body, new OkHttpCallBack() {
                public void Success(String data) {
                    sent[0]++;
                }

                public void Failure(String ex) {
                }
            });
            final int n = i;
            // Each send is awaited before the next one starts, so the notices are stored in order
            // and notice 10 is the newest.
            TestSupport.waitFor(new Callable<Boolean>() {
                public Boolean call() {
                    return sent[0] == n;
                }
            });
        }

        SendRecordActivity r = openFromMine(R.id.ll_history, SendRecordActivity.class);
        // yesterday to today: the ten new ones and yesterday's, ten to a page, newest first
        waitRows(r, 10);
        assertEquals("通知10", rowText(r, 0, R.id.tv_warning_content));
        assertEquals("13800000001", rowText(r, 0, R.id.tv_tel));
        // The tv_warning_time view holds the send status here, not a time.
        assertEquals("发送成功", rowText(r, 0, R.id.tv_warning_time));
        scrollToEnd(r);
        // The scroll loads the second page, which holds the one older notice from the data file,
        // giving 11 rows.
        waitRows(r, 11);
        assertEquals("设备加工中心于17:40发生报警：换刀", rowText(r, 10, R.id.tv_warning_content));
        shadowOf(Looper.getMainLooper()).idle();
        // A second scroll finds no more data; the toast says so and the count stays at 11.
        scrollToEnd(r);
        TestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "没有更多".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertEquals(11, rows(r).getCount());
    }

    /** Picks a day in the date dialog that a time label opened. */
    private static void pick(SendRecordActivity r, int label, int daysFromToday) {
        r.findViewById(label).performClick();
        // Idled so the date dialog the click posted is showing before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = TestSupport.latestDialog();
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, daysFromToday);
        find(dialog.getWindow().getDecorView(), DatePicker.class, null)
                .updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        // The confirm button is found by its text in the dialog's view tree.
        find(dialog.getWindow().getDecorView(), TextView.class, "确定").performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String day(int daysFromToday) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, daysFromToday);
        // Same yyyy-MM-dd format as the two date labels, so the results can be compared with their
        // text.
        return new SimpleDateFormat("yyyy-MM-dd").format(day.getTime());
    }

    @Test
    public void sendHistoryForAPickedRange() throws Exception {
        SendRecordActivity r = openFromMine(R.id.ll_history, SendRecordActivity.class);
        waitRows(r, 1);
        // The screen opens on yesterday to today and loads one record for it.
        assertEquals(day(-1), text(r, R.id.tv_time_start));
        assertEquals(day(0), text(r, R.id.tv_time_end));

        // A start of tomorrow is later than the end of today, so it is refused.
        pick(r, R.id.rl_time_start, 1);
        assertEquals("开始时间不能大于结束时间", ShadowToast.getTextOfLatestToast());
        // An end two days ahead is later than today, so it is refused too.
        pick(r, R.id.rl_time_end, 2);
        assertEquals("选择时间不能大于当前时间", ShadowToast.getTextOfLatestToast());
        // Both refused picks leave the labels as they were.
        assertEquals(day(-1), text(r, R.id.tv_time_start));
        assertEquals(day(0), text(r, R.id.tv_time_end));

        // The start is moved first: setting the end to 2 days back while the start was still
        // yesterday would be refused as a start after the end.
        pick(r, R.id.rl_time_start, -3);
        pick(r, R.id.rl_time_end, -2);
        assertEquals(day(-3), text(r, R.id.tv_time_start));
        assertEquals(day(-2), text(r, R.id.tv_time_end));
        // Picking dates alone does not reload the list; the search tap does.
        r.findViewById(R.id.tv_search).performClick();
        waitRows(r, 2);
        assertEquals("设备数控车床于17:41发生报警：待料", rowText(r, 0, R.id.tv_warning_content));
        assertEquals("设备立式铣床于17:42发生报警：设备故障", rowText(r, 1, R.id.tv_warning_content));
    }
}
