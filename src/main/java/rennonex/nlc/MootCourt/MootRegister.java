/*
 * Configures RegisterForm with the moot court layout, toolbar, button, endpoint and failure text;
 * submission and replies are handled entirely by the superclass.
 */
package rennonex.nlc.MootCourt;

import rennonex.nlc.AppStart.RegisterForm;
import rennonex.nlc.R;

/**
 * Moot court registration: name, course and e-mail, sent to the server's mootregister form.
 */
public class MootRegister extends RegisterForm {

    public MootRegister() {
        // Keys pair with field ids by position: name with editMootName, course with editMootCourse
        // and email with editMootEmail.
        super(R.layout.activity_moot_register, R.id.toolBarMootRegister, R.string.moot_register, R.id.buttonSubmitMoot,
                "https://app-server.example/bvdu/nlc/index.php/home/mootregister", "Moot court registration failed",
                new String[] {"name", "course", "email"}, new int[] {R.id.editMootName, R.id.editMootCourse, R.id.editMootEmail});
    }
}
