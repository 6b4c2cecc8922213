/*
 * Parses a DEVICE capability XML reply through the native clsswrapper library and stores the
 * agreement ID, remote UI flag, PDR and HRI in the inherited DeviceInfo fields. The constructor
 * converts the XML to a binary block, reads a DeviceInfo from it, copies the values into this
 * object, then calls the release method. A null at either native step ends parsing early, leaving
 * the fields as init set them. Link errors and runtime errors both become CLSS_Exception.
 */
package jp.co.fenrovex.android.print.ij.clss;

import jp.co.fenrovex.android.print.ij.clss.struct.DeviceInfo;

/**
 * DEVICE Capability取得Wrapperクラス.
 *
 *
 */
public class CLSSCapabilityResponseDevice extends DeviceInfo {
    private String str_error =
        "load library Error( nothing code \" "
        + "System.loadLibrary(\"clsswrapper\");\" or nothing JNI folder)";

    /**
     * コンストラクタ.
     *
     * @param xml XML
     * @throws CLSS_Exception error
     */
    public CLSSCapabilityResponseDevice(String xml)
                throws CLSS_Exception {
        try {
            // Runs before any native call, so every early exit leaves the object in the state init
            // gives it.
            super.init();

            byte[] binary_device = null;
            binary_device =
                    WrapperCLSSConvertCapabilityToBinary(xml);

            do {
                if (binary_device == null) {
                    break;
                }

                DeviceInfo device = null;
                device = WrapperCLSSGetInfoDevice(binary_device);
                if (device == null) {
                    // Once a binary exists, release is called even when the lookup returns null. A
                    // failed conversion exits without any release call.
                    WrapperCLSSGetInfoDeviceRelease();
                    break;
                } else {
                    /* copy */
                    super.set(device.pli_agreementID,
                            device.flg_remote_ui,
                            new String(device.pdrID),
                            new String(device.hriID));
                }

                /* release */
                WrapperCLSSGetInfoDeviceRelease();

                break;
            } while (false);

        } catch (UnsatisfiedLinkError e) {
            throw new CLSS_Exception(str_error);
        } catch (RuntimeException e) {
            throw new CLSS_Exception(str_error);
        }
    }

    /**
     * CapabilityのXMLをバイナリへ変換.<br>
     * 失敗時はNULLが返ります
     * @param xml
     * @return binary
     */
    public native byte[] WrapperCLSSConvertCapabilityToBinary(String xml);

    /**
     * バイナリの中からデバイス情報を探して返す<br>
     * 失敗時はNULLが返ります
     * @param binary
     * @return DeviceInfo
     */
    public native DeviceInfo WrapperCLSSGetInfoDevice(byte[] binary);

    /**
     * DeviceInfo用のバッファを解放
     */
    public native void WrapperCLSSGetInfoDeviceRelease();
}
