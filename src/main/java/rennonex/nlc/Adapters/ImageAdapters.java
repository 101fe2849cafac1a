/*
 * Shows a grid of file entries from two parallel lists, URLs and display names, matched by index.
 * Each cell gets a fixed icon picked from the URL's suffix and the name as its label. Nothing is
 * fetched from the network. The cell count follows the URL list, so the name list must be at least
 * as long.
 */
package rennonex.nlc.Adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import rennonex.nlc.R;

public class ImageAdapters extends BaseAdapter {

    private Context context;
    /**
     * Both view fields point at the cell bound most recently and are reassigned by every getView
     * call.
     */
    private ImageView imageGridView;
    private ArrayList<String> urls;
    /**
     * Parallel to urls: arrayName.get(i) labels urls.get(i), and a shorter list makes getView
     * throw IndexOutOfBoundsException.
     */
    private ArrayList<String> arrayName;
    private TextView textFileType;


    /**
     * Keeps both caller lists as given; they are read on each bind.
     */
    public ImageAdapters(Context context, ArrayList<String> arrayPath, ArrayList<String> arrayName) {
        this.context = context;
        this.urls = arrayPath;
        this.arrayName = arrayName;
    }

    @Override
    public int getCount() {
        // Counts only urls, so extra names beyond its length are never shown.
        return urls.size();
    }

    @Override
    public Object getItem(int position) {
        return urls.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused as-is, and its icon and text are overwritten below.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.layout_grid_image, parent, false);
        }

        imageGridView = (ImageView) convertView.findViewById(R.id.imageGridView);
        textFileType = (TextView) convertView.findViewById(R.id.textFileType);

        // Uses the same case-sensitive suffix rules as GridAdapter. Other suffixes show the name
        // without an icon.
        if (urls.get(position).endsWith(".JPG") || urls.get(position).endsWith(".png") || urls.get(position).endsWith(".jpeg") || urls.get(position).endsWith(".jpg") || urls.get(position).endsWith(".PNG")) {
            Log.v("image path", "" + arrayName.get(position));
            // Sets a bundled drawable; the URL itself is not loaded.
            imageGridView.setImageResource(R.drawable.png);
            textFileType.setText(arrayName.get(position));

        } else if (urls.get(position).endsWith(".pdf")) {

            Log.v("image path", "" + arrayName.get(position));
            imageGridView.setImageResource(R.drawable.pdf);
            textFileType.setText(arrayName.get(position));

        } else {
            // Clears the icon so a recycled cell that showed an image or pdf entry does not keep
            // that icon.
            imageGridView.setImageDrawable(null);
            textFileType.setText(arrayName.get(position));
        }

        return convertView;
    }

}
