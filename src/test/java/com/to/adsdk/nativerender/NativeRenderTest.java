/*
 * Loads a feed ad through AdManager.loadNative against the test server and renders it with the
 * render type named in the AdConfig. It then checks the views that render produces. loadAndRender
 * registers the placement and waits until the load listener has stored the wrap, then renders and
 * returns the container handed to onRendered. The second test changes the nativeAd block config
 * between loads to show how the close button's visibility depends on both that config and the
 * layout.
 */
package com.to.adsdk.nativerender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.to.adsdk.AdConfig;
import com.to.adsdk.AdManager;
import com.to.adsdk.loader2.AdLoadListener;
import com.to.adsdk.nativewrap.NativeAdListener;
import com.to.adsdk.nativewrap.TTFeedAdWrap;
import com.to.tosdk.R;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import core.sdk.ad.AdError2;
import core.sdk.ad.AdResult;
import testsupport.ServerRule;

/** A TT feed ad loaded through AdManager and rendered by the render its request names. */
@RunWith(RobolectricTestRunner.class)
public class NativeRenderTest {

    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Registers the placement on each call, so repeated loads of one placement id pick up whatever
     * block config the test has set since.
     */
    private View loadAndRender(String placementId, int renderType) {
        server.placement(placementId, ServerRule.slot("15", "native-feed"));
        AdConfig config = new AdConfig.Builder("11").setPlacementId(placementId).setRenderType(renderType).build();
        // Single-element arrays let the anonymous listeners pass the wrap and the view back, since
        // inner classes can only capture effectively final locals.
        TTFeedAdWrap[] wrap = new TTFeedAdWrap[1];
        AdManager.getInstance().loadNative(RuntimeEnvironment.getApplication(), config, new AdLoadListener<TTFeedAdWrap>() {
            @Override
            public void onAdRequested(AdResult adResult) {
            }

            @Override
            public void onAdError(AdError2 adError, AdResult errorResult) {
                // Throwing from the callback fails the test with the error's text instead of
                // leaving wrap[0] null.
                throw new AssertionError(adError.toString());
            }

            @Override
            public void onAdLoaded(TTFeedAdWrap ad, AdResult adResult, boolean isAdCacheUsed) {
                wrap[0] = ad;
            }
        });
        // The load completes asynchronously, so this waits through ServerRule.idleUntil until the
        // listener has stored the wrap.
        ServerRule.idleUntil(() -> wrap[0] != null);
        View[] rendered = new View[1];
        wrap[0].render(RuntimeEnvironment.getApplication(), new NativeAdListener() {
            @Override
            public void onRendered(View container, int position) {
                rendered[0] = container;
            }

            @Override
            public void onClicked(View container) {
            }

            @Override
            public void onClose() {
            }

            @Override
            public void onError(AdError2 error) {
            }
        });
        // The assertion runs straight after render returns, so the render must call onRendered
        // synchronously or the helper fails here.
        assertNotNull(rendered[0]);
        return rendered[0];
    }

    @Test
    public void aTtFeedAdIsRenderedWithTitleDescriptionAndItsPicture() {
        View root = loadAndRender("native-tt-render", 3);

        // Layout 3 marks the media as an ad once it is in place.
        assertEquals(1, ((ViewGroup) root.findViewById(R.id.lay_decorate)).getChildCount());
        // The title need only start with the expected text, while the description and the button
        // text must match exactly.
        assertTrue(((TextView) root.findViewById(R.id.native_ad_title)).getText().toString()
                .startsWith("TT feed ad native-feed"));
        assertEquals("Feed ad of code id native-feed",
                ((TextView) root.findViewById(R.id.native_ad_desc)).getText().toString());
        assertEquals("Open", ((TextView) root.findViewById(R.id.native_ad_install_btn)).getText().toString());
        ImageView picture = root.findViewById(R.id.img_iv);
        // The picture arrives from the test server asynchronously; its tag must equal the URL it
        // was fetched from.
        ServerRule.idleUntil(() -> picture.getDrawable() != null);
        assertEquals(server.server.url() + "/ad.png", picture.getTag());
    }

    @Test
    public void theCloseButtonFollowsTheBlockConfigsCloseSwitch() throws Exception {
        // Render type 0, with no block config set, leaves the close button invisible.
        assertEquals(View.INVISIBLE, loadAndRender("native-tt-close", 0).findViewById(R.id.btn_dislike).getVisibility());

        // The hidden key turns closeEnabled on (or off with 0).
        server.set("nativeAd", new JSONObject().put("", 0));
        assertEquals(View.INVISIBLE, loadAndRender("native-tt-close", 6).findViewById(R.id.btn_dislike).getVisibility());
        server.set("nativeAd", new JSONObject().put("", 1));
        // The same layout 6 shows the button once the switch is 1, so layout 6 follows the switch
        // both ways.
        assertEquals(View.VISIBLE, loadAndRender("native-tt-close", 6).findViewById(R.id.btn_dislike).getVisibility());
        // Layout 8 is not gated: its close button shows whatever the switch says.
        server.set("nativeAd", new JSONObject().put("", 0));
        assertEquals(View.VISIBLE, loadAndRender("native-tt-close", 8).findViewById(R.id.btn_dislike).getVisibility());
    }
}
