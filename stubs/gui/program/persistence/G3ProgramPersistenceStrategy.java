// Stand-in for the GUI host: the G3 program persistence strategy (a plain bind target).
package gui.program.persistence;

public class G3ProgramPersistenceStrategy implements ProgramPersistenceStrategy {
}
