/*
 * Drives the device detail screen and the common-parameter screen it leads to, under Robolectric
 * and against the server at TestSupport.serverUrl(). Each test calls login, then open builds the
 * detail screen from an explicit Intent and waits for its first reply. Every check that depends on
 * a network reply goes through TestSupport.waitFor or TestSupport.awaitReplies, because the
 * screens fill their adapters, buttons and toasts only when replies arrive. Toasts are reset
 * before an action whenever the test must see only the toast that action causes. One test points
 * AppConstants.SERVER_URL at an address with nothing listening, to reach the no-reply path.
 */
package com.zenvivio.electric;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;

import com.zenvivio.electric.activity.CommonParamsActivity;
import com.zenvivio.electric.activity.DeviceInformationActivity;
import com.zenvivio.electric.config.AppConstants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static com.zenvivio.electric.TestSupport.login;
import static com.zenvivio.electric.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The device detail screen (DeviceInformationActivity) and its common parameters
 * (CommonParamsActivity), started as the host would start them.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {

    @Before
    public void setUp() {
        // Called only for its effect before each test; the address it returns is not used here.
        TestSupport.serverUrl();
    }

    @After
    public void tearDown() {
        // JUnit runs this after every test, including one whose assertions failed, so
        // TestSupport.closeScreens always gets its turn.
        TestSupport.closeScreens();
    }

    /** The text a list or grid shows at a position. */
    static String cell(ListAdapter adapter, int position, int textId) {
        // Inflates the item afresh, with no convertView and no parent, and reads the TextView with
        // textId in it. The result is what the adapter holds now, not a row already on screen; for
        // example, cell(params, 0, R.id.tv_param_name) gives the first parameter's name.
        return text(adapter.getView(position, null, null), textId);
    }

    /**
     * The five extras are those a host launch would carry; every test passes elecType 10kV and
     * isDefault 0, and varies only the id, name and equipCode.
     */
    private DeviceInformationActivity open(long devId, String name, String equipCode) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeviceInformationActivity.class);
        intent.putExtra("devId", devId);
        intent.putExtra("elecType", "10kV");
        intent.putExtra("name", name);
        intent.putExtra("isDefault", 0);
        intent.putExtra("equipCode", equipCode);
        final DeviceInformationActivity activity = Robolectric.buildActivity(DeviceInformationActivity.class, intent).setup().get();
        // Returns only once the parameter list has an adapter, which happens when the first reply
        // has landed; callers can then read counts and cells without waiting.
        TestSupport.waitFor(() -> ((ListView) activity.findViewById(R.id.lv_device_list)).getAdapter() != null);
        return activity;
    }

    @Test
    public void showsStatusRunDataChartAndAlarmsOfTheDevice() throws Exception {
        login("1", "5");
        final DeviceInformationActivity activity = open(101L, "1#进线柜", "EQ001");
        // 运行状态
        assertEquals("合闸", text(activity.getWindow().getDecorView(), R.id.tv_status));
        assertFalse(text(activity.getWindow().getDecorView(), R.id.tv_time).isEmpty());
        ListAdapter params = ((ListView) activity.findViewById(R.id.lv_device_list)).getAdapter();
        // Device 101 has 16 parameter rows; row 0 is phase A voltage with value 220.3.
        assertEquals(16, params.getCount());
        assertEquals("电压(V) A相", cell(params, 0, R.id.tv_param_name));
        assertEquals("220.3", cell(params, 0, R.id.tv_param_value));
        // The button names the opposite action: device 101 is already a favourite, so it offers to
        // cancel, while device 103 in the next test offers to set.
        assertEquals("取消常用设备", ((Button) activity.findViewById(R.id.btn_setting)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ln_yaokong).getVisibility());
        assertEquals("分闸", text(activity.getWindow().getDecorView(), R.id.tv_split));
        assertEquals("基本电参", text(activity.getWindow().getDecorView(), R.id.tv_backup));
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.tv_order4).getVisibility());

        // 运行数据: 基本电参 (group 101), then 电压畸变率% (group 102)
        ViewPager pager = activity.findViewById(R.id.vp_list);
        // Page 1 is the running-data tab; its grid has no adapter until the page is selected,
        // hence the wait.
        pager.setCurrentItem(1);
        final GridView base = activity.findViewById(R.id.gv_list);
        TestSupport.waitFor(() -> base.getAdapter() != null);
        assertEquals(View.VISIBLE, base.getVisibility());
        // Headers and values share one flat adapter of 25 cells: position 1 holds a column header,
        // 10 a row label and 14 a number.
        assertEquals(25, base.getAdapter().getCount());
        assertEquals("A相", cell(base.getAdapter(), 1, R.id.tv_value));
        assertEquals("电流(A)", cell(base.getAdapter(), 10, R.id.tv_value));
        assertEquals("37.2", cell(base.getAdapter(), 14, R.id.tv_value));
        ((Spinner) activity.findViewById(R.id.sp_type)).setSelection(1);
        final GridView voltage = activity.findViewById(R.id.gv_list_dianYa);
        TestSupport.waitFor(() -> voltage.getVisibility() == View.VISIBLE);
        assertEquals("电压畸变率%：3.2", text(activity.getWindow().getDecorView(), R.id.tv_jbl));
        assertEquals(View.GONE, base.getVisibility());
        assertEquals("2.1", cell(voltage.getAdapter(), 9, R.id.tv_value));

        // 图表
        pager.setCurrentItem(2);
        // Page 2 loads the chart in the WebView; the URL must name the chart page and end with the
        // equipCode extra given to open, EQ001 here.
        String url = shadowOf((WebView) activity.findViewById(R.id.wv_chart)).getLastLoadedUrl();
        assertTrue(url, url.contains("dianliu_m.html") && url.endsWith("&equipCode=EQ001"));

        // 报警: this device's records, newest first
        pager.setCurrentItem(3);
        final ListView alarms = activity.findViewById(R.id.lv_alarm_record);
        TestSupport.waitFor(() -> alarms.getAdapter() != null);
        // Device 101 has 6 alarm records; row 0 is the newest.
        assertEquals(6, alarms.getAdapter().getCount());
        assertEquals("1#进线柜 严重报警", cell(alarms.getAdapter(), 0, R.id.tv_type));
        assertEquals("过流", cell(alarms.getAdapter(), 0, R.id.tv_content));
        assertEquals("缺相", cell(alarms.getAdapter(), 1, R.id.tv_content));
        // leaving the tab and coming back reloads the same records
        pager.setCurrentItem(0);
        // Coming back to tab 3 starts a new load, and awaitReplies lets it finish; the count stays
        // 6 rather than 12, so the reload replaces the rows instead of appending to them.
        pager.setCurrentItem(3);
        TestSupport.awaitReplies();
        assertEquals(6, alarms.getAdapter().getCount());
    }

    @Test
    public void favouriteOnOffRemoteCommandAndCommonParams() throws Exception {
        login("1", "5");
        final DeviceInformationActivity activity = open(103L, "1#变压器", "EQ003");
        final Button setting = activity.findViewById(R.id.btn_setting);
        assertEquals("设为常用设备", setting.getText().toString());
        setting.performClick();
        // Each click waits until the button text flips, because the text changes only when the
        // server replies.
        TestSupport.waitFor(() -> "取消常用设备".equals(setting.getText().toString()));
        assertEquals("设为常用成功", ShadowToast.getTextOfLatestToast());
        setting.performClick();
        TestSupport.waitFor(() -> "设为常用设备".equals(setting.getText().toString()));
        assertEquals("取消常用成功", ShadowToast.getTextOfLatestToast());

        // 远程指令 behind the 6-digit command password
        activity.findViewById(R.id.tv_waiting).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // Cleared so the wait below sees only the toast from the command, not the favourite toasts
        // above.
        ShadowToast.reset();
        ((EditText) dialog.findViewById(R.id.pswView)).setText("123456");
        TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("基本电参成功", ShadowToast.getTextOfLatestToast());
        // On success the password dialog closes itself.
        assertFalse(dialog.isShowing());

        // the right icon opens the common parameters of this device
        activity.findViewById(R.id.iv_top_right).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommonParamsActivity.class.getName(), next.getComponent().getClassName());
        // Built from the Intent the detail screen started, so the new screen receives whatever
        // extras it was given.
        final CommonParamsActivity common = Robolectric.buildActivity(CommonParamsActivity.class, next).setup().get();
        final ListView list = common.findViewById(R.id.lv_params);
        TestSupport.waitFor(() -> list.getAdapter().getCount() > 0);
        assertEquals(16, list.getAdapter().getCount());
        assertEquals("功率因数 合计", cell(list.getAdapter(), 15, R.id.tv_param_name));
        assertEquals("0.96", cell(list.getAdapter(), 15, R.id.tv_param_value));
        // Row 15 is inflated with the list as its parent, and that same view is clicked below.
        final View row = list.getAdapter().getView(15, null, list);
        assertEquals("设为常用", text(row, R.id.tv_common));
        ShadowToast.reset();
        row.findViewById(R.id.tv_common).performClick();
        TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        // A freshly inflated row 15 shows the flipped label, which proves the adapter's data
        // changed, not just the clicked view.
        assertEquals("取消常用", cell(list.getAdapter(), 15, R.id.tv_common));
        ShadowToast.reset();
        // A new row view is inflated for the second click, because the one held above still
        // carries the earlier label.
        list.getAdapter().getView(15, null, list).findViewById(R.id.tv_common).performClick();
        TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals("设为常用", cell(list.getAdapter(), 15, R.id.tv_common));
    }

    @Test
    public void wrongCommandPasswordAndNoReplyGiveTheirMessages() throws Exception {
        login("1", "5");
        DeviceInformationActivity activity = open(103L, "1#变压器", "EQ003");
        activity.findViewById(R.id.tv_waiting).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        EditText password = dialog.findViewById(R.id.pswView);
        ShadowToast.reset();
        password.setText("000000");
        TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // A wrong password gives its message and leaves the dialog open for another try.
        assertEquals("操作密码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        // no reply at all (nothing listens at the address)
        AppConstants.SERVER_URL = "http://127.0.0.1:1/deviceApp/";
        ShadowToast.reset();
        password.setText("123456");
        TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("超时！未收到采集器返回信息。", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
    }
}
