/*
 * Checks under Robolectric that three generated resource ids keep fixed integer values. It also
 * checks that a drawable, a raw file and the app name string load through the application's
 * Resources.
 */
package com.weltenia.mafia.build

import android.graphics.BitmapFactory
import androidx.test.core.app.ApplicationProvider
import com.weltenia.mafia.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The ids the first commit's R files gave are aapt's R values, and their resources load. */
@RunWith(RobolectricTestRunner::class)
class ResourcesTest {
    @Test
    fun firstCommitIdsAreKeptAndLoad() {
        assertEquals(2131165274, R.drawable.attar_sample)
        assertEquals(2131230720, R.font.koodak)
        assertEquals(2131296492, androidx.lifecycle.runtime.R.id.view_tree_lifecycle_owner)
        val res = ApplicationProvider.getApplicationContext<android.app.Application>().resources
        assertNotNull(BitmapFactory.decodeResource(res, R.drawable.attar_sample))
        // read() yields an Int, which is never null, so this passes whenever the raw resource
        // opens and one read call does not throw.
        res.openRawResource(R.raw.end_timer).use { assertNotNull(it.read()) }
        assertEquals("مافیا", res.getString(R.string.app_name))
    }
}
