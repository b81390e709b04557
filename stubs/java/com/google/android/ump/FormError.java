// Stand-in for Google UMP (User Messaging Platform), not the library: only the members the app calls.
package com.google.android.ump;

public class FormError {
    public int getErrorCode() {
        return 0;
    }

    public String getMessage() {
        return "";
    }
}
