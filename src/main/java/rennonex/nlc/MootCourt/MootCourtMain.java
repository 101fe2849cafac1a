/*
 * Moot court menu screen with four tappable layout panels, each starting one section activity:
 * register, committee, achievements or notices. initialize binds the toolbar, whose home icon
 * closes the screen, and the four panels, and sets this activity as the panels' shared click
 * listener. onClick then chooses the target by the clicked view's id.
 */
package rennonex.nlc.MootCourt;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;

import rennonex.nlc.R;

public class MootCourtMain extends AppCompatActivity implements View.OnClickListener{
private Toolbar toolBarMootCourt;
    private RelativeLayout layoutMootCourtRegister,layoutMootCourtCommittee,layoutMootAchievements,layoutMootNotices;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_moot_court_main);
        initialize();


    }
    public void initialize(){
        toolBarMootCourt=(Toolbar)findViewById(R.id.toolBarMootCourt);
        setSupportActionBar(toolBarMootCourt);
        toolBarMootCourt.setTitle(R.string.moot);
        toolBarMootCourt.setBackgroundColor(ContextCompat.getColor(MootCourtMain.this,R.color.colorPrimary));
        toolBarMootCourt.setTitleTextColor(ContextCompat.getColor(MootCourtMain.this,R.color.white));
        toolBarMootCourt.setNavigationIcon(R.drawable.ic_home);
        toolBarMootCourt.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ends this activity, so navigation goes back to whatever screen started it.
                finish();
            }
        });


        // The field for the committee panel is looked up under R.id.layoutMootCommittee, and
        // onClick's case uses that same id.
        layoutMootAchievements=(RelativeLayout)findViewById(R.id.layoutMootAchievements);
        layoutMootCourtCommittee=(RelativeLayout)findViewById(R.id.layoutMootCommittee);
        layoutMootCourtRegister=(RelativeLayout)findViewById(R.id.layoutMootCourtRegister);
        layoutMootNotices=(RelativeLayout)findViewById(R.id.layoutMootNotices);
        // All four panels share this activity's onClick, which tells them apart only by view id.
        layoutMootAchievements.setOnClickListener(MootCourtMain.this);
        layoutMootNotices.setOnClickListener(MootCourtMain.this);
        layoutMootCourtCommittee.setOnClickListener(MootCourtMain.this);
        layoutMootCourtRegister.setOnClickListener(MootCourtMain.this);
    }

    @Override
    public void onClick(View v) {
        // Each case starts its activity without extras, so the target screens load their own data;
        // a view with any other id matches no case and nothing happens.
        switch (v.getId()){
            case R.id.layoutMootCourtRegister:
                Intent intentMootRegister=new Intent(MootCourtMain.this,MootRegister.class);
                startActivity(intentMootRegister);
                break;
            case R.id.layoutMootCommittee:
                Intent intentMootC=new Intent(MootCourtMain.this,MootCommittee.class);
                startActivity(intentMootC);
                break;
            case R.id.layoutMootAchievements:
                Intent intentMootA=new Intent(MootCourtMain.this,MootAchievements.class);
                startActivity(intentMootA);
                break;
            case R.id.layoutMootNotices:
                Intent intentMootN=new Intent(MootCourtMain.this,MootNotices.class);
                startActivity(intentMootN);
                break;
        }
    }
}
