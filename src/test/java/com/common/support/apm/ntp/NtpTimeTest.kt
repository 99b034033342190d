package com.common.support.apm.ntp

import android.os.SystemClock
import com.common.support.apm.app
import com.common.support.apm.sync.SyncModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NtpTimeTest {

    /** A request sent at device uptime sentAt and answered at answeredAt, with the server's sample. */
    private fun exchange(sentAt: Long, answeredAt: Long, sample: SyncModel.ClockInfo) {
        SystemClock.setCurrentTimeMillis(sentAt)
        NtpTime.getNtpT1()
        SystemClock.setCurrentTimeMillis(answeredAt)
        NtpTime.handleNtpTimeInfo(sample)
    }

    @Test
    fun theClockComesFromAValidSampleAndInvalidOnesAreRefused() {
        NtpTime.init(app)
        assertEquals(0, NtpTime.currentTimeMillis())

        exchange(5000, 5100, SyncModel.ClockInfo(originateTime = 1000, receiveTime = 1600, transmitTime = 1620))
        SystemClock.setCurrentTimeMillis(8100)
        assertEquals(4660, NtpTime.currentTimeMillis())

        // the server held the request longer than 750 ms
        exchange(8100, 8200, SyncModel.ClockInfo(originateTime = 2000, receiveTime = 9000, transmitTime = 9800))
        assertEquals(4760, NtpTime.currentTimeMillis())
        // the answer came more than 10 s after the request
        exchange(8200, 18300, SyncModel.ClockInfo(originateTime = 2000, receiveTime = 9000, transmitTime = 9010))
        assertEquals(14860, NtpTime.currentTimeMillis())
    }
}
