package torvovio.bean;

import java.io.Serializable;

/**
 * A statistics tab handed to InfoFragment in its arguments. type picks the time slots of the table
 * and chart: 1 and 2 the hours of a day, 3 the days of a week, 4 the days of a month, 5 twenty
 * points.
 */
public class ColumnBean implements Serializable {

    public int type;
}
