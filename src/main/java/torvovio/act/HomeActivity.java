/*
 * Screen that shows a full-screen date-range popup below a button, and has handlers that open
 * other screens, a fragment and a date-range dialog. The popup view is inflated once in onCreate
 * and reused. showPop wraps it in a fresh PopupWindow each time and popDismiss tears it down.
 * While the popup is showing, the activity ignores touches on its own window.
 */
package torvovio.act;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenvivio.electric.R;
import com.zenvivio.electric.activity.MainActivity;

import torvovio.application.ToastU;
import torvovio.bean.ColumnBean;
import torvovio.calendar.DateRangePicker;
import torvovio.fragment.InfoFragment;
import torvovio.view.DateRangeDialog;

/**
 * - 时间控件
 * pop+控件，替换掉日期控件使用
 * <p>
 * - 一个弹窗
 */
public class HomeActivity extends AppCompatActivity {
    private Button bt4;
    private View popView;
    /**
     * Non-null only while a popup created by showPop exists; popDismiss resets it to null.
     */
    private PopupWindow popupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        bt4 = (Button) findViewById(R.id.bt4);
        bt4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPop();
            }
        });
        initPopWindow();
    }

    private void initPopWindow() {
        // Inflated once, so the DateRangePicker keeps its selection each time the popup is shown
        // again.
        popView = View.inflate(this, R.layout.layout_date_range, null);
        TextView bt_left = (TextView) popView.findViewById(R.id.bt_left);
        TextView bt_right = (TextView) popView.findViewById(R.id.bt_right);
        final DateRangePicker drp = (DateRangePicker) popView
                .findViewById(R.id.date_range_picker);
        bt_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popDismiss();
            }
        });
        bt_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm shows the picked start and end dates in a toast, then closes the popup.
                String str = "起始日期:" + drp.getStartDate() + "结束日期:" + drp.getEndDate();
                ToastU.showSingleS(str);
                popDismiss();
            }
        });
    }

    public void jump1(View view) {
        startActivity(new Intent(this, MainActivity.class));
    }

    public void jump2(View view) {
        startActivity(new Intent(this, Main2Activity.class));
    }

    public void jump3(View view) {
        startActivity(new Intent(this, DateRangeActivity.class));
    }

    public void jump4(View view) {
        ColumnBean columnBean = new ColumnBean();
        columnBean.type = 3;
        // Replaces the whole content area with an InfoFragment for column type 3; the back-stack
        // entry lets Back return here.
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, InfoFragment.newInstance(columnBean)).addToBackStack(null).commit();
    }


    protected void showPop() {
        // Closes any earlier popup first, so only one is attached at a time.
        popDismiss();
        popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(false);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // On API 24 the popup is placed by coordinates instead: the visible frame's top, which is
        // the status bar height, plus the button height puts it right under bt4.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.N) {
            popupWindow.showAsDropDown(bt4);
        } else {
            Rect frame = new Rect();
            getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
            int mStatusBarHeight = frame.top;
            popupWindow.showAtLocation(bt4, Gravity.NO_GRAVITY, 0, mStatusBarHeight + bt4.getHeight());
        }
    }

    protected void popDismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissing before destruction keeps the popup window from outliving the activity.
        popDismiss();
        super.onDestroy();
    }

    public void jump5(View view) {
        final DateRangeDialog dialog = new DateRangeDialog.Builder(this).build();
        dialog.setListener();
        dialog.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastU.showSingleS("");
            }
        });
        dialog.show();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        //更改点击事件，点击弹窗外部事，禁止弹窗消失
        if (popupWindow != null && popupWindow.isShowing()) {
            // Returning false drops the event, so while the popup shows, taps outside it reach
            // nothing in the activity.
            return false;
        } else {
            return super.dispatchTouchEvent(ev);
        }
    }
}
