/*
 * Wraps calls to one SOAP web service at USER_Login. Each public static SOAP method builds a
 * SoapObject named for a remote operation in the PACE namespace, adds that operation's parameters,
 * and sends it in a .NET-style envelope whose SOAPAction is PACE followed by the operation name.
 * It then reads back the property named after the operation plus "Result". Some methods reuse the
 * shared httpSE transport while the rest open a new HttpTransportSE per call; apart from httpSE,
 * no state is kept between calls. Most transport errors are printed and swallowed, so callers
 * usually see a fallback value such as "0", "", null or a preset error JSON rather than an
 * exception. postRequest and readInputStream form a separate plain HTTP POST path that does not
 * use the SOAP transport.
 */
package com.example.app.activityOne;

import android.text.TextUtils;
import android.util.Log;

import com.example.app.util.CommonFun;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpResponseException;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Holds only static members and is used without an instance. Every SOAP method makes a synchronous
 * network call and returns only after the server answers or the transport fails, so callers must
 * keep these calls off any thread that must not block.
 */
public class WebService {

    // The web service address is a setting (Java system property webservice.url), read once; the default is the office server.
    public static final String IP_ = System.getProperty("webservice.url", "http://203.0.113.10:8181/");

    /**
     * Endpoint for every SOAP call here, fixed at class load from IP_. The two parts are joined
     * with no separator, so a configured webservice.url must end with a slash or the service path
     * is glued onto the host text.
     */
    public static final String USER_Login = IP_ + "QDPTAPP/APPWebService.asmx";
    /**
     * Namespace of every request SoapObject and also the prefix of each SOAPAction. Both are
     * formed as PACE plus the operation name, so this value and the operation names must match
     * what the service declares.
     */
    public static final String PACE = "http://tempuri.org/";

    /**
     * getUser uses methNameOne as its operation name. getCode and upDateOne declare locals with
     * the same names and values as methNameTwo and methNameThree, and those locals shadow the
     * fields inside them.
     */
    public static final String methNameOne = "GetUserJson";//验证用户
    public static final String methNameTwo = "GetCodeJson";//根据访问码获得数据

    public static final String methNameThree = "UplaodAQSCJC";
    /**
     * One transport, built at class load and shared by uploadClientID, getUser, getCode, getWGH,
     * upDateOne, upDateTwo, UplaodJDJC, UplaodCYD, upAPPqd and upPicture. All other methods create
     * a fresh HttpTransportSE pointing at the same USER_Login for each call.
     */
    private static final HttpTransportSE httpSE = new HttpTransportSE(USER_Login);

    /**
     * 上传客户端编码
     * @param uId
     * @param cid
     * @return
     */
    public static String uploadClientID(String uId, String cid){
        // Sends UserID and ClientID to the UploadClientID operation and returns the result text.
        // It returns null when the call fails or the result cannot be read.
        String target = "UploadClientID";
        SoapObject soapObject = new SoapObject(PACE, target);
        soapObject.addProperty("UserID", uId);
        soapObject.addProperty("ClientID", cid);

        // The envelope version value 110 is the same for every request in this class. bodyOut
        // carries the request object built above, and bodyIn receives the parsed reply after the
        // call.
        SoapSerializationEnvelope soapSerial = new SoapSerializationEnvelope(
                110);
        soapSerial.bodyOut = soapObject;

        // dotNet switches ksoap2 to the encoding an ASP.NET asmx endpoint expects. Every request
        // in this class sets it before calling.
        soapSerial.dotNet = true;

        // Any failure of the call is printed and ignored, so bodyIn may be left unset. In that
        // case the read below ends in a null result rather than an exception.
        try {
            httpSE.call(PACE + target, soapSerial);
        }catch (Exception e){
            e.printStackTrace();
        }


        SoapObject object = null;
        // A null bodyIn casts to null without error. The property read below then fails inside its
        // own try block.
        object = (SoapObject) soapSerial.bodyIn;

        String body=null;

        try{

            // The result property is named after the operation plus "Result", here
            // UploadClientIDResult. Any exception from reading it, including a null object, is
            // swallowed and leaves body null.
            body = object.getPropertyAsString(target + "Result");

        }catch (Exception e) {}

        return body;
    }

