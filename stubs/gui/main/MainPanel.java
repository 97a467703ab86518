// Stand-in for the GUI host: the frame's top flip manager, holding every contributed card.
package gui.main;

import com.ur.injection.Builder;
import com.ur.swing.CardPanel;
import com.ur.swing.flippable.FlippablePanel;

import javax.inject.Inject;
import javax.inject.Singleton;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

@Singleton
public class MainPanel extends FlippablePanel {

    public interface CardPanelContribution {
        List<Class<? extends CardPanel>> getCardPanelContributions();

        Map<Class<? extends CardPanel>, Class<? extends CardPanel>> getMappedContributions();
    }

    private final Map<Class<? extends CardPanel>, Class<? extends CardPanel>> mapped = new HashMap<>();

    @Inject
    MainPanel(Set<CardPanelContribution> contributions, Builder builder) {
        for (CardPanelContribution each : contributions) {
            for (Class<? extends CardPanel> card : each.getCardPanelContributions()) {
                addCardPanel(builder.get(card));
            }
            for (Map.Entry<Class<? extends CardPanel>, Class<? extends CardPanel>> entry : each.getMappedContributions().entrySet()) {
                addCardPanel(builder.get(entry.getValue()));
                mapped.put(entry.getKey(), entry.getValue());
            }
        }
    }

    @Override
    protected Class<? extends CardPanel> resolve(Class<? extends CardPanel> c) {
        return mapped.containsKey(c) ? mapped.get(c) : c;
    }
}
