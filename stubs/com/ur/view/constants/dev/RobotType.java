// Stand-in for the GUI host: the robot types, each with the sizes of its six joints.
package com.ur.view.constants.dev;

import static com.ur.view.constants.dev.JointSize.*;

public enum RobotType {
    UNDEFINED(UNKNOWN, UNKNOWN, UNKNOWN, UNKNOWN, UNKNOWN, UNKNOWN),
    UR3(SIZE_2, SIZE_2, SIZE_1, SIZE_0, SIZE_0, SIZE_0),
    UR5(SIZE_3, SIZE_3, SIZE_2, SIZE_1, SIZE_1, SIZE_1),
    UR10(SIZE_4, SIZE_4, SIZE_3, SIZE_2, SIZE_2, SIZE_2);

    private final JointSize[] jointSizes;

    RobotType(JointSize... jointSizes) {
        this.jointSizes = jointSizes;
    }

    public JointSize[] getJointSizes() {
        return jointSizes.clone();
    }
}
