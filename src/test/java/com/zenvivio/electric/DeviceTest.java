/*
 * Drives the device tab of the main screen and the device edit screen under Robolectric, reusing
 * HomeTest's helpers for logging in, tapping, picking from dialogs, awaiting toasts and reading
 * the server directly. deviceList opens the tab and waits for the first page of ten rows. Each
 * test then drives paging, filters, a photo choice or a QR scan, and checks both what the list
 * shows and what the server stored. The photo tests play the gallery or camera themselves: they
 * write a PNG and hand the result back through the activity's shadow.
 */
package com.zenvivio.electric;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvivio.electric.activity.DevEditActivity;
import com.zenvivio.electric.activity.MainActivity;
import com.zenvivio.electric.fragment.DeviceFragment;
import com.zenvivio.electric.views.LoadListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import static com.zenvivio.electric.HomeTest.click;
import static com.zenvivio.electric.HomeTest.fragment;
import static com.zenvivio.electric.HomeTest.pick;
import static com.zenvivio.electric.HomeTest.rowViews;
import static com.zenvivio.electric.HomeTest.rows;
import static com.zenvivio.electric.HomeTest.server;
import static com.zenvivio.electric.HomeTest.toasted;
import static com.zenvivio.electric.HomeTest.waitForRowCount;
import static com.zenvivio.electric.HomeTest.waitForRows;
import static com.zenvivio.electric.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 设备 (DeviceFragment in MainActivity): the device list, editing a device, and its QR scan. */
@RunWith(RobolectricTestRunner.class)
public class DeviceTest {

    @Before
    public void setUp() {
        // Called only for its effect before each test; the returned address is not used here.
        TestSupport.serverUrl();
    }

    @After
    public void tearDown() {
        // Runs after every test, including failing ones.
        TestSupport.closeScreens();
    }

    /** Logs in and opens the 设备 tab; returns its list once the first page is shown. */
    private static ListView deviceList(MainActivity main) throws Exception {
        // click idles the main looper, so the tab switch has been processed before fragment()
        // searches the fragment manager, which throws if the tab's fragment is absent.
        click(main.findViewById(R.id.rbtn_system_par));
        View tab = fragment(main, DeviceFragment.class).getView();
        ListView lv = (ListView) tab.findViewById(R.id.listview);
        // Ten rows is the first page; waiting for exactly 10 also means that page has arrived.
        waitForRowCount(lv, 10);
        return lv;
    }

    // ---- the list ----

    @Test
    public void deviceListPagesAndFiltersByNumberOrOp() throws Exception {
        MainActivity main = HomeTest.startMain();
        ListView lv = deviceList(main);
        View tab = fragment(main, DeviceFragment.class).getView();
        assertEquals(Arrays.asList("CNC-01", "CNC-02", "MIL-01"), rows(lv, R.id.tv_dev_no).subList(0, 3));

        // Reporting the last row as visible asks for page 2, which brings 2 more devices, 12 in
        // all.
        HomeTest.scrollToEnd((LoadListView) lv);
        waitForRowCount(lv, 12);
        ShadowToast.reset();
        // The second scroll finds no further page; the toast is awaited and the list keeps 12
        // rows.
        HomeTest.scrollToEnd((LoadListView) lv);
        toasted("没有更多");
        assertEquals(12, rowViews(lv).size());

        click(tab.findViewById(R.id.rl_no));
        // Number CNC-03 alone leaves one device.
        pick("CNC-03");
        waitForRows(lv, R.id.tv_dev_name, Arrays.asList("卧式加工中心"));
        click(tab.findViewById(R.id.rl_op));
        // Picking an OP replaces the number filter, and tv_no goes back to its placeholder text,
        // so the two filters exclude each other.
        pick("OP10");
        waitForRows(lv, R.id.tv_dev_name, Arrays.asList("加工中心"));
        assertEquals("设备编号", text(tab, R.id.tv_no));
        click(tab.findViewById(R.id.rl_op));
        pick("全部");
        // Choosing 全部 drops the OP filter, and the full first page of 10 comes back.
        waitForRowCount(lv, 10);
    }

    // ---- editing ----

