// Stand-in for the GUI host: lays out labels in rows of a grid (a label, then the row's other cells).
package com.ur.swing;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class FormBuilder {

    public enum PanelConstraints {
        SPAN_2_COLUMNS(2);

        final int columns;

        PanelConstraints(int columns) {
            this.columns = columns;
        }
    }

    private final JPanel panel = new JPanel(new GridBagLayout());
    private int row;
    private int column;

    /** Starts a row with a label. */
    public FormBuilder label(String text) {
        end();
        add(new JLabel(text), 1);
        return this;
    }

    /** Adds a label to the current row. */
    public FormBuilder label(String text, PanelConstraints constraints) {
        return label(new JLabel(text), constraints);
    }

    /** Adds a component to the current row. */
    public FormBuilder label(JComponent component, PanelConstraints constraints) {
        add(component, constraints.columns);
        return this;
    }

    /** Ends the current row. */
    public FormBuilder end() {
        if (column > 0) {
            row++;
            column = 0;
        }
        return this;
    }

    /** Ends the given number of levels; rows are the only level here. */
    public FormBuilder end(int levels) {
        for (int i = 0; i < levels; i++) {
            end();
        }
        return this;
    }

    public JPanel getPanel() {
        return panel;
    }

    private void add(JComponent component, int columns) {
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = column;
        c.gridy = row;
        c.gridwidth = columns;
        c.anchor = GridBagConstraints.WEST;
        c.insets = new Insets(4, 8, 4, 8);
        panel.add(component, c);
        column += columns;
    }
}
