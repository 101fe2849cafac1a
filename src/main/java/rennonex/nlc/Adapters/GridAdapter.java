/*
 * Fills a grid from a list of URL strings, one NetworkImageView cell per URL, loading each through
 * the ImageLoader held by MyVolleySingleton. The URL's suffix selects the placeholder and error
 * icons before the load starts. Inflated cells are reused when the grid passes them back.
 */
package rennonex.nlc.Adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.android.volley.toolbox.NetworkImageView;

import java.util.ArrayList;

import rennonex.nlc.R;

public class GridAdapter extends BaseAdapter {

    private Context context;
    /**
     * Holds only the view of the cell bound most recently; getView reassigns it on every call.
     */
    private NetworkImageView imageGrid;
    private ArrayList<String> urls;
    // Fully qualified: this package has its own ImageLoader class
    com.android.volley.toolbox.ImageLoader mImageLoader;


    /**
     * Keeps the caller's list itself, so getCount and getItem read whatever that list currently
     * holds.
     */
    public GridAdapter(Context context, ArrayList<String> arrayPath) {
        this.context = context;

        this.urls = arrayPath;
    }

    @Override
    public int getCount() {
        return urls.size();
    }

    @Override
    public Object getItem(int position) {
        return urls.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so ids are only stable while the list order is unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when the grid has no recycled cell to hand back; otherwise the old cell is
        // rebound below.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Passing parent with false applies the grid's layout params without attaching the
            // view, which the grid does itself.
            convertView = inflater.inflate(R.layout.grid_images, parent, false);
        }

        imageGrid = (NetworkImageView) convertView.findViewById(R.id.imageGrid);
        // Fetched on each call from the singleton, so every cell shares one loader and its cache.
        mImageLoader = MyVolleySingleton.getInstance(context).getImageLoader();

        Log.v("image path", urls.get(position));
        // Suffix checks are case-sensitive: ".jpeg" matches, but ".JPEG" and ".PDF" do not. Any
        // other suffix shows an empty cell.
        if (urls.get(position).endsWith(".JPG") || urls.get(position).endsWith(".png") || urls.get(position).endsWith(".jpeg") || urls.get(position).endsWith(".jpg") || urls.get(position).endsWith(".PNG")) {

            // The png drawable shows while the image loads, and the alert icon if the request
            // fails.
            imageGrid.setDefaultImageResId(R.drawable.png);
            imageGrid.setErrorImageResId(android.R.drawable.ic_dialog_alert);
            imageGrid.setAdjustViewBounds(true);
            imageGrid.setImageUrl(urls.get(position), mImageLoader);

        } else if (urls.get(position).endsWith(".pdf")) {

            // Default and error both use the pdf icon, so the cell shows it while loading and if
            // the load fails.
            imageGrid.setDefaultImageResId(R.drawable.pdf);
            imageGrid.setErrorImageResId(R.drawable.pdf);
            imageGrid.setAdjustViewBounds(true);
            imageGrid.setImageUrl(urls.get(position), mImageLoader);

        } else {
            // Cancels a recycled cell's load and clears its previous image.
            imageGrid.setDefaultImageResId(0);
            imageGrid.setImageUrl(null, mImageLoader);
        }

        return convertView;
    }
}
