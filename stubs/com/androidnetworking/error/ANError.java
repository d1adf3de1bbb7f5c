// Replacement for Fast Android Networking, which no registry here serves: a failed request.
package com.androidnetworking.error;

/**
 * This class carries only a message or cause; the library's ANError also has getErrorCode,
 * getErrorBody and getErrorDetail.
 */
public class ANError extends Exception {
    public ANError(String message) {
        super(message);
    }

    public ANError(Throwable cause) {
        super(cause);
    }
}
