package com.belvetix.ddyx;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.tortelix.plugin.sailfish.SailfishManager;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** SetSailFishId and SailFishLog reach the engine: their records show up in its log files. */
@RunWith(RobolectricTestRunner.class)
public class MentorSailfishTest {
    /** Waits for a file under dir whose bytes hold every one of the texts (records are plain JSON). */
    private static boolean written(File dir, String... texts) throws Exception {
        long end = System.currentTimeMillis() + 30_000;
        while (System.currentTimeMillis() < end) {
            try (java.util.stream.Stream<java.nio.file.Path> files = Files.walk(dir.toPath())) {
                if (files.filter(Files::isRegularFile).anyMatch(path -> {
                    try {
                        String content = new String(Files.readAllBytes(path), StandardCharsets.ISO_8859_1);
                        for (String text : texts) {
                            if (!content.contains(text)) {
                                return false;
                            }
                        }
                        return true;
                    } catch (Exception e) {
                        return false;
                    }
                })) {
                    return true;
                }
            }
            Thread.sleep(100);
        }
        return false;
    }

    @Test
    public void sailfishIdWritesASecLogAndSailFishLogACustomLog() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Application application = activity.getApplication();
        SailfishManager.getInstance().Init(application);
        Mentor.mentorContext = null;
        Mentor.Init(activity, (code, info) -> { });

        // only the sec record carries the version given with the role id
        Mentor.SetSailFishId("role-7781", "v-sec-8841");
        assertTrue(written(application.getFilesDir(), "role-7781", "v-sec-8841"));

        Mentor.SailFishLog(6, "marker-sfl-5521");
        assertTrue(written(application.getFilesDir(), "marker-sfl-5521"));
    }
}
