package com.lorberen.wallpapersatanic.base.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorberen.wallpapersatanic.base.utils.NetworkUtils;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the app's screens: inflates getLayoutResId, binds the views through the screen's
 * *_ViewBinding, reads the arguments, creates the presenter, then calls initViews and setupViews.
 * While the view exists, connectivity changes reach onConnectionChanged.
 */
public abstract class BaseFragment<P> extends Fragment {
    public P presenter;
    public boolean attached;

    private Unbinder unbinder;

    private final BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The sticky broadcast delivered on registering reports no change.
            if (!isInitialStickyBroadcast()) {
                onConnectionChanged(NetworkUtils.isNetworkAvailable(context));
            }
        }
    };

    public abstract int getLayoutResId();

    public abstract void readArguments(Bundle bundle);

    public abstract P createPresenter();

    public void initViews() {
    }

    public void setupViews() {
    }

    public void onConnectionChanged(boolean connected) {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        attached = true;
    }

    @Override
    public void onDetach() {
        attached = false;
        super.onDetach();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutResId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        readArguments(getArguments());
        presenter = createPresenter();
        initViews();
        setupViews();
        getActivity().registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        return view;
    }

    @Override
    public void onDestroyView() {
        getActivity().unregisterReceiver(connectivityReceiver);
        unbinder.unbind();
        super.onDestroyView();
    }
}
