// Stand-in for the GUI host: a message from a controller: where it comes from, a code and a text.
package com.ur.polyscope.controllerinterface.robotmessage;

public class RobotMessage {

    public enum MessageSource {
        JOINT_0, JOINT_1, JOINT_2, JOINT_3, JOINT_4, JOINT_5, TOOL, UA, UB;

        public static MessageSource joint(int joint) {
            return values()[JOINT_0.ordinal() + joint];
        }
    }

    public final MessageSource source;
    public final int code;
    public final String text;

    public RobotMessage(MessageSource source, int code, String text) {
        this.source = source;
        this.code = code;
        this.text = text;
    }

    public static String getStringForMessageCode(RobotMessage m) {
        return m.text;
    }
}
