/*
 * Tests Moshi decoding of the config records from literal JSON strings. Keys that are absent fall
 * back to the models' defaults, and unknown keys are ignored. An explicit null where the model has
 * no null, or a required key left out, throws JsonDataException. ListDate keeps an absent results
 * key (an empty list) apart from an explicit null.
 */
package com.teltania.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import org.junit.Test;

/**
 * The hand-written adapters of the config server's records, as Moshi finds them.
 */
public class AdaptersTest {
    private final Moshi moshi = new Moshi.Builder().build();

    /**
     * Passes only when fromJson throws JsonDataException. A successful parse reaches fail, and any
     * other exception propagates and fails the test.
     */
    private static void rejects(JsonAdapter<?> adapter, String json) throws Exception {
        try {
            adapter.fromJson(json);
            fail("accepted " + json);
        } catch (JsonDataException expected) {
        }
    }

    @Test
    public void absentKeysKeepDefaults() throws Exception {
        // The unknown key "x" is ignored. The ratio has no type, so it gets 1, and the absent
        // inter and tt become empty maps.
        ParamResult param = moshi.adapter(ParamResult.class).fromJson("{\"channel\":\"a\",\"x\":[1],\"ratio\":{\"sp\":{\"csj\":2}}}");
        assertEquals("a", param.getChannel());
        assertEquals(1, param.getRatio().getType());
        assertEquals(Integer.valueOf(2), param.getRatio().getSp().get("csj"));
        assertTrue(param.getRatio().getInter().isEmpty() && param.getTt().isEmpty());

        tfad record = moshi.adapter(tfad.class).fromJson("{\"open\":1}");
        // Only open is given, so the other six constructor values are the defaults, for example -1
        // for the last two.
        assertEquals(new tfad("", false, 1, 0, false, -1, -1), record);

        // Without adSwitch the record gets 5, and jar accepts an explicit null.
        jarHot hot = moshi.adapter(jarHot.class).fromJson("{\"cls\":\"c\",\"func\":\"f\",\"jar\":null}");
        assertEquals(5, hot.getAdSwitch());
        assertNull(hot.getJar());
    }

    @Test
    public void nullWhereTheModelHasNoNullIsRejected() throws Exception {
        rejects(moshi.adapter(ParamResult.class), "{\"channel\":null}");
        rejects(moshi.adapter(AdRatio.class), "{\"sp\":null}");
        rejects(moshi.adapter(tfad.class), "{\"limitShow\":null}");
        // A jarHot with only cls fails, so unlike adSwitch, at least one of the other keys is
        // required.
        rejects(moshi.adapter(jarHot.class), "{\"cls\":\"c\"}");
    }

    @Test
    public void listKeepsAnExplicitNull() throws Exception {
        JsonAdapter<ListDate<tfad>> adapter = moshi.adapter(Types.newParameterizedType(ListDate.class, tfad.class));
        assertTrue(adapter.fromJson("{}").getResults().isEmpty());
        assertNull(adapter.fromJson("{\"results\":null}").getResults());
        // Each element goes through tfad's own adapter, so the empty objects decode to defaults
        // and the third keeps open 1.
        assertEquals(1, adapter.fromJson("{\"results\":[{},{},{\"open\":1}]}").getResults().get(2).getOpen());
    }
}
