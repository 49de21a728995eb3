/*
 * Drives AdHelperInter for the alias "test" with a csj/gdt weight map and records each
 * InterListener callback in events as "<callback> <provider>", so every test compares a whole
 * sequence. setUp settles the config and then overwrites the "test" ids: an empty one for CSJ,
 * whose request then fails, and a set one for GDT, which loads. TogetherAd is a singleton, so
 * tearDown restores the failed switch and Priority dispatch for later tests. The main looper is
 * idled by hand, so asynchronous callbacks run only at the points a test chooses.
 */
package com.zalbetia.togetherad.core.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.zalbetia.togetherad.core.DispatchType;
import com.zalbetia.togetherad.core.TogetherAd;
import com.zalbetia.togetherad.core.listener.AllAdListener;
import com.zalbetia.togetherad.core.listener.InterListener;
import com.zalbetia.togetherad.core.provider.DataManager;
import com.zalbetia.togetherad.csj.TogetherAdCsj;
import com.zalbetia.togetherad.gdt.TogetherAdGdt;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import configserver.ConfigServer;
import dorlevex.Host;

/**
 * The dispatch rules of a request, through an interstitial of the alias "test" (CSJ has no id for
 * it, GDT has one).
 */
@RunWith(RobolectricTestRunner.class)
public class MediationTest {
    /**
     * JUnit creates a new instance for each test, so this log starts empty every time.
     */
    private final List<String> events = new ArrayList<>();
    private Activity activity;

    @BeforeClass
    public static void configServer() throws Exception {
        Host.configServer(ConfigServer.DATA);
    }

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        Host.settleConfig(activity);
        // The ids are set after settleConfig, so the fetched config cannot overwrite them; with
        // the empty CSJ id, every CSJ attempt fails.
        TogetherAdCsj.INSTANCE.getIdMapCsj().put("test", "");
        TogetherAdGdt.INSTANCE.getIdMapGDT().put("test", "4000000009");
    }

    @After
    public void tearDown() {
        TogetherAd.INSTANCE.setFailedSwitchEnable(true);
        TogetherAd.INSTANCE.setDispatchType(DispatchType.Priority);
    }

    private AdHelperInter inter(int csj, int gdt) {
        // The map takes each provider's weight, and LinkedHashMap keeps csj ahead of gdt when the
        // weights are read.
        Map<String, Integer> ratio = new LinkedHashMap<>();
        ratio.put("csj", csj);
        ratio.put("gdt", gdt);
        return new AdHelperInter(activity, "test", ratio, new InterListener() {
            public void onAdStartRequest(String type) { events.add("start " + type); }
            public void onAdLoaded(String type) { events.add("loaded " + type); }
            public void onAdExpose(String type) { events.add("expose " + type); }
            public void onAdClicked(String type) { events.add("click " + type); }
            public void onAdClose(String type) { events.add("close " + type); }
            public void onAdFailed(String type, String msg) { events.add("failed " + type); }
            public void onAdFailedAll(String msg) { events.add("failedAll"); }
        });
    }

    /** The highest weight goes first; its failure switches to the next; every event reaches AllAdListener. */
    @Test
    public void failedProviderSwitchesToNext() {
        List<String> all = new ArrayList<>();
        TogetherAd.INSTANCE.setAllAdListener(new AllAdListener() {
            public void onAdStartRequest(String type, String alias) { all.add("start " + type + " " + alias); }
            public void onAdLoaded(String type, String alias) { all.add("loaded " + type); }
            public void onAdShow(String type, String alias) { all.add("show " + type); }
            public void onAdClick(String type, String alias) { all.add("click " + type); }
            public void onAdFailed(String type, String alias, String msg) { all.add("failed " + type); }
        });
        // With Priority dispatch, csj's weight of 2 beats gdt's 1, so csj is tried first.
        AdHelperInter helper = inter(2, 1);
        helper.load();
        ShadowLooper.idleMainLooper();
        // show returns true because gdt ended up loaded, and its expose and close events follow.
        assertTrue(helper.show());
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("start csj", "failed csj", "start gdt", "loaded gdt", "expose gdt", "close gdt"), events);
        // The global listener gets the alias only on start, and its log has no close entry, only
        // start, loaded, show and failed.
        assertEquals(List.of("start csj test", "failed csj", "start gdt test", "loaded gdt", "show gdt"), all);
    }

    @Test
    public void withoutFailedSwitchTheRequestFails() {
        // With switching off, csj's failure ends the request in failedAll, and gdt is never tried.
        TogetherAd.INSTANCE.setFailedSwitchEnable(false);
        inter(2, 1).load();
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("start csj", "failed csj", "failedAll"), events);
    }

    @Test
    public void weightZeroIsNeverPicked() {
        TogetherAd.INSTANCE.setDispatchType(DispatchType.Random);
        // CSJ gets a usable id here, so the only reason it gets no requests is its weight of 0.
        TogetherAdCsj.INSTANCE.getIdMapCsj().put("test", "946000009");
        for (int i = 0; i < 20; i++) {
            inter(0, 1).load();
        }
        ShadowLooper.idleMainLooper();
        assertEquals(20, events.stream().filter("loaded gdt"::equals).count());
        // 20 requests with a start and a loaded each give 40 events, so not one csj event
        // occurred.
        assertEquals(40, events.size());
    }

    /**
     * Without a config the request waits, and ends in onAdFailedAll once maxFetchDelay has passed.
     * When the config arrives, only the newest request on the helper acts, and its ad shows.
     */
    @Test
    public void noConfigEndsAfterMaxFetchDelay() {
        // Without a config, load has to wait instead of dispatching.
        DataManager.getInstance().mHasInit = false;
        AdHelperInter helper = inter(2, 1);
        try {
            helper.load();
            // At 7999 ms nothing has fired. One more millisecond reaches the 8000 ms maxFetchDelay
            // that AppStartTest checks, and the request ends in failedAll.
            ShadowLooper.idleMainLooper(7999, TimeUnit.MILLISECONDS);
            assertEquals(List.of(), events);
            ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
            assertEquals(List.of("failedAll"), events);
            // A second load on the same helper, made while the config is still missing.
            helper.load();
        } finally {
            // The finally block releases the waiting requests even if an assertion above fails, so
            // the shared DataManager is not left waiting for later tests.
            DataManager.getInstance().callbackResult(true, null, null);
        }
        ShadowLooper.idleMainLooper();
        // Only one dispatch follows the config: the first request had already ended, and the
        // newest request is the one that acts.
        assertEquals(List.of("failedAll", "start csj", "failed csj", "start gdt", "loaded gdt"), events);
        assertTrue(helper.show());
    }
}
