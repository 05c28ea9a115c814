// Stand-in for the smartown TableLayout: a LinearLayout of columns, each a vertical LinearLayout of
// single-line TextView cells taken from the TableAdapter (row 0 in bold as the header; null cells
// empty). setAdapter rebuilds the table each time. XML attributes are not read.
package win.smartown.android.library.tableLayout;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TableLayout extends LinearLayout {

    public TableLayout(Context context) {
        this(context, null);
    }

    public TableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setAdapter(TableAdapter adapter) {
        removeAllViews();
        float density = getResources().getDisplayMetrics().density;
        int rowHeight = (int) (36 * density);
        int padding = (int) (8 * density);
        for (int column = 0; column < adapter.getColumnCount(); column++) {
            LinearLayout columnView = new LinearLayout(getContext());
            columnView.setOrientation(VERTICAL);
            String[] cells = adapter.getColumnContent(column);
            for (int row = 0; cells != null && row < cells.length; row++) {
                TextView cell = new TextView(getContext());
                cell.setText(cells[row] == null ? "" : cells[row]);
                cell.setSingleLine(true);
                cell.setGravity(Gravity.CENTER);
                cell.setPadding(padding, 0, padding, 0);
                if (row == 0) {
                    cell.setTypeface(null, Typeface.BOLD);
                }
                columnView.addView(cell, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight));
            }
            addView(columnView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
    }
}
