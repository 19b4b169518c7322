package app.parcel;

import android.accounts.Account;
import android.content.Intent;
import android.content.IntentSender;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.os.ResultReceiver;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.IntentSenderRequest;

import com.google.android.gms.ads.formats.AdManagerAdViewOptions;
import com.google.android.gms.ads.formats.PublisherAdViewOptions;
import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;
import com.google.android.gms.ads.internal.zzl;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.images.WebImage;
import com.google.android.gms.common.internal.BinderWrapper;
import com.google.android.gms.common.internal.ClientIdentity;
import com.google.android.gms.common.internal.ConnectionTelemetryConfiguration;
import com.google.android.gms.common.internal.GetServiceRequest;
import com.google.android.gms.common.internal.MethodInvocation;
import com.google.android.gms.common.internal.RootTelemetryConfiguration;
import com.google.android.gms.common.internal.TelemetryData;
import com.google.android.gms.common.internal.zat;
import com.google.android.gms.common.internal.zav;
import com.google.android.gms.common.internal.zax;
import com.google.android.gms.common.internal.zzai;
import com.google.android.gms.common.internal.zzj;
import com.google.android.gms.common.server.FavaDiagnosticsEntity;
import com.google.android.gms.common.server.converter.StringToIntConverter;
import com.google.android.gms.common.server.converter.zaa;
import com.google.android.gms.common.server.converter.zac;
import com.google.android.gms.common.server.response.FastJsonResponse;
import com.google.android.gms.common.server.response.SafeParcelResponse;
import com.google.android.gms.common.server.response.zal;
import com.google.android.gms.common.server.response.zam;
import com.google.android.gms.common.server.response.zan;
import com.google.android.gms.internal.measurement.zzcl;
import com.google.android.material.internal.ParcelableSparseBooleanArray;
import com.google.android.material.internal.ParcelableSparseIntArray;

import java.util.ArrayList;

import resultreceiver.ReceiverInterface;
import resultreceiver.ReceiverProxy;
import resultreceiver.ReceiverStub;

import safeparcel.ParcelWriter;

import util.ThemeUtils;

public final class TypedParcelCreator implements Parcelable.Creator {
    public final int type;

    public TypedParcelCreator(int type) {
        this.type = type;
    }

