/*
 * Fetches the home-screen app list for the applock account from the more-apps server and shows it
 * in a grid, but only once a successful answer arrives; until then, and on any failure, the grid
 * has no adapter and stays empty.
 */
package com.brilezo.lib.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.GridView;

import com.brilezo.lib.R;
import com.brilezo.lib.adapter.JsonListAdapter;
import com.brilezo.lib.models.ApplicationList;
import com.brilezo.lib.utils.ApiClient;
import com.brilezo.lib.utils.ApiInterface;
import com.brilezo.lib.utils.DWIConst;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists the maker's other apps.
 */
public class AppAdsActivity extends AppCompatActivity {
    GridView appGrid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_ads);
        appGrid = (GridView) findViewById(R.id.appGrid);

        // ApiClient builds one Retrofit instance lazily and reuses it; enqueue runs the request
        // off the main thread and Retrofit delivers the callback back on it, so the grid can be
        // touched there.
        ApiInterface apiService = ApiClient.getSkylightClient().create(ApiInterface.class);
        apiService.getAppListByCatId(DWIConst.CAT_HOME_SCREEN, DWIConst.STR_ACC_APPLOCK).enqueue(new Callback<ApplicationList>() {
            @Override
            public void onResponse(Call<ApplicationList> call, Response<ApplicationList> response) {
                // A missing body, as on an HTTP error, or a status other than SUCEESS leaves the
                // grid without an adapter.
                if (response.body() != null && response.body().getStatus().equals(DWIConst.SUCEESS)) {
                    appGrid.setAdapter(new JsonListAdapter(AppAdsActivity.this, response.body().getResult()));
                }
            }

            // A network failure is ignored, so the screen just shows an empty grid.
            @Override
            public void onFailure(Call<ApplicationList> call, Throwable t) {
            }
        });
    }
}
