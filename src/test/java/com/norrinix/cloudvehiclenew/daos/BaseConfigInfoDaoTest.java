/*
 * Tests that the application object takes its base address from the config store. With two rows
 * stored, the later row, id 2, is the one the DAO returns and the app uses. A row with an empty
 * share address leaves the base address null.
 */
package com.norrinix.cloudvehiclenew.daos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.norrinix.cloudvehiclenew.AppTestRunner;
import com.norrinix.cloudvehiclenew.models.baseinfo.BaseConfigInfo;
import com.norrinix.cloudvehiclenew.utils.application.GlobalStuff;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppTestRunner.class)
public class BaseConfigInfoDaoTest {

    @Test
    public void storedConfigIsReadBackThroughTheApplication() {
        // The runner must create the app's own application class, or the casts in these tests
        // fail.
        assertTrue(RuntimeEnvironment.getApplication() instanceof GlobalStuff);
        GlobalStuff app = (GlobalStuff) RuntimeEnvironment.getApplication();
        BaseConfigInfoDao dao = new BaseConfigInfoDao(app);
        dao.add(new BaseConfigInfo(1, "http://old.example/", "http://share.example/", "http://dadi.example/", "", ""));
        dao.add(new BaseConfigInfo(2, "http://base.example/", "http://share.example/", "http://dadi.example/", "", ""));

        assertEquals(2, dao.getBaseConfigInfo().getId().intValue());
        assertEquals("http://base.example/", app.getBaseUrl());
    }

    @Test
    public void incompleteConfigIsNotUsed() {
        GlobalStuff app = (GlobalStuff) RuntimeEnvironment.getApplication();
        // Only the share address is empty, yet the whole row is expected to be ignored, not just
        // that field.
        new BaseConfigInfoDao(app).add(new BaseConfigInfo(1, "http://base.example/", "", "http://dadi.example/", "", ""));

        assertNull(app.getBaseUrl());
    }
}
