/*
 * Checks that WXEntryActivity and WXPayEntryActivity are declared as exported in the manifest of
 * package com.welvito.ixvera, then starts each under Robolectric. WXEntryActivity stays open after
 * setup, while WXPayEntryActivity is already finishing with RESULT_CANCELED.
 */
package com.welvito.ixvera.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivitiesTest {

    @Test
    public void bothCallbackActivitiesAreDeclaredExportedAndStart() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The ComponentName below is built from this context, so the lookups find the activities
        // only if the app package matches.
        assertEquals("com.welvito.ixvera", context.getPackageName());
        for (Class<? extends Activity> type : new Class[]{WXEntryActivity.class, WXPayEntryActivity.class}) {
            // getActivityInfo throws NameNotFoundException for an activity missing from the
            // manifest, which fails the test.
            ActivityInfo info = context.getPackageManager().getActivityInfo(new ComponentName(context, type), 0);
            assertTrue(info.exported);
        }
        assertFalse(Robolectric.buildActivity(WXEntryActivity.class).setup().get().isFinishing());
        WXPayEntryActivity pay = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        assertTrue(pay.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(pay).getResultCode());
    }
}
