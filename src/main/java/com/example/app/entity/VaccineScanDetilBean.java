package com.example.app.entity;

/**
 * Reply of the vaccine code look-up (WebService.getVaccineScanDetil), read with Gson. errCode 0
 * is a first scan, 3 a record that already exists (data then also carries its guid, date,
 * address, id and the server copies V1..V11 of its photos and signature), 10 a network error.
 * The JSON keys are the field names below; fsusername, FYunitAddress and ZL are the keys the
 * company code look-up uses for the same values.
 */
public class VaccineScanDetilBean {
    private int errCode;
    private String errMsg;
    private DataBean data;

    public int getErrCode() {
        return errCode;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String fsusername;
        private String FYunitAddress;
        private String ZL;
        private String Fguid;
        private String Fsqrrq;
        private String Fsqdiz;
        private String FStId;
        private String V1;
        private String V2;
        private String V3;
        private String V4;
        private String V5;
        private String V6;
        private String V7;
        private String V8;
        private String V9;
        private String V10;
        private String V11;

        public String getFsusername() {
            return fsusername;
        }

        public String getFYunitAddress() {
            return FYunitAddress;
        }

        public String getZL() {
            return ZL;
        }

        public String getFguid() {
            return Fguid;
        }

        public String getFsqrrq() {
            return Fsqrrq;
        }

        public String getFsqdiz() {
            return Fsqdiz;
        }

        public String getFStId() {
            return FStId;
        }

        public String getV1() {
            return V1;
        }

        public String getV2() {
            return V2;
        }

        public String getV3() {
            return V3;
        }

        public String getV4() {
            return V4;
        }

        public String getV5() {
            return V5;
        }

        public String getV6() {
            return V6;
        }

        public String getV7() {
            return V7;
        }

        public String getV8() {
            return V8;
        }

        public String getV9() {
            return V9;
        }

        public String getV10() {
            return V10;
        }

        public String getV11() {
            return V11;
        }
    }
}
