// Stand-in for the OAID library's registration: it gives this install an id, kept in
// SharedPreferences, that DeviceID.getOAID answers.
package com.github.gzuliyujiang.oaid;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class DeviceIdentifier {

    static SharedPreferences store(Context context) {
        return context.getSharedPreferences("oaid_stand_in", Context.MODE_PRIVATE);
    }

    public static void register(Application application) {
        SharedPreferences sp = store(application);
        if (!sp.contains("oaid")) {
            sp.edit().putString("oaid", UUID.randomUUID().toString()).apply();
        }
    }
}
