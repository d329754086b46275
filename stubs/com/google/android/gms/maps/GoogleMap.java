/*
 * Plain stand-in renderer for Google Maps (not served here): a plain background on which each
 * marker shows as its title, placed around the camera's target. No tiles are drawn or fetched.
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {

    final FrameLayout view;
    private final List<LatLng> positions = new ArrayList<LatLng>();
    private CameraUpdate camera = CameraUpdateFactory.newLatLngZoom(new LatLng(0, 0), 1);

    GoogleMap(Context context) {
        view = new FrameLayout(context) {
            @Override
            protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
                super.onLayout(changed, left, top, right, bottom);
                placeMarkers(right - left, bottom - top);
            }
        };
        view.setBackgroundColor(Color.rgb(0xE8, 0xE4, 0xD8));
    }

    /**
     * Returns nothing, unlike Google Maps' Marker; the title shows at once instead of in a tapped
     * info window.
     */
    public void addMarker(MarkerOptions options) {
        TextView label = new TextView(view.getContext());
        label.setText(options.getTitle());
        label.setTextColor(Color.WHITE);
        label.setBackgroundColor(Color.rgb(0xC6, 0x28, 0x28));
        label.setPadding(8, 4, 8, 4);
        positions.add(options.getPosition());
        view.addView(label, FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
    }

    public void moveCamera(CameraUpdate update) {
        camera = update;
        view.requestLayout();
    }

    private void placeMarkers(int width, int height) {
        // Pixels per degree: from the zoom level, or what fits the camera's bounds in the view.
        double scale = 256 * Math.pow(2, camera.zoom) / 360;
        if (camera.bounds != null) {
            double latSpan = camera.bounds.northeast.latitude - camera.bounds.southwest.latitude;
            double lngSpan = camera.bounds.northeast.longitude - camera.bounds.southwest.longitude;
            scale = Math.min((width - 2 * camera.padding) / Math.max(lngSpan, 1e-6),
                    (height - 2 * camera.padding) / Math.max(latSpan, 1e-6));
        }
        for (int i = 0; i < positions.size(); i++) {
            View label = view.getChildAt(i);
            label.setTranslationX((float) (width / 2 + (positions.get(i).longitude - camera.target.longitude) * scale
                    - label.getWidth() / 2));
            label.setTranslationY((float) (height / 2 - (positions.get(i).latitude - camera.target.latitude) * scale
                    - label.getHeight()));
        }
    }
}
