// Stand-in for the MultiSnapRecyclerView library's OnSnapListener.
package com.takusemba.multisnaprecyclerview;

public interface OnSnapListener {
    void snapped(int position);
}
