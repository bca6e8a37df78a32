/*
 * Binder interface that asks a service for an OAID string and whether that is supported.
 * asInterface returns the in-process implementation when the binder has one for DESCRIPTOR.
 * Otherwise it wraps the binder in Proxy, which marshals each call into parcels and sends it with
 * transact.
 */
package app.oaid.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import app.log.upload.MulogHelper;

public interface OaidInterface extends IInterface {

	public String getOAID() throws RemoteException;

	public boolean isSupport() throws RemoteException;

	abstract class Stub extends Binder implements OaidInterface {
		public static final String DESCRIPTOR = MulogHelper.decodeString(new byte[] {});

		/**
		 * A null binder yields null, so callers must check the result before use.
		 */
		public static OaidInterface asInterface(IBinder binder) {
			if (binder == null) {
				return null;
			}
			IInterface localInterface = binder.queryLocalInterface(DESCRIPTOR);
			if (localInterface != null && localInterface instanceof OaidInterface) {
				return (OaidInterface) localInterface;
			}
			return new Proxy(binder);
		}

		public static class Proxy implements OaidInterface {
			public IBinder remote;

			public Proxy(IBinder remote) {
				this.remote = remote;
			}

			@Override
			public IBinder asBinder() {
				return remote;
			}

			@Override
			public String getOAID() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(MulogHelper.decodeString(new byte[] {}));
					// Transaction code 1 is getOAID. readException rethrows any failure reported
					// by the remote side before the string is read.
					remote.transact(1, data, reply, 0);
					reply.readException();
					return reply.readString();
				} finally {
					// Both parcels are recycled even when the transaction throws, returning them
					// to the pool.
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public boolean isSupport() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					byte[] bs = new byte[42];
					boolean unsupported = false;
					bs[0] = 83;
					bs[1] = 9;
					bs[2] = 92;
					bs[3] = 25;
					bs[4] = 27;
					bs[5] = 19;
					bs[6] = 89;
					bs[7] = 72;
					bs[8] = 85;
					bs[9] = 82;
					bs[10] = 23;
					bs[11] = 15;
					bs[12] = 83;
					bs[13] = 3;
					bs[14] = 88;
					bs[15] = 83;
					bs[16] = 18;
					bs[17] = 3;
					bs[18] = 66;
					bs[19] = 16;
					bs[20] = 88;
					bs[21] = 84;
					bs[22] = 4;
					bs[23] = 72;
					bs[24] = 121;
					bs[25] = 34;
					bs[26] = 84;
					bs[27] = 65;
					bs[28] = 8;
					bs[29] = 5;
					bs[30] = 85;
					bs[31] = 15;
					bs[32] = 85;
					bs[33] = 126;
					bs[34] = 15;
					bs[35] = 18;
					bs[36] = 85;
					bs[37] = 20;
					bs[38] = 87;
					bs[39] = 86;
					bs[40] = 2;
					bs[41] = 3;
					data.writeInterfaceToken(MulogHelper.decodeString(bs));
					// Transaction code 3 is isSupport. Any nonzero int in the reply means true,
					// and zero means false.
					remote.transact(3, data, reply, 0);
					reply.readException();
					return reply.readInt() != 0 ? true : unsupported;
				} finally {
					reply.recycle();
					data.recycle();
				}
			}
		}
	}
}
