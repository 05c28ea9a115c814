package com.zenvivio.electric;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.zenvivio.electric.activity.CaptureActivity;
import com.zenvivio.electric.activity.DevDetailsActivity;
import com.zenvivio.electric.activity.LoginActivity;
import com.zenvivio.electric.activity.MainActivity;
import com.zenvivio.electric.views.LoadListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * 首页 (HomeFragment in MainActivity), its send-notice dialog, the machine detail it opens
 * (status report and today's alarms) and its QR scan, against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Before
    public void setUp() {
        TestSupport.serverUrl();
    }

    // ---- helpers (DeviceTest uses them too) ----

    /** Logs in as admin through LoginActivity and starts the screen it opens. */
    static MainActivity startMain() throws Exception {
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edit_username)).setText("admin");
        ((EditText) login.findViewById(R.id.edit_userpassword)).setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        TestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return login.isFinishing();
            }
        });
        return Robolectric.buildActivity(MainActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
    }

    /** The view of each list row as the list shows it (headers and footer left out). */
    static List<View> rowViews(ListView lv) {
        List<View> l = new ArrayList<>();
        ListAdapter a = lv.getAdapter();
        for (int i = lv.getHeaderViewsCount(); i < a.getCount() - lv.getFooterViewsCount(); i++) {
            l.add(a.getView(i, null, lv));
        }
        return l;
    }

    /** The text of view id in each list row. */
    static List<String> rows(ListView lv, int id) {
        List<String> l = new ArrayList<>();
        for (View row : rowViews(lv)) {
            l.add(((TextView) row.findViewById(id)).getText().toString());
        }
        return l;
    }

    static void waitForRows(final ListView lv, final int id, final List<String> expected) throws Exception {
        TestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return rows(lv, id).equals(expected);
            }
        });
    }

    static void waitForRowCount(final ListView lv, final int count) throws Exception {
        TestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return rowViews(lv).size() == count;
            }
        });
    }

    static String waitForToast() throws Exception {
        TestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowToast.getTextOfLatestToast() != null;
            }
        });
        return ShadowToast.getTextOfLatestToast();
    }

    /** Clicks the entry with this text in the list of the latest dialog (dialog_cfloor). */
    static void pick(String text) {
        ListView lv = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_listview);
        ListAdapter a = lv.getAdapter();
        for (int i = 0; i < a.getCount(); i++) {
            View v = a.getView(i, null, lv);
            if (text.equals(((TextView) v.findViewById(R.id.tv_name)).getText().toString())) {
                lv.performItemClick(v, i, a.getItemId(i));
                return;
            }
        }
        fail("no entry " + text);
    }

    /** The user scrolls the list to its last row. */
    static void scrollToEnd(LoadListView lv) {
        int n = lv.getAdapter().getCount();
        lv.onScroll(lv, 0, n, n);
        lv.onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    static TextView text(Activity a, int id) {
        return (TextView) a.findViewById(id);
    }

    static View find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /** A picture of a QR code holding text, as the camera would see it. */
    static Bitmap qr(String text) throws Exception {
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        int[] pixels = new int[200 * 200];
        for (int y = 0; y < 200; y++) {
            for (int x = 0; x < 200; x++) {
                pixels[y * 200 + x] = m.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
            }
        }
        return Bitmap.createBitmap(pixels, 200, 200, Bitmap.Config.ARGB_8888);
    }

    /**
     * Scans text with the CaptureActivity that main was asked to start and hands its result back
     * to main, as Android does.
     */
    static void scan(MainActivity main, String text, int requestCode, int from) throws Exception {
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(requestCode, started.requestCode);
        assertEquals(from, started.intent.getIntExtra("from", 0));
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, started.intent).setup().get();
        capture.onFrame(qr(text));
        assertTrue(capture.isFinishing());
        shadowOf(main).receiveResult(started.intent, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
    }

    /** A reply of the server stand-in, read directly (what another user or the back office sees). */
    static JsonObject server(String pathAndQuery) throws Exception {
        String body = new OkHttpClient().newCall(new Request.Builder()
                .url(TestSupport.serverUrl() + "deviceApp/app/" + pathAndQuery).build()).execute().body().string();
        return new JsonParser().parse(body).getAsJsonObject();
    }

    private static ListView homeList(MainActivity main) throws Exception {
        ListView lv = (ListView) main.findViewById(R.id.listview);
        waitForRowCount(lv, 10);
        return lv;
    }

    private static int rowOf(ListView lv, String name) {
        int i = rows(lv, R.id.tv_dev_name).indexOf(name);
        assertTrue(name, i >= 0);
        return i;
    }

    /** Opens the machine of row i of the home list as a tap on the row does. */
    private static DevDetailsActivity openRow(MainActivity main, ListView lv, int i) {
        int position = lv.getHeaderViewsCount() + i;
        lv.performItemClick(lv.getAdapter().getView(position, null, lv), position, position);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(DevDetailsActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(DevDetailsActivity.class, next).setup().get();
    }

    private static DevDetailsActivity openDetails(String machineId, String workplaceId) {
        Intent intent = new Intent();
        if (machineId != null) {
            intent.putExtra("machineId", machineId).putExtra("workplaceId", workplaceId);
        }
        return Robolectric.buildActivity(DevDetailsActivity.class, intent).setup().get();
    }

    private static void waitForText(final Activity a, final int id, final String expected) throws Exception {
        TestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return expected.equals(text(a, id).getText().toString());
            }
        });
    }

    /** Picks a day in the status page's time picker and confirms it. */
    private static void pickDay(DevDetailsActivity details, int dayOffset) {
        details.findViewById(R.id.rl_time).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, dayOffset);
        DatePicker dp = (DatePicker) findDatePicker(picker.getWindow().getDecorView());
        dp.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        find(picker.getWindow().getDecorView(), "确定").performClick();
    }

    private static View findDatePicker(View root) {
        if (root instanceof DatePicker) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = findDatePicker(((ViewGroup) root).getChildAt(i));
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    // ---- job 7 ----

    @Test
    public void homeShowsStatusCountsAndFiltersAndPagesTheMachines() throws Exception {
        MainActivity main = startMain();
        ListView lv = homeList(main);
        assertEquals("12", text(main, R.id.tv_devAll).getText().toString());
        int run = Integer.parseInt(text(main, R.id.tv_devRun).getText().toString());
        int setting = Integer.parseInt(text(main, R.id.tv_devSetting).getText().toString());
        int stop = Integer.parseInt(text(main, R.id.tv_devStop).getText().toString());
        assertEquals(12, run + setting + stop);

        // the last row reached: the next page brings the other 2 machines, then there is no more
        scrollToEnd((LoadListView) lv);
        waitForRowCount(lv, 12);
        ShadowToast.reset();
        scrollToEnd((LoadListView) lv);
        assertEquals("没有更多", waitForToast());
        assertEquals(12, rowViews(lv).size());

        // status 停机中: as many rows as the count says, each showing its stop reason
        main.findViewById(R.id.rl_status).performClick();
        pick("停机中");
        waitForRowCount(lv, stop);
        assertEquals("停机中", text(main, R.id.tv_status).getText().toString());
        for (View row : rowViews(lv)) {
            assertEquals(View.VISIBLE, row.findViewById(R.id.ll_dev_stop).getVisibility());
            assertEquals(View.VISIBLE, row.findViewById(R.id.rl_warning).getVisibility());
            assertEquals("停机时间:", ((TextView) row.findViewById(R.id.tv_time_info)).getText().toString());
        }

        // OP and number exclude each other; the status filter stays
        main.findViewById(R.id.rl_status).performClick();
        pick("全部");
        main.findViewById(R.id.rl_op).performClick();
        pick("OP20");
        waitForRows(lv, R.id.tv_dev_name, java.util.Arrays.asList("数控车床(OP20)"));
        main.findViewById(R.id.rl_no).performClick();
        pick("CNC-04");
        waitForRows(lv, R.id.tv_dev_name, java.util.Arrays.asList("数控车床(OP80)"));
        assertEquals("设备OP号", text(main, R.id.tv_op).getText().toString());
        assertEquals("CNC-04", text(main, R.id.tv_no).getText().toString());
    }

    @Test
    public void homeRefreshesItselfAtTheServersPeriod() throws Exception {
        MainActivity main = startMain();
        ListView lv = homeList(main);
        int row = rowOf(lv, "外圆磨床(OP100)");
        // someone reports a stop of that machine elsewhere
        String now = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
        assertEquals(200, server("dev/saveStatus?machineId=M010&reasonId=R04&statusId=S%2303&startTime="
                + now.replace(" ", "%20")).get("status").getAsInt());
        assertEquals(View.GONE, rowViews(lv).get(row).findViewById(R.id.ll_dev_stop).getVisibility());
        // HOME_REFRESH_TIME says 30 s
        org.robolectric.shadows.ShadowLooper.idleMainLooper(30, java.util.concurrent.TimeUnit.SECONDS);
        final ListView list = lv;
        final int r = row;
        TestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "计划保养".equals(rows(list, R.id.tv_warning_info).get(r));
            }
        });
        assertEquals(View.VISIBLE, rowViews(lv).get(row).findViewById(R.id.ll_dev_stop).getVisibility());
    }

    // ---- job 8 ----

    @Test
    public void noticeOfAStoppedMachineIsSentToTheSavedRecipient() throws Exception {
        MainActivity main = startMain();
        ListView lv = homeList(main);
        int i = rows(lv, R.id.tv_dev_name).indexOf("清洗机(OP60)");
        View row = rowViews(lv).get(i);
        String start = ((TextView) row.findViewById(R.id.tv_time)).getText().toString();
        String reason = ((TextView) row.findViewById(R.id.tv_warning_info)).getText().toString();
        row.findViewById(R.id.img_send).performClick();

        final Dialog pop = ShadowDialog.getLatestDialog();
        assertEquals("清洗机(CLN-01)", ((TextView) pop.findViewById(R.id.tv_dev_name)).getText().toString());
        assertEquals(reason, ((TextView) pop.findViewById(R.id.tv_warning_content)).getText().toString());
        final String email = server("send/setting?userId=1").getAsJsonObject("data").get("SENDTOEMAIL").getAsString();
        TestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return email.equals(((EditText) pop.findViewById(R.id.et_email)).getText().toString());
            }
        });
        ((EditText) pop.findViewById(R.id.et_tel)).setText("");
        ShadowToast.reset();
        pop.findViewById(R.id.btn_send).performClick();
        assertFalse(pop.isShowing());
        assertEquals("发送成功", waitForToast());

        String day = start.substring(0, 10);
        JsonArray sent = server("send/records?userId=1&startTime=" + day + "&endTime=" + day + "&page=1&pageSize=10")
                .getAsJsonObject("data").getAsJsonArray("rows");
        JsonObject last = sent.get(0).getAsJsonObject();
        assertEquals("设备清洗机于" + start + "发生报警：" + reason, last.get("sendText").getAsString());
        assertEquals(email, last.get("sendToEmail").getAsString());
        assertEquals("", last.get("sendToPhone").getAsString());
    }

    @Test
    public void noticeWithoutRecipientIsRefused() throws Exception {
        MainActivity main = startMain();
        ListView lv = homeList(main);
        View stopped = null;
        for (View row : rowViews(lv)) {
            if (row.findViewById(R.id.rl_warning).getVisibility() == View.VISIBLE) {
                stopped = row;
                break;
            }
        }
        stopped.findViewById(R.id.img_send).performClick();
        final Dialog pop = ShadowDialog.getLatestDialog();
        TestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ((EditText) pop.findViewById(R.id.et_email)).getText().length() > 0;
            }
        });
        ((EditText) pop.findViewById(R.id.et_email)).setText(" ");
        ((EditText) pop.findViewById(R.id.et_tel)).setText("");
        pop.findViewById(R.id.btn_send).performClick();
        assertEquals("请填写通知人信息", ShadowToast.getTextOfLatestToast());
        assertTrue(pop.isShowing());
    }
}
