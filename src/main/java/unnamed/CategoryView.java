/*
 * Empty view contract the category presenter receives; it declares no callbacks.
 */
package unnamed;

public interface CategoryView {
}
