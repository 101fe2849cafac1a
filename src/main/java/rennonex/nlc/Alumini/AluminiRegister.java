/*
 * Configures the shared RegisterForm with this screen's layout, toolbar, button, endpoint and
 * failure text; all behaviour lives in the superclass.
 */
package rennonex.nlc.Alumini;

import rennonex.nlc.AppStart.RegisterForm;
import rennonex.nlc.R;

/**
 * Alumni registration: name, batch and e-mail, sent to the server's aluminiregister form.
 */
public class AluminiRegister extends RegisterForm {

    public AluminiRegister() {
        // The key and field-id arrays pair by position: name reads editAluName, batch reads
        // editAluBatch and email reads editAluEmail.
        super(R.layout.activity_alumini_register, R.id.toolBarAluRegister, R.string.alumini_register, R.id.buttonSubmitAlu,
                "https://app-server.example/bvdu/nlc/index.php/home/aluminiregister", "Alumni registration failed",
                new String[] {"name", "batch", "email"}, new int[] {R.id.editAluName, R.id.editAluBatch, R.id.editAluEmail});
    }
}
