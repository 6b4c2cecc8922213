/*
 * Stand-in for org.ksoap2.transport.HttpResponseException of the ksoap2 library (not served by
 * any registry): the server answered with an HTTP status other than 200.
 */
package org.ksoap2.transport;

import java.io.IOException;

public class HttpResponseException extends IOException {

    public HttpResponseException(String detailMessage) {
        super(detailMessage);
    }
}
