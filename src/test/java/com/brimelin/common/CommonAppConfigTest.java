/*
 * Checks that CommonAppConfig persists login, location and fetched config. Each test writes
 * through the singleton, drops it with restarted() and reads from a fresh instance, so only
 * persisted values survive. The config test also shows that once a config is stored, a later fetch
 * is answered from it rather than from StubServer.
 */
package com.brimelin.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.brimelin.common.bean.ConfigBean;
import com.brimelin.common.interfaces.CommonCallback;
import com.brimelin.common.utils.SpUtil;
import com.brimelin.test.ARouterRobolectric;
import com.brimelin.test.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class CommonAppConfigTest {

    /**
     * Sets the static sInstance field to null so getInstance() has to build a new object, as after
     * an app restart.
     */
    private static CommonAppConfig restarted() {
        ARouterRobolectric.setStatic(CommonAppConfig.class, "sInstance", null);
        return CommonAppConfig.getInstance();
    }

    @Test
    public void loginInfoIsKeptAcrossARestartAndCleared() {
        CommonAppConfig.getInstance().setLoginInfo("1001", "tok", "13800000001", "M1001", true);
        CommonAppConfig config = restarted();
        assertEquals("1001", config.getUid());
        assertEquals("tok", config.getToken());
        assertTrue(config.isLogin());
        config.clearLoginInfo();
        assertEquals(CommonAppConfig.NOT_LOGIN_UID, config.getUid());
        assertFalse(restarted().isLogin());
    }

    @Test
    public void aStoredLoginMissingOneValueIsLoggedOut() {
        // An empty fourth value is enough for the restored login to count as logged out.
        CommonAppConfig.getInstance().setLoginInfo("1001", "tok", "13800000001", "", true);
        assertFalse(restarted().isLogin());
        // With the last flag false the login is not persisted, so a restart drops it.
        CommonAppConfig.getInstance().setLoginInfo("1001", "tok", "13800000001", "M1001", false);
        assertFalse("not recorded: gone after a restart", restarted().isLogin());
    }

    @Test
    public void configIsFetchedOnceThenAnsweredFromTheCache() {
        AtomicReference<ConfigBean> got = new AtomicReference<>();
        CommonCallback<ConfigBean> callback = new CommonCallback<ConfigBean>() {
            @Override
            public void callback(ConfigBean bean) {
                got.set(bean);
            }
        };
        CommonAppConfig.getInstance().getConfig(callback);
        Wait.until(() -> got.get() != null);
        assertEquals("2.2.7", got.get().getVersion());
        assertNotEquals("", SpUtil.getInstance().getStringValue("config"));

        // Changing the server value after the first fetch shows whether the second answer comes
        // from the server or from the stored copy.
        StubServer.store().object("config").put("version", "9.9.9");
        got.set(null);
        restarted().getConfig(callback);
        // There is no Wait here, so the callback must already have run synchronously.
        assertNotNull("answered at once from the stored config", got.get());
        assertEquals("2.2.7", got.get().getVersion());
    }

    @Test
    public void locationIsSavedAndReadBack() {
        CommonAppConfig.getInstance().setLocationInfo(116.4, 39.9, "Beijing", "Beijing", "Dongcheng");
        CommonAppConfig config = restarted();
        assertEquals(116.4, config.getLng(), 0);
        assertEquals(39.9, config.getLat(), 0);
        assertEquals("Dongcheng", config.getDistrict());
        config.clearLocationInfo();
        // After clearLocationInfo, the city reads back as empty following a restart.
        assertEquals("", restarted().getCity());
    }

    @Test
    public void versionAndIconComeFromTheManifest() {
        assertEquals("2.2.7", CommonAppConfig.getInstance().getVersion());
        assertNotEquals(0, CommonAppConfig.getInstance().getAppIconRes());
        assertEquals(StubServer.HOST, CommonAppConfig.HOST);
        assertNull(CommonAppConfig.getInstance().getUserBean());
    }
}
