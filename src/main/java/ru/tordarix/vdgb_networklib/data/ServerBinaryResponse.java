/*
 * Carries a Response result code, an optional message and optional raw bytes from a server reply.
 */
package ru.tordarix.vdgb_networklib.data;

import ru.tordarix.vdgb_baseobjects.Response;

public class ServerBinaryResponse extends Response {

    private final byte[] mData;

    public ServerBinaryResponse(int result) {
        super(result);
        mData = null;
    }

    public ServerBinaryResponse(byte[] data, boolean success) {
        super(-1);
        mData = data;
    }

    public ServerBinaryResponse(int result, String msg) {
        super(result, msg);
        mData = null;
    }

    public ServerBinaryResponse(int result, byte[] data){
        super(result);
        mData = data;
    }
    public ServerBinaryResponse(int result, byte[] data, String msg){
        super(result, msg);
        mData = data;
    }

    public byte[] getData() {
        return mData;
    }

    /**
     * Without an explicit message, the stored bytes are decoded with the platform default charset,
     * so text replies read back as their message; with neither, the message stays null.
     */
    @Override
    public String getMessage() {
        String msg = super.getMessage();
        if(msg == null && mData != null)
            msg =new String(mData);
        return msg;
    }
}
