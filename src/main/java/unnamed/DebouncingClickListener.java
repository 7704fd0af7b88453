package unnamed;

import butterknife.internal.DebouncingOnClickListener;

/**
 * ButterKnife's debouncing click listener under the name the bindings use: one click is handled
 * per frame, and doClick receives it.
 */
public abstract class DebouncingClickListener extends DebouncingOnClickListener {
}
