/*
 * Displays the bvp_info string resource as HTML in a WebView and sets up a toolbar as the action
 * bar, with a white title on the primary colour and a home icon that finishes the activity.
 * onCreate does the whole job in one pass.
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

public class BVP extends AppCompatActivity {

    WebView textBVP;
    Typeface typeface;
    private Toolbar toolBarBVP;
    String bvpInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bvp);

        textBVP = (WebView)findViewById(R.id.textBVP);
        typeface = Typeface.createFromAsset(getAssets(), "fonts/ver.ttf");
        bvpInfo = getResources().getString(R.string.bvp_info);
        // loadData treats the resource as an HTML document in UTF-8, so any tags it contains are
        // rendered.
        textBVP.loadData(String.format(" %s ", bvpInfo),"text/html","utf-8");
        toolBarBVP = (Toolbar) findViewById(R.id.toolBarBVP);
        setSupportActionBar(toolBarBVP);
        toolBarBVP.setTitle(R.string.bvp);
        toolBarBVP.setBackgroundColor(ContextCompat.getColor(this,R.color.colorPrimary));
        toolBarBVP.setTitleTextColor(ContextCompat.getColor(this, R.color.white));
        toolBarBVP.setNavigationIcon(R.drawable.ic_home);
        toolBarBVP.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Closing the activity returns to the screen below it.
                finish();
            }
        });
    }
}
