// Stand-in for com.google.android.ump.FormError of the User Messaging Platform SDK, which no registry
// here serves.
package com.google.android.ump;

/**
 * An error of the consent SDK. Codes as in the SDK: 1 internal error, 2 no internet, 3 invalid
 * operation, 4 time out.
 */
public final class FormError {
    private final int errorCode;
    private final String message;

    public FormError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public String toString() {
        return "FormError " + errorCode + ": " + message;
    }
}
