// Stand-in for the GUI host: a tabbed flip manager; entering and leaving a tab enters and exits its card.
package com.ur.swing.flippable;

import com.ur.swing.CardChangedListener;
import com.ur.swing.CardPanel;
import com.ur.swing.FlipManager;

import javax.swing.JTabbedPane;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

public class FlippableTabbedPanel extends JTabbedPane implements NestedFlipManager {

    private final List<CardPanel> cards = new ArrayList<>();
    private final List<CardChangedListener> listeners = new ArrayList<>();
    private final Deque<CardPanel> stack = new ArrayDeque<>();
    private CardPanel cardParent;
    private CardPanel selected;
    private Object pendingArgument;
    private boolean active;

    public FlippableTabbedPanel() {
        addChangeListener(e -> selectionChanged());
    }

    public void setCardParent(CardPanel parent) {
        this.cardParent = parent;
    }

    public void addCardChangedListener(CardChangedListener l) {
        listeners.add(l);
    }

    public void addCardPanel(CardPanel panel, String title) {
        addInvisibleCardPanel(panel);
        addTab(title, panel);
    }

    public void addInvisibleCardPanel(CardPanel panel) {
        cards.add(panel);
        panel.setFlipManager(this);
    }

    public void showCardPanelTab(CardPanel panel, int index, String title) {
        int at = indexOfComponent(panel);
        if (at != index) {
            if (at >= 0) {
                removeTabAt(at);
            }
            insertTab(title, null, panel, null, Math.min(index, getTabCount()));
        }
        setTitleAt(indexOfComponent(panel), title);
    }

    public void hideCardPanelTab(CardPanel panel) {
        int at = indexOfComponent(panel);
        if (at >= 0) {
            removeTabAt(at);
        }
    }

    private void selectionChanged() {
        CardPanel now = (CardPanel) getSelectedComponent();
        if (now == selected) {
            return;
        }
        CardPanel old = selected;
        selected = now;
        Object argument = pendingArgument;
        pendingArgument = null;
        if (active) {
            if (old != null) {
                old.exit();
            }
            if (now != null) {
                now.enter(argument);
            }
        }
        fireCardSelected();
    }

    private void fireCardSelected() {
        if (selected != null) {
            for (CardChangedListener each : new ArrayList<>(listeners)) {
                each.cardSelected(selected.getPanelClass());
            }
        }
    }

    public CardPanel find(Class<? extends CardPanel> c) {
        for (CardPanel each : cards) {
            if (c.isInstance(each)) {
                return each;
            }
        }
        return null;
    }

    public FlipManager parent() {
        return cardParent == null ? null : cardParent.getFlipManager();
    }

    public Deque<CardPanel> stack() {
        return stack;
    }

    public void show(CardPanel target, Object argument) {
        if (indexOfComponent(target) < 0) {
            addTab(target.getName(), target);
        }
        pendingArgument = argument;
        setSelectedComponent(target);
    }

    public CardPanel getCurrentCard() {
        return selected;
    }

    public void enterActiveChild(Object argument) {
        active = true;
        if (selected != null) {
            selected.enter(argument);
        }
        fireCardSelected();
    }

    public void exitActiveChild() {
        if (active && selected != null) {
            selected.exit();
        }
        active = false;
    }
}
