package com.example.app.entity;

/**
 * Reply of the vaccine record upload (WebService.uploadVaccineScanData), read with Gson:
 * {"errCode":0,"errMsg":"...","data":{"result":"<record id>"}}. errCode 0 means saved, and
 * data.result is then the new record id; the network-error reply carries errCode 10 and no data.
 */
public class BaseMsgBean {
    private int errCode;
    private String errMsg;
    private DataBean data;

    public int getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String result;

        public String getResult() {
            return result;
        }
    }
}
