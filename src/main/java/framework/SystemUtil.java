package framework;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SystemUtil {

    private static final String[] PATTERNS = {"yyyy-MM-dd", "HH:mm", "yyyy-MM-dd HH:mm:ss"};

    /**
     * style 0: day label "yyyy-MM-dd" (day/week K-lines), 1: "HH:mm" (minute bars),
     * 2: "yyyy-MM-dd HH:mm:ss" (order time).
     */
    public static String formatDateTime(long millis, int style) {
        return new SimpleDateFormat(PATTERNS[style]).format(new Date(millis));
    }
}
