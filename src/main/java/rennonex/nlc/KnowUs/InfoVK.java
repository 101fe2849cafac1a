/*
 * Presents the info_vk string resource as HTML in a WebView under a toolbar that uses the same
 * vice_chancellor title as InfoSK, the primary colour, white title text and a home icon that
 * closes the activity. Setup is done once in onCreate.
 */
package rennonex.nlc.KnowUs;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;

import rennonex.nlc.R;

public class InfoVK extends AppCompatActivity {

    private WebView textVK;
    private Typeface typeface;
    String infoVK;
    private Toolbar toolBarVK;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_vk);

        textVK = (WebView)findViewById(R.id.textVK);
        typeface = Typeface.createFromAsset(getAssets(), "fonts/ver.ttf");
        infoVK = getResources().getString(R.string.info_vk);
        // Passing text/html with UTF-8 makes the WebView render the resource's tags as layout.
        textVK.loadData(String.format(" %s ", infoVK),"text/html","utf-8");
        toolBarVK = (Toolbar) findViewById(R.id.toolBarVK);
        setSupportActionBar(toolBarVK);
        toolBarVK.setTitle(R.string.vice_chancellor);
        toolBarVK.setBackgroundColor(ContextCompat.getColor(this,R.color.colorPrimary));
        toolBarVK.setTitleTextColor(ContextCompat.getColor(this, R.color.white));
        toolBarVK.setNavigationIcon(R.drawable.ic_home);
        toolBarVK.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
        // Menu items come from menu_internship and are added to the toolbar itself.
        toolBarVK.inflateMenu(R.menu.menu_internship);
    }
}
