/*
 * Tests ServerCls against the local config server, with state shared across tests through
 * singletons and static fields. failureFor checks the error code that DataManager passes to a
 * waiting callback after an ad-param fetch. serve writes a JSON body to a temp file and restarts
 * the server on it, which checks how ratios and ids are replaced and how a tfad channel record
 * sets the brand, login and price fields. After each test, restore serves the shipped data again
 * and waits until its LimitShow of 30000 is back, so the next test starts from known values.
 */
package com.teltania.offer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.teltania.model.RatioMaps;
import com.zalbetia.togetherad.core.DispatchType;
import com.zalbetia.togetherad.core.TogetherAd;
import com.zalbetia.togetherad.core.provider.DataManager;
import com.zalbetia.togetherad.csj.TogetherAdCsj;
import com.zalbetia.togetherad.gdt.TogetherAdGdt;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import configserver.ConfigServer;
import dorlevex.Host;

@RunWith(RobolectricTestRunner.class)
public class ServerClsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void configServer() throws Exception {
        Host.configServer(ConfigServer.DATA);
    }

    /** Puts the shipped data back and takes its tfad again. */
    @After
    public void restore() throws Exception {
        Host.configServer(ConfigServer.DATA);
        Host.settleConfig(app);
        ServerCls.getInstance().checkBrand(app);
        // checkBrand answers asynchronously; waiting for the shipped value ensures its reply has
        // landed before the next test.
        Host.await(() -> ServerCls.LimitShow == 30000);
    }

    /** The error code that DataManager hands to a waiting request after getADParams(pkg). */
    private String failureFor(String pkg) {
        // Settling first drains earlier requests, so the only answer the callback can receive is
        // the one for this getADParams call.
        Host.settleConfig(app);
        // With mHasInit cleared, the callback passed to getBaseData is kept waiting for the next
        // result instead of being answered from the earlier load.
        DataManager.getInstance().mHasInit = false;
        // A one-element array lets the anonymous callback store the outcome; null means that no
        // answer has arrived yet.
        String[] code = {null};
        DataManager.getInstance().getBaseData(new DataManager.DataInitback() {
            @Override
            public void onSuccess() {
                code[0] = "success";
            }

            @Override
            public void onError(String c, String errorMessage) {
                code[0] = c;
            }
        });
        ServerCls.getInstance().getADParams(app, pkg);
        Host.await(() -> code[0] != null);
        return code[0];
    }

    @Test
    public void missingRecordOrServerReportsFailure() throws Exception {
        // An unknown package gets "404" from the server, and a stopped server yields an empty
        // code; restore starts the server again afterwards.
        assertEquals("404", failureFor("no.such.app"));
        ConfigServer.stop();
        assertEquals("", failureFor(app.getPackageName()));
    }

    private static void serve(String json) throws Exception {
        Path data = Files.createTempFile("config", ".json");
        // The file is deleted when the JVM exits; Host.configServer restarts the server on it at
        // the configured port.
        data.toFile().deleteOnExit();
        Files.writeString(data, json);
        Host.configServer(data);
    }

    /**
     * Ratio type 1 dispatches by priority, any other type by weighted chance. A new config replaces
     * the ratios and ids of the one before.
     */
    @Test
    public void configReplacesRatiosAndIds() throws Exception {
        // The config has ratio type 2, an inter ratio for gdt only and one gdt id, with no sp
        // ratio and no csj ids at all.
        serve("{\"ParamResult\":[{\"channel\":\"" + app.getPackageName()
                + "\",\"gdt\":{\"cpAdvert\":\"42\"},\"ratio\":{\"type\":2,\"inter\":{\"gdt\":1}}}]}");
        Host.settleConfig(app);
        assertEquals(DispatchType.Random, TogetherAd.INSTANCE.getDispatchType());
        assertEquals(Map.of("gdt", 1), RatioMaps.INSTANCE.getInter());
        // The sp ratio and the csj ids from the previous config are gone, so a new config replaces
        // these maps rather than merging into them.
        assertTrue(RatioMaps.INSTANCE.getSp().isEmpty());
        assertEquals(Map.of("cpAdvert", "42"), TogetherAdGdt.INSTANCE.getIdMapGDT());
        assertTrue(TogetherAdCsj.INSTANCE.getIdMapCsj().isEmpty());
    }

    private void tfad(String record, int limitShow) throws Exception {
        // The channel is the one the App sets, so this is the record that checkBrand applies.
        serve("{\"tfad\":[{\"channel\":\"ZalneRix_zhishenfeiji2\",\"limitShow\":" + limitShow + "," + record + "}]}");
        ServerCls.getInstance().checkBrand(app);
        // Each call passes its own limitShow, and seeing that value proves this record, not the
        // one before, has been applied.
        Host.await(() -> ServerCls.LimitShow == limitShow);
        assertEquals(limitShow, ServerCls.LimitShow);
    }

    /** On a vivo phone, disBrand turns the vivo path off, and open 1 turns the login on. */
    @Test
    public void channelRecordDecidesVivoPathAndLogin() throws Exception {
        ShadowBuild.setBrand("vivo");
        tfad("\"disBrand\":true,\"open\":1", 1234);
        assertFalse(ServerCls.checkBrand());
        // Even with open 1, login stays off while disBrand turns the vivo path off.
        assertFalse(ServerCls.checkLogin());

        tfad("\"open\":1,\"innerPrice\":7", 4321);
        assertTrue(ServerCls.checkBrand());
        assertTrue(ServerCls.checkLogin());
        assertEquals(7, ServerCls.innerPrice);

        ShadowBuild.setBrand("xiaomi");
        // Only the brand changed, with no new fetch, so checkBrand reads the brand each time it is
        // called.
        assertFalse(ServerCls.checkBrand());
    }
}
