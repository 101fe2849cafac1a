/*
 * Binds an array of titles to list rows inflated from activity_news_list, setting each row's title
 * text. Description and path arrays and an ImageLoader are kept in fields. The row count comes
 * from the title array alone.
 */
package rennonex.nlc.Adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

import rennonex.nlc.R;

public class NewsNotificationAdapter extends BaseAdapter {

    private Context context;
    /**
     * Parallel arrays indexed by row position; getCount uses title's length and does not check the
     * other two.
     */
    private String[] title, desc, path;
    private NetworkImageView thumbnailNotifyNews;
    private TextView titleNotificationNews, detailNotificationNews;
    /**
     * Not imported, so this resolves to the ImageLoader class in this package, not Volley's.
     */
    ImageLoader imageLoader;

    public NewsNotificationAdapter(Context context, String[] title, String[] desc, String[] path) {
        this.context = context;
        this.title = title;
        this.desc = desc;
        this.path = path;
        // Built once per adapter, not per row.
        imageLoader = new ImageLoader(context);
    }

    @Override
    public int getCount() {
        return title.length;
    }

    @Override
    public Object getItem(int position) {
        return title[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when no recycled row is supplied; a reused row just gets its title
        // replaced.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.activity_news_list, parent, false);
        }

        titleNotificationNews = (TextView) convertView.findViewById(R.id.titleNotificationNews);

        // Logs the length of the whole path array, the same number on every bind.
        Log.v("path pos", "" + path.length);

        // Throws ArrayIndexOutOfBoundsException only if position reaches title's length, which
        // getCount prevents.
        titleNotificationNews.setText(title[position]);

        return convertView;
    }
}
