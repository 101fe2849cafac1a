/*
 * Shows the activity_achievements layout with a toolbar set as the action bar; the screen has no
 * other behaviour in this code. onCreate sets the layout and then calls initialize, which needs
 * the layout in place to find the toolbar.
 */
package rennonex.nlc.MainMenu;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import rennonex.nlc.R;

public class Achievements extends AppCompatActivity {

    private Toolbar toolbarAchievements;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_achievements);
        initialize();
    }

    /**
     * Styles the toolbar with the primary colour, a white achievements title and a home icon whose
     * click finishes the activity.
     */
    public void initialize()
    {
        toolbarAchievements = (Toolbar) findViewById(R.id.toolbarAchievements);
        setSupportActionBar(toolbarAchievements);
        toolbarAchievements.setTitle(R.string.achievements);
        toolbarAchievements.setBackgroundColor(ContextCompat.getColor(this,R.color.colorPrimary));
        toolbarAchievements.setTitleTextColor(ContextCompat.getColor(this, R.color.white));
        toolbarAchievements.setNavigationIcon(R.drawable.ic_home);
        toolbarAchievements.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                finish();
            }
       });
    }
}
