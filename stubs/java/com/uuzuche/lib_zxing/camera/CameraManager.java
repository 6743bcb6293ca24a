// Stand-in for lib_zxing (com.uuzuche.lib_zxing): camera settings; the camera itself is a device.
package com.uuzuche.lib_zxing.camera;

public class CameraManager {
    /** Top margin (px) of the scan frame; -1 centres it. */
    public static int FRAME_MARGINTOP = -1;
}
