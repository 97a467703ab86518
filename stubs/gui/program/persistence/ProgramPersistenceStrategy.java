// Stand-in for the GUI host: the program persistence strategy (a bind supertype; no members used).
package gui.program.persistence;

public interface ProgramPersistenceStrategy {
}
