/*
 * Wraps one low-level robot state and the joint sizes to decide, joint by joint, whether the
 * friction self-test data can be used, and to turn that data into text. Each getter reads the
 * state's arrays by joint index, so the index must be within those arrays. Doubles are printed
 * with four decimals. getQRString joins the joint size id, the self-test version, kTau and the
 * absolute compensated frictions into one tab-separated line.
 */
package com.ur.g3.mainpanels;

import com.ur.polyscope.controllerinterface.LowLevelRobotState;
import com.ur.view.constants.dev.JointSize;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Arrays;

/**
 * Helper class for {@link LowLevelFrictionPanel}
 */

public class LowLevelFrictionData {

    /**
     * Prints at least one integer digit and exactly four decimals; for example, 2.5 becomes
     * "2.5000".
     */
    private static final NumberFormat DOUBLE_FORMAT = new DecimalFormat("#0.0000");
    private static final double SMALL_NUMBER = 1e-5;
    private final LowLevelRobotState rs;
    private final JointSize[] jointSizes;

    public LowLevelFrictionData(LowLevelRobotState rs, JointSize[] jointSizes) {
        this.rs = rs;
        this.jointSizes = jointSizes;
    }

    /**
     * A joint is invalid if any compensated friction or its kTau has a magnitude below 1e-5 (for
     * example 0.000009), or if it is not powered. The checks stop at the first failure.
     */
    public boolean isValid(int joint) {
        for (int i = 0; i < rs.compensatedFriction[joint].length; i++) {
            if (isAbsSmall(rs.compensatedFriction[joint][i])) {
                return false;
            }
        }
        if (isAbsSmall(rs.kTau[joint])) {
            return false;
        }
        if (!rs.isJointPowered(joint)) {
            return false;
        }
        return true;
    }

    public int getSelfTestVersion(int joint) {
        return rs.selfTestVersion[joint];
    }

    public String getKTau(int joint) {
        return DOUBLE_FORMAT.format(rs.kTau[joint]);
    }

    public String getJointSize(int joint) {
        return String.valueOf(jointSizes[joint].getId());
    }

    public String[] getCompensatedFrictions(int joint) {
        String[] frictions = new String[rs.compensatedFriction[joint].length];
        for (int i = 0; i < rs.compensatedFriction[joint].length; i++) {
            // The absolute value is printed, so -0.25 appears as "0.2500".
            frictions[i] = DOUBLE_FORMAT.format(Math.abs(rs.compensatedFriction[joint][i]));
        }
        return frictions;
    }

    public String getConcatenatedCompensatedFrictions(int joint) {
        return Arrays.toString(getCompensatedFrictions(joint));
    }

    public String getQRString(int joint) {
        StringBuilder sb = new StringBuilder();
        sb.append(asTabSeparated(getJointSize(joint)));
        sb.append(asTabSeparated(getSelfTestVersion(joint)));
        sb.append(asTabSeparated(getKTau(joint)));
        sb.append(asTabSeparated(getCompensatedFrictions(joint)));
        String qr = sb.toString();
        // Every field, the last friction included, ends with a tab, so one character is removed.
        // For example, size 3, version 2, kTau 1.5 and frictions 0.1 and 0.2 give
        // "3\t2\t1.5000\t0.1000\t0.2000".
        qr = qr.substring(0, qr.length() - 1);  // Remove last "\t"
        return qr;
    }

    private boolean isAbsSmall(double value) {
        return Math.abs(value) < SMALL_NUMBER;
    }

    /**
     * The int version and the String fields come here, the int by autoboxing. A String[] argument
     * selects the more specific overload below, which tab-terminates each element.
     */
    private String asTabSeparated(Object data) {
        return data + "\t";
    }

    private String asTabSeparated(String[] data) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < data.length; i++) {
            sb.append(asTabSeparated(data[i]));
        }
        return sb.toString();
    }

}
