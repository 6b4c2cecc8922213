/*
 * Stand-in for the native library "clsswrapper" behind
 * jp.co.fenrovex.android.print.ij.clss.CLSSMakeCommand: a Robolectric shadow that gives the
 * command builders the print path uses a Java body, writing the plain text format of ClssText.
 * Builders the app never reaches (PowerOff, FRomUpMode, SendDataRAW, SetConfigurationDevice)
 * stay without a body.
 */
package standin.clsswrapper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import jp.co.fenrovex.android.print.ij.clss.CLSSMakeCommand;
import jp.co.fenrovex.android.print.ij.clss.CLSSPrintSettings;

@Implements(value = CLSSMakeCommand.class, isInAndroidSdk = false)
public class ShadowCLSSMakeCommand {

    /** The class loads the native library when it is initialized; the stand-in needs none. */
    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected String WrapperCLSSMakeCommandStartJob(String jobID, String bidi) {
        return new ClssText().add(ClssText.COMMAND, ClssText.CMD_START_JOB)
                .add("jobID", jobID).add("bidi", bidi).toString();
    }

    @Implementation
    protected String WrapperCLSSMakeCommandModeShift(String jobID, String ijmode) {
        return new ClssText().add(ClssText.COMMAND, ClssText.CMD_MODE_SHIFT)
                .add("jobID", jobID).add("ijmode", ijmode).toString();
    }

    @Implementation
    protected String WrapperCLSSMakeCommandEndJob(String jobID) {
        return new ClssText().add(ClssText.COMMAND, ClssText.CMD_END_JOB)
                .add("jobID", jobID).toString();
    }

    @Implementation
    protected String WrapperCLSSMakeCommandGetCapability(int service_type) {
        return new ClssText().add(ClssText.COMMAND, ClssText.CMD_GET_CAPABILITY)
                .add("service", service_type).toString();
    }

    @Implementation
    protected String WrapperCLSSMakeCommandGetConfiguration(int service_type) {
        return new ClssText().add(ClssText.COMMAND, ClssText.CMD_GET_CONFIGURATION)
                .add("service", service_type).toString();
    }

    @Implementation
    protected String WrapperCLSSMakeCommandSendDataJPEG(String jobID, long data_size) {
        return sendData(jobID, ClssText.FORMAT_JPEG, data_size);
    }

    @Implementation
    protected String WrapperCLSSMakeCommandSendDataJPEGPAGE(String jobID, long data_size) {
        return sendData(jobID, ClssText.FORMAT_JPEGPAGE, data_size);
    }

    /** xml is the printer's capability reply; this format needs nothing from it. */
    @Implementation
    protected String WrapperCLSSMakeCommandSetConfigurationNS(CLSSPrintSettings printSettings,
                                                              String jobID, String xml) {
        return new ClssText().add(ClssText.COMMAND, ClssText.CMD_SET_CONFIGURATION)
                .add("jobID", jobID)
                .add("papersize", printSettings.papersize)
                .add("mediatype", printSettings.mediatype)
                .add("borderlessprint", printSettings.borderlessprint)
                .add("colormode", printSettings.colormode)
                .add("duplexprint", printSettings.duplexprint)
                .add("pli_agreement", printSettings.pli_agreement)
                .toString();
    }

    /** The built texts are plain Java strings; there is nothing to release. */
    @Implementation
    protected void WrapperCLSSIvecCommandRelease() {
    }

    private static String sendData(String jobID, String format, long size) {
        return new ClssText().add(ClssText.COMMAND, ClssText.CMD_SEND_DATA)
                .add("jobID", jobID).add("format", format).add("size", size).toString();
    }
}
