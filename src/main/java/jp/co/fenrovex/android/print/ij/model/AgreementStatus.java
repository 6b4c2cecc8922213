/*
 * Holds a printer's selfPLIagreement string and turns it into a numeric CLSS agreement code.
 */
package jp.co.fenrovex.android.print.ij.model;

/**
 * PLI同意状態を保持するクラス.
 *
 */
public class AgreementStatus {
    /*** 自機種のPLI同意状態(selfPLIagreement) ***/
    private final String agreement;

    /** コンストラクタ
     * @param selfPLIagreement_
     */
    public AgreementStatus(String selfPLIagreement_) {
        agreement = selfPLIagreement_;
    }

    /** CLSS番号取得
     * @return CLSS番号
     */
    public int getClssNumber() {
        // 0xFFFF (65535) is the result for a null string, for a list with more than one
        // comma-separated entry, and for any unrecognised single value.
        int clss_item = 0xFFFF;

        if (this.agreement != null) {
            String[] agrees = this.agreement.split(",");
            int len = agrees.length;

            // Only a single entry is mapped: "agree" gives 3, "disagree" gives 2, "unknown" gives
            // 1. "agree,agree" splits into two entries and stays 65535.
            if (len == 1) {
                if ("unknown".equals(agrees[0])) {
                    clss_item = 1;
                } else if ("agree".equals(agrees[0])) {
                    clss_item = 3;
                } else if ("disagree".equals(agrees[0])) {
                    clss_item = 2;
                }
            }
        }
        return(clss_item);
    }

    @Override
    public String toString() {
        String str_ret = "";
        str_ret = str_ret + "current selfPLIagreement=";
        str_ret = str_ret + ((this.agreement == null)
                ? "null" : this.agreement) + ", ";

        str_ret = str_ret + "CLSS number="
                + this.getClssNumber();
        return str_ret;
    }
}
