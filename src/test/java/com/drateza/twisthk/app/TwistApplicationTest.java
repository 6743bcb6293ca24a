/*
 * Under Robolectric, starting the application must register it as TwistApplication.getInstances()
 * and load both typefaces. The log under the tag "TwistApplication" must contain the message for
 * missing Google services and none for supported services.
 */
package com.drateza.twisthk.app;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TwistApplicationTest {

    @Test
    public void startsWithBothTypefacesAndNoRequestWithoutPlayServices() {
        assertSame(RuntimeEnvironment.getApplication(), TwistApplication.getInstances());
        assertNotNull(TwistApplication.typeface);
        assertNotNull(TwistApplication.typeface_bold);
        boolean noPlayServices = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("TwistApplication")) {
            // |= keeps the flag set once any log entry starts with the missing-services prefix.
            noPlayServices |= item.msg.startsWith("不支持google服务");
            // Every entry is checked, so one supported-services message anywhere in the log fails
            // the test.
            assertTrue(!item.msg.startsWith("支持google服务"));
        }
        assertTrue(noPlayServices);
    }
}
