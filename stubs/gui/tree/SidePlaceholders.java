// Stand-in for the GUI host: the side areas a tree panel may fill; nothing is placed there here.
package gui.tree;

public class SidePlaceholders {
}
