/*
 * Event object that carries one message string, readable through getmMsg.
 */
package com.midavik.util;

public class MsgEvevt {
    private  String mMsg;
    public MsgEvevt(String msg){
        mMsg  = msg;
    }

    public String getmMsg() {
        return mMsg;
    }
}
