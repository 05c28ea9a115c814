// Stand-in for the smartown TableLayout's TableAdapter: gives the table column by column, one cell per
// row, row 0 being the header.
package win.smartown.android.library.tableLayout;

public interface TableAdapter {
    int getColumnCount();

    String[] getColumnContent(int position);
}
