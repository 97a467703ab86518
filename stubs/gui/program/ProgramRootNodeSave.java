// Stand-in for the GUI host: the handle the module passes to ProgramRootNodePersistence when saving.
package gui.program;

public class ProgramRootNodeSave {
}
