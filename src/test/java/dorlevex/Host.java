package dorlevex;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garritro.vivoad.R;
import com.teltania.ADVV;
import com.teltania.model.tfad;
import com.teltania.offer.ApiClient;

import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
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
        // 500 rounds with a 10 ms sleep make about 5 s. It returns even if done never holds, so
        // callers must assert afterwards.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        // One more pass runs what the last round posted.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Fetches the ad config again and waits until it and every request made before it have been
     * answered on the main thread (requests run one after another).
     */
    public static void settleConfig(Context context) {
        ADVV.reInit(context);
        boolean[] done = {false};
        // Requests run one after another, so by the time this query is answered, every fetch made
        // before it has been answered too.
        ApiClient.query(context.getString(R.string.config_server), "none", "x", "y", tfad.class, new ApiClient.Callback<tfad>() {
            @Override
            public void onResult(List<tfad> results) {
                done[0] = true;
            }

            @Override
            public void onError(Exception e) {
                // An error counts as done, so a stopped server does not make the wait last the
                // full 5 s.
                done[0] = true;
            }
        });
        await(() -> done[0]);
    }

    /** The texts of every TextView (buttons included) under the view, one per line. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        // Empty texts are skipped, so a view without a label adds no blank line.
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
