package com.evdenor.manager;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import com.evdenor.manager.message.MessageType;

/*
 * Contains utilities used by the SDK.
 * Final class with static methods only.
 */
public final class CommonUtils {

    /**
     * Converts the stream to string.
     *
     * @param is Input stream
     * @return String parsed from the stream
     * @throws IOException
     */
    public static String readStream(InputStream is) throws IOException {
        // The default charset is used. "\n" is appended after every line including the last, so
        // "a\nb" reads back as "a\nb\n". The stream is closed whether reading succeeds or not.
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        String line;
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
        } finally {
            is.close();
        }
        return sb.toString();
    }

    /**
     * Convert a map into query string.
     *
     * @param map                Map to convert
     * @param isKeepNullOrBlanks true if keep null or blanks
     * @return Query String
     */
    public static String toQueryString(Map<String, ? extends Object> map, boolean isKeepNullOrBlanks) {
        // A null map gives null and an empty map gives "".
        if (map == null) return null;

        StringBuilder sb = new StringBuilder();
        Iterator<?> it = map.entrySet().iterator();

        while (it.hasNext()) {
            Map.Entry<String, ? extends Object> pairs = (Map.Entry<String, ? extends Object>) it.next();
            Object value = pairs.getValue();

            // With isKeepNullOrBlanks true, null or blank values are kept as "key=". Keys and
            // values are encoded as UTF-8, so {"a b":"x&y"} gives "a+b=x%26y".
            if (isKeepNullOrBlanks || (value != null && !TextUtils.isEmpty(value.toString()))) {
                if (sb.length() > 0) {
                    sb.append("&");
                }
                try {
                    sb.append(String.format("%s=%s", URLEncoder.encode(pairs.getKey(), "UTF-8"),
                            URLEncoder.encode(value != null && !TextUtils.isEmpty(value.toString()) ? value.toString() : "", "UTF-8")));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }
        Logger.verbose("PIOCU mTUQS " + " extra: " + sb.toString());
        return sb.toString();
    }

    /**
     * Responsible for mapping keys and their corresponding values in a map.
     *
     * @param query A query string (Eg: key1=value1&key2=value2&..keyN=valueN)
     * @return Map containing key-value extracted from the query
     */
    public static Map<String, Object> parseQueryString(String query) {
        // Values are typed: numbers become Number, "true" and "false" in any case become Boolean,
        // and anything else stays a String. "k=" and "k" map k to null.
        Map<String, Object> map = new HashMap<>();

        // A null query throws. "" splits into one pair with no "=".
        String[] pairs = query.split("&");
        for (String pair : pairs) {
            // A pair with no "=" is a key alone. The value is all after the first "=", so it may
            // itself end with "=".
            int idx = pair.indexOf("=");
            try {
                String key = URLDecoder.decode(idx < 0 ? pair : pair.substring(0, idx), "UTF-8");
                String value = null;
                if (idx >= 0 && idx < pair.length() - 1) {
                    value = URLDecoder.decode(pair.substring(idx + 1), "UTF-8");
                }
                // Depends on the default locale: where ',' is the decimal separator, "1.5" fails
                // isNumeric and stays a String.
                if (isNumeric(value)) {
                    // Returns a Long for whole values and a Double otherwise: "42" gives 42L and
                    // "1.5" gives 1.5. If parsing fails, the raw string is kept.
                    Number number = parseNumber(value);
                    if (number != null) {
                        // Double, Integer
                        map.put(key, number);
                    } else {
                        map.put(key, value);
                    }

                } else if (isBooleanString(value)) {
                    boolean boolValue = Boolean.parseBoolean(value);
                    map.put(key, boolValue);
                } else {
                    // If none of the above, just treat it as a string.
                    map.put(key, value);
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

        }
        return map;
    }

    /**
     * Report whether the app used current default locale is RTL.
     */
    private static boolean isDefaultLocaleRtl() {
        Locale defaultLocale = Locale.getDefault();
        return isRtl(defaultLocale);
    }

    /**
     * Report whether given locale is RTL.
     */
    private static boolean isRtl(Locale locale) {
        // Direction is judged by the first character of the locale's display name.
        boolean result = false;
        String displayName = locale.getDisplayName();
        byte directionality = Character.getDirectionality(displayName.charAt(0));

        if (directionality == Character.DIRECTIONALITY_RIGHT_TO_LEFT || directionality == Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC) {
            result = true;
        }

        return result;
    }

    /**
     * Report whether the value is numeric.
     */
    private static boolean isNumeric(String value) {

        boolean isNumeric = true;
        DecimalFormatSymbols symbols = DecimalFormatSymbols.getInstance();
        char minusSign = symbols.getMinusSign();
        // On right-to-left default locales at API 22 and below, ASCII '-' is used as the minus
        // sign instead of the locale symbol.
        if (isDefaultLocaleRtl() &&
                Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
            minusSign = '-';
        }

        // The first character must be a digit or the minus sign, and the rest digits with at most
        // one decimal separator. A lone "-" passes here, fails in parseNumber, and is then kept as
        // a String.
        if (TextUtils.isEmpty(value) ||
                (!Character.isDigit(value.charAt(0)) && value.charAt(0) != minusSign)) {
            isNumeric = false;
        } else {
            char separator = symbols.getDecimalSeparator();
            char[] chars = value.substring(1).toCharArray();
            boolean found = false;
            for (char current : chars) {
                if (!Character.isDigit(current)) {
                    // Only a single decimal separator is allowed
                    if (current != separator || found) {
                        isNumeric = false;
                        break;
                    }
                    found = true;
                }
            }

        }

        return isNumeric;

    }

    /**
     * Convert the string(query param value) to a number.
     */
    private static Number parseNumber(String value) {
        Number number;
        // Uses the same default locale as isNumeric, so the separator accepted there is the one
        // parse expects. Returns null on ParseException.
        NumberFormat format = NumberFormat.getInstance(Locale.getDefault());
        try {
            number = format.parse(value);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
        return number;
    }

    /**
     * Report whether the value is boolean string.
     */
    private static boolean isBooleanString(String value) {
        return !TextUtils.isEmpty(value) && ("true".equalsIgnoreCase(value) || "false".equalsIgnoreCase(value));
    }

    /**
     * Verifies that the scheme is a "pio-" scheme carrying the application id.
     *
     * @param context Context
     * @param scheme  Scheme to verify
     * @return true if the scheme is valid
     */
    public static boolean isValidScheme(Context context, String scheme) {

        try {
            // Accepts "pio-<id>" when <id> matches the app, so "pio-abc" checks "abc". A null
            // scheme throws NullPointerException, which is caught and reported as invalid.
            if (scheme.startsWith("pio-")) {
                // Validating URL with the application conditions
                // pio-xxxxx
                if (scheme.length() <= "pio-".length()) {
                    return false;
                }

                // startsWith already matched, so indexOf is 0 here.
                String schemeAppId = scheme.substring(scheme.indexOf("pio-") + "pio-".length());
                Logger.verbose("CU schemeAppId: " + schemeAppId);
                if (!TextUtils.isEmpty(schemeAppId) && isAppIdMatch(context, schemeAppId)) {
                    return true;
                }
            }
        } catch (NullPointerException e) {
            Logger.warn("CU Invalid scheme: " + scheme);
            Logger.warn("CU " + e.getMessage());
            return false;
        }

        return false;

    }

    /**
     * Verifies if the scheme App Id matches with the Application Id.
     *
     * @param context     Context
     * @param schemeAppId App id taken from the scheme
     * @return true if the ids match
     */
    private static boolean isAppIdMatch(Context context, String schemeAppId) {

        // The API key of the configuration, which is loaded here when it has not been yet.
        EvdeNorManager pushManager = EvdeNorManager.getInstance(context);
        String apiKey = EndpointProvider.INSTANCE.getApiKey();
        Logger.verbose("CU apiKey: " + apiKey);
        if (TextUtils.isEmpty(apiKey)) {
            EndpointProvider.INSTANCE.init(context);
            EndpointProvider.INSTANCE.loadConfig(context);
            apiKey = EndpointProvider.INSTANCE.getApiKey();
        }

        // Without a device token only the app id part of the key is compared
        if (TextUtils.isEmpty(pushManager.getDeviceToken())) {
            // "abc_x" becomes "abc"; any other shape becomes null and never matches. A null key
            // throws NullPointerException, which isValidScheme catches.
            apiKey = extractAppId(apiKey);
        }

        Logger.verbose("CU appId: " + apiKey);
        if (!TextUtils.isEmpty(schemeAppId) && !TextUtils.isEmpty(apiKey) && apiKey.equals(schemeAppId)) {
            return true;
        }

        return false;
    }

    /**
     * Verifies the Uri to check the if it is valid.
     *
     * @param context context
     * @param uri     Uri received
     * @return true is valid URL
     */
    public static boolean isValidAppUrl(Context context, Uri uri) {

        Logger.verbose("CU iVAU: " + uri);
        if (uri == null) {
            return false;
        }

        String scheme = uri.getScheme();
        Logger.verbose("CU scheme: " + scheme);
        if (isValidScheme(context, scheme)) {
            Logger.verbose("CU iSV");
            String url = uri.toString();
            String uriAuthority = uri.getAuthority();
            Logger.verbose("CU uri_auth: " + uriAuthority);
            if (!TextUtils.isEmpty(uriAuthority) && uriAuthority.equals("show_iam") && !TextUtils.isEmpty(url)) {
                return true;
            }
        }


        return false;
    }

    /**
     * "a_b" gives "a"; "a" and "a_b_c" give null; null input throws.
     */
    public static String extractAppId(String applicationId) {
        String[] ids = applicationId.split("_");
        if (ids.length == 2) {
            return ids[0];
        }
        return null;
    }

    /**
     * Resolves the intent to a service of the Google or Amazon messaging package.
     *
     * @param context Context
     * @param intent  Intent to resolve
     * @return Intent targeting the resolved service, or null
     */
    public static Intent resolvePushService(Context context, Intent intent) {

        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> result = packageManager.queryIntentServices(intent, 0);
        if (result == null || result.size() < 1) {
            return null;
        }

        // The first service from either package wins. The result is a copy of the intent with an
        // explicit component.
        for (ResolveInfo info : result) {
            String receiverPkg = info.serviceInfo.packageName;
            if (receiverPkg != null && (receiverPkg.equals("com.google.android.gms")
                    || receiverPkg.equals("com.amazon.device.messaging"))) {

                final String name = info.serviceInfo.name;
                final ComponentName component = new ComponentName(receiverPkg, name);

                Intent serviceComponent = new Intent(intent);
                serviceComponent.setComponent(component);

                return serviceComponent;
            }
        }
        return null;
    }

    /**
     * Converts dp to px
     *
     * @param dip     dp value to convert
     * @param context context
     * @return converted px value
     */
    public static int dpToPx(final Context context, int dip) {

        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // Adding 0.5 rounds to the nearest pixel: 3 dp at density 1.5 is 4.5, which becomes 5.
        int px = (int) (dip * metrics.density + 0.5);

        return px;
    }

    /**
     * Parses the message type string.
     *
     * @param type Message type string
     * @return Message type, or null if unknown
     */
    public static MessageType parseMessageType(final String type) {

        // Compares case-insensitively with the enum names. An unknown type gives null and a null
        // type throws.
        if (type.equalsIgnoreCase(MessageType.ALERT.toString())) {
            return MessageType.ALERT;
        } else if (type.equalsIgnoreCase(MessageType.FULLSCREEN.toString())) {
            return MessageType.FULLSCREEN;
        } else if (type.equalsIgnoreCase(MessageType.BANNER.toString())) {
            return MessageType.BANNER;
        }

        return null;
    }

    /**
     * Parses a date based on the input pattern provided
     *
     * @param value       Timestamp to parse
     * @param pattern     Pattern to use
     * @return Parsed date
     * @throws ParseException
     */
    public static Date parseDate(String value, String pattern) throws ParseException {
        // Uses the default locale; a value that does not match the pattern throws ParseException.
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.getDefault());
        Date dt = sdf.parse(value);

        Logger.verbose("PIOCU gD dt: " + dt.getTime());
        return dt;
    }

    /**
     * Generates the current date.
     *
     * @param pattern Pattern used to format the date
     * @return Formatted date
     */
    static String getCurrentDateString(String pattern) {
        String dtString = formatDate(new Date(), pattern);
        Logger.verbose("PIOCU gCDS dt: " + dtString);

        return dtString;
    }

    /**
     * Formats the input date according to the provided pattern
     * @param date Date
     * @param pattern Pattern used for formatting the date
     * @return Formatted date
     */
    static String formatDate(final Date date, final String pattern) {
        // Always formats in the device's default zone and locale.
        TimeZone tz = TimeZone.getDefault();
        DateFormat df = new SimpleDateFormat(pattern, Locale.getDefault());
        df.setTimeZone(tz);
        String dtStr = df.format(date);
        Logger.verbose("PIOCU gDAS dt: " + dtStr);
        return dtStr;
    }

    /**
     * Compares two timestamps.
     *
     * @param maxTs Max timestamp
     * @param minTs Min timestamp
     * @return Zero if the parameters are same, null if parsing fails
     */
    public static Integer compareTimestamps(String maxTs, String minTs) {

        try {
            // Both values use a seconds-precision pattern with a zone offset. Returns null instead
            // of throwing when either value fails to parse.
            Date maxTimestamp = CommonUtils.parseDate(maxTs, "yyyy-MM-dd'T'HH:mm:ssZZZZZ");
            Date minTimestamp = CommonUtils.parseDate(minTs, "yyyy-MM-dd'T'HH:mm:ssZZZZZ");
            return maxTimestamp.compareTo(minTimestamp);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Compares two dates.
     *
     * @return Zero if the parameters are same
     */
    public static Integer compareDates(Date d1, Date d2) {
        return d1.compareTo(d2);
    }

    /**
     * Utility function to dump one intent
     *
     * @param intent Intent to be dumped
     */
    public static void dumpIntent(android.content.Intent intent) {

        if (intent == null) {
            return;
        }

        Bundle extras = intent.getExtras();
        if (extras != null) {
            Iterator<String> keys = extras.keySet().iterator();
            Logger.verbose("PIOCU dI dumping intent data...");
            while (keys.hasNext()) {
                String key = keys.next();
                Logger.verbose("PIOCU dI [" + key + " = " + extras.get(key) + "]");
            }
        }

    }

    /**
     * Dumps the content of the Map
     *
     * @param map Map whose content to be dumped
     */
    static <K, V> void dumpMap(Map<K, V> map) {
        if (map == null) {
            return;
        }

        Logger.verbose("PIOCU dM dumping map...");
        Iterator<Map.Entry<K, V>> entries = map.entrySet().iterator();

        while (entries.hasNext()) {
            Map.Entry<K, V> entry = entries.next();
            Logger.verbose("PIOCU dM " + entry.getKey() + " : " + entry.getValue());
        }
    }

    /**
     * Dumps the content of the Array
     *
     * @param array Array whose content to be dumped
     */
    static void dumpArray(Object[] array) {

        if (array == null) {
            return;
        }

        Logger.verbose("PIOCU dA dumping array...");
        for (int i = 0; i < array.length; i++) {
            Logger.verbose("PIOCU dA " + array[i]);
        }
    }

    static boolean hasPermission(Context context, String permission) {

        // True only when the check returns PERMISSION_GRANTED.
        return android.support.v4.content.ContextCompat.checkSelfPermission(context, permission)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Logs the string in chunks of 1000 characters.
     */
    static void logLong(String str) {
        // A 2500-character string is logged as 1000, 1000 and 500.
        for (int i = 0; i < str.length(); i += 1000) {
            Logger.debug(str.substring(i, Math.min(str.length(), i + 1000)));
        }
    }

    /**
     * Returns the string value corresponding to the specified key.
     * Returns null if name is null or if the element is not available.
     *
     * @param jsonObject the JSON object
     * @param name       the key to read
     * @return the string value of the specified element, of null if
     * the element was not available.
     */
    public static String optString(JSONObject jsonObject, String name) {
        return optStringOrDefault(jsonObject, name, null);
    }

    /**
     * Returns the string value corresponding to the specified key.
     * Returns the specified default value if name is null or if the element
     * is not available.
     *
     * @param jsonObject   the JSON object
     * @param name         the key to read
     * @param defaultValue the default value
     * @return the string value of the specified element, of the
     * default value if the element was not available.
     */
    static String optStringOrDefault(JSONObject jsonObject, String name, String defaultValue) {
        String returnValue = defaultValue;
        // isNull is true both for a missing key and for JSON null, so both give defaultValue. A
        // present non-string value comes back as text.
        if (jsonObject != null && !jsonObject.isNull(name)) {
            // optString() returns empty string if null or not found.
            returnValue = jsonObject.optString(name, null);
        }
        return returnValue;
    }

    /**
     * Calculates the difference between two timestamp with respect to a TimeUnit
     * @param firstTime  Start time
     * @param secondTime End time
     * @param timeUnit   Unit of the result
     * @return Difference, or -1 if either time is null
     */
    static long diffTime(Date firstTime, Date secondTime, TimeUnit timeUnit) {
        if (firstTime == null || secondTime == null) {
            return -1;
        } else {
            // secondTime minus firstTime, truncated by TimeUnit.convert: 90 s in MINUTES gives 1.
            // The result is negative when secondTime is earlier.
            return timeUnit.convert(secondTime.getTime() - firstTime.getTime(), TimeUnit.MILLISECONDS);
        }
    }

}
