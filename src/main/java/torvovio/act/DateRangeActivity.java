/*
 * Hosts the DateRangePicker layout under the shared title bar. onCreate sets the content view,
 * then runs initView, which fills the view fields, and only then initListener, which attaches
 * handlers to those fields. The picker keeps the selection itself; this screen reads it through
 * getStartDate and getEndDate only when confirm is pressed.
 */
package torvovio.act;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zenvivio.electric.R;

import torvovio.application.ToastU;
import torvovio.base.MyBaseActivity;
import torvovio.calendar.DateRangePicker;

/**
 * The date-range picker as a screen of its own: confirm toasts the chosen start and end dates and
 * closes the screen, as the popup in HomeActivity does; cancel and back only close it.
 */
public class DateRangeActivity extends MyBaseActivity {
    private TextView title_title;
    private Button title_back;
    private TextView bt_left;
    private TextView bt_right;
    private DateRangePicker date_range_picker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_date_range);
        initView();
        // initListener must come after initView, because it sets listeners on the fields that
        // initView assigns; run earlier, those fields would still be null.
        initListener();
    }

    @Override
    public void initView() {
        super.initView();
        title_title = (TextView) findViewById(R.id.title_title);
        title_back = (Button) findViewById(R.id.title_back);
        bt_left = (TextView) findViewById(R.id.bt_left);
        bt_right = (TextView) findViewById(R.id.bt_right);
        date_range_picker = (DateRangePicker) findViewById(R.id.date_range_picker);
        title_title.setText("选择日期");
        title_back.setVisibility(View.VISIBLE);
    }

    @Override
    public void initListener() {
        // One listener object serves both the title back button and the left button, so either one
        // closes the screen without reading the picker.
        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        };
        title_back.setOnClickListener(close);
        bt_left.setOnClickListener(close);
        bt_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both getters return yyyy-MM-dd text; while only a start has been tapped,
                // getEndDate gives the start again, so the toast shows a one-day range.
                String str = "起始日期:" + date_range_picker.getStartDate() + "结束日期:" + date_range_picker.getEndDate();
                ToastU.showSingleS(str);
                finish();
            }
        });
    }
}
