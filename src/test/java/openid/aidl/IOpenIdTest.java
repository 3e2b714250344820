/*
 * Checks that IOpenId.OpenIdStub.asInterface wraps a local Binder so that getOpenId writes its
 * three strings into a transaction and reads the reply string back.
 */
package openid.aidl;

import static org.junit.Assert.assertEquals;

import android.os.Binder;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IOpenIdTest {

    /** A remote OpenID service: answers the first call with an id made of the three strings. */
    private static class OpenIdService extends Binder {
        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            data.enforceInterface("com.heytap.openid.IOpenID");
            reply.writeNoException();
            reply.writeString("oid:" + data.readString() + "/" + data.readString() + "/" + data.readString());
            return true;
        }
    }

    @Test
    public void fetchesTheIdFromTheService() throws Exception {
        IOpenId openId = IOpenId.OpenIdStub.asInterface(new OpenIdService());

        // The expected id shows the arguments arrive in the order they were passed.
        assertEquals("oid:com.game/key/sig", openId.getOpenId("com.game", "key", "sig"));
    }
}
