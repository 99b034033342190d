/*
 * Starts the log engine with the sec and log categories set to report type 0 every second,
 * initialises Mentor on a plain activity, and then polls the engine's xlog files. The test waits
 * until the SetSailFishId record and the SailFishLog message appear. waitFor retries each check
 * for up to 15 s, since the records are not in the files right after the call.
 */
package com.belvetix.ddyx

import android.app.Activity
import com.common.support.apm.logFiles
import com.common.support.apm.messages
import com.common.support.apm.policy
import com.common.support.apm.records
import com.common.support.apm.startWith
import com.common.support.apm.waitFor
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** SetSailFishId and SailFishLog reach the engine: their records show up in its log files. */
@RunWith(RobolectricTestRunner::class)
class MentorSailfishTest {
    @Test
    fun sailfishIdWritesASecLogAndSailFishLogACustomLog() {
        startWith {
            policy("sec", "logReportType" to 0, "logRegularReportFrequencySec" to 1)
            policy("log", "logReportType" to 0, "logRegularReportFrequencySec" to 1)
        }
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        Mentor.Init(activity) { _, _ -> }

        // The id and the version are expected in the sec category's _sec files as userId and
        // version.
        Mentor.SetSailFishId("role-7781", "v-8841")
        waitFor("sec record") {
            records(logFiles("sec", "_sec")).any { it["userId"]?.asString == "role-7781" && it["version"]?.asString == "v-8841" }
        }

        // Level 6 goes to the log category's "_logf" files, the sixth entry of the level markers
        // used in SailfishEngineTest.
        Mentor.SailFishLog(6, "marker-sfl-5521")
        waitFor("custom record") { "marker-sfl-5521" in messages(logFiles("log", "_logf")) }
    }
}
