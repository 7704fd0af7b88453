/*
 * Shows a horizontally snapping list of wallpapers and lets the user download, share, favourite or
 * apply the item in focus. The snap listener keeps currentPosition and the favourite and download
 * buttons in step with the centred item. Each action button reads the model at currentPosition and
 * passes it to downloadOrShare. That method records pendingAction, asks for storage permission
 * when needed (a grant re-runs it with pendingModel), then either uses a cached file in the
 * download directory or starts a download. Set-wallpaper actions go through the cropper, and
 * setAsWallpaper later fits the bitmap to the screen and applies it according to pendingAction.
 */
package com.lorberen.wallpapersatanic.main.fragment;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorberen.wallpapersatanic.R;
import com.lorberen.wallpapersatanic.base.broadcast.BroadcastSender;
import com.lorberen.wallpapersatanic.base.fragment.BaseFragment;
import com.lorberen.wallpapersatanic.base.model.CategoryModel;
import com.lorberen.wallpapersatanic.base.model.WallpaperModel;
import com.lorberen.wallpapersatanic.base.utils.CenterZoomLayoutManager;
import com.lorberen.wallpapersatanic.base.utils.NetworkUtils;
import com.lorberen.wallpapersatanic.constant.IWallpaperConstant;
import com.lorberen.wallpapersatanic.main.activity.MainActivity;
import com.lorberen.wallpapersatanic.main.adapter.ListDetailWallpaperAdapter;
import com.like.LikeButton;
import com.takusemba.multisnaprecyclerview.MultiSnapRecyclerView;
import com.theartofdev.edmodo.cropper.CropImage;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import unnamed.AppConfig;
import unnamed.FavoriteDao;
import unnamed.ListDetailPresenter;
import unnamed.MainView;
import unnamed.WallpaperFiles;

/**
 * Three pieces of state drive the screen: deviations (the items shown), currentPosition (the item
 * in focus) and the pendingModel/pendingAction pair, which carries a request across the permission
 * dialog and on to setAsWallpaper.
 */
public class ListDetailWallpaperFragment extends BaseFragment<FavoriteDao> implements MainView, IWallpaperConstant {

    /**
     * Horizontal snapping list. After setupViews, its snap callback is the only code here that
     * changes currentPosition.
     */
    @BindView(R.id.recycler_view)
    MultiSnapRecyclerView mRecyclerView;

    @BindView(R.id.img_floating_menu)
    ImageView mImgFloatingMenu;

    @BindView(R.id.btn_share_deviation)
    ImageView mBtnShareDeviation;

    @BindView(R.id.btn_set_home_screen)
    View mBtnSetHomeScreen;

    @BindView(R.id.btn_set_as_lock_screen)
    View mBtnSetLockScreen;

    @BindView(R.id.btn_floating_menu)
    View mBtnFloatingMenu;

    @BindView(R.id.btn_add_to_favourite)
    LikeButton mBtnAddToFavourite;

    @BindView(R.id.tv_no_result)
    TextView mTvNoResult;

    @BindView(R.id.layout_blur)
    View mLayoutBlur;

    @BindView(R.id.btn_close)
    View mBtnClose;

    @BindView(R.id.label_set_lock_screen)
    View mLabelSetLockScreen;

    @BindView(R.id.label_set_as_home_screen)
    View mLabelSetHomeScreen;

    @BindView(R.id.label_set_home_and_lock_screen)
    View mLabelSetHomeAndLockScreen;

    @BindView(R.id.progressBar1)
    ProgressBar mProgressBar;

    @BindView(R.id.tv_deviation_title)
    TextView mTvDeviationTitle;

    @BindView(R.id.tv_author)
    TextView mTvAuthor;

    /**
     * Visibility is recomputed on every snap and at setup. It is hidden once the presenter reports
     * the focused item as downloaded, or once a cached file is found.
     */
    @BindView(R.id.btn_download)
    View mBtnDownload;

    /**
     * Filled by readArguments; when the arguments give no query or an empty one, the configured
     * default is used.
     */
    private String query = "";
    /**
     * The same list object is handed to the adapter. appendDeviations grows it in place, getModel
     * indexes it by position, and onDestroy empties it.
     */
    private ArrayList<WallpaperModel> deviations;
    private ListDetailWallpaperAdapter adapter;

    /**
     * Replaced by a new dialog for each download that starts; onDestroy dismisses whichever one is
     * current.
     */
    ProgressDialog progressDialog;

    /**
     * Position passed in the arguments. setupViews uses it only when it lies within the list;
     * otherwise the list opens at its start and currentPosition stays 0.
     */
    private int initialPosition;
    /**
     * Package-private rather than private, so other classes in this package can set them.
     * showSubMenu reads startY as the y each sub-menu item rises from, and subMenuBottomY as the
     * bottom edge of the stack.
     */
    int startY;
    int subMenuBottomY;