    @Override
    public final Object[] newArray(int size) {
        switch (type) {
            case 0: return new AdManagerAdViewOptions[size];
            case 1: return new PublisherAdViewOptions[size];
            case 2: return new ClientIdentity[size];
            case 3: return new TelemetryData[size];
            case 4: return new MethodInvocation[size];
            case 5: return new zat[size];
            case 6: return new zav[size];
            case 7: return new zax[size];
            case 8: return new RootTelemetryConfiguration[size];
            case 9: return new zzai[size];
            case 10: return new BinderWrapper[size];
            case 11: return new zzj[size];
            case 12: return new ConnectionTelemetryConfiguration[size];
            case 13: return new GetServiceRequest[size];
            case 14: return new ActivityResult[size];
            case 15: return new IntentSenderRequest[size];
            case 16: return new VersionInfoParcel[size];
            case 17: return new WebImage[size];
            case 18: return new zam[size];
            case 19: return new zan[size];
            case 20: return new zal[size];
            case 21: return new SafeParcelResponse[size];
            case 22: return new zzcl[size];
            case 23: return new ParcelableSparseBooleanArray[size];
            case 24: return new ParcelableSparseIntArray[size];
            case 25: return new ResultReceiver[size];
            case 26: return new zzl[size];
            case 27: return new FavaDiagnosticsEntity[size];
            case 28: return new zaa[size];
            default: return new StringToIntConverter[size];
        }
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        switch (type) {
            case 0: {
                int end = ThemeUtils.validateObjectHeader(parcel);
                boolean flag = false;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    if (((char) header) != '\u0001') {
                        ThemeUtils.skipUnknownField(parcel, header);
                    } else {
                        flag = ThemeUtils.readBoolean(parcel, header);
                    }
                }
                ThemeUtils.ensureAtEnd(parcel, end);
                return new AdManagerAdViewOptions(flag);
            }

            case 1: {
                int end = ThemeUtils.validateObjectHeader(parcel);
                boolean flag = false;
                IBinder binder = null;
                IBinder secondBinder = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field != '\u0001') {
                        if (field != '\u0002') {
                            if (field != '\u0003') {
                                ThemeUtils.skipUnknownField(parcel, header);
                            } else {
                                secondBinder = ThemeUtils.readIBinder(parcel, header);
                            }
                        } else {
                            binder = ThemeUtils.readIBinder(parcel, header);
                        }
                    } else {
                        flag = ThemeUtils.readBoolean(parcel, header);
                    }
                }
                ThemeUtils.ensureAtEnd(parcel, end);
                return new PublisherAdViewOptions(flag, binder, secondBinder);
            }

            case 2: {
                int end = ThemeUtils.validateObjectHeader(parcel);
                int number = 0;
                String text = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field != '\u0001') {
                        if (field != '\u0002') {
                            ThemeUtils.skipUnknownField(parcel, header);
                        } else {
                            text = ThemeUtils.createString(parcel, header);
                        }
                    } else {
                        number = ThemeUtils.readInt(parcel, header);
                    }
                }
                ThemeUtils.ensureAtEnd(parcel, end);
                return new ClientIdentity(number, text);
            }

            case 3: {
                int end = ThemeUtils.validateObjectHeader(parcel);
                int number = 0;
                ArrayList list = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field != '\u0001') {
                        if (field != '\u0002') {
                            ThemeUtils.skipUnknownField(parcel, header);
                        } else {
                            list = ThemeUtils.createTypedList(parcel, header, MethodInvocation.CREATOR);
                        }
                    } else {
                        number = ThemeUtils.readInt(parcel, header);
                    }
                }
                ThemeUtils.ensureAtEnd(parcel, end);
                return new TelemetryData(number, list);
            }

            case 4: {
                int end = ThemeUtils.validateObjectHeader(parcel);
                long firstLong = 0L;
                long secondLong = 0L;
                int fifthInt = -1;
                String firstText = null;
                String secondText = null;
                int firstInt = 0;
                int secondInt = 0;
                int thirdInt = 0;
                int fourthInt = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case '\u0001':
                            firstInt = ThemeUtils.readInt(parcel, header);
                            continue;
                        case '\u0002':
                            secondInt = ThemeUtils.readInt(parcel, header);
                            continue;
                        case '\u0003':
                            thirdInt = ThemeUtils.readInt(parcel, header);
                            continue;
                        case '\u0004':
                            firstLong = ThemeUtils.readLong(parcel, header);
                            continue;
                        case '\u0005':
                            secondLong = ThemeUtils.readLong(parcel, header);
                            continue;
                        case '\u0006':
                            firstText = ThemeUtils.createString(parcel, header);
                            continue;
                        case '\u0007':
                            secondText = ThemeUtils.createString(parcel, header);
                            continue;
                        case '\b':
                            fourthInt = ThemeUtils.readInt(parcel, header);
                            continue;
                        case '\t':
                            fifthInt = ThemeUtils.readInt(parcel, header);
                            continue;
                        default:
                            ThemeUtils.skipUnknownField(parcel, header);
                            break;
                    }
                }
                ThemeUtils.ensureAtEnd(parcel, end);
                return new MethodInvocation(firstInt, secondInt, thirdInt, firstLong, secondLong, firstText, secondText, fourthInt, fifthInt);
            }

            case 5: {
                int end = ThemeUtils.validateObjectHeader(parcel);
                int number = 0;
                Account account = null;
                GoogleSignInAccount googleSignInAccount = null;
                int secondNumber = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field != '\u0001') {
                        if (field != '\u0002') {
                            if (field != '\u0003') {
                                if (field != '\u0004') {
                                    ThemeUtils.skipUnknownField(parcel, header);
                                } else {
                                    googleSignInAccount = (GoogleSignInAccount) ThemeUtils.createParcelable(parcel, header,
                                            GoogleSignInAccount.CREATOR);
                                }
                            } else {
                                secondNumber = ThemeUtils.readInt(parcel, header);
                            }
                        } else {
                            account = (Account) ThemeUtils.createParcelable(parcel, header, Account.CREATOR);
                        }
                    } else {
                        number = ThemeUtils.readInt(parcel, header);
                    }
                }
                ThemeUtils.ensureAtEnd(parcel, end);
                return new zat(number, account, secondNumber, googleSignInAccount);
            }

            case 6: {
                int end = ThemeUtils.validateObjectHeader(parcel);
                IBinder binder = null;
                ConnectionResult connectionResult = null;
                int number = 0;
                boolean flag = false;
                boolean secondFlag = false;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field != '\u0001') {
                        if (field != '\u0002') {
                            if (field != '\u0003') {
                                if (field != '\u0004') {
                                    if (field != '\u0005') {
                                        ThemeUtils.skipUnknownField(parcel, header);
                                    } else {
                                        secondFlag = ThemeUtils.readBoolean(parcel, header);
                                    }
                                } else {
                                    flag = ThemeUtils.readBoolean(parcel, header);
                                }
                            } else {
                                connectionResult = (ConnectionResult) ThemeUtils.createParcelable(parcel, header, ConnectionResult.CREATOR);
                            }
                        } else {
                            binder = ThemeUtils.readIBinder(parcel, header);
                        }
                    } else {
                        number = ThemeUtils.readInt(parcel, header);
                    }
                }
                ThemeUtils.ensureAtEnd(parcel, end);
                return new zav(number, binder, connectionResult, flag, secondFlag);
            }

            case 7: {
                int end = ThemeUtils.validateObjectHeader(parcel);
                int number = 0;
                int secondNumber = 0;
                int thirdNumber = 0;
                Scope[] scopes = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field != '\u0001') {
                        if (field != '\u0002') {
                            if (field != '\u0003') {
                                if (field != '\u0004') {
                                    ThemeUtils.skipUnknownField(parcel, header);
                                } else {
                                    scopes = (Scope[]) ThemeUtils.createTypedArray(parcel, header, Scope.CREATOR);
                                }
                            } else {
                                thirdNumber = ThemeUtils.readInt(parcel, header);
                            }
                        } else {
                            secondNumber = ThemeUtils.readInt(parcel, header);
                        }
                    } else {
                        number = ThemeUtils.readInt(parcel, header);
                    }
                }
                ThemeUtils.ensureAtEnd(parcel, end);
                return new zax(number, secondNumber, thirdNumber, scopes);
            }

            case 8: {
                int end = ThemeUtils.validateObjectHeader(parcel);
                int number = 0;
                int secondNumber = 0;
                int thirdNumber = 0;
                boolean flag = false;
                boolean secondFlag = false;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field != '\u0001') {
                        if (field != '\u0002') {
                            if (field != '\u0003') {
                                if (field == '\u0004') {
                                    secondNumber = ThemeUtils.readInt(parcel, header);
                                } else if (field != '\u0005') {
                                    ThemeUtils.skipUnknownField(parcel, header);
                                } else {
                                    thirdNumber = ThemeUtils.readInt(parcel, header);
                                }
                            } else {
                                secondFlag = ThemeUtils.readBoolean(parcel, header);
                            }
                        } else {
                            flag = ThemeUtils.readBoolean(parcel, header);
                        }
                    } else {
                        number = ThemeUtils.readInt(parcel, header);
                    }
                }
                ThemeUtils.ensureAtEnd(parcel, end);
                return new RootTelemetryConfiguration(number, secondNumber, thirdNumber, flag, secondFlag);
            }

            case 9: {
                int end = ThemeUtils.validateObjectHeader(parcel);
                int number = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    if (((char) header) != '\u0001') {
                        ThemeUtils.skipUnknownField(parcel, header);
                    } else {
                        number = ThemeUtils.readInt(parcel, header);
                    }
                }
                ThemeUtils.ensureAtEnd(parcel, end);
                return new zzai(number);
            }

            case 10:
                return new BinderWrapper(parcel);

            case 11: {
                int end = ThemeUtils.validateObjectHeader(parcel);
                Bundle bundle = null;
                Feature[] features = null;
                int number = 0;
                ConnectionTelemetryConfiguration configuration = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field != '\u0001') {
                        if (field != '\u0002') {
                            if (field != '\u0003') {
                                if (field != '\u0004') {
                                    ThemeUtils.skipUnknownField(parcel, header);
                                } else {
                                    configuration = (ConnectionTelemetryConfiguration) ThemeUtils.createParcelable(parcel, header,
                                            ConnectionTelemetryConfiguration.CREATOR);
                                }
                            } else {
                                number = ThemeUtils.readInt(parcel, header);
                            }
                        } else {
                            features = (Feature[]) ThemeUtils.createTypedArray(parcel, header, Feature.CREATOR);
                        }
                    } else {
                        bundle = ThemeUtils.createBundle(parcel, header);
                    }
                }
                ThemeUtils.ensureAtEnd(parcel, end);
                zzj zzjVar = new zzj();
                zzjVar.e = bundle;
                zzjVar.f = features;
                zzjVar.g = number;
                zzjVar.h = configuration;
                return zzjVar;
            }

            case 12: {
                int end = ThemeUtils.validateObjectHeader(parcel);
                RootTelemetryConfiguration rootConfiguration = null;
                int[] firstArray = null;
                int[] secondArray = null;
                boolean flag = false;
                boolean secondFlag = false;
                int number = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case '\u0001':
                            rootConfiguration = (RootTelemetryConfiguration) ThemeUtils.createParcelable(parcel, header,
                                    RootTelemetryConfiguration.CREATOR);
                            continue;
                        case '\u0002':
                            flag = ThemeUtils.readBoolean(parcel, header);
                            continue;
                        case '\u0003':
                            secondFlag = ThemeUtils.readBoolean(parcel, header);
                            continue;
                        case '\u0004':
                            firstArray = ThemeUtils.createIntArray(parcel, header);
                            continue;
                        case '\u0005':
                            number = ThemeUtils.readInt(parcel, header);
                            continue;
                        case '\u0006':
                            secondArray = ThemeUtils.createIntArray(parcel, header);
                            continue;
                        default:
                            ThemeUtils.skipUnknownField(parcel, header);
                            break;
                    }
                }
                ThemeUtils.ensureAtEnd(parcel, end);
                return new ConnectionTelemetryConfiguration(rootConfiguration, flag, secondFlag, firstArray, number, secondArray);
            }

            case 13: {
                int end = ThemeUtils.validateObjectHeader(parcel);
                Bundle bundle = new Bundle();
                Scope[] scopes = GetServiceRequest.s;
                Feature[] features = GetServiceRequest.t;
                Feature[] secondFeatures = features;
                String text = null;
                IBinder binder = null;
                Account account = null;
                String secondText = null;
                int firstInt = 0;
                int secondInt = 0;
                int thirdInt = 0;
                boolean flag = false;
                int fourthInt = 0;
                boolean secondFlag = false;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case '\u0001':
                            firstInt = ThemeUtils.readInt(parcel, header);
                            continue;
                        case '\u0002':
                            secondInt = ThemeUtils.readInt(parcel, header);
                            continue;
                        case '\u0003':
                            thirdInt = ThemeUtils.readInt(parcel, header);
                            continue;
                        case '\u0004':
                            text = ThemeUtils.createString(parcel, header);
                            continue;
                        case '\u0005':
                            binder = ThemeUtils.readIBinder(parcel, header);
                            continue;
                        case '\u0006':
                            scopes = (Scope[]) ThemeUtils.createTypedArray(parcel, header, Scope.CREATOR);
                            continue;
                        case '\u0007':
                            bundle = ThemeUtils.createBundle(parcel, header);
                            continue;
                        case '\b':
                            account = (Account) ThemeUtils.createParcelable(parcel, header, Account.CREATOR);
                            continue;
                        case '\n':
                            features = (Feature[]) ThemeUtils.createTypedArray(parcel, header, Feature.CREATOR);
                            continue;
                        case '\u000b':
                            secondFeatures = (Feature[]) ThemeUtils.createTypedArray(parcel, header, Feature.CREATOR);
                            continue;
                        case '\f':
                            flag = ThemeUtils.readBoolean(parcel, header);
                            continue;
                        case '\r':
                            fourthInt = ThemeUtils.readInt(parcel, header);
                            continue;
                        case '\u000e':
                            secondFlag = ThemeUtils.readBoolean(parcel, header);
                            continue;
                        case '\u000f':
                            secondText = ThemeUtils.createString(parcel, header);
                            continue;
                        default:
                            ThemeUtils.skipUnknownField(parcel, header);
                            break;
                    }
                }
                ThemeUtils.ensureAtEnd(parcel, end);
                return new GetServiceRequest(firstInt, secondInt, thirdInt, text, binder, scopes, bundle, account, features, secondFeatures, flag, fourthInt, secondFlag, secondText);
            }

            case 14:
                return new ActivityResult(parcel);

            case 15: {
                IntentSender sender = (IntentSender) parcel.readParcelable(IntentSender.class.getClassLoader());
                Intent intent = (Intent) parcel.readParcelable(Intent.class.getClassLoader());
                int flagsMask = parcel.readInt();
                int flagsValues = parcel.readInt();
                return new IntentSenderRequest(sender, intent, flagsMask, flagsValues);
            }

            case 16: {
                int end = ThemeUtils.validateObjectHeader(parcel);
                String text = null;
                int number = 0;
                int secondNumber = 0;
                boolean flag = false;
                boolean secondFlag = false;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field != '\u0002') {
                        if (field != '\u0003') {
                            if (field != '\u0004') {
                                if (field != '\u0005') {
                                    if (field != '\u0006') {
                                        ThemeUtils.skipUnknownField(parcel, header);
                                    } else {
                                        secondFlag = ThemeUtils.readBoolean(parcel, header);
                                    }
                                } else {
                                    flag = ThemeUtils.readBoolean(parcel, header);
                                }
                            } else {
                                secondNumber = ThemeUtils.readInt(parcel, header);
                            }
                        } else {
                            number = ThemeUtils.readInt(parcel, header);
                        }
                    } else {
                        text = ThemeUtils.createString(parcel, header);
                    }
                }
                ThemeUtils.ensureAtEnd(parcel, end);
                return new VersionInfoParcel(text, number, secondNumber, flag, secondFlag);
            }

            case 17: {
                int end = ThemeUtils.validateObjectHeader(parcel);
                int number = 0;
                Uri uri = null;
                int secondNumber = 0;
                int thirdNumber = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field != '\u0001') {
                        if (field != '\u0002') {
                            if (field != '\u0003') {
                                if (field != '\u0004') {
                                    ThemeUtils.skipUnknownField(parcel, header);
                                } else {
                                    thirdNumber = ThemeUtils.readInt(parcel, header);
                                }
                            } else {
                                secondNumber = ThemeUtils.readInt(parcel, header);
                            }
                        } else {
                            uri = (Uri) ThemeUtils.createParcelable(parcel, header, Uri.CREATOR);
                        }
                    } else {
                        number = ThemeUtils.readInt(parcel, header);
                    }
                }
                ThemeUtils.ensureAtEnd(parcel, end);
                return new WebImage(number, uri, secondNumber, thirdNumber);
            }

            case 18: {
                int end = ThemeUtils.validateObjectHeader(parcel);
                int number = 0;
                String text = null;
                FastJsonResponse.Field jsonField = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field != '\u0001') {
                        if (field != '\u0002') {
                            if (field != '\u0003') {
                                ThemeUtils.skipUnknownField(parcel, header);
                            } else {
                                jsonField = (FastJsonResponse.Field) ThemeUtils.createParcelable(parcel, header, FastJsonResponse.Field.CREATOR);
                            }
                        } else {
                            text = ThemeUtils.createString(parcel, header);
                        }
                    } else {
                        number = ThemeUtils.readInt(parcel, header);
                    }
                }
                ThemeUtils.ensureAtEnd(parcel, end);
                return new zam(number, text, jsonField);
            }

            case 19: {
                int end = ThemeUtils.validateObjectHeader(parcel);
                int number = 0;
                ArrayList list = null;
                String text = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field != '\u0001') {
                        if (field != '\u0002') {
                            if (field != '\u0003') {
                                ThemeUtils.skipUnknownField(parcel, header);
                            } else {
                                text = ThemeUtils.createString(parcel, header);
                            }
                        } else {
                            list = ThemeUtils.createTypedList(parcel, header, zal.CREATOR);
                        }
                    } else {
                        number = ThemeUtils.readInt(parcel, header);
                    }
                }
                ThemeUtils.ensureAtEnd(parcel, end);
                return new zan(number, text, list);
            }

            case 20: {
                int end = ThemeUtils.validateObjectHeader(parcel);
                int number = 0;
                String text = null;
                ArrayList list = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field != '\u0001') {
                        if (field != '\u0002') {
                            if (field != '\u0003') {
                                ThemeUtils.skipUnknownField(parcel, header);
                            } else {
                                list = ThemeUtils.createTypedList(parcel, header, zam.CREATOR);
                            }
                        } else {
                            text = ThemeUtils.createString(parcel, header);
                        }
                    } else {
                        number = ThemeUtils.readInt(parcel, header);
                    }
                }
                ThemeUtils.ensureAtEnd(parcel, end);
                return new zal(number, text, list);
            }

            case 21: {
                int end = ThemeUtils.validateObjectHeader(parcel);
                int number = 0;
                Parcel data = null;
                zan zanVar = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field != '\u0001') {
                        if (field != '\u0002') {
                            if (field != '\u0003') {
                                ThemeUtils.skipUnknownField(parcel, header);
                            } else {
                                zanVar = (zan) ThemeUtils.createParcelable(parcel, header, zan.CREATOR);
                            }
                        } else {
                            // copy the embedded parcel bytes into a separate Parcel
                            int size = ThemeUtils.readSize(parcel, header);
                            int dataPosition = parcel.dataPosition();
                            if (size == 0) {
                                data = null;
                            } else {
                                data = Parcel.obtain();
                                data.appendFrom(parcel, dataPosition, size);
                                parcel.setDataPosition(dataPosition + size);
                            }
                        }
                    } else {
                        number = ThemeUtils.readInt(parcel, header);
                    }
                }
                ThemeUtils.ensureAtEnd(parcel, end);
                return new SafeParcelResponse(number, data, zanVar);
            }

            case 22: {
                int end = ThemeUtils.validateObjectHeader(parcel);
                long firstLong = 0L;
                long secondLong = 0L;
                String firstText = null;
                String secondText = null;
                String thirdText = null;
                Bundle bundle = null;
                String fourthText = null;
                boolean flag = false;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case '\u0001':
                            firstLong = ThemeUtils.readLong(parcel, header);
                            continue;
                        case '\u0002':
                            secondLong = ThemeUtils.readLong(parcel, header);
                            continue;
                        case '\u0003':
                            flag = ThemeUtils.readBoolean(parcel, header);
                            continue;
                        case '\u0004':
                            firstText = ThemeUtils.createString(parcel, header);
                            continue;
                        case '\u0005':
                            secondText = ThemeUtils.createString(parcel, header);
                            continue;
                        case '\u0006':
                            thirdText = ThemeUtils.createString(parcel, header);
                            continue;
                        case '\u0007':
                            bundle = ThemeUtils.createBundle(parcel, header);
                            continue;
                        case '\b':
                            fourthText = ThemeUtils.createString(parcel, header);
                            continue;
                        default:
                            ThemeUtils.skipUnknownField(parcel, header);
                            break;
                    }
                }
                ThemeUtils.ensureAtEnd(parcel, end);
                return new zzcl(firstLong, secondLong, flag, firstText, secondText, thirdText, bundle, fourthText);
            }

            case 23: {
                int count = parcel.readInt();
                SparseBooleanArray parcelableSparseBooleanArray = new ParcelableSparseBooleanArray(count);
                int[] keys = new int[count];
                boolean[] values = new boolean[count];
                parcel.readIntArray(keys);
                parcel.readBooleanArray(values);
                for (int index = 0; index < count; index++) {
                    parcelableSparseBooleanArray.put(keys[index], values[index]);
                }
                return parcelableSparseBooleanArray;
            }

            case 24: {
                int count = parcel.readInt();
                SparseIntArray parcelableSparseIntArray = new ParcelableSparseIntArray(count);
                int[] keys = new int[count];
                int[] values = new int[count];
                parcel.readIntArray(keys);
                parcel.readIntArray(values);
                for (int index = 0; index < count; index++) {
                    parcelableSparseIntArray.put(keys[index], values[index]);
                }
                return parcelableSparseIntArray;
            }

            case 25: {
                ResultReceiver resultReceiver = new ResultReceiver();
                IBinder binder = parcel.readStrongBinder();
                int transactionCode = ReceiverStub.TRANSACTION_CODE;
                ReceiverInterface callback = null;
                if (binder != null) {
                    // use the local object when in the same process, otherwise wrap the remote binder
                    IInterface localInterface = binder.queryLocalInterface(ReceiverInterface.DESCRIPTOR);
                    if (localInterface != null && localInterface instanceof ReceiverInterface) {
                        callback = (ReceiverInterface) localInterface;
                    } else {
                        ReceiverProxy proxy = new ReceiverProxy();
                        callback = proxy;
                        proxy.remote = binder;
                    }
                }
                resultReceiver.e = callback;
                return resultReceiver;
            }

            case 26: {
                int end = ThemeUtils.validateObjectHeader(parcel);
                float value = 0.0f;
                String text = null;
                boolean firstFlag = false;
                boolean secondFlag = false;
                boolean thirdFlag = false;
                int number = 0;
                boolean fourthFlag = false;
                boolean fifthFlag = false;
                boolean sixthFlag = false;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case '\u0002':
                            firstFlag = ThemeUtils.readBoolean(parcel, header);
                            continue;
                        case '\u0003':
                            secondFlag = ThemeUtils.readBoolean(parcel, header);
                            continue;
                        case '\u0004':
                            text = ThemeUtils.createString(parcel, header);
                            continue;
                        case '\u0005':
                            thirdFlag = ThemeUtils.readBoolean(parcel, header);
                            continue;
                        case '\u0006':
                            value = ThemeUtils.readFloat(parcel, header);
                            continue;
                        case '\u0007':
                            number = ThemeUtils.readInt(parcel, header);
                            continue;
                        case '\b':
                            fourthFlag = ThemeUtils.readBoolean(parcel, header);
                            continue;
                        case '\t':
                            fifthFlag = ThemeUtils.readBoolean(parcel, header);
                            continue;
                        case '\n':
                            sixthFlag = ThemeUtils.readBoolean(parcel, header);
                            continue;
                        default:
                            ThemeUtils.skipUnknownField(parcel, header);
                            break;
                    }
                }
                ThemeUtils.ensureAtEnd(parcel, end);
                return new zzl(firstFlag, secondFlag, text, thirdFlag, value, number, fourthFlag, fifthFlag, sixthFlag);
            }

            case 27: {
                int end = ThemeUtils.validateObjectHeader(parcel);
                int number = 0;
                String text = null;
                int secondNumber = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field != '\u0001') {
                        if (field != '\u0002') {
                            if (field != '\u0003') {
                                ThemeUtils.skipUnknownField(parcel, header);
                            } else {
                                secondNumber = ThemeUtils.readInt(parcel, header);
                            }
                        } else {
                            text = ThemeUtils.createString(parcel, header);
                        }
                    } else {
                        number = ThemeUtils.readInt(parcel, header);
                    }
                }
                ThemeUtils.ensureAtEnd(parcel, end);
                return new FavaDiagnosticsEntity(text, number, secondNumber);
            }

            case 28: {
                int end = ThemeUtils.validateObjectHeader(parcel);
                int number = 0;
                StringToIntConverter converter = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field != '\u0001') {
                        if (field != '\u0002') {
                            ThemeUtils.skipUnknownField(parcel, header);
                        } else {
                            converter = (StringToIntConverter) ThemeUtils.createParcelable(parcel, header, StringToIntConverter.CREATOR);
                        }
                    } else {
                        number = ThemeUtils.readInt(parcel, header);
                    }
                }
                ThemeUtils.ensureAtEnd(parcel, end);
                return new zaa(number, converter);
            }

            default: {
                int end = ThemeUtils.validateObjectHeader(parcel);
                int number = 0;
                ArrayList list = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field != '\u0001') {
                        if (field != '\u0002') {
                            ThemeUtils.skipUnknownField(parcel, header);
                        } else {
                            list = ThemeUtils.createTypedList(parcel, header, zac.CREATOR);
                        }
                    } else {
                        number = ThemeUtils.readInt(parcel, header);
                    }
                }
                ThemeUtils.ensureAtEnd(parcel, end);
                return new StringToIntConverter(number, list);
            }
        }
    }

    public static void writeGetServiceRequest(GetServiceRequest getServiceRequest, Parcel parcel, int flags) {
        int start = ParcelWriter.beginObjectHeader(parcel, 20293);
        int firstInt = getServiceRequest.e;
        ParcelWriter.writeHeader(parcel, 1, 4);
        parcel.writeInt(firstInt);
        int secondInt = getServiceRequest.f;
        ParcelWriter.writeHeader(parcel, 2, 4);
        parcel.writeInt(secondInt);
        int thirdInt = getServiceRequest.g;
        ParcelWriter.writeHeader(parcel, 3, 4);
        parcel.writeInt(thirdInt);
        ParcelWriter.writeString(parcel, 4, getServiceRequest.h);
        ParcelWriter.writeIBinder(parcel, 5, getServiceRequest.i);
        ParcelWriter.writeTypedArray(parcel, 6, getServiceRequest.j, flags);
        ParcelWriter.writeBundle(parcel, 7, getServiceRequest.k);
        ParcelWriter.writeParcelable(parcel, 8, getServiceRequest.l, flags);
        ParcelWriter.writeTypedArray(parcel, 10, getServiceRequest.m, flags);
        ParcelWriter.writeTypedArray(parcel, 11, getServiceRequest.n, flags);
        boolean flag = getServiceRequest.o;
        ParcelWriter.writeHeader(parcel, 12, 4);
        parcel.writeInt(flag ? 1 : 0);
        int fourthInt = getServiceRequest.p;
        ParcelWriter.writeHeader(parcel, 13, 4);
        parcel.writeInt(fourthInt);
        boolean secondFlag = getServiceRequest.q;
        ParcelWriter.writeHeader(parcel, 14, 4);
        parcel.writeInt(secondFlag ? 1 : 0);
        ParcelWriter.writeString(parcel, 15, getServiceRequest.r);
        ParcelWriter.finishObjectHeader(parcel, start);
    }
}
