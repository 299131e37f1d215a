/*
 * Shared constants: permission and result request codes, a full-screen flag, and a directory name
 * and file name prefixes.
 */
package ru.tordarix.zhkh.data.camera;

public class CameraConsts {
    public final static int REQUEST_CAMERA_PERMISSION = 1;
    public final static int REQUEST_WRITE_EXTERNAL_STORAGE_PERMISSION = 2;
    public final static int REQUEST_CAMERA_GET_FILE = 11;
    public final static boolean FULL_SCREEN = true;
    public final static String DIR_NAME = "zhkh";
    public final static String PREFIX_TEMP_FILE_NAME = "_pic";
    public final static String PREFIX_FILE_NAME = "/pic";
}
