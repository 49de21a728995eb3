// Stand-in for the OAID library's lookup: the id of this install once DeviceIdentifier.register
// ran, else an error.
package com.github.gzuliyujiang.oaid;

import android.content.Context;

public class DeviceID {

    public static void getOAID(Context context, IGetter getter) {
        String oaid = DeviceIdentifier.store(context).getString("oaid", null);
        if (oaid == null) {
            getter.onOAIDGetError(new IllegalStateException("DeviceIdentifier.register was not called"));
        } else {
            getter.onOAIDGetComplete(oaid);
        }
    }
}
