package com.example.app.util;

import com.example.app.activityOne.WebService;

import java.util.Map;

/**
 * Plain HTTP helper for the non-SOAP calls (the crash log upload in WorkTaskActivity).
 */
public class HttpUtil {

    /**
     * Form-POSTs params (key=value&...) to url and returns the reply body as text; the caller
     * treats "1" as accepted. WebService.postRequest does exactly this.
     */
    public static String postRequest(String url, Map<String, String> params) throws Exception {
        return WebService.postRequest(url, params);
    }
}
