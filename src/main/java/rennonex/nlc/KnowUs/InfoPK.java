/*
 * Renders the info_pk string resource as HTML in a WebView and shows a toolbar titled with
 * chancellor_head, coloured with the primary colour and white text, whose home icon closes the
 * screen. Everything is set up once in onCreate.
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

public class InfoPK extends AppCompatActivity {

    private WebView textPK;
    private Typeface typeface;
    String infoPK;
    private Toolbar toolBarPK;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflating the layout first is what makes the findViewById lookups below return views.
        setContentView(R.layout.activity_info_pk);

        textPK = (WebView) findViewById(R.id.textPK);
        infoPK = getResources().getString(R.string.info_pk);
        // The string goes through loadData as HTML in UTF-8, so its markup is rendered.
        textPK.loadData(String.format(" %s ", infoPK),"text/html","utf-8");
        typeface = Typeface.createFromAsset(getAssets(), "fonts/ver.ttf");
        toolBarPK = (Toolbar) findViewById(R.id.toolBarPK);
        setSupportActionBar(toolBarPK);
        toolBarPK.setTitle(R.string.chancellor_head);
        toolBarPK.setBackgroundColor(ContextCompat.getColor(this,R.color.colorPrimary));
        toolBarPK.setTitleTextColor(ContextCompat.getColor(this, R.color.white));
        toolBarPK.setNavigationIcon(R.drawable.ic_home);
        toolBarPK.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
        // Adds the menu_internship items directly to the toolbar.
        toolBarPK.inflateMenu(R.menu.menu_internship);
    }
}
