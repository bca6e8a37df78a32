/*
 * Server side of a Binder interface. A remote caller sends a transaction code with string
 * arguments, and onTransact unpacks them and forwards them to static DUHelper calls, several of
 * which also take service.a. It then writes the outcome back into the reply parcel. Every handled
 * code except the descriptor query first verifies the interface token and prints and swallows any
 * helper exception. It still reports success with writeNoException. Codes 1 to 9 are handled here,
 * and any other code falls through to Binder's default handling.
 */
package app.duid.ipc;

import android.content.Context;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import cn.shuzilm.core.DUHelper;
import cn.shuzilm.core.DUService;

import java.util.HashMap;
import java.util.Map;

public class DUServiceStub extends Binder implements IInterface {
    public final DUService service;

    /**
     * attachInterface registers this object under the descriptor, so queryLocalInterface in the
     * same process returns it directly instead of a proxy.
     */
    public DUServiceStub(DUService service) {
        this.service = service;
        this.attachInterface(this, "cn.shuzilm.core.IDUService");
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            // Answers the standard descriptor query so clients can check which interface this
            // binder implements; no token check is done for it.
            case INTERFACE_TRANSACTION:
                reply.writeString("cn.shuzilm.core.IDUService");
                return true;
            case 1: {
                // enforceInterface throws SecurityException when the caller's token does not match
                // the descriptor, so a mismatched parcel is rejected before any argument is read.
                data.enforceInterface("cn.shuzilm.core.IDUService");
                // Strings are read in the client's write order; swapping these two reads would
                // swap the arguments handed to the helper.
                String key = data.readString();
                String value = data.readString();
                try {
                    DUHelper.g.put(key, value);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reply layout for codes 1, 2 and 9 is the no-exception header followed by int 0,
                // written even when the helper threw.
                reply.writeNoException();
                reply.writeInt(0);
                return true;
            }
            case 2: {
                data.enforceInterface("cn.shuzilm.core.IDUService");
                String type = data.readString();
                String value = data.readString();
                try {
                    DUHelper.x(type, value);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                reply.writeNoException();
                reply.writeInt(0);
                return true;
            }
            case 3: {
                data.enforceInterface("cn.shuzilm.core.IDUService");
                String type = data.readString();
                String key = data.readString();
                try {
                    DUHelper.s(service.a, type, key);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Codes 3 and 4 reply with only the exception header and no payload.
                reply.writeNoException();
                return true;
            }
            case 4: {
                data.enforceInterface("cn.shuzilm.core.IDUService");
                String key = data.readString();
                String value = data.readString();
                try {
                    DUHelper.w(service.a, key, value);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                reply.writeNoException();
                return true;
            }
            case 5: {
                data.enforceInterface("cn.shuzilm.core.IDUService");
                String type = data.readString();
                String partnerId = data.readString();
                String result;
                try {
                    result = DUHelper.p(service.a, type, partnerId);
                } catch (Exception e) {
                    e.printStackTrace();
                    // On failure the client receives an empty string rather than an exception.
                    result = "";
                }
                reply.writeNoException();
                reply.writeString(result);
                return true;
            }
            case 6: {
                data.enforceInterface("cn.shuzilm.core.IDUService");
                String imei = data.readString();
                String partnerId = data.readString();
                String android_id = data.readString();
                // Starting with an empty map means the reply always contains a map; if the helper
                // throws, the client gets an empty one.
                Map map = new HashMap();
                try {
                    // Code 6 passes the number 0 and a null callback; code 7 makes the same call
                    // with 1 and a callback read from the parcel.
                    map = DUHelper.u(service.a, imei, partnerId, android_id, 0, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                reply.writeNoException();
                reply.writeMap(map);
                return true;
            }
            case 7: {
                data.enforceInterface("cn.shuzilm.core.IDUService");
                String imei1 = data.readString();
                String partnerId1 = data.readString();
                String android_id1 = data.readString();
                // The callback binder follows the three strings in the parcel and is wrapped as a
                // DUCallback through MediaEditor.asInterface.
                DUCallback callback = MediaEditor.asInterface(data.readStrongBinder());
                Map map = new HashMap();
                try {
                    map = DUHelper.u(service.a, imei1, partnerId1, android_id1, 1, callback);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                reply.writeNoException();
                reply.writeMap(map);
                return true;
            }
            case 8: {
                data.enforceInterface("cn.shuzilm.core.IDUService");
                String imei = data.readString();
                String partnerId = data.readString();
                DUCallback callback = MediaEditor.asInterface(data.readStrongBinder());
                Map map = new HashMap();
                try {
                    // Unlike codes 6 and 7, this case reads only two strings before the callback
                    // binder and calls a different helper method.
                    map = DUHelper.r(service.a, imei, partnerId, 1, callback);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                reply.writeNoException();
                reply.writeMap(map);
                return true;
            }
            case 9:
                data.enforceInterface("cn.shuzilm.core.IDUService");
                try {
                    Context context = service.a;
                    // Code 9 reads no arguments after the token and calls the helper without any.
                    DUHelper.v();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                reply.writeNoException();
                reply.writeInt(0);
                return true;
        }
        // Other codes go to Binder's default handling, which covers system transactions and
        // returns false for the rest.
        return super.onTransact(code, data, reply, flags);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
