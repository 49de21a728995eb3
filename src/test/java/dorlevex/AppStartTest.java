/*
 * Checks the App's startup as Robolectric creates the application. It covers the ad id, the main
 * class, the channel, both providers and the 8000 ms maximum fetch delay. It then checks that a
 * fresh config fetch refills the ratios, the ids, the GDT app id and the dispatch type from
 * ConfigServer.DATA. It also checks that an ad event reaches Countly's stored events and queued
 * requests, and that MainActivity builds.
 */
package dorlevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.SharedPreferences;

import com.garritro.vivoad.Constants;
import com.garritro.vivoad.vivoEvent;
import com.teltania.model.RatioMaps;
import com.zalbetia.togetherad.core.DispatchType;
import com.zalbetia.togetherad.core.TogetherAd;
import com.zalbetia.togetherad.core.TogetherAdAlias;
import com.zalbetia.togetherad.core.provider.DataManager;
import com.zalbetia.togetherad.csj.TogetherAdCsj;
import com.zalbetia.togetherad.gdt.TogetherAdGdt;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;

import configserver.ConfigServer;
import ly.count.android.sdk.Countly;
import wdfl.countly.TjEvents;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @BeforeClass
    public static void configServer() throws Exception {
        Host.configServer(ConfigServer.DATA);
    }

    /** The App sets the ids, the channel and main class, registers both providers and fetches the ad config. */
    @Test
    public void appStartSetsUpAdsAndFetchesConfig() {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric creates the manifest's application class before the test, so App's startup
        // has already run.
        assertTrue(app instanceof App);
        assertEquals("YOUR_AD_ID", Constants.getAdId());
        assertEquals(UnityPlayerNativeActivity.class, TogetherAdAlias.INSTANCE.getMainClass());
        assertEquals("ZalneRix_zhishenfeiji2", TogetherAdAlias.INSTANCE.getChannel());
        assertTrue(TogetherAd.INSTANCE.getMProviders().keySet().containsAll(List.of("csj", "gdt")));
        assertEquals(8000L, TogetherAd.INSTANCE.getMaxFetchDelay());

        // The startup fetch has already filled these values; clearing them and mHasInit means the
        // asserts below prove that this settleConfig refilled them.
        RatioMaps.INSTANCE.getSp().clear();
        TogetherAdCsj.INSTANCE.getIdMapCsj().clear();
        DataManager.getInstance().mHasInit = false;
        Host.settleConfig(app);
        assertTrue(DataManager.getInstance().mHasInit);
        // These expected values are the ones in ConfigServer.DATA for this package.
        assertEquals(Integer.valueOf(2), RatioMaps.INSTANCE.getSp().get("csj"));
        assertEquals("946000001", TogetherAdCsj.INSTANCE.getIdMapCsj().get("cpAdvert"));
        assertEquals("1200000001", TogetherAdGdt.INSTANCE.getAppId());
        assertEquals(DispatchType.Priority, TogetherAd.INSTANCE.getDispatchType());
    }

    /** Once analytics started, a request carries the channel as the store metric and an ad event lands in Countly's store. */
    @Test
    public void adEventIsRecordedByCountly() {
        Application app = RuntimeEnvironment.getApplication();
        // After the halt, vivoEvent.start sets Countly up again, against this test's preferences.
        Countly.sharedInstance().halt(); // started by an earlier test's App, whose store is gone
        SharedPreferences store = app.getSharedPreferences("COUNTLY_STORE", 0);
        StringBuilder queued = new StringBuilder(); // the sender may take a request off the queue at once
        // Every write of CONNECTIONS is captured as it happens, because the sender may empty the
        // queue before the test can read it.
        SharedPreferences.OnSharedPreferenceChangeListener listener =
                (prefs, key) -> queued.append(prefs.getString("CONNECTIONS", ""));
        store.registerOnSharedPreferenceChangeListener(listener);
        vivoEvent.start(app, "ZalneRix_zhishenfeiji2");
        TjEvents.reqAD("cpAdvert");
        // Unregistering before the asserts keeps later writes out of the captured text.
        store.unregisterOnSharedPreferenceChangeListener(listener);
        String events = store.getString("EVENTS", "");
        assertTrue(events, events.contains("reqAD") && events.contains("cpAdvert"));
        // Queued requests are URL-encoded, so they are decoded before looking for the channel
        // under the "_store" key.
        assertTrue(queued.toString(), URLDecoder.decode(queued.toString(), StandardCharsets.UTF_8)
                .contains("\"_store\":\"ZalneRix_zhishenfeiji2\""));
    }

    @Test
    public void mainActivityStartsWithAppCompatTheme() {
        // Passes when setup completes without throwing and the activity has a window.
        assertTrue(Robolectric.buildActivity(MainActivity.class).setup().get().getWindow() != null);
    }
}
