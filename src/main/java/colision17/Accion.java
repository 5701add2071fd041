package colision17;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

//Esta clase se utiliza para capturar los eventos producidos
//por los botones
class Accion implements ActionListener {
    ColisionApplet17 applet;

    //Constructor
    public Accion(ColisionApplet17 applet) {
        this.applet = applet;
    }

    //Este método se ejecuta cuando se pulsa un botón
    public void actionPerformed(ActionEvent e) {
        // The command is the button label, so these strings must match the labels set in
        // ColisionApplet17.
        String titulo = e.getActionCommand();
        if (titulo.equals("Inicio")){
            applet.btnInicio_actionPerformed(e);
        } else if (titulo.equals("Empieza")) {
            applet.btnEmpieza_actionPerformed(e);
        } else if (titulo.equals("Paso")) {
            applet.btnPaso_actionPerformed(e);
        } else { //Título es ' Pausa ' o ' Continua '
            // Any other command, including the padded Pausa label and Continua, goes to the
            // toggle.
            applet.btnPausa_actionPerformed(e);
        }
    }
}
