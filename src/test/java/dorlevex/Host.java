package dorlevex;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teltania.ADVV;
import com.zalbetia.togetherad.core.provider.DataManager;

import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import configserver.ConfigServer;

/**
 * The host's part for tests and LaunchApp: the config-server stand-in on the port of the app's
 * setting, the main looper, and the text a screen shows.
 */
public class Host {

    /** Starts the config server on the port that the config_server setting names, with this data. */
    public static void configServer(Path data) throws IOException {
        String strings = Files.readString(Path.of("src/main/res/values/strings.xml"));
        Matcher m = Pattern.compile("name=\"config_server\"[^>]*>http://[^:/]+:(\\d+)/").matcher(strings);
        if (!m.find()) {
            throw new IllegalStateException("no config_server setting");
        }
        ConfigServer.start(Integer.parseInt(m.group(1)), data);
    }

    /** Runs the main looper, giving background work the time it needs, until done holds (5 s at most). */
    public static void await(BooleanSupplier done) {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        ShadowLooper.idleMainLooper();
    }

    /** Waits until the ad config requested so far has arrived, then asks for it again and waits for that. */
    public static void settleConfig(Context context) {
        DataManager.getInstance().mHasInit = false;
        ADVV.reInit(context);
        await(() -> DataManager.getInstance().mHasInit);
    }

    /** The texts of every TextView (buttons included) under the view, one per line. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }
}
