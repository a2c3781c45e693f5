/*
 * Loads the route tables of the app, main and video ARouter groups into one map and navigates to
 * each path. Each navigation must start exactly the activity the route declares as its
 * destination. The test ends by checking that RouteUtil.forwardLogin starts the main module's
 * LoginActivity.
 */
package com.brimelin.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.routes.ARouter$$Group$$app;
import com.alibaba.android.arouter.routes.ARouter$$Group$$main;
import com.alibaba.android.arouter.routes.ARouter$$Group$$video;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;
import java.util.TreeMap;

@RunWith(RobolectricTestRunner.class)
public class RouteUtilTest {

    @Test
    public void everyRouteReachesItsScreen() {
        // The TreeMap keeps the paths sorted, so the routes are visited in the same order on every
        // run.
        Map<String, RouteMeta> atlas = new TreeMap<>();
        new ARouter$$Group$$app().loadInto(atlas);
        new ARouter$$Group$$main().loadInto(atlas);
        new ARouter$$Group$$video().loadInto(atlas);
        for (Map.Entry<String, RouteMeta> route : atlas.entrySet()) {
            ARouter.getInstance().build(route.getKey()).navigation();
            // Each started intent is taken off the application's queue right after its navigation,
            // so one route's intent is never checked against another route.
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertNotNull(route.getKey(), started);
            // The route path is the assertion message, naming the route whose destination class
            // differs.
            assertEquals(route.getKey(), route.getValue().getDestination().getName(), started.getComponent().getClassName());
        }
        RouteUtil.forwardLogin();
        assertEquals("com.brimelin.main.activity.LoginActivity",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
