package date;

import java.util.List;

public class ListMapUtils {

    /**
     * True for a list that exists and holds at least one element.
     */
    public static boolean isNotNull(List<?> list) {
        return list != null && !list.isEmpty();
    }
}
