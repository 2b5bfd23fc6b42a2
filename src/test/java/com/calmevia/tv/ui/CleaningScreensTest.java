/*
 * Robolectric tests of the rubbish-clearing and memory-clearing screens. The rubbish test builds
 * files on mocked external storage and registers package cache sizes. It then checks the storage
 * percentage, the scan's three sizes and that clearing removes only the leftover and stray files.
 * The memory test gives one cached background process a fixed memory size from the shadow below,
 * then checks the listed size, that the process is ended and the percentage of memory free.
 */
package com.calmevia.tv.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.os.Debug;
import android.os.Environment;
import android.text.format.Formatter;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.calmevia.tv.LoadWait;
import com.calmevia.tv.R;
import com.calmevia.tv.storage.PreferenceUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

/** The rubbish and memory cleaning screens of the manage tab. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CleaningScreensTest.ProcessMemory.class)
public class CleaningScreensTest {

    /** Robolectric's activity manager, plus each process's memory: 2 MB of private pages. */
    @Implements(ActivityManager.class)
    public static class ProcessMemory extends ShadowActivityManager {
        /**
         * Every queried pid reports 2048 KB of private Dalvik pages, which the memory test expects
         * as 2048 * 1024 bytes.
         */
        @Implementation
        protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
            Debug.MemoryInfo[] infos = new Debug.MemoryInfo[pids.length];
            for (int i = 0; i < pids.length; i++) {
                infos[i] = new Debug.MemoryInfo();
                infos[i].dalvikPrivateDirty = 2048;
            }
            return infos;
        }
    }

    /**
     * Creates missing parent folders, then writes the given number of zero bytes, so the file's
     * length is exactly bytes.
     */
    private static File file(File dir, String path, int bytes) throws Exception {
        File file = new File(dir, path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
        return file;
    }

    private static PackageInfo userApp(String name) {
        PackageInfo info = new PackageInfo();
        info.packageName = name;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = name;
        // Only FLAG_INSTALLED is set, so the package carries no system flag.
        info.applicationInfo.flags = ApplicationInfo.FLAG_INSTALLED;
        return info;
    }

    @Test
    public void rubbishClearScansCachesLeftoversAndStrayPackagesThenClearsThem() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File storage = Environment.getExternalStorageDirectory();
        // 1000 blocks with 250 free and 250 available: (1000 - 250) / 1000 gives the 75% used
        // storage asserted below.
        ShadowStatFs.registerStats(storage, 1000, 250, 250);
        // Data folder of a package that is not installed, 2000 bytes, reported as leftover data.
        File leftover = file(storage, "Android/data/com.removed.game/cache/level.dat", 2000);
        // Data folder of an installed package, which clearing must keep.
        File kept = file(storage, "Android/data/com.kept.game/save.dat", 100);
        // A 5000-byte apk under Download, reported as a stray package.
        File stray = file(storage, "Download/old_game.apk", 5000);
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        ShadowPackageManager packages = shadowOf(pm);
        PackageStats stats = new PackageStats("com.kept.game");
        // This 7000-byte cache is the size shown for caches after the scan.
        stats.cacheSize = 7000;
        packages.addPackage(userApp("com.kept.game"), stats);
        // More packages after it, so the scan outlasts the size report that the main looper delivers.
        for (int i = 0; i < 8; i++) {
            packages.addPackage(userApp("com.zz.filler" + i), new PackageStats("com.zz.filler" + i));
        }
        // Reads Robolectric's private static map of package sizes and gives every installed
        // package an entry. putIfAbsent keeps the 7000-byte stats set above.
        Map<String, PackageStats> sizes = ReflectionHelpers.getStaticField(ShadowPackageManager.class, "packageStatsMap");
        for (PackageInfo installed : pm.getInstalledPackages(0)) {
            sizes.putIfAbsent(installed.packageName, new PackageStats(installed.packageName));
        }

        Application app = RuntimeEnvironment.getApplication();
        String lastClean = app.getString(R.string.pref_rubbish_lastcleantime);
        // Seeded so the test can show that opening the screen only displays this time and does not
        // change it.
        PreferenceUtil.putString(app, lastClean, "2020-01-01  10:00");

        ActivityController<RubbishClearActivity> controller = Robolectric.buildActivity(RubbishClearActivity.class).setup();
        RubbishClearActivity screen = controller.get();
        assertEquals(screen.getString(R.string.zh_str_rubbish_usedstorage) + "75%",
                ((TextView) screen.findViewById(R.id.rubbish_progress_text1)).getText().toString());
        assertEquals(screen.getString(R.string.zh_str_rubbish_lasttime) + "2020-01-01  10:00",
                ((TextView) screen.findViewById(R.id.rubbish_last_clean_time)).getText().toString());
        assertEquals("2020-01-01  10:00", PreferenceUtil.getString(app, lastClean));
        // The scan is over once the button offers to start clearing.
        LoadWait.until(() -> screen.startClearText.contentEquals(screen.scanButton.getText()));
        // Coming back to the finished scan keeps its results, its button and its stopped spinner.
        Animation spin = screen.scanIcon.getAnimation();
        controller.pause().resume();
        assertTrue(screen.startClearText.contentEquals(screen.scanButton.getText()));
        assertSame(spin, screen.scanIcon.getAnimation());
        assertEquals(Formatter.formatFileSize(screen, 7000), screen.lastTimeView.getText().toString());
        // The leftover data is the size of the files under the removed game's folder.
        assertEquals(Formatter.formatFileSize(screen, 2000), screen.spaceValueView.getText().toString());
        assertEquals(Formatter.formatFileSize(screen, 5000), screen.cacheValueView.getText().toString());

        // Second click on the same button runs the clear.
        screen.scanButton.performClick();
        LoadWait.until(() -> screen.finishedText.contentEquals(screen.scanButton.getText()));
        assertEquals(Formatter.formatFileSize(screen, screen.totalSize), screen.waitTitleView.getText().toString());
        // At least the 7000-byte cache plus the 5000-byte stray apk.
        assertTrue(screen.totalSize >= 7000 + 5000);
        assertFalse(leftover.exists());
        assertFalse(stray.exists());
        assertTrue(kept.exists());
        // The clean, not the visit, sets the last clean time.
        assertFalse("2020-01-01  10:00".equals(PreferenceUtil.getString(app, lastClean)));
    }

    @Test
    public void memoryClearListsBackgroundProcessesEndsThemAndShowsTheMemoryFreed() {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        shadowOf(pm).installPackage(userApp("com.idle.game"));
        ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(ActivityManager.class);
        RunningAppProcessInfo idle = new RunningAppProcessInfo("com.idle.game", 4321, new String[] {"com.idle.game"});
        // IMPORTANCE_CACHED marks the process as background, so the screen lists it.
        idle.importance = RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf(am).setProcesses(Arrays.asList(idle));
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // Half of the total as available memory gives the 50% asserted at the end.
        memory.availMem = MemoryClearActivity.getTotalMemory() / 2;
        shadowOf(am).setMemoryInfo(memory);

        MemoryClearActivity screen = Robolectric.setupActivity(MemoryClearActivity.class);
        LoadWait.until(() -> screen.taskAdapter.getCount() == 1);
        assertEquals("com.idle.game", screen.tasks.get(0).getPackname());
        // 2048 KB from ProcessMemory, formatted the same way as the screen's size text.
        assertEquals(Formatter.formatFileSize(screen, 2048 * 1024), screen.tasks.get(0).getMemsize());
        // The shadow records the package passed to killBackgroundProcesses.
        assertEquals("com.idle.game", shadowOf(am).getBackgroundPackage());

        // The status text appears only after the clean has run, so the percentage is read after
        // it.
        LoadWait.until(() -> screen.statusText.getVisibility() == View.VISIBLE);
        assertEquals("50%", screen.percentText.getText().toString());
    }
}
