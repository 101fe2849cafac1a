/*
 * Everything happens in onCreate. The text comes from resources rather than the network, so the
 * screen shows whatever markup the string holds, with or without a connection.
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

/**
 * Shows the courses_info string resource as HTML in a WebView, under a toolbar whose home icon
 * closes the screen.
 */
public class Courses extends AppCompatActivity {

    private WebView textCourses;
    private Toolbar toolBarCourses;
    private Typeface typeface;
    String coursesInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_courses);

        textCourses = (WebView) findViewById(R.id.textCourses);
        typeface = Typeface.createFromAsset(getAssets(), "fonts/ver.ttf");
        coursesInfo = getResources().getString(R.string.courses_info);
        // The resource string is treated as markup, so tags inside courses_info are rendered, not
        // shown; the format call only pads it with a space on each side.
        textCourses.loadData(String.format(" %s ", coursesInfo),"text/html","utf-8");
        toolBarCourses = (Toolbar) findViewById(R.id.toolBarCourses);
        setSupportActionBar(toolBarCourses);
        toolBarCourses.setTitle(R.string.courses);
        toolBarCourses.setBackgroundColor(ContextCompat.getColor(this,R.color.colorPrimary));
        toolBarCourses.setTitleTextColor(ContextCompat.getColor(this, R.color.white));
        toolBarCourses.setNavigationIcon(R.drawable.ic_home);
        toolBarCourses.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Returns to whichever screen started this one.
                finish();
            }
        });
    }
}
