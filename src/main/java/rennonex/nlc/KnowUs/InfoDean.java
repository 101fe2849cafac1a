/*
 * Shows the info_dean string resource as HTML in a WebView beneath a styled toolbar. onCreate
 * inflates the layout, initialize then finds both views and configures the toolbar, and only after
 * that is the text loaded.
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

public class InfoDean extends AppCompatActivity {

    Typeface typeface;
    String infoDean;
    private WebView textDean;
    private Toolbar toolBarDean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_dean);
        // Must run before loadData below, because initialize is where textDean is assigned;
        // reversing them would call loadData on null.
        initialize();

        typeface = Typeface.createFromAsset(getAssets(), "fonts/ver.ttf");
        infoDean = getResources().getString(R.string.info_dean);
        textDean.loadData(String.format(" %s ", infoDean),"text/html","utf-8");
    }

    /**
     * Looks up the WebView and toolbar and turns the toolbar into a themed action bar whose home
     * icon finishes the activity.
     */
    public void initialize()
    {
        textDean = (WebView) findViewById(R.id.textDean);
        toolBarDean = (Toolbar) findViewById(R.id.toolBarDean);
        setSupportActionBar(toolBarDean);
        toolBarDean.setTitle(R.string.dean_heading);
        toolBarDean.setBackgroundColor(ContextCompat.getColor(this,R.color.colorPrimary));
        toolBarDean.setTitleTextColor(ContextCompat.getColor(this, R.color.white));
        toolBarDean.setNavigationIcon(R.drawable.ic_home);
        toolBarDean.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                finish();
            }
       });
        // Puts the items of menu_internship on the toolbar.
        toolBarDean.inflateMenu(R.menu.menu_internship);
    }
}
