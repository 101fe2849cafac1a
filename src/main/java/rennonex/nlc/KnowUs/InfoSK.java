/*
 * Loads the info_sk string resource into a WebView as HTML and sets up a primary-coloured toolbar
 * titled vice_chancellor, with a home icon that finishes the activity. All of it runs in onCreate,
 * layout first, then views.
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

public class InfoSK extends AppCompatActivity {

    private Typeface typeface;
    private WebView textSK;
    private String infoSK;
    private Toolbar toolBarSK;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_sk);

        textSK = (WebView)findViewById(R.id.textSK);
        typeface = Typeface.createFromAsset(getAssets(), "fonts/ver.ttf");
        infoSK = getResources().getString(R.string.info_sk);
        // Markup in info_sk is rendered, since the data is passed with the text/html type and
        // UTF-8 encoding.
        textSK.loadData(String.format(" %s ", infoSK),"text/html","utf-8");
        toolBarSK = (Toolbar) findViewById(R.id.toolBarSK);
        setSupportActionBar(toolBarSK);
        toolBarSK.setTitle(R.string.vice_chancellor);
        toolBarSK.setBackgroundColor(ContextCompat.getColor(this,R.color.colorPrimary));
        toolBarSK.setTitleTextColor(ContextCompat.getColor(this, R.color.white));
        toolBarSK.setNavigationIcon(R.drawable.ic_home);
        toolBarSK.setNavigationOnClickListener(new View.OnClickListener() {
           @Override
            public void onClick(View v)
            {
                // Ends this screen, so the home icon behaves like back.
                finish();
            }
        });
        // Places the menu_internship entries on the toolbar.
        toolBarSK.inflateMenu(R.menu.menu_internship);
    }
}
