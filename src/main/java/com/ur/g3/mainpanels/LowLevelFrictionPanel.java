/*
 * Shows one joint's low-level friction calibration data as four text rows in a left column, with a
 * QR code image in a right column beside them. Each call to update builds a fresh
 * LowLevelFrictionData from the robot state and joint sizes, then refreshes the text labels and
 * then the QR icon. Both use the stored selected joint. Calling setSelectedJoint alone changes
 * nothing on screen until the next update. If the data is not valid for that joint, every label
 * shows the n/a placeholder and the QR icon is removed.
 */
package com.ur.g3.mainpanels;

import com.ur.polyscope.controllerinterface.LowLevelRobotState;
import com.ur.view.constants.dev.JointSize;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Makes it possible to display low-level friction calibration data in QR-codes.
 */
public class LowLevelFrictionPanel extends JPanel {

    private static final String N_A = "n/a";
    /**
     * Starts at 0 until setSelectedJoint is called and is not range-checked here; validity for the
     * index is left to LowLevelFrictionData.isValid.
     */
    private int selectedJoint;
    private JLabel frictionLabel;
    private JLabel tauLabel;
    private JLabel versionLabel;
    private JLabel jointSizeLabel;
    private JLabel qrLabel;

    public LowLevelFrictionPanel() {
        frictionLabel = new JLabel();
        tauLabel = new JLabel();
        versionLabel = new JLabel();
        jointSizeLabel = new JLabel();
        qrLabel = new JLabel();
        setLayout(new GridBagLayout());
        add(jointSizeLabel, left(0, 0.0, 0.0));
        add(versionLabel, left(1, 0.0, 0.0));
        add(tauLabel, left(2, 0.0, 0.0));
        add(frictionLabel, left(3, 0.0, 0.0));
        // Glue in row 4 is the only cell with nonzero weights, so it absorbs all spare space and
        // keeps rows 0 to 3 packed at the top at their natural height.
        add(Box.createGlue(), left(4, 1.0, 1.0));
        // right(5) makes the QR label span rows 0 to 4 in column 1, so it stands beside every text
        // row and the glue.
        add(qrLabel, right(5));
    }

    private GridBagConstraints left(int row, double weightx, double weighty) {
        return new GridBagConstraints(0, row, 1, 1, weightx, weighty
                , GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0);
    }

    /**
     * The argument is the grid height, not a row: the cell always starts at column 1, row 0.
     */
    private GridBagConstraints right(int height) {
        return new GridBagConstraints(1, 0, 1, height, 0.0, 0.0
                , GridBagConstraints.NORTHEAST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0);
    }

    public void setSelectedJoint(int selectedJoint) {
        this.selectedJoint = selectedJoint;
    }

    public int getSelectedJoint() {
        return selectedJoint;
    }

    public void update(LowLevelRobotState rs, JointSize[] jointSizes) {
        LowLevelFrictionData data = new LowLevelFrictionData(rs, jointSizes);
        updateTextLabels(data);
        updateQRCode(data);
    }

    /**
     * A new builder is made on each refresh; setting the icon to null on invalid data clears any
     * QR code left from an earlier valid update.
     */
    private void updateQRCode(LowLevelFrictionData data) {
        if (data.isValid(getSelectedJoint())) {
            QRCodeBuilder builder = new QRCodeBuilder();
            builder.setText(data.getQRString(getSelectedJoint()));
            qrLabel.setIcon(builder.createIcon());
        } else {
            qrLabel.setIcon(null);
        }
    }

    /**
     * Validity is checked once, and each label falls back to the n/a text independently, so all
     * four switch together.
     */
    private void updateTextLabels(LowLevelFrictionData data) {
        boolean valid = data.isValid(selectedJoint);
        jointSizeLabel.setText("Joint size: " + (valid ? data.getJointSize(getSelectedJoint()) : N_A));
        versionLabel.setText("Selftest version: " + (valid ? data.getSelfTestVersion(getSelectedJoint()) : N_A));
        tauLabel.setText("K_Tau: " + (valid ? data.getKTau(getSelectedJoint()) : N_A));
        frictionLabel.setText("Frictions: " + (valid ? data.getConcatenatedCompensatedFrictions(getSelectedJoint()) : N_A));
    }

}
