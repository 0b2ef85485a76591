package com.belnotro.util;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.Locale;

/**
 * File and asset helpers.
 */
public class Utils {

    /** Reads a file as text; null when it can't be read. */
    public static String file2String(String charset, String path) {
        try {
            return new String(readAll(new FileInputStream(path)), charset);
        } catch (IOException e) {
            return null;
        }
    }

    /** Writes the text to the file, making its folder; false when it can't be written. */
    public static boolean string2File(String text, String path) {
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes("utf-8"));
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean fileIsExists(String path) {
        return new File(path).exists();
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** Reads an asset as text; "" when it is missing. */
    public static String getFromAssets(Context context, String name) {
        try {
            return new String(readAll(context.getAssets().open(name)), "utf-8");
        } catch (IOException e) {
            return "";
        }
    }

    /** Copies the asset folder (and its subfolders) into the target folder, which ends in "/". */
    public static void CopyAssetsDir(Context context, String dir, String target) {
        AssetManager assets = context.getAssets();
        try {
            String[] names = assets.list(dir);
            if (names == null || names.length == 0) {
                new File(target + dir).getParentFile().mkdirs();
                try (InputStream in = assets.open(dir); OutputStream out = new FileOutputStream(target + dir)) {
                    out.write(readAll(in));
                }
                return;
            }
            new File(target + dir).mkdirs();
            for (String name : names) {
                CopyAssetsDir(context, dir + "/" + name, target);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves what the URL serves into the file. It is written beside the file and renamed into
     * place once whole, so no reader sees it half-written; a download that fails leaves nothing.
     */
    public static void download(URL url, File file) throws IOException {
        File part = File.createTempFile("dl", ".tmp", file.getParentFile());
        try (OutputStream out = new FileOutputStream(part)) {
            out.write(readAll(url.openConnection().getInputStream()));
        } catch (IOException e) {
            part.delete();
            throw e;
        }
        if (!part.renameTo(file)) {
            part.delete();
        }
    }

    /** Reads the stream to its end and closes it. */
    public static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int length;
            while ((length = in.read(buffer)) > 0) {
                out.write(buffer, 0, length);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    /**
     * Writes JSON so that it can stand inside a page's script, or in a javascript: URL, and reads
     * back the same there.
     */
    public static String escapeForScript(String json) {
        // Each escaped character grows from 1 to 6 chars, so this capacity is only a starting
        // size.
        StringBuilder sb = new StringBuilder(json.length());
        for (int i = 0; i < json.length(); i++) {
            char c = json.charAt(i);
            switch (c) {
                case '<':
                case '>':
                case '&':
                case '\'':
                // '%' is escaped because text passed through a javascript: URL gets
                // percent-decoded before it runs.
                case '%':
                case '\u2028':
                case '\u2029':
                    sb.append(String.format(Locale.US, "\\u%04x", (int) c));
                    break;
                default:
                    sb.append(c);
                    break;
            }
        }
        return sb.toString();
    }
}
