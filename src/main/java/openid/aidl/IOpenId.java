/*
 * Client-side Binder plumbing for a remote service that returns a string for a caller's package
 * name, app key and signature. asInterface turns an IBinder into an IOpenId: it prefers an object
 * in the same process and otherwise wraps the binder in a proxy. The proxy writes the three
 * strings into a Parcel and reads the string from the reply.
 */
package openid.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * AIDL interface for openID.
 */
public interface IOpenId extends IInterface {
  String getOpenId(String packageName, String appKey, String signature) throws RemoteException;

  abstract class OpenIdStub extends Binder implements IOpenId {

    public static IOpenId asInterface(IBinder binder) {
      if (binder == null) {
        return null;
      }
      // This descriptor is the same string the proxy writes as its interface token.
      IInterface iInterface =
          binder.queryLocalInterface("com.heytap.openid.IOpenID");
      if ((iInterface != null) && (iInterface instanceof IOpenId)) {
        return (IOpenId) iInterface;
      }
      return new OpenIdProxy(binder);
    }

    static class OpenIdProxy implements IOpenId {

      public IBinder remote;

      public OpenIdProxy(IBinder binder) {
        this.remote = binder;
      }

      @Override
      public IBinder asBinder() {
        return remote;
      }

      public String getOpenId(String packageName, String appKey, String signature)
          throws RemoteException {
        // Both parcels come from the Parcel pool and are recycled in the finally block, even when
        // transact throws.
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("com.heytap.openid.IOpenID");
          data.writeString(packageName);
          data.writeString(appKey);
          // Parcel values are read back in the order they were written, so this argument order is
          // part of the call's contract.
          data.writeString(signature);

          // Flags 0 make this a blocking call that waits for the reply.
          remote.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0);
          // Rethrows any exception recorded in the reply before the string is read.
          reply.readException();
          return reply.readString();
        } finally {
          reply.recycle();
          data.recycle();
        }
      }
    }
  }
}
