/*
 * Shows the company app list in a RecyclerView and reacts to the presenter's results. onCreate
 * injects the fields, attaches itself and calls setUp, which wires layout manager, adapter and
 * retry action and starts loadApps; the presenter then calls back showApps with the backend answer
 * or showStoredApps with the saved list.
 */
package bv.br.com.rhapps.ui.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import bv.br.com.rhapps.R;
import bv.br.com.rhapps.data.db.model.AppInfo;
import bv.br.com.rhapps.data.remote.model.AppsResponse;
import bv.br.com.rhapps.service.SyncService;
import bv.br.com.rhapps.ui.base.BaseActivity;

import java.util.List;

/**
 * The company apps, two to a row, each to open or get.
 */
public class MainActivity extends BaseActivity implements MainView {

    /**
     * Set by getComponent().inject(this) in onCreate, as are the three fields below.
     */
    MainPresenter<MainView> presenter;

    AppInfoAdapter adapter;

    RecyclerView.LayoutManager gridLayoutManager;

    LinearLayoutManager linearLayoutManager;

    public static Intent newIntent(Context context) {
        return new Intent(context, MainActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Injection must come before attachView and setUp, which use presenter, adapter and
        // gridLayoutManager.
        getComponent().inject(this);

        presenter.attachView(this);
        setUp();
    }

    @Override
    protected void onDestroy() {
        // Detached before super, so callbacks from requests still running find no view and return
        // early.
        presenter.detachView();
        super.onDestroy();
    }

    @Override
    protected void setUp() {
        RecyclerView recyclerView = findViewById(R.id.rv_apps);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);
        // The retry action simply runs loadApps again, with the same loading and fallback path.
        adapter.setRetryListener(presenter::loadApps);

        presenter.loadApps();
    }

    /**
     * Hides the default app when the backend's config says so, then refreshes the stored list.
     */
    @Override
    public void showApps(AppsResponse response) {
        adapter.addAll(response.getApps());
        if (!response.getConfig().isShowEduka()) {
            adapter.removeDefaultApp();
        }
        // Started after a successful fetch; showStoredApps does not start it.
        startService(new Intent(this, SyncService.class));
    }

    @Override
    public void showStoredApps(List<AppInfo> apps) {
        adapter.addAll(apps);
    }
}