    @Test
    public void editedPositionAndPhotoAreSubmittedAndListed() throws Exception {
        // The photo flow runs with external storage reported as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MainActivity main = HomeTest.startMain();
        ListView lv = deviceList(main);
        // The row is found by device number rather than a fixed index, and the same index is read
        // again after the reload.
        int row = rows(lv, R.id.tv_dev_no).indexOf("CLN-01");
        click(rowViews(lv).get(row).findViewById(R.id.img_edit));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(DevEditActivity.class.getName(), next.getComponent().getClassName());
        DevEditActivity edit = Robolectric.buildActivity(DevEditActivity.class, next).setup().get();
        // The edit screen fills its fields from a server reply, so the name is awaited before the
        // other fields are checked.
        TestSupport.waitFor(() -> "清洗机".equals(text(edit, R.id.tv_dev_name)));
        assertEquals("OP60", text(edit, R.id.tv_dev_op));
        assertEquals("CLN-01", text(edit, R.id.tv_dev_no));
        // The address field starts out with the same text the list row shows.
        assertEquals(rows(lv, R.id.tv_dev_address).get(row), ((EditText) edit.findViewById(R.id.et_dev_address)).getText().toString());

        // a photo from the gallery
        click(edit.findViewById(R.id.img_select));
        click(latestPopupText("从相册选择"));
        ShadowActivity.IntentForResult gallery = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, gallery.intent.getData());
        // A real 40x30 PNG is written to the cache directory and returned as a file Uri, so the
        // screen has an actual image to read and upload.
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        FileOutputStream out = new FileOutputStream(picked);
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        shadowOf(edit).receiveResult(gallery.intent, android.app.Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        ((EditText) edit.findViewById(R.id.et_dev_address)).setText("C线9号位");
        click(edit.findViewById(R.id.btn_submit));
        toasted("提交成功");
        // A successful submit finishes the edit screen.
        assertTrue(edit.isFinishing());

        // the list reloads (event 11) with the new position; the server keeps the uploaded photo
        TestSupport.waitFor(() -> "C线9号位".equals(rows(lv, R.id.tv_dev_address).get(row)));
        String url = server("dev/info?machineId=M006&workplaceId=W060").getAsJsonObject("data").get("url").getAsString();
        // The stored name is the machine id, an underscore, digits and .jpg, even though a PNG was
        // picked; the camera test below expects .png.
        assertTrue(url, url.matches(".*/M006_\\d+\\.jpg"));
    }

    private static DevEditActivity openEdit(String machineId, String workplaceId) {
        // Started directly with only the two ids, without going through the list.
        Intent intent = new Intent().putExtra("machineId", machineId).putExtra("workplaceId", workplaceId);
        return Robolectric.buildActivity(DevEditActivity.class, intent).setup().get();
    }

    @Test
    public void photoTakenWithTheCameraIsSubmitted() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        HomeTest.startMain();
        DevEditActivity edit = openEdit("M008", "W080");
        // A non-empty device number shows the server's reply has been applied.
        TestSupport.waitFor(() -> ((TextView) edit.findViewById(R.id.tv_dev_no)).getText().length() > 0);
        click(edit.findViewById(R.id.img_select));
        click(latestPopupText("拍照"));
        ShadowActivity.IntentForResult camera = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // the device's camera writes its picture where it was asked to (file_paths: external-path "external")
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.zenvivio.electric.updateFileProvider", output.getAuthority());
        // The output path is /external/ followed by a path under the external storage directory,
        // so stripping the prefix gives the file to write; /external/a.png becomes a.png in that
        // directory.
        java.io.OutputStream out = new FileOutputStream(new File(Environment.getExternalStorageDirectory(),
                output.getPath().substring("/external/".length())));
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        // The result carries no Intent, as a camera that was given EXTRA_OUTPUT returns; the
        // screen has only the file written above.
        shadowOf(edit).receiveResult(camera.intent, android.app.Activity.RESULT_OK, null);

        click(edit.findViewById(R.id.btn_submit));
        toasted("提交成功");
        String url = server("dev/info?machineId=M008&workplaceId=W080").getAsJsonObject("data").get("url").getAsString();
        assertTrue(url, url.matches(".*/M008_\\d+\\.png"));
    }

    @Test
    public void editOfADeviceTheServerDoesNotKnowStaysOpen() throws Exception {
        HomeTest.startMain();
        // M999 is unknown to the server: opening shows the message, submitting shows it again, and
        // the screen stays open.
        DevEditActivity edit = openEdit("M999", "W999");
        toasted("设备不存在");
        ((EditText) edit.findViewById(R.id.et_dev_address)).setText("C线1号位");
        click(edit.findViewById(R.id.btn_submit));
        toasted("设备不存在");
        assertFalse(edit.isFinishing());
    }

    private static View latestPopupText(String text) {
        // Takes the application's most recent PopupWindow and looks in its content view for a
        // TextView with exactly this text.
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return TestSupport.find(popup.getContentView(), TextView.class, text);
    }

    @Test
    public void scannedWorkplaceFiltersTheDeviceList() throws Exception {
        MainActivity main = HomeTest.startMain();
        ListView lv = deviceList(main);
        View tab = fragment(main, DeviceFragment.class).getView();
        click(tab.findViewById(R.id.img_scan));
        // scan checks that the capture screen was requested with request code 1 and extra from 2
        // (the home tab uses 0 and 1), then hands W090 back to main.
        HomeTest.scan(main, "W090", 1, 2);
        waitForRows(lv, R.id.tv_dev_name, Arrays.asList("龙门铣床"));
        // The scanned workplace also sets the OP label to that workplace's OP90.
        assertEquals("OP90", text(tab, R.id.tv_op));
    }
}
