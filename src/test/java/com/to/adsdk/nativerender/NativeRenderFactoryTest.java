/*
 * Checks which render NativeRenderFactory.createRender picks for a render type and a block name.
 * It first runs with no block config, where each type maps to a fixed class, and then with a
 * nativeAd block config that lists blocked block names, which changes only type 2. renderFor
 * builds the config and returns just the class of the created render.
 */
package com.to.adsdk.nativerender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.to.adsdk.AdConfig;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class NativeRenderFactoryTest {

    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Builds a config on a fixed placement with the given render type and returns the render's
     * class; a null render would throw here rather than compare unequal.
     */
    private static Class<?> renderFor(int renderType, String blockName) {
        AdConfig config = new AdConfig.Builder("11").setPlacementId("native-factory").setRenderType(renderType).build();
        return NativeRenderFactory.createRender(config, blockName).getClass();
    }

    @Test
    public void eachRenderTypeGetsItsRenderAndLayout2TurnsYesNoOnlyForAnAllowedBlock() throws Exception {
        // A null config yields no render at all.
        assertNull(NativeRenderFactory.createRender(null, "3"));
        // Types 0 and 5 both fall to ItemNativeRender. With no block config set, type 2 gives
        // Layout2NativeRender even for block "6".
        Object[][] table = {
                {3, Layout3NativeRender.class}, {4, Layout4NativeRender.class},
                {6, Layout6NativeRender.class}, {7, Layout7NativeRender.class},
                {8, Layout8NativeRender.class}, {0, ItemNativeRender.class},
                {5, ItemNativeRender.class}, {2, Layout2NativeRender.class}};
        for (Object[] row : table) {
            assertEquals("type " + row[0], row[1], renderFor((Integer) row[0], "6"));
        }

        // The block config lists the blocked blocks (hidden key): "3" and "5" are blocked.
        server.set("nativeAd", new JSONObject().put("", "3|5"));
        // With the config set, type 2 on the unlisted block "6" becomes the yes/no render, the
        // listed block "3" keeps Layout2, and type 3 is unaffected.
        assertEquals(YesNoNativeRender.class, renderFor(2, "6"));
        assertEquals(Layout2NativeRender.class, renderFor(2, "3"));
        assertEquals(Layout3NativeRender.class, renderFor(3, "6"));
    }
}
