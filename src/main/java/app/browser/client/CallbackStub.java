/*
 * Decodes incoming binder transactions for one callback interface and turns each known code into a
 * call on the wrapped callback. The constructor registers the stub under the descriptor b.a_2.a
 * and creates a Handler on the main looper. onTransact checks that descriptor and reads each
 * code's arguments from the Parcel in a fixed order. For every code except 7 it posts a Runnable
 * carrying those arguments to that Handler and returns at once, while code 7 calls the callback on
 * the binder thread and writes its Bundle back into the reply.
 */
package app.browser.client;

import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import app.browser.client.a_2;
import app.browser.client.b_2;
import app.browser.client.c_2;
import app.browser.client.d_2;
import app.browser.client.e_2;

/**
 * Binder that receives callback transactions and hands most of them
 * to the main thread.
 */
public final class CallbackStub extends Binder implements b.a_2 {

    /**
     * May be null; every case still reads its arguments and returns true, but the event is then
     * dropped.
     */
    public final a_2 mCallback;
    public final Handler mHandler;

    public CallbackStub(a_2 callback) {
        mCallback = callback;
        // Registering the descriptor lets queryLocalInterface on this binder return this object
        // when the descriptor matches.
        attachInterface(this, b.a_2.a);
        // Posted work always runs on the main thread, whichever binder thread received the
        // transaction.
        mHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {
        String descriptor = b.a_2.a;
        // Only the ordinary call range carries the interface token; system codes such as
        // INTERFACE_TRANSACTION have none, so enforcing on them would throw.
        if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
            data.enforceInterface(descriptor);
        }
        // Answers a descriptor query with the same string callers are checked against.
        if (code == IBinder.INTERFACE_TRANSACTION) {
            reply.writeString(descriptor);
            return true;
        }
        switch (code) {
            case 2:
            {
                // Arguments are read in the exact order the sender wrote them; reordering any read
                // shifts every later value.
                int navigationEvent = data.readInt();
                Bundle extras = (Bundle) b6.b_2.b(data, Bundle.CREATOR);
                if (mCallback != null) {
                    mHandler.post(new androidx.activity.g_2(navigationEvent, 3, this, extras));
                }
                return true;
            }
            case 3:
            {
                String callbackName = data.readString();
                Bundle args = (Bundle) b6.b_2.b(data, Bundle.CREATOR);
                if (mCallback != null) {
                    mHandler.post(new c_2(this, callbackName, args, 0));
                }
                return true;
            }
            case 4:
            {
                Bundle extras = (Bundle) b6.b_2.b(data, Bundle.CREATOR);
                if (mCallback != null) {
                    mHandler.post(new androidx.core.app.a_2(this, extras, 24, false));
                }
                // Codes 4 and 5 write a no-exception header, so a caller waiting on the reply sees
                // success even though the callback has only been queued, not run.
                reply.writeNoException();
                return true;
            }
            case 5:
            {
                String message = data.readString();
                Bundle extras = (Bundle) b6.b_2.b(data, Bundle.CREATOR);
                if (mCallback != null) {
                    mHandler.post(new c_2(this, message, extras, 1));
                }
                reply.writeNoException();
                return true;
            }
            case 6:
            {
                int relation = data.readInt();
                Uri requestedOrigin = (Uri) b6.b_2.b(data, Uri.CREATOR);
                // The boolean travels as an int: any nonzero value is true.
                boolean result = data.readInt() != 0;
                Bundle extras = (Bundle) b6.b_2.b(data, Bundle.CREATOR);
                if (mCallback != null) {
                    mHandler.post(new d_2(this, relation, requestedOrigin, result, extras));
                }
                return true;
            }
            case 7:
            {
                String callbackName = data.readString();
                Bundle args = (Bundle) b6.b_2.b(data, Bundle.CREATOR);
                // Unlike the other codes, this one runs the callback synchronously on the binder
                // thread because its Bundle must be in the reply before returning; a null callback
                // produces the same reply as a null result.
                Bundle result = null;
                if (mCallback != null) {
                    result = mCallback.b(callbackName, args);
                }
                reply.writeNoException();
                if (result != null) {
                    // A presence flag comes first, either 1 followed by the Bundle or 0 alone, so
                    // the reader knows whether a Bundle follows.
                    reply.writeInt(1);
                    result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                } else {
                    reply.writeInt(0);
                }
                return true;
            }
            case 8:
            {
                int height = data.readInt();
                int width = data.readInt();
                Bundle extras = (Bundle) b6.b_2.b(data, Bundle.CREATOR);
                if (mCallback != null) {
                    mHandler.post(new e_2(this, height, width, extras));
                }
                return true;
            }
            case 9:
            {
                Bundle extras = (Bundle) b6.b_2.b(data, Bundle.CREATOR);
                if (mCallback != null) {
                    mHandler.post(new b_2(this, extras, 1));
                }
                return true;
            }
            case 10:
            {
                // Five ints precede the Bundle, and the sender must write them in this left, top,
                // right, bottom, state order.
                int left = data.readInt();
                int top = data.readInt();
                int right = data.readInt();
                int bottom = data.readInt();
                int state = data.readInt();
                Bundle extras = (Bundle) b6.b_2.b(data, Bundle.CREATOR);
                if (mCallback != null) {
                    mHandler.post(new b_2(this, left, top, right, bottom, state, extras));
                }
                return true;
            }
            case 11:
            {
                Bundle extras = (Bundle) b6.b_2.b(data, Bundle.CREATOR);
                if (mCallback != null) {
                    mHandler.post(new b_2(this, extras, 3));
                }
                return true;
            }
            case 12:
            {
                Bundle extras = (Bundle) b6.b_2.b(data, Bundle.CREATOR);
                if (mCallback != null) {
                    mHandler.post(new b_2(this, extras, 0));
                }
                return true;
            }
        }
        // Codes not listed fall back to Binder's own handling.
        return super.onTransact(code, data, reply, flags);
    }
}
