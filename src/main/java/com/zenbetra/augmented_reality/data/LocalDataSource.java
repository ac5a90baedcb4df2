/*
 * Builds the marker list for the augmented-reality view from a satellite marker kept in this
 * instance and from Home's static tower list, which is read afresh on each call. Both icons live
 * in static fields, so every instance draws with the bitmaps decoded by the most recently
 * constructed one.
 */
package com.zenbetra.augmented_reality.data;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.zenbetra.augmented_reality.ui.IconMarker;
import com.zenbetra.augmented_reality.ui.Marker;
import com.lorvadex.au.R;
import com.lorvadex.au.activity.Home;

import java.util.ArrayList;
import java.util.List;

/**
 * Supplies one fixed satellite marker plus one tower marker per entry in Home.towerBeanArrayList.
 */
public class LocalDataSource extends DataSource {

    private static Bitmap satelliteIcon = null;
    private static Bitmap towerIcon = null;
    private List<Marker> cachedMarkers = new ArrayList<>();
    private List<Marker> towerMarkers = new ArrayList<>();

    public LocalDataSource(Resources res) {
        if (res == null) throw new NullPointerException();
        createIcon(res);
    }

    protected void createIcon(Resources res) {
        if (res == null) throw new NullPointerException();
        // Decoding replaces the static icons for all instances, and a failed decode leaves null
        // there.
        satelliteIcon = BitmapFactory.decodeResource(res, R.drawable.red_satellite);
        towerIcon = BitmapFactory.decodeResource(res, R.drawable.red_tower);
    }

    @Override
    public List<Marker> getMarkers() {
        Marker satellite = new IconMarker("OPTUS C1 | OPTUS D3", -0.04, 160.01, 3580022, Color.WHITE, satelliteIcon); //AU

        // The satellite is kept once; later calls reuse it.
        if (cachedMarkers.isEmpty()) cachedMarkers.add(satellite);

        // Copying keeps tower markers out of the cache, so repeated calls don't pile up duplicates
        // and callers can change the returned list freely.
        List<Marker> cachedM = new ArrayList<>(cachedMarkers);
        System.out.println("~~~SIZE::::::" +towerMarkers.size());
        for(int i=0;i<Home.towerBeanArrayList.size();i++)
        {
            // Each tower gets altitude 0. Its coordinates are stored as strings, so a non-numeric
            // or null one throws and aborts the whole call.
            cachedM.add(new IconMarker(Home.towerBeanArrayList.get(i).getNameOfTower(), Double.parseDouble(Home.towerBeanArrayList.get(i).getLatOfTower()), Double.parseDouble(Home.towerBeanArrayList.get(i).getLonOfTower()), 0, Color.DKGRAY, towerIcon));
        }
        return cachedM;
    }
}
