/*
 * Static helpers shared across the app. They parse server JSON into MsgModel and ChatListItem, and
 * they format Unix-second timestamps, phone numbers and labels. They also build request URLs and
 * place files in the app's cache directory. The JSON parsers return null when a required key is
 * missing or has the wrong type, after logging through DebugLog. getCacheFile picks the cache
 * directory used by compressAndSaveImage, getAudioDir and getUpdateDir. Two static fields keep
 * state between calls: the cached language code and the time of the last accepted click.
 */
package com.alnevia.ppcourier.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.util.Log;

import com.alnevia.ppcourier.MyApplication;
import com.alnevia.ppcourier.R;
import com.alnevia.ppcourier.config.DeviceIdentifier;
import com.alnevia.ppcourier.config.UserSession;
import com.alnevia.ppcourier.model.ChatListItem;
import com.alnevia.ppcourier.model.ContactInfo;
import com.alnevia.ppcourier.model.MsgModel;
import com.alnevia.ppcourier.pic_view_and_select.BitmapLoader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonUtils {
    /**
     * Cache for getLanguage2; empty means the locale has not been read yet.
     */
    private static String language = "";

    /**
     * Both values are in seconds. A timestamp already in the past gives 0 rather than a negative
     * count.
     */
    public static int secondsUntil(long unixTimestamp) {
        long delta = unixTimestamp - (System.currentTimeMillis() / 1000);
        return delta > 0 ? (int) delta : 0;
    }

    /**
     * Adding 0.5 before the int cast rounds to the nearest pixel. For example, 10dp at density 1.5
     * is 15.0 + 0.5, which gives 15.
     */
    public static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    /**
     * Fills a MsgModel from one message object. Any missing or mistyped required key throws
     * JSONException, which the outer catch turns into a null return. The start and end times are
     * only written to the debug log.
     */
    public static MsgModel parseMsgModel(JSONObject jsonObj) {
        long starttime = System.currentTimeMillis();
        com.lidroid.xutils.util.LogUtils.d("" + starttime);
        try {
            MsgModel msgModel = new MsgModel();
            msgModel.setMyId(UserSession.getUserId());

            JSONObject object = jsonObj.getJSONObject("msger");
            msgModel.setMsgeeid(object.getString("msgerid"));
            msgModel.setNickName(object.getString("nickname"));
            msgModel.setPicurl1x(object.getString("picurl1x"));
            msgModel.setPicurl2x(object.getString("picurl2x"));

            // "isme" is optional. When it is absent or not an int, the model records "0".
            try {
                msgModel.setIsme("" + jsonObj.getInt("isme"));
            } catch (JSONException e) {
                msgModel.setIsme("0");
            }

            // The common fields above are read for every type. The switch then adds fields by
            // msgtype.
            int type = jsonObj.getInt("msgtype");
            msgModel.setMsgType(type);
            msgModel.setMsgId(jsonObj.getString("msgid"));
            msgModel.setTimestamp("" + jsonObj.getInt("timestamp"));
            msgModel.setAlertmsg(jsonObj.getString("alertmsg"));

            // some message types deliberately fall through to collect shared fields
            switch (type) {
                case 0:
                    msgModel.setMsgText(jsonObj.getString("msgtext"));
                    break;
                case 1:
                    msgModel.setAudioUrl(jsonObj.getString("voiceurl"));
                    msgModel.setRecordTime(jsonObj.getInt("voicelength"));
                    break;
                case 2:
                    msgModel.setPhotoId(jsonObj.getString("photoid"));
                    msgModel.setPhotoUrl1x(jsonObj.getString("photourl1x"));
                    msgModel.setPhotoUrl2x(jsonObj.getString("photourl2x"));
                    msgModel.setPhotowidth2x("" + jsonObj.getInt("photowidth2x"));
                    msgModel.setPhotoheight2x("" + jsonObj.getInt("photoheight2x"));
                    break;
                case 3:
                    msgModel.setSharedLat("" + jsonObj.getDouble("sharedlat"));
                    msgModel.setSharedLng("" + jsonObj.getDouble("sharedlng"));
                    msgModel.setSharedAddr(jsonObj.getString("sharedaddr"));
                    break;
                // Type 4 gathers its address and shop list, then continues through the type 7
                // fields and the shared service fields. Type 7 gets the memo, action and quotation
                // fields plus the service fields. Types 5, 6 and 8 get only the service fields.
                case 4:
                    msgModel.setDelegateAddr(jsonObj.getString("delegateaddr"));
                    msgModel.setDelegateShoplist(jsonObj.getString("delegateshoplist"));
                case 7:
                    msgModel.setDelegateMemo(jsonObj.getString("delegatememo"));
                    msgModel.setLastactiontime(jsonObj.getInt("lastactiontime"));
                    msgModel.setLastActionStatus(jsonObj.getInt("lastactionstatus"));
                    msgModel.setDelegateQuotation(jsonObj.getString("delegatequotation"));
                case 5:
                case 6:
                case 8:
                    msgModel.setServiceType("" + jsonObj.getInt("servicetype"));
                    msgModel.setServiceId(jsonObj.getString("serviceid"));
                    msgModel.setPosterId(jsonObj.getString("posterid"));
                    msgModel.setDelegateId(jsonObj.getString("delegateid"));
                    msgModel.setDelegateStatus(jsonObj.getInt("delegatestatus"));
                    msgModel.setDelegateTime("" + jsonObj.getInt("delegatetime"));

                    // For these types, "msgtext" is stored as the title (setMsgtitle), not as
                    // setMsgText.
                    msgModel.setMsgtitle(jsonObj.getString("msgtext"));
                    msgModel.setPosttitle(jsonObj.getString("posttitle"));
                    break;
                // Type 13 adds its complaint text and then reads the same post fields as 11 and
                // 12. Any other type, such as 9 or 10, keeps only the common fields.
                case 13:
                    msgModel.setComplaintcontent(jsonObj.getString("complaintcontent"));
                case 11:
                case 12:
                    msgModel.setPostid(jsonObj.getString("postid"));
                    msgModel.setApplyid(jsonObj.getString("applyid"));
                    msgModel.setMsgText(jsonObj.getString("msgtext"));
                    msgModel.setPosttitleRev(jsonObj.getString("posttitle"));
                    msgModel.setPosterId(jsonObj.getString("posterid"));
                    break;
            }
            long endtime = System.currentTimeMillis();
            com.lidroid.xutils.util.LogUtils.d("" + (endtime));
            return msgModel;
        } catch (JSONException e2) {
            DebugLog.logSocket("decodeJson:" + e2.getMessage());
        }

        return null;
    }

    /**
     * Scales the image at path, writes it as a new randomly named file in the cache, and reports
     * the results through a ContactInfo. Name holds the width, phone holds the height, address
     * holds the Base64 of the written file, and email holds the file's path.
     */
    public static ContactInfo compressAndSaveImage(Context context, String path, int targetWidth, int targetHeight) {
        ContactInfo ci = new ContactInfo();
        // The extension keeps its dot, so "x/photo.PNG" yields ".PNG". The path must contain a dot
        // for substring to have a valid start.
        String ext = path.substring(path.lastIndexOf("."));
        Log.d("zip", ext);
        // 32 hex characters from a UUID with its dashes removed, followed by the source extension.
        String targetFilename = UUID.randomUUID().toString().replace("-", "") + ext;
        Log.d("zip", targetFilename);
        File targetFile = CommonUtils.getCacheFile(context, targetFilename);


        Bitmap bitmap = BitmapLoader.loadScaledBitmap(path, targetWidth, targetHeight);

        ci.setName("" + bitmap.getWidth());
        ci.setPhone("" + bitmap.getHeight());

        FileOutputStream out = null;
        try {
            out = new FileOutputStream(targetFile);
            Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
            // The comparison is case-insensitive, so ".PNG" and ".png" are written as PNG. Every
            // other extension is written as JPEG at quality 70.
            if (".png".equals(ext.toLowerCase())) {
                compressFormat = Bitmap.CompressFormat.PNG;
            }
            bitmap.compress(compressFormat, 70, out);
            out.flush();
            out.close();
            // Read back only after flush and close, so the Base64 covers the complete file. If
            // writing or encoding throws, address stays unset but email is still set below.
            String encodedImage = CommonUtils.encodeFileToBase64(targetFile.getPath());
            ci.setAddress(encodedImage);
        } catch (Exception e) {
            com.lidroid.xutils.util.LogUtils.d(e.getMessage());
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }

        ci.setEmail(targetFile.getPath());
        return ci;
    }

    public static File getAudioDir(Context context) {
        // In the cache folder getCacheFile chooses.
        File dir = getCacheFile(context, "audio");
        // mkdir creates only the last level. This works because the cache directory returned by
        // the Context already exists.
        if (!dir.exists()) {
            dir.mkdir();
        }
        return dir;
    }

    /**
     * Only builds the File object. Nothing is created on disk.
     */
    public static File getCacheFile(Context context, String filename) {
        final String cachePath;
        // External cache is used when mounted or built in and available. Otherwise internal cache is used.
        if ((Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable())
                && context.getExternalCacheDir() != null) {
            cachePath = context.getExternalCacheDir().getPath();
        } else {
            cachePath = context.getCacheDir().getPath();
        }
        File f = new File(cachePath + File.separator + filename);
        return f;
    }

    /**
     * Port 0 and any unknown value use the first host; 1 uses the second. Each URL then gets the
     * same query: dev=0, the app version name, the device type, the device UUID without dashes,
     * and the default time zone ID.
     */
    public static String buildProbeUrl(int selectPort) {
        StringBuilder sb = new StringBuilder();

        switch (selectPort) {
            case 0:
                sb.append("http://lbs1.backend.example/index.php?r=lbs/probe");
                break;
            case 1:
                sb.append("http://lbs2.backend.example/index.php?r=lbs/probe");
                break;
            default:
                sb.append("http://lbs1.backend.example/index.php?r=lbs/probe");
                break;
        }

        sb.append("&dev=").append(0)
                .append("&version=")
                .append(CommonUtils.getVersionName(MyApplication.getAppContext()))
                .append("&devicetype=").append("android");

        DeviceIdentifier di = new DeviceIdentifier(MyApplication.getAppContext());
        String devId = di.getDeviceUuid().toString().replace("-", "");
        sb.append("&deviceid=").append(devId).append("&timezone=").append(TimeZone.getDefault().getID());

        return sb.toString();
    }

    /**
     * Uses one date plus the choose_time_result_2 suffix when both ends are equal. Otherwise it
     * uses a "from - to" range plus choose_time_result_3. Both forms start with
     * choose_time_result_1.
     */
    public static String formatTimeRange(long timeFrom, long timeTo) {
        StringBuilder sb = new StringBuilder();
        sb.append(MyApplication.getAppContext().getResources().getString(R.string.choose_time_result_1));

        if (timeFrom == timeTo) {
            sb.append(formatMonthDay(timeFrom, TimeZone.getDefault()));
            sb.append(MyApplication.getAppContext().getResources().getString(R.string.choose_time_result_2));
        } else {
            sb.append(formatMonthDay(timeFrom, TimeZone.getDefault()));
            sb.append(" - ");
            sb.append(formatMonthDay(timeTo, TimeZone.getDefault()));
            sb.append(MyApplication.getAppContext().getResources().getString(R.string.choose_time_result_3));
        }
        return sb.toString();
    }

    /**
     * timestamp is in seconds. It is scaled to milliseconds for Date and shown in tz.
     */
    public static String formatDateTime(long timestamp, TimeZone tz) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        sdf.setTimeZone(tz);
        return sdf.format(new Date(timestamp * 1000));
    }

    /**
     * from is in seconds; interval is in milliseconds. For example, 45 minutes ago gives 2,700,000
     * / 60,000 = 45 followed by minute_ago. Each step truncates, so 5h59m shows 5 hours.
     */
    public static String formatRelativeTime(Context con, long from, TimeZone tz) {
        Date now = new Date();
        long interval = now.getTime() - from * 1000;
        com.lidroid.xutils.util.LogUtils.d(now.getTime() + " " + (from * 1000) + " " + interval);
        // A time in the future is shown the same way as under three minutes ago.
        if (interval < 0) {
            return con.getResources().getString(R.string.moment_ago);
        } else if (interval < 1000 * 60 * 3) {//3 minutes
            return con.getResources().getString(R.string.moment_ago);
        } else if (interval < 1000 * 60 * 60) {//60 minutes
            return (interval / (1000 * 60)) + con.getResources().getString(R.string.minute_ago);
        } else if (interval < 1000 * 60 * 60 * 24) {//24 hour
            return (interval / (1000 * 60 * 60)) + con.getResources().getString(R.string.hour_ago);
        } else if (interval < 1000 * 60 * 60 * 24 * 7) {//7 days
            return (interval / (1000 * 60 * 60 * 24)) + con.getResources().getString(R.string.day_ago);
        } else {
            return formatMonthDay(from, tz);
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        return true;
    }

    /**
     * Media and service types get a resource label between alert_msg_left and alert_msg_right.
     * Type 0 shows its own text. Types 11 to 13 show the server's alertmsg. Any other type gives
     * an empty string.
     */
    public static String getAlertText(Context con, MsgModel msgModel) {
        String msgAlert = "";
        switch (msgModel.getMsgType()) {
            case 0:
                msgAlert = msgModel.getMsgText();
                break;
            case 1:
                msgAlert = (con.getResources().getString(R.string.alert_msg_left) +
                        con.getResources().getString(R.string.alert_msg_1)
                        + con.getResources().getString(R.string.alert_msg_right));
                break;
            case 2:
                msgAlert = (con.getResources().getString(R.string.alert_msg_left) +
                        con.getResources().getString(R.string.alert_msg_pic)
                        + con.getResources().getString(R.string.alert_msg_right));
                break;
            case 3:
                msgAlert = (con.getResources().getString(R.string.alert_msg_left) +
                        con.getResources().getString(R.string.alert_msg_loc)
                        + con.getResources().getString(R.string.alert_msg_right));
                break;
            case 4:
                msgAlert = (con.getResources().getString(R.string.alert_msg_left) +
                        con.getResources().getString(R.string.alert_msg_4_rev)
                        + con.getResources().getString(R.string.alert_msg_right));
                break;
            case 5:
            case 8:
                msgAlert = (con.getResources().getString(R.string.alert_msg_left) +
                        con.getResources().getString(R.string.alert_msg_5_8)
                        + con.getResources().getString(R.string.alert_msg_right));
                break;
            case 6:
                msgAlert = (con.getResources().getString(R.string.alert_msg_left) +
                        con.getResources().getString(R.string.alert_msg_6)
                        + con.getResources().getString(R.string.alert_msg_right));
                break;
            case 7:
                msgAlert = (con.getResources().getString(R.string.alert_msg_left) +
                        con.getResources().getString(R.string.alert_msg_7)
                        + con.getResources().getString(R.string.alert_msg_right));
                break;
            case 11:
            case 12:
            case 13:
                msgAlert = msgModel.getAlertmsg();
                break;
        }
        return msgAlert;
    }

    public static String formatShortDateTime(long timestamp, TimeZone tz) {
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
        sdf.setTimeZone(tz);
        return sdf.format(new Date(timestamp * 1000));
    }

    public static boolean isValidEmail(String email) {
        Pattern pattern = Pattern.compile("^[-_]?[a-zA-Z0-9]+([._-][a-zA-Z0-9]+)*@[a-zA-Z0-9]+([-_][a-zA-Z0-9]+)*([\\.][a-zA-Z0-9]+([-_][a-zA-Z0-9]+)*)*[\\.][A-Za-z]{2,}$");
        Matcher mc = pattern.matcher(email);
        return mc.matches();
    }

    /**
     * Uses the default locale and default time zone. The timestamp is in seconds.
     */
    public static String getWeekdayName(Long timestamp) {
        SimpleDateFormat formatter = new SimpleDateFormat("EEEE");
        String dateString = formatter.format(new Date(timestamp * 1000));
        return dateString;
    }

    /**
     * Fourteen digits with no separators. The strings sort in the same order as the times they
     * encode.
     */
    public static String formatFileTimestamp(long timestamp, TimeZone tz) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        sdf.setTimeZone(tz);
        return sdf.format(new Date(timestamp * 1000));
    }

    public static String formatDate(long timestamp, TimeZone tz) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        sdf.setTimeZone(tz);
        return sdf.format(new Date(timestamp * 1000));
    }

    /**
     * Unlike most formatters here, it takes no zone and uses the device's default time zone.
     */
    public static String formatHourMinute(Long timestamp) {
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
        String dateString = formatter.format(new Date(timestamp * 1000));
        return dateString;
    }

    /**
     * Chinese locales get a Chinese month-day pattern with a two-digit day. Every other locale
     * gets an English abbreviated month name and an unpadded day, whatever the device language.
     */
    public static String formatMonthDay(long timestamp, TimeZone tz) {
        SimpleDateFormat sdf;
        if (Locale.getDefault().getLanguage().equals("zh")) {
            sdf = new SimpleDateFormat("M月dd日");
        } else {
            sdf = new SimpleDateFormat("MMM d", Locale.ENGLISH);
        }
        sdf.setTimeZone(tz);
        return sdf.format(new Date(timestamp * 1000));
    }

    /**
     * Compares the yyyy-MM-dd strings of now and timestamp, so "same day" is judged in tz, not in
     * UTC.
     */
    public static boolean isSameDay(Long timestamp, TimeZone tz) {
        long curTime = System.currentTimeMillis() / 1000;
        String ds1 = formatDate(curTime, tz);
        String ds2 = formatDate(timestamp, tz);
        return ds1.equals(ds2);
    }

    public static boolean isYesterday(Long timestamp, TimeZone tz) {
        long curTime = System.currentTimeMillis() / 1000;
        // Subtracts exactly 86,400 seconds from now and compares calendar dates in tz.
        String ds1 = formatDate(curTime - 24 * 60 * 60, tz);
        String ds2 = formatDate(timestamp, tz);
        return ds1.equals(ds2);
    }

    /**
     * Returns an empty string when the package lookup fails.
     */
    public static String getVersionName(Context context) {
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo;
        String versionName = "";
        try {
            packageInfo = packageManager.getPackageInfo(
                    context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (Exception e) {
        }
        return versionName;
    }

    /**
     * Returns 0 when the package cannot be found.
     */
    public static int getVersionCode(Context context) {
        PackageInfo pinfo = null;
        int versionCode = 0;
        try {
            pinfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            versionCode = pinfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            com.lidroid.xutils.util.LogUtils.d(e.getMessage());
        }
        return versionCode;
    }

    /**
     * Sizes the buffer from file.length(), so the int cast limits this to files under 2 GB.
     * Base64.DEFAULT breaks the output into lines. An IOException goes to the caller.
     */
    public static String encodeFileToBase64(String path) throws IOException {
        File file = new File(path);
        FileInputStream imageInFile = new FileInputStream(file);
        byte imageData[] = new byte[(int) file.length()];
        imageInFile.read(imageData);
        imageInFile.close();
        return Base64.encodeToString(imageData, Base64.DEFAULT);
    }

    // maps the SIM country to an index into the supported country code list
    public static int getCountryCodeIndex(Context con) {
        // An unknown ISO code, or any exception (such as a missing telephony service), leaves 0,
        // the same index as "cn".
        int codeIndex = 0;
        try {
            TelephonyManager telephonyManager = (TelephonyManager) con.getSystemService(Context.TELEPHONY_SERVICE);
            String iso = telephonyManager.getSimCountryIso();
            if (iso.equals("cn")) {
                codeIndex = 0;
            } else if (iso.equals("ca")) {
                codeIndex = 1;
            } else if (iso.equals("us")) {
                codeIndex = 2;
            } else if (iso.equals("au")) {
                codeIndex = 3;
            }
        } catch (Exception e) {

        }
        return codeIndex;
    }

    /**
     * Colours numLen characters starting at the first digit. This matches the digits exactly only
     * when they form one run; "a1b2" colours "1b". A string with no digits gets no span.
     */
    public static SpannableStringBuilder highlightDigits(String source) {
        String digits = extractDigits(source);
        int numLen = digits.length();
        int sIdx = -1;
        for (int i = 0; i < source.length(); i++) {
            if (source.charAt(i) >= '0' && source.charAt(i) <= '9') {
                sIdx = i;
                break;
            }
        }

        SpannableStringBuilder builder = new SpannableStringBuilder(source);
        if (numLen > 0) {
            ForegroundColorSpan blueSpan = new ForegroundColorSpan(MyApplication.getAppContext().getResources().getColor(R.color.tab_checked));
            builder.setSpan(blueSpan, sIdx, sIdx + numLen, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    /**
     * Keeps only the ASCII digits 0 to 9, in order. For example, "1h30m" gives "130".
     */
    public static String extractDigits(String source) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < source.length(); i++) {
            if (source.charAt(i) >= '0' && source.charAt(i) <= '9') {
                sb.append(source.charAt(i));
            }
        }
        return sb.toString().trim();
    }

    public static String generateUuid() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * Splits on both the ASCII and the full-width semicolon, trims each piece, and joins them with
     * newlines. " a ; b；c " becomes "a\nb\nc". String.split drops trailing empty pieces, so "a;"
     * gives "a".
     */
    public static String trimLines(String source) {
        String[] lines = source.split(";|；");
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < lines.length; i++) {
            if (i == lines.length - 1) {
                sb.append(lines[i].trim());
            } else {
                sb.append(lines[i].trim());
                sb.append("\n");
            }

        }
        return sb.toString();
    }

    public static File getUpdateDir(Context context) {
        File dir = getCacheFile(context, "update");
        if (!dir.exists()) {
            dir.mkdir();
        }
        return dir;
    }

    /**
     * Reads the locale once and keeps it. A later locale change is not seen until the process
     * restarts.
     */
    public static String getLanguage2() {
        if (TextUtils.isEmpty(language)) {
            language = Locale.getDefault().getLanguage().toString();
            return language;
        } else {
            return language;
        }
    }

    /**
     * Inserts separators only for "+86" and "+1"; other countries, and numbers of three characters
     * or fewer, come back unchanged. For +86, "12345678901" becomes "123 4567 8901". For +1,
     * "1234567890" becomes "123-456-7890". Longer numbers are left as they are.
     */
    public static String formatPhoneNumber(String phone, String country) {
        if (country.equals("+86")) {
            if (phone.length() > 3) {
                if (phone.length() <= 7) {
                    StringBuffer buffer = new StringBuffer(phone);
                    phone = buffer.insert(3, " ").toString();
                } else if (phone.length() <= 11) {
                    StringBuffer buffer = new StringBuffer(phone);
                    buffer.insert(3, " ");
                    // Index 8 already counts the space inserted at 3, so the second space lands
                    // after the seventh original digit.
                    buffer.insert(8, " ");
                    phone = buffer.toString();
                }
            }
        } else if (country.equals("+1")) {
            if (phone.length() > 3) {
                if (phone.length() <= 6) {
                    StringBuffer buffer = new StringBuffer(phone);
                    phone = buffer.insert(3, "-").toString();
                } else if (phone.length() <= 10) {
                    StringBuffer buffer = new StringBuffer(phone);
                    buffer.insert(3, "-");
                    // Index 7 includes the first dash, so the second dash follows the sixth
                    // original digit.
                    buffer.insert(7, "-");
                    phone = buffer.toString();
                }
            }
        }
        return phone;
    }

    /**
     * timeLimit is in seconds. Only 0, 900, 1800, 3600, 7200 and 10800 get a label. Any other
     * value yields an empty, unstyled builder. The digits in the chosen label are highlighted.
     */
    public static SpannableStringBuilder buildTimeLimitLabel(int timeLimit) {
        String timeLimitLabel = "";
        switch (timeLimit){
            case 0:
                timeLimitLabel = "当天完成";
                break;
            case 900:
                timeLimitLabel = "15分钟内完成";
                break;
            case 1800:
                timeLimitLabel = "30分钟内完成";
                break;
            case 3600:
                timeLimitLabel = "1小时内完成";
                break;
            case 3600 * 2:
                timeLimitLabel = "2小时内完成";
                break;
            case 3600 * 3:
                timeLimitLabel = "3小时内完成";
                break;
        }
        return highlightDigits(timeLimitLabel);
    }

    public static String buildMapImageUrl(String lat, String lng, String addr) {
        Log.d("utility", "http://api.map.baidu.com/staticimage?width=200&height=120&center=" + lng + "," + lat + "&markers=" + lng + "," + lat + "&markerStyles=m,,0xff0000&zoom=14");

        // The query gives longitude before latitude. The image size is 200x120 dp converted to
        // pixels for the current display, with scale=2.
        return "http://restapi.amap.com/v3/staticmap?scale=2&location=" + lng + "," + lat + "&zoom=15&size=" + CommonUtils.dpToPx(MyApplication.getAppContext(), 200) + "*" + CommonUtils.dpToPx(MyApplication.getAppContext(), 120) + "&markers=mid,,A:" + lng + "," + lat + "&key=YOUR_AMAP_API_KEY";
    }

    /**
     * Shared by every caller in the process, so a click on one screen can make a click on another
     * count as rapid.
     */
    public static long lastClickTime;

    // true when called again within one second of the last accepted click
    public static boolean isRapidClick() {
        long curTime = System.currentTimeMillis();
        long timeD = curTime - lastClickTime;
        // A rapid click does not move lastClickTime. Clicks at 0, 500, 900 and 1100 ms return
        // false, true, true, false. A non-positive gap, as when the clock moves back, counts as
        // not rapid and resets the time.
        if (timeD > 0 && timeD < 1000) {
            return true;
        }
        lastClickTime = curTime;
        return false;
    }

    /**
     * Same sender layout as parseMsgModel. Only "isread" is optional and defaults to 0. Any other
     * missing key gives null after logging.
     */
    public static ChatListItem parseChatListItem(JSONObject object) {
        try {
            JSONObject msgsender = object.getJSONObject("msger");
            ChatListItem item = new ChatListItem();
            item.setUserId(msgsender.getString("msgerid"));
            item.setNickname(msgsender.getString("nickname"));
            item.setPicurl1x(msgsender.getString("picurl1x"));
            item.setPicurl2x(msgsender.getString("picurl2x"));
            item.setMyId(UserSession.getUserId());

            try {
                item.setIsread(object.getInt("isread"));
            } catch (JSONException e) {
                item.setIsread(0);
            }


            item.setUnreadmsgcount(object.getInt("unreadcount"));
            item.setMsg(object.getString("alertmsg"));
            item.setMsgtype(object.getInt("msgtype"));
            item.setTimestamp(object.getInt("timestamp"));

            return item;
        } catch (JSONException e2) {
            DebugLog.logSocket("decode_chat_item:" + e2.getMessage());
        }

        return null;
    }

    /**
     * The name of a supply (service offer) type, 1 to 4, from R.array.supply_type_names; 1 is at
     * the buyer's address, 2 at the seller's, 3 needs no address, 4 is sent by post.
     */
    public static String getSupplyTypeName(int supplyType) {
        // supplyType 1 reads index 0. A value outside the array's range throws
        // ArrayIndexOutOfBoundsException.
        return MyApplication.getAppContext().getResources().getStringArray(R.array.supply_type_names)[supplyType - 1];
    }
}
