/*
 * Marker interface for the category screen's presenter; it declares no methods.
 */
package unnamed;

public interface CategoryPresenter {
}
