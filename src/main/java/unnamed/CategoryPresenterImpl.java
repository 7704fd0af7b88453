/*
 * Only stores the view it is given and makes no calls of its own.
 */
package unnamed;

/**
 * The categories come from AppConfig, so this presenter has nothing to load.
 */
public class CategoryPresenterImpl implements CategoryPresenter {
    private final CategoryView view;

    public CategoryPresenterImpl(CategoryView view) {
        this.view = view;
    }
}
