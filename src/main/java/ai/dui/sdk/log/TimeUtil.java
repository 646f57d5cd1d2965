package ai.dui.sdk.log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Day strings as the log files carry them (yyyyMMdd).
 */
public class TimeUtil {
    private static final String DAY_FORMAT = "yyyyMMdd";

    public static String getDateString(long timeMillis) {
        return new SimpleDateFormat(DAY_FORMAT, Locale.US).format(timeMillis);
    }

    /**
     * Whole days from fromDay to toDay; 0 when either cannot be read.
     */
    public static int getDayDiffer(String fromDay, String toDay) {
        SimpleDateFormat format = new SimpleDateFormat(DAY_FORMAT, Locale.US);
        try {
            long from = format.parse(fromDay).getTime();
            long to = format.parse(toDay).getTime();
            return (int) Math.round((to - from) / (24d * 60 * 60 * 1000));
        } catch (ParseException e) {
            return 0;
        }
    }
}