    /**
     * Set only when a permission request is made, so onRequestPermissionsResult can retry the same
     * item. If it is still null, the retry returns at once.
     */
    private WallpaperModel pendingModel;
    /**
     * Set by downloadOrShare before the permission check. setAsWallpaper and fitBitmapToScreen
     * read it later to choose the home screen, the lock screen or both.
     */
    private Action pendingAction;

    @OnClick(R.id.btn_close)
    void onClickBtnClose() {
        if (getActivity() != null) {
            ((MainActivity) getActivity()).navigateBack();
        }
    }

    /**
     * getModel may return null on an empty list; downloadOrShare ignores a null model.
     */
    @OnClick(R.id.btn_set_home_screen)
    void onClickSetHomeScreen() {
        hideSubMenu();
        downloadOrShare(getModel(currentPosition), Action.SET_AS_HOME_SCREEN);
    }

    /**
     * Copies the like button's state to the focused model. It redraws that row, stores the
     * favourite through the presenter and broadcasts the change, so other screens showing the same
     * item can update.
     */
    final void updateLikeState() {
        WallpaperModel model = getModel(currentPosition);
        if (model != null) {
            model.setLiked(mBtnAddToFavourite.isLiked());
            if (adapter != null) {
                // This row change does not crossfade, because setupViews turns off change
                // animations.
                adapter.notifyItemChanged(currentPosition);
            }
            presenter.setFavourite(model, mBtnAddToFavourite.isLiked());
            BroadcastSender.sendLikeChanged(getActivity(), model, mBtnAddToFavourite.isLiked());
        }
    }

    @OnClick(R.id.btn_set_as_lock_screen)
    void onClickSetLockScreen() {
        hideSubMenu();
        downloadOrShare(getModel(currentPosition), Action.SET_AS_LOCK_SCREEN);
    }

    @OnClick(R.id.label_set_home_and_lock_screen)
    void onClickSetLockAndHomeScreen() {
        hideSubMenu();
        downloadOrShare(getModel(currentPosition), Action.SET_AS_LOCK_AND_HOME_SCREEN);
    }

    @OnClick(R.id.btn_download)
    void onClickDownload() {
        WallpaperModel model = getModel(currentPosition);
        if (model != null) {
            downloadOrShare(model, Action.DOWNLOAD);
        }
    }

    @OnClick(R.id.layout_blur)
    void onClickBlur() {
        hideSubMenu();
    }

    /**
     * Acts as a two-step control. The sub-menu counts as open while mBtnSetHomeScreen is VISIBLE,
     * and a second tap while it is open applies the wallpaper to both screens.
     */
    @OnClick(R.id.btn_floating_menu)
    void onClickBtnFloatingMenu() {
        if (mBtnSetHomeScreen.getVisibility() == View.VISIBLE) {
            hideSubMenu();
            WallpaperModel model = getModel(currentPosition);
            if (model != null) {
                downloadOrShare(model, Action.SET_AS_LOCK_AND_HOME_SCREEN);
            }
        } else {
            showSubMenu();
        }
    }

