/*
 * A minimal holder whose only state is the Context passed to its constructor, kept in a private
 * field.
 */
package rennonex.nlc.Adapters;

import android.content.Context;

/**
 * The list adapters' own image loader. It only keeps the Context it is built with: the rows it
 * serves show titles alone, and network images go through MyVolleySingleton.
 */
public class ImageLoader {

    private Context context;

    public ImageLoader(Context context) {
        this.context = context;
    }
}
