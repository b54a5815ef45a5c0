package app.belverex.dkppengawasan.Helper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats the dates sent by the server. Both methods give "" when there is no date (null, empty,
 * "null") or when it can't be parsed.
 */
public class DateHelper {

    private static final String SERVER_DATETIME = "yyyy-MM-dd HH:mm:ss";
    private static final String SERVER_DATE = "yyyy-MM-dd";

    // date is a server datetime such as "2018-03-01 13:45:00"
    public String parseDate(String date, String outPattern) {
        return format(date, SERVER_DATETIME, outPattern);
    }

    // date is a server date such as "2018-03-01"
    public String parseDatePattern(String date, String outPattern) {
        return format(date, SERVER_DATE, outPattern);
    }

    private String format(String date, String inPattern, String outPattern) {
        if (date == null || date.trim().isEmpty() || date.equals("null")) {
            return "";
        }
        try {
            Date d = new SimpleDateFormat(inPattern, Locale.US).parse(date.trim());
            return new SimpleDateFormat(outPattern, Locale.getDefault()).format(d);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
    }
}
