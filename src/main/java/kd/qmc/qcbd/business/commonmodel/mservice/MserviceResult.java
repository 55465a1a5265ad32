package kd.qmc.qcbd.business.commonmodel.mservice;

/**
 * The answer of a service call: a result code ("1" passed, "-1" failed), its message and any data.
 */
public class MserviceResult {
    private String retCode;
    private String retMsg;
    private final Object data;

    public MserviceResult(String retCode, String retMsg, Object data) {
        this.retCode = retCode;
        this.retMsg = retMsg;
        this.data = data;
    }

    public String getRetCode() {
        return retCode;
    }

    public void setRetCode(String retCode) {
        this.retCode = retCode;
    }

    public String getRetMsg() {
        return retMsg;
    }

    public void setRetMsg(String retMsg) {
        this.retMsg = retMsg;
    }
}
