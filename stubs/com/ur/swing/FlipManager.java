// Stand-in for the GUI host: switches between cards and keeps a stack to navigate back through.
package com.ur.swing;

public interface FlipManager {

    boolean switchTo(Class<? extends CardPanel> c);

    boolean switchTo(Class<? extends CardPanel> c, Object argument);

    boolean stackCurrentCardAndSwitchTo(Class<? extends CardPanel> c);

    boolean stackCurrentCardAndSwitchTo(Class<? extends CardPanel> c, Object argument);

    void navigateBack();

    void resetAll();

    boolean canReset();

    CardPanel getCurrentCard();

    <T extends CardPanel> T getCardPanel(Class<T> type);

    /** Does nothing: for callers that override only what they need. */
    class DummyFlipManager implements FlipManager {
        public boolean switchTo(Class<? extends CardPanel> c) {
            return false;
        }

        public boolean switchTo(Class<? extends CardPanel> c, Object argument) {
            return false;
        }

        public boolean stackCurrentCardAndSwitchTo(Class<? extends CardPanel> c) {
            return false;
        }

        public boolean stackCurrentCardAndSwitchTo(Class<? extends CardPanel> c, Object argument) {
            return false;
        }

        public void navigateBack() {
        }

        public void resetAll() {
        }

        public boolean canReset() {
            return false;
        }

        public CardPanel getCurrentCard() {
            return null;
        }

        public <T extends CardPanel> T getCardPanel(Class<T> type) {
            return null;
        }
    }
}
