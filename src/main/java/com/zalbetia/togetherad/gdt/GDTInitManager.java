/*
 * Initializes the GDT ad SDK synchronously through one shared instance and reports the outcome to
 * the caller's callback before initSDK returns. It also keeps a map of weak references keyed by
 * object id, pruning entries whose referent has been collected at the start of each initSDK call.
 * It also exposes the activity and service class names and the network name tied to that SDK.
 */
package com.zalbetia.togetherad.gdt;

import android.content.Context;

import com.zalbetia.togetherad.core.provider.InitManger;
import com.qq.e.comm.managers.GDTADManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class GDTInitManager extends InitManger {

    /**
     * Multiplies by the display density and rounds to the nearest int: 30 at density 3.0 gives 90.
     */
    protected static int dipToPx(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // A zero or negative density falls back to 1.0, so 30 dp then yields 30 px.
        if (scale <= 0) {
            scale = 1.0f;
        }
        return (int) (dpValue * scale + 0.5f);
    }

    private static GDTInitManager instance;

    /**
     * ConcurrentHashMap lets the prune loop remove entries while iterating without a
     * ConcurrentModificationException.
     */
    private Map<String, WeakReference> references = new ConcurrentHashMap<String, WeakReference>();

    private GDTInitManager() {


    }

    @Override
    public synchronized void init(Context cxt, String appid, InitManger.InitCallback callback) {

    }

    public static GDTInitManager getInstance() {

        // Every call takes the class lock, so the instance is created once even when threads race
        // on first use.
        synchronized (GDTInitManager.class) {
            if (instance == null) {
                synchronized (GDTInitManager.class) {
                    instance = new GDTInitManager();
                }
            }

            return instance;
        }
    }

    protected final void addReference(String objId, WeakReference reference) {
        // ConcurrentHashMap rejects null keys and values with an exception, which is caught here,
        // so a null id or reference is silently not stored; a repeated id replaces the earlier
        // reference.
        try {
            references.put(objId, reference);
        } catch (Throwable throwable) {

        }
    }

    private void removeClearedReferences() {
        try {
            Set<Map.Entry<String, WeakReference>> set = references.entrySet();
            for (Map.Entry<String, WeakReference> entry : set) {
                WeakReference reference = entry.getValue();

                if (reference.get() == null) {
                    references.remove(entry.getKey());
                }
            }
        } catch (Throwable throwable) {

        }
    }

    /**
     * 启动腾讯广告广告
     *
     * @param context 建议传入Application的context
     * @param appId
     */
    public synchronized void initSDK(Context context, String appId, InitManger.InitCallback callback) {

        // Drops entries whose referent was garbage collected; the map never holds null values, so
        // reference itself is never null.
        try {
            Set<Map.Entry<String, WeakReference>> set = references.entrySet();
            for (Map.Entry<String, WeakReference> entry : set) {
                WeakReference reference = entry.getValue();
                if (reference.get() == null) {
                    references.remove(entry.getKey());
                }
            }
        } catch (Throwable throwable) {
        }
        boolean success = true;
        // An SDK that is already initialized counts as success without calling initWith again.
        if (GDTADManager.getInstance().isInitialized()) {
            success = true;
        } else {
            setGDTATCustomController();
            success = GDTADManager.getInstance().initWith(context.getApplicationContext(), appId);
        }
        if (null != callback) {
            if (success) {
                callback.onSuccess();
            } else {
                callback.onError("", "GDT initSDK failed.");
            }
        }
    }

    public void setGDTATCustomController() {
    }


    public String getNetworkSDKClass() {
        return "com.qq.e.ads.ADActivity";
    }

    /**
     * Returns a new list on each call holding five activity class names from the com.qq.e.ads
     * package.
     */
    public List getActivityStatus() {
        List activityList = new ArrayList();
        activityList.add("com.qq.e.ads.ADActivity");
        activityList.add("com.qq.e.ads.PortraitADActivity");
        activityList.add("com.qq.e.ads.LandscapeADActivity");
        // 激励视频
        activityList.add("com.qq.e.ads.RewardvideoPortraitADActivity");
        activityList.add("com.qq.e.ads.RewardvideoLandscapeADActivity");

        return activityList;
    }

    public List getServiceStatus() {
        List serviceStatusList = new ArrayList();
        serviceStatusList.add("com.qq.e.comm.DownloadService");
        return serviceStatusList;
    }

    public String getNetworkName() {
        return "qq";
    }
}
