// Stand-in for the LikeButton library's OnLikeListener.
package com.like;

public interface OnLikeListener {
    void a(LikeButton likeButton);

    void b(LikeButton likeButton);
}
