/*
 * Static face-recognition license settings: an app id and a license name.
 */
package app.util;

public class FaceConfig {
    public static String faceAppId = "YOUR_FACE_LICENSE_ID";
    public static String faceLicenseName = "idl-license.face-android";
}
