/*
 * Turns a list of image URL strings into center-cropped image views, each loading its URL through
 * the app's shared image loader.
 */
package de.eldenex.musement.ui.common;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.android.volley.toolbox.NetworkImageView;

import de.eldenex.musement.App;

public class NetworkImageAdapter extends ArrayAdapter<String> {

    public NetworkImageAdapter(Context context) {
        // Resource id 0, since getView builds its own views and never inflates a resource.
        super(context, 0);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A recycled view is reused and only its URL changes; the cast expects views this adapter
        // created.
        NetworkImageView imageView = (NetworkImageView) view;
        if (imageView == null) {
            imageView = new AnimatedNetworkImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        imageView.setImageUrl(getItem(position), App.getRestClient().getImageLoader());
        return imageView;
    }
}
