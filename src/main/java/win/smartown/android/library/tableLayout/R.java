package win.smartown.android.library.tableLayout;

public final class R {
    public static final class attr {
        public static final int tableMode = 0x7f0101d8;
        public static final int tableRowHeight = 0x7f0101d9;
        public static final int tableDividerSize = 0x7f0101da;
        public static final int tableDividerColor = 0x7f0101db;
        public static final int tableColumnPadding = 0x7f0101dc;
        public static final int tableTextGravity = 0x7f0101dd;
        public static final int tableTextSize = 0x7f0101de;
        public static final int tableTextColor = 0x7f0101df;
        public static final int tableTextColorSelected = 0x7f0101e0;
        public static final int backgroundColorSelected = 0x7f0101e1;
    }

    public static final class id {
        public static final int auto = 0x7f100082;
        public static final int center = 0x7f100083;
        public static final int equallyDivide = 0x7f1000af;
        public static final int leftCenter = 0x7f1000b0;
        public static final int rightCenter = 0x7f1000b1;
    }

    public static final class styleable {
        public static final int[] TableLayout = {
            0x7f0101d8, 0x7f0101d9, 0x7f0101da, 0x7f0101db,
            0x7f0101dc, 0x7f0101dd, 0x7f0101de, 0x7f0101df,
            0x7f0101e0, 0x7f0101e1
        };
        /**
          <p>此索引是{@link #TableLayout}属性的属性.
          <p>
          该属性的名字为 <code>backgroundColorSelected</code>
          */
        public static final int TableLayout_backgroundColorSelected = 9;
        /**
          <p>此索引是{@link #TableLayout}属性的属性.
          <p>
          该属性的名字为 <code>tableColumnPadding</code>
          */
        public static final int TableLayout_tableColumnPadding = 4;
        /**
          <p>此索引是{@link #TableLayout}属性的属性.
          <p>
          该属性的名字为 <code>tableDividerColor</code>
          */
        public static final int TableLayout_tableDividerColor = 3;
        /**
          <p>此索引是{@link #TableLayout}属性的属性.
          <p>
          该属性的名字为 <code>tableDividerSize</code>
          */
        public static final int TableLayout_tableDividerSize = 2;
        /**
          <p>此索引是{@link #TableLayout}属性的属性.
          <p>
          该属性的名字为 <code>tableMode</code>
          */
        public static final int TableLayout_tableMode = 0;
        /**
          <p>此索引是{@link #TableLayout}属性的属性.
          <p>
          该属性的名字为 <code>tableRowHeight</code>
          */
        public static final int TableLayout_tableRowHeight = 1;
        /**
          <p>此索引是{@link #TableLayout}属性的属性.
          <p>
          该属性的名字为 <code>tableTextColor</code>
          */
        public static final int TableLayout_tableTextColor = 7;
        /**
          <p>此索引是{@link #TableLayout}属性的属性.
          <p>
          该属性的名字为 <code>tableTextColorSelected</code>
          */
        public static final int TableLayout_tableTextColorSelected = 8;
        /**
          <p>此索引是{@link #TableLayout}属性的属性.
          <p>
          该属性的名字为 <code>tableTextGravity</code>
          */
        public static final int TableLayout_tableTextGravity = 5;
        /**
          <p>此索引是{@link #TableLayout}属性的属性.
          <p>
          该属性的名字为 <code>tableTextSize</code>
          */
        public static final int TableLayout_tableTextSize = 6;
    }

    public static final class string {
        public static final int app_name = 0x7f090056;
    }
}
