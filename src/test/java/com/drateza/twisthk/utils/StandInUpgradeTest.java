/*
 * Checks the upgrade query of CommonNetworkUtils against a TwistServer started for this test: the
 * answer must carry code 0 and version 1.2.0. The server is stopped in the finally block, so a
 * failing assertion still stops it.
 */
package com.drateza.twisthk.utils;

import com.drateza.twisthk.bean.UpgradeBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import twistphone.Phone;
import twistserver.TwistServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StandInUpgradeTest {

    @Test
    public void checkUpgradeOffersTheLatestVersionOfTheDataFile() throws Exception {
        TwistServer server = Phone.startServer();
        try {
            final List<UpgradeBean> answers = new ArrayList<>();
            // checkUpgrade hands its answer to the callback rather than returning it, so the test
            // collects it in a list and waits for the list to fill.
            new CommonNetworkUtils().checkUpgrade(answers::add);
            assertTrue(Phone.idleUntil(() -> !answers.isEmpty(), 10000));
            assertEquals(0, answers.get(0).code);
            // the installed 1.0 is older than data.json's latestVersion
            assertEquals("1.2.0", answers.get(0).data.version);
        } finally {
            Phone.stopServer(server);
        }
    }
}
