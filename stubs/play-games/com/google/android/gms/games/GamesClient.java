// Stand-in for Google Play Games services, which no reachable registry serves.
package com.google.android.gms.games;

import android.view.View;

public class GamesClient {
    private View viewForPopups;
    private int gravityForPopups;

    public void setViewForPopups(View view) {
        viewForPopups = view;
    }

    public void setGravityForPopups(int gravity) {
        gravityForPopups = gravity;
    }

    public View getViewForPopups() {
        return viewForPopups;
    }

    public int getGravityForPopups() {
        return gravityForPopups;
    }
}
