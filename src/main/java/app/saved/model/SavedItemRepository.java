package app.saved.model;

/**
 * Declares no members.
 */
public interface SavedItemRepository {
}
