/*
 * Opened with a file address in the url extra. The NetworkImageView fetches it through the shared
 * Volley image loader, so repeat views of the same address can come from the shared in-memory
 * cache.
 */
package rennonex.nlc.MainMenu;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.android.volley.toolbox.NetworkImageView;

import rennonex.nlc.Adapters.MyVolleySingleton;
import rennonex.nlc.R;

/**
 * Shows the image at the "url" extra, loaded through the app's Volley ImageLoader.
 */
public class DisplayImage extends AppCompatActivity {

    private Toolbar toolBarDisplayImage;
    private NetworkImageView imageDisplay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_display_image);

        toolBarDisplayImage = (Toolbar) findViewById(R.id.toolBarDisplayImage);
        setSupportActionBar(toolBarDisplayImage);
        toolBarDisplayImage.setTitle(R.string.image);
        toolBarDisplayImage.setBackgroundColor(ContextCompat.getColor(DisplayImage.this, R.color.colorPrimary));
        toolBarDisplayImage.setTitleTextColor(ContextCompat.getColor(DisplayImage.this, R.color.white));
        toolBarDisplayImage.setNavigationIcon(R.drawable.ic_home);
        toolBarDisplayImage.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DisplayImage.this.finish();
            }
        });

        imageDisplay = (NetworkImageView) findViewById(R.id.imageDisplay);
        // The default image shows until the download finishes; if the download fails, the system
        // alert icon replaces it.
        imageDisplay.setDefaultImageResId(R.drawable.png);
        imageDisplay.setErrorImageResId(android.R.drawable.ic_dialog_alert);
        // Setting the URL last means both fallback images are already in place when the request
        // starts.
        imageDisplay.setImageUrl(getIntent().getStringExtra("url"), MyVolleySingleton.getInstance(this).getImageLoader());
    }
}
