/*
 * Contract for paging by category id or by query text, and for loading the favourites list.
 */
package unnamed;

public interface SearchResultPresenter {
    void loadPage(int categoryId, int page);

    void loadPage(String query, int page);

    void loadFavorites();
}
