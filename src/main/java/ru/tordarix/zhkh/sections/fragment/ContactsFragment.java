/*
 * Shows the contact screen for one account: a company card, an OpenStreetMap view centred on the
 * organization's coordinates, and links to write a message or open the message history.
 * newInstance flags background work, and backgroundTask loads the Organization from the local
 * database into mOrganization. onCreateMainView then reads that field to bind the card, place the
 * marker and choose between the map and a no-coordinates message. The account's limitation setting
 * can hide both feedback links, and touching the map switches MainActivity's refreshing off until
 * the finger lifts.
 */
package ru.tordarix.zhkh.sections.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.Objects;

import org.osmdroid.api.IMapController;
import org.osmdroid.config.Configuration;
import org.osmdroid.tileprovider.tilesource.TileSourceFactory;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Marker;

import ru.tordarix.vdgb_baseobjects.Response;
import ru.tordarix.vdgb_baseobjects.VdgbLogger;
import ru.tordarix.zhkh.R;
import ru.tordarix.zhkh.activities.FeedbackActivity;
import ru.tordarix.zhkh.activities.FeedbackHistoryActivity;
import ru.tordarix.zhkh.activities.MainActivity;
import ru.tordarix.zhkh.data.Organization;
import ru.tordarix.zhkh.db.DBOperations;
import ru.tordarix.zhkh.logic.ResourceUtils;
import ru.tordarix.zhkh.logic.analytic.AnalyticUtils;
import ru.tordarix.zhkh.views.CompanyCardAdapter;

public class ContactsFragment extends BaseFragment {
    private static final String TAG = "ContactsFragment";

    private TextView mCoordinateError;
    private ProgressBar mProgressBar;
    private MapView mMapView;
    private Organization mOrganization;
    private LinearLayout mWrite_us, mWatch_history;

    /**
     * An empty or null accountId is not stored in the arguments, so getAccountId in backgroundTask
     * would then throw IllegalStateException.
     */
    public static ContactsFragment newInstance(String accountId) {
        ContactsFragment fragment = new ContactsFragment();
        fragment.putAccountIdAndHasBackWork(accountId, true);
        return fragment;
    }

    @Override
    protected View onCreateMainView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(
                R.layout.fragment_contacts, container, false);
        mMapView = view.findViewById(R.id.mapView);
        mMapView.onResume();
        mCoordinateError = view.findViewById(R.id.error_no_coordinates);
        mProgressBar = view.findViewById(R.id.progressBar);
        mWrite_us = view.findViewById(R.id.layout_write_us);
        mWatch_history = view.findViewById(R.id.layout_watch_history_appeal);
        View companyCardView = view.findViewById(R.id.companyCard);
        // mOrganization is only assigned in backgroundTask; while it is null, the card keeps its
        // layout defaults.
        if (mOrganization != null) {
            new CompanyCardAdapter().bind(companyCardView, mOrganization);
        }
        setLimitationApp();
        // onMapReady runs before setMapFragment, so the map is configured even when setMapFragment
        // then hides it.
        onMapReady();
        setMapFragment();
        initListeners();

        return view;
    }

    private void setLimitationApp() {
        DBOperations db = new DBOperations(getContext());
        // Uses the field rather than getAccountId, so a missing id skips the check instead of
        // throwing. Only an account whose limitation equals ResourceUtils.LIMITED loses both
        // feedback links.
        if (mAccountId != null) {
            if (Objects.equals(db.getAccount(mAccountId).getLimitationApp(), ResourceUtils.LIMITED)) {
                mWrite_us.setVisibility(View.GONE);
                mWatch_history.setVisibility(View.GONE);
            }
        }
    }

    private void setMapFragment() {
        // Exactly (0, 0) counts as no coordinates: such an organization hides the map and leaves
        // the error text visible, while any other pair hides the error text instead. In both cases
        // the progress bar's parent is hidden afterwards.
        if (mOrganization == null || (mOrganization.getLatitude() == 0 && mOrganization.getLongitude() == 0)) {
            mMapView.setVisibility(View.GONE);
        } else {
            mCoordinateError.setVisibility(View.GONE);
        }
        ((View) mProgressBar.getParent()).setVisibility(View.GONE);
    }

    private void initListeners() {
        mWrite_us.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Clicks that arrive after the fragment has lost its activity are ignored.
                Activity activity = getActivitySafe();
                if (activity == null) {
                    return;
                }
                AnalyticUtils.sendContactsEvent("Переход на написать нам");
                FeedbackActivity.startActivityForResult(activity);
            }
        });

        mWatch_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent history = new Intent(getActivity(), FeedbackHistoryActivity.class);
                AnalyticUtils.sendContactsEvent("Переход на историю обращений");
                startActivity(history);
            }
        });

        // Пока пользователь работает с картой, обновление страницы запрещено
        mMapView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // ACTION_DOWN stops MainActivity's refreshing and ACTION_UP restores it, so
                // dragging the map does not start a page refresh. Returning false leaves the event
                // to the map for panning and zooming. The casts require the host activity to be
                // MainActivity.
                switch (event.getAction()) {
                    case (MotionEvent.ACTION_DOWN):
                        // запрет
                        ((MainActivity) requireActivity()).toggleRefreshing(false);
                        break;
                    case (MotionEvent.ACTION_UP):
                        // разрешение
                        ((MainActivity) requireActivity()).toggleRefreshing(true);
                        break;
                }
                return (false);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void onMapReady() {
        try {
            Context context = getContext();
            // osmdroid's configuration is loaded from the default shared preferences before the
            // tile source or controller is touched.
            Configuration.getInstance().load(context, PreferenceManager.getDefaultSharedPreferences(context));
            mMapView.setTileSource(TileSourceFactory.MAPNIK);
            mMapView.setBuiltInZoomControls(true);
            mMapView.setMultiTouchControls(true);
            IMapController mapController = mMapView.getController();
            // The zoom is set before the null check, so a missing organization still leaves a
            // configured, zoomed map without a marker or centre.
            mapController.setZoom(18.5);

            if (mOrganization == null) {
                return;
            }

            double latitude = mOrganization.getLatitude();
            double longitude = mOrganization.getLongitude();
            GeoPoint point = new GeoPoint(latitude, longitude);

            mapController.setCenter(point);

            Marker marker = new Marker(mMapView);
            marker.setPosition(point);
            // Anchor (.5, .5) puts the middle of the marker icon on the point.
            marker.setAnchor(.5f, .5f);
            mMapView.getOverlays().add(marker);
            mMapView.getController().setCenter(point);
        } catch (SecurityException e) {
            VdgbLogger.w(TAG, "error: " + e.toString(), e);
        }
    }

    @Override
    protected Response backgroundTask() {
        DBOperations db = new DBOperations(getContext());
        mOrganization = db.getOrganization(getAccountId());
        return Response.newOk();
    }

    @Override
    protected String getScreenName() {
        return "Контакты компаний_android";
    }
}
