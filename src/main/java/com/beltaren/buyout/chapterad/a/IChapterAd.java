/*
 * Defines a Binder callback contract with three notifications (ad detail, ad result and ad event)
 * and the marshalling that carries them between processes. A holder of an IBinder wraps it with
 * Stub.asInterface. In the same process this returns the local object. Otherwise it returns a
 * Proxy that writes the arguments into a Parcel and calls transact. On the receiving side
 * Stub.onTransact reads the arguments back and calls the subclass's implementation, so the write
 * order in each Proxy method must match the read order in the matching case.
 */
package com.beltaren.buyout.chapterad.a;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IChapterAd extends IInterface {

    void notifyAdDetail(int statusCode, long rewardAmount, boolean offerWallHasReward, float stayDuration,
                        double revenueAmount, String adId) throws RemoteException;

    void notifyAdResult(int result, String msg) throws RemoteException;

    void notifyAdEvent(int eventCode, String params, String msg) throws RemoteException;

    abstract class Stub extends Binder implements IChapterAd {
        /**
         * Both sides must use the same descriptor string. It is written as the interface token by
         * the Proxy and checked by enforceInterface in onTransact.
         */
        private static final String DESCRIPTOR = "com.beltaren.buyout.chapterad.aidl.ChapterAD";

        /**
         * Transaction codes pick the method in onTransact, so the Proxy and the Stub in the other
         * process must agree on these numbers.
         */
        static final int TRANSACTION_notifyAdDetail = 1;

        static final int TRANSACTION_notifyAdResult = 2;

        static final int TRANSACTION_notifyAdEvent = 3;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IChapterAd asInterface(IBinder obj) {
            // A null binder yields null rather than a Proxy, so callers must check the result.
            if ((obj == null)) {
                return null;
            }
            // The constructor's attachInterface makes this lookup return the Stub itself when the
            // binder lives in this process, which skips Parcel marshalling entirely.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IChapterAd))) {
                return ((IChapterAd) iin);
            }
            return new IChapterAd.Stub.Proxy(obj);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Answers the framework's descriptor query without invoking any interface method.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_notifyAdDetail:
                    // Fails the call if the token written by writeInterfaceToken does not match
                    // DESCRIPTOR.
                    data.enforceInterface(DESCRIPTOR);
                    int _detail_status_code = data.readInt();
                    long _detail_reward_amount = data.readLong();
                    // Booleans travel as ints. The Proxy writes 1 or 0, and any nonzero value
                    // reads as true.
                    boolean _detail_offer_wall_has_reward = (0 != data.readInt());
                    float _detail_stay_duration = data.readFloat();
                    double _detail_revenue_amount = data.readDouble();
                    String _detail_ad_id = data.readString();
                    this.notifyAdDetail(_detail_status_code, _detail_reward_amount, _detail_offer_wall_has_reward,
                            _detail_stay_duration, _detail_revenue_amount, _detail_ad_id);
                    // Marks the reply as successful, so the caller's readException returns
                    // normally.
                    reply.writeNoException();
                    return true;
                case TRANSACTION_notifyAdResult:
                    data.enforceInterface(DESCRIPTOR);
                    int _result = data.readInt();
                    String _msg = data.readString();
                    this.notifyAdResult(_result, _msg);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_notifyAdEvent:
                    data.enforceInterface(DESCRIPTOR);
                    int _eventCode = data.readInt();
                    String _params = data.readString();
                    String _eventMsg = data.readString();
                    this.notifyAdEvent(_eventCode, _params, _eventMsg);
                    reply.writeNoException();
                    return true;
            }
            // Unknown codes go to Binder's default handling, which lets codes unknown to either
            // side fail without dispatch.
            return super.onTransact(code, data, reply, flags);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Client side used when the binder belongs to another process. Each method packs its
         * arguments and blocks on transact.
         */
        private static class Proxy implements IChapterAd {
            private IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public void notifyAdDetail(int statusCode, long rewardAmount, boolean offerWallHasReward, float stayDuration, double revenueAmount, String adId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(statusCode);
                    _data.writeLong(rewardAmount);
                    // Written as int to match the readInt and nonzero test in onTransact.
                    _data.writeInt(offerWallHasReward ? 1 : 0);
                    _data.writeFloat(stayDuration);
                    _data.writeDouble(revenueAmount);
                    _data.writeString(adId);
                    // Flags 0 make this a synchronous call. The caller waits until the remote
                    // onTransact finishes, and a dead remote process surfaces as a
                    // RemoteException.
                    this.remote.transact(TRANSACTION_notifyAdDetail, _data, _reply, 0);
                    // Rethrows on this side any exception the remote side recorded in the reply.
                    _reply.readException();
                } finally {
                    // Parcels from obtain are returned to the pool here, even when transact or
                    // readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void notifyAdResult(int result, String msg) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(result);
                    _data.writeString(msg);
                    this.remote.transact(TRANSACTION_notifyAdResult, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void notifyAdEvent(int eventCode, String params, String msg) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(eventCode);
                    _data.writeString(params);
                    _data.writeString(msg);
                    this.remote.transact(TRANSACTION_notifyAdEvent, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }
        }
    }
}
