/*
 * Exercises the user-management screens under Robolectric, with each test starting signed in and
 * ending with TestSupport.closeScreens. UserManagerActivity's rows are read as text through
 * PlantDataTest.rows. A row's buttons are pressed by building that row's view from the list
 * adapter. New users are entered in an AddUserActivity built from the intent that the title-bar
 * button starts. Outcomes are judged by the latest toast, by whether the form finishes, and by the
 * row count after PlantDataTest.settle.
 */
package com.zenvivio.electric;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zenvivio.electric.activity.AddUserActivity;
import com.zenvivio.electric.activity.UserManagerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.zenvivio.electric.PlantDataTest.rows;
import static com.zenvivio.electric.PlantDataTest.settle;
import static com.zenvivio.electric.PlantDataTest.startedFrom;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * User management of the ore plant: the list, adding a user, resetting a password,
 * deleting a user.
 */
@RunWith(RobolectricTestRunner.class)
public class PlantUserTest {

    @Before
    public void setUp() throws Exception {
        PlantDataTest.signIn();
    }

    @After
    public void tearDown() {
        TestSupport.closeScreens();
    }

    private static ListView list(UserManagerActivity users) {
        // The id names a PullToRefreshListView; the rows live in the plain ListView it wraps,
        // which getRefreshableView returns.
        return ((PullToRefreshListView) users.findViewById(R.id.lv_device_list)).getRefreshableView();
    }

    /** Clicks a button of the row of the given account. */
    private static void button(UserManagerActivity users, String account, int id) {
        ListView list = list(users);
        int row = -1;
        List<String> rows = rows(list);
        // The account is matched with a space on each side, as it sits inside a row's text, so a
        // longer account that merely contains it does not match; with no break, the last matching
        // row wins.
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).contains(" " + account + " ")) {
                row = i;
            }
        }
        // A fresh row view is built with no view to reuse, and the click reaches the screen only
        // through listeners the adapter attaches while building it.
        View view = list.getAdapter().getView(row, null, list);
        view.findViewById(id).performClick();
    }

    private static AddUserActivity add(UserManagerActivity users, String name, String account) {
        Intent next = startedFrom(users.findViewById(R.id.title_setting));
        // The intent is checked and then used to build the screen, so whatever extras the
        // title-bar click put in it reach AddUserActivity.
        assertEquals(AddUserActivity.class.getName(), next.getComponent().getClassName());
        AddUserActivity add = Robolectric.buildActivity(AddUserActivity.class, next).setup().get();
        ((EditText) add.findViewById(R.id.edit_name)).setText(name);
        ((EditText) add.findViewById(R.id.edit_username)).setText(account);
        add.findViewById(R.id.btn_login).performClick();
        return add;
    }

    @Test
    public void addResetAndDeleteAUser() throws Exception {
        UserManagerActivity users = Robolectric.buildActivity(UserManagerActivity.class).setup().get();
        settle();
        List<String> rows = rows(list(users));
        assertTrue(rows.toString(), rows.contains("管理员 admin 重置密码 删除 "));
        // This is the baseline count: an addition must raise it by exactly one, and the deletion
        // must bring it back.
        int before = rows.size();

        AddUserActivity add = add(users, "王五", "wangwu");
        settle();
        assertEquals("添加成功！", ShadowToast.getTextOfLatestToast());
        // Success closes the form; in the refused case below, the form stays open.
        assertTrue(add.isFinishing());
        // the list reloads on the added event
        rows = rows(list(users));
        assertEquals(before + 1, rows.size());
        assertTrue(rows.toString(), rows.contains("王五 wangwu 重置密码 删除 "));

        button(users, "wangwu", R.id.bt_button);
        settle();
        assertEquals("重置成功！", ShadowToast.getTextOfLatestToast());

        button(users, "wangwu", R.id.bt_del);
        settle();
        assertEquals("删除成功！", ShadowToast.getTextOfLatestToast());
        rows = rows(list(users));
        assertEquals(before, rows.size());
        assertFalse(rows.toString(), rows.contains("王五 wangwu 重置密码 删除 "));
    }

    @Test
    public void refusedAdditionsAndDeletions() throws Exception {
        UserManagerActivity users = Robolectric.buildActivity(UserManagerActivity.class).setup().get();
        settle();
        // The count is taken once before the refused attempts and must be unchanged at the end.
        int before = list(users).getAdapter().getCount();
        // an empty (or blank) name or account is refused before any request
        AddUserActivity add = add(users, "  ", "lisi2");
        // There is no settle here, because the empty-field check shows its toast during the click
        // itself.
        assertEquals("姓名或账号不能为空！", ShadowToast.getTextOfLatestToast());
        add = add(users, "李四二", "");
        assertEquals("姓名或账号不能为空！", ShadowToast.getTextOfLatestToast());
        // the server refuses a taken account and the signed-in user's own deletion
        add = add(users, "张三二", "zhangsan");
        settle();
        assertEquals("该账号已存在", ShadowToast.getTextOfLatestToast());
        // A refusal from the server leaves the form open for correction.
        assertFalse(add.isFinishing());
        button(users, "admin", R.id.bt_del);
        settle();
        assertEquals("不能删除当前登录的用户", ShadowToast.getTextOfLatestToast());
        assertEquals(before, list(users).getAdapter().getCount());
    }
}