    @OnClick(R.id.btn_share_deviation)
    void onClickShareDeviation() {
        hideSubMenu();
        try {
            WallpaperModel model = getModel(currentPosition);
            if (model != null) {
                downloadOrShare(model, Action.SHARE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Fades out the blur layer, the two set buttons and the three labels, and fades the share and
     * like buttons back in from alpha 0. No durations are set, so every animator runs for the
     * framework default.
     */
    private void hideSubMenu() {
        mImgFloatingMenu.setImageResource(R.drawable.ic_picture);
        mBtnShareDeviation.setVisibility(View.VISIBLE);
        mBtnShareDeviation.setAlpha(0.0f);

        mBtnAddToFavourite.setVisibility(View.VISIBLE);
        mBtnAddToFavourite.setAlpha(0.0f);

        // None of the views that fade out here are set GONE by this method. They stay VISIBLE at
        // alpha 0 unless the end listener changes them, and onClickBtnFloatingMenu reads
        // mBtnSetHomeScreen's visibility to decide between opening the menu and applying the
        // wallpaper.
        ObjectAnimator blur = ObjectAnimator.ofFloat(mLayoutBlur, "alpha", 1, 0);
        ObjectAnimator setHomeScreenAlpha = ObjectAnimator.ofFloat(mBtnSetHomeScreen, "alpha", 1, 0);
        ObjectAnimator setLockScreenAlpha = ObjectAnimator.ofFloat(mBtnSetLockScreen, "alpha", 1, 0);

        ObjectAnimator setHomeScreenLabelAlpha = ObjectAnimator.ofFloat(mLabelSetHomeScreen, "alpha", 1, 0);
        ObjectAnimator setLockScreenLabelAlpha = ObjectAnimator.ofFloat(mLabelSetLockScreen, "alpha", 1, 0);
        ObjectAnimator setLockAndHomeScreenLabelAlpha = ObjectAnimator.ofFloat(mLabelSetHomeAndLockScreen, "alpha", 1, 0);

        ObjectAnimator shareAlpha = ObjectAnimator.ofFloat(mBtnShareDeviation, "alpha", 0, 1);
        ObjectAnimator likeAlpha = ObjectAnimator.ofFloat(mBtnAddToFavourite, "alpha", 0, 1);

        List<Animator> objectAnimators = new ArrayList<>();
        objectAnimators.add(blur);
        objectAnimators.add(setHomeScreenAlpha);
        objectAnimators.add(setHomeScreenLabelAlpha);
        objectAnimators.add(setLockScreenLabelAlpha);
        objectAnimators.add(setLockScreenAlpha);
        objectAnimators.add(setLockAndHomeScreenLabelAlpha);
        objectAnimators.add(likeAlpha);
        objectAnimators.add(shareAlpha);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(objectAnimators);
        // This is the only one of the two sub-menu animations that gets an end listener;
        // showSubMenu starts its set without one.
        animatorSet.addListener(new DetailAnimationEndListener(this));
        animatorSet.start();
    }

    /**
     * Every view starts VISIBLE at alpha 0 so the fade begins from invisible. Buttons rise from
     * startY into stacked slots. Example: subMenuBottomY 1920, margin 16 and button 40 give lock
     * 1864 and home 1808. Lock items take 100 ms and home items 150 ms, so the upper slot lands
     * last.
     */
    private void showSubMenu() {
        mImgFloatingMenu.setImageResource(R.drawable.ic_image_multiple_black_18dp);
        mBtnShareDeviation.setVisibility(View.GONE);
        mBtnAddToFavourite.setVisibility(View.GONE);
        mLayoutBlur.setVisibility(View.VISIBLE);
        mLayoutBlur.setAlpha(0.0f);

        mBtnSetHomeScreen.setVisibility(View.VISIBLE);
        mBtnSetHomeScreen.setAlpha(0.0f);

        mBtnSetLockScreen.setVisibility(View.VISIBLE);
        mBtnSetLockScreen.setAlpha(0.0f);

        mLabelSetLockScreen.setVisibility(View.VISIBLE);
        mLabelSetLockScreen.setAlpha(0.0f);

        mLabelSetHomeScreen.setVisibility(View.VISIBLE);
        mLabelSetHomeScreen.setAlpha(0.0f);

        mLabelSetHomeAndLockScreen.setVisibility(View.VISIBLE);
        mLabelSetHomeAndLockScreen.setAlpha(0.0f);

        int marginInY = getResources().getDimensionPixelOffset(R.dimen.btn_floating_button_mini_margin);
        int floatingButtonHeight = getResources().getDimensionPixelOffset(R.dimen.btn_floating_button_mini);
        int bottomLockScreenY = subMenuBottomY - marginInY - floatingButtonHeight;
        int bottomHomeScreenY = bottomLockScreenY - marginInY - floatingButtonHeight;

        ObjectAnimator blur = ObjectAnimator.ofFloat(mLayoutBlur, "alpha", 0, 1);

        ObjectAnimator setLockScreenAlpha = ObjectAnimator.ofFloat(mBtnSetLockScreen, "alpha", 0, 1);
        ObjectAnimator setLockScreenLabelAlpha = ObjectAnimator.ofFloat(mLabelSetLockScreen, "alpha", 0, 1);
        ObjectAnimator setLockScreenTransY = ObjectAnimator.ofFloat(mBtnSetLockScreen, "y", startY, bottomLockScreenY);
        ObjectAnimator setLockScreenLabelTransY = ObjectAnimator.ofFloat(mLabelSetLockScreen, "y", startY, bottomLockScreenY);
        setLockScreenAlpha.setDuration(100);
        setLockScreenLabelAlpha.setDuration(100);
        setLockScreenTransY.setDuration(100);
        setLockScreenLabelTransY.setDuration(100);

        ObjectAnimator setHomeScreenAlpha = ObjectAnimator.ofFloat(mBtnSetHomeScreen, "alpha", 0, 1);
        ObjectAnimator setHomeScreenLabelAlpha = ObjectAnimator.ofFloat(mLabelSetHomeScreen, "alpha", 0, 1);
        ObjectAnimator setHomeScreenTransY = ObjectAnimator.ofFloat(mBtnSetHomeScreen, "y", startY, bottomHomeScreenY);
        ObjectAnimator setHomeScreenLabelTransY = ObjectAnimator.ofFloat(mLabelSetHomeScreen, "y", startY, bottomHomeScreenY);
        setHomeScreenAlpha.setDuration(150);
        setHomeScreenLabelAlpha.setDuration(150);
        setHomeScreenTransY.setDuration(150);
        setHomeScreenLabelTransY.setDuration(150);

        // The combined label only fades in and has no y animation, so it stays at its layout
        // position while the two buttons rise.
        ObjectAnimator setLockAndHomeScreenLabelAlpha = ObjectAnimator.ofFloat(mLabelSetHomeAndLockScreen, "alpha", 0, 1);
        setLockAndHomeScreenLabelAlpha.setDuration(150);

        List<Animator> objectAnimators = new ArrayList<>();
        objectAnimators.add(blur);
        objectAnimators.add(setLockScreenAlpha);
        objectAnimators.add(setHomeScreenAlpha);
        objectAnimators.add(setHomeScreenLabelAlpha);
        objectAnimators.add(setLockScreenLabelAlpha);
        objectAnimators.add(setLockAndHomeScreenLabelAlpha);
        objectAnimators.add(setHomeScreenTransY);
        objectAnimators.add(setLockScreenTransY);
        objectAnimators.add(setLockScreenLabelTransY);
        objectAnimators.add(setHomeScreenLabelTransY);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(objectAnimators);
        animatorSet.start();
    }

    @Override
    public void onDestroy() {
        // Dismissing the dialog here keeps a download dialog from outliving the fragment. Clearing
        // and dropping the list leaves getModel returning null for any late callback.
        super.onDestroy();
        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }

            if (deviations != null) {
                deviations.clear();
                deviations = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        // The adapter is detached before super runs, so the list lets go of its item views while
        // the view hierarchy is still in place.
        try {
            if (mRecyclerView != null) {
                mRecyclerView.setAdapter(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroyView();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // downloadOrShare requests with code 2; code 1 is handled the same way. A denial does
        // nothing, and the pending request is dropped until the user taps again.
        if (requestCode == 1 || requestCode == 2) {
            // only the first permission's result is checked
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // This repeats the whole downloadOrShare flow, so the storage check runs again and
                // now passes.
                downloadOrShare(pendingModel, pendingAction);
            }

        }
    }

    /**
     * The keys written here ("position", "deviation", "query") are the ones readArguments looks
     * for.
     */
    public static ListDetailWallpaperFragment newInstance(String query, int position, ArrayList<WallpaperModel> deviations, CategoryModel categoryModel, int offset, boolean canLoadMore) {
        ListDetailWallpaperFragment listDetailFragment = new ListDetailWallpaperFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        bundle.putParcelableArrayList("deviation", deviations);
        bundle.putParcelable("category", categoryModel);
        bundle.putBoolean("can_load_more", false);
        bundle.putInt("offset", offset);
        bundle.putString("query", query);
        listDetailFragment.setArguments(bundle);
        return listDetailFragment;
    }

    @Override
    public FavoriteDao createPresenter() {
        return new ListDetailPresenter(getActivity(), this);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_list_detail_deviation;
    }

    private int currentPosition;

    /**
     * Returns null rather than throwing. An index past the end fails the size check, and a
     * negative index throws inside the try and also ends as null, so callers only need a null
     * check.
     */
    private WallpaperModel getModel(int pos) {
        try {
            if (deviations != null && pos < deviations.size()) {
                return deviations.get(pos);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void readArguments(Bundle argument) {
        // Each value falls back to a default when the bundle is null or lacks the key: position 0,
        // an empty list and the configured default query.
        initialPosition = (argument != null && argument.containsKey("position")) ? argument.getInt("position") : 0;
        deviations = (argument != null && argument.containsKey("deviation")) ? argument.getParcelableArrayList("deviation") : new ArrayList<>();
        query = (argument != null && argument.containsKey("query")) ? argument.getString("query") : "";
        if (TextUtils.isEmpty(query)) {
            query = AppConfig.getInstance().getDefaultQuery();
        }

    }

    /**
     * When an adapter exists, the list is shown. With no adapter and no items, the no-result text
     * is shown. With no adapter but some items, both visibilities are left as they are.
     */
    @Override
    public void updateEmptyState() {
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.GONE);
        }
        if (adapter != null) {
            mTvNoResult.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        } else if (deviations == null || deviations.size() == 0) {
            mTvNoResult.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setupViews() {
        // Builds the list in one of two ways. If the arguments supplied items, an adapter is
        // created at once and the list opens on initialPosition. If not, a spinner is shown and
        // the presenter is asked for page 0, which appendDeviations later merges in.
        CenterZoomLayoutManager layoutManager = new CenterZoomLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        // Turning off change animations keeps notifyItemChanged from updateLikeState from
        // crossfading the whole row.
        if (mRecyclerView.getItemAnimator() instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }

        // Runs for each snap. It moves currentPosition, hides the action buttons for native-ad
        // items, and refreshes the like and download state from the presenter. Any exception is
        // printed and the snap is otherwise ignored.
        mRecyclerView.setOnSnapListener(position -> {
            try {
                if (mRecyclerView == null) {
                    return;
                }
                currentPosition = position;
                boolean isNativeAds = deviations.get(position).isNativeAds();
                // This must run before the download-state line below. setButtonsVisible makes
                // mBtnDownload VISIBLE for every non-ad item, and the following check hides it
                // again for items already downloaded.
                setButtonsVisible(!isNativeAds);
                if (deviations != null && mTvAuthor != null && mTvDeviationTitle != null) {
                    WallpaperModel deviation = getModel(position);
                    if (deviation != null) {
                        // favourite and download
                        boolean isLiked = presenter.isFavourite(String.valueOf(deviation.getId()));
                        mBtnAddToFavourite.setLiked(isLiked);
                        boolean isDownloaded = presenter.isDownloaded(String.valueOf(deviation.getId()));
                        mBtnDownload.setVisibility(isDownloaded ? View.GONE : View.VISIBLE);
                    } else {
                        mTvDeviationTitle.setText("");
                        mTvAuthor.setText("");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        mRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new DetailLayoutListener(this));
        if (deviations != null && deviations.size() > 0) {
            adapter = new ListDetailWallpaperAdapter(getActivity(), deviations);
            mRecyclerView.setAdapter(adapter);
            // The snap listener may not fire for a programmatic scroll, so the like and download
            // state for the opening item is set here by hand, mirroring what the listener does.
            if (deviations != null && initialPosition >= 0 && initialPosition < deviations.size()) {
                currentPosition = initialPosition;
                WallpaperModel target = deviations.get(initialPosition);
                boolean isLiked = presenter.isFavourite(String.valueOf(target.getId()));
                mBtnAddToFavourite.setLiked(isLiked);
                boolean isDownloaded = presenter.isDownloaded(String.valueOf(target.getId()));
                mBtnDownload.setVisibility(isDownloaded ? View.GONE : View.VISIBLE);
                mRecyclerView.scrollToPosition(initialPosition);
            }
            boolean hasValue = deviations != null && deviations.size() > 0;
            mTvNoResult.setVisibility(hasValue ? View.GONE : View.VISIBLE);
        } else {
            mProgressBar.setVisibility(View.VISIBLE);
            // Page 0 is requested only when the arguments carried no items; the spinner is hidden
            // again by appendDeviations or updateEmptyState.
            presenter.loadWallpapers(0);
        }

        mBtnAddToFavourite.setOnLikeListener(new LikeButtonListener(this));
    }

    /**
     * The null check on mBtnShareDeviation stands in for "views are bound". The four buttons are
     * shown or hidden together, so an ad item shows none of them.
     */
    private void setButtonsVisible(boolean visible) {
        try {
            if (mBtnShareDeviation != null) {
                mBtnShareDeviation.setVisibility(visible ? View.VISIBLE : View.GONE);
                mBtnFloatingMenu.setVisibility(visible ? View.VISIBLE : View.GONE);
                mBtnDownload.setVisibility(visible ? View.VISIBLE : View.GONE);
                mBtnAddToFavourite.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Scales and centre-crops the bitmap to the real screen size, then adjusts it to the
     * launcher's desired wallpaper size. It may recycle both its input and intermediate bitmaps,
     * so callers must not reuse the bitmap they pass in. It returns null on any exception.
     */
    private Bitmap fitBitmapToScreen(@NonNull Bitmap bitmap) {
        WallpaperManager wm = WallpaperManager.getInstance(getActivity());
        int height = 0, width = 0;
        Bitmap wallpaperBitmap = bitmap;
        try {
            // resize bitmap
            width = bitmap.getWidth();
            height = bitmap.getHeight();

            DisplayMetrics displayMetrics = new DisplayMetrics();
            getActivity().getWindowManager()
                    .getDefaultDisplay()
                    .getMetrics(displayMetrics);
            int desiredMinimumWidth = wm.getDesiredMinimumWidth();
            int desiredMinimumHeight = wm.getDesiredMinimumHeight();
            int screenWidth = 0;
            int screenHeight = 0;
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            // getRealMetrics includes the system bars, so the crop matches the whole physical
            // screen and not just the app window.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                DisplayMetrics realMetrics = new DisplayMetrics();
                display.getRealMetrics(realMetrics);
                screenWidth = realMetrics.widthPixels;
                screenHeight = realMetrics.heightPixels;
            } else {
                // Older releases are probed by reflection for the raw size. If that fails, the
                // window size, which can be smaller, is used instead.
                try {
                    Method mGetRawH = Display.class.getMethod("getRawHeight");
                    Method mGetRawW = Display.class.getMethod("getRawWidth");
                    screenWidth = (Integer) mGetRawW.invoke(display);
                    screenHeight = (Integer) mGetRawH.invoke(display);
                } catch (Exception e) {
                    screenWidth = display.getWidth();
                    screenHeight = display.getHeight();
                }
            }
            // Scaling happens when the bitmap is smaller than the screen on either axis, or larger
            // on both. An exact match, or a bitmap larger on one axis and equal on the other, is
            // used unscaled.
            if (width < screenWidth || height < screenHeight || (width > screenWidth && height > screenHeight)) {
                float scaleX = (float) screenWidth / (float) width;
                float scaleY = (float) screenHeight / (float) height;
                // The larger of the two ratios is used, so both scaled sides cover the screen and
                // the crop offsets below are never negative.
                if (scaleX > scaleY) {
                    // fit width
                    Bitmap tempBitmap = Bitmap.createScaledBitmap(bitmap, screenWidth, (int) ((float) height / ((float) width / (float) screenWidth)), false);
                    wallpaperBitmap = Bitmap.createBitmap(tempBitmap, tempBitmap.getWidth() / 2 - screenWidth / 2, tempBitmap.getHeight() / 2 - screenHeight / 2, screenWidth, screenHeight);
                } else {
                    // Example: a 3000x1000 bitmap on a 1080x1920 screen is scaled to 5760x1920 and
                    // cropped from x = 2880 - 540 = 2340.
                    Bitmap tempBitmap = Bitmap.createScaledBitmap(bitmap, (int) ((float) width / ((float) height / (float) screenHeight)), screenHeight, false);
                    wallpaperBitmap = Bitmap.createBitmap(tempBitmap, tempBitmap.getWidth() / 2 - screenWidth / 2, tempBitmap.getHeight() / 2 - screenHeight / 2, screenWidth, screenHeight);
                }

                // The source is freed as soon as the cropped copy exists. Memory drops early, but
                // the caller's bitmap is unusable from here on.
                bitmap.recycle();

            }
            // When the launcher wants a wallpaper larger than the display on both axes, the fitted
            // bitmap is applied here as well, unless only the lock screen is to be set.
            if (desiredMinimumWidth > displayMetrics.widthPixels && desiredMinimumHeight > displayMetrics.heightPixels) {
                wm.suggestDesiredDimensions(screenWidth, screenHeight);
                if (pendingAction != Action.SET_AS_LOCK_SCREEN) {
                    wm.setBitmap(wallpaperBitmap);
                }
            } else {
                // This path applies only up to KitKat. The canvas width is the larger of the two
                // desired sides. Example: desired 2160x1920 with a 1080x1920 wallpaper gives a
                // 2160x1920 bitmap with the image drawn at x = 540, y = 0 and blank margins on
                // each side.
                if (desiredMinimumWidth > 0 && desiredMinimumHeight > 0 && Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                    // create a temporary bitmap of the desired minimum size
                    Bitmap backgroundBmp = Bitmap.createBitmap(
                            desiredMinimumWidth >= desiredMinimumHeight ? desiredMinimumWidth : desiredMinimumHeight,
                            desiredMinimumHeight,
                            Bitmap.Config.ARGB_8888);
                    // create bitmap canvas
                    Bitmap dest = Bitmap.createBitmap(backgroundBmp.getWidth(), backgroundBmp.getHeight(),
                            backgroundBmp.getConfig());
                    // background is created, start drawing.
                    Canvas bgCanvas = new Canvas(dest);

                    bgCanvas.drawBitmap(backgroundBmp, new Matrix(), null);
                    bgCanvas.drawBitmap(wallpaperBitmap, backgroundBmp.getWidth() / 2 - wallpaperBitmap.getWidth() / 2, backgroundBmp.getHeight() / 2 - wallpaperBitmap.getHeight() / 2, null);
                    wm.suggestDesiredDimensions(screenWidth, screenHeight);
                    wallpaperBitmap.recycle();
                    // The centred copy replaces the fitted bitmap, which is recycled just above;
                    // setAsWallpaper receives dest and recycles it later.
                    return dest;
                }

                wm.suggestDesiredDimensions(screenWidth, screenHeight);
            }
            return wallpaperBitmap;
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Reached only through the catch. setAsWallpaper treats null as a failure and shows an
        // error toast.
        return null;

    }

    /**
     * Merges a loaded page into the shared list. An adapter is created on the first non-empty
     * page. An empty or null page leaves the list visible only if earlier items exist; otherwise
     * the no-result text is shown.
     */
    @Override
    public void appendDeviations(ArrayList<WallpaperModel> deviations, int offset) {
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.GONE);
        }
        if (this.deviations == null) {
            this.deviations = new ArrayList<>();
        }

        if (deviations != null && deviations.size() > 0) {
            int oldSize = this.deviations.size();
            // Items are appended, never replaced, so a repeated page would appear twice.
            this.deviations.addAll(deviations);
            mTvNoResult.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            if (adapter == null) {
                adapter = new ListDetailWallpaperAdapter(getActivity(), this.deviations);
                mRecyclerView.setAdapter(adapter);
            } else {
                adapter.setWallpapers(this.deviations);
                if (oldSize > 0) {
                    adapter.notifyDataSetChanged();
                }
            }
        } else {
            if (adapter != null && this.deviations != null && this.deviations.size() > 0) {
                mTvNoResult.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);
            } else {
                mRecyclerView.setVisibility(View.GONE);
                mTvNoResult.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * A null deviation (the list is empty or still loading) is ignored. A lock-screen request
     * before Android N is rejected before pendingAction is touched.
     */
    private void downloadOrShare(WallpaperModel deviation, Action type) {
        if (deviation == null) {
            return;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N && type == Action.SET_AS_LOCK_SCREEN) {
            Toast.makeText(getActivity(), R.string.msg_not_support_lock_screen_feature, Toast.LENGTH_SHORT).show();
            return;
        }
        // Stored before any permission prompt or download starts, so every later stage sees the
        // action that started this request.
        pendingAction = type;

        // Read before the cache check, so the code below can tell a file found on disk but not yet
        // recorded from one already recorded.
        boolean isDownloaded = presenter.isDownloaded(String.valueOf(deviation.getId()));
        // Runtime storage permission applies from Marshmallow. Both read and write must be
        // granted; if either is missing, both are requested together with code 2.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(getActivity(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(getActivity(),
                    Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                pendingModel = deviation;
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE}, 2);
                return;
            }
        }

        File wallpapersDir = WallpaperFiles.getDownloadDirectory();
        long id = deviation.getId();

        // With an id of 0 or less, or no download directory, nothing happens and no message is
        // shown.
        if (id > 0 && wallpapersDir != null) {
            String fileUrl = deviation.getUrlImage();
            // The extension is the part after the last run of dots. Only "png" in any case is
            // kept; anything else is saved as .jpg. Example: "x/img.PNG" with id 42 gives
            // "wall_42.PNG" and ".png", while "x/img.webp" gives "wall_42.jpg". A missing URL has
            // no extension, and fails below.
            String[] splitStringByDot = TextUtils.isEmpty(fileUrl) ? new String[0] : fileUrl.split("\\.+");
            String endWith = "";
            String typeFormat = ".jpg";
            if (splitStringByDot.length >= 2) {
                endWith = splitStringByDot[splitStringByDot.length - 1];
            }
            Log.e("DCM", "======>endWith=" + endWith);
            String filePath;

            if (endWith.equalsIgnoreCase("PNG")) {
                filePath = "wall_" + id + "." + endWith;
                typeFormat = ".png";
            } else {
                filePath = "wall_" + id + ".jpg";
            }

            File deviationFile = new File(wallpapersDir, filePath);
            // A file with the expected name counts as a finished download. This lets an action
            // reuse a file fetched earlier without going back to the network.
            boolean hasCached = deviationFile.exists() && deviationFile.isFile();
            if (hasCached) {
                deviation.setDownloaded(true);
                // A file present on disk but not yet recorded is saved and broadcast once, so
                // later checks and other screens agree that it is downloaded.
                if (!isDownloaded) {
                    presenter.saveDownloaded(deviation);
                    BroadcastSender.sendDownloadDone(getActivity(), deviation);
                }
                if (type == Action.DOWNLOAD) {
                    Toast.makeText(getActivity(), String.format(getString(!isDownloaded ? R.string.download_success_format
                            : R.string.deviation_already_downloaded), deviationFile.getAbsolutePath()), Toast.LENGTH_LONG).show();
                } else if (type == Action.SHARE) {
                    ((MainActivity) getActivity()).shareWallpaper(deviation, deviationFile.getPath());
                } else {
                    // Each remaining action sets a wallpaper, and all of them go through the
                    // cropper first; pendingAction decides later which screen gets the result.
                    cropImage(deviationFile);
                }
                mBtnDownload.setVisibility(View.GONE);
            } else {
                // An item without an image URL cannot be fetched, so the user sees a failure toast
                // instead.
                if (!TextUtils.isEmpty(fileUrl)) {
                    if (NetworkUtils.isNetworkAvailable(getActivity())) {
                        progressDialog = new ProgressDialog(getActivity());
                        progressDialog.setMessage(getString(R.string.downloading_msg));
                        progressDialog.setIndeterminate(false);
                        progressDialog.setCancelable(false);
                        progressDialog.setMax(100);
                        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                        progressDialog.show();
                        progressDialog.setCanceledOnTouchOutside(false);
                        progressDialog.setOnKeyListener(new BackKeyListener(this));
                        // The callback receives the earlier downloaded flag, the model and the
                        // action, so it can carry on with the same step once the file arrives.
                        WallpaperFiles.download(getActivity(), fileUrl, filePath, typeFormat, new DownloadCallback(this, isDownloaded, deviation, type));
                    } else {
                        Toast.makeText(getActivity(), R.string.network_not_available, Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(getActivity(), R.string.download_fail, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Applies the bitmap to the target chosen by pendingAction. DOWNLOAD and SHARE match no
     * branch, so they only fit the bitmap and then recycle it. The success dialog appears only
     * after the interstitial callback, and only if the fragment is still attached.
     */
    public void setAsWallpaper(@NonNull Bitmap bitmap) {
        Bitmap wallpaperBitmap = null;
        try {
            if (bitmap.isRecycled()) {
                Toast.makeText(getActivity(), R.string.msg_have_error_when_set_wallpaper, Toast.LENGTH_SHORT).show();
                return;
            }
            wallpaperBitmap = fitBitmapToScreen(bitmap);
            if (wallpaperBitmap == null) {
                Toast.makeText(getActivity(), R.string.msg_have_error_when_set_wallpaper, Toast.LENGTH_SHORT).show();
                return;
            }
            Log.e("DCM", "==========>getWallpaperBitmap=" + wallpaperBitmap.getWidth() + "==>height=" + wallpaperBitmap.getHeight());
            WallpaperManager wm = WallpaperManager.getInstance(getActivity());
            // setBitmap without flags sets the home wallpaper. Any IOException it throws is caught
            // below and reported with the error toast.
            if (pendingAction == Action.SET_AS_HOME_SCREEN) {
                wm.setBitmap(wallpaperBitmap);
                ((MainActivity) getActivity()).showInterstitialAd(() -> {
                    if (attached) {
                        showSuccessDialog(getString(R.string.msg_set_as_home_screen_success));
                    }
                });
            } else if (pendingAction == Action.SET_AS_LOCK_SCREEN) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    wm.setBitmap(wallpaperBitmap, null, true, WallpaperManager.FLAG_LOCK);
                    ((MainActivity) getActivity()).showInterstitialAd(() -> {
                        if (attached) {
                            showSuccessDialog(getString(R.string.msg_set_as_lock_screen_success));
                        }
                    });
                } else {
                    Toast.makeText(getActivity(), R.string.msg_not_support_lock_screen_feature, Toast.LENGTH_SHORT).show();
                }
            } else if (pendingAction == Action.SET_AS_LOCK_AND_HOME_SCREEN) {
                // Before Nougat the home wallpaper is still set here, but the user is shown the
                // unsupported toast instead of a success dialog.
                wm.setBitmap(wallpaperBitmap);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    wm.setBitmap(wallpaperBitmap, null, true, WallpaperManager.FLAG_LOCK);
                    ((MainActivity) getActivity()).showInterstitialAd(() -> {
                        if (attached) {
                            showSuccessDialog(getString(R.string.msg_set_as_lock_home_screen_success));
                        }
                    });
                } else {
                    Toast.makeText(getActivity(), R.string.msg_not_support_lock_screen_feature, Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getActivity(), R.string.msg_have_error_when_set_wallpaper, Toast.LENGTH_SHORT).show();
        } finally {
            // The fitted bitmap is always freed here, on success, on early return and on failure,
            // because WallpaperManager has already consumed it by then.
            if (wallpaperBitmap != null) {
                try {
                    wallpaperBitmap.recycle();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Shown only from the interstitial callbacks, after checking that the fragment is still
     * attached.
     */
    private void showSuccessDialog(String message) {
        new AlertDialog.Builder(getActivity())
                .setMessage(message)
                .setPositiveButton(R.string.ok, (dialogInterface, i) -> dialogInterface.dismiss())
                .create()
                .show();
    }

    /**
     * Opens the cropper with the file and locks its frame to the configured screen aspect ratio,
     * with PNG output at quality 100. It is started against the host activity, so the crop result
     * goes to the activity and not to this fragment.
     */
    public void cropImage(@NonNull File file) {
        int width = AppConfig.getInstance().getScreenWidth();
        int height = AppConfig.getInstance().getScreenHeight();
        Log.e("DCM", "====>width=" + width + "==>height=" + height);
        CropImage.ActivityBuilder builder = CropImage.activity(Uri.fromFile(file));
        builder.setOutputCompressQuality(100);
        builder.setOutputCompressFormat(Bitmap.CompressFormat.PNG);
        // Example: a screen configured as 1080x1920 fixes the crop frame at 9:16, so the cropped
        // image already matches the shape that fitBitmapToScreen targets.
        builder.setAspectRatio(width, height);
        builder.start(getActivity());
    }
}
