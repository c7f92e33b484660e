package com.syvavia.presentation.checkin.dashboard.fragment;

import com.syvavia.checkin.entity.CheckIOAction;
import com.syvavia.checkin.repository.local.entity.CheckIOLastAction;
import com.syvavia.checkin.repository.local.entity.CheckIOLog;
import com.syvavia.checkin.usercases.NearbyLocationByDistance;
import com.syvavia.location.maps.MapLocation;
import com.syvavia.location.maps.MapLocationPrediction;
import com.syvavia.presentation.checkin.dashboard.util.LocationType;
import com.trello.rxlifecycle3.LifecycleProvider;
import com.trello.rxlifecycle3.android.FragmentEvent;

import java.util.List;

/**
 * The check-in dashboard: the map, the place to check in at, nearby places, and check in /
 * update / check out.
 */
public interface CheckInDashboardContract {

    interface View {
        LifecycleProvider<FragmentEvent> getProvider();

        void onLogsChanged(List<CheckIOLog> listOfLogs);

        void onNearbyLocationsChange(List<NearbyLocationByDistance> locations);

        void onLastActionChanged(CheckIOAction lastAction);

        void onActionChangeFailed(int errorTitle, int errorMessage);

        void onActionChangeRequested();

        void onActionChangeSuccess(int messageRes);

        void onAddressChanged(String address);

        void onLocationNotFound();

        void searchLocationNotFound();

        /** Looks up map places (offsite) near the position, matching query. */
        void searchNearbyLocation(Double latitude, Double longitude, String query);

        /** Drops the nearby map places found so far. */
        void clearNearbyLocation();
    }

    interface Presenter {
        void onViewCreated();

        void checkInOrUpdateAction(CheckIOAction action, String note);

        void checkOutAction();

        void searchNearbyLocation(String query, LocationType locationType);

        void locationQueryResult(List<MapLocationPrediction> locations);

        void checkInLocationUpdated(NearbyLocationByDistance location);

        void searchFilter(boolean office, boolean offsite);

        NearbyLocationByDistance getCurrentLocation();

        List<CheckIOLog> getLatestSessionLogs();

        CheckIOLastAction getLastAction();

        void onLocationUpdated(MapLocation mapLocation);

        void onLocationNotFound();
    }
}
