package com.privenix.piggy_app.beans.people;

/**
 * returnData of messageDetail; data is null when the system message does not exist.
 */
public class MessageVO {
    private Object data;

    public Object getData() {
        return data;
    }
}
