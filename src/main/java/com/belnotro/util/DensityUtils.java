package com.belnotro.util;

import android.content.Context;
import android.util.TypedValue;

import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import org.misaza.bwg.com.belnotro.bean.Audios;
import org.misaza.bwg.com.belnotro.bean.Guides;
import org.misaza.bwg.com.belnotro.bean.Notices;
import org.misaza.bwg.com.belnotro.bean.Videos;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Unit conversions, cache folder housekeeping, time text, distances and the parsing of the
 * museum guide's media, guide and notice lists.
 */
public class DensityUtils {

    private static final double EARTH_RADIUS = 6378137.0;

    /**
     * dp to px, rounded to the nearest pixel.
     */
    public static int dp2px(Context context, float dpVal) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpVal,
                context.getResources().getDisplayMetrics()) + 0.5f);
    }

    /**
     * Deletes every file under filePath; with deleteThisPath the folders themselves go too,
     * otherwise the folder tree stays and only its files are removed.
     */
    public static void deleteFolderFile(String filePath, boolean deleteThisPath) {
        if (filePath == null || filePath.length() == 0) {
            return;
        }
        File file = new File(filePath);
        if (!file.exists()) {
            return;
        }
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (File f : files) {
                    deleteFolderFile(f.getAbsolutePath(), deleteThisPath);
                }
            }
            if (deleteThisPath) {
                file.delete();
            }
        } else {
            file.delete();
        }
    }

    /**
     * Total size in bytes of the files under file (a single file gives its own length).
     */
    public static long getFolderSize(File file) {
        long size = 0;
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                size += getFolderSize(f);
            }
        }
        return size;
    }

    /**
     * Byte count as text with two decimals in the largest unit below 1024: "0KB" under 1 KB,
     * then KB, MB, GB and TB, e.g. 1536 gives "1.50KB".
     */
    public static String getFormatSize(double size) {
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return "0KB";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            return new BigDecimal(Double.toString(kiloByte)).setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "KB";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            return new BigDecimal(Double.toString(megaByte)).setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "MB";
        }
        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            return new BigDecimal(Double.toString(gigaByte)).setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "GB";
        }
        return new BigDecimal(Double.toString(teraBytes)).setScale(2, BigDecimal.ROUND_HALF_UP)
                .toPlainString() + "TB";
    }

    /**
     * Unix seconds as "yyyy-MM-dd HH:mm"; text that is not a number comes back unchanged.
     */
    public static String getStrTime(String time) {
        try {
            long seconds = Long.valueOf(time.trim());
            return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(seconds * 1000L));
        } catch (NumberFormatException e) {
            return time;
        }
    }

    /**
     * Unix seconds as "yyyy年MM月dd日 HH:mm"; text that is not a number comes back unchanged.
     */
    public static String StrTotime(String time) {
        try {
            long seconds = Long.valueOf(time.trim());
            return new SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.CHINA).format(new Date(seconds * 1000L));
        } catch (NumberFormatException e) {
            return time;
        }
    }

    /**
     * Great-circle distance between two points, in metres.
     */
    public static double getDistanceM(LatLng start, LatLng end) {
        double lat1 = Math.toRadians(start.latitude);
        double lat2 = Math.toRadians(end.latitude);
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(end.longitude) - Math.toRadians(start.longitude);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS * Math.asin(Math.min(1.0, Math.sqrt(a)));
    }

    /**
     * Great-circle distance between two points, in kilometres.
     */
    public static double getDistanceKm(LatLng start, LatLng end) {
        return getDistanceM(start, end) / 1000.0;
    }

    /**
     * Seconds as "mm:ss", or "HH:mm:ss" from one hour on; 0 or less gives "00:00".
     */
    public static String secToTime(int time) {
        if (time <= 0) {
            return "00:00";
        }
        int hour = time / 3600;
        int minute = (time % 3600) / 60;
        int second = time % 60;
        if (hour > 0) {
            return unitFormat(hour) + ":" + unitFormat(minute) + ":" + unitFormat(second);
        }
        return unitFormat(minute) + ":" + unitFormat(second);
    }

    private static String unitFormat(int i) {
        return i < 10 ? "0" + i : String.valueOf(i);
    }

    /**
     * Writes text to the file at path (UTF-8), making its folders first. Returns false when it
     * could not be written.
     */
    public static boolean string2File(String text, String filePath) {
        File distFile = new File(filePath);
        if (distFile.getParentFile() != null && !distFile.getParentFile().exists()) {
            distFile.getParentFile().mkdirs();
        }
        Writer writer = null;
        try {
            writer = new OutputStreamWriter(new FileOutputStream(distFile), "UTF-8");
            writer.write(text == null ? "" : text);
            writer.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * A destination's audios, from their JSON array text. Empty or malformed text gives an empty list.
     */
    public static List<Audios> set_audios(String audios) {
        return fromArray(audios, new TypeToken<List<Audios>>() {});
    }

    /**
     * A destination's videos, from their JSON array text. Empty or malformed text gives an empty list.
     */
    public static List<Videos> set_videos(String videos) {
        return fromArray(videos, new TypeToken<List<Videos>>() {});
    }

    /**
     * A destination's guides, from their JSON array text. Empty or malformed text gives an empty list.
     */
    public static List<Guides> set_guides(String guides) {
        return fromArray(guides, new TypeToken<List<Guides>>() {});
    }

    /**
     * The notices of a notice list answer (its "notices" array). An answer without them gives an
     * empty list.
     */
    public static List<Notices> set_notice(String json) {
        List<Notices> list = new ArrayList<Notices>();
        try {
            JsonElement root = new JsonParser().parse(json);
            if (root.isJsonObject() && root.getAsJsonObject().has("notices")
                    && root.getAsJsonObject().get("notices").isJsonArray()) {
                JsonArray array = root.getAsJsonObject().getAsJsonArray("notices");
                List<Notices> parsed = new Gson().fromJson(array, new TypeToken<List<Notices>>() {}.getType());
                if (parsed != null) {
                    list = parsed;
                }
            } else if (root.isJsonArray()) {
                List<Notices> parsed = new Gson().fromJson(root, new TypeToken<List<Notices>>() {}.getType());
                if (parsed != null) {
                    list = parsed;
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * The notice of a single-notice answer (its "notice" object), or null when there is none.
     */
    public static Notices set_notice_detail(String json) {
        try {
            JsonElement root = new JsonParser().parse(json);
            if (root.isJsonObject()) {
                JsonObject obj = root.getAsJsonObject();
                if (obj.has("notice") && obj.get("notice").isJsonObject()) {
                    return new Gson().fromJson(obj.get("notice"), Notices.class);
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return null;
    }

    private static <T> List<T> fromArray(String json, TypeToken<List<T>> type) {
        List<T> list = new ArrayList<T>();
        if (json == null || json.trim().length() == 0) {
            return list;
        }
        try {
            JsonElement root = new JsonParser().parse(json);
            if (root.isJsonArray()) {
                List<T> parsed = new Gson().fromJson(root, type.getType());
                if (parsed != null) {
                    list = parsed;
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return list;
    }
}
