package com.privenix.core.base;

/**
 * The server's reply envelope. returnState "OK" means success; returnData is JSON text.
 */
public class BaseBean {

    private String returnState;
    private String returnMsg;
    private String returnData;

    public String getReturnState() {
        return returnState;
    }

    public String getReturnMsg() {
        return returnMsg;
    }

    public String getReturnData() {
        return returnData;
    }
}
