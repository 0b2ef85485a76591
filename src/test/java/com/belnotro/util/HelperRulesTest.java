/*
 * Unit tests of shared helpers: time and date formatting, great-circle distances, cache folder
 * size and its display, phone number checks and MD5. The default time zone is set before each test
 * because the expected strings read server seconds as local time.
 */
package com.belnotro.util;

import com.baidu.mapapi.model.LatLng;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.TimeZone;

import briviza.utils.MD5;
import briviza.utils.TimeUtil;
import briviza.utils.ValueJudgmentTool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The rules of the shared helpers that the jobs' screens show or decide by. */
@RunWith(RobolectricTestRunner.class)
public class HelperRulesTest {

    /**
     * Without this the formatted dates would depend on the zone of the machine running the tests.
     */
    @Before
    public void chinaTime() {
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
    }

    @Test
    public void serverSecondsBecomeLocalDatesAndTimes() {
        // Inputs are seconds, not milliseconds.
        assertEquals("2024-01-01", TimeUtil.long2StringDate(1704038400L));
        assertEquals("2024-01-01 08:30", TimeUtil.long2StringMinites(1704069000L));
        assertEquals("2024-01-01 08:30", DensityUtils.getStrTime("1704069000"));
        assertEquals("2024年01月01日 08:30", DensityUtils.StrTotime("1704069000"));
        // Input that is not a number comes back unchanged.
        assertEquals("not a time", DensityUtils.getStrTime("not a time"));
        assertEquals("周一", TimeUtil.getWeeks("2024-01-01"));
        // Both 7 and 0 map to Sunday.
        assertEquals("周日", TimeUtil.WeekNumTransString2(7));
        assertEquals("周日", TimeUtil.WeekNumTransString2(0));
        // 125 minutes is 2 hours 5 minutes, giving "02:05".
        assertEquals("02:05", TimeUtil.minute2String(125));
        // 3605 seconds is 1 h 0 min 5 s, giving "01:00:05"; zero gives "00:00" with no hour part.
        assertEquals("01:00:05", DensityUtils.secToTime(3605));
        assertEquals("00:00", DensityUtils.secToTime(0));
    }

    @Test
    public void distancesAreGreatCircleMetres() {
        LatLng a = new LatLng(39.9042, 116.4074);
        LatLng b = new LatLng(31.2304, 121.4737);
        // The expected distance of about 1,067 km is allowed 2 km of error; the km value must
        // equal the metre value divided by 1000, and a point's distance to itself is zero.
        assertEquals(1067000, DensityUtils.getDistanceM(a, b), 2000);
        assertEquals(DensityUtils.getDistanceM(a, b) / 1000, DensityUtils.getDistanceKm(a, b), 1e-9);
        assertEquals(0, DensityUtils.getDistanceM(a, a), 1e-6);
    }

    @Test
    public void cacheSizeIsCountedAndShownInTheLargestUnit() throws Exception {
        File dir = Files.createTempDirectory("cache").toFile();
        new File(dir, "sub").mkdir();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "sub/a.bin"))) {
            out.write(new byte[1536]);
        }
        try (FileOutputStream out = new FileOutputStream(new File(dir, "b.bin"))) {
            out.write(new byte[512]);
        }
        // 1536 bytes in the subfolder plus 512 at the top gives 2048, so sizes are summed
        // recursively and 2048 bytes shows as "2.00KB".
        assertEquals(2048, DensityUtils.getFolderSize(dir));
        assertEquals("2.00KB", DensityUtils.getFormatSize(DensityUtils.getFolderSize(dir)));
        // 1000 bytes is under 1024 and shows as "0KB".
        assertEquals("0KB", DensityUtils.getFormatSize(1000));
        assertEquals("1.50MB", DensityUtils.getFormatSize(1.5 * 1024 * 1024));
        DensityUtils.deleteFolderFile(dir.getPath(), false);
        assertEquals(0, DensityUtils.getFolderSize(dir));
    }

    @Test
    public void phoneNumbersAndDigests() {
        // Eleven digits starting with 1 pass; ten digits, or a leading 2, fail.
        assertTrue(ValueJudgmentTool.judgePhoneNums("13800000001"));
        assertFalse(ValueJudgmentTool.judgePhoneNums("1380000000"));
        assertFalse(ValueJudgmentTool.judgePhoneNums("23800000001"));
        // The digest is lowercase hexadecimal.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", MD5.md5("abc"));
    }
}
