package com.lorberen.wallpapersatanic.base.listener;

/**
 * Told the adapter position of the item that was tapped.
 */
public interface PositionListener {
    void onPositionSelected(int position);
}
