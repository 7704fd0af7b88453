/*
 * Passes both a like and an unlike on the detail button to the same fragment method, so which of
 * the two happened is not passed on.
 */
package com.lorberen.wallpapersatanic.main.fragment;

import com.like.LikeButton;
import com.like.OnLikeListener;

class LikeButtonListener implements OnLikeListener {

    final ListDetailWallpaperFragment fragment;

    LikeButtonListener(ListDetailWallpaperFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void liked(LikeButton likeButton) {
        fragment.updateLikeState();
    }

    @Override
    public void unLiked(LikeButton likeButton) {
        fragment.updateLikeState();
    }

}
