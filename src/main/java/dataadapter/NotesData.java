package dataadapter;

/**
 * A note of the list. NotesListClass only declares a list of this type.
 */
public class NotesData {
}