    /**
     * 用户登陆接口
     *
     * @param url   未使用
     * @param date_ JSonObject格式的数据
     * @return 从服务器返回的数据
     * @throws JSONException
     */
    public static JSONObject getUser(String url, JSONObject date_)
            throws JSONException {
        // Logs in through GetUserJson. The JSON keys Account and Pwd become the SOAP properties
        // Account and pwd, and the returned text is parsed into a JSON object for the caller.
        SoapObject soapObject = new SoapObject(PACE, methNameOne);

        // A missing Account or Pwd key throws JSONException here, which is caught and printed. The
        // request is still sent, carrying only the properties added before the failure.
        try {
            soapObject.addProperty("Account", date_.get("Account"));
            soapObject.addProperty("pwd", date_.get("Pwd"));
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        SoapSerializationEnvelope soapSerial = new SoapSerializationEnvelope(
                110);
        soapSerial.bodyOut = soapObject;

        soapSerial.dotNet = true;

        try {
            httpSE.call(PACE + methNameOne, soapSerial);
        }catch (Exception e){
            e.printStackTrace();
        }

        // bodyIn stays an Object here and is cast inside the try. A null or non-SoapObject body, a
        // missing result property, or result text that is not valid JSON all end with null being
        // returned.
        Object object = soapSerial.bodyIn;
        JSONObject obj = null;
        String XmlMessage = null;
        try {
            // new JSONObject accepts only a JSON object, so a JSON array or plain text from the
            // server is also swallowed and turns into a null return.
            XmlMessage = ((SoapObject) object).getPropertyAsString(methNameOne+"Result");
            obj = new JSONObject(XmlMessage);
        }catch (Exception e) {
        }
        return obj;
    }

    /**
     * 根据访问码获得相关数据
     *
     * @param url   未使用
     * @param code_ 访问码
     * @return 服务器返回的数据
     * @throws HttpResponseException
     * @throws IOException
     * @throws XmlPullParserException
     */
    public static String getCode(String url, String code_)
            throws HttpResponseException, IOException, XmlPullParserException {
        // This local shadows the class field methNameTwo with the same value, so the operation
        // called is GetCodeJson either way.
        final String methNameTwo = "GetCodeJson";

        SoapObject soapObject = new SoapObject(PACE, methNameTwo);

        // The access code goes out under the property name QYCode. getVaccineScanDetil sends the
        // same property name to a different operation.
        soapObject.addProperty("QYCode", code_);

        SoapSerializationEnvelope soapSerial = new SoapSerializationEnvelope(
                110);
        soapSerial.bodyOut = soapObject;

        soapSerial.dotNet = true;
        Log.v("ffss", "++++++++++++++++++++++++++++++++++++");
        // Unlike most methods here, transport and parse errors are not caught. They reach the
        // caller through the declared HttpResponseException, IOException and
        // XmlPullParserException.
        httpSE.call(PACE + methNameTwo, soapSerial);
        Log.v("ffss", "-----------------------------------");
        SoapObject object = null;
        // No null check precedes the reads below. A null bodyIn makes the object.toString()
        // logging call throw NullPointerException, and a missing result property fails in the same
        // unguarded way.
        object = (SoapObject) soapSerial.bodyIn;
        Log.v("ffss", object.toString());
        String str = object.getPropertyAsString(methNameTwo + "Result");
        Log.v("ffss", str);
        return str;
    }

    /**
     * 从服务器获取WGH
     *
     * @param url
     * @param type
     * @param uid
     * @return
     * @throws HttpResponseException
     * @throws IOException
     * @throws XmlPullParserException
     */
    public static String getWGH(String url, String type,
                                String uid) throws HttpResponseException, IOException,
            XmlPullParserException {
        // Calls GetWGH with type and uid. The result is extracted by slicing the response's string
        // form rather than by property lookup, and "0" is returned when there is no response or no
        // marker.
        final String methNameOne = "GetWGH";

        SoapObject soapObject = new SoapObject(PACE, methNameOne);
        soapObject.addProperty("type", type);
        soapObject.addProperty("uid", uid);

        SoapSerializationEnvelope soapSerial = new SoapSerializationEnvelope(
                110);
        soapSerial.bodyOut = soapObject;
        soapSerial.dotNet = true;

        try {
            httpSE.call(PACE + methNameOne, soapSerial);
        } catch (HttpResponseException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }
        Object object = soapSerial.bodyIn;
        // Starts as "0", so both the null-response branch and a slice that fails the guard below
        // return "0".
        String str = "0";
        if (object == null) {
            str = "0";

        } else {
            // 从响应的字符串形式中截取 "xxxResult=" 与最后一个 ";" 之间的值
            int m = object.toString().indexOf(methNameOne + "Result=");
            // The end of the slice is the last semicolon anywhere in the response text. If the
            // response holds more than one property, the slice spans from this result up to the
            // final property's value.
            int d = object.toString().lastIndexOf(";");

            // The offset skips the operation name plus the seven characters of "Result=". For
            // example, if the text is GetWGHResponse{GetWGHResult=42; }, m points at
            // GetWGHResult=, m + 6 + 7 lands on the 4, d is the semicolon, and the slice is 42.
            // The guard needs a marker and an end at or past the value's start. An empty value
            // therefore gives "", while a missing marker keeps "0".
            if (m >= 0 && d >= m + methNameOne.length() + 7) {
                str = object.toString().substring(m + methNameOne.length() + 7, d);
            }

        }

        return str;
    }

    /**
     * 上传AQSCJC数据
     *
     * @param url   未使用
     * @param date1 输入的JSONObject
     * @param DeType_ 表名
     * @return 从服务器得到的数据
     * @throws JSONException
     */
    public static String upDateOne(String url, JSONObject date1,
                                   String DeType_) throws JSONException {

        // Sends the JSON text and a table name to UplaodAQSCJC. The result is extracted by the
        // same string-slicing rule as getWGH, returning "0" when there is no response or no
        // marker.
        final String methNameThree = "UplaodAQSCJC";
        SoapObject soapObject = new SoapObject(PACE, methNameThree);

        // The JSON is serialized with toString and passed through CommonFun.filterEmoji before it
        // becomes the json property. Every method in this class that sends a json property does
        // the same.
        String mdata = CommonFun.filterEmoji(date1.toString());
        soapObject.addProperty("json", mdata);
        soapObject.addProperty("tablename", DeType_);

        SoapSerializationEnvelope soapSerial = new SoapSerializationEnvelope(
                110);

        soapSerial.bodyOut = soapObject;

        soapSerial.dotNet = true;

        try {
            httpSE.call(PACE + methNameThree, soapSerial);
        } catch (HttpResponseException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }
        Object object = soapSerial.bodyIn;
        String str = "0";
        if (object == null) {
            str = "0";
        } else {
            // The marker is a literal here, but the offset below is computed from methNameThree's
            // length. It must stay equal to methNameThree plus "Result=": UplaodAQSCJC is 12
            // characters, so the value starts 12 + 7 = 19 characters after m.
            int m = object.toString().indexOf("UplaodAQSCJCResult=");
            int d = object.toString().lastIndexOf(";");

            // With an end at or past m + 19, the slice is well formed. Otherwise str keeps "0",
            // matching the other slicing methods.
            if (m >= 0 && d >= m + methNameThree.length() + 7) {
                str = object.toString().substring(m + methNameThree.length() + 7,
                        d);
            }

        }

        return str;
    }

    /**
     * 上传SYJYQYXCJD数据
     *
     * @param url   未使用
     * @param date2 输入的JSONObject
     * @return 从服务器得到的数据
     * @throws JSONException
     */
    public static String upDateTwo(String url, JSONObject date2)
            throws JSONException {
        // Uploads JSON to UplaodSYJYQYXCJD and slices the result out of the response text exactly
        // as getWGH does, with "0" as the fallback.
        final String methNameFour = "UplaodSYJYQYXCJD";
        SoapObject soapObject = new SoapObject(PACE, methNameFour);
        Log.i("aaa", "1010101010101010101041010");
        String mdata = CommonFun.filterEmoji(date2.toString());
        soapObject.addProperty("json", mdata);
        SoapSerializationEnvelope soapSerial = new SoapSerializationEnvelope(
                110);
        soapSerial.bodyOut = soapObject;
        soapSerial.dotNet = true;

        try {
            httpSE.call(PACE + methNameFour, soapSerial);
        } catch (HttpResponseException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }
        Object object = soapSerial.bodyIn;
        String str = "0";
        if (object == null) {
            str = "0";

        } else {
            int m = object.toString().indexOf(methNameFour + "Result=");
            int d = object.toString().lastIndexOf(";");

            // The offset is UplaodSYJYQYXCJD's 16 characters plus 7, so the value starts 23
            // characters after m. A missing marker or an end before that start keeps "0".
            if (m >= 0 && d >= m + methNameFour.length() + 7) {
                str = object.toString().substring(
                        m + methNameFour.length() + 7, d);
            }

        }

        return str;
    }

    /**
     * Uploads JSON to UploadTZCLQR on a fresh transport and reads the result property directly.
     * The instanceof test makes a null or non-SoapObject body return "0" instead of throwing.
     */
    public static String WuhaiUpApp(String url, JSONObject date2)
            throws JSONException {
        final String methName = "UploadTZCLQR";
        SoapObject soapObject = new SoapObject(PACE, methName);
        String mdata = CommonFun.filterEmoji(date2.toString());
        soapObject.addProperty("json", mdata);

        SoapSerializationEnvelope soapSerial = new SoapSerializationEnvelope(
                110);
        soapSerial.bodyOut = soapObject;

        soapSerial.dotNet = true;

        try {
            // A new transport is built for this call alone, so this method does not share httpSE
            // with the methods that use it.
            new HttpTransportSE(USER_Login).call(PACE + methName,
                    soapSerial);

        } catch (HttpResponseException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }
        Object object = soapSerial.bodyIn;
        String str = object instanceof SoapObject
                ? ((SoapObject) object).getPropertyAsString(methName + "Result") : "0";
        return str;
    }

    /**
     * 上传JDJC数据
     *
     * @param url   未使用
     * @param date1 输入的JSON字符串
     * @param qf    类型
     * @param uid   用户ID
     * @return 从服务器得到的数据
     * @throws JSONException
     */
    public static String UplaodJDJC(String url, String date1, String qf,
                                    int uid) throws JSONException {
        // Uploads a JSON string with a type and an integer user id to UplaodJDJC. It returns the
        // result property as given, or "0" when there is no response body.
        final String methNameFive = "UplaodJDJC";
        SoapObject soapObject = new SoapObject(PACE, methNameFive);

        // date1 is already a String, so toString returns it unchanged before the filter runs.
        String mdata = CommonFun.filterEmoji(date1.toString());
        soapObject.addProperty("json", mdata);
        soapObject.addProperty("type", qf);
        // uid is added as an int, so it is sent as a number rather than text. Callers holding a
        // string id must convert it before calling.
        soapObject.addProperty("uid", uid);

        SoapSerializationEnvelope soapSerial = new SoapSerializationEnvelope(
                110);
        soapSerial.bodyOut = soapObject;
        soapSerial.dotNet = true;

        try {
            httpSE.call(PACE + methNameFive, soapSerial);
        } catch (HttpResponseException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }
        String str;
        // The cast runs before the null check. A null body passes the cast and then yields "0"
        // below.
        SoapObject object = (SoapObject) soapSerial.bodyIn;
        if (object == null) {
            str = "0";
        } else {
            str = object.getPropertyAsString(methNameFive + "Result");
        }

        return str;
    }

    /**
     * 上传CYD数据
     *
     * @param url   未使用
     * @param date1 输入的JSON字符串
     * @param qf    类型
     * @param uid   用户ID
     * @return 从服务器得到的数据
     * @throws JSONException
     */
    public static String UplaodCYD(String url, String date1, String qf, int uid)
            throws JSONException {

        // Same request shape as UplaodJDJC (json, type and int uid), but aimed at the UplaodCYD
        // operation.
        final String methNameFive = "UplaodCYD";
        SoapObject soapObject = new SoapObject(PACE, methNameFive);

        String mdata = CommonFun.filterEmoji(date1.toString());
        soapObject.addProperty("json", mdata);
        soapObject.addProperty("type", qf);
        soapObject.addProperty("uid", uid);

        SoapSerializationEnvelope soapSerial = new SoapSerializationEnvelope(
                110);
        soapSerial.bodyOut = soapObject;
        soapSerial.dotNet = true;

        try {
            httpSE.call(PACE + methNameFive, soapSerial);
        } catch (HttpResponseException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }
        SoapObject object = (SoapObject) soapSerial.bodyIn;
        // A null body gives "0"; otherwise the UplaodCYDResult property's text is returned without
        // further checks.
        String str = object == null ? "0" : object.getPropertyAsString(methNameFive + "Result");
        return str;
    }

    /**
     * Uploads JSON to UploadTZJZCL on a new transport. It returns the result property, or "0" when
     * the body is null.
     */
    public static String JizhongUpApp(String url, JSONObject date2)
            throws JSONException {
        final String methName = "UploadTZJZCL";
        SoapObject soapObject = new SoapObject(PACE, methName);
        String mdata = CommonFun.filterEmoji(date2.toString());
        soapObject.addProperty("json", mdata);

        SoapSerializationEnvelope soapSerial = new SoapSerializationEnvelope(
                110);
        soapSerial.bodyOut = soapObject;

        soapSerial.dotNet = true;

        try {
            new HttpTransportSE(USER_Login).call(PACE + methName,
                    soapSerial);
        } catch (HttpResponseException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }
        SoapObject object = (SoapObject) soapSerial.bodyIn;
        String str = object == null ? "0" : object.getPropertyAsString(methName + "Result");
        return str;
    }

    /**
     * Builds and sends the same UploadTZJZCL request as JizhongUpApp, with the same json property
     * and the same handling of the reply.
     */
    public static String changjizhongUpApp(String url, JSONObject date2)
            throws JSONException {
        final String methName = "UploadTZJZCL";
        SoapObject soapObject = new SoapObject(PACE, methName);
        String mdata = CommonFun.filterEmoji(date2.toString());
        soapObject.addProperty("json", mdata);

        SoapSerializationEnvelope soapSerial = new SoapSerializationEnvelope(
                110);
        soapSerial.bodyOut = soapObject;

        soapSerial.dotNet = true;

        try {
            new HttpTransportSE(USER_Login).call(PACE + methName,
                    soapSerial);

        } catch (HttpResponseException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }
        SoapObject object = (SoapObject) soapSerial.bodyIn;
        String str = object == null ? "0" : object.getPropertyAsString(methName + "Result");
        return str;
    }

    /**
     * Fetches GetYMCJ with no parameters. A null body and an empty result string are both turned
     * into "0", so "0" covers both the missing and the empty case.
     */
    public static String GetYMCJ() throws JSONException {
        final String methName = "GetYMCJ";
        SoapObject soapObject = new SoapObject(PACE, methName);

        SoapSerializationEnvelope soapSerial = new SoapSerializationEnvelope(
                110);
        soapSerial.bodyOut = soapObject;

        soapSerial.dotNet = true;

        try {
            new HttpTransportSE(USER_Login).call(PACE + methName,
                    soapSerial);

        } catch (HttpResponseException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }
        SoapObject object = (SoapObject) soapSerial.bodyIn;
        String str = object == null ? "0" : object.getPropertyAsString(methName + "Result");
        // Only reached with a string in hand: a null body already produced "0" in the line above,
        // so equals is not called on null there.
        if (str.equals("")) {
            str = "0";
        }
        return str;
    }

    /**
     * Uploads JSON to UploadTZJC on a new transport. It returns the result property, or "0" when
     * the body is null.
     */
    public static String TuzaUpApp(String url, JSONObject date2)
            throws JSONException {
        final String methName = "UploadTZJC";
        SoapObject soapObject = new SoapObject(PACE, methName);
        String mdata = CommonFun.filterEmoji(date2.toString());
        soapObject.addProperty("json", mdata);

        SoapSerializationEnvelope soapSerial = new SoapSerializationEnvelope(
                110);
        soapSerial.bodyOut = soapObject;

        soapSerial.dotNet = true;

        try {
            new HttpTransportSE(USER_Login).call(PACE + methName,
                    soapSerial);
        } catch (HttpResponseException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }
        SoapObject object = (SoapObject) soapSerial.bodyIn;
        String str = object == null ? "0" : object.getPropertyAsString(methName + "Result");
        return str;
    }

    /**
     * 上传签到的接口
     *
     * @return
     */
    public static String upAPPqd(String url, JSONObject date2)
            throws JSONException {
        // Uploads JSON to UploadQD, the same operation qiandao calls with a uid instead of a json
        // property. Here the result is sliced from the response text as in getWGH.
        final String methName = "UploadQD";
        SoapObject soapObject = new SoapObject(PACE, methName);
        Log.i("aaa", "1010101010101010101041010");
        String mdata = CommonFun.filterEmoji(date2.toString());
        soapObject.addProperty("json", mdata);
        SoapSerializationEnvelope soapSerial = new SoapSerializationEnvelope(
                110);
        soapSerial.bodyOut = soapObject;
        soapSerial.dotNet = true;

        try {
            httpSE.call(PACE + methName, soapSerial);
        } catch (HttpResponseException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }
        Object object = soapSerial.bodyIn;
        // Returns early so a null body is never turned into text or logged.
        if (object == null) {
            return "0";
        }

        int m = object.toString().indexOf(methName + "Result=");
        int d = object.toString().lastIndexOf(";");

        String str = "0";
        // UploadQD is 8 characters, so the value starts 15 characters after m, just past
        // UploadQDResult=. The end is the last semicolon in the text.
        if (m >= 0 && d >= m + methName.length() + 7) {
            str = object.toString().substring(m + methName.length() + 7, d);
        }

        // The full response text is logged only when a body was received, because the early return
        // above skips this line.
        Log.i("aaa", object.toString());
        return str;
    }

    /**
     * 图片上传的接口
     * @param url
     * @param uid
     * @param ptype 图片类型
     * @param pname 图片名称
     * @param picture 图片数据
     * @return
     */
    public static String upPicture(String url, String uid, String ptype, String pname, String picture) {

        // Uploads one picture with its user id, type and name to UplaodPicture. The picture data
        // travels as a string property like the other three fields.
        final String methName = "UplaodPicture";
        SoapObject soapObject = new SoapObject(PACE, methName);

        soapObject.addProperty("uid", uid);
        soapObject.addProperty("ptype", ptype);
        soapObject.addProperty("pname", pname);
        soapObject.addProperty("picture", picture);

        SoapSerializationEnvelope soapSerial = new SoapSerializationEnvelope(
                110);
        soapSerial.bodyOut = soapObject;
        soapSerial.dotNet = true;

        try {
            httpSE.call(PACE + methName, soapSerial);
        } catch (HttpResponseException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }

        Object object = soapSerial.bodyIn;
        String str = "0";
        if (object == null) {
            str = "0";
        } else {
            // Bounds are not checked before slicing. Instead this try catches an index error,
            // prints it and leaves str as "0".
            try {
                int m = object.toString().indexOf(methName + "Result=");
                int d = object.toString().lastIndexOf(";");

                // UplaodPicture is 13 characters, so the value begins 13 + 7 = 20 characters after
                // m. The end is again the last semicolon in the response text.
                str = object.toString().substring(m + methName.length() + 7, d);

                Log.i("qqqqq", str);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        return str;
    }

    /**
     * 获取RWAP数据
     * @param url
     * @param uid
     * @param mid
     * @return
     * @throws JSONException
     */
    public static String upTask(String url, String uid, int mid) throws JSONException {
        // Reads GetRWAP for a user and an id sent as FStId. It returns the result property, or "0"
        // when the body is null.
        final String methName = "GetRWAP";
        SoapObject soapObject = new SoapObject(PACE, methName);
        // uid arrives as text and is parsed here, before any network call. A non-numeric or null
        // uid throws NumberFormatException out of this method, and the same holds in every method
        // below that calls Integer.parseInt.
        soapObject.addProperty("uid", Integer.parseInt(uid));
        soapObject.addProperty("FStId", mid);
        SoapSerializationEnvelope soapSerial = new SoapSerializationEnvelope(
                110);
        soapSerial.bodyOut = soapObject;

        soapSerial.dotNet = true;
        try {
            new HttpTransportSE(USER_Login).call(PACE + methName, soapSerial);
        } catch (HttpResponseException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }
        SoapObject object = (SoapObject) soapSerial.bodyIn;
        String str = object == null ? "0" : object.getPropertyAsString(methName + "Result");

        return str;
    }

    /**
     * 获取RWAPC数据
     *
     * @param url
     * @param uid
     * @param mid
     * @return
     * @throws JSONException
     */
    public static String upRecord(String url, String uid, int mid)
            throws JSONException {
        // Sends the same uid and FStId request as upTask, but to GetRWAPC.
        final String methName = "GetRWAPC";
        SoapObject soapObject = new SoapObject(PACE, methName);
        soapObject.addProperty("uid", Integer.parseInt(uid));
        soapObject.addProperty("FStId", mid);
        SoapSerializationEnvelope soapSerial = new SoapSerializationEnvelope(
                110);
        soapSerial.bodyOut = soapObject;

        soapSerial.dotNet = true;
        try {
            new HttpTransportSE(USER_Login).call(PACE + methName, soapSerial);

        } catch (HttpResponseException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }

        SoapObject object = (SoapObject) soapSerial.bodyIn;
        String str = object == null ? "0" : object.getPropertyAsString(methName + "Result");

        return str;
    }

    /**
     * 获取WHHCL数据，无数据时返回 "0"
     */
    public static String whhSan(String url, String uid) throws JSONException {
        // Reads GetWHHCL for one user. A null body and the text anyType{} both come back as "0".
        final String methName = "GetWHHCL";
        SoapObject soapObject = new SoapObject(PACE, methName);
        soapObject.addProperty("uid", Integer.parseInt(uid));
        SoapSerializationEnvelope soapSerial = new SoapSerializationEnvelope(
                110);
        soapSerial.bodyOut = soapObject;

        soapSerial.dotNet = true;
        try {
            new HttpTransportSE(USER_Login).call(PACE + methName, soapSerial);

        } catch (HttpResponseException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }

        SoapObject object = (SoapObject) soapSerial.bodyIn;
        String str = object == null ? "0" : object.getPropertyAsString(methName + "Result");
        // The literal anyType{} is mapped to "0" so that callers see a single value for no data.
        if (str.equals("anyType{}")) {
            str = "0";
        }
        return str;
    }

    /**
     * 签到
     *
     * @param url
     * @param uid
     * @return
     * @throws JSONException
     */
    public static String qiandao(String url, String uid) throws JSONException {
        // Signs in one user through UploadQD by sending only an int uid. upAPPqd calls the same
        // operation with a json property instead; this version returns the result property
        // directly rather than slicing text.
        final String methNameSix = "UploadQD";
        SoapObject soapObject = new SoapObject(PACE, methNameSix);
        soapObject.addProperty("uid", Integer.parseInt(uid));
        SoapSerializationEnvelope soapSerial = new SoapSerializationEnvelope(
                110);
        soapSerial.bodyOut = soapObject;

        soapSerial.dotNet = true;

        try {
            new HttpTransportSE(USER_Login).call(PACE + methNameSix,
                    soapSerial);
        } catch (HttpResponseException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }
        SoapObject object = (SoapObject) soapSerial.bodyIn;
        String str = object == null ? "0" : object.getPropertyAsString(methNameSix + "Result");
        return str;
    }

    /**
     * Reads GetWCLMC with no parameters. ChangJizhong sends the identical request.
     */
    public static String changName(String url) throws JSONException {
        final String methNameSeven = "GetWCLMC";
        SoapObject soapObject = new SoapObject(PACE, methNameSeven);
        SoapSerializationEnvelope soapSerial = new SoapSerializationEnvelope(
                110);
        soapSerial.bodyOut = soapObject;

        soapSerial.dotNet = true;

        try {
            new HttpTransportSE(USER_Login).call(PACE + methNameSeven,
                    soapSerial);
        } catch (HttpResponseException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }
        SoapObject object = (SoapObject) soapSerial.bodyIn;
        String str = object == null ? "0" : object.getPropertyAsString(methNameSeven + "Result");
        return str;
    }

    /**
     * 上传WHHCL数据
     *
     * @return
     */
    public static String whhUpdate(String url, JSONObject dat) throws JSONException {
        // Uploads JSON to UplaodWHHCL. Every failure, including a wrong body type, ends in "0"
        // because both the call and the result read sit in catch-all blocks.
        final String methNameSix = "UplaodWHHCL";
        SoapObject soapObject = new SoapObject(PACE, methNameSix);
        String mdata = CommonFun.filterEmoji(dat.toString());
        soapObject.addProperty("json", mdata);
        SoapSerializationEnvelope soapSerial = new SoapSerializationEnvelope(
                110);
        soapSerial.bodyOut = soapObject;

        soapSerial.dotNet = true;

        try {
            new HttpTransportSE(USER_Login).call(PACE + methNameSix,
                    soapSerial);

        } catch (Exception e) {
            e.printStackTrace();
        }
        SoapObject object;
        String str = "0";
        // The cast is inside this try, so a non-SoapObject body raises ClassCastException here,
        // which is printed and leaves str as "0".
        try {
            object = (SoapObject) soapSerial.bodyIn;
            if (object != null) {
                str = object.getPropertyAsString(methNameSix + "Result");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * Reads GetWHCLBJ for the record id given as fstid, parsed and sent as the integer FStId.
     */
    public static String wuhaihuachuli(String url, String fstid)
            throws JSONException {
        final String methNameSix = "GetWHCLBJ";
        SoapObject soapObject = new SoapObject(PACE, methNameSix);
        soapObject.addProperty("FStId", Integer.parseInt(fstid));
        SoapSerializationEnvelope soapSerial = new SoapSerializationEnvelope(
                110);
        soapSerial.bodyOut = soapObject;

        soapSerial.dotNet = true;

        try {
            new HttpTransportSE(USER_Login).call(PACE + methNameSix,
                    soapSerial);
        } catch (HttpResponseException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }
        SoapObject object = (SoapObject) soapSerial.bodyIn;
        String str = object == null ? "0" : object.getPropertyAsString(methNameSix + "Result");
        return str;
    }

    /**
     * Reads GetSWHZJCLBJ with fstid parsed and sent as the integer FStId. The request has the same
     * shape as in wuhaihuachuli.
     */
    public static String changjizhongchuli(String url, String fstid)
            throws JSONException {
        final String methNameSix = "GetSWHZJCLBJ";
        SoapObject soapObject = new SoapObject(PACE, methNameSix);
        soapObject.addProperty("FStId", Integer.parseInt(fstid));
        SoapSerializationEnvelope soapSerial = new SoapSerializationEnvelope(
                110);
        soapSerial.bodyOut = soapObject;

        soapSerial.dotNet = true;

        try {
            new HttpTransportSE(USER_Login).call(PACE + methNameSix,
                    soapSerial);
        } catch (HttpResponseException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }
        SoapObject object = (SoapObject) soapSerial.bodyIn;
        String str = object == null ? "0" : object.getPropertyAsString(methNameSix + "Result");
        return str;
    }

    /**
     * Reads GetJGSYHC for an FStId. whhdoctxianchangxia sends the identical request.
     */
    public static String whhdocthechaxia(String url, String fstid)
            throws JSONException {
        final String methNameSix = "GetJGSYHC";
        SoapObject soapObject = new SoapObject(PACE, methNameSix);
        soapObject.addProperty("FStId", Integer.parseInt(fstid));
        SoapSerializationEnvelope soapSerial = new SoapSerializationEnvelope(
                110);
        soapSerial.bodyOut = soapObject;

        soapSerial.dotNet = true;

        try {
            new HttpTransportSE(USER_Login).call(PACE + methNameSix,
                    soapSerial);
        } catch (HttpResponseException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }
        SoapObject object = (SoapObject) soapSerial.bodyIn;
        String str = object == null ? "0" : object.getPropertyAsString(methNameSix + "Result");
        return str;
    }

    /**
     * Uploads JSON to UploadJGSYHCWHH. It returns the result property, or "0" when the body is
     * null.
     */
    public static String whhdocthechashang(String url, JSONObject date6)
            throws JSONException {
        final String methNameSix = "UploadJGSYHCWHH";
        SoapObject soapObject = new SoapObject(PACE, methNameSix);
        String mdata = CommonFun.filterEmoji(date6.toString());
        soapObject.addProperty("json", mdata);
        SoapSerializationEnvelope soapSerial = new SoapSerializationEnvelope(
                110);
        soapSerial.bodyOut = soapObject;

        soapSerial.dotNet = true;

        try {
            new HttpTransportSE(USER_Login).call(PACE + methNameSix,
                    soapSerial);
        } catch (HttpResponseException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }
        SoapObject object = (SoapObject) soapSerial.bodyIn;
        String str = object == null ? "0" : object.getPropertyAsString(methNameSix + "Result");
        return str;
    }

    /**
     * Sends the same GetJGSYHC request as whhdocthechaxia, with fstid parsed into FStId.
     */
    public static String whhdoctxianchangxia(String url, String fstid)
            throws JSONException {
        final String methNameSix = "GetJGSYHC";
        SoapObject soapObject = new SoapObject(PACE, methNameSix);
        soapObject.addProperty("FStId", Integer.parseInt(fstid));
        SoapSerializationEnvelope soapSerial = new SoapSerializationEnvelope(
                110);
        soapSerial.bodyOut = soapObject;

        soapSerial.dotNet = true;

        try {
            new HttpTransportSE(USER_Login).call(PACE + methNameSix,
                    soapSerial);
        } catch (HttpResponseException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }
        SoapObject object = (SoapObject) soapSerial.bodyIn;
        String str = object == null ? "0" : object.getPropertyAsString(methNameSix + "Result");
        return str;
    }

    /**
     * Uploads JSON to UploadJGSYXCJDHCWHH. It returns the result property, or "0" when the body is
     * null.
     */
    public static String whhdoctxianchangshang(String url, JSONObject date5)
            throws JSONException {
        final String methNameSix = "UploadJGSYXCJDHCWHH";
        SoapObject soapObject = new SoapObject(PACE, methNameSix);
        String mdata = CommonFun.filterEmoji(date5.toString());
        soapObject.addProperty("json", mdata);
        SoapSerializationEnvelope soapSerial = new SoapSerializationEnvelope(
                110);
        soapSerial.bodyOut = soapObject;

        soapSerial.dotNet = true;

        try {
            new HttpTransportSE(USER_Login).call(PACE + methNameSix,
                    soapSerial);
        } catch (HttpResponseException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }
        SoapObject object = (SoapObject) soapSerial.bodyIn;
        String str = object == null ? "0" : object.getPropertyAsString(methNameSix + "Result");
        return str;
    }

    /**
     * Reads GetWuHaiHuaChuLiFPZS. The argument named uid is parsed and sent as FStId, not as a uid
     * property.
     */
    public static String factorymanshouxia(String url, String uid)
            throws JSONException {
        final String methNameSix = "GetWuHaiHuaChuLiFPZS";
        SoapObject soapObject = new SoapObject(PACE, methNameSix);
        soapObject.addProperty("FStId", Integer.parseInt(uid));
        SoapSerializationEnvelope soapSerial = new SoapSerializationEnvelope(
                110);
        soapSerial.bodyOut = soapObject;

        soapSerial.dotNet = true;

        try {
            new HttpTransportSE(USER_Login).call(PACE + methNameSix,
                    soapSerial);
        } catch (HttpResponseException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }
        SoapObject object = (SoapObject) soapSerial.bodyIn;
        String str = object == null ? "0" : object.getPropertyAsString(methNameSix + "Result");
        return str;
    }

    /**
     * Uploads JSON to UploadWuHaiHuaChuLiFPZS. It returns the result property, or "0" when the
     * body is null.
     */
    public static String factorymanshoushang(String url, JSONObject date)
            throws JSONException {
        final String methNameSix = "UploadWuHaiHuaChuLiFPZS";
        SoapObject soapObject = new SoapObject(PACE, methNameSix);
        String mdata = CommonFun.filterEmoji(date.toString());
        soapObject.addProperty("json", mdata);

        SoapSerializationEnvelope soapSerial = new SoapSerializationEnvelope(
                110);
        soapSerial.bodyOut = soapObject;

        soapSerial.dotNet = true;

        try {
            new HttpTransportSE(USER_Login).call(PACE + methNameSix,
                    soapSerial);
        } catch (HttpResponseException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }
        SoapObject object = (SoapObject) soapSerial.bodyIn;
        String str = object == null ? "0" : object.getPropertyAsString(methNameSix + "Result");
        return str;
    }

    /**
     * Reads GetWuHaiHuaChuLiFPZSS, again sending the uid argument as the integer FStId.
     */
    public static String factorydoctoronequerenxia(String url, String uid)
            throws JSONException {
        final String methNameSix = "GetWuHaiHuaChuLiFPZSS";
        SoapObject soapObject = new SoapObject(PACE, methNameSix);
        soapObject.addProperty("FStId", Integer.parseInt(uid));
        SoapSerializationEnvelope soapSerial = new SoapSerializationEnvelope(
                110);
        soapSerial.bodyOut = soapObject;

        soapSerial.dotNet = true;

        try {
            new HttpTransportSE(USER_Login).call(PACE + methNameSix,
                    soapSerial);
        } catch (HttpResponseException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }
        SoapObject object = (SoapObject) soapSerial.bodyIn;
        String str = object == null ? "0" : object.getPropertyAsString(methNameSix + "Result");
        return str;
    }

    /**
     * Uploads JSON to UploadWuHaiHuaChuLiFPZSS. A null body gives "0".
     */
    public static String factorydoctoronequerenshang(String url, JSONObject date)
            throws JSONException {
        final String methNameSix = "UploadWuHaiHuaChuLiFPZSS";
        SoapObject soapObject = new SoapObject(PACE, methNameSix);
        String mdata = CommonFun.filterEmoji(date.toString());
        soapObject.addProperty("json", mdata);

        SoapSerializationEnvelope soapSerial = new SoapSerializationEnvelope(
                110);
        soapSerial.bodyOut = soapObject;

        soapSerial.dotNet = true;

        try {
            new HttpTransportSE(USER_Login).call(PACE + methNameSix,
                    soapSerial);
        } catch (HttpResponseException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }
        SoapObject object = (SoapObject) soapSerial.bodyIn;
        String str = object == null ? "0" : object.getPropertyAsString(methNameSix + "Result");
        return str;
    }

    /**
     * 获取TZCLQR数据
     *
     * @throws JSONException
     */
    public static String TuzaWuhaichulitMessage(String url, String uid, int mid)
            throws JSONException {
        // Reads GetTZCLQR for a parsed uid and an FStId. It returns the result property, or "0"
        // when the body is null.
        final String methName = "GetTZCLQR";
        SoapObject soapObject = new SoapObject(PACE, methName);
        soapObject.addProperty("uid", Integer.parseInt(uid));
        soapObject.addProperty("FStId", mid);
        SoapSerializationEnvelope soapSerial = new SoapSerializationEnvelope(
                110);
        soapSerial.bodyOut = soapObject;

        soapSerial.dotNet = true;
        try {
            new HttpTransportSE(USER_Login).call(PACE + methName, soapSerial);
        } catch (HttpResponseException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }
        SoapObject object = (SoapObject) soapSerial.bodyIn;
        String str = object == null ? "0" : object.getPropertyAsString(methName + "Result");
        return str;
    }

    /**
     * Reads GetTZJZCL with the same uid and FStId pair that TuzaWuhaichulitMessage sends.
     */
    public static String changjizhonglistMessage(String url, String uid, int mid)
            throws JSONException {
        final String methName = "GetTZJZCL";
        SoapObject soapObject = new SoapObject(PACE, methName);
        soapObject.addProperty("uid", Integer.parseInt(uid));
        soapObject.addProperty("FStId", mid);
        SoapSerializationEnvelope soapSerial = new SoapSerializationEnvelope(
                110);
        soapSerial.bodyOut = soapObject;

        soapSerial.dotNet = true;
        try {
            new HttpTransportSE(USER_Login).call(PACE + methName, soapSerial);
        } catch (HttpResponseException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }
        SoapObject object = (SoapObject) soapSerial.bodyIn;
        String str = object == null ? "0" : object.getPropertyAsString(methName + "Result");
        return str;
    }

    /**
     * 获取ZCSYJZCL数据，无数据时返回空字符串
     *
     * @param url
     * @param uid
     * @param mid
     * @return
     * @throws JSONException
     */
    public static String factorydocchulitMessage(String url, String uid,
                                                 int mid) throws JSONException {
        // Reads GetWuHaiHuaChuLiZCSYJZCL. Unlike most readers here, it falls back to "" rather
        // than "0".
        final String methName = "GetWuHaiHuaChuLiZCSYJZCL";
        SoapObject soapObject = new SoapObject(PACE, methName);
        soapObject.addProperty("uid", Integer.parseInt(uid));
        soapObject.addProperty("FStId", mid);
        SoapSerializationEnvelope soapSerial = new SoapSerializationEnvelope(
                110);
        soapSerial.bodyOut = soapObject;
        soapSerial.dotNet = true;

        try {
            new HttpTransportSE(USER_Login).call(PACE + methName, soapSerial);
        } catch (HttpResponseException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }
        SoapObject object = (SoapObject) soapSerial.bodyIn;
        // A null body or an empty result returns "", and TextUtils.isEmpty treats a null string as
        // empty too. The result property is read twice: once for this test and once for the
        // return.
        if (object != null
                && !TextUtils.isEmpty(object.getPropertyAsString(methName
                + "Result"))) {
            String str = object.getPropertyAsString(methName + "Result");
            return str;
        } else
            return "";
    }

    /**
     * 疫苗扫码接口
     *
     * @return
     */
    public static String getVaccineScanDetil(String QYCode) {
        // Looks up a scanned code through GetCodeJsonCommom and returns the service's JSON text.
        // Every failure returns the preset error JSON instead.
        final String methName = "GetCodeJsonCommom";
        SoapObject soapObject = new SoapObject(PACE, methName);
        soapObject.addProperty("QYCode", QYCode);
        SoapSerializationEnvelope soapSerial = new SoapSerializationEnvelope(110);
        soapSerial.bodyOut = soapObject;
        soapSerial.dotNet = true;
        try {
            new HttpTransportSE(USER_Login).call(PACE + methName, soapSerial);
        } catch (Exception e) {
            e.printStackTrace();
        }
        SoapObject object;
        // Default reply with errCode 10, kept whenever the call fails or the body cannot be read.
        // A failed request still yields a JSON object carrying errCode and errMsg.
        String str = "{\"errCode\":10,\"errMsg\":\"网络错误,请求失败\"}";
        try {
            // The cast and read share a catch-all block. A null body (NullPointerException) or
            // another body type (ClassCastException) leaves the default in place without logging.
            object = (SoapObject) soapSerial.bodyIn;
            str = object.getPropertyAsString(methName
                    + "Result");
        } catch (Exception e) {
        }
        return str;
    }

    /**
     * 疫苗扫码上传
     *
     * @return
     */
    public static String uploadVaccineScanData(String QYCode) {
        // Sends the scanned data text as the data property to InsertYMMainData, with the same
        // error-JSON fallback as getVaccineScanDetil.
        final String methName = "InsertYMMainData";
        SoapObject soapObject = new SoapObject(PACE, methName);
        soapObject.addProperty("data", QYCode);
        SoapSerializationEnvelope soapSerial = new SoapSerializationEnvelope(110);
        soapSerial.bodyOut = soapObject;
        soapSerial.dotNet = true;
        try {
            new HttpTransportSE(USER_Login).call(PACE + methName, soapSerial);
        } catch (Exception e) {
            e.printStackTrace();
        }
        SoapObject object;
        String str = "{\"errCode\":10,\"errMsg\":\"网络错误,请求失败\"}";
        try {
            object = (SoapObject) soapSerial.bodyIn;
            str = object.getPropertyAsString(methName
                    + "Result");
        } catch (Exception e) {
        }
        return str;
    }

    /**
     * 扫码数据上传
     * @param qySCode String
     * @return
     */
    public static String uploadVaccineScanData2(String qySCode) {
        // Same request and fallback as uploadVaccineScanData, but aimed at InsertYMCData.
        final String methName = "InsertYMCData";
        SoapObject soapObject = new SoapObject(PACE, methName);
        soapObject.addProperty("data", qySCode);
        SoapSerializationEnvelope soapSerial = new SoapSerializationEnvelope(110);
        soapSerial.bodyOut = soapObject;
        soapSerial.dotNet = true;
        try {
            new HttpTransportSE(USER_Login).call(PACE + methName, soapSerial);
        } catch (Exception e) {
            e.printStackTrace();
        }
        SoapObject object;
        String str = "{\"errCode\":10,\"errMsg\":\"网络错误,请求失败\"}";
        try {
            object = (SoapObject) soapSerial.bodyIn;
            str = object.getPropertyAsString(methName
                    + "Result");
        } catch (Exception e) {
        }
        return str;
    }

    /**
     * Sends the same GetWCLMC request as changName and applies the same null-body fallback of "0".
     */
    public static String ChangJizhong(String url) throws JSONException {
        final String methNameSeven = "GetWCLMC";
        SoapObject soapObject = new SoapObject(PACE, methNameSeven);
        SoapSerializationEnvelope soapSerial = new SoapSerializationEnvelope(
                110);
        soapSerial.bodyOut = soapObject;

        soapSerial.dotNet = true;

        try {
            new HttpTransportSE(USER_Login).call(PACE + methNameSeven,
                    soapSerial);
        } catch (HttpResponseException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }
        SoapObject object = (SoapObject) soapSerial.bodyIn;
        String str = object == null ? "0" : object.getPropertyAsString(methNameSeven + "Result");
        return str;
    }

    /**
     * Reads GetTZCMC for a parsed uid. It returns the result property, or "0" when the body is
     * null.
     */
    public static String tuzaname(String url, String uid) throws JSONException {
        final String methNameSeven = "GetTZCMC";
        SoapObject soapObject = new SoapObject(PACE, methNameSeven);
        soapObject.addProperty("uid", Integer.parseInt(uid));
        SoapSerializationEnvelope soapSerial = new SoapSerializationEnvelope(
                110);
        soapSerial.bodyOut = soapObject;

        soapSerial.dotNet = true;

        try {
            new HttpTransportSE(USER_Login).call(PACE + methNameSeven,
                    soapSerial);
        } catch (HttpResponseException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }
        SoapObject object = (SoapObject) soapSerial.bodyIn;
        String str = object == null ? "0" : object.getPropertyAsString(methNameSeven + "Result");
        return str;
    }

    /**
     * 获取BSDWWHHJZCL数据
     *
     * @param url
     * @param uid
     * @return
     * @throws JSONException
     */
    public static String factorydocchulixia(String url, String uid)
            throws JSONException {

        // Reads GetBSDWWHHJZCL with the uid argument parsed and sent as the integer FStId.
        final String methNameSix = "GetBSDWWHHJZCL";
        SoapObject soapObject = new SoapObject(PACE, methNameSix);
        soapObject.addProperty("FStId", Integer.parseInt(uid));
        SoapSerializationEnvelope soapSerial = new SoapSerializationEnvelope(
                110);
        soapSerial.bodyOut = soapObject;

        soapSerial.dotNet = true;

        try {
            new HttpTransportSE(USER_Login).call(PACE + methNameSix,
                    soapSerial);
        } catch (HttpResponseException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }
        SoapObject object = (SoapObject) soapSerial.bodyIn;
        String str = object == null ? "0" : object.getPropertyAsString(methNameSix + "Result");
        return str;
    }

    /**
     * Uploads JSON to UploadBSDWWHHJZCL. A null body gives "0".
     */
    public static String chulishang(String url, JSONObject date)
            throws JSONException {
        final String methNameSix = "UploadBSDWWHHJZCL";
        SoapObject soapObject = new SoapObject(PACE, methNameSix);
        String mdata = CommonFun.filterEmoji(date.toString());
        soapObject.addProperty("json", mdata);
        SoapSerializationEnvelope soapSerial = new SoapSerializationEnvelope(
                110);
        soapSerial.bodyOut = soapObject;

        soapSerial.dotNet = true;

        try {
            new HttpTransportSE(USER_Login).call(PACE + methNameSix,
                    soapSerial);
        } catch (HttpResponseException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }
        SoapObject object = (SoapObject) soapSerial.bodyIn;
        String str = object == null ? "0" : object.getPropertyAsString(methNameSix + "Result");
        return str;
    }

    /**
     * Reads GetJGSYXXJS for a parsed uid, an FStId and the qf string. It returns the result
     * property, or "0" when the body is null.
     */
    public static String doctMessage(String url, String uid, int mid, String qf)
            throws JSONException {
        final String methName = "GetJGSYXXJS";
        SoapObject soapObject = new SoapObject(PACE, methName);
        soapObject.addProperty("uid", Integer.parseInt(uid));
        soapObject.addProperty("FStId", mid);
        soapObject.addProperty("qf", qf);
        SoapSerializationEnvelope soapSerial = new SoapSerializationEnvelope(
                110);
        soapSerial.bodyOut = soapObject;

        soapSerial.dotNet = true;
        try {
            new HttpTransportSE(USER_Login).call(PACE + methName, soapSerial);
        } catch (HttpResponseException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }
        SoapObject object = (SoapObject) soapSerial.bodyIn;
        String str = object == null ? "0" : object.getPropertyAsString(methName + "Result");
        return str;
    }

    /**
     * 获取WuHaiHuaChuLiFPZ数据
     *
     * @param url
     * @param uid
     * @param mid
     * @return
     * @throws JSONException
     */
    public static String factorymanMessage(String url, String uid, int mid)
            throws JSONException {
        // Reads GetWuHaiHuaChuLiFPZ for a parsed uid and an FStId. A null body gives "0".
        final String methName = "GetWuHaiHuaChuLiFPZ";
        SoapObject soapObject = new SoapObject(PACE, methName);
        soapObject.addProperty("uid", Integer.parseInt(uid));
        soapObject.addProperty("FStId", mid);
        SoapSerializationEnvelope soapSerial = new SoapSerializationEnvelope(
                110);
        soapSerial.bodyOut = soapObject;

        soapSerial.dotNet = true;

        try {
            new HttpTransportSE(USER_Login).call(PACE + methName, soapSerial);
        } catch (HttpResponseException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }
        SoapObject object = (SoapObject) soapSerial.bodyIn;
        String str = object == null ? "0" : object.getPropertyAsString(methName + "Result");
        return str;
    }

    /**
     * 获取WuHaiHuaChuLiZCSY数据，无数据时返回空字符串
     *
     * @param url
     * @param uid
     * @param mid
     * @return
     * @throws JSONException
     */
    public static String factorydoctMessage(String url, String uid, int mid)
            throws JSONException {
        // Reads GetWuHaiHuaChuLiZCSY. Like factorydocchulitMessage, it returns "" for a null body
        // or an empty result.
        final String methName = "GetWuHaiHuaChuLiZCSY";
        SoapObject soapObject = new SoapObject(PACE, methName);
        soapObject.addProperty("uid", Integer.parseInt(uid));
        soapObject.addProperty("FStId", mid);
        SoapSerializationEnvelope soapSerial = new SoapSerializationEnvelope(
                110);
        soapSerial.bodyOut = soapObject;
        soapSerial.dotNet = true;
        try {
            new HttpTransportSE(USER_Login).call(PACE + methName, soapSerial);
        } catch (HttpResponseException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }
        SoapObject object = (SoapObject) soapSerial.bodyIn;
        if (object != null
                && !TextUtils.isEmpty(object.getPropertyAsString(methName
                + "Result"))) {
            String str = object.getPropertyAsString(methName + "Result");
            return str;
        } else
            return "";
    }

    /**
     * 获取ZCSYJZCLTX数据
     */
    public static String xinXin(String url, String uid) throws JSONException {
        // Reads GetZCSYJZCLTX for a parsed uid. A null body gives "0".
        final String methName = "GetZCSYJZCLTX";
        SoapObject soapObject = new SoapObject(PACE, methName);
        soapObject.addProperty("uid", Integer.parseInt(uid));
        SoapSerializationEnvelope soapSerial = new SoapSerializationEnvelope(
                110);
        soapSerial.bodyOut = soapObject;

        soapSerial.dotNet = true;
        try {
            new HttpTransportSE(USER_Login).call(PACE + methName, soapSerial);
        } catch (HttpResponseException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }
        SoapObject object = (SoapObject) soapSerial.bodyIn;
        String str = object == null ? "0" : object.getPropertyAsString(methName + "Result");
        return str;
    }

    /**
     * 传参 接口
     *
     * @param url
     * @param uid
     * @return
     * @throws JSONException
     */
    public static String ChuanCan(String url, String uid) throws JSONException {
        // Reads GetAPP for a parsed uid. A null body gives "0".
        final String methName = "GetAPP";
        SoapObject soapObject = new SoapObject(PACE, methName);
        soapObject.addProperty("uid", Integer.parseInt(uid));
        SoapSerializationEnvelope soapSerial = new SoapSerializationEnvelope(
                110);
        soapSerial.bodyOut = soapObject;

        soapSerial.dotNet = true;

        try {
            new HttpTransportSE(USER_Login).call(PACE + methName, soapSerial);

        } catch (HttpResponseException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }
        SoapObject object = (SoapObject) soapSerial.bodyIn;
        String str = object == null ? "0" : object.getPropertyAsString(methName + "Result");
        return str;
    }

    /**
     * Reads GetWHHClCNameID with no parameters. The result is returned as given, empty or not, and
     * "0" is returned only for a null body.
     */
    public static String GetWHHClCNameID() throws JSONException {
        final String methNameSeven = "GetWHHClCNameID";
        SoapObject soapObject = new SoapObject(PACE, methNameSeven);
        SoapSerializationEnvelope soapSerial = new SoapSerializationEnvelope(
                110);
        soapSerial.bodyOut = soapObject;

        soapSerial.dotNet = true;

        try {
            new HttpTransportSE(USER_Login).call(PACE + methNameSeven,
                    soapSerial);
        } catch (HttpResponseException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }
        SoapObject object = (SoapObject) soapSerial.bodyIn;
        String str = object == null ? "0" : object.getPropertyAsString(methNameSeven + "Result");
        if (str.equals("")) {
        }

        return str;
    }

    /**
     * Reads GetTZCNameID. Both arguments are sent as strings, and uid goes out under the property
     * name qx.
     */
    public static String GetAbattoirData(String FSunitUstrId, String uid)
            throws JSONException {
        final String methNameSeven = "GetTZCNameID";
        SoapObject soapObject = new SoapObject(PACE, methNameSeven);
        soapObject.addProperty("FSunitUstrId", FSunitUstrId);
        soapObject.addProperty("qx", uid);
        SoapSerializationEnvelope soapSerial = new SoapSerializationEnvelope(
                110);
        soapSerial.bodyOut = soapObject;

        soapSerial.dotNet = true;

        try {

            new HttpTransportSE(USER_Login).call(PACE + methNameSeven,
                    soapSerial);

        } catch (HttpResponseException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }
        SoapObject object = (SoapObject) soapSerial.bodyIn;
        String str = object == null ? "0" : object.getPropertyAsString(methNameSeven + "Result");
        if (str.equals("")) {
        }

        return str;
    }

    /**
     * Posts form-style parameters over a plain HttpURLConnection to the full path given, outside
     * the SOAP transport, and returns the response body decoded as UTF-8. Any exception propagates
     * to the caller, including the IOException HttpURLConnection raises for an error status when
     * the input stream is opened.
     */
    public static String postRequest(String path, Map<String, String> params)
            throws Exception {

        URL wsURL = new URL(path);
        HttpURLConnection httpURLConnection = (HttpURLConnection) wsURL
                .openConnection();

        try {
            httpURLConnection.setRequestMethod("POST");
            // Output starts off, so a request without parameters sends no body. It is switched on
            // only once there is something to write.
            httpURLConnection.setDoOutput(false);

            // Null or empty params skip body building entirely.
            if (params == null || params.size() <= 0) {

            } else {
                StringBuffer buffer = new StringBuffer();
                // Builds key=value pairs joined by "&" in the map's iteration order. For {a=1,
                // b=2}, the buffer becomes a=1&b=2& before the trailing "&" is removed below. Keys
                // and values are written as given.
                for (String key : params.keySet()) {
                    buffer.append(key).append("=").append(params.get(key)).append(
                            "&");
                }
                // Removes the final "&". params is non-empty here, so the buffer holds at least
                // one character and the delete stays in range.
                buffer.delete(buffer.length() - 1, buffer.length());
                byte[] bypes = buffer.toString().getBytes();

                httpURLConnection.setDoOutput(true);
                OutputStream outStream = httpURLConnection.getOutputStream();
                // The stream is closed in finally, so it is released whether or not the write
                // succeeds before the response is read.
                try {
                    outStream.write(bypes);// 输入参数
                } finally {
                    outStream.close();
                }
            }

            // Opening the input stream completes the request. readInputStream buffers the whole
            // body in memory before it is decoded.
            InputStream inStream = httpURLConnection.getInputStream();
            String reString = new String(readInputStream(inStream), "utf-8");

            return reString;
        } finally {
            // disconnect runs on success and on any exception, after the return value has been
            // built.
            httpURLConnection.disconnect();
        }
    }

    /**
     * Reads a stream to its end into a byte array in 1024-byte chunks. It closes both the buffer
     * and the given stream even when reading fails, so callers must not use inStream afterwards.
     */
    public static byte[] readInputStream(InputStream inStream) throws Exception {
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = 0;
        byte[] data;
        try {
            // read returns -1 only at the end of the stream. Each pass copies exactly the len
            // bytes just read, so a short read never copies stale bytes left in the buffer.
            while ((len = inStream.read(buffer)) != -1) {
                outStream.write(buffer, 0, len);

            }
            data = outStream.toByteArray();
        } finally {
            outStream.close();
            inStream.close();
        }

        return data;
    }

    /**
     * 获取SYH数据
     *
     * @param url
     * @param type
     * @param code_
     * @return
     * @throws HttpResponseException
     * @throws IOException
     * @throws XmlPullParserException
     */
    public static String getScattering(String url, int type, String code_)
            throws HttpResponseException, IOException, XmlPullParserException {
        // Reads GetSYH with an int type and the code as BH. This local shadows the methNameTwo
        // field with a different value.
        final String methNameTwo = "GetSYH";

        SoapObject soapObject = new SoapObject(PACE, methNameTwo);

        soapObject.addProperty("type", type);
        soapObject.addProperty("BH", code_);

        SoapSerializationEnvelope soapSerial = new SoapSerializationEnvelope(
                110);
        soapSerial.bodyOut = soapObject;

        soapSerial.dotNet = true;
        // The signature declares these exceptions, but they are caught and printed here. After a
        // failed call bodyIn is not a usable body and the caller gets "0".
        try {
            new HttpTransportSE(USER_Login).call(PACE + methNameTwo, soapSerial);
        } catch (HttpResponseException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }

        SoapObject object = (SoapObject) soapSerial.bodyIn;
        String str = object == null ? "0" : object.getPropertyAsString(methNameTwo + "Result");
        if (str.equals("")) {
        }

        return str;
    }
}
